/*
 * Runs the bubble level screen. onCreate binds the views, hides the status bar, can start from a
 * saved model in a locked state, wires the buttons and shows a lifecycle-bound banner ad. Each
 * onResume creates a new OrientationProvider and hands it to LevelView. It then checks for the
 * accelerometer, loads per-orientation calibration offsets from default SharedPreferences and
 * registers the provider for sensor events. onPause stops and unregisters that same provider. The
 * lock state is copied across LevelView, its BubblePainter and the provider, and these three must
 * agree.
 */
package com.fenvaro.dalledor2.ui.activity;

import listener.ClickHandler;

import callback.AdCallback;
import callback.CalibrationDialogCallback;
import callback.DialogAction;
import callback.SaveDialogCallback;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenvaro.dalledor2.R;
import com.fenvaro.dalledor2.orientation.Orientation;
import com.fenvaro.dalledor2.weight.LevelView;
import com.fenvaro.dalledor2.weight.dialog.EditTextDialog;
import com.fenvaro.dalledor2.weight.dialog.TextTipDialog;
import com.google.android.play.core.appupdate.c_2;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import drawing.BubblePainter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

import ads.AdManager;

import sensors.OrientationProvider;

public class BubbleActivity extends AppCompatActivity implements View.OnClickListener {
    public static final Orientation defaultOrientation = Orientation.ALL;

