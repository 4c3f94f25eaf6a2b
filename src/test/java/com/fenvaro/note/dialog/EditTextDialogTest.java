/*
 * Tests EditTextDialog as built from its Builder. The dialog is shown in a plain
 * AppCompatActivity, the test checks that the edit field starts with defaultValue, and then OK is
 * clicked once with a typed name and once with the field cleared. names collects every value the
 * callback receives, so its contents show which OK clicks reached it.
 */
package com.fenvaro.note.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import ruler.bubble.level.R;

@RunWith(RobolectricTestRunner.class)
public class EditTextDialogTest {

    @Test
    public void okHandsTheTypedNameToTheCallbackAndRefusesAnEmptyOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> names = new ArrayList<>();
        EditTextDialog.Builder builder = new EditTextDialog.Builder();
        builder.title = "Save";
        builder.defaultValue = "Level 1";
        EditTextDialog dialog = new EditTextDialog(builder);
        // Callers may set the callback after the dialog is built.
        builder.callback = (d, text) -> {
            names.add(text);
            // The callback is a Kotlin function type, so the Java lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        };
        dialog.show(activity.getSupportFragmentManager(), "dialog_save");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog shown = dialog.getDialog();
        EditText edit = shown.findViewById(R.id.edit_text);
        assertEquals("Level 1", edit.getText().toString());
        edit.setText("Door");
        shown.findViewById(R.id.dialog_ok_bt).performClick();
        assertEquals(List.of("Door"), names);

        // clean_iv empties the field. The next OK must not reach the callback, must show the
        // empty-name toast and must leave the dialog open.
        shown.findViewById(R.id.clean_iv).performClick();
        shown.findViewById(R.id.dialog_ok_bt).performClick();
        assertEquals(List.of("Door"), names);
        assertEquals(activity.getString(R.string.bubble_level_name_no_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(shown.isShowing());
    }
}
