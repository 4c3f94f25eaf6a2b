/*
 * Onboarding screen with a pager of guide pages, a horizontal title list, a skip button and a
 * bottom ad area. setupWindow draws the content behind transparent system bars, and the listeners
 * registered in setupListeners are built around this activity. The first window focus starts ads
 * only while AdsState.started is false, and onDestroy passes bottomAdLayout to every service's
 * banner rule.
 */
package com.fenvaro.dalledor2.ui.activity

import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.activity.addCallback
import androidx.recyclerview.widget.LinearLayoutManager
import banner.BannerAdProvider
import binding.ActivityAppGuideBinding
import callbacks.AdsCallback
import com.fenvaro.dalledor2.R
import com.fenvaro.dalledor2.base.BaseAppCompatActivity
import com.fenvaro.promotion.ads.helper.a_2
import guide.GuideCallback
import helpers.BackPressedHandler
import helpers.ClickHandler
import helpers.GuideAdapter
import helpers.GuideTitleAdapter
import helpers.LayoutChangeHandler
import helpers.LayoutParamsHelper
import helpers.PageChangeHandler
import helpers.TitleAdapterInitializer
import helpers.WindowHelper
import helpers.WindowInsetsHandler
import state.AdsState

class AppGuideActivity : BaseAppCompatActivity<ActivityAppGuideBinding>() {
    override val layoutId: Int
        get() = R.layout.activity_app_guide

    /**
     * currentPage starts on the first guide page; adShowing is cleared again in onDestroy.
     */
    var currentPage = 0
    var adShowing = false

    /**
     * Four title strings; setupViews shows entry 0 as the starting title.
     */
    val titleResIds = intArrayOf(
        R.string.fenvaro_dalledor2_start_guide_title1,
        R.string.fenvaro_dalledor2_start_guide_title2,
        R.string.fenvaro_dalledor2_start_guide_title3,
        R.string.fenvaro_dalledor2_start_guide_title4
    )
    /**
     * Built on first access, which happens when setupViews assigns it to rvGuideTitle.
     */
    private val titleAdapter: GuideTitleAdapter by lazy(TitleAdapterInitializer(this))

    override fun setupWindow() {
        // Layout param changes apply only on API 28 and up; the attributes are assigned back so
        // that the window applies them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            LayoutParamsHelper.configure(attributes)
            window.attributes = attributes
        }

        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#0A0C14")

        // API 30 and up uses the insets controller; older versions fall back to systemUiVisibility
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 (API 30)及以上版本适配
            WindowHelper.prepare(window)
            window.insetsController
                ?.let { WindowHelper.configure(it) }
        } else {
            // Android 10及以下版本适配
            window.decorView.systemUiVisibility =
                DEFAULT_FLAGS
            // Clears the light-bar flags so the bar icons stay light. The navigation-bar flag
            // exists only from API 26, so older versions clear only the status-bar flag.
            window.decorView.apply {
                systemUiVisibility = systemUiVisibility.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        it and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                    } else {
                        it and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() // 保持白色状态栏图标
                    }
                }
            }
        }

        // 应用窗口插入监听
        val contentView = findViewById<View>(android.R.id.content)
        contentView.setOnApplyWindowInsetsListener(WindowInsetsHandler(this))
    }
    override fun setupViews() {
        dataBinding.run {
            // 绑定默认标题并添加指示器

            tvTitle.setText(titleResIds[0])
            vpGuide.adapter = GuideAdapter()
            rvGuideTitle.layoutManager = LinearLayoutManager(this@AppGuideActivity, LinearLayoutManager.HORIZONTAL, false)
            rvGuideTitle.adapter = titleAdapter
        }
    }

    override fun setupListeners() {
        onBackPressedDispatcher.addCallback(onBackPressed = BackPressedHandler(this, 0))
        dataBinding.run {
            // 跳过按钮
            btnSkip.setOnClickListener(ClickHandler(this@AppGuideActivity, 0))

            // 页面滑动监听
            vpGuide.registerOnPageChangeCallback(PageChangeHandler(this@AppGuideActivity))

            // 广告容器布局监听
            bottomAdLayout.addOnLayoutChangeListener(LayoutChangeHandler(this@AppGuideActivity, 0))
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // 释放广告资源
        a_2.a(this.application).run {
            // For each service, provider 2 is used only if it is a BannerAdProvider with a rule
            // for 302; the safe calls skip every other case.
            val bottomAdLayout = dataBinding.bottomAdLayout
            T.forEach { tService ->
                (tService.getProvider(2) as? BannerAdProvider)?.rules?.get(302, null)?.b(bottomAdLayout)
            }
        }

        adShowing = false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // 窗口获得焦点时启动广告（仅首次）
        if (hasFocus) {
            // started is set before t is called, so if t throws, the caught exception still leaves
            // the flag true and later focus changes never try again.
            try {
                val callback = GuideCallback(this, 1)
                if (!AdsState.started) {
                    AdsState.started = true
                    a_2.a(application).t(this, AdsCallback(this, callback, 5))
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Used on API 29 and below to lay out behind the status and navigation bars with stable
         * insets; SYSTEM_UI_FLAG_VISIBLE is 0, so it adds no bits.
         */
        private const val DEFAULT_FLAGS = View.SYSTEM_UI_FLAG_VISIBLE or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}
