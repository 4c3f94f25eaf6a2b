/*
 * Declares NativeRuleGroup, an empty subclass of BaseAdsRule that adds no behaviour.
 */
package app.ads.nativead

import app.ads.rule.BaseAdsRule

class NativeRuleGroup : BaseAdsRule()
