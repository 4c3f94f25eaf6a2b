/*
 * The caller of showInterstitial hears when the interstitial shows and when it is dismissed.
 */
package callback

interface InterstitialListener {
    fun onAdDismissed()

    fun onAdShowed()
}
