/*
 * Wraps a menu-dialog callback as a plain dialog callback that ignores the dialog it is given and
 * passes the stored menu fragment instead.
 */
package com.fenvaro.tools.dialog.extension

import com.fenvaro.tools.dialog.BaseDialogFragment
import com.fenvaro.tools.dialog.BaseMenuDialogFragment

internal class ShowDialogCallback(
    private val callback: (BaseMenuDialogFragment) -> Unit,
    private val fragment: BaseMenuDialogFragment
) : ((BaseDialogFragment) -> Unit) {
    override fun invoke(p1: BaseDialogFragment) {
        callback.invoke(fragment)
    }
}
