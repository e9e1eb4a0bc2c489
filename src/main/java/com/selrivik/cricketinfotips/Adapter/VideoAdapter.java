/*
 * Binds a list of Videos to RecyclerView rows, each showing a title and a thumbnail that Glide
 * loads from a fixed image folder address plus the entry's image name. A tap on a row's card calls
 * VideoFragment.showInterstitial with the row's position, and the fragment then shows an ad or
 * opens the video. The list is kept by reference, so rows reflect the caller's list as it stands.
 */
package com.selrivik.cricketinfotips.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selrivik.cricketinfotips.Models.Videos;
import com.selrivik.cricketinfotips.R;
import com.selrivik.cricketinfotips.VideoFragment;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {
    Context context;
    /**
     * getItemCount and onBindViewHolder read this list at call time, so RecyclerView sees edits
     * only after it is notified of them.
     */
    public ArrayList<Videos> mvideoList;
    VideoFragment fragment;


    @Override
    public int getItemCount() {
        // Row count equals the list size; a null list throws NullPointerException.
        return mvideoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView videotitle;
        public ImageView videoicon;
        CardView cardView;

        public MyViewHolder(@NonNull View view) {
            super(view);

            videotitle = view.findViewById(R.id.videotitle);
            videoicon = view.findViewById(R.id.videoicon);
            // The card is the click target wired up in onBindViewHolder.
            cardView = view.findViewById(R.id.videoview);

        }


    }

    public VideoAdapter(Context context,
                        ArrayList<Videos> mvideoList,
                        VideoFragment fragment) {
        this.context = context;
        this.mvideoList = mvideoList;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated without attaching, since RecyclerView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.videorow, viewGroup, false);
        return new MyViewHolder(view);
    }

    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        final Videos data = mvideoList.get(position);

        String title = data.getTitle();

        myViewHolder.videotitle.setText(title);

        // The thumbnail address is the folder address joined with the image name, loaded
        // asynchronously into the recycled view.
        Glide
                .with(context)
                .load("http://api.example/cricket/upload_images/"+data.getImg())
                .into(myViewHolder.videoicon);

        // The listener is replaced on each bind so the card reports the position captured at its
        // latest bind.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VideoFragment stores this position in pos and opens it at once, or after the
                // interstitial is dismissed.
                fragment.showInterstitial(position);
            }
        });


    }


}
