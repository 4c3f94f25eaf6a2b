/*
 * A rule group that keeps OtherRule instances by integer key.
 */
package rulegroups

import android.util.SparseArray
import otherrules.OtherRule

abstract class OtherGroup : RuleGroup() {
    @JvmField
    val otherRules = SparseArray<OtherRule>()
}
