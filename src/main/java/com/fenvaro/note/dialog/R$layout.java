/*
 * Int IDs for three dialog layouts: bottom menu, edit text and plain text.
 */
package com.fenvaro.note.dialog;

public final class R$layout {
    public static final int dialog_bottom_menu = 2131492928;
    public static final int dialog_edit_text = 2131492929;
    public static final int dialog_text = 2131492934;

    private R$layout() {
    }
}
