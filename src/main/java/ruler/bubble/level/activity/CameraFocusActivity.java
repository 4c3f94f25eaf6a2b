/*
 * Shows a portrait, full-screen angle screen that switches between a live camera view and a photo
 * picked from the gallery, with an AngleView sized to match them and a lock toggle. The visibility
 * of photoView is the mode flag that the methods read: while it is VISIBLE the camera view is
 * hidden, onResume skips startPreview and onPause skips cameraView.a.b(). Permission requests use
 * code 1 for CAMERA and 2 for storage. The picker result arrives with code 258 in
 * onActivityResult, which either loads the image with Glide or falls back to camera mode. The
 * unlocked flag is flipped by clickLock, and onPause forces it back to true.
 */
package ruler.bubble.level.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.google.android.cameraview.CameraView;

import ruler.bubble.level.R;
import ruler.bubble.level.data.ModelStore;
import ruler.bubble.level.util.ImageSaver;
import ruler.bubble.level.util.UriPaths;
import ruler.bubble.level.view.AngleView;

public class CameraFocusActivity extends AppCompatActivity {

    private AngleView angleView;

    private ImageView photoView;
    private ImageView switchIcon;
    private TextView switchText;
    private ImageView lockIcon;
    private TextView lockText;
    CameraView cameraView;
    private boolean focusLocked = false;
    /**
     * Starts true, and each clickLock call flips it; onPause calls clickLock again when it is
     * false, so every pause leaves it true.
     */
    boolean unlocked = true;

