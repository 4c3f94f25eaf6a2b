/*
 * Declares an interstitial rule group whose behaviour comes entirely from BaseAdsRule.
 */
package app.interstitial

import adrules.BaseAdsRule

class InterstitialRuleGroup : BaseAdsRule()
