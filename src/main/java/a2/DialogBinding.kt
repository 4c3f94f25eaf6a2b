package a2

import android.view.View

/**
 * The inflated content of a BaseDialogFragment's card.
 */
open class DialogBinding(private val root: View) {
    fun viewBinding(): View = root
}
