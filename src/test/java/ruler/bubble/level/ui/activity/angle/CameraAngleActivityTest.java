/*
 * Tests the camera angle screen under native graphics. open() grants the given permissions before
 * building, which decides whether the screen asks for the camera (code 1) or for pictures (code
 * 2). The meter's points are laid out by hand, since no drawing loop runs, and are dragged with
 * window touch events. The tests cover showing a gallery photo turned by its EXIF data, saving a
 * locked frame as a type 4 record that reopens on its photo, overwriting a taken name only after
 * confirmation, and the two ways a denied permission is handled.
 */
package ruler.bubble.level.ui.activity.angle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import database.ModelDatabase;
import databinding.CameraAngleBinding;
import ruler.bubble.level.R;
import ruler.bubble.level.weight.AngleView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraAngleActivityTest {

    /**
     * Permissions are granted before setup() so the checks made while creating the screen already
     * see them; idle() then runs anything the screen posted.
     */
    private static ActivityController<CameraAngleActivity> open(Intent intent, String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        ActivityController<CameraAngleActivity> controller =
                Robolectric.buildActivity(CameraAngleActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The meter with its default points, as its drawing loop lays them out on the first frame:
     * vertex (w/3, 2h/3), ends (w/3, h/3) and (2w/3, 2h/3), a right angle.
     */
    private static AngleView meter(CameraAngleActivity activity) {
        // Called directly because the drawing loop that would place the points never runs in this
        // test.
        AngleView meter = activity.getDataBinding().emmeter;
        meter.state.initPoints();
        return meter;
    }

    /** Drags the meter's point nearest (x, y) to (toX, toY) by touching the screen. */
    private static void drag(CameraAngleActivity activity, float x, float y, float toX, float toY) {
        int[] at = new int[2];
        // The meter's offset in the window turns meter-relative points into window coordinates,
        // because the events go to the decor view. The single move carries the nearest point
        // straight to its target.
        activity.getDataBinding().emmeter.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, at[0] + toX, at[1] + toY, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + toX, at[1] + toY, 0));
    }

    private static Dialog shown(CameraAngleActivity activity, String tag) {
        idle();
        // Idles first so the dialog fragment has been added; this throws if no fragment has the
        // tag.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * Saves through the name dialog: the save icon, the new name, then OK, with a final idle for
     * whatever saving posts.
     */
    private static void saveAs(CameraAngleActivity activity, String name) {
        activity.getDataBinding().saveIv.performClick();
        Dialog dialog = shown(activity, "EditTextDialog");
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(name);
        dialog.findViewById(R.id.dialog_ok_bt).performClick();
        idle();
    }

    private static Bitmap shownPhoto(CameraAngleActivity activity) {
        return ((BitmapDrawable) activity.getDataBinding().takenIv.getDrawable()).getBitmap();
    }

    @Test
    public void aPhotoPickedFromTheGalleryShowsWithTheMeterWhosePointsMove() throws IOException {
        ActivityController<CameraAngleActivity> controller =
                open(null, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        CameraAngleActivity activity = controller.get();
        CameraAngleBinding views = activity.getDataBinding();
        assertEquals(View.VISIBLE, views.cameraView.getVisibility());

        views.galleryIv.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 40x30 photo taken with the phone turned: its EXIF data says to show it turned 90 degrees.
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The result is delivered between pause and resume, in the order a real return from the
        // picker would take.
        controller.pause();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        controller.resume();
        idle();

        // The 90 degree turn swaps the sides, so the 40 by 30 photo shows 30 wide and 40 tall.
        assertEquals(30, shownPhoto(activity).getWidth());
        assertEquals(40, shownPhoto(activity).getHeight());
        assertEquals(View.VISIBLE, views.takenIv.getVisibility());
        assertEquals(View.VISIBLE, views.emmeter.getVisibility());
        assertEquals(View.INVISIBLE, views.cameraView.getVisibility());
        assertEquals(View.VISIBLE, views.cameraIv.getVisibility());
        assertEquals(View.GONE, views.galleryIv.getVisibility());

        AngleView meter = meter(activity);
        // The default points form a right angle, so the reading is exactly 90.
        assertEquals(90f, meter.getAngle(), 0f);
        float third = meter.getWidth() / 3f;
        // Moves the top end from (w/3, h/3) to (0, h/3), which tilts that arm away from vertical.
        drag(activity, third, meter.getHeight() / 3f, 0, meter.getHeight() / 3f);
        assertNotEquals(90f, meter.getAngle(), 0f);

        // Back to the camera: the photo still on screen until the camera opens draws safely.
        views.cameraIv.performClick();
        // The photo view is drawn right after switching back, while it still holds the photo; this
        // must not throw.
        views.takenIv.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        idle();
        assertEquals(View.VISIBLE, views.cameraView.getVisibility());
        assertEquals(View.GONE, views.takenIv.getVisibility());
    }

    @Test
    public void aLockedFrameSavesAsAnAngleRecordThatReopensOnItsPhoto() {
        CameraAngleActivity activity = open(null, Manifest.permission.CAMERA).get();
        CameraAngleBinding views = activity.getDataBinding();
        AngleView meter = meter(activity);
        // The top end moves to x = 10, so the angle read here differs from 90 and is the value
        // that should be saved.
        drag(activity, meter.getWidth() / 3f, meter.getHeight() / 3f, 10, meter.getHeight() / 3f);
        float angle = meter.getAngle();

        views.lockIv.performClick();
        // Locking swaps in the lock icon and shows the frozen frame in the photo view, and that
        // frame is what gets saved.
        assertEquals(R.mipmap.common_ic05_lock, shadowOf(views.lockIv.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, views.takenIv.getVisibility());
        saveAs(activity, "Roof");

        ModelDatabase.RecordEntry record = ModelDatabase.loadAll(activity).get(0);
        assertEquals("Roof", record.getName());
        assertEquals(4, record.type);
        assertEquals(angle, record.valueX, 0f);
        Bitmap saved = BitmapFactory.decodeFile(record.photoPath);
        // The saved photo has the camera view's exact size.
        assertEquals(views.cameraView.getWidth(), saved.getWidth());
        assertEquals(views.cameraView.getHeight(), saved.getHeight());

        // Reopening with the record's JSON and photo path restores the angle and shows the photo
        // in place of the camera.
        CameraAngleActivity reopened = open(new Intent()
                .putExtra("cfa emm", record.getJson()).putExtra("photo path", record.photoPath)).get();
        assertEquals(angle, reopened.getDataBinding().emmeter.getAngle(), 0f);
        assertEquals(saved.getWidth(), shownPhoto(reopened).getWidth());
        assertEquals(View.VISIBLE, reopened.getDataBinding().takenIv.getVisibility());
        assertEquals(View.INVISIBLE, reopened.getDataBinding().cameraView.getVisibility());
    }

    @Test
    public void aTakenNameIsOverwrittenOnlyAfterAsking() {
        CameraAngleActivity activity = open(null, Manifest.permission.CAMERA).get();
        AngleView meter = meter(activity);
        saveAs(activity, "Roof");
        drag(activity, meter.getWidth() / 3f, meter.getHeight() / 3f, 10, meter.getHeight() / 3f);
        saveAs(activity, "Roof");
        // The second save under the same name has not replaced anything yet; the first record
        // still holds the default 90.
        assertEquals(90f, ModelDatabase.loadAll(activity).get(0).valueX, 0f);

        // Confirming the overwrite in "TextDialog" replaces the record rather than adding one, so
        // one record remains with the new angle.
        shown(activity, "TextDialog").findViewById(R.id.dialog_ok_bt).performClick();
        List<ModelDatabase.RecordEntry> records = ModelDatabase.loadAll(activity);
        assertEquals(1, records.size());
        assertEquals(meter.getAngle(), records.get(0).valueX, 0f);
    }

    @Test
    public void aDeniedCameraClosesTheScreen() {
        // No permission is granted, so creating the screen asks for the camera with code 1.
        CameraAngleActivity activity = open(null).get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Refusing the camera finishes the screen and shows the camera-permission toast.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.bubble_level_camera_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picturesDeniedForGoodOfferTheAppSettings() {
        CameraAngleActivity activity = open(null, Manifest.permission.CAMERA).get();
        // Only the camera is granted, so the gallery icon asks for pictures with code 2 instead of
        // opening the picker.
        activity.getDataBinding().galleryIv.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);

        activity.onRequestPermissionsResult(2, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // After the refusal, OK in the "dialog_permission_storage" dialog opens this package's
        // details page in the system settings.
        shown(activity, "dialog_permission_storage").findViewById(R.id.dialog_ok_bt).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
    }
}
