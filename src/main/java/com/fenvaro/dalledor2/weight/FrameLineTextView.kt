/*
 * Draws a 1 dp rounded-rectangle outline, stroked with a horizontal two-color gradient, on top of
 * the normal text view rendering. The gradient shader is rebuilt in onSizeChanged because it spans
 * the current width. onDraw rebuilds the path each frame from the current size and stroke width.
 */
package com.fenvaro.dalledor2.weight

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

class FrameLineTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Uses the system display metrics, not the view's context. For example, 1 dp at density 3.0
     * gives a 3 px stroke.
     */
    private val paint = Paint().apply {
        // 1. 设置描边边框大小
        strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics
        )
        style = Paint.Style.STROKE
    }

    private val path = Path()
    /**
     * 7 dp in pixels, for example 21 px at density 3.0. The same value is used for both corner
     * radii.
     */
    private val cornerRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 7f, Resources.getSystem().displayMetrics
    )

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 设置渐变色，范围为控件的宽度
        val shader = LinearGradient(
            0f, 0f, width.toFloat(), 0f,  // 渐变范围
            intArrayOf(Color.parseColor("#5456ff"), Color.parseColor("#66c7fe")), // 渐变颜色 #5456FF → #66C7FE
            null, Shader.TileMode.CLAMP
        )
        paint.shader = shader
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path.reset()
        // A stroke is centered on the path. Insetting by the full stroke width keeps it inside the
        // bounds with a half-stroke margin; for example, a width of 100 px with a 3 px stroke
        // gives edges at 3 and 97.
        val inset = paint.strokeWidth
        path.addRoundRect(
            inset,
            inset,
            width - paint.strokeWidth,
            height - paint.strokeWidth,
            cornerRadius,
            cornerRadius,
            Path.Direction.CW
        )
        // Drawn after super.onDraw, so the outline sits above the background and text.
        canvas.drawPath(path, paint)
    }
}
