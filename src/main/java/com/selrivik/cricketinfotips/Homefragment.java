/*
 * Lists the matches of one sport fetched from a server and opens the detail screen for a chosen
 * match, sometimes after an interstitial ad. onCreateView binds the views, builds the adapter over
 * mmatchesList, fetches cricket matches first and prepares the interstitial. The three sport
 * buttons each call registerApiCall with "cricket", "football" or "kabadi", which empties the
 * list, posts the type and refills the list from the JSON reply. showInterstitial records the
 * chosen position in pos. The detail screen then opens either right away or when the ad is
 * dismissed, so pos is shared between that method and the ad callback.
 */
package com.selrivik.cricketinfotips;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.selrivik.cricketinfotips.Adapter.MyAdapter;
import com.selrivik.cricketinfotips.Models.Cricket;
import com.selrivik.cricketinfotips.utils.BookNkickDialog;
import com.selrivik.cricketinfotips.utils.ProjectUtils;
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

public class Homefragment extends Fragment implements View.OnClickListener {

    View v;
    RecyclerView mRecyclerView;
    /**
     * Shown at the start of every request and dismissed on each way a request ends: a parsed
     * reply, an unreadable reply or a network error.
     */
    private BookNkickDialog progressDialog;
    Button btncric,btnfotbal,btnkabadi;
    public MyAdapter mAdapter;
    /**
     * Created once in onCreateView and afterwards only cleared and refilled, never reassigned, so
     * the list given to the adapter stays the one being updated.
     */
    private ArrayList<Cricket> mmatchesList;
    AdView adView;
    private InterstitialAd interstitialAd;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_homefragment, container, false);
        // Must exist before registerApiCall runs below, because that method shows it straight
        // away.
        progressDialog = ProjectUtils.makeProgressDialog(getActivity());

        LinearLayout adContainer = v.findViewById(R.id.banner_container);
        adView = new AdView(getActivity(), getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();


        mRecyclerView = v.findViewById(R.id.cricrecylcerview);
        btncric = v.findViewById(R.id.btncric);
        btnfotbal = v.findViewById(R.id.btnfotbal);
        btnkabadi = v.findViewById(R.id.btnkbadi);

        btnfotbal.setOnClickListener(this);
        btnkabadi.setOnClickListener(this);
        btncric.setOnClickListener(this);

        // Cricket starts out selected, so the cricket button gets the selected color and the other
        // two the unselected one, as in the btncric case of onClick.
        btncric.setBackgroundColor(Color.parseColor("#ef9a9a"));
        btnfotbal.setBackgroundColor(Color.parseColor("#f44336"));
        btnkabadi.setBackgroundColor(Color.parseColor("#f44336"));

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list and adapter have to be in place before the first request, because its response
        // callback adds to the list and notifies the adapter.
        mmatchesList = new ArrayList<>();
        mAdapter = new MyAdapter(getActivity(),mmatchesList, Homefragment.this);
        mRecyclerView.setAdapter(mAdapter);
        registerApiCall("cricket");

        interstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.ad_unit_id));
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("FBAudienceNetwork", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Starts loading a fresh ad for the next selection, because a dismissed ad has
                // already been shown.
                loadInterstitialAd();
                // The match is opened only once the ad closes, so the user sees the ad first and
                // then the detail screen for the position saved in showInterstitial.
                if (pos != -1)
                {
                    Cricket cricket = mmatchesList.get(pos);
                    Intent intent = new Intent(getActivity(), Cricdetails.class);
                    intent.putExtra("data", cricket);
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
        });

        // First interstitial load. loadInterstitialAd does nothing if one is already loaded.
        loadInterstitialAd();

        return v;
    }

    private void registerApiCall(final String matchType) {

        // Every call empties the list and reloads it for the given type, so switching sport
        // replaces the rows instead of adding to them.
        progressDialog.show();

        mmatchesList.clear();

        StringRequest mStringRequest = new StringRequest(
                Request.Method.POST,"http://matchtips.example/app/app_match.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("response_login", response);

                        try {
                            // The reply is expected as an object with a "response" object holding
                            // a boolean "error" plus either a "data" array or a "message" string.
                            // A missing key or malformed body throws and ends up in the catch
                            // below.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("response");
                            // The dialog closes as soon as the outer structure parses, before
                            // either branch runs.
                            progressDialog.dismiss();
                            boolean error = jsonObject1.getBoolean("error");
                            if(!error)
                            {
                                JSONArray mMatches = jsonObject1.getJSONArray("data");
                                for (int i=0;i<mMatches.length();i++)
                                {
                                    JSONObject  matches = mMatches.getJSONObject(i);
                                    // optString gives an empty string for an absent field, so a
                                    // match with missing fields is still added and only a
                                    // non-object array element throws.
                                    String id = matches.optString("id");
                                    String date = matches.optString("date");
                                    String match_type = matches.optString("match_type");
                                    String team1 = matches.optString("team1");
                                    String team2 = matches.optString("team2");
                                    String preview = matches.optString("preview");
                                    String team1update = matches.optString("team1update");
                                    String team2update = matches.optString("team2update");
                                    String headtohead = matches.optString("headtohead");
                                    String p_team1 = matches.optString("p_team1");
                                    String p_team2 = matches.optString("p_team2");
                                    String p_report = matches.optString("p_report");
                                    String vc_s = matches.optString("vc_s");
                                    String vc_g = matches.optString("vc_g");
                                    String team1squad = matches.optString("team1squad");
                                    String team2squad = matches.optString("team2squad");
                                    String sl = matches.optString("sl");
                                    String gl = matches.optString("gl");
                                    String time = matches.optString("time");
                                    String icon = matches.optString("icon");
                                    String icon2 = matches.optString("icon2");
                                    String match_preview = matches.optString("match_preview");
                                    mmatchesList.add(new Cricket(id,date,match_type,team1,team2,preview,team1update,team2update,headtohead,p_team1,p_team2,
                                            p_report,vc_s,vc_g,team1squad,team2squad,sl,gl,time,icon,icon2,match_preview));
                                }
                                // One notify after the loop redraws the whole list at once. An
                                // empty "data" array leaves the list empty.
                                mAdapter.notifyDataSetChanged();
                            }else {

                                // A reply with "error" true shows an empty list and toasts the
                                // server's "message" text.
                                mmatchesList.clear();
                                mAdapter.notifyDataSetChanged();
                                // No toast once the fragment has left its activity.
                                if (getActivity() != null)
                                    Toast.makeText(getActivity(), jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();

                            }

                        } catch (Exception e) {
                            // A body that isn't the expected JSON still closes the dialog.
                            progressDialog.dismiss();
                            // When the reply does not parse, no toast is shown and no notify is
                            // made, so the list stays as it was cleared above.
                            e.printStackTrace();
                        }



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("VolleyError", "" + error);
                        progressDialog.dismiss();
                        // Network or HTTP failure: the dialog is closed and the Volley error text
                        // is shown, unless the fragment has left its activity.
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("match_type",matchType);
                return params;
            }
        };
        // Sets an initial timeout of 5000 ms with Volley's default retry count and backoff
        // multiplier.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes onto the queue held by MySingleton, and the listeners above receive its
        // result.
        MySingleton.getInstance(getActivity()).addToRequestQueue(mStringRequest);

    }

    @Override
    public void onClick(View v) {

        // Each case marks its own button with the selected color, resets the other two and reloads
        // the list for that sport.
        switch (v.getId())
        {
            case R.id.btncric:
                btncric.setBackgroundColor(Color.parseColor("#ef9a9a"));
                btnfotbal.setBackgroundColor(Color.parseColor("#f44336"));
                btnkabadi.setBackgroundColor(Color.parseColor("#f44336"));
                registerApiCall("cricket");
                break;
            case R.id.btnfotbal:
                btnfotbal.setBackgroundColor(Color.parseColor("#ef9a9a"));
                btnkabadi.setBackgroundColor(Color.parseColor("#f44336"));
                btncric.setBackgroundColor(Color.parseColor("#f44336"));
                registerApiCall("football");
                break;
            case R.id.btnkbadi:
                btnkabadi.setBackgroundColor(Color.parseColor("#ef9a9a"));
                btncric.setBackgroundColor(Color.parseColor("#f44336"));
                btnfotbal.setBackgroundColor(Color.parseColor("#f44336"));
                registerApiCall("kabadi");
                break;
        }
    }
    /**
     * Releases the banner and the interstitial before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

    /**
     * Holds the list position of the last chosen match, and -1 means none has been chosen yet.
     */
    int pos =-1;
    /**
     * Takes a position into mmatchesList. If an ad is ready it is shown and the detail screen
     * opens from onInterstitialDismissed; otherwise the detail screen opens at once.
     */
    public void showInterstitial(int position) {
        pos = position;
        // Show the ad if it's ready
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {

            // With no ad ready a load is requested for a later selection, and any exception from
            // it is ignored so the navigation below still happens.
            try {
                loadInterstitialAd();
            }catch (Exception e)
            {

            }
            if (pos != -1)
            {
                Cricket cricket = mmatchesList.get(pos);
                Intent intent = new Intent(getActivity(), Cricdetails.class);
                intent.putExtra("data", cricket);
                startActivity(intent);
            }

        }
    }

    /**
     * Asks for a new ad only when none is loaded, so repeated calls do not refetch. It expects
     * interstitialAd to have been created in onCreateView.
     */
    private void loadInterstitialAd() {
        if (!interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();

        }
    }
}
