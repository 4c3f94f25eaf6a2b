/*
 * Full-screen level screen where a LevelView shows readings that an OrientationProvider delivers
 * through onOrientationChanged. onResume rebuilds the provider, loads its saved calibration and
 * registers it for the accelerometer; onPause stops and unregisters it, so readings only flow
 * while the screen is resumed. Four buttons share onClick: calibrate or reset through a dialog,
 * toggle the lock and snapshot the reading, save under a name, and close. A model string passed as
 * the extra "emm" sets the view's model and starts it locked, and it is parsed again once the ad
 * reports it loaded.
 */
package ruler.bubble.level.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.fenvaro.note.dialog.EditTextDialog;
import com.fenvaro.note.dialog.TextDialog;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ads.display.AdViewHelper;
import clicks.ClickHandler;
import app.util.DefaultNameFactory;
import dialogactions.NegativeClickAction;
import dialogactions.PositiveClickAction;
import app.ui.actions.CalibrationResetTask;
import app.ui.actions.SaveOrRenameFunction;
import sensors.OrientationCallback;
import sensors.OrientationProvider;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

import ruler.bubble.level.R;
import ruler.bubble.level.orientation.Orientation;
import ruler.bubble.level.weight.LevelView;

public class BubbleActivity extends AppCompatActivity implements OrientationCallback, View.OnClickListener {

    /**
     * ALL has no case in Orientation.isLevel, so it never reports level.
     */
    public static final Orientation DEFAULT_ORIENTATION = Orientation.ALL;
    /**
     * Null until the first onResume; each onResume replaces it with a fresh provider, which drops
     * any calibrating flag set on the old one.
     */
    public OrientationProvider sensorHelper;
    public LevelView levelView;
    public AppCompatImageView lockIv;
    public AppCompatImageView saveIv;
    public AppCompatImageView closeIv;
    public AppCompatImageView calibrationIv;
    public FrameLayout adContainer;

