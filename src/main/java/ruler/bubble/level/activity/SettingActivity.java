/*
 * Hosts the settings screen: a toolbar whose back arrow calls onBackPressed, a LevelPreferences
 * fragment placed in the content layout, and a gift item in the options menu. The gift view is
 * inflated on the first menu build, kept in giftView for every later rebuild, and released when
 * the activity is destroyed. onResume forces that rebuild each time the screen comes back.
 */
package ruler.bubble.level.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import net.fenvaro.android.xmlparser.PromotionHelper;
import net.fenvaro.android.xmlparser.view.GiftSwitchView;

import ruler.bubble.level.R;
import ruler.bubble.level.util.LevelPreferences;

public class SettingActivity extends AppCompatActivity {
    GiftSwitchView giftView;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.a(this, ContextCompat.getColor(this, R.color.colorPrimary));
        setContentView(R.layout.activity_settings);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.action_settings));
        toolbar.setNavigationIcon(R.drawable.ic_back_w);
        setSupportActionBar(toolbar);
        // Shows the up arrow; the navigation listener set below sends its clicks to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> this.navigateBack(view));
        // Uses the platform fragment manager with replace rather than add, so running onCreate
        // again after recreation swaps in one new fragment instead of stacking a second.
        getFragmentManager().beginTransaction().replace(R.id.content_layout, new LevelPreferences()).commit();
    }

    private void navigateBack(View view) {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes onCreateOptionsMenu run again, so the gift item is set up afresh whenever the
        // screen returns.
        invalidateOptionsMenu();
        MobclickAgent.b(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.a(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_m_r_s, menu);
        MenuItem giftItem = menu.findItem(R.id.ml_menu_gift);
        giftItem.setVisible(true);
        giftItem.setIcon(PromotionHelper.getGiftIcon());
        // Inflated with no parent only the first time; the same view is reused on every later
        // rebuild and is the one onDestroy releases.
        if (giftView == null) {
            this.giftView = LayoutInflater.from(this).inflate(R.layout.layout_toolbar_gift_item, null).findViewById(R.id.iv_gift_cover);
        }
        PromotionHelper.setupGiftItem(this, giftItem, giftView);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null when the menu was never built, in which case there is nothing to release.
        GiftSwitchView giftSwitchView = this.giftView;
        if (giftSwitchView != null) {
            giftSwitchView.release();
        }
    }
}
