/*
 * Stand-in for Google Mobile Ads (not served here): only the members the program calls. It never
 * fills: every load ends in its failure callback.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
