/*
 * Sets launchMode to 4, supplies an empty exclusion list and returns MainActivity as the main
 * activity class for AbstractLaunchActivity.
 */
package ruler.bubble.level.activity;

import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

public class LaunchActivity extends AbstractLaunchActivity {
    @Override
    public final void initialize() {
        launchMode = 4;
    }

    @Override
    public final String[] getExcludedNames() {
        return excludedNames;
    }

    @Override
    public final Class getMainActivity() {
        return MainActivity.class;
    }

    private String[] excludedNames = new String[0];
}
