/*
 * A rating dialog with five stars, an optional gift promotion card and a feedback e-mail button.
 * onCreate reads the "gift_name" and "email" arguments. onViewCreated then looks up the views,
 * builds the ordered star list and the star-drawable map, picks the gift and routes every click to
 * onClick. onClick dispatches on the view id and relies on fields set in onViewCreated, so clicks
 * only work after the view exists. A star tap keeps the 0-based rating in the rate button's tag,
 * and the rate button later reads it back to decide between a plain thank-you and the store page.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;

import animation.DialogAnimatorListener;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvaro.promotion.ads.widget.view.MarqueeButton;
import com.fenvaro.promotion.ads.widget.view.MarqueeTextView;

import imageloader.GiftIconLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import n2.u_2;

import net.fenvaro.android.xmlparser.gift.GiftConfig;
import net.fenvaro.android.xmlparser.utils.MarketUtils;
import net.fenvaro.promotionsdk.R;

import promotion.GiftItem;
import promotion.PromotionSdk;
import promotionui.IconLoadedCallback;

public class RateDialog extends DialogFragment implements View.OnClickListener {
    public Group starGroup;
    public AppCompatImageView starImageView;
    /**
     * Holds the five star views in order from one to five, so a star's index in this list is the
     * 0-based rating it stands for.
     */
    public ArrayList starViews;
    public LottieAnimationView animationView;
    public AppCompatButton feedbackButton;
    public String email;
    public FrameLayout rateButtonLayout;
    public AppCompatTextView rateTextView;
    public ConstraintLayout giftContainerLayout;
    public ConstraintLayout contentLayout;
    public String giftName;
    /**
     * Stays null when there are no gifts or no gift name, which keeps the gift click branch in
     * onClick from opening anything.
     */
    public GiftItem selectedGift;
    public SharedPreferences preferences;
    /**
     * Maps a 0-based rating (0 to 4) to the header image for that rating; onClick also uses its
     * size to recognise the top rating.
     */
    public SparseIntArray starDrawables;
    public final DialogAnimatorListener animationListener = new DialogAnimatorListener(this, 9);

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.one_star_image_view || id == R.id.two_star_image_view || id == R.id.three_star_image_view
                || id == R.id.four_star_image_view || id == R.id.five_star_image_view) {
            rateButtonLayout.setEnabled(true);
            rateTextView.setEnabled(true);
            // For example, tapping the third star gives index 2, so the loop below selects stars
            // 0, 1 and 2 and clears the rest.
            int rating = starViews.indexOf(v);
            for (int i = 0; i < starViews.size(); i++) {
                ((View) starViews.get(i)).setSelected(i <= rating);
            }
            // The tag carries the chosen rating to the rate button branch; it stays null until a
            // star is tapped.
            rateButtonLayout.setTag(rating);
            final int imgRes = starDrawables.get(rating, 0);
            if (imgRes != 0) {
                starImageView.setImageResource(imgRes);
            }
            List<GiftItem> gifts = PromotionSdk.giftList;
            // Unlike onViewCreated, this also checks whether gifts are disabled, so the card is
            // not revealed when the SDK reports them off.
            if (!PromotionSdk.isGiftDisabled(requireContext()) && gifts != null && !gifts.isEmpty()
                    && giftName != null) {
                // A rating below five stars reveals the gift card and feedback button the first
                // time; a five-star tap leaves them as they are.
                if (id != R.id.five_star_image_view) {
                    if (giftContainerLayout.getVisibility() != View.VISIBLE) {
                        n2.w_2 transitionSet = new n2.a_2();
                        transitionSet.N(300);
                        transitionSet.P(new t1.a_2(1));
                        u_2.a(contentLayout, transitionSet);
                        giftContainerLayout.setVisibility(View.VISIBLE);
                        feedbackButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (id == R.id.rate_button_layout) {
            if (rateButtonLayout.getTag() != null) {
                int rating = (int) rateButtonLayout.getTag();
                // With five entries the size is 5, so ratings 0 to 3 (one to four stars) only show
                // a toast, while rating 4 (five stars) also opens the store rating page.
                if (rating < starDrawables.size() - 1) {
                    Toast.makeText(requireContext(), R.string.rate_submitted, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(requireContext(), R.string.dialog_fivestar_sub, Toast.LENGTH_SHORT).show();
                    MarketUtils.openRatePage(requireActivity());
                }
                // "APP_RATE" is written only when a star was picked; without a tag the button just
                // dismisses.
                preferences.edit().putBoolean("APP_RATE", true).apply();
            }
            dismissAllowingStateLoss();
        } else if (id == R.id.feedback_button) {
            // Feedback depends on the "email" argument; without it the tap does nothing.
            if (TextUtils.isEmpty(email)) {
                return;
            }
            StringBuilder subject = new StringBuilder("Feedback");
            StringBuilder body = new StringBuilder("\n\n\n\n\n");
            // If the package lookup fails, the subject stays "Feedback" and the body has no app
            // name or version line, but the rest of the message is still built.
            try {
                PackageInfo packageInfo = requireContext().getPackageManager().
                        getPackageInfo(requireContext().getPackageName(), 0);
                subject.append(" to ");
                String appName = getString(packageInfo.applicationInfo.labelRes);
                subject.append(appName)
                        .append(" v").append(packageInfo.versionName);
                body.append(appName)
                        .append(" v").append(packageInfo.versionName).append("\n\n");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            ActivityManager activityManager = (ActivityManager) requireContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(info);
            String timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
            body.append("Package Name: ").append(requireContext().getPackageName())
                    .append("\nModel: ").append(Build.MODEL)
                    .append("\nOS: Android ").append(Build.VERSION.RELEASE)
                    .append("\nCPU: ").append(Build.HARDWARE).append(", ").append(Arrays.toString(Build.SUPPORTED_ABIS))
                    .append("\nScreen Size: ").append(metrics.widthPixels).append("×").append(metrics.heightPixels)
                    .append("\nScreen Density: ").append(metrics.densityDpi)
                    .append("\nTotal Memory: ").append(info.totalMem / 1024 / 1024).append("M")
                    .append("\nFree Memory: ").append(info.availMem / 1024 / 1024).append("M")
                    .append("\n").append(timeZone);
            // ACTION_SENDTO with a "mailto:" URI limits the chooser to e-mail apps, and the
            // recipient goes in through EXTRA_EMAIL.
            final Intent feedbackIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, subject.toString());
            feedbackIntent.putExtra(Intent.EXTRA_TEXT, body.toString());
            startActivity(Intent.createChooser(feedbackIntent, "Choose Email Client..."));
        } else if (id == R.id.close_image_view) {
            dismissAllowingStateLoss();
        } else if (id == R.id.rate_gift_bg_view || id == R.id.gift_install_button) {
            if (selectedGift != null) {
                // The gift's package name is followed by a URL-encoded referrer parameter that
                // includes the SDK's referrer tag.
                MarketUtils.openStoreLink(requireActivity(), selectedGift.packageName
                        + "&referrer=utm_source%3Dexamplesoft_exit_rate_ad_"
                        + PromotionSdk.getReferrerTag() + "%26utm_medium%3Dclick_download");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "gift_name" stays null, which makes onViewCreated hide the gift card and
            // the feedback button.
            giftName = bundle.getString("gift_name", null);
            email = bundle.getString("email");
        }
        // The style has to be set here, before the dialog is created, for it to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Promotion_Dialog_Rate);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.getDialog() != null) {
            // Touching outside the dialog does not dismiss it, so the close and rate buttons are
            // the intended ways out.
            this.getDialog().setCanceledOnTouchOutside(false);
        }
        return inflater.inflate(R.layout.promotion_layout_dialog_rate, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onViewCreated; the null check covers a fragment whose view
        // was never created.
        if (animationView != null) {
            animationView.removeAnimatorListener(animationListener);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        starGroup = view.findViewById(R.id.star_group);
        starImageView = view.findViewById(R.id.star_image_view);
        AppCompatImageView oneStarImageView = view.findViewById(R.id.one_star_image_view);
        AppCompatImageView twoStarImageView = view.findViewById(R.id.two_star_image_view);
        AppCompatImageView threeStarImageView = view.findViewById(R.id.three_star_image_view);
        AppCompatImageView fourStarImageView = view.findViewById(R.id.four_star_image_view);
        AppCompatImageView fiveStarImageView = view.findViewById(R.id.five_star_image_view);
        AppCompatImageView closeImageView = view.findViewById(R.id.close_image_view);
        animationView = view.findViewById(R.id.animation_view);
        feedbackButton = view.findViewById(R.id.feedback_button);
        rateButtonLayout = view.findViewById(R.id.rate_button_layout);
        rateTextView = view.findViewById(R.id.rate_text_view);
        giftContainerLayout = view.findViewById(R.id.gift_container_layout);
        contentLayout = view.findViewById(R.id.rate_content_layout);
        // The default shared preferences are where the rate button records "APP_RATE".
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // The rate button stays disabled until a star tap enables it.
        rateButtonLayout.setEnabled(false);
        // The order of this list defines the rating index used by onClick and the keys of
        // starDrawables.
        starViews = new ArrayList<>(Arrays.asList(oneStarImageView, twoStarImageView, threeStarImageView,
                fourStarImageView, fiveStarImageView));
        // Keys 0 to 4 match the star list indexes.
        starDrawables = new SparseIntArray();
        starDrawables.put(0, R.drawable.ic_rating_1_star);
        starDrawables.put(1, R.drawable.ic_rating_2_star);
        starDrawables.put(2, R.drawable.ic_rating_3_star);
        starDrawables.put(3, R.drawable.ic_rating_4_star);
        starDrawables.put(4, R.drawable.ic_rating_5_star);

        animationView.addAnimatorListener(animationListener);
        List<GiftItem> gifts = PromotionSdk.giftList;
        // With no gifts or no gift name, the gift card and the feedback button are hidden and
        // selectedGift stays null.
        if (gifts == null || gifts.isEmpty() || giftName == null) {
            feedbackButton.setVisibility(View.GONE);
            giftContainerLayout.setVisibility(View.GONE);
        } else {
            AppCompatImageView giftIconImageView =
                    giftContainerLayout.findViewById(R.id.gift_icon_image_view);
            MarqueeTextView giftTitleTextView =
                    giftContainerLayout.findViewById(R.id.gift_title_text_view);
            MarqueeTextView giftDescTextView =
                    giftContainerLayout.findViewById(R.id.gift_desc_text_view);
            MarqueeButton giftInstallButton =
                    giftContainerLayout.findViewById(R.id.gift_install_button);
            // Picks the first gift whose package name equals the requested name, and falls back to
            // the first gift in the list when none matches.
            for (GiftItem gift : gifts) {
                if (TextUtils.equals(gift.packageName, giftName)) {
                    selectedGift = gift;
                    break;
                }
            }
            if (selectedGift == null) {
                selectedGift = gifts.get(0);
            }
            HashMap styleConfig = GiftConfig.c(requireContext());
            GiftConfig.i(giftTitleTextView, styleConfig, selectedGift.title, selectedGift.title);
            HashMap descConfig = GiftConfig.b(requireContext());
            GiftConfig.g(giftDescTextView, descConfig, selectedGift.description, selectedGift.shortDescription);
            // A bitmap returned right away is shown at once; on null the image view is left as it
            // is here, and it is also handed to the callback.
            Bitmap bitmap = new GiftIconLoader(5).loadIcon(PromotionSdk.iconCacheDir, selectedGift,
                    new IconLoadedCallback(giftIconImageView, 9));
            if (bitmap != null) {
                giftIconImageView.setImageBitmap(bitmap);
            }
            // Gift click listeners are only attached in this branch, so gift taps can only reach
            // onClick when a gift was chosen.
            giftContainerLayout.findViewById(R.id.rate_gift_bg_view).setOnClickListener(this);
            giftInstallButton.setOnClickListener(this);
        }
        // Every star, the close view, the rate button and the feedback button share onClick, which
        // tells them apart by view id.
        for (View item : (ArrayList<View>) starViews) {
            item.setOnClickListener(this);
        }
        closeImageView.setOnClickListener(this);
        rateButtonLayout.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
    }
}
