/*
 * Generated resource ID holder for the back-pressed dispatcher view tag.
 */
package androidx.activity;

public final class R$id {
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131297031;

    private R$id() {
    }
}
