/*
 * Draws an on-screen protractor: three draggable points, with point 1 as the vertex joined by
 * segments to points 0 and 2, plus an arc and a degree label for the angle at the vertex. The
 * inner AngleModel keeps the points in a SparseArray keyed 0 to 2 and computes both angles from
 * them. run() paints each frame from the model, onTouchEvent moves its points, and setModel and
 * getSaveModel restore or export them as JSON. Once surfaceCreated posts run() on the handler,
 * each frame reposts itself after 50 ms until surfaceDestroyed removes the pending callback.
 */
package ruler.bubble.level.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.json.JSONException;
import org.json.JSONObject;

import ruler.bubble.level.R;

public class AngleView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private final int margin;
    /**
     * Shared by run(), onTouchEvent and the JSON methods; the points are created lazily on the
     * first frame or by setModel.
     */
    AngleModel model;
    Paint arcPaint;
    Drawable background;
    Paint jointPaint;
    Paint labelPaint;
    /**
     * Pixel distance that keeps the angle label away from the view's edges in run().
     */
    int labelOffset;
    Paint linePaint;
    private Handler handler;

    private Paint textPaint;
    private Rect textBounds;

    public AngleView(Context context) {
        this(context, null);
    }

    public AngleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AngleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.handler = new Handler();
        // A top-ordered transparent surface lets the frames, which are cleared to transparent,
        // show whatever lies beneath this view.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        getHolder().addCallback(this);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/lcd.ttf");
        this.textPaint = new Paint();
        this.textPaint.setColor(context.getResources().getColor(R.color.black));
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize((float) context.getResources().getDimensionPixelSize(R.dimen.lcd_text));
        this.textPaint.setTypeface(typeface);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textBounds = new Rect();
        this.textPaint.getTextBounds("000000", 0, "000000".length(), this.textBounds);
        this.model = new AngleModel();
        // Four times this value is the radius of the angle arc drawn around the vertex.
        this.margin = context.getResources().getDimensionPixelSize(R.dimen.dip_5);
        this.background = context.getResources().getDrawable(R.mipmap.level_display_bg);
        this.linePaint = new Paint();
        this.linePaint.setColor(Color.rgb(40, 76, 218));
        this.linePaint.setStrokeWidth(6.0f);
        this.linePaint.setAntiAlias(false);
        this.linePaint.setStyle(Paint.Style.FILL);
        this.jointPaint = new Paint();
        this.jointPaint.setColor(Color.rgb(247, 147, 30));
        this.jointPaint.setStyle(Paint.Style.FILL);
        this.jointPaint.setAntiAlias(false);
        this.arcPaint = new Paint();
        this.arcPaint.setColor(Color.rgb(255, 58, 48));
        this.arcPaint.setStrokeWidth(3.0f);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.arcPaint.setAntiAlias(false);
        this.labelPaint = new Paint();
        this.labelPaint.setColor(Color.rgb(255, 58, 48));
        this.labelPaint.setStyle(Paint.Style.FILL);
        this.labelPaint.setAntiAlias(false);
        this.labelPaint.setTextSize((float) context.getResources().getDimensionPixelSize(R.dimen.per_label_text));
        this.labelOffset = context.getResources().getDimensionPixelOffset(R.dimen.dip_42);
    }

    public void run() {
        // Drops any queued run before drawing, because every run ends by queuing another and a
        // second chain would double the frame rate.
        this.handler.removeCallbacks(this);
        Canvas canvas = null;
        try {
            float rx;
            float ry;
            canvas = getHolder().lockCanvas();
            if (canvas != null) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                AngleModel model = this.model;
                // Seeds a right angle on the first frame; for a 900x1200 view w=300 and h=400, so
                // point 0 is (300,400), the vertex (300,800) and point 2 (600,800).
                if (model.points.size() <= 0) {
                    int w = getWidth() / 3;
                    int h = getHeight() / 3;
                    model.points.put(1, new PointF((float) w, (float) (h * 2)));
                    model.points.put(2, new PointF((float) (w * 2), (float) (h * 2)));
                    model.points.put(0, new PointF((float) w, (float) h));
                }
                PointF tap = this.model.getPoint(0);
                PointF peakP = this.model.getPoint(1);
                PointF bap = this.model.getPoint(2);
                drawSegment(canvas, tap, peakP);
                drawSegment(canvas, bap, peakP);
                drawJoint(canvas, tap);
                drawJoint(canvas, peakP);
                drawJoint(canvas, bap);
                float slopeAngle = this.model.getSlopeAngle();
                float peakA = this.model.getPeakAngle();
                int s = this.margin * 4;
                RectF arcRect = new RectF(peakP.x - ((float) s), peakP.y - ((float) s), peakP.x + ((float) s), peakP.y + ((float) s));
                rx = bap.x - peakP.x;
                ry = bap.y - peakP.y;
                // Android arcs start at the +x axis and turn clockwise with y pointing down, so
                // the quadrant of point 2 relative to the vertex picks the start; for point 2 50
                // px left of and 50 px above the vertex, rx=-50 and ry=-50, slopeAngle is 45 and
                // the start is 180+45=225.
                float startAngle = 360.0f - slopeAngle;
                if (rx >= 0.0f && ry >= 0.0f) {
                    startAngle = 0.0f + slopeAngle;
                } else if (rx < 0.0f && ry >= 0.0f) {
                    startAngle = 180.0f - slopeAngle;
                } else if (rx < 0.0f && ry < 0.0f) {
                    startAngle = 180.0f + slopeAngle;
                }
                // The sweep sign depends on which side of the line through points 0 and 2 the
                // vertex lies: the line's x at the vertex's y is computed, and a vertex to its
                // right sweeps +peakA (clockwise), otherwise -peakA.
                canvas.drawArc(arcRect, startAngle, peakP.x > (((bap.x - tap.x) * (peakP.y - tap.y)) / (bap.y - tap.y)) + tap.x ? peakA : -peakA, false, this.arcPaint);
                // ry and startAngle are reused here as the x and y of the midpoint between points
                // 0 and 2.
                ry = (0.5f * tap.x) + (0.5f * bap.x);
                startAngle = (0.5f * tap.y) + (0.5f * bap.y);
                // The label sits 60% of the way from that midpoint to the vertex; midpoint
                // (450,600) and vertex (300,800) give (360,720).
                float[] labelPoint = new float[]{(0.4f * ry) + (0.6f * peakP.x), (0.4f * startAngle) + (0.6f * peakP.y)};
                // Clamps the label to at least labelOffset from the left and top and at least 1.5
                // times labelOffset from the right and bottom.
                if (labelPoint[0] < (float) this.labelOffset) {
                    labelPoint[0] = (float) this.labelOffset;
                }
                if (labelPoint[1] < (float) this.labelOffset) {
                    labelPoint[1] = (float) this.labelOffset;
                }
                if (((double) labelPoint[0]) > ((double) getWidth()) - (((double) this.labelOffset) * 1.5d)) {
                    labelPoint[0] = ((float) getWidth()) - (((float) this.labelOffset) * 1.5f);
                }
                if (((double) labelPoint[1]) > ((double) getHeight()) - (((double) this.labelOffset) * 1.5d)) {
                    labelPoint[1] = ((float) getHeight()) - (((float) this.labelOffset) * 1.5f);
                }
                // The absolute angle is shown rounded to whole degrees with a degree sign.
                canvas.drawText(String.format("%.0f\u00b0", new Object[]{Float.valueOf(Math.abs(peakA))}), labelPoint[0], labelPoint[1], this.labelPaint);
            }
        } finally {
            if (canvas != null) {
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
        // Queued even when no canvas could be locked, so drawing resumes once the surface becomes
        // available.
        this.handler.postDelayed(this, 50);
    }

    private void drawSegment(Canvas canvas, PointF startPoint, PointF endPoint) {
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, this.linePaint);
    }

    private void drawJoint(Canvas canvas, PointF point) {
        // Each joint is a 32 px disc in the line colour with a 24 px disc in the joint colour on
        // top, leaving an 8 px ring.
        canvas.drawCircle(point.x, point.y, 32.0f, this.linePaint);
        canvas.drawCircle(point.x, point.y, 24.0f, this.jointPaint);
    }

    public boolean onTouchEvent(MotionEvent event) {
        AngleModel model = this.model;
        // Touches whose action index is above 4 are ignored but still consumed.
        if (event.getActionIndex() <= 4) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Every pointer moves the model point nearest to it, so several fingers can
                    // drag different points in one event.
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        try {
                            model.touchPoint.set(event.getX(i), event.getY(i));
                            PointF tap = model.touchPoint;
                            int d0 = model.distanceKey(tap, 0);
                            int d1 = model.distanceKey(tap, 1);
                            int d2 = model.distanceKey(tap, 2);
                            // Keeps the smallest of the three keys; because each key carries its
                            // index in the low bits, equal distances resolve to the lower index.
                            if (d0 >= d2) {
                                d0 = d2;
                            }
                            if (d0 >= d1) {
                                d0 = d1;
                            }
                            // the low two bits of the smallest key hold the index of the nearest point
                            PointF p = model.points.get(d0 & 3);
                            if (p != null) {
                                p.set(tap);
                                // Only the bottom edge is clamped; the point may move beyond the
                                // other edges.
                                if (p.y > ((float) getHeight())) {
                                    p.y = (float) getHeight();
                                }
                            }
                            // Keeps point 0 above point 2 by swapping them when it falls lower;
                            // setValueAt works on array positions, which match keys 0 to 2 because
                            // SparseArray keeps keys sorted and all three exist here.
                            if (model.points.get(0).y > model.points.get(2).y) {
                                PointF tmp = model.points.get(0);
                                model.points.setValueAt(0, model.points.get(2));
                                model.points.setValueAt(2, tmp);
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
            }
        }
        // Always consumes the event so the following move events keep arriving.
        return true;
    }

    public float getAngle() {
        return this.model.getPeakAngle();
    }

    public String getSaveModel() {
        return this.model.toJson();
    }

    /**
     * Reads the same keys that toJson writes; all six values are parsed before any point is
     * replaced, so a missing key leaves the current points unchanged.
     */
    public void setModel(String jsonModel) {
        AngleModel model = this.model;
        try {
            JSONObject jsonObject = new JSONObject(jsonModel);
            PointF peak = new PointF((float) jsonObject.getDouble("PEAK_P_X"), (float) jsonObject.getDouble("PEAK_P_Y"));
            PointF bap = new PointF((float) jsonObject.getDouble("BAP_X"), (float) jsonObject.getDouble("BAP_Y"));
            PointF tap = new PointF((float) jsonObject.getDouble("TAP_X"), (float) jsonObject.getDouble("TAP_Y"));
            model.points.put(1, peak);
            model.points.put(2, bap);
            model.points.put(0, tap);
            invalidate();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassCastException e2) {
        }
    }

    /**
     * Starts the 50 ms drawing loop on the handler.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        this.handler.post(this);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        this.handler.removeCallbacks(this);
    }

    /**
     * Keys 0, 1 and 2 hold the point on the first arm, the vertex and the point on the second arm;
     * touchPoint is a reused buffer for the latest touch.
     */
    final class AngleModel {
        SparseArray<PointF> points = new SparseArray();
        PointF touchPoint;

        AngleModel() {
            this.touchPoint = new PointF();
        }

        /**
         * Missing points throw, and the angle methods catch that to return 0.
         */
        PointF getPoint(int index) {
            if (this.points.get(index) != null) {
                return this.points.get(index);
            }
            throw new NullPointerException("what");
        }

        // squared distance shifted left by two, with the point index in the low bits
        int distanceKey(PointF point, int index) {
            // The squared distance is truncated to int before the shift; a touch 3 px right of and
            // 4 px below point 2 gives 25, so the key is 25*4+2=102 and 102&3 recovers index 2; a
            // missing point yields 0.
            if (this.points.get(index) != null) {
                return (((int) (Math.pow((double) (point.x - this.points.get(index).x), 2.0d) + Math.pow((double) (point.y - this.points.get(index).y), 2.0d))) << 2) + index;
            }
            return 0;
        }

        /**
         * Angle in whole degrees between the vertex-to-point-2 segment and the horizontal, from 0
         * to 90; a vertical segment gives 90 via atan of infinity, and coincident points give NaN,
         * which Math.round turns into 0.
         */
        final float getSlopeAngle() {
            try {
                PointF bap = getPoint(2);
                PointF peakP = getPoint(1);
                return (float) Math.round((Math.atan(Math.abs(bap.y - peakP.y) / Math.abs(bap.x - peakP.x)) * 180.0d) / 3.141592653589793d);
            } catch (Exception e) {
                return 0.0f;
            }
        }

        /**
         * Uses the law of cosines, cos = (ts² + bs² − tb²) / (2·ts·bs), in whole degrees from 0 to
         * 180; point 0 at (0,-1), the vertex at (0,0) and point 2 at (1,0) give ts=bs=1 and tb²=2,
         * so cos is 0 and the result 90; an arm of zero length gives NaN, rounded to 0.
         */
        public final float getPeakAngle() {
            try {
                PointF tap = getPoint(0);
                PointF bap = getPoint(2);
                PointF peakP = getPoint(1);
                double ts = Math.sqrt(Math.pow((double) (peakP.x - tap.x), 2.0d) + Math.pow((double) (peakP.y - tap.y), 2.0d));
                double bs = Math.sqrt(Math.pow((double) (peakP.x - bap.x), 2.0d) + Math.pow((double) (peakP.y - bap.y), 2.0d));
                return (float) Math.round((Math.acos(((Math.pow(ts, 2.0d) + Math.pow(bs, 2.0d)) - Math.pow(Math.sqrt(Math.pow((double) (tap.x - bap.x), 2.0d) + Math.pow((double) (tap.y - bap.y), 2.0d)), 2.0d)) / ((2.0d * ts) * bs)) * 180.0d) / 3.141592653589793d);
            } catch (Exception e) {
                return 0.0f;
            }
        }

        /**
         * Returns null when any of the three points is missing, since reading its x throws and is
         * caught.
         */
        final String toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("TAP_X", this.points.get(0).x);
                jsonObject.put("TAP_Y", this.points.get(0).y);
                jsonObject.put("PEAK_P_X", this.points.get(1).x);
                jsonObject.put("PEAK_P_Y", this.points.get(1).y);
                jsonObject.put("BAP_X", this.points.get(2).x);
                jsonObject.put("BAP_Y", this.points.get(2).y);
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            } catch (NullPointerException e2) {
                e2.printStackTrace();
                return null;
            }
        }
    }
}