    /**
     * Only a non-empty model is sent, under "emm", with request code 123 so the caller gets a
     * result; otherwise the screen opens plain and onCreate sees no extra.
     */
    public static void start(Activity activity, String model) {
        Intent intent = new Intent(activity, BubbleActivity.class);
        if (!TextUtils.isEmpty(model)) {
            intent.putExtra("emm",model);
            activity.startActivityForResult(intent, 123);
        } else {
            activity.startActivity(intent);
        }
    }


    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if(vid == R.id.calibration_iv){
            // The lambda reads sensorHelper only when the dialog's positive button runs it, so it
            // flags whichever provider exists at that moment and does nothing if none does.
            Runnable calibrateAction = () -> {
                if (sensorHelper != null) {
                    sensorHelper.calibrating = true;
                }
            };
            CalibrationResetTask resetCalibrationTask = new CalibrationResetTask(this, 0);
            TextDialog.Builder builder = new TextDialog.Builder();
            builder.title = this.getString(R.string.bubble_level_calibrate_title);
            builder.message = this.getString(R.string.bubble_level_calibrate_message);
            TextDialog dialog = new TextDialog(builder);
            dialog.positiveColor = ContextCompat.getColor(this, R.color.colorAccent);
            // The button takes positiveColor here only if it already exists.
            TextView okButton = dialog.getOkButton();
            if (okButton != null) {
                okButton.setTextColor(dialog.positiveColor);
            }
            String name = getString(R.string.bubble_level_calibrate);
            dialog.setOkButton(name, new PositiveClickAction(calibrateAction, 1));
            name = getString(R.string.reset);
            // The negative button runs the calibration reset instead of just cancelling.
            NegativeClickAction resetAction = new NegativeClickAction(resetCalibrationTask, 1);
            dialog.setCancelText(name);
            dialog.setCancelClickListener(resetAction);
            dialog.cardRadius = 20f;
            dialog.show(this.getSupportFragmentManager(), "dialog_permission_storage");
        }
        else if(vid == R.id.iv_lock_ruler){
            if (levelView == null || lockIv == null) {
                return;
            }
            // The icon is chosen from getLockStatu() read before the toggle below: true shows the
            // unlock icon, false the lock icon.
            boolean lockStatus = levelView.getLockStatu();
            if (lockStatus) {
                lockIv.setImageResource(R.mipmap.common_ic04_unlock);
            } else {
                lockIv.setImageResource(R.mipmap.common_ic05_lock);
            }

            // The lock flips only when a painter exists; without one, locked keeps its value, but
            // the snapshot block below still runs on it.
            if (levelView.getPainter() != null) {
                levelView.locked = !levelView.locked;
                levelView.getPainter().setLocked(levelView.locked);
            }

            if (levelView.locked) {
                // Locking snapshots the reading: pitch and roll come from the painter's current
                // values when there is a painter, else from the view's own fields; balance always
                // comes from the view.
                if (levelView.getPainter() != null) {
                    levelView.savedPitch = levelView.getPainter().currentPitch;
                    levelView.savedRoll = levelView.getPainter().currentRoll;
                } else {
                    levelView.savedPitch = levelView.pitch;
                    levelView.savedRoll = levelView.roll;
                }
                levelView.savedBalance = levelView.balance;
            } else {
                // -1 in all three saved fields marks that no snapshot is held.
                levelView.savedPitch = -1;
                levelView.savedRoll = -1;
                levelView.savedBalance = -1;
            }
        }
        else if(vid == R.id.save_iv){
            // An empty model blocks saving with a toast.
            if (TextUtils.isEmpty(levelView.getSaveModel())) {
                Toast.makeText(getApplicationContext(), R.string.bubble_level_name_no_empty, Toast.LENGTH_SHORT).show();
            } else {
                EditTextDialog.Builder builder = new EditTextDialog.Builder();
                builder.title = getString(R.string.bubble_level_edit_file_name);
                builder.defaultValue = DefaultNameFactory.defaultName(this, 3);
                builder.iconRes = R.mipmap.ic_delete_text;
                EditTextDialog dialog = new EditTextDialog(builder);
                // The callback is made after the dialog because SaveOrRenameFunction takes the
                // dialog itself.
                builder.callback = new SaveOrRenameFunction(this, dialog, 0);
                dialog.cardRadius = 20f;
                dialog.show(this.getSupportFragmentManager(), "dialog_save");
            }
        }
        else if(vid == R.id.close_iv){
            onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bubble);
        // Hides the status bar and colours the navigation bar; init applies both.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        immersionBar.navigationBarColor(R.color.default_color);
        immersionBar.init();

        levelView = findViewById(R.id.level);
        calibrationIv = findViewById(R.id.calibration_iv);
        lockIv = findViewById(R.id.iv_lock_ruler);
        saveIv = findViewById(R.id.save_iv);
        closeIv = findViewById(R.id.close_iv);
        adContainer = findViewById(R.id.fl_google_ad);

        // A screen opened with a saved model starts locked, with the lock icon to match.
        if (getIntent().hasExtra("emm")) {
            levelView.setModel(getIntent().getStringExtra("emm"));
            levelView.setLockStatu(true);
            lockIv.setImageResource(R.mipmap.common_ic05_lock);
        }

        calibrationIv.setOnClickListener(this);
        lockIv.setOnClickListener(this);
        saveIv.setOnClickListener(this);
        closeIv.setOnClickListener(this);

        levelView.setOrientationProvider(sensorHelper);
        levelView.setOnClickListener(new ClickHandler(this, 27));

