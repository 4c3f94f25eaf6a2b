/*
 * Once registered on an AdCallbackConfig, its callback gives every AppOpenAd delivered to it a
 * paid-event listener built from the context and that ad's unit id.
 */
package com.fenvaro.promotion.ads.admob

import adcallback.AdCallbackConfig
import android.content.Context
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 *  @description：负责接管每个AppOpenAd的付费事件回调
 */
internal class AppOpenAdInit(
    private val context: Context
): (AdCallbackConfig) -> Unit{
    override fun invoke(builder: AdCallbackConfig) {
        builder.callbacks.add {  appOpenAd: AppOpenAd  ->
            val adUnitId = appOpenAd.adUnitId
            appOpenAd.setOnPaidEventListener(LocalPaidEventListener(context, adUnitId){
                // Evaluated only when the listener calls it.
                appOpenAd.responseInfo
            })
        }
    }
}
