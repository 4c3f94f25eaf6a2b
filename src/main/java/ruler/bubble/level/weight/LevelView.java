/*
 * Hosts a LevelPainter on a SurfaceView and forwards sensor readings, layout changes, focus and
 * lock state to it. surfaceCreated builds the painter from shared preferences, and surfaceChanged
 * sizes the level and sets two tap zones. surfaceDestroyed saves the painter's orientation and
 * drops the painter, so the next surfaceCreated builds a fresh one. updateLevel picks what is
 * shown: a reading stored by setLockStatu, else the JSON given to setModel, else the live values.
 * getSaveModel writes the pitch, roll and balance JSON that setModel and setLockStatu read.
 */
package ruler.bubble.level.weight;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.ui.actions.CalibrationResetTask;
import clicks.ClickHandler;
import drawing.LevelPainter;
import sensors.OrientationProvider;

import org.json.JSONException;
import org.json.JSONObject;

import ruler.bubble.level.config.DisplayType;
import ruler.bubble.level.config.Viscosity;
import ruler.bubble.level.orientation.Orientation;

public class LevelView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {

    /**
     * Null outside the surface's lifetime; every method that uses it checks or catches.
     */
    public LevelPainter painter;
    /**
     * Set when the surface is destroyed, handed to the next painter, then cleared in
     * surfaceCreated.
     */
    public Orientation savedOrientation;

    public ClickListener clickListener = null;

    /**
     * ClickListener has no methods: onTouch casts it to ClickHandler to call handleClick, so a
     * listener of any other type throws ClassCastException, which onTouch catches.
     */
    public interface ClickListener {
    }

    public void setOnClickListener(final ClickListener listener) {
        this.clickListener = listener;

    }

