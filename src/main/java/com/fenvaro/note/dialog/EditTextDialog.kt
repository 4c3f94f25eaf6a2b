package com.fenvaro.note.dialog

import a2.DialogBinding
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.fenvaro.note.dialog.base.BaseDialogFragment
import ruler.bubble.level.R

/**
 * A dialog that asks for a name: a title, an edit field filled with a default name and a clear
 * icon. OK hands the dialog and the typed name to the builder's callback, read when OK is
 * pressed; an empty name is refused.
 */
class EditTextDialog(private val builder: Builder) : BaseDialogFragment<DialogBinding>() {

    class Builder {
        @JvmField
        var title = ""

        /**
         * The name the field starts with.
         */
        @JvmField
        var defaultValue = ""

        /**
         * The clear icon's drawable, 0 for none.
         */
        @JvmField
        var iconRes = 0

        @JvmField
        var callback: ((EditTextDialog, String) -> Unit)? = null
    }

    var editText: EditText? = null

    /**
     * Set here so that OK runs confirm instead of dismissing. The dialog stays open until the
     * callback closes it.
     */
    init {
        okClickListener = { confirm() }
    }

    override fun getBinding(): DialogBinding {
        // Inflated without a parent, since the base dialog places it in its card.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_edit_text, null)
        view.findViewById<TextView>(R.id.title_tv).text = builder.title
        val edit = view.findViewById<EditText>(R.id.edit_text)
        edit.setText(builder.defaultValue)
        val clean = view.findViewById<ImageView>(R.id.clean_iv)
        // 0 keeps the icon the layout already has.
        if (builder.iconRes != 0) {
            clean.setImageResource(builder.iconRes)
        }
        clean.setOnClickListener { edit.setText("") }
        // Kept so that confirm reads the current text. It is null until the binding is built, and
        // null reads as empty.
        editText = edit
        return DialogBinding(view)
    }

    fun confirm() {
        val text = editText?.text?.toString().orEmpty()
        if (text.isEmpty()) {
            Toast.makeText(requireContext(), R.string.bubble_level_name_no_empty, Toast.LENGTH_SHORT).show()
        } else {
            builder.callback?.invoke(this, text)
        }
    }
}
