/*
 * Tests RulerView, whose four lines, keyed 0 left, 1 top, 2 right and 3 bottom in state.points,
 * span a width and a height shown in a chosen unit. Expected values are converted from pixels:
 * pixels / dpi gives inches, times 2.54 gives centimetres and times 25.4 gives millimetres. For
 * example, 400 px at an xdpi of 160 gives 2.5 in, or 6.35 cm.
 */
package ruler.bubble.level.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulerViewTest {

    /**
     * The test environment's real dpi, so expected values match whatever density the view reads.
     */
    private final DisplayMetrics metrics = ApplicationProvider.getApplicationContext().getResources().getDisplayMetrics();

    /**
     * Calls onTouchEvent directly, bypassing dispatch, and recycles the event once it has been
     * handled.
     */
    private static void touch(RulerView view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0L, 0L, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    private static RulerView laidOut() {
        RulerView view = new RulerView(ApplicationProvider.getApplicationContext());
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        // Lines at left x 200, right x 600, top y 300, bottom y 900.
        view.layout(0, 0, 800, 1200);
        return view;
    }

    @Test
    public void draggingALineChangesTheWidthAndHeightUnlessLocked() {
        RulerView view = laidOut();
        // The lines at x 200 and 600 are 400 px apart, and those at y 300 and 900 are 600 px
        // apart.
        assertEquals(400f / metrics.xdpi * 2.54f, view.getW(), 1e-4f);
        assertEquals(600f / metrics.ydpi * 2.54f, view.getH(), 1e-4f);

        // Taken near the right line and moved by the finger's offset, 100 px to the right.
        touch(view, MotionEvent.ACTION_DOWN, 620f, 100f);
        touch(view, MotionEvent.ACTION_MOVE, 720f, 100f);
        touch(view, MotionEvent.ACTION_UP, 720f, 100f);
        // The right line moves by the finger's 100 px, from 600 to 700, so the width becomes 700 -
        // 200 = 500 px.
        assertEquals(500f / metrics.xdpi * 2.54f, view.getW(), 1e-4f);
        // The bottom line stops at the bottom edge.
        touch(view, MotionEvent.ACTION_DOWN, 100f, 880f);
        touch(view, MotionEvent.ACTION_MOVE, 100f, 1500f);
        // The drag to y 1500 is clamped to the bottom edge at 1200, so the height becomes 1200 -
        // 300 = 900 px.
        assertEquals(900f / metrics.ydpi * 2.54f, view.getH(), 1e-4f);

        view.locked = true;
        touch(view, MotionEvent.ACTION_DOWN, 700f, 100f);
        touch(view, MotionEvent.ACTION_MOVE, 300f, 100f);
        // While locked, the drag from 700 to 300 leaves the width at 500 px.
        assertEquals(500f / metrics.xdpi * 2.54f, view.getW(), 1e-4f);
        // Has no assertion; it only checks that drawing in this state does not throw.
        view.draw(new Canvas(Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theJsonRestoresTheSameShapeAsRulerActivityReadsIt() throws Exception {
        RulerView view = laidOut();
        // Grabs the left line at x 200 and drags it to x 50, so the width becomes 600 - 50 = 550
        // px; unit type 2 is millimetres.
        touch(view, MotionEvent.ACTION_DOWN, 200f, 500f);
        touch(view, MotionEvent.ACTION_MOVE, 50f, 560f);
        view.setUnitType(2);
        String json = view.getModleJson();

        // Parsed before layout, the way RulerActivity.onCreate does.
        RulerView restored = new RulerView(ApplicationProvider.getApplicationContext());
        JSONObject object = new JSONObject(json);
        // The unit is stored per owner through the static getUnitSetting, not on the view itself.
        restored.state.type = object.getInt("type");
        RulerView.getUnitSetting(restored.state.owner).unit = object.getInt("unit");
        restored.state.points.put(1, new PointF((float) object.getDouble("TOP_X"), (float) object.getDouble("TOP_Y")));
        restored.state.points.put(3, new PointF((float) object.getDouble("BOTTOM_X"), (float) object.getDouble("BOTTOM_Y")));
        restored.state.points.put(2, new PointF((float) object.getDouble("RIGHT_X"), (float) object.getDouble("RIGHT_Y")));
        restored.state.points.put(0, new PointF((float) object.getDouble("LEFT_X"), (float) object.getDouble("LEFT_Y")));
        // The view is laid out only after the points are set, yet they must survive layout
        // unchanged for W, H and the JSON to match.
        restored.layout(0, 0, 800, 1200);

        assertEquals(2, restored.getType());
        assertEquals("MM", restored.getUnit());
        assertEquals(550f / metrics.xdpi * 25.4f, restored.getW(), 1e-3f);
        assertEquals(view.getH(), restored.getH(), 0f);
        // Comparing the strings means the key order and number formatting must also match.
        assertEquals(json, restored.getModleJson());
    }

    @Test
    public void aUnitChangeChangesTheUnitAndTheValues() {
        RulerView view = laidOut();
        assertEquals("CM", view.getUnit());
        float cm = view.getW();

        // Unit 0 is inches, so the 400 px width reads as 400 / xdpi, and the centimetre value
        // divided by 2.54 gives the same number.
        view.setUnitType(0);
        assertEquals("IN", view.getUnit());
        assertEquals(400f / metrics.xdpi, view.getW(), 1e-4f);
        assertEquals(cm / 2.54f, view.getW(), 1e-4f);
        view.setUnitType(2);
        assertEquals("MM", view.getUnit());
        assertEquals(cm * 10f, view.getW(), 1e-3f);
    }
}
