package c4

import a2.DialogBinding
import android.view.View
import com.fenvaro.note.dialog.base.BaseDialogFragment

/**
 * The cancel button: it runs the dialog's cancel listener, or closes the dialog when it has none.
 */
class DialogCancelClickListener<V : DialogBinding>(private val dialog: BaseDialogFragment<V>, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // When a cancel listener is set, dismiss is not called, so closing the dialog is left to
        // the listener.
        dialog.cancelClickListener?.invoke(dialog) ?: dialog.dismiss()
    }
}
