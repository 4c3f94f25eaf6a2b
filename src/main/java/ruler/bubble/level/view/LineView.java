/*
 * Draws a transparent overlay of two crosshairs: a fixed green one through the view centre and a
 * red one that the user drags and that is turned by rotation around its own centre. surfaceChanged
 * records the size and moves the red centre to the middle, onTouchEvent drags it, and run()
 * repaints both and reposts itself every 200 ms while running is true. horizontalLines sets how
 * many green lines are drawn and verticalLines how many red ones: above zero the first, above one
 * the second.
 */
package ruler.bubble.level.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;

import ruler.bubble.level.R;
import ruler.bubble.level.config.DisplayType;

@SuppressLint("ClickableViewAccessibility")

public class LineView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private Handler handler = new Handler();
    /**
     * Centre of the red crosshair; null until surfaceChanged first runs.
     */
    float[] offsets;
    private Paint greenPaint;
    private Paint redPaint;
    private float rotation;
    private boolean running;
    private DisplayType type = DisplayType.ANGLE;
    /**
     * The -1 size means surfaceChanged has not run yet; run() skips the green lines and touch
     * clamping pins offsets to 0 until then.
     */
    int viewWidth = -1;
    int viewHeight = -1;
    /**
     * Last touch position, used to turn each move into a delta.
     */
    float[] touchPoint = new float[2];
    long startTime = System.currentTimeMillis();
    private int horizontalLines = 2;
    private int verticalLines = 2;

    public LineView(Context context) {
        super(context);
        initPaints();
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        getHolder().addCallback(this);
        this.greenPaint = new Paint();
        this.greenPaint.setColor(ContextCompat.getColor(getContext(), R.color.c_s_green_paint));
        this.greenPaint.setStyle(Paint.Style.FILL);
        this.greenPaint.setStrokeWidth(2.5f);
        this.redPaint = new Paint();
        this.redPaint.setColor(ContextCompat.getColor(getContext(), R.color.c_s_red_paint));
        this.redPaint.setStrokeWidth(2.5f);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Dragging is enabled only while at least one red line is drawn.
        if (this.redPaint != null && this.verticalLines > 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves the centre by the distance since the previous event, so the crosshair
                    // follows the finger without jumping to it.
                    this.offsets[0] = this.offsets[0] + (event.getX() - this.touchPoint[0]);
                    this.offsets[1] = this.offsets[1] + (event.getY() - this.touchPoint[1]);
                    // Clamps the centre to the view; in a 1080-wide view an x of -20 becomes 0 and
                    // 1100 becomes 1080.
                    this.offsets[0] = Math.min(Math.max(0.0f, this.offsets[0]), this.viewWidth == -1 ? 0.0f : (float) this.viewWidth);
                    this.offsets[1] = Math.min(Math.max(0.0f, this.offsets[1]), this.viewHeight == -1 ? 0.0f : (float) this.viewHeight);
                    break;
            }
        }
        // Recorded for every event, so ACTION_DOWN sets the starting point for the first move.
        this.touchPoint[0] = event.getX();
        this.touchPoint[1] = event.getY();
        return true;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        this.running = true;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        // Each size change recentres the red crosshair; 1080x1920 gives (540,960).
        this.offsets = new float[2];
        this.offsets[0] = ((float) this.viewWidth) * 0.5f;
        this.offsets[1] = ((float) this.viewHeight) * 0.5f;
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the loop by removing the pending frame and blocking run() from queuing another.
        this.handler.removeCallbacks(this);
        this.running = false;
    }

    public void run() {
        int centerX;
        int centerY;
        // Removes any queued frame so a second call does not start a parallel loop.
        this.handler.removeCallbacks(this);
        Canvas canvas = null;
        try {
            canvas = getHolder().lockCanvas();
            if (canvas != null) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                if (!(this.viewWidth == -1 || this.viewHeight == -1)) {
                    centerX = this.viewWidth / 2;
                    centerY = this.viewHeight / 2;
                    if (this.horizontalLines > 0) {
                        canvas.drawLine((float) centerX, 0.0f, (float) centerX, (float) this.viewHeight, this.greenPaint);
                    }
                    if (this.horizontalLines > 1) {
                        canvas.drawLine(0.0f, (float) centerY, (float) this.viewWidth, (float) centerY, this.greenPaint);
                    }
                }
                if (this.offsets != null) {
                    canvas.save();
                    // Rotates around the red centre between save and restore, so the rotation
                    // never leaks into later drawing.
                    canvas.rotate(this.rotation, this.offsets[0], this.offsets[1]);
                    if (this.verticalLines > 0) {
                        // The red lines run from minus one to two view lengths, so they still
                        // cross the whole view after rotation.
                        canvas.drawLine(this.offsets[0], (float) (-this.viewHeight), this.offsets[0], (float) (this.viewHeight * 2), this.redPaint);
                    }
                    if (this.verticalLines > 1) {
                        canvas.drawLine((float) (-this.viewWidth), this.offsets[1], (float) (this.viewWidth * 2), this.offsets[1], this.redPaint);
                    }
                    canvas.restore();
                }
            }
        } finally {
            if (canvas != null) {
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
        // Only reschedules while running, which surfaceDestroyed clears.
        if (this.running) {
            this.handler.postDelayed(this, 200);
        }
    }
}
