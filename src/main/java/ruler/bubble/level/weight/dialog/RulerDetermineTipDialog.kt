/*
 * Uses the same dialog_text layout as RulerDetermineDialog but with a new-features title and no OK
 * handler of its own, and hides the cancel button once the base class reports the dialog is ready.
 */
package ruler.bubble.level.weight.dialog

import a2.DialogBinding
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.fenvaro.note.dialog.base.BaseDialogFragment
import ruler.bubble.level.R

/**
 * Tells of keeping on measuring past the screen; OK closes it.
 */
class RulerDetermineTipDialog : BaseDialogFragment<DialogBinding>() {
    override fun getBinding(): DialogBinding {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_text, null)
        view.findViewById<TextView>(R.id.title_tv).setText(R.string.ruler_measurement_new_features)
        view.findViewById<TextView>(R.id.content_tv).setText(R.string.ruler_measurement_tip1)
        return DialogBinding(view)
    }

    override fun onDialogReady() {
        // cancelButton is nullable, so the hide is skipped when there is no button.
        cancelButton?.visibility = View.GONE
    }
}
