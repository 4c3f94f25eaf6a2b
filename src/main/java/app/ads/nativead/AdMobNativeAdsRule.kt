/*
 * Requests a batch of Google Mobile Ads native ads for one ad unit and hands each loaded ad to the
 * caller's native-ad callback. loadAd builds the loader with muted video, landscape media and the
 * given AdChoices placement, and stores it in adLoader before starting the request.
 * NativeAdListener shares a two-slot counter array with loadAd and reads adLoader.isLoading to
 * tell when the batch has ended. The callback then reports how many requested ads were not
 * delivered: with the error text on failure, or with an empty message when a finished batch came
 * up short.
 */
package app.ads.nativead

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import app.ads.callback.AdCallback
import com.fenvaro.promotion.ads.rule.AbsNativeAdsRule
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdMobNativeAdsRule : AbsNativeAdsRule() {

    @JvmField
    val tag = AdMobNativeAdsRule::class.java.simpleName

    @JvmField
    var adLoader: AdLoader? = null

    override fun init(
        context: Context,
        count: Int,
        viewGroup: ViewGroup,
        scenario: String,
        placement: Int,
        extra: Int,
        nativeAdCallback: AdCallback.NativeAdCallback?
    ) {
    }

    override fun loadAd(
        context: Context,
        viewGroup: ViewGroup?,
        adUnitId: String,
        count: Int,
        scenario: String,
        placement: Int,
        extra: Int,
        nativeAdCallback: AdCallback.NativeAdCallback?,
        callback: (message: String, msgCount: Int) -> Unit
    ) {
        // A zero or negative count starts no request, so neither callback ever fires.
        if (count <= 0) return
        // [0] = loaded ads, [1] = ads still missing after a failure
        val adFailNumber = arrayOf(0, 0)
        val videoOption = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions =
            NativeAdOptions.Builder().setAdChoicesPlacement(placement)
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                .setVideoOptions(videoOption).build()
        val adLoaderBuilder =
            AdLoader.Builder(context, adUnitId).withNativeAdOptions(adOptions)
                .withAdListener(NativeAdListener(adFailNumber, this, count, callback))
                .forNativeAd { nativeAd ->
                    nativeAdCallback?.onNativeAdLoaded(nativeAd)
                }
        val adRequest = AdRequest.Builder().build()
        // adLoader must be assigned before loadAds runs, because the listener reads
        // adLoader.isLoading to decide whether the batch has finished.
        adLoader = adLoaderBuilder.build()
        adLoader!!.loadAds(adRequest, count)
    }

    override fun release(viewGroup: ViewGroup?) {
    }

    override fun getTitle(context: Context, count: Int): String {
        return getAdString(context, count, 6319)
    }

    override fun getDescription(context: Context, count: Int): String {
        return getAdString(context, count, 6320)
    }

    override fun getButtonText(context: Context, count: Int): String {
        return getAdString(context, count, 6318)
    }

    /**
     * Returns an empty string instead of looking up text when applicationContext is not an
     * Application.
     */
    fun getAdString(context: Context, adCount: Int, id: Int): String {
        return if (context.applicationContext is Application) {
            loadAdString(context.applicationContext as Application, adCount, id)
        } else {
            ""
        }
    }

    override fun getTag(): String {
        return tag
    }

    internal class NativeAdListener(
        private val adFailNumber: Array<Int>,
        private val rule: AdMobNativeAdsRule,
        private val count: Int,
        private val callback: (message: String, msgCount: Int) -> Unit
    ) : AdListener() {

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            // The missing count is whatever has not loaded yet; for example, count 5 with 2
            // already loaded reports 3 together with the error text.
            adFailNumber[1] = count - adFailNumber[0]
            callback(loadAdError.toString(), adFailNumber[1])
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            adFailNumber[0]++
            if ((rule.adLoader?.isLoading != true)) {
                val msgCount = count - adFailNumber[0]
                if (msgCount > 0) callback("", msgCount)
            }
        }
    }
}
