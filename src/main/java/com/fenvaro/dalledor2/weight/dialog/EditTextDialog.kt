/*
 * Dialog fragment with a title, an input field and a clear icon. initView finds the three child
 * views and keeps them in an EditTextBinding. bindClickListeners needs that binding to attach the
 * clear action, a text watcher and fmListener; if the binding is still null, each let block is
 * skipped. bindViews starts with the confirm control gray and disabled. setInputText writes the
 * text right away and posts a follow-up runnable 200 ms later.
 */
package com.fenvaro.dalledor2.weight.dialog

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvaro.dalledor2.R
import com.fenvaro.tools.dialog.BaseMenuDialogFragment
import com.facebook.internal.y_2
import com.google.android.material.search.i_2
import edittext.EditTextBinding
import listeners.ClickCallback
import listeners.IndexedCallback
import tasks.TextSetRunnable

class EditTextDialog : BaseMenuDialogFragment() {
    var dialogBinding: EditTextBinding? = null
    var contentBinding: ((String) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_edit_text
    }

    override fun initView(containerView: View) {
        // Looks up the required child views; throws if one of them is missing
        var viewId = R.id.clean_iv
        val cleanIv = y_2.q(viewId, containerView) as AppCompatImageView?
        if (cleanIv != null) {
            viewId = R.id.edit_text
            val editText = y_2.q(viewId, containerView) as AppCompatEditText?
            if (editText != null) {
                viewId = R.id.title_tv
                val titleTv = y_2.q(viewId, containerView) as AppCompatTextView?
                if (titleTv != null) {
                    // Fails with ClassCastException if the layout root is not a ConstraintLayout.
                    containerView as ConstraintLayout
                    dialogBinding = EditTextBinding(cleanIv, editText, titleTv)
                    // Title and input text use the same dialog title color.
                    titleTv.setTextColor(requireContext().getColor(R.color.base_dialog_title_text_color))
                    editText.setTextColor(requireContext().getColor(R.color.base_dialog_title_text_color))
                    return
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + containerView.resources.getResourceName(viewId)
        )
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        dialogBinding?.let {
            (it.cleanIv as AppCompatImageView).setOnClickListener(
                ClickCallback(it, 6)
            )
        }
        // The text watcher gets this dialog and index 1.
        dialogBinding?.let { binding ->
            (binding.editText as AppCompatEditText).addTextChangedListener(i_2(this, 1))
        }
        // Replaces the base class's fmListener with an IndexedCallback on this dialog, index 3.
        fmListener = IndexedCallback(this, 3)
    }

    override fun bindViews() {
        super.bindViews()
        updateConfirmState(true)
    }

    /**
     * true gives gray text and a disabled positive layout; false gives main_color and enables it.
     * The safe calls skip views the base class has not created.
     */
    fun updateConfirmState(empty: Boolean) {
        val textColor = if (empty) Color.GRAY else requireContext().getColor(R.color.main_color)
        positiveText?.setTextColor(textColor)
        positiveLayout?.isEnabled = !empty
    }

    fun setInputText(text:String) {
       dialogBinding?.let {
           val editText = it.editText as AppCompatEditText
           editText.setText(text)
           // The runnable gets the same edit text, text and binding, and runs 200 ms after the
           // immediate setText.
           editText.postDelayed(
               TextSetRunnable(editText, text, it, 6),
               200L
           )
       }
    }

    /**
     * A null or empty title hides the title view. Any other value sets the text and makes it
     * visible. Calls made before initView do nothing, because the binding is still null.
     */
    fun setTitleText(string:String?){
        if (string.isNullOrEmpty()){
            dialogBinding?.let {
                (it.titleTv as AppCompatTextView?)?.visibility = View.GONE
            }
            return
        }
        dialogBinding?.let {
            (it.titleTv as AppCompatTextView?)?.text = string
        }
        dialogBinding?.let {
            (it.titleTv as AppCompatTextView?)?.visibility = View.VISIBLE
        }
    }
}
