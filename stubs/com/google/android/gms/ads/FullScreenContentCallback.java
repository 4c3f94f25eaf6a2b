/*
 * Stand-in for Google Mobile Ads (not served here): only the members the program calls. It never
 * fills: every load ends in its failure callback.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
