/*
 * View IDs named for a dialog's title, content text, edit text with its clean icon and three
 * buttons; each value is a compile-time constant copied into callers.
 */
package com.fenvaro.note.dialog;

public final class R$id {
    public static final int clean_iv = 2131296428;
    public static final int content_tv = 2131296447;
    public static final int dialog_cancel_bt = 2131296476;
    public static final int dialog_neutral_bt = 2131296479;
    public static final int dialog_ok_bt = 2131296480;
    public static final int edit_text = 2131296504;
    public static final int title_tv = 2131296972;

    private R$id() {
    }
}