        // shouldShow always agrees and only onLoaded acts: when the screen was opened with a
        // model, the extra is parsed as JSON into SavedLevel and handed to a layout listener, so
        // that work waits for both the ad load and the next layout pass.
        AdViewHelper.showAdWithCallback(adContainer, new BubbleActivityHelper(this) {
            @Override
            public final void onClosed() {

            }

            @Override
            public final void onFailed(String error) {

            }

            @Override
            public final boolean shouldShow() {
                return true;
            }

            @Override
            public final void onLoaded(Object adData) {
                if (getIntent().hasExtra("emm")) {
                    Gson gson = new Gson();
                    SavedLevel savedLevel = gson.fromJson(getIntent().getStringExtra("emm"), SavedLevel.class);
                    // Inside the anonymous helper, this is the helper itself, not the activity.
                    levelView.getViewTreeObserver().addOnGlobalLayoutListener(new DalleDorLayoutListener(this, savedLevel));
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the ad shown in the same container used in onCreate.
        AdViewHelper.destroyAd(adContainer);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (sensorHelper != null) {
            // Clearing listening first marks the provider stopped even if unregistering throws;
            // that exception is caught and ignored so the pause still completes.
            sensorHelper.listening = false;

            try {
                SensorManager sensorManager = sensorHelper.sensorManager;
                if (sensorManager != null) {
                    sensorManager.unregisterListener(sensorHelper);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.sensorHelper = new OrientationProvider(this);
        // Null means support has not been checked yet; the result is then stored on the provider.
        Boolean supported = sensorHelper.supported;
        Integer sensorType = Sensor.TYPE_ACCELEROMETER;
        boolean canReadGravity;
        if (supported == null) {
            sensorHelper.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // 只有所有需要的传感器都存在时才算支持
            canReadGravity = true;
            // Only the accelerometer is checked; the loop ANDs each type's presence, so any
            // missing type makes support false.
            Iterator<Integer> types = Collections.singletonList(sensorType).iterator();
            while (types.hasNext()) {
                int type = types.next();
                canReadGravity = sensorHelper.sensorManager.getSensorList(type).size() > 0 && canReadGravity;
            }
            sensorHelper.supported = canReadGravity;
        } else {
            canReadGravity = supported;
        }
        if (canReadGravity) {
            // The arrays are indexed by Orientation ordinal, so each must hold at least six
            // entries, one per constant.
            sensorHelper.calibrating = false;
            Arrays.fill(sensorHelper.calibratedPitch, 0.0F);
            Arrays.fill(sensorHelper.calibratedRoll, 0.0F);
            Arrays.fill(sensorHelper.calibratedBalance, 0.0F);
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);

            for (Orientation orientation : Orientation.values()) {
                // Keys are a prefix plus the enum name, such as pitchPrefix followed by TOP; a
                // missing key loads 0.
                sensorHelper.calibratedPitch[orientation.ordinal()] = p.getFloat(sensorHelper.pitchPrefix + orientation.toString(), 0f);
                sensorHelper.calibratedRoll[orientation.ordinal()] = p.getFloat(sensorHelper.rollPrefix + orientation.toString(), 0f);
                sensorHelper.calibratedBalance[orientation.ordinal()] = p.getFloat(sensorHelper.balancePrefix + orientation.toString(), 0f);
            }

            // Replaces the manager fetched above with one taken from the application context.
            sensorHelper.sensorManager = (SensorManager) AbstractApplication.getApplication().getApplicationContext()
                    .getSystemService(Context.SENSOR_SERVICE);
            // Starts true so the AND below can only clear it.
            sensorHelper.listening = true;
            Iterator<Integer> sensorTypes = Collections.singletonList(sensorType).iterator();

            while (sensorTypes.hasNext()) {
                Integer s = sensorTypes.next();
                List<Sensor> sensors = sensorHelper.sensorManager.getSensorList(s);
                // A type with no sensors registers nothing and leaves listening as it was.
                if (sensors.size() > 0) {
                    Sensor sensor = sensors.get(0);

                    try {
                        // The AND keeps listening false once any registration fails; a throw
                        // leaves the earlier value.
                        sensorHelper.listening = sensorHelper.sensorManager.registerListener(sensorHelper, sensor, SensorManager.SENSOR_DELAY_NORMAL) && sensorHelper.listening;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The callback is attached only when registration left listening true, so after a
            // failed start this activity is never set as the receiver.
            if (sensorHelper.listening) {
                sensorHelper.callback = this;
            }

        } else {
            Toast.makeText(getApplicationContext(), getText(R.string.bubble_level_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onOrientationChanged(Orientation orientation, float pitch, float roll, float balance) {
        // Forwards each reading unchanged to the view found in onCreate.
        levelView.updateLevel(orientation, pitch, roll, balance);
    }

    @Override
    public void onCalibrationSaved(boolean success) {
        Toast.makeText(getApplicationContext(), success ? R.string.bubble_level_calibrate_saved : R.string.bubble_level_calibrate_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * It has no fields, so Gson parses the extra into an empty object, though malformed JSON still
     * makes fromJson throw.
     */
    public static final class SavedLevel {

    }
}
