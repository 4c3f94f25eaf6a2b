/*
 * Picks strings by numeric id, a layout resource and a rule id for content templates according to
 * a type integer. Binding and layout params are left to NativeAdsBaseRule. Type 1 and any unlisted
 * type share the same string ids but get different layouts and ids. getTag returns the same tag
 * for every type.
 */
package app.ads.nativead

import android.content.Context
import ruler.bubble.level.R

class NativeContentAdsRule(@JvmField val type: Int) : NativeAdsBaseRule() {

    @JvmField
    val tag = NativeContentAdsRule::class.java.simpleName

    override fun getTitle(context: Context, count: Int): String {
        return when (type) {
            0 -> getAdString(context, count, 6325)
            1 -> getAdString(context, count, 6319)
            else -> getAdString(context, count, 6319)
        }
    }

    override fun getDescription(context: Context, count: Int): String {
        return when (type) {
            0 -> getAdString(context, count, 6326)
            1 -> getAdString(context, count, 6320)
            else -> getAdString(context, count, 6320)
        }
    }

    override fun getButtonText(context: Context, count: Int): String {
        return when (type) {
            0 -> getAdString(context, count, 6324)
            1 -> getAdString(context, count, 6318)
            else -> getAdString(context, count, 6318)
        }
    }

    override fun getTag(): String {
        return when (type) {
            0 -> tag
            1 -> tag
            else -> tag
        }
    }

    override fun getLayoutResId(ratio: Float): Int {
        // Any type other than 0 or 1 uses medium_type_2, and getId gives it 302.
        return when (type) {
            0 -> R.layout.promotion_ads_layout_native_content_banner_type
            1 -> R.layout.promotion_ads_layout_native_content_exit_type
            else -> R.layout.promotion_ads_layout_native_content_medium_type_2
        }
    }

    override fun getId(): Int {
        return when (type) {
            0 -> 304
            1 -> 308
            else -> 302
        }
    }
}
