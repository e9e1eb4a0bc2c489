/*
 * Shows the full details of one match, passed in as a serialized Cricket under the intent extra
 * "data", in a screen of text views and two remote images with three banner ads. onCreate reads
 * the match, creates and loads the banners, binds every view, wires the back button and only then
 * calls setvalues, which writes the match fields into the bound views. What setvalues shows
 * depends on the match type: two types hide the pitch report section and one also relabels the
 * playing-side heading. onDestroy releases the three banners before the activity goes away.
 */
package com.selrivik.cricketinfotips;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.selrivik.cricketinfotips.Models.Cricket;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class Cricdetails extends AppCompatActivity {

    ImageView back;
    TextView  after_toss_detail, team1news,team1news_detail,team2news,team2news_detail,headtohead_detail,pitchreport,pitchreport_detail,
            p_team1name,p_team1_detail,p_team2name,p_team2_detail,cvc_for_small_detail,cvc_for_grand_detail,
            squad_team1,squad_team1_detail,squad_team2,squad_team2_detail,team1,team2,match_preview_detail,posibleplaying11;
    ImageView slimg,glimg;
    /**
     * Filled once in onCreate from the intent and read by setvalues, so it has to be assigned
     * before setvalues runs.
     */
    Cricket cric_detail;
    AdView adView,adView2,adView3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricdetails);
        // Homefragment puts a Cricket under this same "data" key, and this cast relies on that
        // type.
        cric_detail = (Cricket) getIntent().getSerializableExtra("data");

        // Each banner is built with a string resource unit id and a fixed height, added to its
        // container, then asked to load.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adView = new AdView(this, getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();

        LinearLayout adContainer2 = findViewById(R.id.banner_container2);
        adView2 = new AdView(this, getString(R.string.banner_ad_unit_id2), AdSize.BANNER_HEIGHT_90);
        adContainer2.addView(adView2);
        adView2.loadAd();

        LinearLayout adContainer3 = findViewById(R.id.banner_container3);
        // The third banner reads the same unit id resource as the second one.
        adView3 = new AdView(this, getString(R.string.banner_ad_unit_id2), AdSize.BANNER_HEIGHT_90);
        adContainer3.addView(adView3);
        adView3.loadAd();

        after_toss_detail= findViewById(R.id.after_toss_detail);
        team1news= findViewById(R.id.team1news);
        team1news_detail= findViewById(R.id.team1news_detail);
        team2news= findViewById(R.id.team2news);
        team2news_detail= findViewById(R.id.team2news_detail);
        headtohead_detail= findViewById(R.id.headtohead_detail);
        pitchreport= findViewById(R.id.pitchreport);
        pitchreport_detail= findViewById(R.id.pitchreport_detail);
        p_team1name= findViewById(R.id.p_team1name);
        p_team1_detail= findViewById(R.id.p_team1_detail);
        p_team2name= findViewById(R.id.p_team2name);
        p_team2_detail= findViewById(R.id.p_team2_detail);
        cvc_for_small_detail= findViewById(R.id.cvc_for_small_detail);
        cvc_for_grand_detail= findViewById(R.id.cvc_for_grand_detail);
        squad_team1= findViewById(R.id.squad_team1);
        squad_team1_detail= findViewById(R.id.squad_team1_detail);
        squad_team2= findViewById(R.id.squad_team2);
        squad_team2_detail= findViewById(R.id.squad_team2_detail);
        team1= findViewById(R.id.team1);
        team2= findViewById(R.id.team2);
        slimg=findViewById(R.id.slimg);
        glimg=findViewById(R.id.glimg);
        match_preview_detail=findViewById(R.id.match_preview_detail);
        posibleplaying11=findViewById(R.id.posibleplaying11);

        // Closing the activity returns to whatever screen started it.
        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called last because it writes into the view fields bound just above.
        setvalues();
    }

    /**
     * Copies the match fields into the views: team names as labels, the long text into the detail
     * views, and the two images by file name. For example, team1 "India" gives the heading "India
     * News And Performance".
     */
    private void setvalues() {
        team1.setText(cric_detail.getTeam1());
        team2.setText(cric_detail.getTeam2());
        after_toss_detail.setText(cric_detail.getPreview());
        team1news.setText(cric_detail.getTeam1()+" News And Performance");
        team1news_detail.setText(cric_detail.getTeam1update());
        team2news.setText(cric_detail.getTeam2()+" News And Performance");
        team2news_detail.setText(cric_detail.getTeam2update());
        headtohead_detail.setText(cric_detail.getHeadtohead());
        // For "football" the pitch report heading and text are hidden. For "kabadi" they are
        // hidden too and the playing-side heading reads "Possible Playing 7". Any other type, such
        // as "cricket", keeps the section and fills it from getP_report.
        if (cric_detail.getMatch_type().equals("football")) {

            pitchreport.setVisibility(View.GONE);
            pitchreport_detail.setVisibility(View.GONE);
        }
        else if(cric_detail.getMatch_type().equals("kabadi")){
            posibleplaying11.setText("Possible Playing 7");
            pitchreport.setVisibility(View.GONE);
            pitchreport_detail.setVisibility(View.GONE);
        }else {
            pitchreport_detail.setText(cric_detail.getP_report());
        }
        p_team1name.setText(cric_detail.getTeam1());
        p_team1_detail.setText(cric_detail.getP_team1());
        p_team2name.setText(cric_detail.getTeam2());
        p_team2_detail.setText(cric_detail.getP_team2());
        cvc_for_small_detail.setText(cric_detail.getVc_s());
        cvc_for_grand_detail.setText(cric_detail.getVc_g());
        squad_team1.setText(cric_detail.getTeam1());
        squad_team1_detail.setText(cric_detail.getTeam1squad());
        squad_team2.setText(cric_detail.getTeam2());
        squad_team2_detail.setText(cric_detail.getTeam2squad());
        match_preview_detail.setText(cric_detail.getMatch_preview());

        // getSl and getGl are file names appended to the upload directory path. Glide fills each
        // image view once the load finishes.
        Glide.with(Cricdetails.this
        ).load("http://matchtips.example/app/upload_images/"+cric_detail.getSl()).into(slimg);
        Glide.with(Cricdetails.this
        ).load("http://matchtips.example/app/upload_images/"+cric_detail.getGl()).into(glimg);

    }


    /**
     * Destroys each banner that was created, then hands off to the base class.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (adView2 != null) {
            adView2.destroy();
        }
        if (adView3 != null) {
            adView3.destroy();
        }
        super.onDestroy();
    }
}
