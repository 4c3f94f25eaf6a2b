/*
 * Supplies a text dialog through BaseDialogFragment. getBinding inflates the shared dialog_text
 * layout and fills its title and body from string resources, and the OK handler set in init calls
 * the optional listener and then dismisses.
 */
package ruler.bubble.level.weight.dialog

import a2.DialogBinding
import android.view.LayoutInflater
import android.widget.TextView
import com.fenvaro.note.dialog.base.BaseDialogFragment
import ruler.bubble.level.R

/**
 * Asks to keep measuring past the screen: OK runs the listener and closes.
 */
class RulerDetermineDialog : BaseDialogFragment<DialogBinding>() {
    @JvmField
    var listener: (() -> Unit)? = null

    init {
        // The handler reads listener only when clicked, so a caller may assign it after
        // constructing the dialog; while it is null, OK just closes.
        okClickListener = {
            listener?.invoke()
            dismiss()
        }
    }

    override fun getBinding(): DialogBinding {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_text, null)
        view.findViewById<TextView>(R.id.title_tv).setText(R.string.keep_measuring)
        view.findViewById<TextView>(R.id.content_tv).setText(R.string.ruler_measurement_tip1)
        return DialogBinding(view)
    }
}
