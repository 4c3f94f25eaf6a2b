package callback

/**
 * Told how an ad meant for a container turns out.
 */
interface AdsCallback {
    /**
     * Asked once the ad has loaded: false keeps it out of the container.
     */
    fun shouldShow(): Boolean

    /**
     * ad is the loaded native ad. It is passed whether it was shown or declined.
     */
    fun onLoaded(ad: Any)

    fun onFailed(error: String)

    /**
     * The ad was closed by the user.
     */
    fun onClosed()
}
