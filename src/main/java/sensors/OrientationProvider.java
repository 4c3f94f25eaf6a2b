package sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import ruler.bubble.level.orientation.Orientation;

/**
 * Turns accelerometer readings into the device's orientation and its pitch, roll and balance in
 * degrees, less the calibration offsets of that orientation, and reports them to its callback.
 * Pitch and roll are the tilts of the screen's long and short axes out of the horizontal plane;
 * balance is the turn about the screen's normal, 0 when the device stands upright. While
 * calibrating is set, the next reading becomes the offsets of its orientation, stored in the
 * default preferences under the prefixes plus the orientation's name.
 */
public class OrientationProvider implements SensorEventListener {

    public final Context context;
    /** Null until the sensors have been checked. */
    public Boolean supported;
    public SensorManager sensorManager;
    public boolean calibrating;
    public boolean listening;
    public OrientationCallback callback;
    public final String pitchPrefix = "pitch.";
    public final String rollPrefix = "roll.";
    public final String balancePrefix = "balance.";
    /** Offsets indexed by Orientation.ordinal(). */
    public final float[] calibratedPitch = new float[Orientation.values().length];
    /**
     * All offsets start at 0, so until an orientation is calibrated its raw angles pass through.
     */
    public final float[] calibratedRoll = new float[Orientation.values().length];
    public final float[] calibratedBalance = new float[Orientation.values().length];

    public OrientationProvider(Context context) {
        this.context = context;
    }

    /**
     * The orientation for gravity (x, y, z) in the device's axes: lying on its back or face when
     * gravity is mostly along the screen's normal, else the edge that points down.
     */
    public static Orientation orientationOf(float x, float y, float z) {
        // Strictly greater: when the normal ties with an edge, the edge wins.
        if (Math.abs(z) > Math.max(Math.abs(x), Math.abs(y))) {
            return Orientation.LANDING;
        }
        // Ties go to y, so x = 5, y = 5 reads TOP rather than RIGHT.
        if (Math.abs(y) >= Math.abs(x)) {
            return y > 0 ? Orientation.TOP : Orientation.BOTTOM;
        }
        return x > 0 ? Orientation.RIGHT : Orientation.LEFT;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double g = Math.sqrt(x * x + y * y + z * z);
        // A zero vector has no direction; dividing by it would make every angle NaN.
        if (g == 0) {
            return;
        }
        Orientation orientation = orientationOf(x, y, z);
        // For example, y = 4.9 and g = 9.8 give asin(0.5), that is 30°.
        float pitch = (float) Math.toDegrees(Math.asin(y / g));
        float roll = (float) Math.toDegrees(Math.asin(x / g));
        // Upside down the turn is read from the other end, so standing upright is 0 both ways.
        float balance = (float) Math.toDegrees(Math.atan2(orientation.reverse * x, orientation.reverse * y));
        int i = orientation.ordinal();
        // Cleared first, so only this one reading is taken. The offsets change in memory even when
        // the commit fails.
        if (calibrating) {
            calibrating = false;
            calibratedPitch[i] = pitch;
            calibratedRoll[i] = roll;
            calibratedBalance[i] = balance;
            // commit writes at once and returns whether it succeeded, so the result can be
            // reported. Keys read like "pitch.TOP".
            boolean saved = PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putFloat(pitchPrefix + orientation, pitch)
                    .putFloat(rollPrefix + orientation, roll)
                    .putFloat(balancePrefix + orientation, balance)
                    .commit();
            if (callback != null) {
                callback.onCalibrationSaved(saved);
            }
        }
        // Right after calibrating, this same reading is reported as 0, 0 and 0 for its
        // orientation.
        if (callback != null) {
            callback.onOrientationChanged(orientation, pitch - calibratedPitch[i], roll - calibratedRoll[i],
                    balance - calibratedBalance[i]);
        }
    }

    /**
     * Accuracy changes are ignored; every reading is used as it comes.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
