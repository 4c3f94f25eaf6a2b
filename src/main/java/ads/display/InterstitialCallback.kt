package ads.display

/**
 * Told when an interstitial has been dismissed, or at once when none was shown.
 */
interface InterstitialCallback {
    /**
     * Implementations must not assume that an ad was seen before this runs.
     */
    fun onFinished()
}
