/*
 * Stand-in for CameraX (not served here; a camera is a device): only the members that
 * CameraAngleActivity calls.
 */
package androidx.camera.core;

/** What a bound camera is used for: preview, capture or analysis. */
public abstract class UseCase {
}
