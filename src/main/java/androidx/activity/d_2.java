/*
 * Supplies a saved-state Bundle. Kind 0 takes it from ComponentActivity.d, and any other kind
 * delegates to v_2.a with the same owner.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.lifecycle.v_2;

import state.StateRegistry;

public final class d_2 implements StateRegistry.Provider {
    public final int a;
    public final Object b;

    public d_2(Object owner, int kind) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final Bundle saveState() {
        switch (a) {
            default: {
                return v_2.a((v_2) this.b);
            }
            case 0:
                return ComponentActivity.d((ComponentActivity) this.b);
        }
    }
}
