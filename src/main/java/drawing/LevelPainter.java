package drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;

import ruler.bubble.level.R;
import ruler.bubble.level.config.DisplayType;
import ruler.bubble.level.config.Viscosity;
import ruler.bubble.level.orientation.Orientation;
import sensors.OrientationProvider;

/**
 * Draws the level on a surface, turned upright for the orientation: lying flat (and for ALL, a
 * saved reading) a round level whose bubble moves with roll and pitch; standing, a tube whose
 * bubble moves with the balance (upright) or the pitch (on its side). The bubble follows the
 * reading at the viscosity's speed; below the level the reading is shown in the display type,
 * green while the orientation is level. It redraws on its handler until paused; economy mode
 * redraws less often.
 */
public class LevelPainter implements Runnable {

    /**
     * A listener for the bubble's position (xp, yp); it declares nothing to be told.
     */
    public interface PositionListener {
    }

    /** Angle at which the bubble reaches the end of the level. */
    public static final float MAX_ANGLE = 20f;
    /** Within this many degrees a reading counts as level. */
    public static final float LEVEL_TOLERANCE = 0.5f;

    public final SurfaceHolder holder;
    public final Handler handler;
    public final boolean showAngle;
    public final DisplayType displayType;
    public final Viscosity viscosity;
    public final boolean economy;
    public Orientation orientation;
    public final Object lock = new Object();
    /** Run when the level is unlocked: it drops the saved reading the view shows. */
    public Runnable unlockTask;
    public OrientationProvider orientationProvider;
    public PositionListener positionListener;
    public boolean locked;
    public boolean paused;
    public boolean enabled = true;
    public int canvasWidth;
    public int canvasHeight;
    public int levelMaxSize;
    public final int padding;
    public final int infoPadding;
    public final int infoWidth;
    public final int infoSpacing;
    public Drawable levelImage;
    public Drawable bubbleImage;
    public Drawable markerImage;
    public Drawable infoImage;
    public Drawable displayImage;
    /** The last reading, in degrees. */
    public float currentPitch;
    public float currentRoll;
    public float currentBalance;
    /** The bubble's angles as drawn: along the level, and across it for the round level. */
    public float xp;
    public float yp;
    /** Where the upright level shows its reading, in the view's coordinates: set by computeLayout. */
    public int infoTop;
    public int infoBottom;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat format;
    private long lastFrame = SystemClock.uptimeMillis();

    public LevelPainter(SurfaceHolder holder, Context context, Handler handler, boolean showAngle, DisplayType displayType,
                        Viscosity viscosity, boolean economy, Orientation orientation) {
        this.holder = holder;
        this.handler = handler;
        this.showAngle = showAngle;
        this.displayType = displayType;
        this.viscosity = viscosity;
        this.economy = economy;
        // A null orientation falls back to ALL, which draws the round level.
        this.orientation = orientation != null ? orientation : Orientation.ALL;
        this.format = new DecimalFormat(displayType.getDisplayFormat());
        padding = context.getResources().getDimensionPixelSize(R.dimen.level_padding);
        infoPadding = context.getResources().getDimensionPixelSize(R.dimen.level_info_padding);
        infoWidth = context.getResources().getDimensionPixelSize(R.dimen.level_info_width);
        infoSpacing = context.getResources().getDimensionPixelSize(R.dimen.level_info_spacing);
        levelImage = ContextCompat.getDrawable(context, R.drawable.level_shape);
        bubbleImage = ContextCompat.getDrawable(context, R.drawable.level_bubble);
        markerImage = ContextCompat.getDrawable(context, R.drawable.level_marker);
        infoImage = ContextCompat.getDrawable(context, R.drawable.level_info);
        displayImage = ContextCompat.getDrawable(context, R.drawable.level_display);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The first frame is posted here; run then reposts itself until the painter is paused.
        handler.post(this);
    }

    public Orientation getOrientation() {
        return orientation;
    }

