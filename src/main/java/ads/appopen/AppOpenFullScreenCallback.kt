/*
 * Reacts to the full-screen lifecycle of an ad shown by an AppOpenAdsRule. On dismissal or show
 * failure, it drops the rule's ad and resets c, so the rule must load a new ad before it can show
 * again. It then forwards the event to the optional callback. A successful show is only forwarded,
 * with no change to the rule.
 */
package ads.appopen

import callback.FailureCallback
import callback.InterstitialListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AppOpenFullScreenCallback constructor(
    val rule: AppOpenAdsRule,
    val callback: FailureCallback?
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        rule.appOpenAd = null
        rule.c = false
        val itCallback: InterstitialListener? = this@AppOpenFullScreenCallback.callback
        if (null != itCallback) {
            itCallback.onAdDismissed()
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        rule.appOpenAd = null
        rule.c = false
        this@AppOpenFullScreenCallback.callback?.onFailed(adError.toString())
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        val itCallback: InterstitialListener? = this@AppOpenFullScreenCallback.callback
        if (null != itCallback) {
            itCallback.onAdShowed()
        }
    }
}
