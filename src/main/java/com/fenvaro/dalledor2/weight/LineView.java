/*
 * Draws a transparent overlay above other views: two fixed green lines through the middle of the
 * surface, and a red crosshair that the user can drag. run() clears the surface and draws both,
 * then posts itself again 200 ms later for as long as running is true. surfaceCreated sets that
 * flag, and surfaceDestroyed clears it and removes any pending post. surfaceChanged records the
 * size and puts the crosshair back at the centre, and onTouchEvent moves it. The surface is only
 * drawn by run, so a drag appears on the next scheduled redraw.
 */
package com.fenvaro.dalledor2.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenvaro.dalledor2.R;
import com.fenvaro.dalledor2.config.DisplayType;

public class LineView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    public final int lineCount = 2;
    public final int axisCount = 2;
    /**
     * -1 means surfaceChanged has not reported a size yet; run then skips the green lines and
     * touch clamping uses 0.
     */
    public int viewWidth = -1;
    public int viewHeight = -1;
    public final Handler handler = new Handler();
    /**
     * Position of the previous touch event, used to turn each move into a delta for the crosshair.
     */
    public final float[] lastTouch = new float[2];
    public float[] center;
    public Paint greenPaint;
    public Paint redPaint;
    public boolean running;

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayType displayType = DisplayType.ANGLE;
        long now = System.currentTimeMillis();
        initPaints();
    }

    public LineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DisplayType displayType = DisplayType.ANGLE;
        long now = System.currentTimeMillis();
        initPaints();
    }

    public LineView(Context context) {
        super(context);
        DisplayType displayType = DisplayType.ANGLE;
        long now = System.currentTimeMillis();
        initPaints();
    }


    /**
     * Does nothing until surfaceChanged has set the centre. Each red line runs from minus one view
     * size to twice the view size, so it crosses the whole surface wherever the clamped centre
     * sits.
     */
    public final void drawCrosshair(Canvas canvas) {
        if (center == null) {
            return;
        }
        canvas.save();

        canvas.rotate(0.0f, center[0], center[1]);

        if (axisCount > 0) {
            canvas.drawLine(center[0], -viewHeight, center[0], (float) (viewHeight * 2),redPaint);
        }
        if (axisCount > 1) {
            canvas.drawLine( -viewWidth, center[1],(float) (viewWidth * 2), center[1],redPaint);
        }
        canvas.restore();
    }

    public final void initPaints() {
        // Placing the surface on top with a translucent format lets the lines overlay the views
        // beneath. Registering the callback here is what drives the running flag and the centre.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);

        greenPaint = new Paint();
        greenPaint.setColor(getContext().getColor(R.color.c_s_green_paint));
        greenPaint.setStyle(Paint.Style.FILL);
        greenPaint.setStrokeWidth(2.5f);

        redPaint = new Paint();
        redPaint.setColor(getContext().getColor(R.color.c_s_red_paint));
        redPaint.setStrokeWidth(2.5f);
    }

    public final void surfaceCreated(SurfaceHolder holder) {
        running = true;
    }

    public final void surfaceDestroyed(SurfaceHolder holder) {
        handler.removeCallbacks(this);
        running = false;
    }

    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        viewWidth = width;
        viewHeight = height;

        // A new array at the middle of the new size, so any earlier drag is discarded on every
        // size change.
        center = new float[2];

        center[0] = .5f * (float) width;
        center[1] = .5f * (float) height;
    }

    public final boolean onTouchEvent(MotionEvent motionEvent) {
        float[] value;
        float[] value2;

        // Each move shifts the centre by the finger's travel since the previous event, then clamps
        // it to [0, width] and [0, height]. E.g. centre (540, 960), last touch (500, 900) and a
        // move to (530, 880) give (570, 940).
        if (redPaint != null && axisCount > 0 && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            value = center;
            value2 = lastTouch;
            value[0] = value[0] + (motionEvent.getX() - value2[0]);
            value = center;
            value[1] = value[1] + (motionEvent.getY() - value2[1]);

            value = center;
            value[0] = Math.min(Math.max(0.0f, value[0]), (float) (viewWidth == -1 ? 0 : viewWidth));
            value = center;
            value[1] = Math.min(Math.max(0.0f, value[1]), (float) (viewHeight == -1 ? 0 : viewHeight));

        }
        // The last touch is stored for every action, including the press, so the first move is
        // measured from where the finger went down.
        value2 = lastTouch;
        value2[0] = motionEvent.getX();
        value2[1] = motionEvent.getY();


        return true;
    }

    public final void run() {
        // Dropping any pending post first keeps at most one redraw queued, however run was
        // reached.
        handler.removeCallbacks(this);

        Canvas canvas = null;

        try {
            canvas = getHolder().lockCanvas();

            if (canvas != null) {
                // CLEAR wipes the previous frame to full transparency; otherwise old crosshair
                // positions would stay visible on the translucent surface.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                if (viewWidth != -1 && viewHeight != -1) {

                    final int cx = viewWidth / 2;

                    final int cy = viewHeight / 2;

                    if (lineCount > 0)
                        canvas.drawLine((float) cx, 0.F, (float) cx, (float) viewHeight, greenPaint);
                    if (lineCount > 1)
                        canvas.drawLine(0.F, (float) cy, (float) viewWidth, (float) cy, greenPaint);
                }
                drawCrosshair(canvas);
            }
        } finally {

            // The canvas is posted in finally, so an exception while drawing still releases it.
            if (canvas != null) {
                getHolder().unlockCanvasAndPost(canvas);
            }
        }

        if (running) {
            handler.postDelayed(this, 200L);
        }
    }
}
