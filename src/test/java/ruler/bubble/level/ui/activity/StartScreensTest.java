/*
 * Walks from the launcher through agreement to the main screen, saving a PNG of each screen.
 * Rendering uses native graphics on a 411 by 891 dp screen at xxhdpi, three pixels per dp. Every
 * picture must also show more than three distinct colours, so a blank screen fails the test.
 */
package ruler.bubble.level.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import ruler.bubble.level.R;

/**
 * The start command (see the README): starts the program at its launcher, agrees to the terms and
 * reaches the main screen, writing a picture of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartScreensTest {

    /**
     * Idles first so pending layout runs, then draws the whole window into a bitmap of its size
     * and writes it as a lossless PNG. Every 7th pixel in each direction is then sampled, and more
     * than three distinct colours are required.
     */
    private static void screenshot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens", name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < bitmap.getHeight(); y += 7) {
            for (int x = 0; x < bitmap.getWidth(); x += 7) {
                colours.add(bitmap.getPixel(x, y));
            }
        }
        assertTrue(name + " should not be blank", colours.size() > 3);
    }

    @Test
    public void fromTheLauncherToTheMainScreen() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        screenshot(launcher, "1-launcher");
        launcher.findViewById(R.id.launch_agree_bt).performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // The main screen is built from the intent the launcher actually started, so whatever that
        // intent carries reaches it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        screenshot(main, "2-main");
    }
}
