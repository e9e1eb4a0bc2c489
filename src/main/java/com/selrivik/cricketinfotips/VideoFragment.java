/*
 * Shows a server-fetched list of videos with a banner ad, and puts an interstitial ad between a
 * tap and the detail screen. onCreateView sets up the list, adds and loads the banner, starts the
 * POST request, then builds the interstitial with its listener and begins its first load. A
 * successful response fills mvideoslist and attaches a new VideoAdapter. A tapped row calls
 * showInterstitial, which stores the position in pos and either shows a loaded ad, with
 * VideoDetails opened after it is dismissed, or opens VideoDetails at once. onDestroy releases
 * both ads.
 */
package com.selrivik.cricketinfotips;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selrivik.cricketinfotips.Adapter.VideoAdapter;
import com.selrivik.cricketinfotips.Models.Videos;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoFragment extends Fragment {
    RecyclerView recyclerView;
    private VideoAdapter mAdapter;
    private ArrayList<Videos> mvideoslist;
    View rootView;
    AdView adView;

    private InterstitialAd interstitialAd;
    /**
     * -1 means no row has been chosen; showInterstitial sets it and the dismiss callback reads it.
     * Nothing resets it, so it keeps the last tapped row.
     */
    int pos=-1;

    public VideoFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        recyclerView = rootView.findViewById(R.id.videosrecylceview);
        // RecyclerView may skip relayout of itself when items change, since its size does not
        // depend on content.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The list must exist before registerApiCall, which clears it and then fills it.
        mvideoslist = new ArrayList<>();

//banner ads code

LinearLayout adContainer = rootView.findViewById(R.id.banner_container);
// Create an ad.
adView = new AdView(getActivity(), getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
// Add the ad view to the layout
adContainer.addView(adView);
// Request an ad
adView.loadAd();


///banner ads code end

        registerApiCall();

        //interstial ads code

// Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.ad_unit_id));
        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("FBAudienceNetwork", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback: preload the next ad, then open the selected video
               loadInterstitialAd();
                // The next ad load starts first, then the video stored in pos opens, so the ad
                // runs between the tap and the detail screen.
                if (pos!=-1) {

                    Videos data = mvideoslist.get(pos);
                    Intent intent=new Intent(getActivity(), VideoDetails.class);
                    // putExtra with an object compiles only if Videos is Parcelable or
                    // Serializable.
                    intent.putExtra("data", data);
                    startActivity(intent);

                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FBAudienceNetwork", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("FBAudienceNetwork", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("FBAudienceNetwork", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("FBAudienceNetwork", "Interstitial ad impression logged!");
            }
        };
        // The listener is attached before the first loadAd() in loadInterstitialAd(), so every
        // load callback reaches it.
        interstitialAd.setAdListener(interstitialAdListener);

      // This is the first interstitial load; later loads come after a dismissal or when no ad was
      // ready.
      loadInterstitialAd();

        //Intestial ads code end




        return  rootView;
    }


    private void registerApiCall() {



        // Clearing first keeps a repeated call from appending to earlier entries.
        mvideoslist.clear();






        // The request is a POST with no form fields; Volley delivers both listeners on the main
        // thread.
        StringRequest videoRequest = new StringRequest(Request.Method.POST,  "http://api.example/cricket/app_video.php", new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                // response, dropped once the fragment has left its activity
                if (getActivity() == null) return;

                Log.d("response_login", response);
                try {
                    // The expected body is an object whose "response" object holds a boolean
                    // "error", plus a "data" array on success or a "message" string otherwise.
                    JSONObject objres = new JSONObject(response);
                    JSONObject objfinal = objres.getJSONObject("response");
                    Boolean isError = objfinal.getBoolean("error");


                    if (!isError)
                    {
                        JSONArray arr = objfinal.getJSONArray("data");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject json = arr.getJSONObject(i);

                            // optString returns an empty string for a missing key, so an
                            // incomplete entry is still added instead of aborting the loop.
                            String id = json.optString("id");
                            String title = json.optString("title");
                            String description = json.optString("description");
                            String video = json.optString("video");
                            String image = json.optString("img");

                            mvideoslist.add(new Videos(id,title,description,video,image));
                        }
                        // A new adapter is attached on each success, sharing mvideoslist itself.
                        mAdapter = new VideoAdapter(getActivity(), mvideoslist,VideoFragment.this);
                        recyclerView.setAdapter(mAdapter);


                    } else {
                        // If the "error" flag is true, the server's message is shown; a missing
                        // "message" throws and lands in the catch.
                        Toast.makeText(getActivity(), objfinal.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // On a parse failure the stack trace is only printed, entries added so far
                    // stay in the list, and no adapter is attached.
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Logging comes before the activity check, so every failure is logged even after
                // the fragment has detached.
                Log.d("VolleyError",""+volleyError);
                // error, shown only while the fragment is in its activity
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), volleyError.toString(), Toast.LENGTH_SHORT).show();
            }


        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // No parameters are sent.
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        // Each attempt times out after 5000 ms; the retry count and backoff use the library
        // defaults.
        videoRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes on the shared queue from MySingleton, built with the current activity.
        MySingleton.getInstance(getActivity()).addToRequestQueue(videoRequest);


    }

    @Override
    public void onDestroy() {
        // Both ads are destroyed before super.onDestroy; each check skips an ad that was never
        // created.
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();

    }

    public void showInterstitial(int i) {

        // The position is stored before branching so the dismiss callback knows which video to
        // open.
        pos=i;
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            // With no ad ready, a load starts for the next tap (any exception is swallowed) and
            // the video opens without an ad.
            try {
                loadInterstitialAd();
            }catch (Exception e){
            }
            // pos was just set to i, so this check fails only if the caller passed -1.
            if (pos!=-1) {

                Videos data = mvideoslist.get(pos);
                Intent intent=new Intent(getActivity(), VideoDetails.class);
                intent.putExtra("data", data);
                startActivity(intent);

            }
        }



    }

    // Loads the interstitial ad if none is loaded yet
    private void loadInterstitialAd() {

        // interstitialAd is assigned in onCreateView before the first call; a call before that
        // would throw NullPointerException.
        if (!interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
    }
}
