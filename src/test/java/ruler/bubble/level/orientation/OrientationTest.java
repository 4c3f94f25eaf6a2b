/*
 * Pins Orientation.isLevel with a tolerance of 1 degree: a deviation of exactly 1 counts as level,
 * while 1.01 or 1.2 does not. For RIGHT, LEFT and LANDING the first angle also passes near plus or
 * minus 180; for example, -179.5 is 0.5 away from a half turn. Angles set to 40 are ones that
 * orientation ignores, and ALL never reports level.
 */
package ruler.bubble.level.orientation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OrientationTest {

    @Test
    public void topAndBottomReadTheThirdAngleUpToTheTolerance() {
        assertTrue(Orientation.TOP.isLevel(40f, 40f, 1f, 1f));
        assertTrue(Orientation.BOTTOM.isLevel(40f, 40f, -1f, 1f));
        // The failures keep the other angles at 0, so only the angle being read goes past the
        // tolerance.
        assertFalse(Orientation.TOP.isLevel(0f, 0f, 1.01f, 1f));
        assertFalse(Orientation.BOTTOM.isLevel(0f, 0f, -1.01f, 1f));
    }

    @Test
    public void rightAndLeftReadTheFirstAngleNearZeroOrHalfATurn() {
        assertTrue(Orientation.RIGHT.isLevel(-1f, 40f, 40f, 1f));
        assertTrue(Orientation.LEFT.isLevel(179f, 40f, 40f, 1f));
        assertTrue(Orientation.LEFT.isLevel(-179.5f, 40f, 40f, 1f));
        assertFalse(Orientation.RIGHT.isLevel(1.5f, 0f, 0f, 1f));
        assertFalse(Orientation.LEFT.isLevel(178.5f, 0f, 0f, 1f));
    }

    @Test
    public void landingNeedsTheSecondAndTheFirstAngle() {
        assertTrue(Orientation.LANDING.isLevel(0.5f, -1f, 40f, 1f));
        assertTrue(Orientation.LANDING.isLevel(-179.5f, 1f, 40f, 1f));
        assertFalse(Orientation.LANDING.isLevel(0f, 1.2f, 0f, 1f));
        assertFalse(Orientation.LANDING.isLevel(5f, 0f, 0f, 1f));
    }

    @Test
    public void allIsNeverLevel() {
        assertFalse(Orientation.ALL.isLevel(0f, 0f, 0f, 1f));
    }
}
