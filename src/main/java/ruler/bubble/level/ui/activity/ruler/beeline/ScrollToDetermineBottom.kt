/*
 * Scrolls the ruler layout smoothly to the ruler view's determineBottom offset and syncs the
 * view's scrollOffset. It does nothing when there is no rulerView.
 */
package ruler.bubble.level.ui.activity.ruler.beeline

import com.fenvaro.ruler.beeline.BeelineRulerLayout
import com.fenvaro.ruler.beeline.BeelineRulerView

internal class ScrollToDetermineBottom(private val activity: BeelineRulerActivity) :
    Function0<Unit> {
    override fun invoke() {
        val ruler: BeelineRulerLayout = activity.dataBinding.beelineRulerLayout
        if (ruler.rulerView != null) {
            val rulerView: BeelineRulerView = ruler.rulerView!!
            // The ruler is unlocked for the scroll and locked again afterwards, so it ends locked
            // whatever its state was before.
            ruler.rulerLocked = false
            ruler.smoothScrollTo(0, rulerView.determineBottom.toInt())
            rulerView.scrollOffset = ruler.scrollY
            rulerView.invalidate()
            ruler.rulerLocked = true
        }
    }
}
