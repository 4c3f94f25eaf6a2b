/*
 * A concrete OtherGroup that adds nothing to its keyed otherRules.
 */
package otherrules

import rulegroups.OtherGroup

class OtherRuleGroup : OtherGroup()
