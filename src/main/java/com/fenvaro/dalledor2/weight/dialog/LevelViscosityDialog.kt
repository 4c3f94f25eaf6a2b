/*
 * Dialog for choosing viscosity: low, medium or high. initView checks that the three radio
 * buttons, the group and the title exist, keeps only the group in a ViscosityBinding and checks
 * the button matching the stored "preference_viscosity" value. bindClickListeners then attaches a
 * CheckedChangeListener with index 1, sharing that class with LevelDisplayDialog.
 */
package com.fenvaro.dalledor2.weight.dialog

import android.preference.PreferenceManager
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.fenvaro.dalledor2.R
import com.fenvaro.tools.dialog.BaseMenuDialogFragment
import com.facebook.internal.y_2
import radio.CheckedChangeListener
import viscosity.ViscosityBinding

class LevelViscosityDialog : BaseMenuDialogFragment() {
    var binding: ViscosityBinding? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_level_viscosity
    }

    override fun initView(containerView: View) {
        // Looks up the required child views; throws if one of them is missing
        var viewId = R.id.high_rb
        if ((y_2.q(viewId, containerView) as RadioButton?) != null) {
            viewId = R.id.low_rb
            if ((y_2.q(viewId, containerView) as RadioButton?) != null) {
                viewId = R.id.medium_rb
                if ((y_2.q(viewId, containerView) as RadioButton?) != null) {
                    viewId = R.id.rb_layout
                    val group = y_2.q(viewId, containerView) as RadioGroup?
                    if (group != null) {
                        viewId = R.id.title_tv
                        if ((y_2.q(viewId, containerView) as AppCompatTextView?) != null) {
                            // Fails with ClassCastException if the root is not a
                            // LinearLayoutCompat.
                            containerView as LinearLayoutCompat
                            binding = ViscosityBinding(group)
                            // A missing key reads as "MEDIUM".
                            val type =  PreferenceManager.getDefaultSharedPreferences(requireContext()).getString(
                                "preference_viscosity", "MEDIUM")
                            // The comparison is case-sensitive: "LOW" and "HIGH" select their
                            // buttons, and anything else, including unknown strings, selects
                            // medium_rb.
                            binding?.let {
                                (it.rbLayout as RadioGroup).check(
                                    if ("LOW" == type) R.id.low_rb else if ("HIGH" == type) R.id.high_rb else R.id.medium_rb
                                )
                            }
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + containerView.resources.getResourceName(viewId)
        )
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        // When this runs after initView, the initial check made there does not reach this
        // listener.
        binding?.let {
            (it.rbLayout as RadioGroup).setOnCheckedChangeListener(
                CheckedChangeListener(this, 1)
            )
        }
    }

    override fun bindViews() {
        super.bindViews()
        setMessage(null)
    }
}
