/*
 * Stand-in for androidx data binding (not served here): only the members the program calls. The
 * bindings come from the app's mapper, ruler.bubble.level.DataBinderMapperImpl.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.ViewGroup;

import ruler.bubble.level.DataBinderMapperImpl;

public final class DataBindingUtil {
    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    /** Sets the layout as the activity's content and binds its root view. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Binds only the first child, unlike the library.
        return (T) MAPPER.getDataBinder(content.getChildAt(0), layoutId);
    }
}
