/*
 * Draws a rotating ring: a band between radius 270 and 300 around the view's centre, filled with
 * one colour and overlaid with four gradient arcs spaced 90 degrees apart. The whole drawing is
 * turned by rotationAngle about the centre. Both constructors set spinning and post rotateTask to
 * the view's handler when the view is built.
 */
package com.fenvaro.dalledor2.weight;

import tasks.RotateTask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class RoateView extends View {
    public boolean spinning = false;
    public final Paint ringPaint = new Paint();
    public int centerX = 0;
    public int centerY = 0;
    public final int ringColor = 0xFF1A766A;
    public final int shadeColor = 0xFFABFEEE;
    public final float clipRadius = 270;
    public final float ringRadius = 300;
    public final float arcRadius = 285;
    public float rotationAngle = 0;

    public final Handler handler = new Handler();
    public final RotateTask rotateTask = new RotateTask(this,10);

    public RoateView(Context context) {
        super(context);
        spinning = true;
        handler.post(rotateTask);
    }

    public RoateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinning = true;
        handler.post(rotateTask);
    }

    /**
     * The circle drawn here has radius 285 and is centred 15 px left of the view centre. Rotated
     * by degree, it is clipped away inside a half oval on its left and inside the lower-right
     * quadrant, so only the remaining sliver inside the ring shows. Its gradient runs from
     * (cx+270, cy-285) to (cx-214.5, cy+199.5) and mirrors beyond those points.
     */
    public final void drawShadowArc(Canvas canvas, int degree) {
        canvas.save();
        canvas.rotate(degree, centerX, centerY);
        Path clip = new Path();
        // The oval spans cx±285 horizontally and from cy-270 to cy+300 vertically. Starting at 90
        // degrees and sweeping 180, the arc covers its left half.
        clip.addArc(new RectF(centerX - arcRadius,
                        centerY + ringRadius - arcRadius - arcRadius,
                        centerX + arcRadius,
                        centerY + ringRadius),
                90, 180);

        clip.addRect(new RectF(centerX, centerY, centerX + arcRadius, centerY + arcRadius), Path.Direction.CCW);
        // DIFFERENCE removes the path from the drawable area and combines with the hole clip
        // already set in onDraw.
        canvas.clipPath(clip, Region.Op.DIFFERENCE);
        // Draw it
        Shader gradient =
                new LinearGradient(centerX - ringRadius + arcRadius + arcRadius,
                        centerY - arcRadius,
                        centerX - ringRadius + arcRadius - 0.7f * arcRadius,
                        centerY + 0.7f * arcRadius,
                        shadeColor,
                        ringColor,
                        Shader.TileMode.MIRROR);
        ringPaint.setShader(gradient);
        canvas.drawCircle(centerX - ringRadius + arcRadius, centerY, arcRadius, ringPaint);
        canvas.restore();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre is recomputed on every draw, so it follows size changes without
        // onSizeChanged.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // drawShadowArc leaves a gradient on the shared paint, so it is reset here to make the
        // base ring a solid colour.
        ringPaint.setShader(null);
        ringPaint.setAntiAlias(true);
        canvas.save();
        canvas.rotate(rotationAngle, centerX, centerY);

        Path middleHole = new Path();
        middleHole.addCircle(centerX, centerY, clipRadius, Path.Direction.CCW);
        // Cutting out radius 270 before drawing the radius-300 circle leaves a 30 px band. The
        // clip stays in force for the four arcs until restore.
        canvas.clipPath(middleHole, Region.Op.DIFFERENCE);
        ringPaint.setColor(ringColor);
        canvas.drawCircle(centerX, centerY, ringRadius, ringPaint);
        drawShadowArc(canvas, 0);
        drawShadowArc(canvas, 90);
        drawShadowArc(canvas, 180);
        drawShadowArc(canvas, 270);
        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
