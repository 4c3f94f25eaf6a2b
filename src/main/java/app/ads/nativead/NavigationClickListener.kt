package app.ads.nativead

import android.app.Activity
import android.view.View

/**
 * A click on a navigation control; kind picks what it does to target. 5: a screen's toolbar back
 * (target the Activity) goes back.
 */
class NavigationClickListener(private val target: Any?, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // Every other kind does nothing. Kind 5 needs target to be an Activity, or the cast
            // throws.
            5 -> (target as Activity).onBackPressed()
        }
    }
}
