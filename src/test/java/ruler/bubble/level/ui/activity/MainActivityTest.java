/*
 * Exercises the main screen's tiles, drawer items, back handling and toolbar menu. Each test gets
 * a freshly built main activity, and each expected navigation is read off the shadow's queue of
 * started intents. The angle tile must first ask for the camera permission with request code 1 and
 * only opens its screen once the grant is delivered. Back closes an open drawer before it finishes
 * the activity.
 */
package ruler.bubble.level.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ruler.bubble.level.R;
import ruler.bubble.level.ui.activity.angle.CameraAngleActivity;
import ruler.bubble.level.ui.activity.ruler.beeline.BeelineRulerActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Rebuilt by start() before every test, so no state from one test's clicks reaches another.
     */
    private MainActivity main;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Pops the next started intent and reduces it to a string: the target class name, or for an
     * intent with no component (the store link) its data string, or null when nothing was started.
     * Each call consumes one intent, so calls must match starts one to one.
     */
    private String next() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    /**
     * Fires a navigation menu item by id as though it were chosen, without the drawer needing to
     * be open.
     */
    private void drawer(int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void eachTileOpensItsScreenAndTheAngleOnlyOnceTheCameraIsAllowed() {
        main.findViewById(R.id.tv_ruler1_main).performClick();
        assertEquals(BeelineRulerActivity.class.getName(), next());
        main.findViewById(R.id.tv_ruler2_main).performClick();
        Intent flat = shadowOf(main).getNextStartedActivity();
        assertEquals(RulerActivity.class.getName(), flat.getComponent().getClassName());
        // The flat ruler shares RulerActivity with other rulers and is told apart by the "type"
        // extra; the default 0 would show that the extra is missing.
        assertEquals(2, flat.getIntExtra("type", 0));
        main.findViewById(R.id.tv_level_main).performClick();
        assertEquals(BubbleActivity.class.getName(), next());

        main.findViewById(R.id.tv_angle_main).performClick();
        // The camera permission has not been granted yet, so the tile requests it (code 1) instead
        // of starting anything.
        assertNull(next());
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        // Granted before the callback so that any permission check inside it sees CAMERA as held;
        // the result is then delivered by hand with the same code 1.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CameraAngleActivity.class.getName(), next());
    }

    @Test
    public void theDrawerItemsOpenTheirScreensAndBackClosesTheDrawerFirst() {
        drawer(R.id.nav_setting);
        assertEquals(SettingsActivity.class.getName(), next());
        drawer(R.id.nav_ruler_model);
        assertEquals(RulerModelActivity.class.getName(), next());
        drawer(R.id.nav_rate);
        // The rate item's intent names no component, so next() yields its data string, a store
        // link for this package.
        assertEquals("market://details?id=ruler.bubble.level", next());
        drawer(R.id.action_recommend);
        assertEquals(GiftWithGameActivity.class.getName(), next());
        drawer(R.id.nav_privacy);
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://policy.example/privacy.txt", privacy.getStringExtra("privacy_url"));
        // Removing the ads is refused: nothing is bought and the item stays.
        drawer(R.id.remove_ads);
        assertNull(next());
        assertTrue(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.remove_ads).isVisible());

        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it and the activity stays alive.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // The drawer slides shut (no frames are drawn here to end the slide).
        drawerLayout.closeDrawer(GravityCompat.START, false);
        // The drawer is now shut, so back falls through to the default handling and finishes the
        // activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theToolbarTogglesTheSoundAndOpensTheRecords() {
        // Each click flips "preference_sound"; it starts unset, so the first click stores true and
        // the second stores false.
        shadowOf(main).clickMenuItem(R.id.action_volice);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("preference_sound", false));
        shadowOf(main).clickMenuItem(R.id.action_volice);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("preference_sound", false));

        shadowOf(main).clickMenuItem(R.id.menu_project_main);
        assertEquals(RulerModelActivity.class.getName(), next());
    }
}
