/*
 * Builds a home screen whose four tool images, one options item and a camera permission result
 * each hand an action object to AdUtil.show. The screen also hosts a navigation drawer that
 * rotates promoted apps and shows gift and rate badges. All of this runs on process-wide state in
 * AppConfig. onCreate fills that state once, behind the isInitialized and isUpdateChecked flags.
 * onDataLoaded and onResume refresh the promotion data, and onDestroy saves a few counters and
 * then clears the flags and caches. Because onDestroy clears them, the next instance of this
 * activity runs the one-time setup, the update check and the ad load again.
 */
package com.fenvaro.dalledor2.ui.activity

import a0.PopupDismissAction
import a5.AngleAdAction
import a5.CallbackAction
import a5.ClickAdAction
import a5.LevelAdAction
import a5.RulerAdAction
import a5.UpdateDelayedAction
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import c3.AdsLoadAction
import com.fenvaro.dalledor2.R
import com.fenvaro.dalledor2.weight.dialog.TextTipDialog
import com.fenvaro.promotion.ads.helper.AdsManager
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import ee.AppConfig
import ee.AppItem
import ee.PromotionDataListener
import ee.ScaleAnimationListener
import net.fenvaro.android.xmlparser.update.UpdateManager
import net.fenvaro.android.xmlparser.utils.AppUtils
import net.fenvaro.android.xmlparser.widget.BadgeDrawerArrowDrawable
import net.fenvaro.android.xmlparser.widget.view.GiftBadgeActionView
import com.google.android.material.navigation.NavigationView
import q.AdUtil
import x0.PermissionHelper
import java.io.File
import java.util.ArrayList
import java.util.Locale
import net.fenvaro.promotionsdk.R as PromotionR

