/*
 * Intent-driven splash screen in which every look-and-feel setting comes from an extra with a
 * built-in default. splash_type picks a fullscreen layout with a 2.5 s fade-in (0, the default) or
 * a centered dialog (any other value). Both modes call PromotionHelper.checkAgreement with this
 * activity as the callback, and onAgreementChanged records the answer and reveals controls or
 * content. Each path that closes the activity sets RESULT_OK, finishes and turns off the
 * transition, and the fade end and the start button call enterApp first. onDestroy detaches and
 * cancels the animations so their handlers cannot act on a destroyed activity.
 */
package net.fenvaro.android.xmlparser.splash;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
 *   - 支持Theme的方式启动Activity
 *   - 启动动画
 */

public class SplashScreenActivity extends AppCompatActivity implements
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
     * 0 means fullscreen; onCreate treats every other value as dialog mode.
     */
    private int splashType;
    /**
     * Latest agreement result; it stays false until onAgreementChanged runs, so a fade that ends
     * first enters the app and finishes.
     */
    private boolean agreed;

    //动画
    private AlphaAnimation fadeAnimation;
    /**
     * Kept in a field, like fadeAnimation, so onDestroy can cancel it; it stays null until
     * showStartControls runs.
     */
    private Animation translateAnimation;
    //动画

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // splash type
        splashType = getIntent().getIntExtra("splash_type", 0);

        // setTheme must run before super.onCreate and setContentView for the theme to apply to
        // this window and its inflated views.
        if (splashType == 0) {
            setTheme(R.style.system_splash);
        } else {
            // Dialog mode: the window wraps its content and is centered.
            getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
        }

        super.onCreate(savedInstanceState);

        int layoutId = splashType == 0 ? R.layout.layout_splash_fullscreen : R.layout.layout_splash_dialog;
        setContentView(layoutId);

        if (splashType == 0) {
            // StatusBar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The layout extends behind the navigation bar, which gets a drawn background with
                // a fixed color; KitKat devices use the translucent flag below instead.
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

        // Each extra falls back to a default when absent; for example, with no
        // splash_app_name_visibility the name stays visible.
        appNameImage.setVisibility(getIntent().getBooleanExtra("splash_app_name_visibility", true)
                ? View.VISIBLE : View.GONE);
        appNameImage.setImageResource(getIntent().getIntExtra("splash_app_name_resource", R.drawable.ic_app_name));

        startButton.setBackgroundResource(getIntent().getIntExtra("splash_button_bg_resource",
                R.drawable.drawable_splash_dialog_start_button));
        startButton.setTextColor(getIntent().getIntExtra("splash_button_text_color", Color.WHITE));

        agreeText.setTextColor(getIntent().getIntExtra("splash_agree_text_color", Color.WHITE));
        privacyPolicyText.setTextColor(getIntent().getIntExtra("splash_privacy_text_color",
                ContextCompat.getColor(this, R.color.splashPrivacyTextColor)));

        // ColorStateList uses the first spec that matches: an unchecked box matches index 0, and a
        // checked, enabled box skips it and matches index 1.
        int[][] stateList = new int[2][];
        stateList[0] = new int[]{-android.R.attr.state_checked};
        stateList[1] = new int[]{android.R.attr.state_enabled};
        // Callers must pass these keys exactly as written here; index 0 tints the unchecked box
        // and index 1 tints the checked one.
        int[] colors = new int[]{
                getIntent().getIntExtra("splash_check_bok_unchecked_color",
                        ContextCompat.getColor(this, R.color.splashCheckBoxUnCheckColor)),
                getIntent().getIntExtra("splash_check_box_checked_color",
                        ContextCompat.getColor(this, R.color.splashCheckBoxCheckColor))
        };
        ColorStateList colorStateList = new ColorStateList(stateList, colors);
        // The start button starts disabled unless the checkbox is already checked;
        // onCheckedChanged keeps it in step afterwards.
        startButton.setEnabled(privacyCheckBox.isChecked());
        CompoundButtonCompat.setButtonTintList(privacyCheckBox, colorStateList);

        if (splashType == 0) {
            rootLayout = findViewById(R.id.rl_content_layout);
            topImage = findViewById(R.id.iv_splash_top);
            privacyLayout = findViewById(R.id.ll_privacy);

            rootLayout.setBackgroundResource(getIntent().getIntExtra("splash_bg_resource",
                    R.drawable.drawable_splash_bg));
            topImage.setVisibility(getIntent().getBooleanExtra("splash_top_visibility", true) ? View.VISIBLE : View.GONE);
            topImage.setBackgroundResource(getIntent().getIntExtra("splash_top_resource", R.drawable.ic_splash_top));

            //动画
            fadeAnimation = new AlphaAnimation(0, 1);
            // This 2500 ms length sets how long the splash shows before the end handler decides
            // whether to wait or enter the app.
            fadeAnimation.setDuration(2500);
            fadeAnimation.setInterpolator(new LinearInterpolator());
            fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Controls are hidden during the fade, and the agreement check starts now so
                    // its callback can reveal them before or after the fade ends.
                    startButton.setVisibility(View.INVISIBLE);
                    privacyLayout.setVisibility(View.INVISIBLE);
                    PromotionHelper.checkAgreement(SplashScreenActivity.this, SplashScreenActivity.this);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The activity stays only when the user agreed and privacy still has to be
                    // shown; the visibility test avoids replaying the slide-in if
                    // onAgreementChanged already showed the controls.
                    if (agreed && PromotionHelper.needShowPrivacy(SplashScreenActivity.this)) {
                        // 用户同意隐私不进入应用
                        if (startButton.getVisibility() != View.VISIBLE
                                && privacyLayout.getVisibility() != View.VISIBLE) {
                            showStartControls();
                        }
                        return;
                    }

                    // 启动app启动，同时关闭Activity
                    PromotionHelper.enterApp(SplashScreenActivity.this, getIntent().getBooleanExtra("splash_show_first_time", false));
                    // RESULT_OK reports the finish to an activity that started this one for a
                    // result; the zero transition after finish removes the exit animation.
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // One shared instance fades both views in together, and it is also the instance
            // onDestroy cancels.
            topImage.startAnimation(fadeAnimation);
            appNameImage.startAnimation(fadeAnimation);
            //动画
        } else {
            contentLayout = findViewById(R.id.ll_content_layout);

            contentLayout.setBackgroundResource(getIntent().getIntExtra("splash_bg_resource", R.drawable.drawable_splash_bg));

            // The dialog body stays hidden until agreement arrives, so a refusal closes the dialog
            // without it ever appearing.
            contentLayout.setVisibility(View.GONE);

            PromotionHelper.checkAgreement(this, this);
        }

        agreeText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        startButton.setOnClickListener(this);
        privacyCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * The agree text toggles the checkbox, which also fires onCheckedChanged. The policy text
     * opens PrivacyActivity with the policy address in the privacy_url extra and prints and
     * swallows any failure. The start button enters the app, records agreement and closes the
     * splash.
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
            // Start the App again, end the Splash.
            PromotionHelper.enterApp(SplashScreenActivity.this, getIntent().getBooleanExtra("splash_show_first_time", false));
            // Agreement is stored only on this tap, after enterApp has been called.
            PromotionHelper.setPrivacyAgreed(this);
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(0, 0);
        }
    }


    /**
     * Keeps the start button enabled exactly while the box is checked and swaps its text color
     * between splash_button_text_color and splash_button_disable_text_color; both default to
     * white, so without those extras only the enabled state visibly changes.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cb_privacy) {
            startButton.setEnabled(isChecked);
            if (isChecked) {
                startButton.setTextColor(getIntent().getIntExtra("splash_button_text_color", Color.WHITE));
            } else {
                startButton.setTextColor(getIntent().getIntExtra("splash_button_disable_text_color", Color.WHITE));
            }
        }
    }

    /**
     * Back never reaches super, so the default back handling never runs; a.a is called with this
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

    // 取消动画
    @Override
    public void onDestroy() {
        // The listener is cleared before cancel because cancel can deliver the end callback, which
        // would otherwise call enterApp and finish on a destroyed activity.
        super.onDestroy();

        if (fadeAnimation != null) {
            fadeAnimation.setAnimationListener(null);
            fadeAnimation.cancel();
            fadeAnimation = null;
        }
        if (translateAnimation != null) {
            translateAnimation.cancel();
            translateAnimation = null;
        }
    }

    /**
     * Slides in the start button and privacy row at most once; it does nothing if either is
     * already visible or privacy need not be shown.
     */
    private void showStartControls() {
        if (!(startButton.getVisibility() == View.VISIBLE || privacyLayout.getVisibility() == View.VISIBLE)) {
            if (PromotionHelper.needShowPrivacy(SplashScreenActivity.this)) {
                startButton.setVisibility(View.VISIBLE);
                privacyLayout.setVisibility(View.VISIBLE);
                translateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_translate);
                startButton.startAnimation(translateAnimation);
                privacyLayout.startAnimation(translateAnimation);
            }
        }
    }

    /**
     * Final, so subclasses keep this table. Agreed in fullscreen shows the controls; refused with
     * type 1 finishes with RESULT_OK without entering the app; agreed with type 1 reveals the
     * content; refused in fullscreen does nothing and leaves the decision to the fade's end.
     */
    @Override
    public final void onAgreementChanged(boolean result) {
        agreed = result;
        if (agreed && splashType == 0) {
            showStartControls();
        } else if (!agreed && splashType == 1) {
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(0, 0);
        } else if (agreed && splashType == 1) {
            // show content layout
            if (contentLayout != null) {
                contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
