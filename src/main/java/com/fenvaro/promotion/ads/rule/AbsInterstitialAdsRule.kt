/*
 * Loads an interstitial ad through a fallback chain of three subclass-supplied ad unit ids: high,
 * then common, then low. An empty id, or a failure reported through loadAd's onLoadFailed lambda,
 * moves on to the next tier, and only the low tier reports to the callback. isLoading is set when
 * the chain starts and reset to false by this class only on the low tier's error paths. Subclasses
 * can also change it through the protected setter.
 */
package com.fenvaro.promotion.ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import m4.AdLoadCallback
import m4.AdsApplication
import s4.InterstitialAds

abstract class AbsInterstitialAdsRule : InterstitialAds {
    private val tag = AbsInterstitialAdsRule::class.java.simpleName

    /**
     * Readable through the interface, but only this class and its subclasses can write it.
     */
    final override var isLoading = false
        protected set

    open fun getTag() = tag

    abstract fun getCommonAdUnitId(context: Context, flags: Int): String

    abstract fun getLowAdUnitId(context: Context, flags: Int): String
    abstract fun getHighAdUnitId(context: Context, flags: Int): String

    /**
     * Calls initialize() when the application object is an AdsApplication; returns false on every
     * path.
     */
    fun initAds(context: Context): Boolean {
        (context.applicationContext as? Application)?.let {
            if (it is AdsApplication) {
                it.initialize()
            }
        }

        return false
    }

    /**
     * Final tier: "AdUnitId is empty" when there is no id, otherwise loadAd's own message on
     * failure; both reset isLoading first.
     */
    fun loadLowQualityAds(
        context: Context, flags: Int,
        callback: AdLoadCallback<Unit>?
    ) {
        val id = getLowAdUnitId(context, flags)
        if (TextUtils.isEmpty(id)) {
            initAds(context)
            isLoading = false
            callback?.onError("AdUnitId is empty")
        } else {
            loadAd(context, id, callback) {
                initAds(context)
                isLoading = false
                callback?.onError(it)
            }
        }
    }

    fun loadCommonQualityAds(
        context: Context, flags: Int,
        callback: AdLoadCallback<Unit>?
    ) {
        val id = getCommonAdUnitId(context, flags)
        if (TextUtils.isEmpty(id)) {
            initAds(context)
            loadLowQualityAds(context, flags, callback)
        } else {
            loadAd(context, id, callback) {
                initAds(context)
                loadLowQualityAds(context, flags, callback)
            }
        }
    }

    /**
     * Sets isLoading unconditionally before any lookup; the flag stays true until the low tier
     * fails or a subclass resets it.
     */
    fun loadHighQualityAds(
        context: Context, flags: Int,
        callback: AdLoadCallback<Unit>?,
    ) {
        isLoading = true

        val unitId = getHighAdUnitId(context, flags)
        if (TextUtils.isEmpty(unitId)) {
            initAds(context)
            loadCommonQualityAds(context, flags, callback)
        } else {
            loadAd(context, unitId, callback) {
                initAds(context)
                loadCommonQualityAds(context, flags, callback)
            }
        }
    }

    /**
     * Every caller here passes onLoadFailed as a handler that moves to the next tier or, in the
     * low tier, reports the message.
     */
    abstract fun loadAd(
        context: Context,
        id: String,
        callback: AdLoadCallback<Unit>?,
        onLoadFailed: (String) -> Unit
    )
}
