/*
 * Stand-in for the maker's gift view, which switches through the icons of promoted apps from its
 * promotion service (not to be had here). It is a plain image view: there is nothing to switch.
 */
package net.fenvaro.android.xmlparser.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class GiftSwitchView extends AppCompatImageView {

    public GiftSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing is switching, so there is nothing to stop. */
    public void release() {
    }

    /** Nothing is held, so there is nothing to free. */
    public void destroy() {
    }
}
