/*
 * An action item that holds only a type number, fixed when made.
 */
package actionrules

import ruleitems.ActionItem

class ActionRule(@JvmField val type: Int) : ActionItem
