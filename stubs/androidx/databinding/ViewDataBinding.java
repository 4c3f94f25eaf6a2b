/*
 * Stand-in for androidx data binding (not served here): only the members the program calls. A
 * binding holds the views of one inflated layout; bindings are made by the app's mapper,
 * ruler.bubble.level.DataBinderMapperImpl.
 */
package androidx.databinding;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private LifecycleOwner lifecycleOwner;

    /**
     * Hands the layout's variable of this id its value; false when the layout has no such variable.
     */
    public abstract boolean setVariable(int variableId, Object value);

    /** The owner whose lifecycle the binding follows, until unbind. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Only stored; the library observes its lifecycle.
        lifecycleOwner = owner;
    }

    public void unbind() {
        lifecycleOwner = null;
    }
}
