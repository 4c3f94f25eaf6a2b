/*
 * Interface extending androidx.lifecycle.k_2 that also exposes an OnBackPressedDispatcher.
 */
package androidx.activity;

public interface n_2 extends androidx.lifecycle.k_2 {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
