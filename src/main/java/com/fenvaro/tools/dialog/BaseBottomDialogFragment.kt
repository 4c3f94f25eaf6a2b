/*
 * Provides a base for bottom-sheet dialogs whose content comes from a subclass layout. onCreate is
 * final: it stretches the window to full width at the bottom of the screen, inflates getLayoutId()
 * as the content and keeps that view in contentView, then sets the sheet's peek height to the
 * display height.
 */
package com.fenvaro.tools.dialog

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class BaseBottomDialogFragment protected constructor(context: Context) : BottomSheetDialog(context, 0) {

    /**
     * Null until onCreate runs, then it holds the inflated layout root.
     */
    @JvmField
    var contentView: View? = null
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the horizontal padding and keeps the vertical padding, so the sheet reaches both
        // screen edges.
        window?.let { window ->
            window.decorView.setPadding(
                0, window.decorView.paddingTop, 0, window.decorView.paddingBottom
            )
            window.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT

                // The changed attributes are assigned back so the window applies the new width and
                // height.
                window.attributes = this
            }

            window.setGravity(Gravity.BOTTOM)
        }

        val inflater = LayoutInflater.from(context)
        // No parent is passed, so layout params on the XML root are not resolved against a
        // container.
        val contentView = inflater.inflate(getLayoutId(), null, false)
        setContentView(contentView)
        this.contentView = contentView

        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        // Fills point with the display size in pixels, for example 1080x2340, which gives a
        // peekHeight of 2340.
        windowManager.defaultDisplay.getSize(point)

        // Peek at the full screen height so the sheet opens fully shown
        val peekHeight = point.y
        // A zero height leaves the behavior's default peek height.
        if (peekHeight > 0) {
            // This is the Material container that holds the sheet; its behavior controls the peek.
            val bottomSheet = window?.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val sheetBehavior = BottomSheetBehavior.from<View>(bottomSheet)
                sheetBehavior.peekHeight = peekHeight
            }
        }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
}
