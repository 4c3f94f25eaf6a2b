/*
 * Drives a splash screen whose look and mode come from the SplashParams that the subclass returns
 * from getSplashParams, read once at the start of onCreate. splashType is taken from
 * splashParams.backgroundColor. A value of 0 gives a fullscreen layout with a 2.5 s fade-in, and
 * any other value gives a centered wrap-content dialog whose content starts hidden. Both modes
 * call PromotionHelper.checkAgreement with this activity as the AgreementCallback.
 * onAgreementChanged stores the answer in agreed and then shows the start controls, reveals the
 * dialog content, or enters the app. In fullscreen mode the fade's end handler reads agreed again
 * to choose between waiting for the start button and entering the app.
 */
package net.fenvaro.android.xmlparser.splash;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.PromotionHelper;
import net.fenvaro.android.xmlparser.dialog.AgreementCallback;
import net.fenvaro.promotionsdk.R;

/**
 * AbstractSplashActivity
 *   - Support launch modes - Theme[Fullscreen, Dialog]
 */

public abstract class AbstractSplashActivity extends AppCompatActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, AgreementCallback {
    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;

    private ImageView topImage;
    private ImageView appNameImage;
    private LinearLayout privacyLayout;
    private AppCompatCheckBox privacyCheckBox;
    private TextView agreeText;
    private TextView privacyPolicyText;
    private Button startButton;

    /**
     * 0 selects the fullscreen layout and every other value selects the dialog layout; set once in
     * onCreate and branched on again in onAgreementChanged.
     */
    private int splashType;
    /**
     * Last result passed to onAgreementChanged; it stays false until that callback runs, so a fade
     * that ends before any answer goes straight to enterApp.
     */
    private boolean agreed;
    private SplashParams splashParams;
    /**
     * Checkbox tint specs: index 0 matches unchecked and index 1 matches enabled; ColorStateList
     * takes the first spec that matches, so a checked, enabled box gets the second color.
     */
    private int[][] stateList = new int[2][];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // SplashParams
        splashParams = getSplashParams();
        // The type has to be known before super.onCreate, because the theme or window size chosen
        // next depends on it.
        splashType = splashParams.backgroundColor;

        // setTheme must run before super.onCreate and setContentView so the theme applies to this
        // window and the views inflated into it.
        if (splashType == 0) {
            setTheme(R.style.system_splash);
        } else {
            // Dialog mode: the window shrinks to its content and is centered on screen.
            getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
        }

        super.onCreate(savedInstanceState);

        int layoutId = splashType == 0 ? R.layout.layout_splash_fullscreen : R.layout.layout_splash_dialog;
        setContentView(layoutId);

        if (splashType == 0) {
            // StatusBar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Content is laid out behind the navigation bar, and the bar gets a drawn
                // background with a fixed color instead of the translucent flag; KitKat devices
                // use the translucent flag below instead.
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setNavigationBarColor(0x4d212121);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }

        appNameImage = findViewById(R.id.iv_app_name);
        privacyCheckBox = findViewById(R.id.cb_privacy);
        agreeText = findViewById(R.id.tv_privacy);
        privacyPolicyText = findViewById(R.id.tv_privacy_policy);
        startButton = findViewById(R.id.btn_start);

        appNameImage.setVisibility(splashParams.showTitle ? View.VISIBLE : View.GONE);
        appNameImage.setImageResource(splashParams.titleTextColor);

        startButton.setBackgroundResource(splashParams.buttonTextColor);
        startButton.setTextColor(splashParams.buttonCornerRadius);

        agreeText.setTextColor(splashParams.animationType);
        // -1 means use the default privacy text color resource; any other value is used directly
        // as the color.
        privacyPolicyText.setTextColor(splashParams.fadeOutDuration == -1
                ? ContextCompat.getColor(this, R.color.splashPrivacyTextColor)
                : splashParams.fadeOutDuration);
        stateList[0] = new int[]{-android.R.attr.state_checked};
        stateList[1] = new int[]{android.R.attr.state_enabled};
        // Custom colors apply only when neither value is -1; with fadeInDuration = A and
        // displayDuration = B the box is tinted A while unchecked and B once checked, and if
        // either is -1 both fall back to the resource colors.
        int[] colors = splashParams.displayDuration == -1 || splashParams.fadeInDuration == -1
                ? new int[]{ContextCompat.getColor(this, R.color.splashCheckBoxUnCheckColor), ContextCompat.getColor(this, R.color.splashCheckBoxCheckColor)}
                : new int[]{splashParams.fadeInDuration, splashParams.displayDuration};
        ColorStateList colorStateList = new ColorStateList(stateList, colors);
        // The start button follows the checkbox's initial state, so it starts disabled unless the
        // box is already checked.
        startButton.setEnabled(privacyCheckBox.isChecked());
        CompoundButtonCompat.setButtonTintList(privacyCheckBox, colorStateList);

