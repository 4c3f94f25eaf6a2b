/*
 * A rule group that keeps native ad rules by integer key.
 */
package rulegroups

import android.util.SparseArray
import app.ads.nativead.NativeAdsBaseRule

abstract class NativeGroup : RuleGroup() {
    @JvmField
    val nativeRules = SparseArray<NativeAdsBaseRule>()
}
