/*
 * Wraps the shared AdsHelper for banner, native, adaptive banner and interstitial placements.
 * Every call except destroyAd fetches the helper from the application and catches both Exception
 * and Error, so an ad failure never reaches the caller. Display calls only print the stack trace.
 * Interstitial calls turn any failure into an immediate finish, so the caller's flow continues.
 */
package ads.display

import android.app.Activity
import android.view.ViewGroup
import callback.AdsCallback
import callback.InterstitialListener
import com.fenvaro.promotion.ads.helper.AdsHelper
import helpers.ActionCallback
import net.fenvaro.android.xmlparser.application.AbstractApplication

object AdViewHelper {

    fun showBanner(container: ViewGroup) {
        try {
            AdsHelper.getInstance(AbstractApplication.getApplication()).showBanner(container)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    fun showNativeAd(container: ViewGroup) {
        try {
            AdsHelper.getInstance(AbstractApplication.getApplication()).showNativeAd(202, container)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun showAdWithCallback(container: ViewGroup, callback: AdsCallback?) {
        try {
            // The container's own context is passed alongside the container, and a null callback
            // is passed through unchanged.
            AdsHelper.getInstance(AbstractApplication.getApplication()).showAd(
                container.context,
                container,
                callback
            )
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    /**
     * listener.onFinished also runs when the interstitial is dismissed or when showInterstitial
     * throws; onAdShowed does nothing.
     */
    fun showInterstitial(activity: Activity, listener: InterstitialCallback) {
        try {
            val shown = AdsHelper.getInstance(AbstractApplication.getApplication()).showInterstitial(
                activity,
                object : InterstitialListener {
                    override fun onAdDismissed() {
                        listener.onFinished()
                    }

                    override fun onAdShowed() {
                    }
                }
            )
            // A false result from showInterstitial is treated as nothing shown, so the caller continues
            // immediately.
            if (!shown) {
                listener.onFinished()
            }
        } catch (_: Exception) {
            listener.onFinished()
        } catch (_: Error) {
            listener.onFinished()
        }
    }

    /**
     * The callback runs once the interstitial is done, or at once when none shows.
     */
    @JvmStatic
    fun show(activity: Activity, callback: ActionCallback) {
        showInterstitial(activity, object : InterstitialCallback {
            override fun onFinished() {
                callback.onComplete()
            }
        })
    }

    /**
     * Uses the container's own context, like showAdWithCallback, and has the same print-only
     * failure handling.
     */
    fun showAdaptiveBanner(container: ViewGroup) {
        try {
            AdsHelper.getInstance(AbstractApplication.getApplication()).showAdaptiveBanner(
                container.context,
                container
            )
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    /**
     * Here "loading" means showing a standard banner, and destroyAd only removes the container's
     * child views.
     */
    @JvmStatic
    fun loadAd(container: ViewGroup) = showBanner(container)

    @JvmStatic
    fun destroyAd(container: ViewGroup) = container.removeAllViews()
}
