/*
 * Stand-in for androidx data binding (not served here): only the members the program calls. The
 * app's mapper, ruler.bubble.level.DataBinderMapperImpl, extends it.
 */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding of the layout with this id inflated at view, or null for a layout with none. */
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);
}
