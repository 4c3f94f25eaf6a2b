/*
 * Robolectric tests that drive BubbleActivity with synthetic accelerometer events and then read
 * its LevelView, the view's LevelPainter, the default preferences, toasts and ModelDatabase. start
 * registers a shadow accelerometer and resumes the activity, then calls surfaceCreated by hand.
 * tilt sends gravity for a device lying flat and rolled by an angle. dialog and click idle the
 * main looper so that dialog fragments are attached and work posted by the click handlers has run.
 * The tests cover calibration and reset, locking by button and by tapping the reading, saving with
 * a confirmation before overwriting, and reopening a saved reading.
 */
package ruler.bubble.level.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import database.ModelDatabase;
import drawing.LevelPainter;
import ruler.bubble.level.R;
import ruler.bubble.level.orientation.Orientation;
import ruler.bubble.level.weight.LevelView;

@RunWith(RobolectricTestRunner.class)
public class BubbleActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    private BubbleActivity start(Intent intent) {
        // The accelerometer is added to the application's SensorManager before create and to the
        // activity's own manager after it, so the sensor is listed whichever service the activity
        // uses before it reaches resume.
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        ActivityController<BubbleActivity> controller = Robolectric.buildActivity(BubbleActivity.class, intent).create();
        shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        BubbleActivity activity = controller.start().resume().visible().get();
        // What the system does once the level's surface exists.
        activity.levelView.surfaceCreated(activity.levelView.getHolder());
        return activity;
    }

    /** The device lying flat, turned by the angle about its long axis: a roll of that angle. */
    private void tilt(float degrees) {
        double radians = Math.toRadians(degrees);
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(accelerometer).setTimestamp(1L)
                .setValues(new float[]{(float) (9.81 * Math.sin(radians)), 0f, (float) (9.81 * Math.cos(radians))}).build();
        // The event goes straight to the registered listeners, so the assertions after a tilt see
        // its reading without idling.
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(event);
    }

    private static DialogFragment dialog(BubbleActivity activity, String tag) {
        // DialogFragment.show commits its transaction asynchronously, so findFragmentByTag would
        // miss the dialog until the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The tag is the failure message, so it names which dialog did not appear.
        assertNotNull(tag, dialog);
        return dialog;
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theReadingFollowsTheSensorAndCalibrationTakesItBackToZero() {
        BubbleActivity activity = start(new Intent(context, BubbleActivity.class));

        tilt(3f);
        assertEquals(Orientation.LANDING, activity.levelView.getOrientation());
        // No offsets are stored yet, so the raw 3 degrees reaches both the view and the painter.
        assertEquals(3f, activity.levelView.roll, 0.01f);
        assertEquals(3f, activity.levelView.getPainter().currentRoll, 0.01f);

        activity.findViewById(R.id.calibration_iv).performClick();
        // OK in the calibration dialog arms calibration, and the next reading becomes the LANDING
        // offsets stored under roll. plus the orientation name.
        click(dialog(activity, "dialog_permission_storage"), R.id.dialog_ok_bt);
        tilt(3f);
        // The new 3-degree reading minus the stored 3-degree offset gives 0.
        assertEquals(0f, activity.levelView.roll, 0.01f);
        assertEquals(3f, PreferenceManager.getDefaultSharedPreferences(context).getFloat("roll.LANDING", 0f), 0.01f);
        assertEquals(context.getString(R.string.bubble_level_calibrate_saved), ShadowToast.getTextOfLatestToast());

        // Reset drops the stored offsets.
        activity.findViewById(R.id.calibration_iv).performClick();
        // Cancel in the same dialog takes the reset path, so afterwards the raw 3 degrees shows
        // again.
        click(dialog(activity, "dialog_permission_storage"), R.id.dialog_cancel_bt);
        tilt(3f);
        assertEquals(3f, activity.levelView.roll, 0.01f);
        assertEquals(context.getString(R.string.bubble_level_calibrate_restored), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockFreezesTheShownReading() {
        BubbleActivity activity = start(new Intent(context, BubbleActivity.class));
        tilt(3f);

        // The lock is taken at 3 degrees, so the 8-degree event that follows must leave both the
        // painter's shown roll and savedRoll at 3.
        activity.findViewById(R.id.iv_lock_ruler).performClick();
        tilt(8f);

        assertTrue(activity.levelView.getLockStatu());
        assertEquals(3f, activity.levelView.getPainter().currentRoll, 0.01f);
        assertEquals(3f, activity.levelView.savedRoll, 0.01f);
    }

    private static void tap(LevelView level, float x, float y) {
        // obtain takes downTime, eventTime, action, x, y and metaState; a down and an up 10 ms
        // apart at one point make a plain tap.
        level.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        level.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTapOnTheShownReadingTogglesTheLock() {
        BubbleActivity activity = start(new Intent(context, BubbleActivity.class));
        tilt(3f);
        LevelView level = activity.levelView;
        // This gives the view a size of 400 by 900 so the painter lays out its info box; x = 200
        // is the horizontal centre.
        level.surfaceChanged(level.getHolder(), 0, 400, 900);
        LevelPainter painter = level.getPainter();
        float readingY = (painter.infoTop + painter.infoBottom) / 2f;

        // The taps land a quarter of the info width to either side of the centre at the box's
        // vertical middle, both within the reading.
        tap(level, 200 - painter.infoWidth / 4f, readingY);
        assertTrue(level.getLockStatu());
        tap(level, 200 + painter.infoWidth / 4f, readingY);
        assertFalse(level.getLockStatu());
        // On the level itself, away from the reading.
        tap(level, 200, 450);
        assertFalse(level.getLockStatu());
    }

    @Test
    public void saveStoresALevelRecordAndATakenNameAsksBeforeOverwriting() throws Exception {
        BubbleActivity activity = start(new Intent(context, BubbleActivity.class));
        tilt(2f);

        // A first save under a fresh name writes one record of type 3 with no further dialog and
        // sets RESULT_OK on the activity.
        activity.findViewById(R.id.save_iv).performClick();
        DialogFragment nameDialog = dialog(activity, "dialog_save");
        ((EditText) nameDialog.getDialog().findViewById(R.id.edit_text)).setText("Shelf");
        click(nameDialog, R.id.dialog_ok_bt);

        List<ModelDatabase.RecordEntry> records = ModelDatabase.loadAll(context);
        assertEquals(1, records.size());
        assertEquals("Shelf", records.get(0).getName());
        assertEquals(3, records.get(0).type);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        tilt(5f);
        // The model is captured before saving so the stored json can be compared with what the
        // view held at 5 degrees.
        String model = activity.levelView.getSaveModel();
        activity.findViewById(R.id.save_iv).performClick();
        nameDialog = dialog(activity, "dialog_save");
        ((EditText) nameDialog.getDialog().findViewById(R.id.edit_text)).setText("Shelf");
        click(nameDialog, R.id.dialog_ok_bt);
        // Saving again under the taken name Shelf opens dialog_repeat, and its OK overwrites,
        // leaving one record whose balance matches the new model.
        click(dialog(activity, "dialog_repeat"), R.id.dialog_ok_bt);

        records = ModelDatabase.loadAll(context);
        assertEquals(1, records.size());
        assertEquals(new JSONObject(model).getDouble("balance"), new JSONObject(records.get(0).getJson()).getDouble("balance"), 0.001);
    }

    @Test
    public void aSavedReadingReopensLocked() {
        // The emm extra carries a saved reading as JSON. The activity opens it locked with
        // orientation ALL, so the 6-degree tilt leaves the shown pitch and roll at the saved
        // values.
        Intent intent = new Intent(context, BubbleActivity.class).putExtra("emm", "{\"pitch\":1.5,\"roll\":-2.0,\"balance\":0.5}");
        BubbleActivity activity = start(intent);
        tilt(6f);

        assertTrue(activity.levelView.getLockStatu());
        assertTrue(activity.levelView.getPainter().locked);
        assertEquals(Orientation.ALL, activity.levelView.getPainter().getOrientation());
        assertEquals(1.5f, activity.levelView.getPainter().currentPitch, 0.001f);
        assertEquals(-2f, activity.levelView.getPainter().currentRoll, 0.001f);
    }
}
