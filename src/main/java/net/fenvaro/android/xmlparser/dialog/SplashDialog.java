/*
 * Shows a splash screen, full-screen for type 0 or as a plain dialog otherwise, that can ask the
 * user to accept a privacy policy before going on. For type 0, two signals race: a timer (a
 * 2.5-second post, or the end of a fade-in when auto-dismiss is on) and onAgreementChanged, the
 * callback registered through PromotionHelper.checkAgreementState. The flags adReady,
 * timerFinished, agreed and startClicked are shared by these paths. They decide whether the start
 * button and consent checkbox appear or the splash simply ends. dismiss closes the dialog only
 * under set conditions and finishes the host activity when consent was not given.
 */
package net.fenvaro.android.xmlparser.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.PreferenceUtils;
import net.fenvaro.android.xmlparser.PromotionHelper;
import net.fenvaro.promotionsdk.R;

public class SplashDialog extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, AgreementCallback {
    public static final String TAG = "SplashDialog";

    // 显示类型
    private int dialogType;
    // 只显示一次
    private boolean onlyShowFirstTime;
    // 是否显示Top背景
    private boolean topBgVisible;
    // 是否显示AppNameIcon
    private boolean appNameIconVisible;
    // 状态栏是否透明
    private boolean transparentStatusBar;
    // 开屏页面是否自动退出
    private boolean autoDismiss;
    // 开屏Dialog监听器回调
    private SplashListener listener;

    private ImageView splashTopImage;
    private ImageView launcherImage;
    private ImageView appNameImage;
    private LinearLayout privacyLayout;

    private AppCompatCheckBox privacyCheckBox;
    private TextView privacyText;
    private TextView privacyPolicyText;
    private Button startButton;

    /**
     * Rows for the checkbox ColorStateList. The first matches any state lacking checked, and the
     * second matches any enabled state. The first matching row wins, so an unchecked box takes the
     * uncheck color and an enabled checked one takes the check color.
     */
    private int[][] checkBoxStates = new int[2][];

    // 是否已经同意隐私政策
    private boolean agreed;
    /**
     * Starts true so a timer that ends before onAgreementChanged arrives does nothing. The
     * callback sets it false when the splash should just end.
     */
    private boolean adReady = true;
    private boolean timerFinished;
    private boolean startClicked;
    private boolean alphaEnabled = true;

