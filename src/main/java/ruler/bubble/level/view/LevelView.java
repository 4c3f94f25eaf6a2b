/*
 * Hosts a Painter on a SurfaceView and ties it to the surface's life: surfaceCreated builds it
 * from the default shared preferences, surfaceChanged sizes it, and surfaceDestroyed saves its
 * orientation, pauses it and drops it. Values set while no Painter exists, the lock state,
 * orientation, orientation provider and raw readings, are kept in fields and handed to the next
 * one created. pitch, roll, balance and the raw readings use -1 to mean not yet set.
 */
package ruler.bubble.level.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.json.JSONObject;

import ruler.bubble.level.config.DisplayType;
import ruler.bubble.level.config.Viscosity;
import ruler.bubble.level.orientation.Orientation;
import ruler.bubble.level.orientation.OrientationProvider;
import ruler.bubble.level.view.painter.Painter;

public class LevelView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {
    public float balance;
    public boolean locked;
    Orientation orientation;
    public Painter painter;
    public float pitch;
    public float rawX;
    public float rawY;
    public float rawZ;
    public Runnable resetCallback;
    public float roll;
    String model;
    private OrientationProvider orientationProvider;

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the stored model string; it is handed to each new Painter in surfaceCreated.
        this.resetCallback = () -> {
            this.clearModel();
        };
        this.locked = false;
        this.pitch = -1.0f;
        this.roll = -1.0f;
        this.balance = -1.0f;
        this.rawX = -1.0f;
        this.rawY = -1.0f;
        this.rawZ = -1.0f;
        getHolder().addCallback(this);
        setFocusable(true);
        setOnTouchListener(this);
    }

    public void setOrientationProvider(OrientationProvider orientationProvider) {
        this.orientationProvider = orientationProvider;
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Painter painter = this.painter;
        if (painter != null) {
            painter.pause(!hasWindowFocus);
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (this.painter != null) {
            Painter painter = this.painter;
            painter.width = width;
            painter.height = height;
            // The level size is the short side less two paddings or the long side less twice the
            // inset, two strokes, three paddings and the label height, whichever is smaller; for
            // 1080x1920 with padding 10, inset 20, stroke 5 and labelHeight 40, that is min(1060,
            // 1720) = 1060.
            painter.size = Math.min(Math.min(height, width) - (painter.padding * 2), Math.max(height, width) - (painter.inset + (painter.stroke * 2) + (painter.padding * 3) + painter.labelHeight) * 2);
            // refresh runs under painter.lock, the same monitor surfaceDestroyed holds while
            // clearing the painter's buffers.
            synchronized (painter.lock) {
                painter.refresh();
            }
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (this.painter == null) {
            getWidth();
            getHeight();
            // Absent preferences fall back to showing the angle, ANGLE display, MEDIUM viscosity
            // and economy off; a stored string naming no enum constant makes valueOf throw.
            this.painter = new Painter(holder, getContext(), new Handler(), prefs.getBoolean("preference_show_angle", true), DisplayType.valueOf(prefs.getString("preference_display_type", "ANGLE")), Viscosity.valueOf(prefs.getString("preference_viscosity", "MEDIUM")), prefs.getBoolean("preference_economy", false), this.orientation);
            if (this.painter != null) {
                this.painter.resetCallback = this.resetCallback;
                // Raw readings are applied only once rawZ has left its -1 default, with ALL
                // standing in for a missing orientation.
                if (this.rawZ != -1.0f) {
                    this.painter.setOrientation(this.orientation == null ? Orientation.ALL : this.orientation, this.rawX, this.rawY, this.rawZ);
                }
            }
            this.painter.orientationProvider = this.orientationProvider;
            this.painter.setLocked(this.locked);
            // The saved orientation is consumed once handed over; surfaceDestroyed stores a fresh
            // one.
            this.orientation = null;
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        if (this.painter != null) {
            // Keeps the current orientation so the Painter built on the next surfaceCreated starts
            // from it.
            this.orientation = this.painter.orientation;
            this.painter.pause(true);
            synchronized (this.painter.lock) {
                this.painter.accelerometer = null;
                this.painter.magnetometer = null;
                this.painter.pathCache = null;
                this.painter.textCache = null;
                this.painter.backBuffer = null;
            }
            this.painter = null;
        }
        System.gc();
    }

    private void clearModel() {
        this.model = null;
    }

    public Orientation getOrientation() {
        if (this.painter == null) {
            return null;
        }
        return this.painter.orientation;
    }

    /**
     * Stores the state so it survives a surface rebuild, and forwards it when a Painter exists.
     */
    public void setLockStatu(boolean locked) {
        this.locked = locked;
        if (getPainter() != null) {
            getPainter().setLocked(this.locked);
        }
    }

    /**
     * Prefers the live Painter's state, falling back to the stored field when there is none.
     */
    public boolean getLockStatu() {
        if (painter != null) {
            return this.painter.locked;
        }
        return locked;
    }

    public Painter getPainter() {
        return this.painter;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN; every touch returns true, so all events stop at this view.
        if (event.getAction() != 0 || this.painter == null) {
            return true;
        }
        event.getX();
        event.getY();
        return true;
    }

    public void setModel(String jsonModel) {
        this.model = jsonModel;
    }

    public String getSaveModel() {
        // No model is saved until pitch, roll and balance have all left their -1 default.
        if (this.pitch == -1 || this.roll == -1 || this.balance == -1) {
            return null;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("pitch", (double) this.pitch);
            object.put("roll", (double) this.roll);
            object.put("balance", (double) this.balance);
            return object.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public String getModel() {
        return this.model;
    }

    /**
     * Reports 0 while no Painter exists, as between surfaceDestroyed and the next surfaceCreated.
     */
    public float getXp() {
        if (getPainter() != null) {
            return getPainter().xPosition;
        }
        return 0.0f;
    }

    public float getYp() {
        if (getPainter() != null) {
            return getPainter().yPosition;
        }
        return 0.0f;
    }
}
