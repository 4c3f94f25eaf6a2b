/*
 * A rule group that keeps InterstitialItem entries by integer key.
 */
package rulegroups

import android.util.SparseArray
import ruleitems.InterstitialItem

abstract class InterstitialGroup : RuleGroup() {
    @JvmField
    val interstitialRules = SparseArray<InterstitialItem>()
}