    /**
     * Presets type 0, full screen with a transparent status bar and no auto-dismiss.
     * is_enable_alpha is not set, so onCreate falls back to true.
     */
    public static SplashDialog createInstance() {
        SplashDialog splashDialog = new SplashDialog();
        Bundle args = new Bundle();
        args.putInt("dialog_type", 0);
        args.putBoolean("is_only_show_first_time", false);
        args.putBoolean("top_bg_visibility", true);
        args.putBoolean("app_name_icon_visibility", true);
        args.putBoolean("is_transparent_status_bar", true);
        args.putBoolean("is_auto_dismiss", false);
        splashDialog.setArguments(args);
        return splashDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two defaults here differ from createInstance: a missing key turns transparency off and
        // auto-dismiss on. With no arguments at all, the fields keep their field defaults, which
        // means type 0 without auto-dismiss.
        if (getArguments() != null) {
            dialogType = getArguments().getInt("dialog_type", 0);
            onlyShowFirstTime = getArguments().getBoolean("is_only_show_first_time", false);
            topBgVisible = getArguments().getBoolean("top_bg_visibility", true);
            appNameIconVisible = getArguments().getBoolean("app_name_icon_visibility", true);
            transparentStatusBar = getArguments().getBoolean("is_transparent_status_bar", false);
            autoDismiss = getArguments().getBoolean("is_auto_dismiss", true);
            alphaEnabled = getArguments().getBoolean("is_enable_alpha", true);
        }

        // Only the full-screen type gets a style, and auto-dismiss picks which theme.
        if (dialogType == 0) {
            if (autoDismiss) {
                setStyle(STYLE_NORMAL, R.style.system_dialog_FullScreen);
            } else {
                setStyle(STYLE_NORMAL, R.style.system_dialog_FullScreen2);
            }
        }

        checkBoxStates[0] = new int[]{-android.R.attr.state_checked};
        checkBoxStates[1] = new int[]{android.R.attr.state_enabled};
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view;
        if (dialogType == 0) {
            Window window = getDialog().getWindow();
            if (window != null) {
                if (transparentStatusBar) {
                    // 状态栏透明化
                    if (Build.VERSION.SDK_INT >= 21) {//5.0及以上
                        View decorView = window.getDecorView();
                        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                        decorView.setSystemUiVisibility(option);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.TRANSPARENT);
                    } else {
                        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                } else {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
            view = inflater.inflate(R.layout.layout_splash_fullscreen, container, false);
        } else {
            view = inflater.inflate(R.layout.layout_splash_dialog, container, false);
        }
        return view;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Outside taps can't close the splash; back is routed through onKey.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(this);

        ColorStateList colorStateList = new ColorStateList(checkBoxStates, new int[]{
                ContextCompat.getColor(getActivity(), R.color.splashCheckBoxUnCheckColor),
                ContextCompat.getColor(getActivity(), R.color.splashCheckBoxCheckColor),
        });

        appNameImage = view.findViewById(R.id.iv_app_name);
        privacyCheckBox = view.findViewById(R.id.cb_privacy);
        privacyText = view.findViewById(R.id.tv_privacy);
        privacyPolicyText = view.findViewById(R.id.tv_privacy_policy);
        startButton = view.findViewById(R.id.btn_start);

        // Start is enabled only while the checkbox is checked, here and in onCheckedChanged.
        startButton.setEnabled(privacyCheckBox.isChecked());
        CompoundButtonCompat.setButtonTintList(privacyCheckBox, colorStateList);

        appNameImage.setVisibility(appNameIconVisible ? View.VISIBLE : View.GONE);
        privacyText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        startButton.setOnClickListener(this);
        privacyCheckBox.setOnCheckedChangeListener(this);

        if (dialogType == 0) {

            // These views are looked up only for the full-screen layout and stay null for other
            // types.
            splashTopImage = view.findViewById(R.id.iv_splash_top);
            launcherImage = view.findViewById(R.id.iv_launcher);
            privacyLayout = view.findViewById(R.id.ll_privacy);

            splashTopImage.setVisibility(topBgVisible ? View.VISIBLE : View.GONE);

            // Without auto-dismiss, the consent controls stay hidden until onAgreementChanged
            // shows them, and a fixed 2.5-second timer takes the place of the fade.
            if (!autoDismiss) {
                startButton.setVisibility(View.INVISIBLE);
                privacyLayout.setVisibility(View.INVISIBLE);
                PromotionHelper.checkAgreementState(getActivity(), this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timerFinished = true;
                        // Proceeds only if the agreement callback already came back not ready.
                        // Otherwise the callback decides when it arrives, because timerFinished is
                        // now set.
                        if (!adReady) {
                            agreed = true;
                            if (!autoDismiss) {
                                markFirstTimeShown();
                            } else {
                                dismiss();
                            }
                        }
                    }
                }, 2500);

            } else {
                // With alpha off, the animation runs from 1 to 1, so nothing visibly fades and it
                // acts as a 3-second timer.
                AlphaAnimation alphaAnimation = new AlphaAnimation(alphaEnabled ? 0.0f : 1.0f, 1.0f);
                alphaAnimation.setDuration(alphaEnabled ? 2500 : 3000);
                alphaAnimation.setInterpolator(new LinearInterpolator());
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        startButton.setVisibility(View.INVISIBLE);
                        privacyLayout.setVisibility(View.INVISIBLE);
                        // Requested at fade start so the answer can arrive while the fade runs.
                        PromotionHelper.checkAgreementState(getActivity(), SplashDialog.this);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        timerFinished = true;
                        if (!adReady) {
                            agreed = true;
                            if (!autoDismiss) {
                                markFirstTimeShown();
                            } else {
                                dismiss();
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                splashTopImage.startAnimation(alphaAnimation);
                launcherImage.startAnimation(alphaAnimation);
                appNameImage.startAnimation(alphaAnimation);
            }

        }
    }

    /**
     * Records consent only when agreed is set and a listener exists. It sets the static
     * privacyAgreed flag and stores onlyShowFirstTime under the is_only_show_first_time key.
     */
    private void markFirstTimeShown() {
        if (agreed && listener != null) {
            PromotionHelper.privacyAgreed = true;
            if (getActivity() != null) {
                PreferenceUtils.putBoolean(getActivity(), "is_only_show_first_time", onlyShowFirstTime);
            }
        }
    }

    /**
     * The listener hears every result first. Example: ready comes back true at 1 s, no privacy
     * consent is required, and the 2.5 s timer hasn't ended. The else branch sets adReady false,
     * and at 2.5 s the timer sees it, sets agreed and ends the splash. If ready and consent is
     * required, the start button and checkbox slide in, and the user must check the box and tap
     * start.
     */
    @Override
    public final void onAgreementChanged(boolean ready) {
        if (listener != null) {
            listener.onStateChanged(ready);
        }
        adReady = ready;
        if (adReady && PromotionHelper.isPrivacyRequired(getActivity())) {
            startButton.setVisibility(View.VISIBLE);
            privacyLayout.setVisibility(View.VISIBLE);
            Animation translateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_translate);
            startButton.startAnimation(translateAnimation);
            privacyLayout.startAnimation(translateAnimation);
        } else {
            // If the timer already ended, consent is taken as given and the splash closes at once
            // under auto-dismiss. Without auto-dismiss, markFirstTimeShown is not called from
            // here.
            if (timerFinished) {
                agreed = true;
                if (autoDismiss) {
                    dismiss();
                }
            } else {
                adReady = false;
            }
        }
    }

    @Override
    public void dismiss() {
        try {
            // The dialog actually closes only under auto-dismiss, after a start click, or when no
            // privacy consent is required. The consent record and the host-activity check below
            // run in every case.
            if (autoDismiss || startClicked || !PromotionHelper.isPrivacyRequired(getActivity())) {
                super.dismissAllowingStateLoss();
            }
            markFirstTimeShown();
            // Leaving without consent, for example through back, closes the host activity. Any
            // exception is printed and swallowed.
            if (!agreed) {
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the label toggles the box, which in turn reaches onCheckedChanged.
        if (v.getId() == R.id.tv_privacy) {
            privacyCheckBox.toggle();
        } else if (v.getId() == R.id.tv_privacy_policy) {
            try {
                Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                intent.putExtra("privacy_url", "http://privacypolicy.example/protocol/privacy.txt");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btn_start) {
            // The helper is told of every tap, checked or not.
            PromotionHelper.onStartButtonClicked(getActivity());
            // Nothing more happens while the box is unchecked. Without a listener only agreed is
            // set, so the splash stays open.
            if (privacyCheckBox.isChecked()) {
                agreed = true;
                if (listener != null) {
                    startClicked = true;
                    listener.onStartClick();
                    if (!autoDismiss) {
                        markFirstTimeShown();
                    } else {
                        dismiss();
                    }
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cb_privacy) {
            startButton.setEnabled(isChecked);
            startButton.setTextColor(ContextCompat.getColor(getActivity(), isChecked ? R.color.splashButtonTextColor : R.color.splashButtonDisableTextColor));
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back counts as refusing consent, so dismiss finishes the host activity; returning
            // true consumes the key.
            agreed = false;
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Set this before the splash runs, because markFirstTimeShown and the start button path both
     * depend on a non-null listener.
     */
    public void setOnSplashDialogListener(SplashListener listener) {
        this.listener = listener;
    }
}
