package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The store of saved records: one SQLite table "ruler", a row a record. Names are unique: saving
 * under a taken name replaces that record. Types: 1 straight ruler, 2 flat ruler, 3 level, 4 angle.
 */
public final class ModelDatabase extends SQLiteOpenHelper {

    private static ModelDatabase instance;

    private final Context context;

    private ModelDatabase(Context context) {
        super(context, "ruler.db", null, 1);
        this.context = context;
    }

    /**
     * The helper of the application that the context belongs to.
     */
    public static synchronized ModelDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context replaces the helper. The same one reuses it.
        if (instance == null || instance.context != app) {
            instance = new ModelDatabase(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ON CONFLICT REPLACE means an insert under a taken name deletes the old row and adds a
        // new one with a new _id.
        db.execSQL("CREATE TABLE ruler (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL UNIQUE ON CONFLICT REPLACE,"
                + " json TEXT, type INTEGER, value_x REAL, value_y REAL, unit TEXT, photo_path TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static boolean nameExists(Context context, String name) {
        try (Cursor cursor = getInstance(context).getReadableDatabase()
                .query("ruler", new String[]{"_id"}, "name=?", new String[]{name}, null, null, null)) {
            // True when any row has the name. The name is bound as an argument, not built into the
            // SQL.
            return cursor.moveToFirst();
        }
    }

    private static ContentValues values(String json, int type, float valueX, float valueY, String unit) {
        ContentValues values = new ContentValues();
        values.put("json", json);
        values.put("type", type);
        values.put("value_x", valueX);
        values.put("value_y", valueY);
        values.put("unit", unit);
        // Integer division truncates milliseconds to whole seconds.
        values.put("time", System.currentTimeMillis() / 1000L);
        return values;
    }

    /**
     * Saves a new record; one already under the name is replaced.
     */
    public static boolean insertModel(Context context, String name, String json, int type, float valueX, float valueY, String unit, String photoPath) {
        ContentValues values = values(json, type, valueX, valueY, unit);
        values.put("name", name);
        values.put("photo_path", photoPath);
        // insert returns -1 on failure, including a constraint error.
        return getInstance(context).getWritableDatabase().insert("ruler", null, values) != -1;
    }

    /**
     * Overwrites the record under the name, keeping its photo.
     */
    public static boolean updateModel(Context context, String name, String json, int type, float valueX, float valueY, String unit) {
        // name and photo_path are left untouched. Returns false when no record has the name.
        return getInstance(context).getWritableDatabase()
                .update("ruler", values(json, type, valueX, valueY, unit), "name=?", new String[]{name}) > 0;
    }

    public static boolean deleteModel(Context context, String name) {
        // False when no record under the name was deleted.
        return getInstance(context).getWritableDatabase().delete("ruler", "name=?", new String[]{name}) > 0;
    }

    /**
     * Every record, oldest first.
     */
    public static List<RecordEntry> loadAll(Context context) {
        List<RecordEntry> records = new ArrayList<>();
        try (Cursor cursor = getInstance(context).getReadableDatabase()
                .query("ruler", null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                RecordEntry record = new RecordEntry();
                // getColumnIndexOrThrow throws if a column is missing, rather than reading index
                // -1.
                record.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                record.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                record.json = cursor.getString(cursor.getColumnIndexOrThrow("json"));
                record.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                record.valueX = cursor.getFloat(cursor.getColumnIndexOrThrow("value_x"));
                record.valueY = cursor.getFloat(cursor.getColumnIndexOrThrow("value_y"));
                record.unit = cursor.getString(cursor.getColumnIndexOrThrow("unit"));
                record.photoPath = cursor.getString(cursor.getColumnIndexOrThrow("photo_path"));
                record.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                records.add(record);
            }
        }
        return records;
    }

    /**
     * One saved record; valueX and valueY hold the measured values (width and height of a
     * ruler, x and y of a level, the angle), timestamp the time of saving in seconds.
     */
    public static final class RecordEntry {
        public long id;
        public String name;
        public String json;
        public int type;
        public float valueX;
        public float valueY;
        public String unit;
        public String photoPath;
        public long timestamp;

        public String getName() {
            return name;
        }

        public String getJson() {
            return json;
        }
    }
}
