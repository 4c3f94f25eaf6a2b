/*
 * Drives the launcher's terms screen and the policy page under Robolectric. Tapping agree starts
 * the main screen and finishes the launcher. A second launch in the same test then shows no agree
 * button and goes straight on, so the agreement stored by the first launch outlives that activity.
 * The privacy link starts the policy screen with the policy address as an extra, and that address
 * is what the policy page's web view loads.
 */
package ruler.bubble.level.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import net.fenvaro.android.xmlparser.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ruler.bubble.level.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void agreeingOpensTheMainScreenAndLaterStartsSkipTheTerms() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.launch_agree_bt).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // Built after the first launcher agreed; this launcher reads the stored agreement, skips
        // inflating the terms layout (hence the null button) and forwards at once.
        LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNull(again.findViewById(R.id.launch_agree_bt));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void thePrivacyLinkShowsThePolicyPage() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.launch_privacy_tv).performClick();
        Intent privacy = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://policy.example/privacy.txt", privacy.getStringExtra("privacy_url"));

        // The policy page is built from the very intent the launcher produced, so the extra
        // checked above is the one its web view receives.
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        assertEquals("https://policy.example/privacy.txt", shadowOf((WebView) page.findViewById(R.id.privacy_web_view)).getLastLoadedUrl());
        page.findViewById(R.id.privacy_toolbar).findViewById(android.R.id.home);
    }
}
