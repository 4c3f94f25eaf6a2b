/*
 * Robolectric tests that drive BeelineRulerActivity through its views: touches on the ruler layout
 * set a measured length, and clicks on the save, lock, unit and determine controls act on it.
 * Every step that can post work is followed by draining the main looper, so dialog fragments and
 * saves have settled before the test reads them. Saved records are read back with
 * ModelDatabase.loadAll, and a record's JSON is fed back as the "json" extra to reopen the ruler.
 */
package ruler.bubble.level.ui.activity.ruler.beeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;

import com.fenvaro.ruler.beeline.BeelineRulerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

import database.ModelDatabase;
import ruler.bubble.level.R;

@RunWith(RobolectricTestRunner.class)
public class BeelineRulerActivityTest {

    /**
     * Runs the activity through setup() and then drains the looper; a null intent opens a fresh
     * ruler, while an intent carrying "json" reopens a saved record.
     */
    private static BeelineRulerActivity open(Intent intent) {
        BeelineRulerActivity activity = Robolectric.buildActivity(BeelineRulerActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs every task queued on the main looper, so a dialog fragment committed by a click is
     * attached before it is looked up by tag.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BeelineRulerLayout ruler(Activity activity) {
        return activity.findViewById(R.id.beeline_ruler_layout);
    }

    /**
     * One single-pointer event at x 10 and the given y, with down time and event time both set to
     * now; it goes through dispatchTouchEvent, so the layout's own dispatch and interception take
     * part.
     */
    private static void touch(BeelineRulerLayout ruler, int action, float y) {
        long now = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    /**
     * A down and an up at the same y, with no move in between.
     */
    private static void tap(BeelineRulerLayout ruler, float y) {
        touch(ruler, MotionEvent.ACTION_DOWN, y);
        touch(ruler, MotionEvent.ACTION_UP, y);
    }

    /**
     * Idles first so the fragment exists; a tag with no fragment makes this throw a
     * NullPointerException, which fails the test.
     */
    private static Dialog shown(BeelineRulerActivity activity, String tag) {
        idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * Clicks save, types the name into the EditTextDialog, confirms it, then idles so the save and
     * any follow-up dialog have settled.
     */
    private static void saveAs(BeelineRulerActivity activity, String name) {
        activity.findViewById(R.id.iv_save).performClick();
        Dialog dialog = shown(activity, "EditTextDialog");
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(name);
        dialog.findViewById(R.id.dialog_ok_bt).performClick();
        idle();
    }

    /**
     * Reads, through the shadow, the resource id the ImageView's drawable was created from, so the
     * icon can be compared with a mipmap id.
     */
    private static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aLengthSetOnTheRulerSavesAsAStraightRecordAndReopensFromItsJson() {
        BeelineRulerActivity activity = open(null);
        tap(ruler(activity), 200);
        String length = ruler(activity).getMeasureText();
        assertFalse(length.isEmpty());

        saveAs(activity, "Shelf");
        // With an empty database the new record is at index 0.
        ModelDatabase.RecordEntry record = ModelDatabase.loadAll(activity).get(0);
        assertEquals("Shelf", record.getName());
        // Type 1 is what a record saved from this ruler carries, and valueY is expected to equal
        // the layout's scale height exactly.
        assertEquals(1, record.type);
        assertEquals(ruler(activity).getScaleHeight(), record.valueY, 0f);
        assertEquals("CM", record.unit);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Reopening from the saved JSON must show the same text and must start locked.
        BeelineRulerActivity reopened = open(new Intent().putExtra("json", record.getJson()));
        assertEquals(length, ruler(reopened).getMeasureText());
        assertTrue(ruler(reopened).rulerLocked);
    }

    @Test
    public void aTakenNameIsOverwrittenOnlyAfterAsking() {
        BeelineRulerActivity activity = open(null);
        tap(ruler(activity), 200);
        float first = ruler(activity).getScaleHeight();
        saveAs(activity, "Shelf");
        tap(ruler(activity), 300);
        saveAs(activity, "Shelf");
        // The second save hit a taken name, so the stored height is still the first one until the
        // question is answered.
        assertEquals(first, ModelDatabase.loadAll(activity).get(0).valueY, 0f);

        // Confirming the TextDialog overwrites in place: one record remains, now holding the
        // height from the tap at 300.
        shown(activity, "TextDialog").findViewById(R.id.dialog_ok_bt).performClick();
        List<ModelDatabase.RecordEntry> records = ModelDatabase.loadAll(activity);
        assertEquals(1, records.size());
        assertEquals(ruler(activity).getScaleHeight(), records.get(0).valueY, 0f);
    }

    @Test
    public void lockStopsTheRulerMoving() {
        BeelineRulerActivity activity = open(null);
        BeelineRulerLayout ruler = ruler(activity);
        tap(ruler, 200);
        String length = ruler.getMeasureText();
        activity.findViewById(R.id.iv_lock_ruler).performClick();
        // Locking swaps the icon to the lock mipmap.
        assertEquals(R.mipmap.common_ic05_lock, icon(activity, R.id.iv_lock_ruler));

        // Neither a tap nor a drag from 400 up to 100 may change the text or scroll the layout
        // once it is locked.
        tap(ruler, 300);
        touch(ruler, MotionEvent.ACTION_DOWN, 400);
        touch(ruler, MotionEvent.ACTION_MOVE, 300);
        touch(ruler, MotionEvent.ACTION_MOVE, 100);
        touch(ruler, MotionEvent.ACTION_UP, 100);
        assertEquals(length, ruler.getMeasureText());
        assertEquals(0, ruler.getScrollY());
    }

    @Test
    public void aUnitChangeChangesTheShownUnit() {
        BeelineRulerActivity activity = open(null);
        BeelineRulerLayout ruler = ruler(activity);
        tap(ruler, 200);
        float centimetres = ruler.getScaleHeight();

        activity.findViewById(R.id.iv_units_ruler).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is invoked directly with item id 2, which selects millimetres;
        // String.format uses the default locale, e.g. 5.0 cm gives "50.00 MM".
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        assertEquals(String.format("%.2f MM", centimetres * 10), ruler.getMeasureText());
        assertEquals(R.mipmap.common_ic02_mm, icon(activity, R.id.iv_units_ruler));
    }

    @Test
    public void keepMeasuringMovesTheLineToTheTopAndLocks() {
        BeelineRulerActivity activity = open(null);
        BeelineRulerLayout ruler = ruler(activity);
        tap(ruler, 300);
        activity.findViewById(R.id.determine_button).performClick();
        shown(activity, "dialog_ruler_determine").findViewById(R.id.dialog_ok_bt).performClick();
        idle();
        // The scroll equals the y of the tap, 300, which puts the measured line at the top; the
        // ruler is then locked.
        assertEquals(300, ruler.getScrollY());
        assertTrue(ruler.rulerLocked);
    }
}
