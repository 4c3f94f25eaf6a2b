/*
 * Runs the straight-line ruler screen. It applies the FLAG_HIDE_BAR bar setting when the window is
 * set up and again each time the window regains focus. It wires the lock, units, save, close and
 * action controls to ButtonClickListener instances that differ only by index, and shows a units
 * icon that matches the ruler's scale unit. setupViews must run before setupListeners or
 * updateUnitsIcon, because both read the lateinit image views it assigns. When the intent carries
 * a "json" extra, initData passes it to a layout callback on the ruler and flips the ruler's lock
 * state; tipPending then lets the first focus gain show a one-time tip dialog.
 */
package com.fenvaro.dalledor2.ui.activity.ruler.beeline

import android.widget.ImageView
import com.fenvaro.dalledor2.R
import com.fenvaro.dalledor2.base.BaseActivity
import com.fenvaro.dalledor2.weight.dialog.RulerDetermineTipDialog
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.i_2
import databinding.BeelineRulerBinding
import listeners.IndexedCallback
import listeners.LayoutCallback
import ruler.BeelineRulerViewModel
import ruler.ButtonClickListener
import tasks.CallbackAdapter
import viewmodel.ViewModelFactory

class BeelineRulerActivity : BaseActivity<BeelineRulerBinding, BeelineRulerViewModel>() {
    lateinit var ivLock: ImageView
    lateinit var ivUnits: ImageView
    lateinit var ivSave: ImageView
    lateinit var ivClose: ImageView

    /**
     * Set in initData and cleared on the next focus gain, so the tip check runs once per initData
     * call, not on every focus change.
     */
    var tipPending = false

    override fun getLayoutId(): Int {
        return R.layout.activity_beeline_ruler
    }

    override fun setupWindow() {
        // The same bar setup is repeated in onWindowFocusChanged, so the setting is applied again
        // whenever focus returns, not only at creation.
        val bar = i_2.m(this)
        bar.e(BarHide.FLAG_HIDE_BAR)
        bar.Y.T = true
        bar.f()
    }

    override fun initData() {
        tipPending = true
        // The lock listener is registered before the flip below, so that flip's invoke reaches it.
        dataBinding.rulerLayout.setRulerLockListener(IndexedCallback(this, 2))
        if (intent.hasExtra("json")) {
            intent.getStringExtra("json")?.let { json ->
                val rulerLayout = dataBinding.rulerLayout
                // The view tree observer runs this callback on global layout passes, so its work
                // with the json string waits until the ruler has been laid out.
                rulerLayout.viewTreeObserver.addOnGlobalLayoutListener(LayoutCallback(rulerLayout, json, 1))
                // Flip the ruler's state and report the new value to its listener
                val locked = !rulerLayout.locked
                rulerLayout.locked = locked
                // lockListener is nullable, so a ruler with no listener is flipped silently.
                rulerLayout.lockListener?.invoke(locked)
                // Posted on the ruler's queue with a 200 ms delay, so it runs after the flip above
                // and after the current frame.
                rulerLayout.postDelayed(CallbackAdapter(this, 11), 200L)
            }
        }
    }

    override fun setupListeners() {
        // The five controls share one listener class, and only the index argument from 0 to 4
        // distinguishes them.
        ivLock.setOnClickListener(ButtonClickListener(this, 0))
        ivUnits.setOnClickListener(ButtonClickListener(this, 1))
        ivSave.setOnClickListener(ButtonClickListener(this, 2))
        ivClose.setOnClickListener(ButtonClickListener(this, 3))
        dataBinding.actionView.setOnClickListener(ButtonClickListener(this, 4))
    }

    override fun setupViews() {
        ivLock = findViewById(R.id.iv_lock_ruler)
        ivUnits = findViewById(R.id.iv_units_ruler)
        ivSave = findViewById(R.id.iv_save)
        ivClose = findViewById(R.id.iv_close)
        updateUnitsIcon()
    }

    override fun getViewModelFactory(): ViewModelFactory {
        return ViewModelFactory(
            BeelineRulerViewModel::class.java
        )
    }

    /**
     * Scale unit 0 shows common_ic03_in, 1 shows common_ic01_cm and 2 shows common_ic02_mm; any
     * other value leaves the previous icon in place.
     */
    fun updateUnitsIcon() {
        when (dataBinding.rulerLayout.getScaleUnit()) {
            0 -> {
                ivUnits.setImageDrawable(getDrawable(R.mipmap.common_ic03_in))
            }

            1 -> {
                ivUnits.setImageDrawable(getDrawable(R.mipmap.common_ic01_cm))
            }

            2 -> {
                ivUnits.setImageDrawable(getDrawable(R.mipmap.common_ic02_mm))
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val bar = i_2.m(this)
            bar.e(BarHide.FLAG_HIDE_BAR)
            bar.Y.T = true
            bar.f()
            // Cleared before the dialog is shown, so a later focus change, such as the dialog
            // closing, cannot show it twice.
            if (tipPending) {
                tipPending = false
                val sp = getSharedPreferences("determine", MODE_PRIVATE)
                // A missing key reads as 0, so the first check shows the dialog and stores 1. From
                // then on showNum < 1 is false, and the tip never appears again for this
                // preference file.
                val showNum = sp.getInt("showNum", 0)
                if (showNum < 1) {
                    val dialog = RulerDetermineTipDialog()
                    dialog.show(supportFragmentManager, "dialog_ruler_determine_tip")
                    sp.edit().putInt("showNum", showNum + 1).apply()
                }
            }
        }
    }
}
