package viewmodel

import android.graphics.Bitmap

/**
 * The angle screen's state: whether a photo is shown instead of the camera, and the pictures it
 * shows and saves.
 */
class CameraAngleViewModel : BaseViewModel() {
    /** A photo, picked from the gallery or of a saved record, is shown instead of the camera. */
    var isCfaPhoto = false
    var imageBitmap: Bitmap? = null
    /**
     * Held in the view model so the lock and the bitmaps outlive a configuration change.
     */
    var isAngleLocked = false

    /** The preview frame kept when the angle was locked. */
    var tempFrozenBitmap: Bitmap? = null
}
