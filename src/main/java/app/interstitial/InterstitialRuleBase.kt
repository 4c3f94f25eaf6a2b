/*
 * Holds at most one loaded interstitial ad and drives its loading and showing for the base rule.
 * load checks that the application allows ads, then hands off to loadHighQualityAds. Each request
 * goes through loadAd, whose LoadCallback stores the ad in the ad field and clears isLoading. show
 * displays the stored ad and attaches a ShowCallback that clears ad when the ad is dismissed or
 * fails to show, so isLoaded turns false and a new load is needed. adsKey turns a source and type
 * code into an ad unit id for subclasses.
 */
package app.interstitial

import ads.AdsApplication
import ads.AdsLoadListener
import ads.AdsShowListener
import android.app.Activity
import android.app.Application
import android.content.Context
import com.fenvaro.promotion.ads.rule.AbsInterstitialAdsRule
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

abstract class InterstitialRuleBase : AbsInterstitialAdsRule() {
    /**
     * Non-null only between a successful load and the end of its show or a clear; isLoaded reads
     * it.
     */
    var ad: InterstitialAd? = null

    override fun clear() {
        // 重置标志
        isLoading = false
        ad = null
    }

    override fun isLoaded(): Boolean {
        return ad != null
    }

    override fun show(activity: Activity, placement: String?, callback: AdsShowListener?): Boolean {
        val app = activity.application
        // Applications that are not an AdsApplication are not gated by this check.
        if (app is AdsApplication && !app.canShowAds()) {
            return false
        }

        ad?.let {
            it.show(activity)
            it.fullScreenContentCallback = ShowCallback(callback, this)
            return true
        }
        return false
    }

    override fun load(context: Context, source: Int, callback: AdsLoadListener<Unit>?) {
        val app = context.applicationContext
        // Refuses to start a load when the application says ads cannot be shown, and the callback
        // is not notified in that case.
        if (app is Application && app is AdsApplication && !app.canShowAds()) {
            return
        }
        loadHighQualityAds(context, source, callback)

    }

    override fun loadAd(
        context: Context,
        adUnitId: String,
        callback: AdsLoadListener<Unit>?,
        onFailure: (String) -> Unit,
    ) {
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(),
            LoadCallback(onFailure, this, callback)
        )
    }

    class LoadCallback(
        private val onFailure: (String) -> Unit,
        private val rule: InterstitialRuleBase,
        private val onLoaded: AdsLoadListener<Unit>?
    ) :
        InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            // Only the error text reaches the hook supplied by the base rule; the AdsLoadListener
            // is not told of the failure here.
            onFailure(loadAdError.toString())
        }

        override fun onAdLoaded(interstitial: InterstitialAd) {
            super.onAdLoaded(interstitial)
            rule.ad = interstitial
            // 重置标志
            rule.isLoading = false
            onLoaded?.onSuccess(Unit)
        }
    }

    class ShowCallback(private val callback: AdsShowListener?, private val rule: InterstitialRuleBase) :
        FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            // Dropping the ad makes isLoaded false, so the next show returns false until another
            // load succeeds.
            rule.ad = null
            callback?.onClosed()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            callback?.onShowed()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            // An ad that fails to show is spent as well, and the caller goes on as after a close.
            rule.ad = null
            callback?.onClosed()
        }
    }


    // Empty when the application does not provide ads keys
    fun adsKey(context: Context, source: Int, type: Int): String {
        val app = context.applicationContext

        return if (app is Application && app is AdsApplication) {
            app.getAdsKey(source, type)
        } else ""
    }

}
