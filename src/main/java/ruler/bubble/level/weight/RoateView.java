/*
 * Paints a turning ring on a plain View: a 30-pixel band between radius 270 and 300 around the
 * view centre, plus four gradient-shaded segments set 90 degrees apart. A Handler tick advances
 * angle and calls invalidate, and onDraw rotates the canvas by that angle before painting, so the
 * ring and segments turn together. onDraw recomputes the centre from the current size on each
 * frame and drawSegment reads it, so drawSegment relies on onDraw having set centerX and centerY
 * first.
 */
package ruler.bubble.level.weight;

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

/**
 * Spinner made of a ring plus four gradient segments. It starts rotating as soon as it is
 * constructed and stops when it leaves its window.
 */
public class RoateView extends View {
    public float angle = 0.0f;
    public Handler handler;
    public float innerRadius = 285.0f;
    public float ringRadius = 300.0f;
    // Advances the rotation and redraws every 100 ms while running
    public Runnable rotateTask = new Runnable() {
        @Override
        public final void run() {
            if (RoateView.this.running) {
                // Adding 400 modulo 360 is a 40-degree step: 0, 40, 80 up to 320, then 720 % 360 =
                // 0, so one full turn takes nine ticks, about 0.9 s.
                RoateView.this.angle = (RoateView.this.angle + 400.0f) % 360.0f;
                RoateView.this.invalidate();
                RoateView.this.handler.postDelayed(this, 100);
            }
        }
    };
    public boolean running = false;
    public float outerRadius = 270.0f;
    public Paint paint = new Paint();
    public int centerX = 0;
    public int centerY = 0;
    public int ringColor = -15042966;
    public int shadeColor = -5505298;

    public RoateView(Context context) {
        super(context);
        this.handler = new Handler();
        this.running = true;
        // Starts on the Handler of the thread that builds the view. Nothing here ever sets running
        // back to false; onDetachedFromWindow removes the pending tick instead.
        this.handler.post(this.rotateTask);
    }

    public RoateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler();
        this.running = true;
        this.handler.post(this.rotateTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending tick ends the loop even though running stays true.
        this.handler.removeCallbacks(this.rotateTask);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void drawSegment(int angleOffset, Canvas canvas) {
        canvas.save();
        // Rotating about the view centre places the same segment shape at angleOffset degrees on
        // each call.
        canvas.rotate((float) angleOffset, (float) this.centerX, (float) this.centerY);
        Path segmentClipPath = new Path();
        // The arc spans 90 to 270 degrees of a 570-pixel square centred 15 px below the view
        // centre, giving a left half-disc of radius 285; with the 285-pixel square below and right
        // of the centre, both areas are cut out of where this segment may paint.
        segmentClipPath.addArc(new RectF(((float) this.centerX) - this.innerRadius, ((float) this.centerY) + this.ringRadius - this.innerRadius - this.innerRadius, ((float) this.centerX) + this.innerRadius, ((float) this.centerY) + this.ringRadius), 90.0f, 180.0f);
        segmentClipPath.addRect(new RectF((float) this.centerX, (float) this.centerY, ((float) this.centerX) + this.innerRadius, ((float) this.centerY) + this.innerRadius), Path.Direction.CCW);
        canvas.clipPath(segmentClipPath, Region.Op.DIFFERENCE);
        this.paint.setShader(new LinearGradient(((((float) this.centerX) - this.ringRadius) + this.innerRadius) + this.innerRadius, ((float) this.centerY) - this.innerRadius, ((((float) this.centerX) - this.ringRadius) + this.innerRadius) - (this.innerRadius * 0.7f), ((float) this.centerY) + (this.innerRadius * 0.7f), this.shadeColor, this.ringColor, Shader.TileMode.MIRROR));
        // The circle is centred 15 px left of the view centre with radius 285, so it reaches the
        // ring's outer edge at centerX - 300; the outer mask from onDraw still applies, so only
        // pixels beyond radius 270 show.
        canvas.drawCircle(((float) this.centerX) - this.ringRadius + this.innerRadius, (float) this.centerY, this.innerRadius, this.paint);
        canvas.restore();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.centerX = getWidth() / 2;
        this.centerY = getHeight() / 2;
        // Clearing the shader left by the last drawSegment call lets the ring be painted in flat
        // ringColor.
        this.paint.setShader(null);
        this.paint.setAntiAlias(true);
        canvas.save();
        canvas.rotate(this.angle, (float) this.centerX, (float) this.centerY);
        Path outerMask = new Path();
        outerMask.addCircle((float) this.centerX, (float) this.centerY, this.outerRadius, Path.Direction.CCW);
        // DIFFERENCE keeps only pixels outside radius 270, so the 300-radius circle drawn next
        // shows as a ring.
        canvas.clipPath(outerMask, Region.Op.DIFFERENCE);
        this.paint.setColor(this.ringColor);
        canvas.drawCircle((float) this.centerX, (float) this.centerY, this.ringRadius, this.paint);
        drawSegment(0, canvas);
        drawSegment(90, canvas);
        drawSegment(180, canvas);
        drawSegment(270, canvas);
        canvas.restore();
    }
}
