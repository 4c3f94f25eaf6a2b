/*
 * An action group that adds no members of its own to ActionGroup.
 */
package actionrules

import rulegroups.ActionGroup

class ActionRuleGroup : ActionGroup()
