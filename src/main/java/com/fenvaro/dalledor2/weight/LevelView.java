/*
 * Hosts a bubble-level drawing surface: when the surface appears, surfaceCreated builds a
 * BubblePainter from the default preferences and hands it any saved angles, the orientation
 * provider and the lock flag. surfaceChanged sizes the level to the surface, and surfaceDestroyed
 * keeps the painter's orientation, pauses it and drops it, so the next creation starts a fresh
 * one. Angles arrive through applyAngles. A JSON string with pitch, roll and balance can be given
 * with setModel, and setLockStatu parses it into the saved values. getSaveModel produces such a
 * string from the current angles. A touch released inside one of two configured rectangles calls
 * the click listener.
 */
package com.fenvaro.dalledor2.weight;

import callbacks.CallbackAdapter;
import callbacks.ClickHandler;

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

import com.fenvaro.dalledor2.config.DisplayType;
import com.fenvaro.dalledor2.config.Viscosity;
import com.fenvaro.dalledor2.orientation.Orientation;

import listeners.ClickListener;

import drawing.BubblePainter;

import org.json.JSONException;
import org.json.JSONObject;

import provider.OrientationProvider;

public class LevelView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {
    public BubblePainter painter;

    public ClickListener clickListener = null;
    public OrientationProvider orientationProvider;
    public Orientation savedOrientation;
    public boolean locked = false;
    public String model;
    /**
     * Last angles passed to applyAngles; -1 means none yet, and getSaveModel returns null while
     * any of them is still -1.
     */
    public float pitch = -1, roll = -1, balance = -1;
    /**
     * Angles parsed from the model in setLockStatu, or -1 when none; a savedBalance other than -1
     * makes these win over live angles in surfaceCreated and applyAngles.
     */
    public float savedPitch = -1, savedRoll = -1, savedBalance = -1;
    /**
     * First tap rectangle in view pixels, checked in every orientation; bounds are exclusive, so a
     * release exactly on an edge does not count.
     */
    public int zoneLeft;
    public int zoneRight;
    public int zoneTop;
    public int zoneBottom;

    /**
     * Second tap rectangle, checked only when the painter's orientation is ALL or LANDING.
     */
    public int zone2Left;
    public int zone2Right;
    public int zone2Top;
    public int zone2Bottom;

    public final CallbackAdapter positionCallback = new CallbackAdapter(this, 22);

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // register our interest in hearing about changes to our surface
        SurfaceHolder holder = getHolder();
        // Registering the callback is what makes surfaceCreated, surfaceChanged and
        // surfaceDestroyed run, and with them the creation of the painter.
        holder.addCallback(this);

