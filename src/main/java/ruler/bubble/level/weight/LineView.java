/*
 * Draws a transparent overlay above the window: a fixed green reference cross through the middle
 * of the surface and a red crosshair that the user drags with a finger. The surface callbacks
 * record the size, reset the crosshair to the middle and toggle running. Once run is called, it
 * draws one frame and, while running is true, posts itself to the handler again every 200 ms.
 * Touch moves change center and the next frame picks it up, so drawing and dragging share center,
 * width and height.
 */
package ruler.bubble.level.weight;

import android.annotation.SuppressLint;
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

import androidx.core.content.ContextCompat;
import ruler.bubble.level.R;

public class LineView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * With the value 2 both the vertical and horizontal red lines are drawn, 1 keeps only the
     * vertical one, and 0 draws none and also disables dragging in onTouchEvent.
     */
    public int dragAxes = 2*0+2;
    public Handler handler = new Handler();
    /**
     * Same scheme as dragAxes, for the green reference lines drawn in run.
     */
    public int gridAxes = 2*0+2;
    public Paint greenPaint;
    /**
     * -1 means surfaceChanged has not reported a size yet; run then skips the green lines and
     * onTouchEvent clamps the crosshair to 0.
     */
    public int height = -1;
    /**
     * Crosshair position in surface pixels; it stays null until surfaceChanged, so drawCrosshair
     * draws nothing before then.
     */
    public float[] center;
    /**
     * Pointer position from the previous touch event, used to turn absolute positions into deltas.
     */
    public float[] lastTouch = new float[2];
    public Paint redPaint;
    public boolean running;
    public int width = -1;

    public LineView(Context context) {
        super(context);
        initView();
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public final void drawCrosshair(Canvas canvas) {
        if (null != this.center) {
            canvas.save();
            canvas.rotate(0.0f, this.center[0], this.center[1]);
            if (this.dragAxes > 0) {
                float centerX = this.center[0];
                // The lines run from -height to twice the height so they span the whole surface
                // wherever the crosshair sits.
                canvas.drawLine(centerX, (float) (-this.height), centerX, (float) (this.height * 2), this.redPaint);
            }
            if (this.dragAxes > 1) {
                canvas.drawLine((float) (-this.width), this.center[1], (float) (this.width * 2), this.center[1], this.redPaint);
            }
            canvas.restore();
        }
    }

    public final void initView() {
        // Putting the surface above the window and making it translucent lets views beneath show
        // through the cleared pixels.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
        this.greenPaint = new Paint();
        this.greenPaint.setColor(ContextCompat.getColor(getContext(), R.color.c_s_green_paint));
        this.greenPaint.setStyle(Paint.Style.FILL);
        this.greenPaint.setStrokeWidth(2.5f);
        this.redPaint = new Paint();
        this.redPaint.setColor(ContextCompat.getColor(getContext(), R.color.c_s_red_paint));
        this.redPaint.setStrokeWidth(2.5f);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent event) {
        // Drag the crosshair by the pointer delta, clamped to the surface bounds
        if (!(null == this.redPaint || this.dragAxes <= 0 || event.getAction() != MotionEvent.ACTION_MOVE)) {
            // Worked example: lastTouch (100,100), a new point (130,90) and center (50,50) give
            // (80,40), which is then clamped into 0..width and 0..height.
            this.center[0] = event.getX() - this.lastTouch[0] + this.center[0];
            this.center[1] = event.getY() - this.lastTouch[1] + this.center[1];
            this.center[0] = Math.max(0.0f, this.center[0]);
            this.center[0] = Math.min(this.center[0], this.width == -1 ? 0.0f : (float) this.width);
            this.center[1] = Math.max(0.0f, this.center[1]);
            this.center[1] = Math.min(this.center[1], this.height == -1 ? 0.0f : (float) this.height);
        }
        // Updated on every event, including ACTION_DOWN, so the first move of a new gesture is
        // measured from where the finger came down rather than from the end of the previous
        // gesture.
        this.lastTouch[0] = event.getX();
        this.lastTouch[1] = event.getY();
        return true;
    }

    @Override
    public final void run() {
        // Dropping any queued copy first keeps at most one pending frame, even if run is called
        // directly while a post is waiting.
        this.handler.removeCallbacks(this);
        Canvas canvas = null;
        try {
            canvas = getHolder().lockCanvas();
            if (canvas != null) {
                int halfWidth;
                int halfHeight;
                // CLEAR mode wipes the previous frame to full transparency before redrawing.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (!(this.width == -1 || this.height == -1)) {
                    halfWidth = this.width / 2;
                    halfHeight = this.height / 2;
                    if (this.gridAxes > 0) {
                        canvas.drawLine((float) halfWidth, 0.0f, (float) halfWidth, (float) this.height, this.greenPaint);
                    }
                    if (this.gridAxes > 1) {
                        canvas.drawLine(0.0f, (float) halfHeight, (float) this.width, (float) halfHeight, this.greenPaint);
                    }
                }
                drawCrosshair(canvas);
            }
        } finally {
            // The canvas is posted in finally so the surface is unlocked even if drawing throws.
            if (canvas != null) {
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
        if (this.running) {
            this.handler.postDelayed(this, 200);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.width = width;
        this.height = height;
        // Every size change recentres the crosshair and discards any drag.
        this.center = new float[]{((float) this.width) * 0.5f, ((float) this.height) * 0.5f};
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // This only enables the repost in run; it draws no frame itself.
        this.running = true;
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Cancelling the pending frame stops drawing to a surface that is going away.
        this.handler.removeCallbacks(this);
        this.running = false;
    }
}
