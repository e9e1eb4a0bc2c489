/*
 * Stand-in for the ad SDK, whose ad network is not reachable here: only what the app calls.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50, BANNER_HEIGHT_90
}
