/*
 * Stand-in for the maker's promotion SDK (its promoted-app and gift server, the app store and
 * billing cannot be had here): only the members the program calls.
 */
package net.fenvaro.android.xmlparser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/** The drawer toggle's icon, with a red dot in its corner while the badge is on. */
public class BadgeDrawerArrowDrawable extends DrawerArrowDrawable {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean badgeEnabled;

    public BadgeDrawerArrowDrawable(Context context) {
        super(context);
        badgePaint.setColor(Color.RED);
    }

    public void setBadgeEnabled(boolean enabled) {
        badgeEnabled = enabled;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (badgeEnabled) {
            float radius = getBounds().width() / 8f;
            canvas.drawCircle(getBounds().right - radius, getBounds().top + radius, radius, badgePaint);
        }
    }
}