        if (splashType == 0) {
            rootLayout = findViewById(R.id.rl_content_layout);
            topImage = findViewById(R.id.iv_splash_top);
            privacyLayout = findViewById(R.id.ll_privacy);

            rootLayout.setBackgroundResource(splashParams.buttonBackgroundColor);
            topImage.setVisibility(splashParams.fullscreen ? View.VISIBLE : View.GONE);
            topImage.setBackgroundResource(splashParams.logoResId);

            // Fullscreen mode: a linear 0→1 alpha over 2500 ms fades in the top image and the app
            // name, and its listener orders the agreement check before the decision to enter the
            // app.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(2500);
            alphaAnimation.setInterpolator(new LinearInterpolator());
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Controls stay hidden while the fade runs; the agreement check starts here so
                    // its callback can reveal them, or the end handler can act on the stored
                    // result.
                    startButton.setVisibility(View.INVISIBLE);
                    privacyLayout.setVisibility(View.INVISIBLE);
                    PromotionHelper.checkAgreement(AbstractSplashActivity.this, AbstractSplashActivity.this);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The activity stays on the splash only when the user agreed and privacy still
                    // has to be shown; the visibility test stops the slide-in from restarting if
                    // onAgreementChanged already showed the controls.
                    if (agreed && PromotionHelper.needShowPrivacy(AbstractSplashActivity.this)) {
                        if (startButton.getVisibility() != View.VISIBLE
                                && privacyLayout.getVisibility() != View.VISIBLE) {
                            showStartControls();
                        }
                        return;
                    }

                    // 启动app
                    PromotionHelper.enterApp(AbstractSplashActivity.this, splashParams.autoDismiss);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // One animation instance is started on both views so they fade in together.
            topImage.startAnimation(alphaAnimation);
            appNameImage.startAnimation(alphaAnimation);
        } else {
            contentLayout = findViewById(R.id.ll_content_layout);

            contentLayout.setBackgroundResource(splashParams.buttonBackgroundColor);

            // The dialog content stays hidden until onAgreementChanged reports agreement; a
            // refusal enters the app without ever showing it.
            contentLayout.setVisibility(View.GONE);

            PromotionHelper.checkAgreement(this, this);
        }

        agreeText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        startButton.setOnClickListener(this);
        privacyCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * Tapping the agree text toggles the checkbox as if the box itself had been tapped. The policy
     * text opens PrivacyActivity with the policy address in the privacy_url extra, and any failure
     * is printed and swallowed so the splash stays usable. The start button enters the app and
     * then records agreement.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_privacy) {
            privacyCheckBox.toggle();
        } else if (v.getId() == R.id.tv_privacy_policy) {
            try {
                Intent intent = new Intent(this, PrivacyActivity.class);
                intent.putExtra("privacy_url", "http://privacypolicy.example" +
                        "/protocol/privacy.txt");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btn_start) {
            // Start the App.
            PromotionHelper.enterApp(AbstractSplashActivity.this, splashParams.autoDismiss);
            // Agreement is recorded only when start is pressed, not when the checkbox alone
            // changes.
            PromotionHelper.setPrivacyAgreed(this);
        }
    }

    /**
     * Back never reaches super, so the default back handling does not run; a.a is called with this
     * activity only when privacy still has to be shown and the agreement result was true.
     */
    @Override
    public void onBackPressed() {
        if (PromotionHelper.needShowPrivacy(this)) {
            if (agreed) {
                androidx.core.app.a.a(this);
            }
        }
    }

    /**
     * Shows the start button and privacy row with a slide-in at most once, doing nothing if either
     * is already visible or if PromotionHelper says privacy need not be shown; one loaded
     * animation drives both views.
     */
    private void showStartControls() {
        if (!(startButton.getVisibility() == View.VISIBLE || privacyLayout.getVisibility() == View.VISIBLE)) {
            if (PromotionHelper.needShowPrivacy(this)) {
                startButton.setVisibility(View.VISIBLE);
                privacyLayout.setVisibility(View.VISIBLE);

                Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_translate);
                startButton.startAnimation(translateAnimation);
                privacyLayout.startAnimation(translateAnimation);
            }
        }
    }

    /**
     * Outcomes: agreed in fullscreen shows the start controls; agreed in dialog mode reveals the
     * content; refused in dialog mode enters the app at once; refused in fullscreen does nothing
     * here and leaves entry to the fade's end.
     */
    @Override
    public void onAgreementChanged(boolean result) {
        // The fade end handler reads this result too, so it is kept for it.
        agreed = result;
        if (agreed && splashType == 0) {
            showStartControls();
        } else if (agreed) {
            contentLayout.setVisibility(View.VISIBLE);
        } else if (splashType != 0) {
            PromotionHelper.enterApp(this, splashParams.autoDismiss);
        }
    }

    /**
     * Called once, at the very start of onCreate before super.onCreate and setContentView, so the
     * implementation cannot rely on this activity's views.
     */
    protected abstract SplashParams getSplashParams();
}
