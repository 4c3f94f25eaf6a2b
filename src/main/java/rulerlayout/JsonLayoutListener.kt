package rulerlayout

import android.view.ViewTreeObserver
import com.fenvaro.ruler.beeline.BeelineRulerLayout

/**
 * Restores a saved ruler once, when its layout first has a size.
 */
class JsonLayoutListener(private val layout: BeelineRulerLayout, private val json: String) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed before importing, so the data is imported once even though layout passes keep
        // coming.
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        layout.importData(json)
    }
}
