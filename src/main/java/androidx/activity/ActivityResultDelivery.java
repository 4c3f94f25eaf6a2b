/*
 * Delivers one stored activity result on the registry that owner extends: the request code is
 * mapped through b to a key, and f gives that key's entry. If the entry or its callback is
 * missing, the result is parked in g and the key dropped from h; otherwise the callback runs only
 * if the key is still in e.
 */
package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;

public final class ActivityResultDelivery implements Runnable {
    public final ComponentActivity$b owner;
    public final int requestCode;
    public final b.a_2.a_3 resultHolder;

    @Override
    public final void run() {
        ActivityResultRegistry registry = this.owner;
        int code = this.requestCode;
        Object result = this.resultHolder.a;
        String key = (String) registry.b.get(code);
        if (key != null) {
            ActivityResultRegistry.c_2 entry = (ActivityResultRegistry.c_2) registry.f.get(key);
            if (entry == null || entry.a == null) {
                registry.h.remove(key);
                registry.g.put(key, result);
                return;
            }
            androidx.activity.result.a_2 callback = entry.a;
            if (registry.e.remove(key)) {
                callback.a(result);
            }
        }
    }

    public ActivityResultDelivery(ComponentActivity$b owner, int requestCode, b.a_2.a_3 resultHolder) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.resultHolder = resultHolder;
    }
}
