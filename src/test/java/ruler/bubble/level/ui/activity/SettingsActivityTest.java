/*
 * Checks the settings screen. Picking the third display-type choice stores "ROOF_PITCH" under
 * "preference_display_type" and updates that row's summary. A level screen built afterwards shows
 * roof pitch. A separate test checks that the toolbar's back button finishes the settings screen.
 */
package ruler.bubble.level.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ruler.bubble.level.R;
import ruler.bubble.level.config.DisplayType;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void choosingADisplayTypeStoresItWhereTheLevelReadsIt() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Lets the preference fragment attach and bind its rows before the list is used.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.prefences.getView().findViewById(android.R.id.list);
        // Measuring and laying out the list gives it child rows, so getChildAt(0) is the
        // display-type row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // The first row is the display type; a tap opens its choices, the third is roof pitch.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        // Position 2 is the third choice, roof pitch.
        choices.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ROOF_PITCH", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("preference_display_type", "ANGLE"));
        // Laid out again so the first row rebinds and shows the new choice.
        list.layout(0, 0, 1080, 1920);
        TextView info = list.getChildAt(0).findViewById(R.id.current_info_tv);
        assertEquals(activity.getString(R.string.bubble_level_roof_pitch), info.getText().toString());

        // The level's painter, made when its surface next starts, shows roof pitch.
        BubbleActivity level = Robolectric.buildActivity(BubbleActivity.class).setup().get();
        // Robolectric creates no real surface, so the surface callback is called by hand; the
        // painter is built there and reads the stored display type.
        level.levelView.surfaceCreated(level.levelView.getHolder());
        assertEquals(DisplayType.ROOF_PITCH, level.levelView.getPainter().displayType);
    }

    @Test
    public void toolbarBackFinishesTheScreen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation button is taken as an ImageButton child of the toolbar, the last one
        // found. If none is found, back stays null and the click throws.
        View back = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                back = toolbar.getChildAt(i);
            }
        }

        back.performClick();

        assertTrue(activity.isFinishing());
    }
}
