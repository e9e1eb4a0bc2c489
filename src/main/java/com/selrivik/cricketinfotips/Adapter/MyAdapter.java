/*
 * Binds a list of Cricket match entries to RecyclerView rows. Each row shows both team names, the
 * date above the time, and two team logos that Glide fetches from a fixed image folder address
 * joined with each entry's image name. Tapping a row's card passes its position to the owning
 * Homefragment's showInterstitial, which decides what happens next. The adapter keeps a reference
 * to the caller's list rather than a copy, so row count and content follow that list whenever
 * RecyclerView asks.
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
import com.selrivik.cricketinfotips.Homefragment;
import com.selrivik.cricketinfotips.Models.Cricket;
import com.selrivik.cricketinfotips.R;

import java.util.ArrayList;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
    Context context;
    /**
     * getItemCount and onBindViewHolder read this list on every call, so RecyclerView shows
     * changes to it only once it is told they happened.
     */
    public ArrayList<Cricket> mmatchesList;

    Homefragment fragment;



    @Override
    public int getItemCount() {
        // Row count is exactly the list size; a null list throws NullPointerException here.
        return mmatchesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView team1,team2,time;
        public ImageView team1logo,team2logo;

        CardView cardView;


        public MyViewHolder(@NonNull View view){
            super(view);

            team1 = view.findViewById(R.id.team1);
            team2 = view.findViewById(R.id.team2);
            team1logo = view.findViewById(R.id.team1logo);
            // The second logo view is looked up by the id team1logo2.
            team2logo = view.findViewById(R.id.team1logo2);
            time = view.findViewById(R.id.time);
            // This card is the click target whose listener onBindViewHolder replaces on every
            // bind.
            cardView= view.findViewById(R.id.mainviewholder);



        }


    }
    public MyAdapter(Context context, ArrayList<Cricket> mmatchesList, Homefragment homefragment) {
        this.context = context;
        this.mmatchesList = mmatchesList;
        this.fragment=homefragment;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,int i) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.cricrow,viewGroup,false);
        return new MyViewHolder(view);
    }

    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        Cricket data = mmatchesList.get(position);

        String team1=data.getTeam1();
        String team2=data.getTeam2();
        String date=data.getDate();
        String time=data.getTime();

        myViewHolder.team1.setText(team1);
        myViewHolder.team2.setText(team2);
        // Date and time are joined with a newline, so the single time view shows the date on one
        // line and the time on the next.
        myViewHolder.time.setText(date+"\n"+time);

        // The logo address is the fixed folder address plus the entry's image file name; Glide
        // loads it asynchronously into the view, so a recycled holder gets its image replaced.
        Glide
                .with(context)
                .load("http://api.example/cricket/upload_images/"+data.getTeam1img())
                .into(myViewHolder.team1logo);
        Glide
                .with(context)
                .load("http://api.example/cricket/upload_images/"+data.getTeam2img())
                .into(myViewHolder.team2logo);

        // The listener is set anew on each bind so a recycled card reports the position it was
        // last bound to, captured as final here.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only hands the position to the fragment, which chooses between showing
                // an ad and opening the match.
                fragment.showInterstitial(position);
            }
        });


    }


}
