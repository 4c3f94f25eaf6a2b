/*
 * Draws an adjustable angle on a transparent surface: three points joined by two lines, with point
 * 1 as the vertex, plus a shaded sector and an arc at the vertex, and the angle in degrees as a
 * label. Touch down and move events drag whichever point is nearest the finger. AngleState keeps
 * the points and computes both the angle and the slope of the vertex-to-point-2 segment. Drawing
 * runs as a loop: surfaceCreated posts run on a new Handler, each run reposts itself after 50 ms,
 * and surfaceDestroyed removes it. getSaveModel and setModel write and read the three points as
 * JSON.
 */
package ruler.bubble.level.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import ruler.bubble.level.R;

public class AngleView extends SurfaceView implements Runnable, SurfaceHolder.Callback {

    public final AngleState state;
    /**
     * Both radii scale one dimension resource, outer by 18 and inner by 6. With a 10 px value, the
     * sector reaches 180 px from the vertex and the arc 60 px.
     */
    public final int outerRadius;
    public final int innerRadius;
    /**
     * The label anchor is kept at least this far from the left and top edges, and 1.5 times this
     * far from the right and bottom edges.
     */
    public final int textMargin;
    public final Paint linePaint;
    public final Paint vertexPaint;
    public final Paint arcPaint;
    public final Paint textPaint;
    public final Paint sectorPaint;
    /**
     * Created in surfaceCreated and set to null in surfaceDestroyed; run dereferences it, so run
     * can only work while the surface exists.
     */
    public Handler handler;

    public AngleView(Context context) {
        this(context, null);
    }

