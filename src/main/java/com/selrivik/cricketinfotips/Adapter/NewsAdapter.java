/*
 * Binds a list of News entries to RecyclerView rows, each showing a title and an icon that Glide
 * loads from a fixed image folder address plus the entry's image name. A tap on a row's card sends
 * its position to NewsFragment's showInterstitial. The adapter holds the caller's list by
 * reference, so row count and content follow that list as it stands.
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
import com.selrivik.cricketinfotips.Models.News;
import com.selrivik.cricketinfotips.NewsFragment;
import com.selrivik.cricketinfotips.R;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {
    Context context;
    /**
     * Read directly by getItemCount and onBindViewHolder, so edits to this list show only after
     * RecyclerView is notified.
     */
    public ArrayList<News> mnewsList;
    NewsFragment fragment;


    @Override
    public int getItemCount() {
        // Row count equals the list size; a null list throws NullPointerException.
        return mnewsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView newstitle;
        public ImageView newsicon;
        CardView cardView;

        public MyViewHolder(@NonNull View view) {
            super(view);

            newstitle = view.findViewById(R.id.newstitle);
            newsicon = view.findViewById(R.id.newsicon);
            // The card is the view that receives the tap listener in onBindViewHolder.
            cardView = view.findViewById(R.id.newsview);

        }


    }

    public NewsAdapter(Context context, ArrayList<News> mnewsList, NewsFragment fragment) {
        this.context = context;
        this.mnewsList = mnewsList;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is not attached here; RecyclerView adds it to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.newsrow, viewGroup, false);
        return new MyViewHolder(view);
    }

    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        final News data = mnewsList.get(position);

        String title = data.getTitle();

        myViewHolder.newstitle.setText(title);

        // The icon address is the folder address with the entry's image name appended, loaded
        // asynchronously into the recycled icon view.
        Glide
                .with(context)
                .load("http://api.example/cricket/upload_images/"+data.getImage())
                .into(myViewHolder.newsicon);

        // A new listener on every bind keeps the card tied to the position it was last bound to,
        // which is captured as final.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showInterstitial(position);
            }
        });


    }


}
