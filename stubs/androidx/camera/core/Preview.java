/*
 * Stand-in for CameraX (not served here; a camera is a device): only the members that
 * CameraAngleActivity calls.
 */
package androidx.camera.core;

/** The use case that streams the camera's frames to a surface. */
public final class Preview extends UseCase {
    /** Where the preview's frames go (a PreviewView). */
    public interface SurfaceProvider {
    }

    /** The stand-in camera streams nothing: the PreviewView shows a plain frame of its own. */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public static final class Builder {
        /**
         * Settings are ignored here; CameraX applies them.
         */
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
