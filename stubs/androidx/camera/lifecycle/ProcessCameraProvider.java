/*
 * Stand-in for CameraX (not served here; a camera is a device): only the members that
 * CameraAngleActivity calls. The device has one back camera; binding opens it and unbinding
 * closes it, and its state says so. It streams no frames.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    /** The state of the camera bound now, null when none is. */
    private MutableLiveData<CameraState> boundState;

    private ProcessCameraProvider() {
    }

    /** The process's provider, ready at once. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return CallbackToFutureAdapter.getFuture(completer -> completer.set(INSTANCE));
    }

    public boolean hasCamera(CameraSelector selector) {
        return selector.lensFacing == CameraCharacteristics.LENS_FACING_BACK;
    }

    /** Opens the selected camera for the use cases; it stays open until unbindAll. */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        // Owner and use cases are ignored: unlike CameraX, the camera stays open past the owner's
        // stop and destroy, until unbindAll.
        MutableLiveData<CameraState> state = new MutableLiveData<>(new CameraState(CameraState.Type.OPEN));
        boundState = state;
        CameraInfo info = () -> state;
        return () -> info;
    }

    public void unbindAll() {
        if (boundState != null) {
            boundState.setValue(new CameraState(CameraState.Type.CLOSED));
            boundState = null;
        }
    }
}
