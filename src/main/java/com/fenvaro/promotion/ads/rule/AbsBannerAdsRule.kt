/*
 * Loads a banner into a parent ViewGroup by trying three subclass-supplied ad units in order:
 * high, then common, then low. It falls through to the next tier on an empty unit id or when
 * loadBanner invokes its onFailed lambda. Each tier's getter returns an id and a view, and that
 * view is passed down as the layout for the next tier. The low tier removes the parent from
 * loadingViewGroups when the chain ends in failure, and clear releases every tracked holder and
 * empties its parent.
 */
package com.fenvaro.promotion.ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.ads.nativead.NavigationClickListener
import m4.AdsApplication
import m4.BannerAdCallback
import r4.BannerHolder
import s4.BannerAds
import kotlin.Pair

abstract class AbsBannerAdsRule : BannerAds {
    private val tag = AbsBannerAdsRule::class.java.simpleName

    open fun getTag(): String = tag

    /**
     * Parents with a banner load in flight; this class only removes entries, on the low tier's
     * error paths, and clear empties it.
     */
    val loadingViewGroups = mutableSetOf<ViewGroup>()

    /**
     * One holder per parent; clear releases each holder and removes all child views of its parent.
     */
    val bannerHolders = mutableMapOf<ViewGroup, BannerHolder>()

    /**
     * The first element is the ad unit id, empty or null to skip this tier; the second is the view
     * to load into, which is also forwarded to the next tier.
     */
    abstract fun getLowBannerUnit(
        activity: Context,
        bannerView: View?,
        flags: Int
    ): Pair<String?, View>

    abstract fun getCommonBannerUnit(
        activity: Context,
        bannerView: View?,
        flags: Int
    ): Pair<String?, View>

    abstract fun getHighBannerUnit(
        activity: Context,
        bannerView: View?,
        flags: Int
    ): Pair<String?, View>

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
     * Implementations call onFailed with an error message; every caller here uses it to fall to
     * the next tier or, in the low tier, to report the error.
     */
    abstract fun loadBanner(
        parent: ViewGroup?,
        adView: View?,
        refreshInterval: Int,
        paddingStart: Int,
        paddingEnd: Int,
        callback: BannerAdCallback?,
        onFailed: (String) -> Unit
    )

    /**
     * Last tier and the only one that reports to callback: an empty id gives "AdUnitId is empty",
     * and a failed load forwards loadBanner's message, both after dropping parent from
     * loadingViewGroups.
     */
    fun loadLowQualityBanner(
        activity: Context,
        flags: Int,
        parent: ViewGroup,
        layout: View,
        refreshInterval: Int,
        paddingStart: Int,
        paddingEnd: Int,
        callback: BannerAdCallback?,
    ) {
        val (adId, adView) = getLowBannerUnit(activity, layout, flags)
        if (TextUtils.isEmpty(adId)) {
            initAds(activity)
            if (loadingViewGroups.contains(parent)) {
                loadingViewGroups.remove(parent)
            }
            callback?.onError("AdUnitId is empty")
        } else {
            loadBanner(
                parent,
                adView,
                refreshInterval,
                paddingStart,
                paddingEnd,
                callback
            ) {
                initAds(activity)
                if (loadingViewGroups.contains(parent)) {
                    loadingViewGroups.remove(parent)
                }
                callback?.onError(it)
            }
        }
    }

    fun loadCommonQualityBanner(
        activity: Context,
        flags: Int,
        parent: ViewGroup,
        layout: View,
        refreshInterval: Int,
        paddingStart: Int,
        paddingEnd: Int,
        callback: BannerAdCallback?,
    ) {
        val (adId, adView) = getCommonBannerUnit(activity, layout, flags)
        if (TextUtils.isEmpty(adId)) {
            if (initAds(activity)) {
                getTag()
            }
            // Passes the view returned by getCommonBannerUnit, not the incoming layout, so the low
            // tier's getter sees the common tier's view.
            loadLowQualityBanner(
                activity,
                flags,
                parent,
                adView,
                refreshInterval,
                paddingStart,
                paddingEnd,
                callback,
            )
        } else {
            loadBanner(
                parent,
                adView,
                refreshInterval,
                paddingStart,
                paddingEnd,
                callback
            ) {
                if (initAds(activity)) {
                    getTag()
                    getTag()
                }
                loadLowQualityBanner(
                    activity,
                    flags,
                    parent,
                    adView,
                    refreshInterval,
                    paddingStart,
                    paddingEnd,
                    callback
                )
            }
        }
    }

    /**
     * Entry point of the chain; unlike the lower tiers it accepts a null layout, which is handed
     * straight to getHighBannerUnit.
     */
    fun loadHighQualityBanner(
        activity: Context,
        flags: Int,
        parent: ViewGroup,
        layout: View?,
        refreshInterval: Int,
        paddingStart: Int,
        paddingEnd: Int,
        callback: BannerAdCallback?
    ) {
        val (adId, adView) = getHighBannerUnit(activity, layout, flags)
        if (TextUtils.isEmpty(adId)) {
            initAds(activity)
            loadCommonQualityBanner(
                activity,
                flags,
                parent,
                adView,
                refreshInterval,
                paddingStart,
                paddingEnd,
                callback
            )
        } else {
            loadBanner(
                parent,
                adView,
                refreshInterval,
                paddingStart,
                paddingEnd,
                callback
            ) {
                if (initAds(activity)) {
                    getTag()
                    getTag()
                }
                // Falls back with the view from getHighBannerUnit, so each tier receives the view
                // chosen by the tier above it.
                loadCommonQualityBanner(
                    activity,
                    flags,
                    parent,
                    adView,
                    refreshInterval,
                    paddingStart,
                    paddingEnd,
                    callback
                )
            }
        }
    }

    /**
     * Each holder is released before the map is cleared, so none is dropped unreleased; e.g. two
     * tracked parents get two release calls and two removeAllViews calls.
     */
    final override fun clear() {
        loadingViewGroups.clear()
        bannerHolders.forEach {
            it.value.release()
            it.key.removeAllViews()
        }
        bannerHolders.clear()
    }

    /**
     * Returns a full-width vertical LinearLayout holding only the close image, aligned to the end,
     * with the same padding on all four sides. A click on the image goes to a
     * NavigationClickListener built from the callback and 1. The caller must add the container to
     * a parent and add any banner content itself.
     */
    fun createCloseContainer(
        context: Context,
        res: Int,
        padding: Int,
        callback: BannerAdCallback?
    ): ViewGroup {
        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        container.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val close = ImageView(context)
        close.setImageResource(res)
        close.setPadding(padding, padding, padding, padding)
        container.removeAllViews()
        val closeParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        closeParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        container.addView(close, closeParams)
        close.setOnClickListener(
            NavigationClickListener(
                callback,
                1
            )
        )
        return container
    }
}
