/*
 * Stand-in for the ad SDK, whose ad network is not reachable here: only what the app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that never receives an ad, so it stays hidden and takes no room. */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * Requests nothing, unlike the SDK, which fetches a banner.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
