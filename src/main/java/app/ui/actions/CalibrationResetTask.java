/*
 * Runs one of two actions chosen by kind on an untyped host. Kind 0 treats host as a
 * BubbleActivity and resets calibration; any other kind treats host as a LevelView and clears its
 * model field. The reset wipes the whole default shared preferences file. It zeroes the sensor
 * helper's three calibration arrays only if that wipe committed, then reports the outcome in a
 * toast.
 */
package app.ui.actions;

import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.Arrays;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

import ruler.bubble.level.R;
import ruler.bubble.level.ui.activity.BubbleActivity;
import ruler.bubble.level.weight.LevelView;

public final class CalibrationResetTask implements Runnable {

    /**
     * Selects the branch in run; host must be of the type that branch casts to, or run throws
     * ClassCastException.
     */
    public final int kind;
    public final Object host;

    public CalibrationResetTask(final Object host, final int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> {
                final BubbleActivity bubbleActivity = (BubbleActivity) host;
                // With no sensor helper, run returns at once, so neither the preferences nor the
                // arrays are cleared and no toast is shown.
                if (bubbleActivity.sensorHelper == null)
                    return;
                boolean cleared = true;
                try {
                    // commit returns false when the write fails; that and any thrown exception
                    // both leave cleared false, so the in-memory calibration values stay as they
                    // were.
                    if (!PreferenceManager.getDefaultSharedPreferences(AbstractApplication.getApplication().getApplicationContext()).edit().clear().commit())
                        cleared = false;
                } catch (Exception e) {
                    cleared = false;
                }
                if (cleared) {
                    Arrays.fill(bubbleActivity.sensorHelper.calibratedPitch, 0);
                    Arrays.fill(bubbleActivity.sensorHelper.calibratedRoll, 0);
                    Arrays.fill(bubbleActivity.sensorHelper.calibratedBalance, 0);
                }
                // The toast takes its context from the callback, so it is skipped when no callback
                // is set; cleared picks the restored or failed message.
                if (bubbleActivity.sensorHelper.callback != null)
                    Toast.makeText(((BubbleActivity) bubbleActivity.sensorHelper.callback).getApplicationContext(), cleared ? R.string.bubble_level_calibrate_restored : R.string.bubble_level_calibrate_failed, Toast.LENGTH_SHORT).show();
            }
            default -> ((LevelView) host).model = null;
        }
    }
}