    public CalibrationResetTask unlockTask = new CalibrationResetTask(this, 1);

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        setFocusable(true);
        setOnTouchListener(this);
    }

    public void setOrientationProvider(OrientationProvider orientationProvider) {
        this.orientationProvider = orientationProvider;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getContext());
        // Preferences are read only when a painter is built, so changes take effect once the
        // surface is recreated. valueOf throws if a stored name matches no constant.
        if (painter == null) {

            Context context = getContext();
            Handler handler = new Handler();
            boolean showAngle = prefs.getBoolean("preference_show_angle", true);
            DisplayType displayType = DisplayType.valueOf(prefs.getString("preference_display_type", "ANGLE"));
            Viscosity viscosity = Viscosity.valueOf(prefs.getString("preference_viscosity", "MEDIUM"));
            boolean economicalMode = prefs.getBoolean("preference_economy", false);

            painter = new LevelPainter(holder,
                    context, handler, showAngle, displayType, viscosity, economicalMode, this.savedOrientation);
            painter.unlockTask = unlockTask;
            // -1 means no stored reading; otherwise the painter starts on the stored one, with
            // orientation defaulting to ALL.
            if (this.savedBalance != -1) {
                Orientation orientation = this.savedOrientation != null ? this.savedOrientation : Orientation.ALL;
                painter.update(orientation, this.savedPitch, this.savedRoll, this.savedBalance);
            }
            painter.orientationProvider = orientationProvider;
            // Copying locked applies a lock that was set before the surface existed.
            painter.setLocked(locked);
            this.savedOrientation = null; // Throw away

        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        try {
            // Only finger lifts count. ALL and LANDING check both zones, TOP only the left one.
            // Strict comparisons leave the shared x=w/2 edge in neither zone, and a null painter
            // throws, which the catch absorbs.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if ((painter.getOrientation() == Orientation.ALL) || (painter.getOrientation() == Orientation.LANDING)) {

                    if ((event.getX() > leftZoneMinX) && (event.getX() < leftZoneMaxX)
                            && (event.getY() > leftZoneMinY) && (event.getY() < leftZoneMaxY)) {
                        if (clickListener != null) ((ClickHandler) clickListener).handleClick();
                    }
                    if ((event.getX() > rightZoneMinX) && (event.getX() < rightZoneMaxX)
                            && (event.getY() > rightZoneMinY) && (event.getY() < rightZoneMaxY)) {
                        if (clickListener != null) ((ClickHandler) clickListener).handleClick();
                    }

                }
                if (painter.getOrientation() == Orientation.TOP) {
                    if ((event.getX() > leftZoneMinX) && (event.getX() < leftZoneMaxX)
                            && (event.getY() > leftZoneMinY) && (event.getY() < leftZoneMaxY)) {
                        if (clickListener != null) ((ClickHandler) clickListener).handleClick();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        if (painter != null) {
            painter.canvasWidth = width;
            painter.canvasHeight = height;
            int w = painter.canvasWidth;
            int h = painter.canvasHeight;
            // Example: a 1080x1920 surface with padding 20, infoPadding 10, infoWidth 300 and
            // infoSpacing 10 gives minSize 1040 and rightOffset 390. The long side then leaves
            // 1920-780=1140, so levelMaxSize is 1040.
            int minSize = Math.min(h, w) - painter.padding * 2;
            int maxSize = Math.max(h, w);
            int rightOffset = painter.padding * 3 + painter.infoPadding * 2 + painter.infoWidth + painter.infoSpacing;
            painter.levelMaxSize = Math.min(minSize, maxSize - rightOffset * 2);
            synchronized (painter.lock) {
                painter.computeLayout();
            }
            // The tap zones are where the upright level shows its reading: the first value, then the second.
            leftZoneMinX = w / 2 - painter.infoWidth / 2;
            leftZoneMaxX = rightZoneMinX = w / 2;
            rightZoneMaxX = w / 2 + painter.infoWidth / 2;
            leftZoneMinY = rightZoneMinY = painter.infoTop;
            leftZoneMaxY = rightZoneMaxY = painter.infoBottom;
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (painter != null) {
            savedOrientation = painter.getOrientation();
            painter.setPaused(true);
            synchronized (painter.lock) {
                // The images are released while holding the same lock that guards computeLayout.
                painter.levelImage = null;
                painter.bubbleImage = null;
                painter.markerImage = null;
                painter.infoImage = null;
                painter.displayImage = null;
            }
            painter = null;
        }
        // This only requests a collection.
        System.gc();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        if (painter != null) {
            painter.setPaused(!hasWindowFocus);
        }
    }

    public LevelPainter getPainter() {
        return this.painter;
    }

    public Orientation getOrientation() {
        if (painter == null)
            return null;
        return painter.getOrientation();
    }

    /**
     * -1 marks "no reading yet"; getSaveModel returns null while any of the three is -1.
     */
    public float pitch = -1;
    public float roll = -1;
    public float balance = -1;

    /**
     * Filled by setLockStatu from the model; a savedBalance of -1 means none, and the other
     * sources are used.
     */
    public float savedPitch = -1;
    public float savedRoll = -1;
    public float savedBalance = -1;

    public float getXp() {
        if (getPainter() != null) {
            return getPainter().xp;
        }
        return 0.0f;
    }

    public float getYp() {
        if (getPainter() != null) {
            return getPainter().yp;
        }
        return 0.0f;
    }

    public int leftZoneMinX;
    public int leftZoneMaxX;
    public int leftZoneMinY;
    public int leftZoneMaxY;

    public int rightZoneMinX;
    public int rightZoneMaxX;
    public int rightZoneMinY;
    public int rightZoneMaxY;

    public boolean locked = false;
    public OrientationProvider orientationProvider;

    /**
     * The live values are always stored, so getSaveModel has them even when the painter shows a
     * stored or model reading.
     */
    public final void updateLevel(Orientation orientation, float pitch,
                             float roll, float balance) {
        this.pitch = pitch;
        this.roll = roll;
        this.balance = balance;
        if (painter != null) {
            if (savedBalance != -1.0f) {
                painter.update(orientation, this.savedPitch, this.savedRoll, savedBalance);
            } else {
                if (TextUtils.isEmpty(getModel())) {
                    painter.update(orientation, pitch, roll, balance);
                } else {
                    try {
                        JSONObject json = new JSONObject(getModel());
                        painter.unlockTask = unlockTask;
                        // A model reading is shown with orientation ALL whatever the device
                        // orientation; a parse failure falls back to the live reading.
                        painter.update(Orientation.ALL, (float) json.getDouble("pitch"), (float) json.getDouble("roll"), (float) json.getDouble("balance"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                       painter.update(orientation, pitch, roll, balance);
                    }
                }
            }

            // A new, empty listener is registered on every update.
            painter.setOnXAndYPositionListener(new LevelPainter.PositionListener() {
            });
        }
    }

    public boolean getLockStatu() {
        // The painter's flag wins whenever a painter exists.
        return painter != null ? painter.locked : locked;
    }

    public void setLockStatu(boolean locked) {
        this.locked = locked;
        if (getPainter() != null) {
            getPainter().setLocked(locked);
        }
        // Whatever the flag, the stored reading is reloaded from the model. A null or unparsable
        // model resets all three to -1, so updateLevel stops using a stored reading.
        try {
            JSONObject json = new JSONObject(getModel());
            savedPitch = (float) json.getDouble("pitch");
            savedRoll = (float) json.getDouble("roll");
            savedBalance = (float) json.getDouble("balance");
        } catch (Exception e) {
            e.printStackTrace();
            savedPitch = -1;
            savedRoll = -1;
            savedBalance = -1;
        }
    }

    public String getSaveModel() {
        if (pitch == -1 || roll == -1 || balance == -1) {
            return null;
        }
        String result;

        try {
            if (getPainter() != null) {
                // The painter's xp and yp replace roll and pitch, and stay in those fields after
                // this call.
                roll = getPainter().xp;
                pitch = getPainter().yp;
            }
            JSONObject json = new JSONObject();
            json.put("pitch", pitch);
            json.put("roll", roll);
            json.put("balance", balance);
            result = json.toString();
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    /**
     * JSON with pitch, roll and balance keys, read by updateLevel and setLockStatu.
     */
    public String model;

    private String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
