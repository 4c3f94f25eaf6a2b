/*
 * Stand-in for CameraX (not served here; a camera is a device): only the members that
 * CameraAngleActivity calls.
 */
package androidx.camera.core;

import android.hardware.camera2.CameraCharacteristics;

/** Picks a camera by the way its lens faces (CameraCharacteristics.LENS_FACING_*). */
public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA =
            new Builder().requireLensFacing(CameraCharacteristics.LENS_FACING_BACK).build();
    public static final CameraSelector DEFAULT_FRONT_CAMERA =
            new Builder().requireLensFacing(CameraCharacteristics.LENS_FACING_FRONT).build();

    public final int lensFacing;

    private CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public static final class Builder {
        /**
         * Left unset, -1 matches no camera in this stub; CameraX picks any camera.
         */
        private int lensFacing = -1;

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing);
        }
    }
}
