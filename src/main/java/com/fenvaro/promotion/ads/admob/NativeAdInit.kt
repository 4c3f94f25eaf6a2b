/*
 * Adds a builder callback that gives each NativeAd a paid-event listener, passing null where the
 * other initializers pass an ad unit id.
 */
package com.fenvaro.promotion.ads.admob

import adcallback.AdCallbackConfig
import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

internal class NativeAdInit(
    private val context: Context
): (AdCallbackConfig) -> Unit{
    override fun invoke(builder: AdCallbackConfig) {
        builder.callbacks.add { nativeAd: NativeAd  ->
            nativeAd.setOnPaidEventListener(LocalPaidEventListener(context, null){
                nativeAd.responseInfo
            })
        }
    }
}
