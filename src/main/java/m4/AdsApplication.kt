package m4

/**
 * Implemented by an Application that serves ads: it gives the ad unit ids and may refuse ads.
 */
interface AdsApplication {
    /**
     * Takes no context; the implementing Application supplies its own.
     */
    fun initialize()

    fun canShowAds(): Boolean

    /**
     * The ad unit id for a load source and an id type, empty when there is none.
     */
    fun getAdsKey(source: Int, type: Int): String
}