    public LevelView levelView;
    public AppCompatImageView calibrationView, lockView,saveView,closeView;
    public FrameLayout adBottomLayout, adBottomEmptyLayout;
    /**
     * This field is replaced on every onResume, so onPause always unregisters the provider
     * registered most recently.
     */
    public OrientationProvider orientationSensor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bubble);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        immersionBar.h(R.color.default_color);
        immersionBar.f();
        initView();

        // A model passed under the "emm" extra is loaded into the view, the view is marked locked,
        // and the lock icon is shown to match.
        if (getIntent().hasExtra("emm")) {
            String model = getIntent().getStringExtra("emm");
            levelView.setModel(model);
            levelView.setLockStatu(true);
            lockView.setImageResource(R.mipmap.common_ic05_lock);
        }
        calibrationView.setOnClickListener(this);
        lockView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // This runs in onCreate, before onResume creates a provider, so on first launch the level
        // view gets whatever orientationSensor holds at this point, which can be null; onResume
        // passes on each provider it creates.
        levelView.setOrientationProvider(orientationSensor);
        levelView.setOnClickListener(new ClickHandler(this, 2));

        // The banner is tied to this activity's lifecycle and is destroyed again in onDestroy.
        AdManager.showBanner(getLifecycle(),adBottomLayout,new AdCallback(this,0));
    }

    private void initView() {
        levelView = findViewById(R.id.level);
        calibrationView = findViewById(R.id.calibration_iv);
        lockView = findViewById(R.id.iv_lock_ruler);
        saveView = findViewById(R.id.save_iv);
        closeView = findViewById(R.id.close_iv);
        adBottomLayout = findViewById(R.id.ad_bottom_layout);
        adBottomEmptyLayout = findViewById(R.id.ad_bottom_empty_layout);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (R.id.calibration_iv == vid) {
            // Two actions are built, index 0 and index 1. CalibrationDialogCallback receives them
            // in the order cancel, then ok.
            DialogAction okAction = new DialogAction(this, 0);
            DialogAction cancelAction = new DialogAction(this, 1);
            TextTipDialog dialog = new TextTipDialog();
            c_2.x(dialog,this,new CalibrationDialogCallback(this,cancelAction,okAction,4));
        } else if (R.id.iv_lock_ruler == vid) {
            if (levelView != null && lockView != null) {
                // getLockStatu is read before the toggle below, so a view that is locked now gets
                // the unlock icon.
                if (levelView.getLockStatu()) {
                    lockView.setImageResource(R.mipmap.common_ic04_unlock);
                } else {
                    lockView.setImageResource(R.mipmap.common_ic05_lock);
                }
                if (levelView.getPainter() != null) {
                    // The XOR flips the view's flag. The painter and its provider then receive the
                    // same value, so all three hold one lock state.
                    levelView.locked ^= true;
                    BubblePainter painter = levelView.getPainter();
                    boolean locked = painter.locked = levelView.locked;
                    OrientationProvider orientationProvider = painter.orientationProvider;
                    if (orientationProvider != null) {
                        orientationProvider.locked = locked;
                    }
                }
                // Locking freezes the current readings. Pitch and roll come from the painter when
                // one exists and otherwise from the view, while balance always comes from the
                // view. Unlocking resets all three saved values to -1.0F.
                if (levelView.locked) {
                    if (levelView.getPainter() != null) {
                        levelView.savedPitch = levelView.getPainter().pitch;
                        levelView.savedRoll = levelView.getPainter().roll;
                    } else {
                        levelView.savedPitch = levelView.pitch;
                        levelView.savedRoll = levelView.roll;
                    }
                    levelView.savedBalance = levelView.balance;
                } else {
                    levelView.savedPitch = -1.0F;
                    levelView.savedRoll = -1.0F;
                    levelView.savedBalance = -1.0F;
                }
            }
        } else if (R.id.save_iv == vid) {
            // Saving is only offered when the level view has a non-empty save model; otherwise a
            // toast explains why.
            if (TextUtils.isEmpty(levelView.getSaveModel())) {
                Toast.makeText(getApplicationContext(), R.string.bubble_level_name_no_empty, Toast.LENGTH_SHORT).show();
            } else {
                EditTextDialog editTextDialog = new EditTextDialog();
                c_2.x(editTextDialog,this,new SaveDialogCallback(this,editTextDialog,0));
            }
        } else if (R.id.close_iv == vid) {
            onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AdManager.destroyBanner(adBottomLayout);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new provider is created on each resume and passed to the level view, so the view
        // always reads the one currently registered.
        orientationSensor = new OrientationProvider(this);
        levelView.setOrientationProvider(orientationSensor);
        // A null Boolean means support has not yet been checked on this provider. The result is
        // cached in the same field.
        Boolean cachedSupport = orientationSensor.supported;
        boolean supported;
        if (cachedSupport == null) {
            // supported only when every needed sensor type is present
            orientationSensor.sensorManager = (SensorManager) getSystemService("sensor");
            supported = true;
            // The list holds only sensor type 1, the accelerometer in Android's Sensor constants.
            // Support starts true and is ANDed with whether each type is present, so any missing
            // type makes it false.
            for (int sensorType : Collections.singletonList(1)) {
                supported = orientationSensor.sensorManager.getSensorList(sensorType).size() > 0 && supported;
            }
            orientationSensor.supported = supported;
        } else {
            supported = cachedSupport;
        }
        if (supported) {
            OrientationProvider provider = orientationSensor;
            // Calibration is cleared before loading. Each slot is indexed by Orientation ordinal,
            // so every array needs one entry per constant (six). Keys are the prefix plus the
            // constant name, such as pitchKey + "TOP", and a missing key loads 0.0F.
            provider.calibrating = false;
            float[] calibratedPitch = provider.calibratedPitch;
            Arrays.fill(calibratedPitch, 0.0F);
            float[] calibratedRoll = provider.calibratedRoll;
            Arrays.fill(calibratedRoll, 0.0F);
            float[] calibratedBalance = provider.calibratedBalance;
            Arrays.fill(calibratedBalance, 0.0F);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            for (Orientation orientation : Orientation.values()) {
                calibratedPitch[orientation.ordinal()] = preferences.getFloat(provider.pitchKey + orientation.toString(), 0.0F);
                calibratedRoll[orientation.ordinal()] = preferences.getFloat(provider.rollKey + orientation.toString(), 0.0F);
                calibratedBalance[orientation.ordinal()] = preferences.getFloat(provider.balanceKey + orientation.toString(), 0.0F);
            }
            provider.sensorManager = (SensorManager) AbstractApplication.getApplication().getApplicationContext()
                    .getSystemService("sensor");
            // running starts true and is ANDed with each registration result. A registration that
            // returns false clears it. One that throws is logged and leaves running unchanged, and
            // so does a type with no sensor. The rate 3 is SENSOR_DELAY_NORMAL.
            provider.running = true;
            for (int sensorType : Collections.singletonList(1)) {
                List<Sensor> sensorList = provider.sensorManager.getSensorList(sensorType);
                if (sensorList.size() > 0) {
                    Sensor sensor = sensorList.get(0);
                    try {
                        provider.running = provider.sensorManager.registerListener(provider, sensor, 3) && provider.running;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The provider gets a reference to this activity only when registration left it
            // running.
            if (provider.running) {
                provider.activity = this;
            }
            // Returning here skips the not-supported toast.
            return;
        }
        Toast.makeText(getApplicationContext(), getText(R.string.bubble_level_not_supported), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPause() {
        super.onPause();
        OrientationProvider provider = orientationSensor;
        if (provider != null) {
            // running is cleared before unregistering, so it reads false even if unregistering
            // throws.
            provider.running = false;
            try {
                SensorManager sensorManager = provider.sensorManager;
                if (sensorManager != null) {
                    sensorManager.unregisterListener(provider);
                }
            } catch (Exception e) {
                // failing to unregister is ignored
            }
        }
    }
}
