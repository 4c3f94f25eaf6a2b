package adrules

/**
 * The interstitial group under the name its rules' group classes extend.
 */
typealias BaseAdsRule = rulegroups.InterstitialGroup
