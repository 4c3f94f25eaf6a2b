package registry

import android.util.SparseArray
import rulegroups.RuleGroup

/**
 * A module of ad rule groups, each stored under its key.
 */
abstract class RuleRegistry : RegistryModule {
    /**
     * Keys are ints; putting an existing key again replaces its group.
     */
    @JvmField
    val ruleGroups = SparseArray<RuleGroup>()
}
