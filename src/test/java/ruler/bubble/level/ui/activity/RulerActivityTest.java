/*
 * Tests the flat ruler screen opened with "type" 2. Because the ruler view only has points once it
 * has a size, every activity is built through start(), which lays the view out at 800 by 1000
 * pixels. One test widens the shape by dragging a handle, saves it as a named record, checks the
 * stored type, size and unit, and reopens it locked with the same size. The other switches units
 * from the popup and checks the converted width.
 */
package ruler.bubble.level.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import database.ModelDatabase;
import ruler.bubble.level.R;
import ruler.bubble.level.view.RulerView;

@RunWith(RobolectricTestRunner.class)
public class RulerActivityTest {

    /**
     * The application context; the database helpers and the popup lookup both go through it, so
     * records saved by the activity are visible here.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    private PopupWindow popup() {
        return shadowOf((Application) context).getLatestPopupWindow();
    }

    /**
     * Robolectric gives the ruler view no real size, so it is measured and laid out by hand; its
     * handle points and width depend on that size.
     */
    private static RulerActivity start(Intent intent) {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class, intent).setup().get();
        RulerView view = activity.rulerView;
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 1000);
        return activity;
    }

    /**
     * One down, one move and one up, 10 ms apart, so a single jump moves the touched handle from
     * (fromX, fromY) to (toX, toY); each event is recycled after dispatch.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        for (MotionEvent event : new MotionEvent[]{MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, fromX, fromY, 0),
                MotionEvent.obtain(0L, 10L, MotionEvent.ACTION_MOVE, toX, toY, 0), MotionEvent.obtain(0L, 20L, MotionEvent.ACTION_UP, toX, toY, 0)}) {
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void aSavedShapeIsAFlatRecordThatReopensLocked() {
        RulerActivity activity = start(new Intent(context, RulerActivity.class).putExtra("type", 2));
        float width = activity.rulerView.getW();
        // Index 2 of the shape's points is the right-hand handle; moving it 50 px to the right
        // must make the width grow.
        android.graphics.PointF right = activity.rulerView.state.points.get(2);
        drag(activity.rulerView, right.x, right.y, right.x + 50f, right.y);
        assertTrue(activity.rulerView.getW() > width);

        activity.clickModel(null);
        // The name dialog is shown through a fragment transaction, which only commits once the
        // main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("EditTextDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.edit_text)).setText("Table");
        dialog.getDialog().findViewById(R.id.dialog_ok_bt).performClick();

        // The store is empty at the start of each test, so the first record is the one just saved.
        ModelDatabase.RecordEntry record = ModelDatabase.loadAll(context).get(0);
        assertEquals(2, record.type);
        assertEquals(activity.rulerView.getW(), record.valueX, 0.001f);
        assertEquals(activity.rulerView.getH(), record.valueY, 0.001f);
        assertEquals("CM", record.unit);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        RulerActivity.start(activity, record.type, record.getJson(), true);
        // RulerActivity.start opens the screen for a result, so the intent comes from the
        // for-result queue.
        Intent reopen = shadowOf(activity).getNextStartedActivityForResult().intent;
        RulerActivity reopened = start(reopen);
        assertEquals(record.valueX, reopened.rulerView.getW(), 0.001f);
        assertEquals(record.valueY, reopened.rulerView.getH(), 0.001f);
        assertTrue(reopened.rulerView.locked);
    }

    @Test
    public void theUnitPopupSwitchesTheUnit() {
        RulerActivity activity = start(new Intent(context, RulerActivity.class).putExtra("type", 2));
        float centimetres = activity.rulerView.getW();

        activity.clickUnits(activity.unitsIcon);
        popup().getContentView().findViewById(R.id.popup_ruler_unit_in).performClick();
        assertEquals("IN", activity.rulerView.getUnit());
        // Converting to inches divides the centimetre width by 2.54, e.g. 25.4 cm becomes 10 in.
        assertEquals(centimetres / 2.54f, activity.rulerView.getW(), 0.001f);

        activity.clickUnits(activity.unitsIcon);
        popup().getContentView().findViewById(R.id.popup_ruler_unit_mm).performClick();
        assertEquals("MM", activity.rulerView.getUnit());
        // Millimetres come to ten times the original centimetre width, e.g. 25.4 cm becomes 254
        // mm, even after the detour through inches; the wider tolerance suits the larger number.
        assertEquals(centimetres * 10f, activity.rulerView.getW(), 0.01f);
    }
}
