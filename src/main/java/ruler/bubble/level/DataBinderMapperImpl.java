package ruler.bubble.level;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import databinding.CameraAngleBinding;
import rulerbinding.BeelineRulerViewBinding;

/**
 * The app's data binding mapper, as the data binding compiler would generate it: a case for each
 * layout that has a binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_beeline_ruler:
                return new BeelineRulerViewBinding(view);
            case R.layout.activity_camera_angle:
                return new CameraAngleBinding(view);
            // Any other layout has no binding class in this app, so null is returned.
            default:
                return null;
        }
    }
}
