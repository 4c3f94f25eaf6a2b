package s4

/**
 * The rule side's name for an interstitial rule of the registry.
 */
typealias InterstitialAds = ruleitems.InterstitialItem
