package ruler.bubble.level.utils;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import ruler.bubble.level.R;

/**
 * The level's settings. They are kept in the default preferences, where LevelView and
 * RecordListAdapter read them the next time they draw.
 */
public class LevelPreferences extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entries and keys come from level_preferences; the preference framework stores changes
        // itself.
        addPreferencesFromResource(R.xml.level_preferences);
    }
}
