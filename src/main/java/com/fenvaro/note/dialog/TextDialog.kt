/*
 * Builds a dialog with a title and a message on BaseDialogFragment: getBinding inflates the layout
 * and fills it from the Builder, and updateButtons can recolour the OK button.
 */
package com.fenvaro.note.dialog

import a2.DialogBinding
import android.view.LayoutInflater
import android.widget.TextView
import com.fenvaro.note.dialog.base.BaseDialogFragment
import ruler.bubble.level.R

/**
 * A dialog with a title and a message.
 */
class TextDialog(private val builder: Builder) : BaseDialogFragment<DialogBinding>() {

    class Builder {
        @JvmField
        var title = ""

        @JvmField
        var message = ""
    }

    /**
     * The OK button's text colour, 0 for the default.
     */
    @JvmField
    var positiveColor = 0

    override fun updateButtons() {
        super.updateButtons()
        // With a colour of 0, the OK button stays as super.updateButtons left it.
        if (positiveColor != 0) {
            okButton?.setTextColor(positiveColor)
        }
    }

    /**
     * Inflated with no parent; the returned DialogBinding carries the root view.
     */
    override fun getBinding(): DialogBinding {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_text, null)
        view.findViewById<TextView>(R.id.title_tv).text = builder.title
        view.findViewById<TextView>(R.id.content_tv).text = builder.message
        return DialogBinding(view)
    }
}