    /**
     * A new reading; while locked the shown reading stays.
     */
    public void update(Orientation orientation, float pitch, float roll, float balance) {
        // While locked the targets keep the last reading; the bubble still settles toward it.
        if (locked) {
            return;
        }
        this.orientation = orientation;
        currentPitch = pitch;
        currentRoll = roll;
        currentBalance = balance;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        // Only unlocking runs unlockTask; locking runs nothing.
        if (!locked && unlockTask != null) {
            unlockTask.run();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        // Removing first leaves at most one pending run. Resuming resets lastFrame so the first
        // step does not span the pause and snap the bubble to its target.
        handler.removeCallbacks(this);
        if (!paused) {
            lastFrame = SystemClock.uptimeMillis();
            handler.post(this);
        }
    }

    public void setOnXAndYPositionListener(PositionListener listener) {
        positionListener = listener;
    }

    public void computeLayout() {
        // The reading's box has two halves: the first value in the left, the second in the right.
        textPaint.setTextSize(infoWidth / 8f);
        // Must run after canvasHeight and levelMaxSize are set. Example: height 1000, level 600
        // puts the box at 500 + 300 + infoSpacing; its height is the text size plus four paddings.
        infoTop = canvasHeight / 2 + levelMaxSize / 2 + infoSpacing;
        infoBottom = infoTop + (int) textPaint.getTextSize() + infoPadding * 4;
    }

    private boolean isRound() {
        return orientation == Orientation.LANDING || orientation == Orientation.ALL;
    }

    /**
     * Moves the bubble toward the reading; a higher viscosity coefficient moves it faster.
     */
    public void moveBubble(long elapsedMillis) {
        // Round level: x follows roll, y follows pitch. Upright (TOP or BOTTOM) the tube follows
        // balance, on its side pitch; a tube has no y.
        float targetX = isRound() ? currentRoll
                : orientation == Orientation.TOP || orientation == Orientation.BOTTOM ? currentBalance : currentPitch;
        float targetY = isRound() ? currentPitch : 0f;
        // Fraction of the gap closed this frame: coeff 0.5 over 25 ms closes 0.125 of it. The cap
        // at 1 lands a long gap on the target instead of overshooting.
        float step = (float) Math.min(1.0, viscosity.getCoeff() * elapsedMillis / 100.0);
        xp += (targetX - xp) * step;
        yp += (targetY - yp) * step;
    }

    private static float offset(float angle, int room) {
        // Clamps to plus or minus MAX_ANGLE, then scales to half the room: 10° in 500 px gives 125
        // px, and 30° stops at 250 px.
        return Math.max(-1f, Math.min(1f, angle / MAX_ANGLE)) * room / 2f;
    }

    private String shown(float angle) {
        // ANGLE shows degrees unchanged. INCLINATION maps 45° to 100, so 9° shows 20. ROOF_PITCH
        // is rise over a run of 12, so 45° shows 12.00.
        float value = angle;
        switch (displayType) {
            case INCLINATION:
                value = angle * 100f / 45f;
                break;
            case ROOF_PITCH:
                value = (float) Math.tan(Math.toRadians(angle)) * 12f;
                break;
        }
        return format.format(value) + displayType.unit;
    }

    @Override
    public void run() {
        // Dropping pending runs first keeps a direct post from starting a second loop.
        handler.removeCallbacks(this);
        if (paused) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Holding lock across the step and the draw lets code that changes painter state under the
        // same lock wait for a whole frame.
        synchronized (lock) {
            moveBubble(now - lastFrame);
            lastFrame = now;
            // Nothing is drawn until a size is known, but the bubble keeps moving.
            if (enabled && levelMaxSize > 0) {
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    try {
                        draw(canvas);
                    } finally {
                        // The canvas is posted in finally so the surface is released even if
                        // drawing throws.
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
        // 25 ms is about 40 frames a second; economy's 100 ms is about 10.
        handler.postDelayed(this, economy ? 100 : 25);
    }

    public void draw(Canvas canvas) {
        int cx = canvasWidth / 2;
        int cy = canvasHeight / 2;
        boolean round = isRound();
        int width = levelMaxSize;
        // The round level is square and the tube a quarter as high. With 600 px the tube is 600 by
        // 150; the bubble is 100 px round and 120 px in the tube.
        int height = round ? levelMaxSize : levelMaxSize / 4;
        int bubble = levelMaxSize / (round ? 6 : 5);
        canvas.drawColor(Color.rgb(55, 71, 79));
        canvas.save();
        // Everything up to restore is drawn in this rotated frame.
        canvas.rotate(orientation.getRotation(), cx, cy);
        if (levelImage != null) {
            levelImage.setBounds(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
            levelImage.draw(canvas);
        }
        if (markerImage != null) {
            // The bubble's place when level, between two marks.
            int half = bubble / 2 + infoPadding / 2;
            markerImage.setBounds(cx - half - 2, cy - height / 2, cx - half + 2, cy + height / 2);
            markerImage.draw(canvas);
            markerImage.setBounds(cx + half - 2, cy - height / 2, cx + half + 2, cy + height / 2);
            markerImage.draw(canvas);
        }
        if (bubbleImage != null) {
            // The room is the width less the bubble, so at MAX_ANGLE the bubble touches the end.
            float bx = cx + offset(xp, width - bubble);
            float by = cy + (round ? offset(yp, height - bubble) : 0f);
            bubbleImage.setBounds((int) bx - bubble / 2, (int) by - bubble / 2, (int) bx + bubble / 2, (int) by + bubble / 2);
            bubbleImage.draw(canvas);
        }
        if (showAngle) {
            // Upright, the reading stays below the round level's place; turned, below the tube.
            int top = orientation.getRotation() == 0 ? infoTop : cy + height / 2 + infoSpacing;
            // The box keeps the height that computeLayout gave it.
            int bottom = top + infoBottom - infoTop;
            if (infoImage != null) {
                infoImage.setBounds(cx - infoWidth / 2, top, cx + infoWidth / 2, bottom);
                infoImage.draw(canvas);
            }
            if (displayImage != null) {
                displayImage.setBounds(cx - infoWidth / 2 + infoPadding, top + infoPadding, cx + infoWidth / 2 - infoPadding, bottom - infoPadding);
                displayImage.draw(canvas);
            }
            // The colour checks the raw reading, not the smoothed bubble, so it can turn green
            // before the bubble settles.
            boolean level = orientation.isLevel(currentPitch, currentRoll, currentBalance, LEVEL_TOLERANCE);
            textPaint.setColor(level ? Color.rgb(46, 204, 64) : Color.WHITE);
            // The text shows the smoothed xp, and for the round level yp in the right half.
            canvas.drawText(shown(xp), cx - infoWidth / 4f, bottom - infoPadding * 2, textPaint);
            if (round) {
                canvas.drawText(shown(yp), cx + infoWidth / 4f, bottom - infoPadding * 2, textPaint);
            }
        }
        canvas.restore();
    }
}
