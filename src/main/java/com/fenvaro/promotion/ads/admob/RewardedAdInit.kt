/*
 * Adds a builder callback that attaches a paid-event listener to each RewardedAd, built from the
 * context, the ad's unit id and a lambda that reads its response info.
 */
package com.fenvaro.promotion.ads.admob

import adcallback.AdCallbackConfig
import android.content.Context
import com.google.android.gms.ads.rewarded.RewardedAd

internal class RewardedAdInit(
    private val context: Context
): (AdCallbackConfig) -> Unit{
    override fun invoke(builder: AdCallbackConfig) {
        builder.callbacks.add { rewardedAd: RewardedAd ->
            val adUnitId = rewardedAd.adUnitId
            rewardedAd.setOnPaidEventListener(LocalPaidEventListener(context,adUnitId){
                rewardedAd.responseInfo
            })
        }
    }
}
