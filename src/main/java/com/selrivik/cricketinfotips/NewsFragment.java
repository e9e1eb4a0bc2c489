/*
 * Shows the news list and puts an interstitial ad between a tap and the details screen.
 * onCreateView builds the list, adds a banner, starts one POST through the shared Volley queue,
 * and creates and preloads the interstitial. When the reply arrives, its items are parsed into
 * mnewslist and the adapter is set. NewsAdapter then calls showInterstitial with a row index,
 * which is stored in pos so that either the immediate path or the ad's dismissal callback can open
 * that item. onDestroy releases both ads.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selrivik.cricketinfotips.Adapter.NewsAdapter;
import com.selrivik.cricketinfotips.Models.News;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists news fetched from the server, shows a banner ad, and may show an interstitial ad before
 * a tapped item opens in NewsDetails.
 */
public class NewsFragment extends Fragment {
    RecyclerView recyclerView;
    private NewsAdapter mAdapter;
    private ArrayList<News> mnewslist;
    View rootView;
    AdView adView;

    /**
     * Created once per view in onCreateView; its listener reads pos when the ad is dismissed.
     */
    private InterstitialAd interstitialAd;
    /**
     * Index of the tapped item in mnewslist, or -1 if none has been tapped yet.
     */
    int pos = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news, container, false);
        recyclerView = rootView.findViewById(R.id.newsrecylceview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new list each time the view is built; the reply fills this object, and the adapter
        // keeps a reference to it.
        mnewslist = new ArrayList<>();

        LinearLayout adContainer = rootView.findViewById(R.id.banner_container);
        // The banner's unit id comes from a string resource, and its size is the fixed 50dp-high
        // banner.
        adView = new AdView(getActivity(), getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();

        // Must come after mnewslist is created, since registerApiCall clears it and the reply
        // appends to it.
        registerApiCall();

        interstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.ad_unit_id));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FBAudienceNetwork", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Preload the next ad, then open the tapped item.
                loadInterstitialAd();
                // pos is -1 only if no row was tapped. It is set before show(), so a dismissal
                // opens the row that triggered the ad.
                if (pos != -1) {
                    openNews();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Only logged. A failed load leaves isAdLoaded false, so the next tap opens the
                // item directly.
                Log.e("FBAudienceNetwork", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("FBAudienceNetwork", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("FBAudienceNetwork", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("FBAudienceNetwork", "Interstitial ad impression logged!");
            }
        });
        loadInterstitialAd();

        return rootView;
    }

    /**
     * Fetches the news by POST and, on success, builds the adapter over mnewslist.
     */
    private void registerApiCall() {
        // Clearing before sending keeps a repeated call from appending the same items twice;
        // within this class it runs once per view.
        mnewslist.clear();

        // Sent as POST with no body parameters; the whole reply arrives as one String.
        StringRequest newsRequest = new StringRequest(Request.Method.POST, "http://api.example/cricket/app_news.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("response_news", response);
                // The reply can arrive after the fragment was replaced; with no activity there is
                // nothing to show, so it is dropped.
                if (getActivity() == null) return;
                try {
                    // Expected shape: an object whose "response" holds a boolean "error" and
                    // either a "data" array or a "message". A missing key or a body that is not
                    // JSON throws, lands in the catch, and sets no adapter and shows no toast.
                    JSONObject objfinal = new JSONObject(response).getJSONObject("response");
                    if (!objfinal.getBoolean("error")) {
                        JSONArray arr = objfinal.getJSONArray("data");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject json = arr.getJSONObject(i);
                            // optString gives an empty string for a missing field, so an item with
                            // no image still builds, and its details screen appends an empty name
                            // to the image base.
                            mnewslist.add(new News(json.optString("id"), json.optString("title"),
                                    json.optString("description"), json.optString("image")));
                        }
                        // The adapter is built only on success, and gets this fragment so that
                        // taps can come back to showInterstitial.
                        mAdapter = new NewsAdapter(getActivity(), mnewslist, NewsFragment.this);
                        recyclerView.setAdapter(mAdapter);
                    } else {
                        // When "error" is true, the server's message is toasted and no adapter is
                        // set.
                        Toast.makeText(getActivity(), objfinal.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("VolleyError", "" + volleyError);
                if (getActivity() == null) return;
                // toString gives the error class name, plus its message if any: a 500 with an
                // empty body shows exactly "com.android.volley.ServerError".
                Toast.makeText(getActivity(), volleyError.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // 5000 ms first timeout with Volley's default of one retry and multiplier 1, so a
        // timed-out attempt is retried once with 5000 + 5000 × 1 = 10000 ms.
        newsRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // getActivity is non-null here because this runs from onCreateView.
        MySingleton.getInstance(getActivity()).addToRequestQueue(newsRequest);
    }

    @Override
    public void onDestroy() {
        // The null checks cover a fragment destroyed before onCreateView ran.
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Called by NewsAdapter with a row index. If an interstitial is loaded, it is shown and the
     * item opens on dismissal. Otherwise a load is started and the item opens at once.
     */
    public void showInterstitial(int i) {
        // Stored first because, when the ad shows, the item opens later from
        // onInterstitialDismissed, which reads pos.
        pos = i;
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            try {
                // Starts a load for a later tap; this tap does not wait for it.
                loadInterstitialAd();
            } catch (Exception e) {
            }
            openNews();
        }
    }

    private void openNews() {
        Intent intent = new Intent(getActivity(), NewsDetails.class);
        // pos must be a valid index into mnewslist; it comes from an adapter row over this same
        // list.
        intent.putExtra("data", mnewslist.get(pos));
        startActivity(intent);
    }

    // Loads the interstitial ad if none is loaded yet
    private void loadInterstitialAd() {
        if (!interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
    }
}