    public AngleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AngleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Drawing above the window in a translucent format, together with the CLEAR fill in run,
        // lets the screen below show through everywhere except the drawn shapes.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
        this.state = new AngleState();
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.dip_5);
        this.outerRadius = dimensionPixelSize * 18;
        this.innerRadius = dimensionPixelSize * 6;
        this.textMargin = context.getResources().getDimensionPixelOffset(R.dimen.dip_42);
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setColor(Color.rgb(40, 76, 218));
        this.linePaint.setStrokeWidth(8.0f);
        this.linePaint.setStyle(Paint.Style.FILL);
        this.vertexPaint = new Paint();
        this.vertexPaint.setAntiAlias(false);
        this.vertexPaint.setColor(Color.rgb(247, 147, 30));
        this.vertexPaint.setStyle(Paint.Style.FILL);
        this.arcPaint = new Paint();
        this.arcPaint.setAntiAlias(true);
        this.arcPaint.setColor(Color.rgb(255, 58, 48));
        this.arcPaint.setStrokeWidth(7.0f);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(Color.rgb(255, 58, 48));
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.per_label_text));
        this.textPaint.setShadowLayer(2.0f, 0.0f, 0.0f, Color.BLACK);
        this.sectorPaint = new Paint();
        this.sectorPaint.setAntiAlias(true);
        // Semi-transparent white, so the sector shades what lies under it without hiding it.
        this.sectorPaint.setColor(Color.parseColor("#60FFFFFF"));
        this.sectorPaint.setStrokeWidth(7.0f);
        this.sectorPaint.setStyle(Paint.Style.FILL);
    }

    public final void drawVertex(Canvas canvas, PointF point) {
        // A 32 px circle in the line colour with a 24 px circle on top leaves an 8 px ring around
        // each point.
        canvas.drawCircle(point.x, point.y, 32.0f, this.linePaint);
        canvas.drawCircle(point.x, point.y, 24.0f, this.vertexPaint);
    }

    @SuppressLint({"DefaultLocale"})
    public final void drawAngleLabel(Canvas canvas, PointF peak, PointF tap, PointF bap, float angle) {
        // Label sits between the vertex and the midpoint of the two end points, kept inside the view
        float[] location = new float[2];
        // Example: vertex (100,100) and ends (300,100) and (100,300) give a midpoint of (200,200),
        // so the label lands at 0.6*100+0.4*200=140 on each axis.
        location[0] = (peak.x * 0.6f) + (((tap.x * 0.5f) + (bap.x * 0.5f)) * 0.4f);
        location[1] = (peak.y * 0.6f) + (((tap.y * 0.5f) + (bap.y * 0.5f)) * 0.4f);
        if (location[0] < ((float) this.textMargin)) {
            location[0] = (float) this.textMargin;
        }
        if (location[1] < ((float) this.textMargin)) {
            location[1] = (float) this.textMargin;
        }
        if (((double) location[0]) > ((double) getWidth()) - (((double) this.textMargin) * 1.5d)) {
            location[0] = ((float) getWidth()) - (((float) this.textMargin) * 1.5f);
        }
        if (((double) location[1]) > ((double) getHeight()) - (((double) this.textMargin) * 1.5d)) {
            location[1] = ((float) getHeight()) - (((float) this.textMargin) * 1.5f);
        }
        // The angle is printed rounded to whole degrees with a degree sign.
        canvas.drawText(String.format("%.0f°", Math.abs(angle)), location[0], location[1], this.textPaint);
    }

    /**
     * Turns an acute slope angle (0 to 90, as getSlopeAngle returns) into the direction from
     * point1 to point2, measured clockwise from the positive x axis because canvas y grows
     * downward; this matches the start-angle convention of Canvas.drawArc. Example: from (0,0) to
     * (-10,-10) with slope 45, both deltas are negative, so the result is 180+45=225.
     */
    public final float getQuadrantAngle(PointF point1, PointF point2, float angle) {
        float dx = point2.x - point1.x;
        float dy = point2.y - point1.y;
        if (dx >= 0.0f && dy >= 0.0f) {
            return angle;
        }
        // A segment lying on an axis with a negative component gives 180 (dx<0, dy=0) or 270
        // (dx=0, dy<0).
        if (dx < 0.0f && dy >= 0.0f) {
            return 180.0f - angle;
        }
        if (dx < 0.0f && dy < 0.0f) {
            return 180.0f + angle;
        }
        // The remaining case is dx >= 0 with dy < 0, a segment pointing up and right.
        return 360.0f - angle;
    }

    /**
     * Finds the x at which the line through point1 and point2 reaches test.y, and returns true
     * only when test lies strictly to the right of it.
     */
    public final boolean isRightOfLine(PointF test, PointF point1, PointF point2) {
        return test.x > point1.x + (((test.y - point1.y) * (point2.x - point1.x)) / (point2.y - point1.y));
    }

    public float getAngle() {
        return this.state.getAngle();
    }

    /**
     * The inner class reads the outer view's size to seed and clamp points; touchPoint is a
     * scratch object reused for every pointer.
     */
    public final class AngleState {
        public SparseArray<PointF> points;
        public PointF touchPoint;

        public AngleState() {
            this.points = new SparseArray<>();
            this.touchPoint = new PointF();
        }

        /**
         * Seeds only an empty array, so points restored by setModel or already dragged survive. It
         * reads the current size, which run supplies once a canvas exists. Example: a 900 by 1200
         * view gets point 0 at (300,400), the vertex at (300,800) and point 2 at (600,800), a
         * right angle.
         */
        public final void initPoints() {
            if (this.points.size() <= 0) {
                int dw = AngleView.this.getWidth() / 3;
                int dh = AngleView.this.getHeight() / 3;
                this.points.put(1, new PointF((float) dw, (float) (dh * 2)));
                this.points.put(2, new PointF((float) (dw * 2), (float) (dh * 2)));
                this.points.put(0, new PointF((float) dw, (float) dh));
            }
        }

        public final PointF getPoint(int key) {
            // Throws NullPointerException when the key is absent; run calls it only after
            // initPoints.
            return Objects.requireNonNull(this.points.get(key), "what");
        }

        // Squared distance shifted left by two, with the point key in the low bits
        public final int distanceKey(PointF point, int key) {
            if (this.points.get(key) == null) {
                return 0;
            }
            // Packing lets one Math.min pick the nearest point and a mask with 3 recover its key,
            // with ties going to the lower key. Example: squared distance 25 to key 2 packs to
            // 25<<2|2 = 102.
            return ((int) (Math.pow((double) (point.x - this.points.get(key).x), 2.0d) + Math.pow((double) (point.y - this.points.get(key).y), 2.0d))) << 2 | key;
        }

        public final void updateNearestPoint(PointF point) {
            int tapDistance = distanceKey(point, 0);
            int peakDistance = distanceKey(point, 1);
            int bapDistance = distanceKey(point, 2);
            int nearest = Math.min(peakDistance, Math.min(tapDistance, bapDistance));
            // The low two bits of the winning packed value are the key of the nearest point.
            PointF nearestPoint = this.points.get(nearest & 3);
            if (nearestPoint != null) {
                nearestPoint.set(point);
                // Only y is clamped, to the range 0 to the view height; x is left as touched.
                if (nearestPoint.y > ((float) AngleView.this.getHeight())) {
                    nearestPoint.y = (float) AngleView.this.getHeight();
                }
                if (nearestPoint.y <= 0.0f) {
                    nearestPoint.y = 0.0f;
                }
            }
            // Keep point 0 above point 2
            if (this.points.get(0).y > this.points.get(2).y) {
                PointF tap = this.points.get(0);
                // setValueAt takes an index, not a key; with keys 0, 1 and 2 present and sorted,
                // index equals key, so this swaps the two end point objects. Dragging one end past
                // the other vertically therefore gives the dragged point the other key.
                this.points.setValueAt(0, this.points.get(2));
                this.points.setValueAt(2, tap);
            }
        }

        /**
         * The law of cosines on the three side lengths gives the vertex angle in degrees, rounded
         * to a whole number between 0 and 180. With the initial points the sides are 400, 300 and
         * 500, so the cosine is (160000+90000-250000)/240000=0 and the angle is 90. An end point
         * on the vertex makes the division NaN, which Math.round turns into 0; the catch covers
         * missing points.
         */
        public final float getAngle() {
            try {
                PointF tap = this.points.get(0);
                PointF bap = this.points.get(2);
                PointF peak = this.points.get(1);
                double peakToTap = Math.sqrt(Math.pow((double) (peak.x - tap.x), 2.0d) + Math.pow((double) (peak.y - tap.y), 2.0d));
                double peakToBap = Math.sqrt(Math.pow((double) (peak.x - bap.x), 2.0d) + Math.pow((double) (peak.y - bap.y), 2.0d));
                double tapToBap = Math.sqrt(Math.pow((double) (tap.x - bap.x), 2.0d) + Math.pow((double) (tap.y - bap.y), 2.0d));
                return (float) Math.round(Math.acos((Math.pow(peakToTap, 2.0d) + Math.pow(peakToBap, 2.0d) - Math.pow(tapToBap, 2.0d)) / ((peakToTap * 2.0d) * peakToBap)) * 180.0d / Math.PI);
            } catch (Exception e) {
                return 0.0f;
            }
        }

        /**
         * Gives the angle of the vertex-to-point-2 segment from horizontal, 0 to 90, ignoring
         * direction. A vertical segment divides to infinity and gives 90; coinciding points give
         * NaN, which rounds to 0.
         */
        public final float getSlopeAngle() {
            try {
                PointF bap = this.points.get(2);
                PointF peak = this.points.get(1);
                return (float) Math.round(Math.atan(Math.abs(bap.y - peak.y) / Math.abs(bap.x - peak.x)) * 180.0d / Math.PI);
            } catch (Exception e) {
                return 0.0f;
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // For down and move events every pointer is applied, so each finger drags the point
        // nearest to it. Exceptions, such as a touch before the first frame has seeded the points,
        // are swallowed.
        if (motionEvent.getActionIndex() <= 4) {
            int motionAction = motionEvent.getActionMasked();
            if (motionAction == MotionEvent.ACTION_DOWN || motionAction == MotionEvent.ACTION_MOVE) {
                for (int i = 0; i < motionEvent.getPointerCount(); i++) {
                    try {
                        PointF pointF = state.touchPoint;
                        // updateNearestPoint copies these coordinates with set, so reusing
                        // touchPoint never aliases a stored point.
                        pointF.set(motionEvent.getX(i), motionEvent.getY(i));
                        state.updateNearestPoint(pointF);
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Returning true consumes the gesture, so move events keep arriving after the down.
        return true;
    }

    @Override
    public final void run() {
        // Dropping any queued run first keeps the post in surfaceCreated and the repost below from
        // stacking two loops.
        this.handler.removeCallbacks(this);
        Canvas canvas = null;
        try {
            canvas = getHolder().lockCanvas();
            if (canvas != null) {
                // CLEAR resets every pixel to transparent, erasing the previous frame.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                this.state.initPoints();
                PointF tap = this.state.getPoint(0);
                PointF peak = this.state.getPoint(1);
                PointF bap = this.state.getPoint(2);
                float slopeAngle = this.state.getSlopeAngle();
                float angle = this.state.getAngle();
                RectF oval = new RectF(peak.x - ((float) this.outerRadius), peak.y - ((float) this.outerRadius), peak.x + ((float) this.outerRadius), peak.y + ((float) this.outerRadius));
                // Both arcs start at the direction from the vertex to point 2, and the sweep sign
                // depends on which side of the point 0 to point 2 line the vertex lies. With the
                // initial points, that line reaches y=800 at x=600, and the vertex at x=300 is not
                // right of it. The sweep is therefore -90 from 0°, turning counterclockwise up to
                // point 0. useCenter true fills a wedge.
                canvas.drawArc(oval, getQuadrantAngle(peak, bap, slopeAngle), isRightOfLine(peak, tap, bap) ? angle : -angle, true, sectorPaint);
                float slopeAngle2 = this.state.getSlopeAngle();
                float angle2 = this.state.getAngle();
                RectF innerOval = new RectF(peak.x - ((float) this.innerRadius), peak.y - ((float) this.innerRadius), peak.x + ((float) this.innerRadius), peak.y + ((float) this.innerRadius));
                // useCenter false strokes only the arc, at the inner radius.
                canvas.drawArc(innerOval, getQuadrantAngle(peak, bap, slopeAngle2), isRightOfLine(peak, tap, bap) ? angle2 : -angle2, false, this.arcPaint);
                // Lines and markers are drawn after the arcs so they sit on top.
                canvas.drawLine(tap.x, tap.y, peak.x, peak.y, this.linePaint);
                canvas.drawLine(bap.x, bap.y, peak.x, peak.y, this.linePaint);
                drawVertex(canvas, tap);
                drawVertex(canvas, peak);
                drawVertex(canvas, bap);
                drawAngleLabel(canvas, peak, tap, bap, this.state.getAngle());
            }
        } finally {
            if (canvas != null) {
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
        // Reposting every 50 ms gives about 20 frames per second, and it happens even when
        // lockCanvas returned null, so the loop keeps retrying until surfaceDestroyed removes it.
        this.handler.postDelayed(this, 50);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The Handler binds to the thread that calls surfaceCreated, and run executes there.
        this.handler = new Handler();
        this.handler.post(this);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.handler.removeCallbacks(this);
        this.handler = null;
    }

    public String getSaveModel() {
        String result;
        JSONObject json = new JSONObject();
        try {
            // A missing point makes get return null; the resulting NullPointerException is caught
            // and the method returns null.
            json.put("TAP_X", this.state.points.get(0).x);
            json.put("TAP_Y", this.state.points.get(0).y);
            json.put("PEAK_P_X", this.state.points.get(1).x);
            json.put("PEAK_P_Y", this.state.points.get(1).y);
            json.put("BAP_X", this.state.points.get(2).x);
            json.put("BAP_Y", this.state.points.get(2).y);
            result = json.toString();
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public void setModel(String model) {
        try {
            // Points are replaced only after every coordinate parses, so a missing key changes
            // none of them. Because the points are not empty, initPoints keeps them.
            JSONObject json = new JSONObject(model);
            PointF peak = new PointF((float) json.getDouble("PEAK_P_X"), (float) json.getDouble("PEAK_P_Y"));
            PointF bap = new PointF((float) json.getDouble("BAP_X"), (float) json.getDouble("BAP_Y"));
            PointF tap = new PointF((float) json.getDouble("TAP_X"), (float) json.getDouble("TAP_Y"));
            this.state.points.put(1, peak);
            this.state.points.put(2, bap);
            this.state.points.put(0, tap);
            // The drawing loop also picks up the new points on its next frame.
            invalidate();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
        }
    }

}
