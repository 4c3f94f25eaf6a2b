/*
 * Chooses the ad unit ids for an interstitial rule by mode: each getter passes one of two fixed
 * type codes to adsKey, picking the first when mode is 0 and the second otherwise, so mode 3, for
 * example, uses the same codes as mode 1.
 */
package app.interstitial

import android.content.Context

// mode 0 uses one set of ads keys, any other mode the second set
class ModeInterstitialRule(val mode: Int) : InterstitialRuleBase() {
    val simpleName = ModeInterstitialRule::class.java.simpleName


    override fun getCommonAdUnitId(context: Context, source: Int): String {
        return when (mode) {
            0 -> {
                adsKey(context, source, 5319)
            }
            else -> {
                adsKey(context, source, 5325)
            }
        }
    }

    override fun getHighAdUnitId(context: Context, source: Int): String {
        return when (mode) {
            0 -> {
                adsKey(context, source, 5320)
            }
            else -> {
                adsKey(context, source, 5326)
            }
        }
    }

    override fun getLowAdUnitId(context: Context, source: Int): String {
        return when (mode) {
            0 -> {
                adsKey(context, source, 5318)
            }
            else -> {
                adsKey(context, source, 5324)
            }
        }
    }

    /**
     * Both branches return the same name, so the tag does not tell the modes apart.
     */
    override fun getTag(): String {
        return when (mode) {
            0 -> {
                simpleName
            }
            else -> {
                simpleName
            }
        }
    }

}
