/*
 * Supplies the default interstitial rule: each of the three ad unit id getters asks adsKey for the
 * caller's source with its own fixed type code, and the tag is the class's simple name.
 */
package app.interstitial

import android.content.Context

class DefaultInterstitialRule : InterstitialRuleBase() {
    val simpleName = DefaultInterstitialRule::class.java.simpleName

     override fun getCommonAdUnitId(context: Context, source: Int): String {
        return adsKey(context, source, 5322)
    }

     override fun getHighAdUnitId(context: Context, source: Int): String {
        return adsKey(context, source, 5323)
    }

     override fun getLowAdUnitId(context: Context, source: Int): String {
        return adsKey(context, source, 5321)
    }

    override fun getTag(): String {
        return simpleName
    }
}
