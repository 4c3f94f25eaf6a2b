/*
 * Loads, caches and shows one Google Mobile Ads app-open ad. s loads an ad for a unit id and
 * stores it with its load time. e passes only when ads are not disabled by an AdsApplication, an
 * ad is cached and it is under four hours old. i loads only when e fails, and l shows the cached
 * ad once e passes. AppOpenFullScreenCallback clears appOpenAd and c on dismissal or show failure,
 * so a later i can load a fresh ad.
 */
package ads.appopen

import android.app.Activity
import android.app.Application
import android.content.Context
import callback.AdsApplication
import callback.FailureCallback
import callback.LoadCallback
import callback.PreloadCallback
import com.fenvaro.promotion.ads.rule.AbsAppOpenAdsRule
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenAdsRule : AbsAppOpenAdsRule() {

    val tag2: String = AppOpenAdsRule::class.java.simpleName
    var appOpenAd: AppOpenAd? = null
    var loadTimeMillis: Long = 0

    /**
     * Returns an empty string unless the application context implements AdsApplication; in that
     * case the key comes from its getAdsKey(source, type).
     */
    fun getAdsKey(context: Context, source: Int, type: Int): String {
        var result = ""
        if (context.applicationContext is Application) {
            val application = context.applicationContext as Application
            if (application is AdsApplication) {
                result = application.getAdsKey(source, type)
            }
        }
        return result
    }

    override fun n(context: Context, position: Int): String {
        return getAdsKey(context, position, 8319)
    }

    override fun o(context: Context, position: Int): String {
        return getAdsKey(context, position, 8320)
    }

    override fun p(context: Context, position: Int): String {
        return getAdsKey(context, position, 8318)
    }

    override fun e(context: Context): Boolean {
        if (context.applicationContext is Application) {
            val application = context.applicationContext as Application
            if (application is AdsApplication) {
                if (!application.isAdsEnabled) {
                    return false
                }
            }
        }
        // The age limit is 4 * 3600 * 1000 = 14,400,000 ms, so an ad loaded at time T counts as
        // usable only until T + 14,399,999 ms.
        return appOpenAd != null && (Date().time - loadTimeMillis < 4 * 3600 * 1000)
    }

    override fun i(context: Context, position: Int, callback: PreloadCallback?) {
        // When a fresh ad is already cached, u is not called.
        if (e(context)) {
            return
        }
        u(context, position, callback)
    }

    override fun l(activity: Activity, adsCallback: FailureCallback?) {
        if (c)
            return
        if (!e(activity)) {
            return
        }
        val ad = this.appOpenAd
        ad?.run {
            this@AppOpenAdsRule.c = true
            show(activity)
            fullScreenContentCallback = AppOpenFullScreenCallback(this@AppOpenAdsRule, adsCallback)
        }
    }

    override fun s(
        context: Context,
        adUnitId: String,
        callback: LoadCallback<Unit>?,
        onFailure: (String) -> Unit
    ) {
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            context, adUnitId, request,
            object : AppOpenAd.AppOpenAdLoadCallback() {

                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    super.onAdLoaded(appOpenAd)
                    if (r(context)) {
                        val adTag = tag2
                    }
                    // Storing the load time together with the ad is what lets e expire the ad
                    // after four hours.
                    this@AppOpenAdsRule.b = false
                    loadTimeMillis = Date().time
                    this@AppOpenAdsRule.appOpenAd = appOpenAd
                    callback?.onLoaded(Unit)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    // A load error reaches the caller only as its string form through onFailure,
                    // and callback is not invoked.
                    onFailure.invoke(error.toString())
                }
            }
        )
    }

    override fun q(): String {
        return tag2
    }

    override fun b() {
    }
}
