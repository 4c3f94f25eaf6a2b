/*
 * Abstract base with a flag, copy-on-write a_2 list, Boolean callback, and abstract a().
 */
package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class k_2 {
    public CopyOnWriteArrayList<a_2> b = new CopyOnWriteArrayList<>();
    public boolean a = false;
    public a1.a_2<Boolean> c;

    public abstract void a();
}
