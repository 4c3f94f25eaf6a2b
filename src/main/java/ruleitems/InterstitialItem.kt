package ruleitems

import ads.AdsLoadListener
import ads.AdsShowListener
import android.app.Activity
import android.content.Context

/**
 * An interstitial rule of an InterstitialGroup: it loads one ad and shows it once.
 */
interface InterstitialItem {
    /**
     * True while a load is in flight, which a caller can check before starting another.
     */
    val isLoading: Boolean

    fun clear()

    fun isLoaded(): Boolean

    /**
     * Returns false when nothing was shown.
     */
    fun show(activity: Activity, placement: String?, callback: AdsShowListener?): Boolean

    /**
     * The callback may be null, in which case nothing is told of the result.
     */
    fun load(context: Context, source: Int, callback: AdsLoadListener<Unit>?)
}