    /**
     * Opens this screen only when CAMERA is already granted, and adds the "cfa emm" extra only for
     * a non-empty argument; onCreate passes that extra to angleView.setModel. Otherwise it asks
     * for CAMERA with request code 1 on the calling activity, so the answer reaches that caller's
     * onRequestPermissionsResult and nothing is started here.
     */
    static void start(Activity activity, String amm) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(activity, CameraFocusActivity.class);
            if (!TextUtils.isEmpty(amm)) intent.putExtra("cfa emm", amm);
            activity.startActivity(intent);
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On Lollipop and above, the layout runs behind an opaque navigation bar whose colour is
        // set below, and from API 28 it also extends into short-edge display cutouts. KitKat gets
        // a translucent navigation bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.default_color));
        }
        // Portrait is fixed because fitToScreen derives every height from the screen width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_camera_focus);
        angleView = findViewById(R.id.av_angle_cf);
        photoView = findViewById(R.id.iv_photo_cf);
        cameraView = findViewById(R.id.camera);
        // The frame, the angle view and the camera view get the same width and 4:3 height, so all
        // three cover the same area.
        fitToScreen(findViewById(R.id.fl_emm_bl));
        fitToScreen(angleView);
        fitToScreen(cameraView);
        switchIcon = findViewById(R.id.iv_c_g_cf);
        switchText = findViewById(R.id.tv_c_g_cf);
        lockIcon = findViewById(R.id.iv_lock_cf);
        lockText = findViewById(R.id.tv_lock_cf);
        // The extra is present only when start was given a non-empty string.
        if (getIntent().hasExtra("cfa emm")) angleView.setModel(getIntent().getStringExtra("cfa emm"));
    }

    /**
     * Sets a view to the full display width, with four thirds of that as its height, using integer
     * math. A 1080-pixel-wide screen gives 1080 x 1440, and 1081 gives 1441 because 4324 / 3 is
     * truncated. The view must already have layout params, which inflation provides.
     */
    private void fitToScreen(View view) {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = width * 4 / 3;   // 按4:3计算的高度（像素）
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are set again each time the window regains focus, so the bars hide
        // again after a dialog or another screen has shown them.
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                );
            }
        }
    }

    /**
     * With storage access granted, this launches an image picker with request code 258. An
     * exception from startActivityForResult, such as no app handling ACTION_PICK, is only printed,
     * and the screen stays in photo mode with its placeholder. Without the permission it asks with
     * code 2, and a grant calls this method again.
     */
    private void openGallery() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            try {
                startActivityForResult(intent, 258);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
        }
    }

    /**
     * Calls cameraView.a() only while CAMERA is granted and swallows any RuntimeException from it.
     * Otherwise it requests CAMERA with code 1, and a grant brings control back here through
     * onRequestPermissionsResult.
     */
    private void startPreview() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                cameraView.a();
            } catch (RuntimeException e) {
                // camera could not be opened; preview stays off
            }
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each grant retries the action that asked for it, while a denial leaves the screen as it
        // is.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startPreview();
                }
                break;
            }
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker result is handled here; super is called afterwards for every request
        // code.
        if (requestCode == 258) {
            // photoView is made visible first, so that every fallback to clickCtoG(null) takes its
            // photo-to-camera branch and returns to the live view.
            photoView.setVisibility(View.VISIBLE);
            if (resultCode == RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                String realPath = null;

                // 适配Android 4.4，专门做了处理
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (DocumentsContract.isDocumentUri(this, selectedImage)) {
                        String wholeID = DocumentsContract.getDocumentId(selectedImage);
                        if ("com.android.providers.media.documents"
                                .equals(selectedImage.getAuthority())) {
                            // For a media document id such as "image:42", the part after the
                            // colon, "42", is looked up as the _ID row among external images.
                            String id = wholeID.split(":")[1];
                            String selection = MediaStore.Images.Media._ID + "=?";
                            String[] selectionArgs = {id};
                            realPath = UriPaths.queryFilePath(this,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection,
                                    selectionArgs);
                        }
                        // 外部存储文件
                        else if ("com.android.providers.downloads.documents".equals(selectedImage
                                .getAuthority())) {
                            // Newer devices give ids such as "msf:12" or "raw:/path" that are no
                            // row number; the path then stays unresolved.
                            try {
                                // A numeric download id such as "15" is appended to the public
                                // downloads URI. A non-numeric id throws NumberFormatException and
                                // leaves realPath null.
                                Uri contentUri = ContentUris.withAppendedId(
                                        Uri.parse("content://downloads/public_downloads"),
                                        Long.valueOf(wholeID));
                                realPath = UriPaths.queryFilePath(this, contentUri, null, null);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else if ("content".equalsIgnoreCase(selectedImage.getScheme())) {
                        realPath = UriPaths.queryFilePath(this, selectedImage, null, null);
                    } else if ("file".equals(selectedImage.getScheme())) {
                        realPath = selectedImage.getPath();
                    }
                } else {
                    // Before KitKat, every picked URI is resolved by a direct query.
                    realPath = UriPaths.queryFilePath(this, selectedImage, null, null);
                }
                // A null path from any branch switches back to camera mode instead of leaving the
                // placeholder on screen.
                if (realPath != null) Glide.with(this).load(realPath).into(photoView);
                else clickCtoG(null);
            } else {
                // A cancelled pick, or a result without data, also returns to camera mode.
                clickCtoG(null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // In photo mode the camera is not restarted, and this includes the resume right after the
        // picker closes, because photoView is already visible by then.
        if (photoView.getVisibility() == View.VISIBLE) return;
        startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        // cameraView.a.b() is called only in camera mode, and any RuntimeException it throws is
        // ignored.
        if (photoView.getVisibility() != View.VISIBLE) try {
            cameraView.a.b();
        } catch (RuntimeException e) {
            // camera was not running
        }
        focusLocked = false;
        // After super.onPause the lifecycle is below RESUMED, so this clickLock call only resets
        // the icon, the text and the flag.
        if (!unlocked) clickLock(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void clickBack(View view) {
        finish();
    }

    /**
     * Calls ImageSaver.requestName with an empty initial name and passes saveModel as the callback
     * that receives the chosen name.
     */
    public void clickSave(View view) {
        ImageSaver.requestName(this, "", this::saveModel);
    }

    /**
     * A name that ModelStore already holds is rejected with a "Repeat." toast, and nothing is
     * stored. Otherwise it saves angleView's model data and current angle with the fixed values 4,
     * 0.0f and an empty string, and shows "Success." only when save returns true.
     */
    private void saveModel(String model) {
        if (ModelStore.exists(this, model)) {
            Toast.makeText(getApplicationContext(), "Repeat.", Toast.LENGTH_LONG).show();
            return;
        }
        if (ModelStore.save(getApplicationContext(), model, angleView.getSaveModel(), 4,
                angleView.getAngle(), 0.0f, "")) {
            Toast.makeText(getApplicationContext(), "Success.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * When unlocked is true, this calls cameraView.a.b() and shows the lock icon and text. When it
     * is false, this calls startPreview only if the screen is resumed and shows the unlock icon
     * and text. The flag is flipped last, so two taps bring back the starting state.
     */
    public void clickLock(View view) {
        if (unlocked) {
            cameraView.a.b();
            focusLocked = false;
            lockIcon.setImageResource(R.mipmap.common_ic05_lock);
            lockText.setText(R.string.txt_lock_ruler);
        } else {
            // onPause undoes the lock too; the camera then waits for onResume to start it.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) startPreview();
            lockIcon.setImageResource(R.mipmap.common_ic04_unlock);
            lockText.setText(R.string.txt_unlock_ruler);

        }
        unlocked = !unlocked;
    }

    /**
     * Uses photoView's visibility as the current mode and switches to the other mode.
     */
    public void clickCtoG(View view) {
        if (photoView.getVisibility() == View.VISIBLE) {
            cameraView.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
            lockIcon.setVisibility(View.VISIBLE);
            lockText.setVisibility(View.VISIBLE);
            switchIcon.setImageResource(R.mipmap.angle_ic01_gallery);
            switchText.setText(R.string.gallery);
            // Returning to camera mode shows the lock controls again and restarts through
            // startPreview, which checks CAMERA again.
            startPreview();
        } else {
            // The camera is stopped before it is hidden; onPause skips it while a photo is shown.
            try {
                cameraView.a.b();
            } catch (RuntimeException e) {
                // camera was not running
            }
            lockIcon.setVisibility(View.GONE);
            lockText.setVisibility(View.GONE);
            switchIcon.setImageResource(R.mipmap.angle_ic02_camera);
            switchText.setText(R.string.camera);
            // photoView becomes visible with a colorPrimary fill before openGallery runs, so the
            // onResume that follows the picker sees photo mode and skips startPreview.
            photoView.setVisibility(View.VISIBLE);
            photoView.setImageResource(R.color.colorPrimary);
            openGallery();
            // INVISIBLE rather than GONE keeps the camera view's fixed 4:3 space in the layout.
            cameraView.setVisibility(View.INVISIBLE);
        }
    }
}
