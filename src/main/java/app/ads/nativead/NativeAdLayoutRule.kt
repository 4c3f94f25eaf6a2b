/*
 * Configures native ad templates from one type integer: strings by numeric id, layout resource,
 * layout params, rule id and column count. Types 0, 1 and 2 have their own branches, and any other
 * value falls through to the defaults. Type 3 binds the ad itself: it places a fresh MediaView,
 * wires the asset views into the NativeAdView, and shows or hides each asset by whether the ad has
 * it. Depending on whether the ad has media content, it also moves the ad tag and the headline
 * constraints. Every other type leaves binding to NativeAdsBaseRule.
 */
package app.ads.nativead

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ruler.bubble.level.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAdLayoutRule(@JvmField val type: Int) : NativeAdsBaseRule() {

    @JvmField
    val tag = NativeAdLayoutRule::class.java.simpleName

    override fun getTitle(context: Context, count: Int): String {
        // Types other than 0 and 1, including 3, use the same string ids as type 2; type 1 uses
        // 6327 for title, description and button alike.
        return when (type) {
            0 -> getAdString(context, count, 6322)
            1 -> getAdString(context, count, 6327)
            2 -> getAdString(context, count, 6319)
            else -> getAdString(context, count, 6319)
        }
    }

    override fun getDescription(context: Context, count: Int): String {
        return when (type) {
            0 -> getAdString(context, count, 6323)
            1 -> getAdString(context, count, 6327)
            2 -> getAdString(context, count, 6320)
            else -> getAdString(context, count, 6320)
        }
    }

    override fun getButtonText(context: Context, count: Int): String {
        return when (type) {
            0 -> getAdString(context, count, 6321)
            1 -> getAdString(context, count, 6327)
            2 -> getAdString(context, count, 6318)
            else -> getAdString(context, count, 6318)
        }
    }

    override fun getTag(): String {
        // Every branch returns the same tag, so the type does not change it.
        return when (type) {
            0 -> tag
            1 -> tag
            2 -> tag
            else -> tag
        }
    }

    override fun getLayoutResId(ratio: Float): Int {
        return when (type) {
            0 -> R.layout.promotion_ads_layout_native_content_details_type
            1 -> {
                // A ratio of 1 or more, or exactly 0, picks fullscreen type_1; a ratio such as 0.5
                // picks type_2.
                if (ratio >= 1f || ratio == 0f) {
                    R.layout.promotion_ads_layout_native_content_fullscreen_type_1
                } else {
                    R.layout.promotion_ads_layout_native_content_fullscreen_type_2
                }
            }
            2 -> R.layout.promotion_ads_layout_native_content_medium_type_1
            else -> R.layout.promotion_ads_layout_native_content_small_type
        }
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        // Only type 1 fills its parent in both directions; all other types wrap their content
        // height.
        return when (type) {
            1 ->
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            else -> ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun bindNativeAd(ad: NativeAd, view: NativeAdView) {
        when (type) {
            // Only type 3 binds assets by hand; every other type goes to the base implementation.
            3 -> {
                val mediaViewLayout =
                    view.findViewById<FrameLayout>(R.id.ads_media_view_layout)
                mediaViewLayout?.let { layout ->
                    val mediaView = MediaView(view.context)
                    // Clearing the frame first keeps a rebind from stacking a second MediaView
                    // next to the old one.
                    layout.removeAllViews()
                    layout.addView(
                        mediaView,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    // Registering the new MediaView on the ad view lets the media block below find
                    // it through view.mediaView; if the frame is missing, that block is skipped.
                    view.mediaView = mediaView
                }

                val adHeadLine = view.findViewById<TextView>(R.id.ads_headline_text_view)
                val adBody = view.findViewById<TextView>(R.id.ads_body_text_view)
                val adBtnAction =
                    view.findViewById<View>(R.id.ads_call_to_action_button)
                val adAdvertiser =
                    view.findViewById<TextView>(R.id.ads_advertiser_text_view)
                val adAppIconImage =
                    view.findViewById<ImageView>(R.id.ads_app_icon_image_view)
                // This cast is not null-safe, so the layout must contain ads_text_view as a
                // TextView or binding throws.
                val adMobAdTag =
                    view.findViewById<View>(R.id.ads_text_view) as TextView

                view.headlineView = adHeadLine
                view.bodyView = adBody
                view.callToActionView = adBtnAction
                view.iconView = adAppIconImage
                view.advertiserView = adAdvertiser

                adHeadLine?.let {
                    if (ad.headline != null) {
                        it.visibility = View.VISIBLE
                        it.text = ad.headline
                    } else {
                        it.visibility = View.GONE
                    }
                }

                // Re-anchor the ad tag and headline depending on whether media is shown
                view.mediaView?.let {
                    if (ad.mediaContent != null) {
                        mediaViewLayout?.visibility = View.VISIBLE
                        it.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                        it.mediaContent = ad.mediaContent

                        // With media, the tag goes to the top-end corner of the media frame with
                        // equal margins, and startToEnd is cleared so it does not pull against
                        // endToEnd.
                        if (adMobAdTag.layoutParams is ConstraintLayout.LayoutParams) {
                            val lp =
                                adMobAdTag.layoutParams as ConstraintLayout.LayoutParams
                            lp.topToTop = R.id.ads_media_view_layout
                            lp.endToEnd = R.id.ads_media_view_layout
                            lp.startToEnd = ConstraintLayout.LayoutParams.UNSET
                            val margin = adMobAdTag.resources.getDimensionPixelOffset(
                                R.dimen.promotion_native_ads_tag_margin
                            )
                            lp.setMargins(margin, margin, margin, margin)
                            adMobAdTag.layoutParams = lp
                        }

                        adHeadLine?.let { adHeadline ->
                            if (adHeadline.layoutParams is ConstraintLayout.LayoutParams) {
                                val lp =
                                    adHeadline.layoutParams as ConstraintLayout.LayoutParams
                                // The headline starts after the media frame, because the tag now
                                // sits over the media.
                                lp.startToEnd = R.id.ads_media_view_layout
                                adHeadline.layoutParams = lp
                            }
                        }
                    } else {
                        mediaViewLayout?.visibility = View.GONE

                        // Without media, the tag lines up with the headline's top, loses its
                        // margins and takes the start position; the headline is then anchored
                        // after the tag.
                        if (adMobAdTag.layoutParams is ConstraintLayout.LayoutParams) {
                            val lp =
                                adMobAdTag.layoutParams as ConstraintLayout.LayoutParams
                            lp.topToTop = R.id.ads_headline_text_view
                            lp.startToEnd = R.id.ads_media_view_layout
                            lp.endToEnd = ConstraintLayout.LayoutParams.UNSET
                            lp.setMargins(0, 0, 0, 0)
                            adMobAdTag.layoutParams = lp
                        }

                        adHeadLine?.let { adHeadline ->
                            if (adHeadline.layoutParams is ConstraintLayout.LayoutParams) {
                                val lp =
                                    adHeadline.layoutParams as ConstraintLayout.LayoutParams
                                lp.startToEnd = R.id.ads_text_view
                                adHeadline.layoutParams = lp
                            }
                        }
                    }
                }

                view.bodyView?.let {
                    if (ad.body != null) {
                        it.visibility = View.VISIBLE
                        (it as TextView).text = ad.body
                    } else {
                        it.visibility = View.GONE
                    }
                }
                // The call-to-action and advertiser views turn INVISIBLE, which keeps their space,
                // while the body, icon and rating collapse with GONE.
                view.callToActionView?.let {
                    if (ad.callToAction != null) {
                        it.visibility = View.VISIBLE
                        (it as TextView).text = ad.callToAction
                    } else {
                        it.visibility = View.INVISIBLE
                    }
                }
                view.iconView?.let {
                    val adIcon = ad.icon
                    val icon = adIcon?.drawable
                    // The icon is hidden when either the image or its drawable is missing.
                    if (adIcon == null || icon == null) {
                        it.visibility = View.GONE
                    } else {
                        it.visibility = View.VISIBLE
                        (it as ImageView).setImageDrawable(icon)
                    }
                }
                // starRatingView is not assigned in this method, so this block acts only if the
                // view already holds a rating view.
                view.starRatingView?.let {
                    if (ad.starRating != null) {
                        it.visibility = View.VISIBLE
                        (it as RatingBar).rating = (ad.starRating as Double).toFloat()
                    } else {
                        it.visibility = View.GONE
                    }
                }
                view.advertiserView?.let {
                    if (ad.advertiser != null) {
                        it.visibility = View.VISIBLE
                        (it as TextView).text = ad.advertiser
                    } else {
                        it.visibility = View.INVISIBLE
                    }
                }
                // The ad is attached only after every asset view has been assigned and filled.
                view.nativeAd = ad
            }
            else -> super.bindNativeAd(ad, view)
        }
    }

    override fun getId(): Int {
        // Type 3 shares id 300 with any other unlisted type.
        return when (type) {
            0 -> 303
            1 -> 306
            2 -> 301
            else -> 300
        }
    }

    override fun getColumnCount(): Int {
        // Type 1 is laid out in a single column; every other type uses two.
        return when (type) {
            1 -> 1
            else -> 2
        }
    }
}
