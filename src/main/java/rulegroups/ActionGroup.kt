/*
 * A rule group that keeps its ActionItem entries by integer key.
 */
package rulegroups

import android.util.SparseArray
import ruleitems.ActionItem

abstract class ActionGroup : RuleGroup() {
    @JvmField
    val actionRules = SparseArray<ActionItem>()
}
