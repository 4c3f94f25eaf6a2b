/*
 * Builds a dialog whose content is a subclass-supplied binding wrapped in a rounded
 * MaterialCardView, with optional ok, cancel and neutral buttons. Callers set the text, colour and
 * listener fields before the dialog is created, because onCreateDialog reads them once. It builds
 * the window and card, then updateButtons looks up and styles the buttons, then bindClickListeners
 * attaches handlers, then onDialogReady runs for subclass setup. onStart sizes the window to 85%
 * of the screen width, and onDismiss forwards to dismissListener.
 */
package com.fenvaro.note.dialog.base

import a2.DialogBinding
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import c4.DialogCancelClickListener
import ruler.bubble.level.R
import com.google.android.material.card.MaterialCardView
import d4.DialogClickListener

abstract class BaseDialogFragment<V: DialogBinding> : DialogFragment() {
    /**
     * Read from getTheme() when the fragment is constructed and passed to AppCompatDialog in
     * onCreateDialog, so a change only counts if made before the dialog is created.
     */
    var dialogTheme: Int = getTheme()

    var okText = ""

    var cancelText = ""

    var neutralText = ""

    /**
     * In dp, converted to pixels with the card's display metrics, e.g. 18 at density 2.75 gives a
     * 49.5 px corner.
     */
    @JvmField
    var cardRadius: Float = 18f

    var cardBackgroundColor: Int = Color.WHITE

    var neutralTextColor: Int = Color.BLACK

    /**
     * When null, the cancel text uses the base_dialog_negative_button_text_color resource instead.
     */
    var negativeButtonColor: Int? = null

    var cardView: MaterialCardView? = null

    var appCompatDialog: AppCompatDialog? = null

    var okButton: TextView? = null

    var cancelButton: TextView? = null

    var neutralButton: TextView? = null

    var dismissListener: (() -> Unit)? = null

    var okClickListener: ((BaseDialogFragment<V>) -> Unit)? = null
    var cancelClickListener: ((BaseDialogFragment<V>) -> Unit)? = null

    abstract fun getBinding(): V

    open fun onDialogReady() {

    }

    open fun onDialogShown() {

    }

    open fun onDialogHidden() {

    }

    /**
     * The neutral handler goes through the field that updateButtons fills, so this must run after
     * updateButtons or the neutral button gets no listener; ok and cancel are looked up again
     * inside the card.
     */
    open fun bindClickListeners() {
        cardView?.run {
            findViewById<TextView?>(R.id.dialog_ok_bt)?.setOnClickListener(
                DialogClickListener(this@BaseDialogFragment, 0)
            )
            findViewById<TextView>(R.id.dialog_cancel_bt)?.setOnClickListener(
                DialogCancelClickListener(this@BaseDialogFragment, 1)
            )
        }

        neutralButton?.setOnClickListener(DialogClickListener(this, 1))
    }

    /**
     * An empty text leaves the layout's own label in place; only the neutral button is hidden by
     * an empty text, which sets it to GONE.
     */
    open fun updateButtons() {
        okButton = cardView?.findViewById(R.id.dialog_ok_bt)
        cancelButton = cardView?.findViewById(R.id.dialog_cancel_bt)
        neutralButton = cardView?.findViewById(R.id.dialog_neutral_bt)
        cancelButton?.setTextColor(negativeButtonColor ?:
            ContextCompat.getColor(requireContext(), R.color.base_dialog_negative_button_text_color))

        if (okText.isNotEmpty()) {
            okButton?.text = okText
            okButton?.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color))
        }

        if (cancelText.isNotEmpty()) {
            cancelButton?.text = cancelText
        }

        if (neutralText.isNotEmpty()) {
            neutralButton?.text = neutralText
            neutralButton?.setTextColor(neutralTextColor)
            neutralButton?.visibility = View.VISIBLE
        } else {
            neutralButton?.visibility = View.GONE
        }
    }

    /**
     * Returns this so calls can be chained; it only takes effect if called before the dialog is
     * created, since the text is applied in updateButtons.
     */
    fun setOkButton(
        name: String,
        listener: ((BaseDialogFragment<V>) -> Unit)?
    ): BaseDialogFragment<V> {
        okText = name
        this.okClickListener = listener
        return this
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        appCompatDialog = AppCompatDialog(requireActivity(), dialogTheme)
        // A no-argument ColorDrawable has color 0, fully transparent, so only the card's rounded
        // shape shows.
        appCompatDialog?.window?.setBackgroundDrawable(ColorDrawable())

        cardView = MaterialCardView(requireContext()).apply {
            cardElevation = 0f
            setCardBackgroundColor(this@BaseDialogFragment.cardBackgroundColor)
            radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                this@BaseDialogFragment.cardRadius,
                this.resources.displayMetrics
            )
            addView(getBinding().root.rootView)
        }.also { appCompatDialog?.setContentView(it) }

        updateButtons()

        bindClickListeners()

        onDialogReady()

        // Not null here because it was assigned at the top of this method.
        return appCompatDialog!!
    }

    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        dismissListener?.invoke()
    }

    final override fun onStart() {
        super.onStart()

        val metrics =  DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        // Width is 85% of the display width, e.g. 1080 px gives 918 px; the height follows the
        // content.
        appCompatDialog?.window?.setLayout(
            (metrics.widthPixels * 0.85).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
