/*
 * A list preference whose row shows a line of text describing its current value, and whose dialog
 * offers only an OK button. Six stored value names map to string resources, and any other value
 * shows empty text. onCreateView inflates the row and keeps it in infoView; onBindView fills the
 * text from getValue; setDefaultValue fills it from the default, so it needs onCreateView to have
 * run first.
 */
package ruler.bubble.level.weight;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ruler.bubble.level.R;

public class InfoListPreference extends ListPreference {
    public TextView infoText = null;
    public View infoView;

    public InfoListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_info_list);
    }

    @Override
    public final View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        // The view built by super is discarded, and this freshly inflated layout is kept and
        // returned instead.
        infoView = LayoutInflater.from(getContext()).inflate(R.layout.preference_info_list, parent, false);

        return infoView;
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
        String info = "";
        infoText = view.findViewById(R.id.current_info_tv);

        // getValue is dereferenced here, so a null value throws.
        if (getValue().equals("ANGLE")) {
            info = getContext().getString(R.string.bubble_level_angle);

        } else if (getValue().equals("INCLINATION")) {
            info = getContext().getString(R.string.bubble_level_inclination);
        } else if (getValue().equals("ROOF_PITCH")) {
            info = getContext().getString(R.string.bubble_level_roof_pitch);
        } else if (getValue().equals("LOW")) {
            info = getContext().getString(R.string.bubble_level_viscosity_low);
        } else if (getValue().equals("MEDIUM")) {
            info = getContext().getString(R.string.bubble_level_viscosity_medium);
        } else if (getValue().equals("HIGH")) {
            info = getContext().getString(R.string.bubble_level_viscosity_high);
        }

        infoText.setText(info);
    }

    @Override
    public final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // The negative button gets an empty label and no listener, and the OK button has a null
        // listener, so pressing it only closes the dialog.
        builder.setNegativeButton("", null);
        builder.setPositiveButton(android.R.string.ok, null);
    }

    @Override
    public final void setDefaultValue(Object defaultValue) {
        super.setDefaultValue(defaultValue);
        String info = "";
        // Same mapping as onBindView, but written through infoView, which is null until
        // onCreateView has run.
        if (defaultValue.equals("ANGLE")) {
            info = getContext().getString(R.string.bubble_level_angle);

        } else if (defaultValue.equals("INCLINATION")) {
            info = getContext().getString(R.string.bubble_level_inclination);
        } else if (defaultValue.equals("ROOF_PITCH")) {
            info = getContext().getString(R.string.bubble_level_roof_pitch);
        } else if (defaultValue.equals("LOW")) {
            info = getContext().getString(R.string.bubble_level_viscosity_low);
        } else if (defaultValue.equals("MEDIUM")) {
            info = getContext().getString(R.string.bubble_level_viscosity_medium);
        } else if (defaultValue.equals("HIGH")) {
            info = getContext().getString(R.string.bubble_level_viscosity_high);
        }
        TextView currentInfoText = infoView.findViewById(R.id.current_info_tv);
        currentInfoText.setText(info);
    }

    @Override
    public final Dialog getDialog() {
        return super.getDialog();
    }
}