        setFocusable(true);
        setOnTouchListener(this);
    }

    /**
     * Only a release is acted on, and a null orientation counts as ALL. Under ALL or LANDING both
     * rectangles are tested independently, so a point inside both fires handleClick twice. Under
     * TOP only the first rectangle is tested. Any exception is printed and swallowed.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (painter != null) {
                    event.getX();
                    event.getY();
                }

            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Orientation orientation = painter.orientation;
                if (orientation == null) {
                    orientation = Orientation.ALL;
                }
                if (orientation == Orientation.ALL || orientation == Orientation.LANDING) {
                    if (event.getX() > zoneLeft && event.getX() < zoneRight && event.getY() > zoneTop && event.getY() < zoneBottom) {
                        if (clickListener != null) {
                            ((ClickHandler) clickListener).handleClick();
                        }
                    }
                    if (event.getX() > zone2Left && event.getX() < zone2Right && event.getY() > zone2Top && event.getY() < zone2Bottom) {
                        if (clickListener != null) {
                            ((ClickHandler) clickListener).handleClick();
                        }
                    }
                }
                if ((painter.orientation == null ? Orientation.ALL : painter.orientation) == Orientation.TOP) {
                    if (event.getX() > zoneLeft && event.getX() < zoneRight && event.getY() > zoneTop && event.getY() < zoneBottom) {
                        if (clickListener != null) {
                            ((ClickHandler) clickListener).handleClick();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true for every event keeps the whole gesture coming to this listener, so the
        // ACTION_UP is delivered.
        return true;
    }

    public void setOnClickListener(ClickListener listener) {
        clickListener = listener;
    }

    // Callback invoked when the Surface has been created and is ready to be used.

    public final void surfaceCreated(SurfaceHolder holder) {
        // Each preference falls back to a default when unset: angle shown, ANGLE display, MEDIUM
        // viscosity, economy off.
        final SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(getContext());

        // A painter is built only when none exists, so repeated creation callbacks do not replace
        // a live one.
        if (painter == null) {
            getWidth();
            getHeight();
            final BubblePainter newPainter =
                    new BubblePainter(
                            holder,
                            getContext(),
                            new Handler(),
                            preferences.getBoolean("preference_show_angle", true),
                            DisplayType.valueOf(preferences.getString("preference_display_type", DisplayType.ANGLE.name())),
                            Viscosity.valueOf(preferences.getString("preference_viscosity", Viscosity.MEDIUM.name())),
                            preferences.getBoolean("preference_economy", false),
                            savedOrientation
                    );
            painter = newPainter;
            newPainter.callback = positionCallback;
            // A savedBalance of -1 means nothing was restored from the model; otherwise the saved
            // angles are applied at once, with a null saved orientation treated as ALL.
            if (savedBalance != -1) {
                newPainter.setAngles(savedOrientation == null ? Orientation.ALL : savedOrientation, savedPitch, savedRoll, savedBalance);
            }
            newPainter.orientationProvider = orientationProvider;
            newPainter.locked = locked;
            // The provider gets the same lock flag as the painter, so both agree from the start.
            if (orientationProvider != null)
                orientationProvider.locked = newPainter.locked;
            // Cleared after use, so a kept orientation is applied to one new painter only;
            // surfaceDestroyed sets it again.
            savedOrientation = null;
        }
    }



    // Callback invoked when the surface dimensions change.

    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (painter != null) {
            painter.canvasWidth = width;
            painter.canvasHeight = height;
            // size the level so that it fits into the surface
            int shortSideSpace = Math.min(height, width) - painter.margin * 2;
            int longSide = Math.max(height, width);
            int displayBlock = painter.displayPadding * 2 + painter.displayHeight;
            painter.levelSize = Math.min(shortSideSpace, longSide - (painter.margin * 3 + displayBlock + painter.displaySpacing) * 2);
            // The layout is rebuilt while holding the painter's lock, so it does not interleave
            // with other code that synchronizes on the same lock.
            synchronized (painter.lock) {
                painter.updateLayout();
            }
        }
    }


    // Callback invoked when the Surface has been destroyed and must no longer be touched.
    // WARNING: after this method returns, the Surface/Canvas must never be touched again!

    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (painter != null) {
            // The orientation is kept before the painter is dropped, so the next surfaceCreated
            // can pass it to the new painter.
            savedOrientation = painter.orientation == null ? Orientation.ALL : painter.orientation;
            painter.setPaused(true);
            // The bitmaps are released under the painter's lock, so code holding that lock never
            // sees a half-cleared set. System.gc below then asks the runtime to reclaim them.
            synchronized (painter.lock) {
                painter.levelImage = null;
                painter.bubbleImage = null;
                painter.markerImage = null;
                painter.displayImage = null;
                painter.backgroundImage = null;
            }
            painter = null;
        }
        System.gc();
    }

    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        // Pauses the painter while the window lacks focus and resumes it when focus returns; with
        // no painter nothing happens.
        if (painter != null) painter.setPaused(!hasWindowFocus);
    }

    public void setOrientationProvider(OrientationProvider provider) {
        orientationProvider = provider;
    }

    /**
     * The painter's flag is reported when one exists, else the view's own copy.
     */
    public boolean getLockStatu() {
        if (painter != null) {
            return painter.locked;
        } else {
            return locked;
        }
    }

    /**
     * The lock flag is pushed to the view, the painter and the painter's provider. The method then
     * also reloads the saved angles from the model string, so setModel must be called first for
     * them to take effect.
     */
    public void setLockStatu(boolean statu) {
        locked = statu;
        if (getPainter() != null) {
            getPainter().locked = statu;
            OrientationProvider painterProvider = getPainter().orientationProvider;
            if (painterProvider != null) {
                painterProvider.locked = statu;
            }
        }

        try {
            // 创建一个 JSONObject
            JSONObject jsonObject = new JSONObject(model);
            savedPitch = (float) jsonObject.getDouble("pitch");
            savedRoll = (float) jsonObject.getDouble("roll");
            savedBalance = (float) jsonObject.getDouble("balance");
        } catch (Exception e) {
            e.printStackTrace();
            savedPitch = -1;
            savedRoll = -1;
            savedBalance = -1;
        }
    }

    public BubblePainter getPainter() {
        return painter;
    }

    // 保存的对象数据
    private String getModel() {
        return model;
    }

    // 设置需要保存的对象数据
    public void setModel(String modelstr) {
        model = modelstr;
    }

    public Orientation getOrientation() {
        if (painter == null)
            return null;
        Orientation orientation = painter.orientation;
        if (orientation == null)
            orientation = Orientation.ALL;
        return orientation;
    }

    public String getSaveModel() {
        // Nothing is saved until applyAngles has set all three angles. Pitch and roll are then
        // refreshed from the painter when one exists, while balance keeps the last applied value;
        // e.g. pitch 1.5, roll -0.5, balance 0 give {"pitch":1.5,"roll":-0.5,"balance":0}.
        if (pitch == -1 || roll == -1 || balance == -1) return null;
        try {
            if(getPainter() != null){
                roll = getPainter().roll;
                pitch = getPainter().pitch;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pitch", pitch);
            jsonObject.put("roll", roll);
            jsonObject.put("balance", balance);
            String json = jsonObject.toString();
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The angles are always stored, but reach the painter only when one exists. Saved angles from
     * setLockStatu take priority. Without them, a non-empty model is parsed and applied with
     * orientation ALL, and if parsing fails the given angles are used instead. With no model, the
     * given angles are used directly.
     */
    public final void applyAngles(Orientation orientation, float pitch, float roll, float balance) {
        this.pitch = pitch;
        this.roll = roll;
        this.balance = balance;
        if (getPainter() != null) {

            if (savedBalance != -1) {
                getPainter().setAngles(orientation, savedPitch, savedRoll, savedBalance);
            } else {
                if (TextUtils.isEmpty(getModel())) {
                    getPainter().setAngles(orientation, pitch, roll, balance);
                } else {
                    try {
                        // 创建一个 JSONObject
                        JSONObject jsonObject = new JSONObject(getModel());
                        getPainter().callback = positionCallback;
                        getPainter().setAngles(Orientation.ALL, (float) jsonObject.getDouble("pitch"), (float) jsonObject.getDouble("roll"), (float) jsonObject.getDouble("balance"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        getPainter().setAngles(orientation, pitch, roll, balance);
                    }
                }
            }

            // A new position listener pointing back at this view is installed on every call that
            // has a painter.
            listeners.PositionListener positionListener = new listeners.PositionListener();
            positionListener.levelView = this;
            painter.setOnXAndYPositionListener(positionListener);
        }

    }

    /**
     * X is the painter's roll and Y its pitch; both read 0 when there is no painter.
     */
    public float getXp() {
        if (getPainter() != null) {
            return getPainter().roll;
        }
        return 0f;
    }

    public float getYp() {
        if (getPainter() != null) {
            return getPainter().pitch;
        }
        return 0f;
    }

}
