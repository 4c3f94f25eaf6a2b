/*
 * Stand-in for the maker's promotion (gift) service, which cannot be had here: it promotes no
 * apps, so the gift menu item shows its placeholder icon and does nothing else.
 */
package gift;

import android.app.Activity;
import android.view.MenuItem;

import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

import ruler.bubble.level.R;

public final class GiftManager {
    /** The gift item's icon for each gift index. */
    public static final int[] giftIcons = {R.drawable.ic_gift};

    private GiftManager() {
    }

    /** The index of the promoted app on show: always the first, as there are none. */
    public static int getGiftIndex() {
        return 0;
    }

    /** With no promoted app to switch through, the item keeps its icon and the view stays unused. */
    public static void setupGiftItem(Activity activity, MenuItem item, GiftSwitchView view) {
    }
}
