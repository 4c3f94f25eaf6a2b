/*
 * Draws an adjustable angle over other content: three draggable points (arm end, vertex, arm end)
 * joined by two lines, with a filled sector, an arc and a degree label at the vertex. The points
 * live in the AngleModel at indexes 0 (tap), 1 (peak) and 2 (bap); the view reads them on every
 * frame and writes touch positions back through handleTouch. Drawing runs as a loop that starts in
 * surfaceCreated: run draws one frame and re-posts itself every 50 ms on the shared handler, until
 * surfaceDestroyed removes it. setModel and getSaveModel convert the three points to and from a
 * JSON string with TAP, PEAK and BAP keys.
 */
package com.fenvaro.dalledor2.weight;

import model.AngleModel;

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

import com.fenvaro.dalledor2.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AngleView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    public final AngleModel model;
    /**
     * Non-null only from surfaceCreated until surfaceDestroyed; run depends on it both to drop
     * pending posts and to schedule the next frame.
     */
    public Handler handler;
    public final Paint linePaint;
    public final Paint arcFillPaint;
    public final Paint pointPaint;
    public final Paint peakArcPaint;
    public final Paint textPaint;
    /**
     * Both radii scale the dip_5 pixel size, so at 10 px per dip_5 the sector is 180 px and the
     * arc 60 px around the vertex.
     */
    public final int outerRadius;
    public final int innerRadius;
    public final int labelMargin;

    public AngleView(Context context) {
        this(context, null);
    }

    public AngleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AngleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Putting the surface on top with a translucent format, together with the CLEAR fill in
        // run, lets the lines float over whatever is beneath the view with a see-through
        // background.
        setZOrderOnTop(true);
        SurfaceHolder holder = getHolder();
        holder.setFormat(PixelFormat.TRANSLUCENT);
        holder.addCallback(this);
        model = new AngleModel(this);
        int dp = context.getResources().getDimensionPixelSize(R.dimen.dip_5);
        outerRadius = 18 * dp;
        innerRadius = 6 * dp;
        labelMargin = context.getResources().getDimensionPixelOffset(R.dimen.dip_42);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.rgb(40, 76, 218));
        linePaint.setStrokeWidth(8);
        linePaint.setStyle(Paint.Style.FILL);
        pointPaint = new Paint();
        pointPaint.setAntiAlias(false);
        pointPaint.setColor(Color.rgb(247, 147, 30));
        pointPaint.setStyle(Paint.Style.FILL);
        peakArcPaint = new Paint();
        peakArcPaint.setAntiAlias(true);
        peakArcPaint.setColor(Color.rgb(255, 58, 48));
        peakArcPaint.setStrokeWidth(7);
        peakArcPaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.rgb(255, 58, 48));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.per_label_text));
        textPaint.setShadowLayer(2, 0, 0, Color.BLACK);
        arcFillPaint = new Paint();
        arcFillPaint.setAntiAlias(true);
        arcFillPaint.setColor(Color.parseColor("#60FFFFFF"));
        arcFillPaint.setStrokeWidth(7);
        arcFillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Maps the model's base angle to a Canvas start angle by the quadrant of bap relative to peak.
     * Canvas y grows downward and its angles run clockwise from +x. Example: base 30 with bap left
     * of and below the vertex (dx < 0, dy >= 0) gives 180 - 30 = 150.
     */
    public static float computeAngle(PointF peakPoint, PointF bapPoint, float angle) {
        float dx = bapPoint.x - peakPoint.x;
        float dy = bapPoint.y - peakPoint.y;
        if (dx >= 0 && dy >= 0) {
            return 0 + angle;
        }
        //从第二象限到原点
        if (dx < 0 && dy >= 0) {
            return 180 - angle;
        }
        //从第三象限到原点
        if (dx < 0 && dy < 0) {
            return 180 + angle;
        }
        //从第四象限到原点
        return 360 - angle;
    }

    /**
     * Finds the x of the line through p1 and p2 at current's y and reports whether current lies to
     * its right. Example: p1 (0,0), p2 (10,10), current (8,2): result = 0 + 10*2/10 = 2, and 8 > 2
     * gives true.
     */
    public static boolean isRightOfLine(PointF current, PointF p1, PointF p2) {
        float x = current.x;
        float y = current.y;
        float x1 = p1.x;
        float y1 = p1.y;
        float x2 = p2.x;
        float result = x1 + (x2 - x1) * (y - y1) / (p2.y - y1);
        return x > result;
    }

    @Override
    public final void run() {
        AngleModel m = model;
        // Clearing any pending post first keeps only one scheduled frame, even if run is also
        // reached from another post.
        handler.removeCallbacks(this);
        Canvas canvas = null;
        try {
            // lockCanvas can return null while the surface is not ready; that frame is then
            // skipped but the loop still re-posts.
            canvas = getHolder().lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                m.update();
                PointF tapPoint = m.getPoint(0);
                PointF peakPoint = m.getPoint(1);
                PointF bapPoint = m.getPoint(2);
                //外角度
                float startPeakAngle = computeAngle(peakPoint, bapPoint, m.getBaseAngle());
                float sweepPeakAngle;
                // The side of the tap–bap line that the vertex lies on sets the sweep sign, so the
                // arc opens toward the arms and not the reflex side.
                if (isRightOfLine(peakPoint, tapPoint, bapPoint)) {
                    sweepPeakAngle = m.getAngle();
                } else {
                    sweepPeakAngle = -m.getAngle();
                }
                // useCenter true fills a closed sector; the inner arc below passes false so only
                // the curved stroke is drawn.
                canvas.drawArc(new RectF(peakPoint.x - outerRadius, peakPoint.y - outerRadius,
                        peakPoint.x + outerRadius, peakPoint.y + outerRadius), startPeakAngle, sweepPeakAngle, true, arcFillPaint);
                //内角度
                float startAngle = computeAngle(peakPoint, bapPoint, m.getBaseAngle());
                float sweepAngle;
                if (isRightOfLine(peakPoint, tapPoint, bapPoint)) {
                    sweepAngle = m.getAngle();
                } else {
                    sweepAngle = -m.getAngle();
                }
                canvas.drawArc(new RectF(peakPoint.x - innerRadius, peakPoint.y - innerRadius,
                        peakPoint.x + innerRadius, peakPoint.y + innerRadius), startAngle, sweepAngle, false, peakArcPaint);

                canvas.drawLine(tapPoint.x, tapPoint.y, peakPoint.x, peakPoint.y, linePaint);

                canvas.drawLine(bapPoint.x, bapPoint.y, peakPoint.x, peakPoint.y, linePaint);

                drawHandle(canvas, tapPoint);
                drawHandle(canvas, peakPoint);
                drawHandle(canvas, bapPoint);

                drawAngleLabel(canvas, peakPoint, tapPoint, bapPoint, m.getAngle());
            }
        } finally {
            if (canvas != null) {
                // Unlocking in finally posts the canvas even when drawing throws, so the surface
                // is never left locked.
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
        handler.postDelayed(this, 50);
    }

    /**
     * Draws a radius 32 disc in the line colour and then a radius 24 disc in the point colour,
     * leaving an 8 px outline ring.
     */
    public final void drawHandle(Canvas canvas, PointF point) {
        int lineSize = 32;
        int pointSize = 24;
        canvas.drawCircle(point.x, point.y, lineSize, linePaint);
        canvas.drawCircle(point.x, point.y, pointSize, pointPaint);
    }

    public final void drawAngleLabel(Canvas canvas, PointF peak, PointF tap, PointF bap, float angle) {
        // Label sits between the peak and the midpoint of the two arm ends
        float labelX = peak.x * 0.6f + (bap.x * 0.5f + tap.x * 0.5f) * 0.4f;
        float labelY = peak.y * 0.6f + (bap.y * 0.5f + tap.y * 0.5f) * 0.4f;
        float[] pos = {labelX, labelY};
        // Clamps the label to at least labelMargin from the left and top and 1.5 × labelMargin
        // from the right and bottom, leaving room for the text width and baseline.
        if (labelX < labelMargin) {
            pos[0] = labelMargin;
        }
        if (labelY < labelMargin) {
            pos[1] = labelMargin;
        }
        if (pos[0] > this.getWidth() - labelMargin * 1.5) {
            pos[0] = this.getWidth() - labelMargin * 1.5f;
        }
        if (pos[1] > this.getHeight() - labelMargin * 1.5) {
            pos[1] = this.getHeight() - labelMargin * 1.5f;
        }
        // The absolute value is rounded to whole degrees, so an angle of -45.4 shows as "45°".
        String angleStr = String.format("%.0f°", Math.abs(angle));
        canvas.drawText(angleStr, pos[0], pos[1], textPaint);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // The Handler binds to the looper of the thread calling this callback, and the first post
        // starts the run loop.
        handler = new Handler();
        handler.post(this);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        handler.removeCallbacks(this);
        handler = null;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        AngleModel m = model;
        // Events whose action index is above 4 are consumed without moving any point.
        if (event.getActionIndex() > 4) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Each active pointer is fed in turn through the single touchPoint object of the
                // model, so handleTouch must use its position before the next pointer overwrites
                // it.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    PointF p = (PointF) m.touchPoint;
                    try {
                        // getX and getY take the pointer index i. Any exception this raises is
                        // swallowed, so that pointer is skipped.
                        p.set(event.getX(i), event.getY(i));
                        m.handleTouch(p);
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps the view receiving the rest of each gesture.
        return true;
    }

    public float getAngle() {
        return model.getAngle();
    }

    @SuppressWarnings("unchecked")
    public void setModel(String strModel) {
        AngleModel m = model;
        JSONObject jObj;
        try {
            // All six values are read before any point is replaced, so a missing key throws
            // JSONException and leaves the model unchanged.
            jObj = new JSONObject(strModel);
            PointF peak = new PointF((float) jObj.getDouble("PEAK_P_X"), (float) jObj.getDouble("PEAK_P_Y"));
            PointF bap = new PointF((float) jObj.getDouble("BAP_X"), (float) jObj.getDouble("BAP_Y"));
            PointF tap = new PointF((float) jObj.getDouble("TAP_X"), (float) jObj.getDouble("TAP_Y"));
            ((SparseArray<PointF>) m.points).put(1, peak);
            ((SparseArray<PointF>) m.points).put(2, bap);
            ((SparseArray<PointF>) m.points).put(0, tap);
            ((AngleView) m.view).invalidate();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
        }

    }

    /**
     * Returns null if any of the three points is absent (the NullPointerException is caught) or if
     * JSONObject rejects a coordinate such as NaN.
     */
    @SuppressWarnings("unchecked")
    public String getSaveModel() {
        AngleModel m = model;
        JSONObject jObj = new JSONObject();
        SparseArray<PointF> sparesArray = (SparseArray<PointF>) m.points;
        String strModel = null;
        try {
            jObj.put("TAP_X", sparesArray.get(0).x);
            jObj.put("TAP_Y", sparesArray.get(0).y);
            jObj.put("PEAK_P_X", sparesArray.get(1).x);
            jObj.put("PEAK_P_Y", sparesArray.get(1).y);
            jObj.put("BAP_X", sparesArray.get(2).x);
            jObj.put("BAP_Y", sparesArray.get(2).y);
            strModel = jObj.toString();
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return strModel;
    }

}
