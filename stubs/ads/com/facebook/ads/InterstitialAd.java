/*
 * Stand-in for the ad SDK, whose ad network is not reachable here: only what the app calls.
 */
package com.facebook.ads;

import android.content.Context;

/** An interstitial that never fills: each load reports "No fill" to the listener's onError. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No fill"));
        }
    }

    /**
     * Always false, unlike the SDK's, which turns true once an ad loads.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    /** Drops the listener, so the ad no longer holds its fragment. */
    public void destroy() {
        listener = null;
    }
}
