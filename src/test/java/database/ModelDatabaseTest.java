/*
 * Exercises the static API of ModelDatabase (insertModel, updateModel, deleteModel, nameExists and
 * loadAll) on the Robolectric application's database. Both tests assume the store starts empty, so
 * index 0 of loadAll is the first or only record. Every call picks its record by name: an insert
 * under a taken name replaces that record, and update and delete report whether a row with the
 * name existed.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelDatabaseTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void insertStoresTheRecordAndASaveUnderATakenNameReplacesIt() {
        assertFalse(ModelDatabase.nameExists(context, "Door"));
        // Read back below, the arguments are the name, json, type, valueX, valueY, unit and
        // photoPath.
        assertTrue(ModelDatabase.insertModel(context, "Door", "{\"TOP_X\":1}", 2, 3.5f, 2f, "cm", ""));
        assertTrue(ModelDatabase.nameExists(context, "Door"));

        ModelDatabase.RecordEntry record = ModelDatabase.loadAll(context).get(0);
        assertEquals("Door", record.getName());
        assertEquals("{\"TOP_X\":1}", record.getJson());
        assertEquals(2, record.type);
        assertEquals(3.5f, record.valueX, 0f);
        assertEquals(2f, record.valueY, 0f);
        assertEquals("cm", record.unit);
        // timestamp is in seconds, so it is compared with currentTimeMillis / 1000, with 5 seconds
        // allowed for the test to run.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000L - record.timestamp) < 5);

        assertTrue(ModelDatabase.insertModel(context, "Door", "{}", 4, 30f, 0f, "", "/photo.png"));
        List<ModelDatabase.RecordEntry> records = ModelDatabase.loadAll(context);
        assertEquals(1, records.size());
        assertEquals(4, records.get(0).type);
        assertEquals("/photo.png", records.get(0).photoPath);
    }

    @Test
    public void overwriteRenameAndDeleteChangeOnlyTheNamedRecord() {
        ModelDatabase.insertModel(context, "Door", "{}", 3, 1f, 2f, "", "");
        ModelDatabase.insertModel(context, "Shelf", "{}", 3, 5f, 6f, "", "");

        assertTrue(ModelDatabase.updateModel(context, "Door", "{\"x\":0}", 3, 0.5f, -1f, ""));
        assertFalse(ModelDatabase.updateModel(context, "Window", "{}", 3, 0f, 0f, ""));
        // This relies on loadAll listing Door, the first record inserted, at index 0.
        ModelDatabase.RecordEntry door = ModelDatabase.loadAll(context).get(0);
        assertEquals(0.5f, door.valueX, 0f);
        assertEquals("{\"x\":0}", door.getJson());

        // The records screen renames with this statement on the store's database.
        ContentValues values = new ContentValues();
        values.put("name", "Gate");
        // SQLiteDatabase.update returns the number of rows changed, so 1 shows that exactly one
        // record had the old name.
        assertEquals(1, ModelDatabase.getInstance(context).getWritableDatabase()
                .update("ruler", values, "name=?", new String[]{"Door"}));
        assertFalse(ModelDatabase.nameExists(context, "Door"));
        assertTrue(ModelDatabase.nameExists(context, "Gate"));

        assertTrue(ModelDatabase.deleteModel(context, "Gate"));
        // The second delete returns false because no row named Gate is left.
        assertFalse(ModelDatabase.deleteModel(context, "Gate"));
        List<ModelDatabase.RecordEntry> records = ModelDatabase.loadAll(context);
        assertEquals(1, records.size());
        assertEquals("Shelf", records.get(0).getName());
    }
}
