/*
 * Displays one news item that arrives ready-made in the intent; its only network use is the image
 * load, which Glide's with(this) ties to this activity's lifecycle.
 */
package com.selrivik.cricketinfotips;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.selrivik.cricketinfotips.Models.News;

/**
 * Shows the News passed under the "data" extra: its title, image and description.
 */
public class NewsDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        // Requires the "data" extra to be a News; NewsFragment.openNews always sets it.
        News news = (News) getIntent().getSerializableExtra("data");

        ((TextView) findViewById(R.id.title)).setText(news.getTitle());
        ((TextView) findViewById(R.id.description)).setText(news.getDescription());
        // The same upload_images base that NewsAdapter loads the icons from.
        Glide.with(this)
                .load("http://api.example/cricket/upload_images/" + news.getImage())
                .into((ImageView) findViewById(R.id.image));
    }
}
