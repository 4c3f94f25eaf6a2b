/*
 * Adds a builder callback that gives each AdView a paid-event listener carrying that view's ad
 * unit id.
 */
package com.fenvaro.promotion.ads.admob

import adcallback.AdCallbackConfig
import android.content.Context
import com.google.android.gms.ads.AdView

internal class AdViewInit(
    private val context: Context
): (AdCallbackConfig) -> Unit{
    override fun invoke(builder: AdCallbackConfig) {
        builder.callbacks.add {  adView: AdView  ->
            val adUnitId = adView.adUnitId
            adView.setOnPaidEventListener(LocalPaidEventListener(context, adUnitId){
                // Read lazily, so the listener sees the view's current response info.
                adView.responseInfo
            })
        }
    }
}
