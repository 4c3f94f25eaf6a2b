package com.fenvaro.promotion.ads.helper

import ads.AdsApplication
import ads.AdsShowListener
import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ads.nativead.NativeAdsBaseRule
import callback.AdsCallback
import callback.InterstitialListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdView
import modules.ModuleProvider
import registry.RuleRegistry
import rulegroups.InterstitialGroup
import rulegroups.NativeGroup
import rulegroups.RuleGroup
import ruleitems.InterstitialItem

/**
 * The ad layer's one entry point. It takes the rule groups that the Application registers through
 * ModuleProvider.getModules() and asks their rules to load and show: interstitials through the
 * interstitial group, ads inside a container through the native group.
 */
class AdsHelper private constructor(private val application: Application) {

    @JvmField
    val ruleGroups = SparseArray<RuleGroup>()

    /**
     * Groups from every registry are merged by key, and a later registry's group replaces an
     * earlier one under the same key. An Application that isn't a ModuleProvider leaves this
     * empty.
     */
    init {
        (application as? ModuleProvider)?.getModules()?.filterIsInstance<RuleRegistry>()?.forEach { registry ->
            for (i in 0 until registry.ruleGroups.size()) {
                ruleGroups.put(registry.ruleGroups.keyAt(i), registry.ruleGroups.valueAt(i))
            }
        }
    }

    private inline fun <reified T : RuleGroup> groups(): List<T> =
        (0 until ruleGroups.size()).map { ruleGroups.valueAt(it) }.filterIsInstance<T>()

    /**
     * Each rule is paired with its key within its group, and that key is later its load source.
     */
    private fun interstitialRules(): List<Pair<Int, InterstitialItem>> = groups<InterstitialGroup>().flatMap { group ->
        (0 until group.interstitialRules.size()).map { group.interstitialRules.keyAt(it) to group.interstitialRules.valueAt(it) }
    }

    /**
     * The first native group holding the id wins.
     */
    private fun nativeRule(id: Int): NativeAdsBaseRule? = groups<NativeGroup>().firstNotNullOfOrNull { it.nativeRules[id] }

    /**
     * Shows the first loaded interstitial and returns true. With none loaded, each idle rule
     * starts a load (its key is the load source) for a later call, and false is returned.
     */
    fun showInterstitial(activity: Activity, listener: InterstitialListener?): Boolean {
        val rules = interstitialRules()
        // Only the first loaded rule is asked to show. A null result from show counts as not
        // shown.
        val shown = rules.firstOrNull { it.second.isLoaded() }?.second?.show(activity, null, object : AdsShowListener {
            override fun onClosed() {
                listener?.onAdDismissed()
            }

            override fun onShowed() {
                listener?.onAdShowed()
            }
        }) ?: false
        // Loads start only after a miss, and they skip rules already loading or loaded, so
        // repeated calls don't stack requests.
        if (!shown) {
            rules.filter { !it.second.isLoading && !it.second.isLoaded() }
                .forEach { (source, rule) -> rule.load(activity, source, null) }
        }
        return shown
    }

    fun showBanner(container: ViewGroup) {
        showAd(container.context, container)
    }

    fun showAdaptiveBanner(context: Context, container: ViewGroup) {
        showAd(context, container)
    }

    /**
     * An ad in the container as the layout rule, registered under its fixed key, lays it out.
     */
    fun showAd(context: Context, container: ViewGroup, callback: AdsCallback? = null) {
        showNativeAd(LAYOUT_RULE_KEY, container, callback, context)
    }

    /**
     * Loads a native ad for the rule under id and, unless the callback declines, puts it into the
     * container as the rule lays it out and binds it. The ad unit id comes from the Application
     * (AdsApplication); without one, or without the rule, nothing loads.
     */
    fun showNativeAd(id: Int, container: ViewGroup, callback: AdsCallback? = null, context: Context = container.context) {
        val rule = nativeRule(id)
        val app = application as? AdsApplication
        // canShowAds returning false is treated like a missing unit id, and both report a failure.
        val unitId = if (rule == null || app == null || !app.canShowAds()) "" else app.getAdsKey(id, rule.getId())
        if (rule == null || unitId.isEmpty()) {
            callback?.onFailed("AdUnitId is empty")
            return
        }
        AdLoader.Builder(context, unitId)
            .forNativeAd { ad ->
                if (callback?.shouldShow() != false) {
                    // 0 when the ad has no media, as getLayoutResId expects.
                    val ratio = ad.mediaContent?.aspectRatio ?: 0f
                    val view = LayoutInflater.from(context).inflate(rule.getLayoutResId(ratio), container, false) as NativeAdView
                    rule.bindNativeAd(ad, view)
                    // The container is cleared only once a new ad is ready, so the old ad stays
                    // until it is replaced.
                    container.removeAllViews()
                    container.addView(view, rule.getLayoutParams())
                }
                // Reported even when the callback declined to show the ad.
                callback?.onLoaded(ad)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    callback?.onFailed(error.toString())
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    companion object {
        private const val LAYOUT_RULE_KEY = 305

        /**
         * Kept for the process. A call with a different Application replaces it.
         */
        private var instance: AdsHelper? = null

        /**
         * The helper of this Application, made on first use.
         */
        @JvmStatic
        fun getInstance(application: Application): AdsHelper =
            instance?.takeIf { it.application === application } ?: AdsHelper(application).also { instance = it }
    }
}
