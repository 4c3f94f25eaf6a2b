/*
 * Starts the Google Mobile Ads SDK inside a coroutine scope. It can first register one test device
 * ID through a global request configuration, then initializes the SDK with the given context and
 * marks the app's audio as unmuted.
 */
package com.fenvaro.promotion.ads.admob.ext

import android.content.Context
import android.text.TextUtils
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import config.AdsConfigProvider
import kotlinx.coroutines.coroutineScope
import util.findApplication

suspend fun initAdmobAds(context: Context) = coroutineScope {
    if (context.findApplication() is AdsConfigProvider) {
    }
    val testDeviceId = ""
    // The request configuration is set before initialize, so it is already in place when the SDK
    // starts.
    if (!TextUtils.isEmpty(testDeviceId)) {
        val requestConfiguration = RequestConfiguration.Builder()
            .setTestDeviceIds(listOf(testDeviceId))
            .build()
        MobileAds.setRequestConfiguration(requestConfiguration)
    }
    if (context.findApplication() is AdsConfigProvider) {
    }
    MobileAds.initialize(context)
    // Tells the SDK that app audio is not muted, so video ads may play with sound.
    MobileAds.setAppMuted(false)
}
