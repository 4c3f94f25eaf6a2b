package nativerules

import app.ads.nativead.NativeAdsBaseRule

/**
 * The plain native rule of a type: ids 200 and up, so type 2 is the native id 202 that
 * AdViewHelper.showNativeAd asks for.
 */
class NativeAdsRule(@JvmField val type: Int) : NativeAdsBaseRule() {
    /**
     * Type 0 gives 200; distinct types give distinct ids.
     */
    override fun getId(): Int = 200 + type
}
