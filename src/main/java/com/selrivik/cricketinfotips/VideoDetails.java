/*
 * Plays one video passed in the intent inside a VideoView with tap-to-show MediaController
 * controls; the title and description come from the same object.
 */
package com.selrivik.cricketinfotips;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrivik.cricketinfotips.Models.Videos;

/**
 * Plays the Videos passed under the "data" extra, below its title and above its description.
 */
public class VideoDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        // Requires the "data" extra to be a Videos; nothing here fetches it.
        Videos video = (Videos) getIntent().getSerializableExtra("data");

        ((TextView) findViewById(R.id.title)).setText(video.getTitle());
        ((TextView) findViewById(R.id.description)).setText(video.getDescription());

        VideoView player = findViewById(R.id.player);
        MediaController controller = new MediaController(this);
        // Anchoring to the player places the controls over the video.
        controller.setAnchorView(player);
        player.setMediaController(controller);
        // The same upload_images base that VideoAdapter loads the thumbnails from.
        player.setVideoURI(Uri.parse("http://api.example/cricket/upload_images/" + video.getVideo()));
        // start is called before the stream is prepared; VideoView then begins playback as soon as
        // preparation finishes.
        player.start();
    }
}
