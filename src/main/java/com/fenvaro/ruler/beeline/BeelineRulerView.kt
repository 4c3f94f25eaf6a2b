package com.fenvaro.ruler.beeline

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import ruler.bubble.level.R
import kotlin.math.max

/**
 * The scale of the straight ruler at true size, from 0 at its top, with the line a tap sets: the
 * length measured runs from 0 to the line. BeelineRulerLayout scrolls it along the screen.
 */
class BeelineRulerView(context: Context) : View(context) {
    /**
     * ydpi is used because the scale runs down the screen.
     */
    private val pxPerInch = resources.displayMetrics.ydpi
    private val density = resources.displayMetrics.density
    private val scalePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        strokeWidth = density
        // scaledDensity makes the numbers follow the user's font size.
        textSize = 14 * resources.displayMetrics.scaledDensity
    }
    private val linePaint = Paint(scalePaint).apply {
        color = ContextCompat.getColor(context, R.color.c_s_red_paint)
        strokeWidth = 2 * density
    }

    /**
     * 0 inches, 1 centimetres, 2 millimetres.
     */
    var unit = 1
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The line's distance from 0 in px; 0 while no length is set.
     */
    var lineY = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The layout's scroll position: the reading stays in sight while the line is above the screen.
     */
    var scrollOffset = 0

    /**
     * Where the length measured ends, and where measuring on past the screen starts.
     */
    val determineBottom: Float
        get() = lineY

    val unitString: String
        get() = UNITS[unit]

    /**
     * For example, lineY 787 px at 157.48 px per cm gives 5.00.
     */
    val length: Float
        get() = lineY / pxPerUnit()

    /**
     * The length and its unit, such as "12.50 CM"; empty while no length is set.
     */
    val measureText: String
        get() = if (lineY > 0) String.format("%.2f %s", length, unitString) else ""

    /**
     * Any unit other than 0 or 1 is treated as millimetres: 1/25.4 of an inch.
     */
    fun pxPerUnit(): Float = when (unit) {
        0 -> pxPerInch
        1 -> pxPerInch / 2.54f
        else -> pxPerInch / 25.4f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A fixed height of 100 inches, such as 40,000 px at 400 ydpi, which leaves room to
        // scroll.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (LENGTH_INCHES * pxPerInch).toInt())
    }

    /**
     * A tap sets the line; a drag is the layout's, which scrolls.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            lineY = event.y
        }
        // Every event is consumed so that ACTION_UP arrives. The ScrollView still takes over a
        // drag.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        // A tick each sixteenth of an inch or each millimetre, numbered each inch, centimetre or
        // ten millimetres.
        val step = if (unit == 0) pxPerInch / 16 else pxPerInch / 25.4f
        val perNumber = if (unit == 0) 16 else 10
        val clip = canvas.clipBounds
        // Only ticks inside the clip are drawn. The +1 covers a tick partly below the clip.
        for (i in (clip.top / step).toInt()..(clip.bottom / step).toInt() + 1) {
            val y = i * step
            val tick = density * when {
                i % perNumber == 0 -> 30
                // Half marks fall at eight sixteenths of an inch or at five millimetres.
                i % (perNumber / 2) == 0 -> 22
                else -> 14
            }
            canvas.drawLine(0f, y, tick, y, scalePaint)
            if (i % perNumber == 0) {
                // Millimetres are numbered by tick count (tick 20 reads 20). Other units show
                // whole inches or centimetres (tick 20 in cm reads 2).
                val number = if (unit == 2) i else i / perNumber
                canvas.drawText(number.toString(), tick + 4 * density, y + scalePaint.textSize / 3, scalePaint)
            }
        }
        if (lineY > 0) {
            canvas.drawLine(0f, lineY, width.toFloat(), lineY, linePaint)
            // The text sits just above the line, but never higher than one text height below the
            // scroll top, so it stays visible.
            canvas.drawText(measureText, 48 * density, max(lineY - 8 * density, scrollOffset + linePaint.textSize), linePaint)
        }
    }

    companion object {
        private const val LENGTH_INCHES = 100
        private val UNITS = arrayOf("IN", "CM", "MM")
    }
}
