package helpers;

/**
 * Runs once the ad helper is done with its ad.
 */
public interface ActionCallback {
    /**
     * Takes no arguments, so the ad's outcome is not passed.
     */
    void onComplete();
}
