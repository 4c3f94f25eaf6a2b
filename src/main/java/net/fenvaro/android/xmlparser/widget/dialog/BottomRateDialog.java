/*
 * Shows a bottom exit dialog that asks the user to rate the app. Below the stars it shows a
 * promoted gift app, a preloaded native ad, or nothing. onViewCreated routes the five star views
 * and the rate, exit, gift and content areas to one onClick handler. It then picks the lower panel
 * from the ad-free flag, the network check, the shared native ad layout and whether any gift app
 * is still uninstalled. One to three stars only record a pending rating on the rate button's tag,
 * while four or five stars open the store and store APP_RATE in the default shared preferences.
 * Leaving through back press or the exit button also finishes the host activity.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.fenvaro.promotion.ads.widget.view.MarqueeButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import gift.GiftItem;
import gift.GiftManager;
import gift.ImageLoader;

import util.RateHelper;
import util.ViewUtils;

import net.fenvaro.android.xmlparser.gift.GiftConfig;
import net.fenvaro.promotionsdk.R;

public class BottomRateDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = BottomRateDialog.class.getCanonicalName();

    /**
     * Orientation read in onViewCreated; onConfigurationChanged compares against it and dismisses
     * the dialog when it differs.
     */
    public int orientation;
    /**
     * The five star views in order from one to five, so a view's index is its rating minus one;
     * onClick uses that index as the selection bound and as the rate button tag.
     */
    public ArrayList starViews;
    /**
     * Maps star index 0 to 4 to the drawable of the matching star count.
     */
    public SparseIntArray starDrawables;
    public LottieAnimationView animationView;
    public MarqueeButton rateButton;
    public SharedPreferences preferences;
    public ArrayList<GiftItem> giftList;
    /**
     * Gift bound by updateGift; the gift and install clicks open the store for its package and do
     * nothing while it is null.
     */
    public GiftItem currentGift;
    public Group rateGroup;
    public ConstraintLayout giftLayout;
    public AppCompatTextView adTagTextView;

    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back press is overridden so that it also dismisses the fragment and finishes the host
        // activity, the same way the exit button does.
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public final void onBackPressed() {
                super.onBackPressed();
                dismissAllowingStateLoss();
                requireActivity().finish();
            }
        };
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the fragment is being recreated, so it dismisses itself instead
        // of showing again; the bottom style is set only on first creation.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        } else {
            setStyle(STYLE_NORMAL, R.style.Promotion_Dialog_Bottom_Exit);
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Lets a tap outside the dialog window cancel it.
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            if (window != null) {
                Context context = getDialog().getContext();
                int color = ContextCompat.getColor(context
                        , R.color.promotion_exit_dialog_background_color);
                window.setNavigationBarColor(ColorUtils.setAlphaComponent(color, 51));
                window.setNavigationBarColor(color);
            }
        }
        return inflater.inflate(R.layout.layout_dialog_bottom_rate, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orientation = getResources().getConfiguration().orientation;
        FrameLayout rateLayout = view.findViewById(R.id.layout_content);
        FrameLayout adsContentLayout = view.findViewById(R.id.ads_content_layout);

        adTagTextView = view.findViewById(R.id.ad_tag_text_view);

        rateGroup = view.findViewById(R.id.group_rate);
        Group starGroup = view.findViewById(R.id.group_star);
        AppCompatImageView star01 = view.findViewById(R.id.iv_1_star);
        AppCompatImageView star02 = view.findViewById(R.id.iv_2_star);
        AppCompatImageView star03 = view.findViewById(R.id.iv_3_star);
        AppCompatImageView star04 = view.findViewById(R.id.iv_4_star);
        AppCompatImageView star05 = view.findViewById(R.id.iv_5_star);
        animationView = view.findViewById(R.id.animation_view);

        giftLayout = view.findViewById(R.id.layout_gift);
        AppCompatTextView titleView = view.findViewById(R.id.tv_title);
        AppCompatTextView descriptionView = view.findViewById(R.id.tv_description);
        AppCompatImageView iconView = view.findViewById(R.id.iv_icon);
        MarqueeButton installButton = view.findViewById(R.id.btn_install);

        rateButton = view.findViewById(R.id.btn_rate);
        MarqueeButton exitButton = view.findViewById(R.id.btn_exit);
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        boolean isAdFree = GiftManager.isAdFree(requireContext());
        giftList = GiftManager.gifts;

        // The order of this list fixes each star's index in starViews, which the selection loop
        // and the rate tag depend on.
        List stars = Arrays.asList(star01, star02, star03, star04, star05);
        rateGroup.setVisibility(View.VISIBLE);
        if (ViewUtils.isRtl(requireContext())) {
            // Mirrors the animation horizontally in right-to-left layouts.
            animationView.setScaleX(-1);
        }

        starViews = new ArrayList<>(stars);
        starDrawables = new SparseIntArray();
        starDrawables.put(0, R.drawable.ic_rating_1_star);
        starDrawables.put(1, R.drawable.ic_rating_2_star);
        starDrawables.put(2, R.drawable.ic_rating_3_star);
        starDrawables.put(3, R.drawable.ic_rating_4_star);
        starDrawables.put(4, R.drawable.ic_rating_5_star);
        animationView.a(new StarAnimationListener(this, starGroup));
        for (Object starView : starViews) {
            ((View) starView).setOnClickListener(this);
        }

        // Ad-free users see only the rating part. When isNetworkAvailable is true the native ad
        // area is hidden and the gift panel is used if the list has items. Otherwise the shared
        // native ad and the gift compete for the space.
        if (isAdFree) {
            giftLayout.setVisibility(View.GONE);
            adsContentLayout.setVisibility(View.GONE);
            adTagTextView.setVisibility(View.GONE);
        } else if (GiftManager.isNetworkAvailable(requireContext())) {
            adsContentLayout.setVisibility(View.GONE);
            if (giftList != null && !giftList.isEmpty()) {
                updateGift(titleView, descriptionView, iconView, installButton);
            } else {
                giftLayout.setVisibility(View.GONE);
                adTagTextView.setVisibility(View.GONE);
            }
        } else {
            FrameLayout adsLayout = AdsHelper.getInstance(requireActivity().getApplication()).nativeAdLayout;

            // The preloaded ad counts only if the shared layout exists and already holds at least
            // one child view.
            boolean hasAd = adsLayout != null && adsLayout.getChildCount() > 0;
            boolean hasGift = false;

            if (giftList != null && !giftList.isEmpty()) {
                // The loop stops at the first gift whose package is not installed, so after the
                // inversion hasGift is true exactly when at least one gift app is missing; for
                // installed, missing, installed it ends false in the loop and becomes true.
                for (GiftItem giftItem : giftList) {
                    hasGift = RateHelper.isInstalled(requireActivity(), giftItem.packageName);
                    if (!hasGift) {
                        break;
                    }
                }
                // a gift is available only while some of its apps is not installed yet
                hasGift = !hasGift;
            }

            if (hasGift && hasAd) {
                // show the native ad in 7 of 10 cases, the gift otherwise
                Random random = new Random(System.currentTimeMillis());
                // nextInt(10) + 1 gives 1 to 10; for example ran 3 shows the gift, while ran 4 up
                // to 10 shows the ad.
                int ran = random.nextInt(10) + 1;
                if (ran > 3) {
                    showAdInLayout(adsLayout, adsContentLayout);
                    giftLayout.setVisibility(View.GONE);
                } else {
                    adsContentLayout.setVisibility(View.GONE);
                    updateGift(titleView, descriptionView, iconView, installButton);
                }
            } else if (hasAd) {
                showAdInLayout(adsLayout, adsContentLayout);
                giftLayout.setVisibility(View.GONE);
            } else if (hasGift) {
                adsContentLayout.setVisibility(View.GONE);
                updateGift(titleView, descriptionView, iconView, installButton);
            } else {
                giftLayout.setVisibility(View.GONE);
                adsContentLayout.setVisibility(View.GONE);
                adTagTextView.setVisibility(View.GONE);
            }
        }

        // Every clickable area shares onClick, which dispatches on the view id.
        view.findViewById(R.id.layout_exit).setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    public final void updateGift(AppCompatTextView titleView, AppCompatTextView descriptionView
            , AppCompatImageView iconView, MarqueeButton installButton) {
        // With no gifts nothing is bound and the gift click listeners are never set.
        if (giftList == null || giftList.isEmpty()) {
            return;
        }
        // Same scan as in onViewCreated: it ends true only when every gift package is installed,
        // and then the gift panel and ad tag are hidden, though the first item is still bound
        // below.
        boolean allAppInstalled = false;
        for (GiftItem giftItem : giftList) {
            allAppInstalled = RateHelper.isInstalled(requireActivity(), giftItem.packageName);
            if (!allAppInstalled) {
                break;
            }
        }
        if (allAppInstalled) {
            giftLayout.setVisibility(View.GONE);
            adTagTextView.setVisibility(View.GONE);
        } else {
            giftLayout.setVisibility(View.VISIBLE);
            adTagTextView.setVisibility(View.VISIBLE);
        }
        // Always takes the first gift in the list and keeps it as currentGift for the click
        // handler.
        GiftItem randomGift = giftList.get(0);
        currentGift = randomGift;

        Map<String, String> mapTitle = GiftConfig.getTitleMap(requireContext());
        GiftConfig.setTitle(titleView, mapTitle, randomGift.title, randomGift.title);
        Map<String, String> mapDes = GiftConfig.getDescriptionMap(requireContext());
        GiftConfig.setDescription(descriptionView, mapDes, randomGift.description, randomGift.description);
        ImageLoader imageLoader = new ImageLoader();
        Bitmap bitmap = imageLoader.load(GiftManager.cacheDir, randomGift, new ImageCallback(iconView, 1));
        // Only a bitmap returned directly by load is set here; the icon view is also handed to the
        // ImageCallback.
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        }
        // The gift and install clicks are registered only once a gift has been bound.
        giftLayout.setOnClickListener(this);
        installButton.setOnClickListener(this);
    }

    public final void showAdInLayout(FrameLayout adContentView, FrameLayout contentViewGroup) {
        // An Android view can have only one parent, so the shared ad layout is detached from its
        // earlier container first; addView would otherwise throw IllegalStateException. All
        // children of that earlier parent are removed, not just this one.
        if (adContentView.getParent() != null) {
            ((ViewGroup) adContentView.getParent()).removeAllViews();
        }
        contentViewGroup.removeAllViews();
        contentViewGroup.addView(adContentView);
        View nativeLayout = adContentView.findViewById(R.id.native_ads_layout);
        // Clears the background around the native ad so the dialog's own background shows through.
        if (nativeLayout.getParent() != null && nativeLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) nativeLayout.getParent()).setBackgroundColor(Color.TRANSPARENT);
        }
        TextView adsHeadline = adContentView.findViewById(R.id.ads_headline_text_view);
        TextView adsBody = adContentView.findViewById(R.id.ads_body_text_view);
        // Recolors the ad headline and body to the dialog's primary and secondary text colors.
        int color01 = ContextCompat.getColor(requireContext()
                , R.color.promotion_exit_dialog_text_color_primary);
        int color02 = ContextCompat.getColor(requireContext()
                , R.color.promotion_exit_dialog_text_color_secondary);
        adsHeadline.setTextColor(color01);
        adsBody.setTextColor(color02);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Low ratings keep the dialog open: the rate button is enabled and the tapped star's index
        // becomes its tag, to be acted on when the rate button is pressed.
        if (id == R.id.iv_1_star || id == R.id.iv_2_star || id == R.id.iv_3_star) {
            rateButton.setEnabled(true);
            if (animationView.e()) {
                animationView.setVisibility(View.INVISIBLE);
                animationView.b();
            }
            int tag = starViews.indexOf(v);
            // Selects every star up to and including the tapped one; tapping the second star gives
            // tag 1 and selects stars one and two.
            for (int i = 0; i < starViews.size(); i++) {
                ((View) starViews.get(i)).setSelected(i <= tag);
            }
            rateButton.setTag(tag);
        } else if (id == R.id.iv_4_star || id == R.id.iv_5_star) {
            // High ratings go to the store: the rating page when a market app is found, otherwise
            // the store page for this app's own package.
            if (ViewUtils.hasMarketApp(requireActivity().getApplication())) {
                RateHelper.openRatingPage(requireActivity());
            } else {
                RateHelper.openStorePage(requireActivity(), requireContext().getPackageName());
            }
            Toast.makeText(requireContext(), R.string.fenvaro_rate_feedback_message, Toast.LENGTH_SHORT).show();
            // Marks the app as rated so APP_RATE reads true from the default preferences.
            preferences.edit().putBoolean("APP_RATE", true).apply();
            dismissAllowingStateLoss();
        } else if (id == R.id.layout_gift || id == R.id.btn_install) {
            if (currentGift == null) {
                return;
            }
            // Opens the store for the current gift with a referrer query string whose campaign
            // part comes from GiftManager.getCampaign().
            GiftManager.launchStore(requireActivity(), currentGift.packageName,
                    androidx.activity.e_2.I("&referrer=utm_source%3Dexample_exit_bottom_ad_").append(GiftManager.getCampaign())
                            .append("%26utm_medium%3Dclick_download").toString());
        } else if (id == R.id.btn_rate) {
            // A null tag means no star was chosen yet, so a hint toast is shown and the dialog
            // stays open.
            if (rateButton.getTag() != null) {
                // The bound is size minus 2, which is 3 with five stars; a tag of 2 from the third
                // star passes, shows the toast and stores APP_RATE before the dialog is dismissed.
                if ((int) rateButton.getTag() < starViews.size() - 2) {
                    Toast.makeText(requireContext(), R.string.rate_submitted, Toast.LENGTH_SHORT).show();
                    preferences.edit().putBoolean("APP_RATE", true).apply();
                }
                dismissAllowingStateLoss();
            } else {
                Toast.makeText(requireContext(), R.string.dialog_fivestar_sub, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.layout_content) {
            // Tapping the content area closes only the dialog, while the exit button below also
            // finishes the activity.
            dismissAllowingStateLoss();
        } else if (id == R.id.btn_exit) {
            dismissAllowingStateLoss();
            requireActivity().finish();
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dismisses on a rotation instead of laying the dialog out again for the new orientation.
        if (newConfig.orientation != orientation) {
            dismissAllowingStateLoss();
        }
    }
}
