/*
 * Int IDs for colors named for the base dialog's buttons and title, plus main_color, held as
 * static constants with no instances.
 */
package com.fenvaro.note.dialog;

public final class R$color {
    public static final int base_dialog_button_ripple_color = 2131099681;
    public static final int base_dialog_negative_button_text_color = 2131099682;
    public static final int base_dialog_title_text_color = 2131099683;
    public static final int main_color = 2131100117;

    private R$color() {
    }
}
