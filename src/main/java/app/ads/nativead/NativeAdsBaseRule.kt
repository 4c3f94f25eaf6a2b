package app.ads.nativead

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import ruler.bubble.level.R

/**
 * A native ad rule of the registry's native group: it lays out and binds a loaded native ad. Its
 * id is its key in the group.
 */
abstract class NativeAdsBaseRule {

    /**
     * AdsHelper passes this, with the registry key, to AdsApplication.getAdsKey to pick the ad
     * unit id.
     */
    abstract fun getId(): Int

    /**
     * Defaults to the subclass's simple name, so each rule gets a distinct tag without overriding
     * this.
     */
    open fun getTag(): String = javaClass.simpleName

    open fun getTitle(context: Context, count: Int): String = ""

    open fun getDescription(context: Context, count: Int): String = ""

    open fun getButtonText(context: Context, count: Int): String = ""

    /**
     * The ad texts of the maker's promotion service, looked up by a number, are kept out of
     * reach of a reader of this code; none is decoded here, so each is empty.
     */
    fun getAdString(context: Context, count: Int, id: Int): String = ""

    /**
     * ratio is the media's aspect ratio, 0 when the ad has none.
     */
    open fun getLayoutResId(ratio: Float): Int = R.layout.promotion_ads_layout_native_content_small_type

    /**
     * The inflated ad is added to the container with these: full width, height wrapping the
     * content.
     */
    open fun getLayoutParams(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * A single column unless a subclass overrides this.
     */
    open fun getColumnCount(): Int = 1

    /**
     * Registers the headline, body, call-to-action and icon views of the layout with the ad view
     * and fills them from the ad.
     */
    open fun bindNativeAd(ad: NativeAd, view: NativeAdView) {
        // A layout without one of these ids leaves that asset slot null rather than failing.
        view.headlineView = view.findViewById<TextView>(R.id.ads_headline_text_view)?.apply { text = ad.headline }
        view.bodyView = view.findViewById<TextView>(R.id.ads_body_text_view)?.apply { text = ad.body }
        view.callToActionView =
            view.findViewById<TextView>(R.id.ads_call_to_action_button)?.apply { text = ad.callToAction }
        view.iconView =
            view.findViewById<ImageView>(R.id.ads_app_icon_image_view)?.apply { setImageDrawable(ad.icon?.drawable) }
        // This must come after the asset views are set, so the ad view registers them with the ad.
        view.nativeAd = ad
    }
}
