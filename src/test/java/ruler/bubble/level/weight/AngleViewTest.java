/*
 * Tests AngleView, whose three points, with point 1 as the vertex, give an angle rounded to whole
 * degrees. Each touch moves the point nearest the finger, clamped to the view, and the two ends
 * swap keys so that point 0 stays above point 2.
 */
package ruler.bubble.level.weight;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AngleViewTest {

    /**
     * Calls onTouchEvent directly and recycles the event afterwards.
     */
    private static void touch(AngleView view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0L, 0L, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    private static AngleView laidOut() {
        AngleView view = new AngleView(ApplicationProvider.getApplicationContext());
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        // initPoints is called after layout.
        view.layout(0, 0, 900, 900);
        // Vertex (300, 600), ends (300, 300) and (600, 600): a right angle.
        view.state.initPoints();
        return view;
    }

    @Test
    public void draggingTheNearestPointChangesTheAngle() {
        AngleView view = laidOut();
        assertEquals(90f, view.getAngle(), 0f);

        // (290, 310) is about 14 px from point 0 at (300, 300) and farther from the others, so
        // point 0 is the one dragged.
        touch(view, MotionEvent.ACTION_DOWN, 290f, 310f);
        touch(view, MotionEvent.ACTION_MOVE, 100f, 300f);

        // The end moved from (300, 300) to (100, 300): 180 - atan(300 / 200) = 123.7, rounded.
        assertEquals(124f, view.getAngle(), 0f);
        assertEquals(100f, view.state.getPoint(0).x, 0f);
    }

    @Test
    public void aPointStopsAtTheBottomEdgeAndTheEndsSwapToKeepPointZeroAbove() {
        AngleView view = laidOut();

        // No down event comes first; the move alone picks the vertex, 600 px away, against 900 px
        // for point 0 and about 671 px for point 2.
        touch(view, MotionEvent.ACTION_MOVE, 300f, 1200f);
        // The vertex was nearest; it stops at the bottom edge (300, 900).
        assertEquals(900f, view.state.getPoint(1).y, 0f);
        // With the vertex at (300, 900), the vectors (0, -600) and (300, -300) meet at 45 degrees.
        assertEquals(45f, view.getAngle(), 0f);

        // Point 0 (300, 300) is nearest to both touches, so it moves to (100, 450) and then to
        // (100, 640), which lies below point 2's y of 600.
        touch(view, MotionEvent.ACTION_MOVE, 100f, 450f);
        touch(view, MotionEvent.ACTION_MOVE, 100f, 640f);
        // Point 0 went below point 2 (600, 600), so the two ends swapped keys.
        assertEquals(640f, view.state.getPoint(2).y, 0f);
        assertEquals(600f, view.state.getPoint(0).x, 0f);
    }
}
