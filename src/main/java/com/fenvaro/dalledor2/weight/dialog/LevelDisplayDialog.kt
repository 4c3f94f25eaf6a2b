/*
 * Dialog for choosing how the level is displayed: angle, inclination or roof pitch. initView
 * confirms that all five required child views exist, wraps the radio group in a DisplayTypeBinding
 * and checks the button matching the stored "preference_display_type" value. bindClickListeners
 * then attaches a CheckedChangeListener with index 0, sharing that class with
 * LevelViscosityDialog.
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
import displaytype.DisplayTypeBinding
import radio.CheckedChangeListener
import settings.PositionListener

class LevelDisplayDialog : BaseMenuDialogFragment() {
    var positionListener: PositionListener? = null
    var groupBinding: DisplayTypeBinding? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_level_display_type
    }

    override fun initView(containerView: View) {
        // Looks up the required child views; throws if one of them is missing
        var viewId = R.id.angle_rb
        // The radio buttons and the title are looked up only to confirm they exist; only the group
        // goes into the binding.
        if ((y_2.q(viewId, containerView) as RadioButton?) != null) {
            viewId = R.id.inclination_rb
            if ((y_2.q(viewId, containerView) as RadioButton?) != null) {
                viewId = R.id.rb_layout
                val group = y_2.q(viewId, containerView) as RadioGroup?
                if (group != null) {
                    viewId = R.id.roof_pitch_rb
                    if ((y_2.q(viewId, containerView) as RadioButton?) != null) {
                        viewId = R.id.title_tv
                        if ((y_2.q(viewId, containerView) as AppCompatTextView?) != null) {
                            // Fails with ClassCastException if the root is not a
                            // LinearLayoutCompat.
                            containerView as LinearLayoutCompat
                            groupBinding = DisplayTypeBinding(group, 10)
                            // A missing key reads as "ANGLE".
                            val type = PreferenceManager.getDefaultSharedPreferences(requireContext())
                                .getString("preference_display_type", "ANGLE")
                            // The comparison is case-sensitive: "INCLINATION" and "ROOF_PITCH"
                            // select their buttons, and every other value, including "ANGLE" and
                            // unknown strings, selects angle_rb.
                            groupBinding?.let {
                                (it.rbLayout as RadioGroup).check(
                                    if ("INCLINATION" == type) R.id.inclination_rb else if ("ROOF_PITCH" == type) R.id.roof_pitch_rb else R.id.angle_rb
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
        // When this runs after initView, the initial check made there happens before the listener
        // exists and does not reach it.
        groupBinding?.let {
            (it.rbLayout as RadioGroup).setOnCheckedChangeListener(
                CheckedChangeListener(this, 0)
            )
        }
    }

    override fun bindViews() {
        super.bindViews()
        setMessage(null)
    }
}
