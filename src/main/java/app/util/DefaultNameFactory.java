package app.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ruler.bubble.level.R;

/**
 * The name a new record is offered: its kind and the time, such as "Level 20261212_214000".
 */
public final class DefaultNameFactory {

    /**
     * Indexed by type minus one, so this order must match record types 1 to 4.
     */
    private static final int[] TYPE_NAMES = {R.string.bubble_level_ruler, R.string.bubble_level_ruler_2d,
            R.string.bubble_level, R.string.bubble_level_angle};

    private DefaultNameFactory() {
    }

    /**
     * type is the record type: 1 straight ruler, 2 flat ruler, 3 level, 4 angle.
     */
    public static String defaultName(Context context, int type) {
        // A type outside 1 to 4 throws. Locale.US keeps the digits of the time ASCII.
        return context.getString(TYPE_NAMES[type - 1]) + " "
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }
}
