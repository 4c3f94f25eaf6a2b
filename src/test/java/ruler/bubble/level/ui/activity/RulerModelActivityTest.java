/*
 * Tests the list of saved records. Before each test four records, one of each type 1 to 4, are
 * written with fixed times, and the list screen is built over them. The tests check each row's
 * value text, the search filter, the four sort orders, renaming and deleting through a row's menu,
 * deleting a selection started by a long press, and the screen and extras that each record type
 * opens. The list is read straight from the adapter's records, and rows are found by their index
 * in that order.
 */
package ruler.bubble.level.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import database.ModelDatabase;
import ruler.bubble.level.R;
import ruler.bubble.level.ui.activity.angle.CameraAngleActivity;
import ruler.bubble.level.ui.activity.ruler.beeline.BeelineRulerActivity;

@RunWith(RobolectricTestRunner.class)
public class RulerModelActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    private PopupWindow popup() {
        return shadowOf((Application) context).getLatestPopupWindow();
    }
    private RulerModelActivity activity;

    /**
     * Stores a record whose JSON is {"n":name}; only type 4 gets a photo path. The "time" column
     * of table "ruler" is then overwritten where the name matches, which gives the time sorts
     * fixed data. Names must therefore be unique.
     */
    private void insert(String name, int type, float x, float y, String unit, long time) {
        ModelDatabase.insertModel(context, name, "{\"n\":\"" + name + "\"}", type, x, y, unit, type == 4 ? "/photo.png" : "");
        ContentValues values = new ContentValues();
        values.put("time", time);
        ModelDatabase.getInstance(context).getWritableDatabase().update("ruler", values, "name=?", new String[]{name});
    }

    /**
     * Times 100, 300, 200 and 400 make Door the oldest and Beam the newest. The activity is built
     * after the inserts so that it loads all four, and idle() lets any posted loading finish.
     */
    @Before
    public void fourRecords() {
        insert("Door", 1, 0f, 80.5f, "CM", 100L);
        insert("Arch", 2, 3.5f, 2f, "IN", 300L);
        insert("Shelf", 3, 1.5f, -2f, "", 200L);
        insert("Beam", 4, 45f, 0f, "", 400L);
        activity = Robolectric.buildActivity(RulerModelActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Names in the adapter's current order, which reflects both filtering and sorting.
     */
    private List<String> shown() {
        List<String> names = new ArrayList<>();
        for (ModelDatabase.RecordEntry record : activity.adapter.records) {
            names.add(record.getName());
        }
        return names;
    }

    /**
     * The list is measured and laid out by hand so it creates view holders. A name not shown gives
     * index -1 and so a null holder.
     */
    private RecyclerView.ViewHolder row(String name) {
        RecyclerView list = activity.findViewById(R.id.rv_m_r);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(shown().indexOf(name));
    }

    /**
     * Idles first so the fragment transaction that shows the dialog has committed before the
     * lookup by tag.
     */
    private DialogFragment dialog(String tag) {
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void eachRecordShowsItsValueText() {
        // Type 1 shows Y to two decimals with its unit (80.5 becomes "80.50 CM"); type 2 shows Y
        // before X; type 3 shows X and Y to one decimal in degrees with a full-width comma; type 4
        // shows X to one decimal in degrees.
        assertEquals("80.50 CM", ((TextView) row("Door").itemView.findViewById(R.id.tv_size_m_r)).getText().toString());
        assertEquals("2.00 IN × 3.50 IN", ((TextView) row("Arch").itemView.findViewById(R.id.tv_size_m_r)).getText().toString());
        assertEquals("X:1.5°，Y:-2.0°", ((TextView) row("Shelf").itemView.findViewById(R.id.tv_size_m_r)).getText().toString());
        assertEquals("45.0°", ((TextView) row("Beam").itemView.findViewById(R.id.tv_size_m_r)).getText().toString());
    }

    @Test
    public void searchNarrowsTheListAndEachSortOrdersIt() {
        ((SearchView) activity.searchItem.getActionView()).setQuery("sh", false);
        // "sh" matches Shelf though its name starts with a capital, so matching ignores case;
        // clearing the query brings back all four records.
        assertEquals(List.of("Shelf"), shown());
        ((SearchView) activity.searchItem.getActionView()).setQuery("", false);

        int[] choices = {R.id.az, R.id.za, R.id.asc, R.id.desc};
        // Name ascending and descending, then time ascending (Door 100, Shelf 200, Arch 300, Beam
        // 400) and descending.
        String[][] orders = {{"Arch", "Beam", "Door", "Shelf"}, {"Shelf", "Door", "Beam", "Arch"},
                {"Door", "Shelf", "Arch", "Beam"}, {"Beam", "Arch", "Shelf", "Door"}};
        for (int i = 0; i < choices.length; i++) {
            // The sort popup closes after each choice, so it is reopened from the menu every time.
            shadowOf(activity).clickMenuItem(R.id.menu_sort_m_r);
            popup().getContentView().findViewById(choices[i]).performClick();
            assertEquals(List.of(orders[i]), shown());
        }
    }

    @Test
    public void renameAndDeleteChangeTheStoreAndTheList() {
        // A row's more icon opens a popup with rename and delete, and rename asks for the new name
        // in the shared name dialog.
        row("Door").itemView.findViewById(R.id.iv_more_m_r).performClick();
        popup().getContentView().findViewById(R.id.mm_rename_m_rl).performClick();
        DialogFragment rename = dialog("EditTextDialog");
        ((EditText) rename.getDialog().findViewById(R.id.edit_text)).setText("Gate");
        rename.getDialog().findViewById(R.id.dialog_ok_bt).performClick();
        assertTrue(ModelDatabase.nameExists(context, "Gate"));
        assertFalse(ModelDatabase.nameExists(context, "Door"));
        assertTrue(shown().contains("Gate"));

        row("Arch").itemView.findViewById(R.id.iv_more_m_r).performClick();
        popup().getContentView().findViewById(R.id.mm_delete_m_rl).performClick();
        // Deleting asks for confirmation in a "dialog_delete" dialog; the record goes only after
        // its OK is pressed.
        dialog("dialog_delete").getDialog().findViewById(R.id.dialog_ok_bt).performClick();
        assertFalse(ModelDatabase.nameExists(context, "Arch"));
        assertFalse(shown().contains("Arch"));

        // A long press starts selecting; select all, then delete the selection.
        row("Gate").itemView.performLongClick();
        idle();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_more_all, 0);
        // Select all takes the three records left (Gate, Shelf, Beam), and deleting the selection
        // empties both the store and the list.
        assertEquals(3, activity.adapter.selectedItems.size());
        shadowOf(activity).clickMenuItem(R.id.menu_delete_m_r);
        assertTrue(ModelDatabase.loadAll(context).isEmpty());
        assertTrue(shown().isEmpty());
    }

    @Test
    public void openingARecordStartsItsScreenWithItsExtras() {
        // Each type opens a different screen, and the record's JSON travels under a key that
        // differs by screen: "json", "model", "emm" or "cfa emm". The angle record also carries
        // its photo path, and the flat ruler also gets "type" 2.
        row("Door").itemView.performClick();
        Intent straight = shadowOf(activity).getNextStartedActivity();
        assertEquals(BeelineRulerActivity.class.getName(), straight.getComponent().getClassName());
        assertEquals("{\"n\":\"Door\"}", straight.getStringExtra("json"));

        row("Arch").itemView.performClick();
        Intent flat = shadowOf(activity).getNextStartedActivity();
        assertEquals(RulerActivity.class.getName(), flat.getComponent().getClassName());
        assertEquals(2, flat.getIntExtra("type", 0));
        assertEquals("{\"n\":\"Arch\"}", flat.getStringExtra("model"));

        row("Shelf").itemView.performClick();
        Intent level = shadowOf(activity).getNextStartedActivity();
        assertEquals(BubbleActivity.class.getName(), level.getComponent().getClassName());
        assertEquals("{\"n\":\"Shelf\"}", level.getStringExtra("emm"));

        row("Beam").itemView.performClick();
        Intent angle = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraAngleActivity.class.getName(), angle.getComponent().getClassName());
        assertEquals("{\"n\":\"Beam\"}", angle.getStringExtra("cfa emm"));
        assertEquals("/photo.png", angle.getStringExtra("photo path"));
    }
}
