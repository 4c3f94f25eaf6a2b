/*
 * Sizes the texture view to exactly the pixel sizes in its width and height measure specs,
 * whatever their mode.
 */
package com.fenvaro.dalledor2.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A [TextureView] that always takes the full size offered by its measure specs.
 */
public class AutoFitTextureView extends TextureView {

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Overwrites the size set by the super call above, so an AT_MOST spec of 1080 still yields
        // 1080, not a smaller content size.
        setMeasuredDimension(width, height);
    }
}
