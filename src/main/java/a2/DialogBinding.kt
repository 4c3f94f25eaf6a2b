package a2

import android.view.View

/**
 * The inflated content of a BaseDialogFragment's card.
 */
open class DialogBinding(val root: View)
