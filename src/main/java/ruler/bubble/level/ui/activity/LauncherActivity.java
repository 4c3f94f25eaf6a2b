/*
 * Launch screen that names MainActivity as the screen to open after launch and shows the privacy
 * policy through App.openPrivacy.
 */
package ruler.bubble.level.ui.activity;

import android.app.Activity;

import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

import ruler.bubble.level.App;

public class LauncherActivity extends AbstractLaunchActivity {

    @Override
    public final Class<? extends Activity> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public final void showPrivacyPolicy() {
        App.openPrivacy(this);
    }
}
