/*
 * Stand-in for the maker's promotion SDK (its promoted-app and gift server, the app store and
 * billing cannot be had here): only the members the program calls.
 */
package net.fenvaro.android.xmlparser.gift;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import ruler.bubble.level.R;

/** The promoted-apps screen: the service lists no apps here, so it says so. */
public class GiftWithGameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.popular_apps);
        TextView empty = new TextView(this);
        empty.setText(R.string.promotion_no_apps);
        empty.setPadding(48, 48, 48, 48);
        setContentView(empty);
    }
}
