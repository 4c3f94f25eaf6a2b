package sensors;

import ruler.bubble.level.orientation.Orientation;

/**
 * Told by an OrientationProvider what the device reads.
 */
public interface OrientationCallback {

    /**
     * A new reading: the orientation and the calibrated pitch, roll and balance in degrees.
     */
    void onOrientationChanged(Orientation orientation, float pitch, float roll, float balance);

    /**
     * A calibration asked for has been stored, or storing it failed.
     */
    void onCalibrationSaved(boolean success);
}
