package d4

import a2.DialogBinding
import android.view.View
import com.fenvaro.note.dialog.base.BaseDialogFragment

/**
 * Kind 0 is the OK button: it runs the dialog's OK listener, or closes the dialog when it has
 * none. Any other kind is the neutral button, which closes the dialog.
 */
class DialogClickListener<V : DialogBinding>(private val dialog: BaseDialogFragment<V>, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val listener = dialog.okClickListener
        // An OK listener replaces dismissal, so the listener has to close the dialog itself.
        if (kind == 0 && listener != null) {
            listener(dialog)
        } else {
            dialog.dismiss()
        }
    }
}
