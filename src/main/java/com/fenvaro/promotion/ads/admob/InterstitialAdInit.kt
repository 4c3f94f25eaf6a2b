/*
 * Adds a callback to the builder that sets a paid-event listener on each InterstitialAd, keyed by
 * its ad unit id, with response info supplied on demand.
 */
package com.fenvaro.promotion.ads.admob

import adcallback.AdCallbackConfig
import android.content.Context
import com.google.android.gms.ads.interstitial.InterstitialAd

internal class InterstitialAdInit(
    private val context: Context
): (AdCallbackConfig) -> Unit{
    override fun invoke(builder: AdCallbackConfig) {
        builder.callbacks.add { interstitialAd: InterstitialAd  ->
            val adUnitId = interstitialAd.adUnitId
            interstitialAd.setOnPaidEventListener(LocalPaidEventListener(context, adUnitId){
                interstitialAd.responseInfo
            })
        }
    }
}
