/*
 * Provides a base for menu-style dialogs. bindViews looks up optional positive, negative and
 * neutral cards and texts in rootView. bindClickListeners gives each card a DialogClickListener
 * with index 0, 1 or 2. setMessage uses the positive card to show text or hides it.
 */
package com.fenvaro.tools.dialog

import adapter.MenuAdapter
import android.view.View
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import listeners.DialogClickListener

abstract class BaseMenuDialogFragment : BaseDialogFragment() {
    var positiveLayout: MaterialCardView? = null
    var positiveText: TextView? = null
    var negativeLayout: MaterialCardView? = null
    var neutralLayout: MaterialCardView? = null
    var neutralText: TextView? = null
    var menuAdapter: MenuAdapter? = null

    var listener: ((Int) -> Unit)? = null

    /**
     * The layout fields start null, so no listener is attached unless bindViews has already filled
     * them.
     */
    override fun bindClickListeners() {
        // The index tells the shared listener type which button was pressed: 0 positive, 1
        // negative, 2 neutral.
        positiveLayout?.setOnClickListener(DialogClickListener(this, 0))
        negativeLayout?.setOnClickListener(DialogClickListener(this, 1))
        neutralLayout?.setOnClickListener(DialogClickListener(this, 2))
    }

    override fun bindViews() {
        // Each lookup yields null when rootView is null or the layout lacks that ID.
        positiveLayout = rootView?.findViewById(R.id.dialog_positive_layout)
        positiveText = rootView?.findViewById(R.id.dialog_positive_tv)
        negativeLayout = rootView?.findViewById(R.id.dialog_negative_layout)
        rootView?.findViewById<TextView>(R.id.dialog_negative_tv)
        neutralLayout = rootView?.findViewById(R.id.dialog_neutral_layout)
        neutralText = rootView?.findViewById(R.id.dialog_neutral_tv)
    }

    fun setMessage(message: String?) {
        // A null or empty message hides both the card and its text.
        if (message.isNullOrEmpty()) {
            positiveLayout?.visibility = View.GONE
            positiveText?.visibility = View.GONE
        } else {
            positiveText?.text = message
            positiveLayout?.visibility = View.VISIBLE
            positiveText?.visibility = View.VISIBLE
        }
    }
}
