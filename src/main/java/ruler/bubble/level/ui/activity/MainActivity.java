/*
 * Runs the home screen, which has a toolbar with a drawer, an optional banner ad, a gift badge, a
 * sound toggle and buttons that open the measuring screens. PromotionHelper holds the shared
 * promotion state. onCreate asks it to parse an app list with this activity as the listener, and
 * onAppListLoaded, the drawer callbacks and onResume read that state back to set badges and menu
 * items. onPrepareOptionsMenu keeps the options menu in the menu field so the sound toggle can
 * redraw its icon. Several actions also run MainMenuActionTask after their own work.
 */
package ruler.bubble.level.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.fenvaro.android.xmlparser.AdLoadListener;
import net.fenvaro.android.xmlparser.AppInfo;
import net.fenvaro.android.xmlparser.AppListListener;
import net.fenvaro.android.xmlparser.PromotionHelper;
import net.fenvaro.android.xmlparser.PurchaseListener;
import net.fenvaro.android.xmlparser.ads.AdManager;
import net.fenvaro.android.xmlparser.view.BadgeDrawerArrowDrawable;
import net.fenvaro.android.xmlparser.view.GiftBadgeActionView;
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

import app.ui.actions.MainMenuActionTask;
import app.ui.actions.MainMenuClickTask;
import ruler.bubble.level.R;
import ruler.bubble.level.ui.activity.angle.CameraAngleActivity;
import ruler.bubble.level.ui.activity.ruler.beeline.BeelineRulerActivity;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, AppListListener {

    /**
     * Assigned only when ads are not removed and null otherwise, which is why onDestroy checks it.
     */
    FrameLayout adContainer;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    /**
     * Created in onCreate only after parseAppList has been called, so onAppListLoaded checks it
     * for null.
     */
    BadgeDrawerArrowDrawable drawerArrow;
    /**
     * Stored by onPrepareOptionsMenu and reused by onOptionsItemSelected to redraw the sound icon.
     */
    Menu menu;
    SharedPreferences preferences;
    GiftSwitchView giftSwitch;
    /**
     * Action view of the gift menu item, set in onCreateOptionsMenu; it is null until then, so
     * onResume checks it.
     */
    GiftBadgeActionView giftBadge;
    View promotionLayout;
    ImageView promotionIcon;
    TextView promotionInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This activity is passed as the AppListListener, so the parsed list comes back through
        // onAppListLoaded.
        PromotionHelper.parseAppList(this, this, "V2/ToolAppList.xml");
        PromotionHelper.updateAppList(this);

        /* 显示广告 */
        if (!PromotionHelper.isAdsRemoved(this)) {
            adContainer = findViewById(R.id.googlead);
            final AdManager adManager = AdManager.getInstance();
            // The container is made visible only after the banner reports that it has loaded.
            adManager.loadBanner(this, adContainer, new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (adContainer != null) {
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        navigationView = findViewById(R.id.nav_view);
        // A null tint list keeps the drawer icons in their own colours.
        navigationView.setItemIconTintList(null);
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        // These header views are filled by bindPromotionIcon each time the drawer opens.
        promotionLayout = navigationView.getHeaderView(0).findViewById(R.id.promotion_play_icon_layout);
        promotionIcon = navigationView.getHeaderView(0).findViewById(R.id.promotion_play_icon_layout_icon);
        promotionInfo = navigationView.getHeaderView(0).findViewById(R.id.promotion_play_icon_layout_app_info);
        navigationView.setNavigationItemSelectedListener(this);

        // The remove-ads entry shows only while ads are still on and the purchase is available.
        final boolean isVisible = !PromotionHelper.isAdsRemoved(getApplicationContext()) && PromotionHelper.isRemoveAdsAvailable(getApplicationContext());
        navigationView.getMenu().findItem(R.id.remove_ads).setVisible(isVisible);
        final TextView drawerBadge = navigationView.getMenu().findItem(R.id.action_recommend)
                .getActionView().findViewById(R.id.tv_badge);

        setSupportActionBar(toolbar);
        // This must follow setSupportActionBar, since getSupportActionBar() is read here.
        drawerArrow = new BadgeDrawerArrowDrawable(getSupportActionBar().getThemedContext());
        // The badge shows only when badges are not hidden and the gift has not been viewed; the
        // same test runs again on drawer close and after the app list loads.
        drawerArrow.setBadgeEnabled(!PromotionHelper.isBadgeHidden() && !PromotionHelper
                .isGiftViewed(MainActivity.this));
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                PromotionHelper.bindPromotionIcon(MainActivity.this, promotionLayout, promotionIcon
                        , promotionInfo);
                // nav_ar_measure is hidden on every opening, whatever the menu resource says.
                navigationView.getMenu().findItem(R.id.nav_ar_measure).setVisible(false);

                super.onDrawerOpened(drawerView);

                // With a gift count of 3 and badges allowed, the badge reads "3"; a count of 0 or
                // hidden badges removes it.
                if (!PromotionHelper.isBadgeHidden() && PromotionHelper
                        .getGiftCount() > 0) {
                    drawerBadge.setText("" + PromotionHelper.getGiftCount());
                    drawerBadge.setVisibility(View.VISIBLE);
                } else {
                    drawerBadge.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                drawerArrow.setBadgeEnabled(!PromotionHelper.isBadgeHidden() && !PromotionHelper
                        .isGiftViewed(MainActivity.this));
            }
        };
        toggle.setDrawerArrowDrawable(drawerArrow);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar indicator match the drawer's current open or closed state.
        toggle.syncState();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.default_color));
        }
        com.jaeger.library.StatusBarUtil.setTransparent(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; only with the drawer closed does it call
        // PromotionHelper.exit, and super.onBackPressed is never called.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            PromotionHelper.exit(this);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.menu = menu;
        // A missing "preference_sound" key reads as false, so the sound-off icon is the default.
        if (preferences.getBoolean("preference_sound", false)) {
            menu.findItem(R.id.action_volice).setIcon(R.mipmap.home_ic05_sound);
        } else {
            menu.findItem(R.id.action_volice).setIcon(R.mipmap.home_ic05_sound_off);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem item = menu.findItem(R.id.ml_menu_gift);
        // The gift item is forced visible whatever the menu resource sets.
        item.setVisible(true);
        giftBadge = (GiftBadgeActionView) item.getActionView();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_volice) {
            // Flips the stored sound flag with apply(), then redraws the icon at once through the
            // saved menu; returning true consumes the click.
            if (preferences.getBoolean("preference_sound", false)) {
                preferences.edit().putBoolean("preference_sound", false).apply();
            } else {
                preferences.edit().putBoolean("preference_sound", true).apply();
            }
            onPrepareOptionsMenu(menu);
            return true;
        } else if (item.getItemId() == R.id.menu_project_main) {
            startActivity(new Intent(this, RulerModelActivity.class));
            new MainMenuActionTask(this, 0).run();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (giftBadge != null && giftBadge.badgeView != null) {
            // The badge is hidden for a count of 0 or less; a count of 2 shows it with the text
            // "2".
            giftBadge.badgeView.setVisibility(PromotionHelper.getGiftCount() <= 0 ? View.GONE : View.VISIBLE);
            giftBadge.badgeView.setText("" + PromotionHelper.getGiftCount());
        }

        PromotionHelper.updateGiftState(this);
        PromotionHelper.updateBadge(this);
        // This is paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
        // A sync runs only when PromotionHelper reports that one is due.
        if (PromotionHelper.shouldSync()) {
            PromotionHelper.sync(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // PromotionHelper is released before super.onDestroy, and the banner container's views are
        // removed after it.
        PromotionHelper.release();

        super.onDestroy();

        if (giftSwitch != null) {
            giftSwitch.destroy();
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    @Override
    public final void onAppListLoaded(ArrayList<AppInfo> apps) {
        PromotionHelper.setAppList(apps);

        PromotionHelper.refreshPromotion(this);
        // Invalidating makes the menu callbacks run again, so the sound icon and giftBadge are
        // rebuilt from the new state.
        invalidateOptionsMenu();
        if (drawerArrow != null) {
            drawerArrow.setBadgeEnabled(!PromotionHelper.isBadgeHidden() && !PromotionHelper.isGiftViewed(MainActivity.this));
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Whatever the item, the drawer closes and true is returned, so the tapped item is shown
        // as selected.
        int id = item.getItemId();
        if (id == R.id.nav_setting) {
            new MainMenuClickTask(this, 0).run();
            new MainMenuActionTask(this, 0).run();
        } else if (id == R.id.nav_ruler_model) {
            startActivity(new Intent(this, RulerModelActivity.class));
            new MainMenuActionTask(this, 0).run();
        } else if (id == R.id.nav_rate) {
            PromotionHelper.rate(this);
        } else if (id == R.id.action_recommend) {
            new MainMenuActionTask(this, 1).run();
        } else if (id == R.id.nav_privacy) {
            new MainMenuActionTask(this, 2).run();
        } else if (id == R.id.remove_ads) {
            final AdManager adManager = AdManager.getInstance();
            // The listener acts only if isAdsRemoved confirms the purchase; it then hides the
            // banner and the remove-ads entry and refreshes the options menu.
            PurchaseListener buyAdsSuccess = new PurchaseListener() {
                @Override
                public void onPurchaseSuccess() {
                    if (PromotionHelper.isAdsRemoved(getApplicationContext())) {
                        adContainer.setVisibility(View.GONE);
                        navigationView.getMenu().findItem(R.id.remove_ads).setVisible(false);
                        invalidateOptionsMenu();
                    }
                }
            };
            PromotionHelper.buyRemoveAds(this, adManager.billing, AdManager.getProductId(), buyAdsSuccess);
        }

        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    public void clickAction(View view) {
        // Unmatched view ids start nothing.
        switch (view.getId()) {
            case R.id.tv_angle_main:
                CameraAngleActivity.start(this, "");
                break;
            case R.id.tv_level_main:
                BubbleActivity.start(this, "");
                break;
            case R.id.tv_ruler1_main:
                startActivity(new Intent(this, BeelineRulerActivity.class));
                break;
            case R.id.tv_ruler2_main:
                RulerActivity.start(this, 2);
                break;
            default:
                break;
        }
        // The task runs after every click, including ids that matched no case.
        new MainMenuActionTask(this, 0).run();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the CAMERA request from CameraAngleActivity.start. Once it is granted, the
        // angle screen is opened again without the user tapping.
        if (requestCode == 1
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CameraAngleActivity.start(this, "");
        }
    }
}
