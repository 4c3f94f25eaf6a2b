/*
 * Stand-in for CameraX (not served here; a camera is a device): only the members that
 * CameraAngleActivity calls.
 */
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    /** The camera's state, as it opens and closes. */
    LiveData<CameraState> getCameraState();
}
