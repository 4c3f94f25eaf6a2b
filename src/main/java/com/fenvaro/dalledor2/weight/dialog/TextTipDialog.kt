/*
 * Tip dialog with a title and content text. Unlike the other dialogs here, it binds its views in
 * bindViews, reading the base class's containerView rather than a passed-in view. setContentText
 * and setTitleText write through that binding, so calls made before binding, or when the container
 * was null, do nothing.
 */
package com.fenvaro.dalledor2.weight.dialog

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.fenvaro.dalledor2.R
import com.fenvaro.tools.dialog.BaseMenuDialogFragment
import com.facebook.internal.y_2
import com.google.android.material.textview.MaterialTextView
import texttip.TextTipBinding

class TextTipDialog : BaseMenuDialogFragment() {
    var binding: TextTipBinding? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_text_tip
    }

    override fun bindViews() {
        super.bindViews()
        val view = containerView
        // When containerView is null, no binding is created and no exception is thrown.
        if (view != null) {
            // Looks up the required child views; throws if one of them is missing
            var viewId = R.id.content_tv
            val contentTv = y_2.q(viewId, view) as MaterialTextView?
            if (contentTv != null) {
                viewId = R.id.title_tv
                val titleTv = y_2.q(viewId, view) as MaterialTextView?
                if (titleTv != null) {
                    // Fails with ClassCastException if the root is not a LinearLayoutCompat.
                    view as LinearLayoutCompat
                    binding = TextTipBinding(contentTv, titleTv, 18, false)
                    return
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(viewId)
            )
        }
    }

    fun setContentText(content: String) {
        binding?.let {
            (it.contentTv as MaterialTextView?)?.text = content
        }

    }

    /**
     * A null or empty title hides the title view; any other value sets the text and makes it
     * visible again.
     */
    fun setTitleText(string:String?){
        if (string.isNullOrEmpty()){
            binding?.let {
                (it.titleTv as MaterialTextView?)?.visibility = View.GONE
            }
            return
        }
        binding?.let {
            (it.titleTv as MaterialTextView?)?.text = string
        }
        binding?.let {
            (it.titleTv as MaterialTextView?)?.visibility = View.VISIBLE
        }
    }
}
