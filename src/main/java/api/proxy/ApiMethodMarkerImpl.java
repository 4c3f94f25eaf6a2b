/*
 * Shared runtime instance of the method marker annotation, usable wherever an annotation object is
 * needed without reading one from a method.
 */
package api.proxy;

import java.lang.annotation.Annotation;

public final class ApiMethodMarkerImpl
implements ApiMethodMarker {
    public static final ApiMethodMarkerImpl INSTANCE = new ApiMethodMarkerImpl();

    @Override
    public final Class<? extends Annotation> annotationType() {
        return ApiMethodMarker.class;
    }

    @Override
    public final boolean equals(Object object) {
        // Any ApiMethodMarker is equal to this one, because the annotation has no elements to
        // compare.
        if (object instanceof ApiMethodMarker) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The annotation hash is the sum over its members, which is 0 when there are none.
        return 0;
    }

    @Override
    public final String toString() {
        // Produces "@" plus the fully qualified annotation name and "()".
        StringBuilder stringBuilder = androidx.activity.e_2.I("@");
        String name = ApiMethodMarker.class.getName();
        stringBuilder.append(name);
        stringBuilder.append("()");
        return stringBuilder.toString();
    }
}