/**
 * Listens for its own image clicks, drawer menu selections and promotion data callbacks, so each
 * path ends in a method of this class.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, PromotionDataListener {

    private var toolbar: Toolbar? = null
    private var drawerLayout: DrawerLayout? = null
    private var ruler1Image: AppCompatImageView? = null
    private var ruler2Image: AppCompatImageView? = null
    private var levelImage: AppCompatImageView? = null
    private var angleImage: AppCompatImageView? = null
    private var promotionPlayLayout: View? = null
    private var promotionPlayIcon: AppCompatImageView? = null
    private var adImage: AppCompatImageView? = null
    private var promotionAppInfo: TextView? = null
    private var navigationView: NavigationView? = null

    /**
     * Set as the drawer toggle's arrow drawable, so its showBadge flag controls the dot on the
     * toolbar's drawer button; it is recomputed after promotion data loads and whenever the drawer
     * closes.
     */
    private var badgeDrawable: BadgeDrawerArrowDrawable? = null
    private var emptyTopView: View? = null
    private var emptyBottomView: View? = null
    private var giftBadgeView: GiftBadgeActionView? = null
    /**
     * Hidden while the drawer is open and shown again when it closes; it is also the view handed
     * to AdUtil.release in onDestroy.
     */
    private var adBottomLayout: FrameLayout? = null
    private var adBottomEmptyLayout: FrameLayout? = null


    companion object {
        /**
         * Passed as the int argument to the ad action constructors for the plain image taps, while
         * the options item and the permission result pass 1.
         */
        const val NONE = 0
    }

    /**
     * Stores the loaded promotion list in AppConfig before refreshing, so that a later drawer
     * opening can pick from it. Rebuilding the options menu and the badge picks up any changed
     * purchase or rate state.
     */
    override fun onDataLoaded(items: ArrayList<AppItem>) {
        AppConfig.setPromotionItems(items)
        AppConfig.refreshPromotion(this)
        invalidateOptionsMenu()
        badgeDrawable?.apply {
            showBadge = !AppConfig.isPurchased() && !AppConfig.isRateShown(this@MainActivity)
            invalidateSelf()
        }
    }

    /**
     * Forwards results to the update manager kept in AppConfig; the safe call skips this once
     * onDestroy has set the manager to null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppConfig.updateManager?.onActivityResult(this, requestCode, resultCode)
    }

    /**
     * Each tool image starts its own ad action through AdUtil.show, and any other view id is
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_ruler1_main -> {
                AdUtil.show(this, RulerAdAction(this, NONE))
            }
            R.id.iv_ruler2_main -> {
                AdUtil.show(this, ClickAdAction(this, NONE))
            }
            R.id.iv_level_main -> {
                AdUtil.show(this, LevelAdAction(this, NONE))
            }
            R.id.iv_angle_main -> {
                // Without the camera permission, the tap only sends request code 1 and returns.
                // onRequestPermissionsResult continues the flow once the user answers.
                if (PermissionHelper.check(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.request(this, arrayOf(Manifest.permission.CAMERA), 1)
                    return
                }
                AdUtil.show(this, AngleAdAction(this))
            }
            else -> {}
        }
    }

    /**
     * The order matters here: the views and preferences must exist before the guarded setup blocks
     * read them, and setSupportActionBar must run before the badge drawable uses
     * supportActionBar's themed context.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            .h(R.color.default_color)
            .f()
        navigationView = findViewById(R.id.nav_view)
        drawerLayout = findViewById(R.id.drawer_layout)
        toolbar = findViewById(R.id.toolbar)
        ruler1Image = findViewById(R.id.iv_ruler1_main)
        ruler2Image = findViewById(R.id.iv_ruler2_main)
        levelImage = findViewById(R.id.iv_level_main)
        angleImage = findViewById(R.id.iv_angle_main)
        val menuLayout = findViewById<ConstraintLayout>(R.id.menu_container_layout)
        emptyTopView = findViewById<View>(R.id.empty_top_view)
        emptyBottomView = findViewById<View>(R.id.empty_bottom_view)
        androidx.work.w_2.j(this, R.id.toolbar)
        adBottomLayout = findViewById<FrameLayout>(R.id.ad_bottom_layout)
        adBottomEmptyLayout = findViewById<FrameLayout>(R.id.ad_bottom_empty_layout)
        com.bumptech.glide.d_2.f(onBackPressedDispatcher, CallbackAction(this, 0))

        // Runs only for the first instance after launch or after onDestroy has cleared the flag.
        if (!AppConfig.isInitialized) {
            AppConfig.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
            AppConfig.rateStep = 2
            // Adds one to the stored count on each setup pass, so a first run with no stored value
            // saves 1.
            AppConfig.sharedPreferences?.let { sp ->
                val count = sp.getLong("rate_dialog_showed_count", 0L)
                sp.edit().putLong("rate_dialog_showed_count", count + 1).apply()
            }

            // Country detection, directory creation and the preference reads all run only when the
            // Play Store package is installed; otherwise isInitialized is still set to true.
            if (AppUtils.isAppInstalled(this, "com.android.vending")) {
                val euCountries = ArrayList(listOf(*resources.getStringArray(PromotionR.array.eu_country)))
                val currentCountry = Locale.getDefault().country
                // A target-list match keeps the lowercase code, then an uppercase match in the EU
                // list gives "eu", and anything else gives an empty string. The target list is
                // checked first, so a code found in both lists keeps its own code.
                AppConfig.country = when {
                    ArrayList(listOf(*resources.getStringArray(PromotionR.array.target_country))).contains(currentCountry.lowercase(Locale.getDefault())) -> {
                        currentCountry.lowercase(Locale.getDefault())
                    }
                    euCountries.contains(currentCountry.uppercase(Locale.getDefault())) -> {
                        "eu"
                    }
                    else -> {
                        ""
                    }
                }
                // A code xx becomes "/xx" and the path "V3/xx/ToolAppList.xml", while an empty
                // code leaves the path as "V3/ToolAppList.xml".
                if (!TextUtils.isEmpty(AppConfig.country)) {
                    AppConfig.country = "/${AppConfig.country}"
                    AppConfig.toolAppListPath = "V3${AppConfig.country}/ToolAppList.xml"
                } else {
                    AppConfig.country = ""
                    AppConfig.toolAppListPath = "V3/ToolAppList.xml"
                }
                // Both directories sit under internal storage and are created when missing, before
                // promotion icons or images are written there.
                AppConfig.iconDir = filesDir.toString() + "/icon/"
                AppConfig.flashImgDir = filesDir.toString() + "/flashimg/"
                val iconFile = File(AppConfig.iconDir)
                if (!iconFile.exists()) {
                    iconFile.mkdirs()
                }
                val imgFile = File(AppConfig.flashImgDir)
                if (!imgFile.exists()) {
                    imgFile.mkdirs()
                }

                // The stored counters start at 0 when they are absent or when the preferences are
                // null.
                AppConfig.startDialogTimes = AppConfig.sharedPreferences?.getInt("start_dialog_times", 0) ?: 0
                AppConfig.playIconIndex = AppConfig.sharedPreferences?.getInt("PLAY_ICON_INDEX", 0) ?: 0
                AppConfig.exitDialogShowedCount = AppConfig.sharedPreferences?.getInt("exit_dialog_showed_count", 0) ?: 0
            }
            AppConfig.isInitialized = true
        }

        // The flag is set before the check starts, so recreating the activity does not start a
        // second check until onDestroy clears it.
        if (!AppConfig.isUpdateChecked) {
            AppConfig.isUpdateChecked = true
            // The manager is kept in AppConfig so that onActivityResult can route the update
            // flow's results back to it.
            AppConfig.updateManager = UpdateManager().apply {
                checkForUpdate(this@MainActivity)
            }
            // Runs UpdateDelayedAction on the main thread 300 ms after creation.
            Handler(Looper.getMainLooper()).postDelayed(UpdateDelayedAction(this, 5), 300)
            // Promotion loading reports back through onDataLoaded, because this activity is passed
            // as the PromotionDataListener.
            AppConfig.initPromotion(application, filesDir.path, this)
        }

        ruler1Image?.setOnClickListener(this)
        ruler2Image?.setOnClickListener(this)
        levelImage?.setOnClickListener(this)
        angleImage?.setOnClickListener(this)

        // A null tint list keeps the menu icons in their own colours.
        navigationView?.itemIconTintList = null
        toolbar?.setTitle(R.string.bubble_level_app_name)

        // The promotion views live in the drawer's first header view, and the drawer-open handler
        // later fills them in.
        navigationView?.getHeaderView(0)?.let {
            promotionPlayLayout = it.findViewById(R.id.promotion_play_icon_layout)
            promotionPlayIcon = it.findViewById(R.id.promotion_play_icon_layout_icon)
            adImage = it.findViewById(PromotionR.id.iv_ads)
            promotionAppInfo = it.findViewById(R.id.promotion_play_icon_layout_app_info)
            promotionAppInfo?.setTextColor(Color.WHITE)
            adImage?.setImageDrawable(getDrawable(PromotionR.drawable.promotion_slide_menu_ad_img))
        }

        navigationView?.setNavigationItemSelectedListener(this)
        navigationView?.menu?.apply {
            findItem(R.id.nav_rate)?.isVisible = true
            findItem(R.id.action_recommend)?.isVisible = applicationContext?.let { AppUtils.isAppInstalled(it, "com.android.vending") } ?: false
            findItem(R.id.action_recommend)?.isVisible = true
            findItem(R.id.nav_check_for_update)?.isVisible = true
        }

        // Looked up once and captured by the drawer toggle, which updates the gift count badge on
        // every opening.
        val promotionBadgeView = navigationView!!.menu.findItem(R.id.action_recommend).actionView!!.findViewById<TextView>(PromotionR.id.tv_badge)
        setSupportActionBar(toolbar)
        // The badge shows only when the user has not purchased and the rate prompt has not been
        // shown.
        badgeDrawable = BadgeDrawerArrowDrawable(supportActionBar?.themedContext).apply {
            showBadge = !AppConfig.isPurchased() && !AppConfig.isRateShown(this@MainActivity)
            invalidateSelf()
        }

        // The drawer callbacks swap the promoted app, the badges, the bottom ad visibility and the
        // bar colour as the drawer moves.
        val toggle: ActionBarDrawerToggle = object : ActionBarDrawerToggle(
            this, drawerLayout, toolbar,
            R.string.bubble_level_navigation_drawer_open, R.string.bubble_level_navigation_drawer_close
        ) {
            override fun onDrawerOpened(drawerView: View) {
                // Rotate the promoted app on every other opening of the drawer
                if (AppConfig.promotionCounter++ % 2 == 0) {
                    val items = AppConfig.promotionItems
                    if (!items.isNullOrEmpty()) {
                        // playIconIndex moves forward across openings and is saved in onDestroy.
                        // For example, with 3 items and the index at 4, item 1 is shown and the
                        // index becomes 5.
                        AppConfig.showPromotion(this@MainActivity, items[AppConfig.playIconIndex++ % items.size], promotionPlayLayout, promotionPlayIcon, promotionAppInfo)
                        // The icon grows to 1.8 times its size around its centre over 200 ms.
                        // ScaleAnimationListener gets the matching shrink animation to run
                        // afterwards.
                        val scaleUp = ScaleAnimation(1.0f, 1.8f, 1.0f, 1.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                            duration = 200
                            fillAfter = true
                        }
                        val scaleDown = ScaleAnimation(1.8f, 1.0f, 1.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                            duration = 200
                            fillAfter = true
                        }
                        scaleUp.setAnimationListener(ScaleAnimationListener(promotionPlayIcon, scaleDown))
                        promotionPlayIcon!!.startAnimation(scaleUp)
                    } else {
                        // With no promotion items loaded, the promotion block is hidden instead of
                        // shown empty.
                        promotionPlayLayout!!.visibility = View.GONE
                    }
                }
                super.onDrawerOpened(drawerView)
                // The count is read again on each opening, so it stays current without a refresh
                // call.
                if (!AppConfig.isPurchased() && AppConfig.giftCount() > 0) {
                    promotionBadgeView.text = AppConfig.giftCount().toString()
                    promotionBadgeView.visibility = View.VISIBLE
                } else {
                    promotionBadgeView.visibility = View.GONE
                }
                // INVISIBLE rather than GONE keeps the ad's space in the layout while the drawer
                // covers it.
                adBottomLayout?.visibility = View.INVISIBLE
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                // Recomputed on close because the purchase or rate state may have changed through
                // a drawer item.
                badgeDrawable?.apply {
                    showBadge = !AppConfig.isPurchased() && !AppConfig.isRateShown(this@MainActivity)
                    invalidateSelf()
                }

                adBottomLayout?.visibility = View.VISIBLE

            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                // Any drag past fully closed uses the drawer colour resource, and an offset of
                // exactly 0 goes back to the default colour.
                if (slideOffset > 0.0f) {
                    ImmersionBar.with(this@MainActivity)
                        .h(R.color.navigation_bar_bg)
                        .f()
                } else {
                    ImmersionBar.with(this@MainActivity)
                        .h(R.color.default_color)
                        .f()
                }
            }
        }
        // The toggle draws the badged arrow. syncState runs after the listener is added so that
        // the icon matches the drawer's current open or closed state.
        toggle.drawerArrowDrawable = badgeDrawable!!
        drawerLayout?.addDrawerListener(toggle)
        toggle.syncState()
    }

    /**
     * The gift item's action view is kept so that onResume can update its badge text and
     * visibility.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        val menuItem = menu.findItem(R.id.ml_menu_gift)
        menuItem.isVisible = applicationContext?.let { AppUtils.isAppInstalled(it, "com.android.vending") } ?: false
        giftBadgeView = menuItem.actionView as GiftBadgeActionView?
        menuItem.isVisible = true
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Saves the counters before clearing them, because the saved values are what the next setup
     * pass reads back.
     */
    override fun onDestroy() {
        super.onDestroy()
        AdUtil.release(adBottomLayout)
        val app = application
        AppConfig.apply {
            isAdShowing = false
            // Writes the exit count plus one and the current play index, and does nothing when
            // preferences were never set.
            sharedPreferences?.let { sp ->
                sp.edit()
                    .putInt("exit_dialog_showed_count", exitDialogShowedCount + 1)
                    .putInt("PLAY_ICON_INDEX", playIconIndex)
                    .apply()
            }
            // Clearing these flags makes the next MainActivity instance repeat the initialization,
            // the update check, the ad load and the promotion rotation from the start.
            isInitialized = false
            isUpdateChecked = false
            isPromotionShown = false
            isAdsLoaded = false
            isLeavingPopupEnabled = false
            promotionItems = null
            currentAdItem = null
            promotionCounter = 0
            updateManager = null
            exitDialogShowedCount = 0
            lastPromotionIndex = -1
            lastPlayIndex = -1
        }
        AdsManager.getInstance(app).destroy()
    }

    /**
     * The project item starts its ad action and still falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_project_main) {
            AdUtil.show(this, ClickAdAction(this, 1))
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Handles only request code 1, which is the camera request made by the angle image tap.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // The first denied result ends the method, and the tip dialog branch runs only when
            // shouldShowRationale returns false. An empty result array skips the loop and goes on
            // to the ad action.
            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!PermissionHelper.shouldShowRationale(this, permissions[i])) {
                        com.google.android.play.core.appupdate.c_2.x(TextTipDialog(), this, CallbackAction(this, 1))
                    }
                    return
                }
            }
            AdUtil.show(this, LevelAdAction(this, 1))
        }
    }

    /**
     * Refreshes promotions only after onDataLoaded has stored a list.
     */
    override fun onResume() {
        super.onResume()
        if (AppConfig.promotionItems != null) {
            AppConfig.refreshPromotion(this)
        }
        // When AppConfig has turned on the leaving popup, it covers the window and this activity
        // finishes when the popup is dismissed.
        if (AppConfig.isLeavingPopupEnabled) {
            try {
                if (!this@MainActivity.isFinishing) {
                    // The title uses the app's label from the package manager. If this lookup or
                    // showing the popup throws, the catch below skips the popup.
                    val appName = packageManager.getPackageInfo(application.packageName, 0).applicationInfo
                        .loadLabel(packageManager).toString()
                    val title = "You're leaving $appName"
                    val popupWindow = AppConfig.createLeavingPopup(this@MainActivity, title)
                    popupWindow.showAtLocation(this@MainActivity.window.decorView, Gravity.START or Gravity.TOP, 0, 0)
                    // Any dismissal, including the one caused by the delayed PopupDismissAction,
                    // finishes the activity.
                    popupWindow.setOnDismissListener {
                        finish()
                    }
                    // PopupDismissAction gets the popup and runs after 1500 ms.
                    Handler(Looper.getMainLooper()).postDelayed(PopupDismissAction(popupWindow, 24), 1500)
                }
            } catch (e: Exception) {
                // ignore
            }
        }
        // Runs only after onCreateOptionsMenu has set giftBadgeView; a count of 0 hides the badge
        // but still sets its text to "0".
        if (giftBadgeView?.tv_badge != null) {
            giftBadgeView?.tv_badge?.visibility = if (AppConfig.giftCount() > 0) View.VISIBLE else View.GONE
            giftBadgeView?.tv_badge?.text = "" + AppConfig.giftCount()
        }
    }

    /**
     * A new AngleAdAction is built on every focus change, but it is used only on the first one.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val onAdsListener = AngleAdAction(this)
        // The flag limits the ad load to one call until onDestroy clears it.
        if (!AppConfig.isAdsLoaded) {
            AppConfig.isAdsLoaded = true
            AdsManager.getInstance(this.application).showAds(this, AdsLoadAction(this, onAdsListener, 5))
        }
    }
}
