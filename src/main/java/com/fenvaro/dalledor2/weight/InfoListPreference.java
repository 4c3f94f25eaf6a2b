/*
 * Shows a list preference whose row uses its own layout, with a TextView giving a localized label
 * for the chosen value. The value codes ANGLE, INCLINATION, ROOF_PITCH, LOW, MEDIUM and HIGH each
 * map to a string resource, and any other value gives an empty label. onCreateView inflates the
 * row and keeps it in infoView, which setDefaultValue needs before it can write its label;
 * onBindView refreshes the label from the stored value each time the row is bound.
 */
package com.fenvaro.dalledor2.weight;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvaro.dalledor2.R;

import java.util.Objects;

public class InfoListPreference extends ListPreference {
    public TextView infoText;
    public View infoView;

    public InfoListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.infoText = null;
        setLayoutResource(R.layout.preference_info_list);
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
        // The TextView is looked up again on every bind because rows can be rebound with new
        // views.
        this.infoText = (TextView) view.findViewById(R.id.current_info_tv);
        String value;
        if (getValue().equals("ANGLE")) {
            value = getContext().getString(R.string.bubble_level_angle);
        } else if (getValue().equals("INCLINATION")) {
            value = getContext().getString(R.string.bubble_level_inclination);
        } else if (getValue().equals("ROOF_PITCH")) {
            value = getContext().getString(R.string.bubble_level_roof_pitch);
        } else if (getValue().equals("LOW")) {
            value = getContext().getString(R.string.bubble_level_viscosity_low);
        } else if (getValue().equals("MEDIUM")) {
            value = getContext().getString(R.string.bubble_level_viscosity_medium);
        } else if (getValue().equals("HIGH")) {
            value = getContext().getString(R.string.bubble_level_viscosity_high);
        } else {
            value = "";
        }
        infoText.setText(value);
    }

    @Override
    public final View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        // The view made by the super call is discarded and replaced by a fresh inflation of
        // preference_info_list.
        this.infoView = LayoutInflater.from(getContext()).inflate(R.layout.preference_info_list, parent, false);
        return infoView;
    }

    @Override
    public final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // The negative button gets empty text with no listener, and the positive button uses the
        // system OK text with no listener.
        builder.setNegativeButton("", null);
        builder.setPositiveButton(android.R.string.ok, null);
    }

    /**
     * The body is empty and does not call super, so the superclass click handling never runs.
     */
    @Override
    public final void onClick() {
    }

    @Override
    public final void setDefaultValue(Object defaultValue) {
        super.setDefaultValue(defaultValue);
        Objects.toString(defaultValue);
        String value;
        if (defaultValue.equals("ANGLE")) {
            value = getContext().getString(R.string.bubble_level_angle);
        } else if (defaultValue.equals("INCLINATION")) {
            value = getContext().getString(R.string.bubble_level_inclination);
        } else if (defaultValue.equals("ROOF_PITCH")) {
            value = getContext().getString(R.string.bubble_level_roof_pitch);
        } else if (defaultValue.equals("LOW")) {
            value = getContext().getString(R.string.bubble_level_viscosity_low);
        } else if (defaultValue.equals("MEDIUM")) {
            value = getContext().getString(R.string.bubble_level_viscosity_medium);
        } else if (defaultValue.equals("HIGH")) {
            value = getContext().getString(R.string.bubble_level_viscosity_high);
        } else {
            value = "";
        }
        // infoView is assigned only in onCreateView, so this lookup needs the row to have been
        // created first.
        TextView infoTextView = (TextView) infoView.findViewById(R.id.current_info_tv);
        infoTextView.setText(value);
    }

}
