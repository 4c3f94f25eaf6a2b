/*
 * Full-screen straight-ruler screen. It hides the system bars, wires the lock, unit, save, close
 * and confirm icons to listeners, and swaps the unit and lock icons to match the ruler layout's
 * state. When started with a "json" extra, it restores the ruler from that data once layout
 * happens and flips the lock. On the first focus after binding, it may show a one-time tip dialog
 * whose shown count is kept in shared preferences.
 */
package ruler.bubble.level.ui.activity.ruler.beeline

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import rulerbinding.BeelineRulerViewBinding
import rulerlayout.JsonLayoutListener
import rulermodel.BeelineActionListener
import app.marker.BeelineRulerViewModel
import ruler.bubble.level.R
import ruler.bubble.level.base.BaseActivity
import ruler.bubble.level.weight.dialog.RulerDetermineTipDialog

class BeelineRulerActivity : BaseActivity<BeelineRulerViewBinding, BeelineRulerViewModel>() {
    private lateinit var ivLock: ImageView
    private lateinit var ivUnits: ImageView
    private lateinit var ivSave: ImageView
    private lateinit var ivClose: ImageView
    /**
     * Set once the binding is ready and cleared on the first focus gain, so the tip check runs at
     * most once per creation.
     */
    private var shouldShowTip = false
    /**
     * Runs before the layout is inflated, so the bars are hidden from the start.
     */
    override fun onPreSetup() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
        immersionBar.fullScreen(true)
        immersionBar.init()
    }

    override fun onBindingReady() {
        shouldShowTip = true
        dataBinding.beelineRulerLayout.setRulerLockListener { isLock: Boolean ->
            ivLock.setImageDrawable(
                ContextCompat.getDrawable(
                    this@BeelineRulerActivity,
                    if (isLock) R.mipmap.common_ic05_lock else R.mipmap.common_ic04_unlock
                )
            )
        }
        // Restoring from JSON waits for a global layout pass, so the ruler has its real size
        // before the data is applied.
        if (intent.hasExtra("json")) {
            val json = intent.getStringExtra("json")
            if (json != null) {
                val rulerLayout = dataBinding.beelineRulerLayout
                rulerLayout.viewTreeObserver.addOnGlobalLayoutListener(
                    JsonLayoutListener(rulerLayout, json)
                )
                // The lock state is flipped and the listener is called by hand, so the lock icon
                // matches the new state.
                rulerLayout.rulerLocked = !rulerLayout.rulerLocked
                rulerLayout.rulerLockListener?.invoke(rulerLayout.rulerLocked)
                // The unit icon is refreshed after 200 ms, giving the JSON restore time to change
                // scaleUnit.
                rulerLayout.postDelayed({ updateScaleIcon() }, 200L)
            }
        }
    }

    override fun onPostSetup() {
        // The integer passed to each listener picks which action it performs; the same number
        // means different things for the two listener types.
        ivLock.setOnClickListener(BeelineClickListener(this, 0))
        ivUnits.setOnClickListener(BeelineActionListener(this, 0))
        ivSave.setOnClickListener(BeelineClickListener(this, 1))
        ivClose.setOnClickListener(BeelineActionListener(this, 1))
        dataBinding.determineButton.setOnClickListener(BeelineClickListener(this, 2))
    }

    override fun initViews() {
        ivLock = findViewById<ImageView>(R.id.iv_lock_ruler)
        ivUnits = findViewById<ImageView>(R.id.iv_units_ruler)
        ivSave = findViewById<ImageView>(R.id.iv_save)
        ivClose = findViewById<ImageView>(R.id.iv_close)
        // Needs ivUnits, so it must follow the findViewById calls above.
        updateScaleIcon()
    }

    fun updateScaleIcon() {
        // Unit 0 shows the inch icon, 1 the centimetre icon and 2 the millimetre icon. Any other
        // value leaves the icon unchanged.
        when (dataBinding.beelineRulerLayout.scaleUnit) {
            0 -> ivUnits.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.mipmap.common_ic03_in
                )
            )

            1 -> ivUnits.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.mipmap.common_ic01_cm
                )
            )

            2 -> ivUnits.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.mipmap.common_ic02_mm
                )
            )
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Immersive mode is reapplied on every focus gain, because dialogs or system UI can bring
        // the bars back.
        if (hasFocus) {
            val immersionBar = ImmersionBar.with(this)
            immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
            immersionBar.fullScreen(true)
            immersionBar.init()
            if (shouldShowTip) {
                shouldShowTip = false
                val sp = getSharedPreferences("determine", MODE_PRIVATE)
                val num = sp.getInt("showNum", 0)
                // The stored count starts at 0 and is raised to 1 after the first showing, so the
                // tip appears once per install unless the preferences are cleared.
                if (num < 1) {
                    RulerDetermineTipDialog().show(
                        supportFragmentManager,
                        "dialog_ruler_determine_tip"
                    )
                    sp.edit().putInt("showNum", num + 1).apply()
                }
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_beeline_ruler

    override fun createViewModelInit(): ViewModelInit<BeelineRulerViewModel> {
        return ViewModelInit(BeelineRulerViewModel::class.java)
    }
}
