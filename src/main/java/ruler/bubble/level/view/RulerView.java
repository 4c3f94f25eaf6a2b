package ruler.bubble.level.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

import ruler.bubble.level.R;

/**
 * The flat ruler: two vertical lines (left, right) and two horizontal lines (top, bottom) that the
 * user drags, measured in the chosen unit from the screen's dots per inch, with a scale along the
 * top and left edges.
 */
public class RulerView extends View {
    /**
     * Set in the constructor and public, so RulerActivity can restore saved points into it.
     */
    public RulerState state;
    /**
     * While true, every touch is consumed and the lines stay where they are.
     */
    public boolean locked;
    private final UnitSetting unitSetting = new UnitSetting();
    /**
     * Pixels per inch on each axis; every measurement and the tick spacing derive from these.
     */
    private final float xdpi;
    private final float ydpi;
    private final float tickLength;
    private final float pointRadius;
    private final Paint linePaint;
    private final Paint pointPaint;
    private final Paint scalePaint;
    // Key of the line being dragged, or -1, and where the finger went down.
    private int dragKey = -1;
    private final PointF downPoint = new PointF();

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.state = new RulerState(this);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.xdpi = metrics.xdpi;
        this.ydpi = metrics.ydpi;
        // Tick length and handle radius scale with a dimension, so a dip_5 of 10 px gives 40 px
        // ticks and 30 px handles.
        int dip5 = context.getResources().getDimensionPixelSize(R.dimen.dip_5);
        this.tickLength = dip5 * 4;
        this.pointRadius = dip5 * 3;
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setColor(ContextCompat.getColor(context, R.color.main_color));
        this.linePaint.setStrokeWidth(4.0f);
        this.pointPaint = new Paint();
        this.pointPaint.setAntiAlias(true);
        this.pointPaint.setColor(ContextCompat.getColor(context, R.color.c_s_red_paint));
        this.pointPaint.setStyle(Paint.Style.FILL);
        this.scalePaint = new Paint();
        this.scalePaint.setAntiAlias(true);
        this.scalePaint.setColor(ContextCompat.getColor(context, R.color.ruler_scale));
        this.scalePaint.setStrokeWidth(2.0f);
        this.scalePaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.per_label_text));
        this.scalePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Type of the record (2, the flat ruler), the four points keyed 0 left, 1 top, 2 right and
     * 3 bottom, and savedPoints: where the points stood when the finger went down, so that a drag
     * moves a line by the finger's offset from there.
     */
    public static final class RulerState {
        public int type = 2;
        public final SparseArray<PointF> points = new SparseArray<>();
        public final SparseArray<PointF> savedPoints = new SparseArray<>();
        public final RulerView owner;

        RulerState(RulerView owner) {
            this.owner = owner;
        }
    }

    /** Unit codes: 0 inch, 1 centimetre, 2 millimetre. */
    public static final class UnitSetting {
        public int unit = 1;
    }

    /**
     * Static access to the view's own setting. A unit changed through it does not redraw, unlike
     * setUnitType.
     */
    public static UnitSetting getUnitSetting(RulerView view) {
        return view.unitSetting;
    }

    public void setUnitType(int unit) {
        this.unitSetting.unit = unit;
        invalidate();
    }

    public String getUnit() {
        switch (this.unitSetting.unit) {
            case 0:
                return "IN";
            case 2:
                return "MM";
            default:
                return "CM";
        }
    }

    public int getType() {
        return this.state.type;
    }

    /** Distance between the left and right lines in the chosen unit, 0 before they exist. */
    public float getW() {
        PointF left = this.state.points.get(0);
        PointF right = this.state.points.get(2);
        return left == null || right == null ? 0.0f : inUnit(Math.abs(right.x - left.x) / this.xdpi);
    }

    /** Distance between the top and bottom lines in the chosen unit, 0 before they exist. */
    public float getH() {
        PointF top = this.state.points.get(1);
        PointF bottom = this.state.points.get(3);
        return top == null || bottom == null ? 0.0f : inUnit(Math.abs(bottom.y - top.y) / this.ydpi);
    }

    /**
     * Any other unit code falls to centimetres, as it does in getUnit.
     */
    private float inUnit(float inches) {
        switch (this.unitSetting.unit) {
            case 0:
                return inches;
            case 2:
                return inches * 25.4f;
            default:
                return inches * 2.54f;
        }
    }

    /**
     * The points, type and unit as RulerActivity reads them back; null before the points exist.
     */
    public String getModleJson() {
        // A missing point throws on .x, and the catch turns that into null; clickModel tests for
        // that null.
        SparseArray<PointF> points = this.state.points;
        JSONObject json = new JSONObject();
        try {
            json.put("TOP_X", points.get(1).x);
            json.put("TOP_Y", points.get(1).y);
            json.put("RIGHT_X", points.get(2).x);
            json.put("RIGHT_Y", points.get(2).y);
            json.put("BOTTOM_X", points.get(3).x);
            json.put("BOTTOM_Y", points.get(3).y);
            json.put("LEFT_X", points.get(0).x);
            json.put("LEFT_Y", points.get(0).y);
            json.put("type", this.state.type);
            json.put("unit", this.unitSetting.unit);
            return json.toString();
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Lays out a default rectangle over the middle half of the view, only when no points exist
     * yet, so that points restored from a saved record are kept. Each handle sits midway along
     * its line.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.state.points.size() == 0) {
            // For a 1000 by 800 view: left (250, 400), top (500, 200), right (750, 400), bottom
            // (500, 600).
            this.state.points.put(0, new PointF(w / 4.0f, h / 2.0f));
            this.state.points.put(1, new PointF(w / 2.0f, h / 4.0f));
            this.state.points.put(2, new PointF(w * 3 / 4.0f, h / 2.0f));
            this.state.points.put(3, new PointF(w / 2.0f, h * 3 / 4.0f));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        SparseArray<PointF> points = this.state.points;
        // Still returns true while locked or before sizing, so the touch is consumed rather than
        // passed on.
        if (this.locked || points.size() < 4) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearest line is taken: left and right by x, top and bottom by y.
                this.dragKey = -1;
                float nearest = Float.MAX_VALUE;
                // Even keys (left, right) are vertical lines measured by x; odd keys are measured
                // by y. On a tie the lower key wins, since only a strictly smaller distance
                // replaces it.
                for (int key = 0; key < 4; key++) {
                    PointF point = points.get(key);
                    float distance = key % 2 == 0 ? Math.abs(event.getX() - point.x) : Math.abs(event.getY() - point.y);
                    if (distance < nearest) {
                        nearest = distance;
                        this.dragKey = key;
                    }
                    // Every point's position is saved on down, not just the dragged one.
                    if (this.state.savedPoints.get(key) == null) {
                        this.state.savedPoints.put(key, new PointF());
                    }
                    this.state.savedPoints.get(key).set(point);
                }
                this.downPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.dragKey >= 0) {
                    PointF saved = this.state.savedPoints.get(this.dragKey);
                    // The line stays inside the view.
                    float x = Math.min(Math.max(saved.x + event.getX() - this.downPoint.x, 0.0f), getWidth());
                    float y = Math.min(Math.max(saved.y + event.getY() - this.downPoint.y, 0.0f), getHeight());
                    points.get(this.dragKey).set(x, y);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With the key cleared, moves after release change nothing.
                this.dragKey = -1;
                break;
        }
        return true;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas, true);
        drawScale(canvas, false);
        SparseArray<PointF> points = this.state.points;
        // The scale is drawn even before the points exist.
        if (points.size() < 4) {
            return;
        }
        PointF left = points.get(0);
        PointF top = points.get(1);
        PointF right = points.get(2);
        PointF bottom = points.get(3);
        canvas.drawLine(left.x, 0.0f, left.x, getHeight(), this.linePaint);
        canvas.drawLine(right.x, 0.0f, right.x, getHeight(), this.linePaint);
        canvas.drawLine(0.0f, top.y, getWidth(), top.y, this.linePaint);
        canvas.drawLine(0.0f, bottom.y, getWidth(), bottom.y, this.linePaint);
        for (int i = 0; i < points.size(); i++) {
            canvas.drawCircle(points.valueAt(i).x, points.valueAt(i).y, this.pointRadius, this.pointPaint);
        }
        // Width above height, in the middle of the measured rectangle.
        float x = (left.x + right.x) / 2.0f;
        float y = (top.y + bottom.y) / 2.0f;
        canvas.drawText(String.format("%.2f %s", getW(), getUnit()), x, y, this.scalePaint);
        canvas.drawText(String.format("%.2f %s", getH(), getUnit()), x, y + this.scalePaint.getTextSize(), this.scalePaint);
    }

    /**
     * Ticks every millimetre (every eighth of an inch in inches) along the top or left edge, longer
     * at the half and whole, numbered in the chosen unit from 0 at the corner.
     */
    private void drawScale(Canvas canvas, boolean horizontal) {
        int unit = this.unitSetting.unit;
        float dpi = horizontal ? this.xdpi : this.ydpi;
        // In inches a step is an eighth of an inch; in cm and mm it is one millimetre. At 160 dpi
        // that is 20 px, or about 6.3 px.
        float step = unit == 0 ? dpi / 8.0f : dpi / 25.4f;
        int perLabel = unit == 0 ? 8 : 10;
        float length = horizontal ? getWidth() : getHeight();
        // A tick is drawn exactly on the far edge when one lands there.
        for (int i = 0; i * step <= length; i++) {
            float at = i * step;
            // With perLabel 10, every tenth tick is full length, every fifth 0.7 and the rest 0.4.
            // In inches every eighth is full and every fourth 0.7.
            float tick = i % perLabel == 0 ? this.tickLength : (i % (perLabel / 2) == 0 ? this.tickLength * 0.7f : this.tickLength * 0.4f);
            if (horizontal) {
                canvas.drawLine(at, 0.0f, at, tick, this.scalePaint);
            } else {
                canvas.drawLine(0.0f, at, tick, at, this.scalePaint);
            }
            if (i > 0 && i % perLabel == 0) {
                // Labels count millimetres in mm (10, 20 and so on) and whole units otherwise (1,
                // 2). The division is exact because i is a multiple of perLabel here.
                String label = String.valueOf(unit == 2 ? i : i / perLabel);
                if (horizontal) {
                    canvas.drawText(label, at, tick + this.scalePaint.getTextSize(), this.scalePaint);
                } else {
                    canvas.drawText(label, tick + this.pointRadius, at + this.scalePaint.getTextSize() / 2.0f, this.scalePaint);
                }
            }
        }
    }
}
