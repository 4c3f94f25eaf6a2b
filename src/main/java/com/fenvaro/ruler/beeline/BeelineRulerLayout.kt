package com.fenvaro.ruler.beeline

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import org.json.JSONObject

/**
 * The straight ruler: a BeelineRulerView scrolling along the screen. Locked, it takes no touch, so
 * the scale neither scrolls nor moves its line. Whoever changes the lock tells the listener.
 */
class BeelineRulerLayout(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    private val ruler = BeelineRulerView(context)

    @JvmField
    var rulerLocked = false

    @JvmField
    var rulerLockListener: ((Boolean) -> Unit)? = null

    val rulerView: BeelineRulerView?
        get() = ruler

    /**
     * 0 inches, 1 centimetres, 2 millimetres.
     */
    var scaleUnit: Int
        get() = ruler.unit
        set(value) {
            ruler.unit = value
        }

    /**
     * The length set, in the unit.
     */
    val scaleHeight: Float
        get() = ruler.length

    val scaleUnitString: String
        get() = ruler.unitString

    val measureText: String
        get() = ruler.measureText

    init {
        addView(ruler)
    }

    fun setRulerLockListener(listener: (Boolean) -> Unit) {
        rulerLockListener = listener
    }

    /**
     * Returning false while locked drops the whole gesture, for the scroll and for the ruler's
     * line alike.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = !rulerLocked && super.dispatchTouchEvent(ev)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Gives the view the scroll position, so it can keep its reading on screen.
        ruler.scrollOffset = t
    }

    /**
     * The unit and the length, as JSON for importData.
     */
    fun exportData(): String = JSONObject().put("unit", scaleUnit).put("length", scaleHeight.toDouble()).toString()

    /**
     * Sets the unit and the length of exportData's JSON and scrolls the line to the middle of the
     * screen; needs the layout's size.
     */
    fun importData(json: String) {
        val data = JSONObject(json)
        // The unit is set first, so pxPerUnit below converts in the imported unit.
        scaleUnit = data.getInt("unit")
        // For example, 5 cm at 400 ydpi is 5 × 157.48 ≈ 787 px.
        ruler.lineY = data.getDouble("length").toFloat() * ruler.pxPerUnit()
        // Centres the line on screen. Before layout the height is 0, and the line is scrolled to
        // the top instead.
        scrollTo(0, (ruler.lineY - height / 2).toInt())
    }
}
