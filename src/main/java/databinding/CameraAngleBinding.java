/*
 * Holds the views of the camera angle screen. The constructor looks each one up by id in the given
 * root, once, and keeps it in a final field that callers use directly. No variables exist, so
 * setVariable rejects every id.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

import ruler.bubble.level.R;
import ruler.bubble.level.weight.AngleView;

/**
 * The binding of layout activity_camera_angle, as the data binding compiler would generate it.
 * The layout has no variables.
 */
public class CameraAngleBinding extends ViewDataBinding {
    public final AngleView emmeter;
    public final ImageView galleryIv;
    public final ImageView cameraIv;
    public final ImageView lockIv;
    public final ImageView takenIv;
    public final ImageView closeIv;
    public final ImageView saveIv;
    public final PreviewView cameraView;

    public CameraAngleBinding(View root) {
        // findViewById returns null when the root holds no view with that id, and that field then
        // stays null.
        emmeter = root.findViewById(R.id.emmeter);
        galleryIv = root.findViewById(R.id.gallery_iv);
        cameraIv = root.findViewById(R.id.camera_iv);
        lockIv = root.findViewById(R.id.lock_iv);
        takenIv = root.findViewById(R.id.taken_iv);
        closeIv = root.findViewById(R.id.close_iv);
        saveIv = root.findViewById(R.id.save_iv);
        cameraView = root.findViewById(R.id.camera_view);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false reports that the variable id was not set.
        return false;
    }
}
