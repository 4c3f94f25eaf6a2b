/*
 * Loads an app-open ad by trying three subclass-supplied ad unit ids in order: high, then common,
 * then low. A tier whose id is empty, or whose loadAd reports failure through the onLoad lambda,
 * falls through to the next tier, and only the low tier reports an error to the listener. busy
 * marks a load in progress: loadHighQualityAds sets it and refuses to start while it is set, and
 * this class clears it only on the low tier's error paths.
 */
package com.fenvaro.promotion.ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import m4.AdLoadCallback
import m4.AdsApplication
import s4.AppOpenAds

abstract class AbsAppOpenAdsRule : AppOpenAds {
    private val tag = AbsAppOpenAdsRule::class.java.simpleName

    /**
     * Exposed to the interface as isLoading.
     */
    var busy: Boolean = false

    var loaded: Boolean = false

    open fun getTag() = tag

    abstract fun getLowAdUnitId(context: Context, flags: Int): String
    abstract fun getCommonAdUnitId(context: Context, flags: Int): String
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
     * End of the fallback chain: an empty id ends with the "AdUnitId is empty" error, and a failed
     * load passes loadAd's message on; both clear busy first.
     */
    fun loadLowQualityAds(context: Context, flags: Int, listener: AdLoadCallback<Unit>?) {
        val id = getLowAdUnitId(context, flags)
        if (TextUtils.isEmpty(id)) {
            if (initAds(context)) {
                getTag()
            }
            busy = false
            listener?.onError("AdUnitId is empty")
        } else {
            loadAd(context, id, listener) {
                if (initAds(context)) {
                    getTag()
                    getTag()
                }
                busy = false
                listener?.onError(it)
            }
        }
    }

    fun loadCommonQualityAds(context: Context, flags: Int, listener: AdLoadCallback<Unit>?) {
        val id = getCommonAdUnitId(context, flags)
        if (TextUtils.isEmpty(id)) {
            if (initAds(context)) {
                getTag()
            }
            loadLowQualityAds(context, flags, listener)
        } else {
            loadAd(context, id, listener, {
                if (initAds(context)) {
                    getTag()
                    getTag()
                }
                loadLowQualityAds(context, flags, listener)
            })
        }
    }

    /**
     * Entry point of the chain; a call made while busy is dropped without notifying its listener.
     */
    fun loadHighQualityAds(context: Context, flags: Int, listener: AdLoadCallback<Unit>?) {
        if (busy) {
            return
        }
        busy = true

        val id = getHighAdUnitId(context, flags)
        if (TextUtils.isEmpty(id)) {
            initAds(context)
            loadCommonQualityAds(context, flags, listener)
        } else {
            loadAd(context, id, listener, {
                if (initAds(context)) {
                    getTag()
                    getTag()
                }
                loadCommonQualityAds(context, flags, listener)
            })
        }
    }

    final override val isLoading: Boolean
        get() = busy

    final override fun clear() {
        // Do nothing
    }

    /**
     * Every caller here passes onLoad as a failure handler: it receives an error message and
     * either moves to the next tier or reports the error.
     */
    abstract fun loadAd(
        context: Context,
        id: String,
        listener: AdLoadCallback<Unit>?,
        onLoad: (String) -> Unit
    )

    final override fun isLoaded(): Boolean {
        return loaded
    }
}
