/*
 * Shows the settings screen. It hides the status bar, sets up a toolbar with a back arrow, puts a
 * LevelPreferences fragment into content_layout and loads an ad into a frame. The options menu
 * shows a gift icon chosen from GiftManager's current index. onResume invalidates the menu so that
 * icon is rebuilt every time the screen returns. onDestroy releases the gift view and the ad in
 * turn.
 */
package ruler.bubble.level.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ads.display.AdViewHelper;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import gift.GiftManager;

import java.util.Objects;

import app.ads.nativead.NavigationClickListener;

import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

import ruler.bubble.level.R;
import ruler.bubble.level.utils.LevelPreferences;

import app.util.NotchHelper;

public class SettingsActivity extends AppCompatActivity {
    public FrameLayout adFrameLayout;
    public GiftSwitchView giftSwitchView;
    public static final int DEFAULT_FLAG = 0;
    public Toolbar toolbar;
    public LevelPreferences prefences;


    /**
     * Removes any earlier preferences fragment before replacing the content with a new one. It
     * uses the framework fragment manager, not the support one.
     */
    public final void setChoiceFragment(){
        if (this.prefences != null) {
            getFragmentManager().beginTransaction().remove(this.prefences).commit();
        }
        this.prefences = new LevelPreferences();
        getFragmentManager().beginTransaction().replace(R.id.content_layout, this.prefences).commit();


    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        // The ImmersionBar settings take effect only after init() runs, so it must stay last in this
        // chain.
        immersionBar.navigationBarColor(R.color.default_color);
        immersionBar.init();

        this.toolbar = findViewById(R.id.toolbar);
        this.adFrameLayout = findViewById(R.id.setting_fl_google_ad);
        this.toolbar.setTitle(getString(R.string.action_settings));
        this.toolbar.setNavigationIcon(R.drawable.ic_back_w);
        setSupportActionBar(this.toolbar);
        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar was called just before, so a null here means the toolbar was not
        // installed and the call throws.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 5));
        // Runs after setContentView and the toolbar setup, because it works on the laid-out
        // activity.
        NotchHelper.applyNotchPadding(this);
        setChoiceFragment();
        AdViewHelper.loadAd(this.adFrameLayout);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_m_r_s, menu);
        MenuItem giftItem = menu.findItem(R.id.ml_menu_gift);
        giftItem.setVisible(true);
        int giftIndex = GiftManager.getGiftIndex();
        // The index is capped at 20, so an index of 25 still uses giftIcons[20].
        giftItem.setIcon(giftIndex > 20 ? GiftManager.giftIcons[20] : GiftManager.giftIcons[giftIndex]);
        // Inflated only once and reused each time the menu is recreated, for example after every
        // onResume.
        if (this.giftSwitchView == null) {
            this.giftSwitchView = LayoutInflater.from(this).inflate(R.layout.layout_toolbar_gift_item, null).findViewById(R.id.iv_gift_cover);
        }
        GiftManager.setupGiftItem(this, giftItem, this.giftSwitchView);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the field after release means any later menu creation inflates a fresh view.
        if (this.giftSwitchView != null) {
            this.giftSwitchView.release();
            this.giftSwitchView = null;
        }
        AdViewHelper.destroyAd(this.adFrameLayout);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Forces onCreateOptionsMenu to run again so the gift icon matches the current index.
        invalidateOptionsMenu();
    }
}
