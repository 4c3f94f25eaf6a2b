/*
 * Another action item class that likewise holds only a fixed type number.
 */
package actionrules

import ruleitems.ActionItem

class ActionRuleAlt(@JvmField val type: Int) : ActionItem
