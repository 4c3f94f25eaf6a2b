/*
 * Shows a full-screen splash that asks the consent SDK for the user's ad consent and then either
 * shows the app-open ad cached in the application's AppOpenAdManager or closes itself. onCreate
 * sets up an edge-to-edge window, creates a countdown of getTimeoutMillis() and sends the consent
 * request, then starts the countdown; whichever finishes first decides the path. An accepted
 * consent answer cancels the countdown and calls showAppOpenAd, which takes the cached ad, shows
 * it for up to 4900 ms, then finishes and asks the manager to load the next ad. Subclasses supply
 * the timeout and the frame's background color.
 */
package net.fenvaro.android.xmlparser.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdPresentationCallback;
import com.google.android.gms.ads.appopen.AppOpenAdView;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fenvaro.android.xmlparser.AppUtils;
import net.fenvaro.android.xmlparser.ads.AdTestDeviceHelper;
import net.fenvaro.android.xmlparser.ads.AppOpenAdManager;
import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.promotionsdk.R;

public abstract class AbsAdPrefetcherActivity extends AppCompatActivity {


    /**
     * Created in onCreate and reused for each ad shown; onDestroy drops it together with
     * presentationCallback.
     */
    private AppOpenAdView appOpenAdView;
    private AppOpenAdPresentationCallback presentationCallback;

    /**
     * Bound in onCreate; showAppOpenAd looks it up again if it is still null.
     */
    FrameLayout adFrame;
    /**
     * Set once a consent answer is accepted, so the countdown's onFinish no longer finishes the
     * screen.
     */
    private AtomicBoolean consentLoaded;

    /**
     * Set when the timer runs out or the screen is destroyed; a consent answer arriving after that
     * is ignored, so the screen does not both finish and show an ad.
     */
    private AtomicBoolean timedOut;
    private CountDownTimer timer;

    /**
     * Passes consentStatus to loadAd on every path, so the next cached ad matches the answer just
     * received. With no usable ad, or when AppUtils reports the user ad-free or ads hidden, it
     * hides the frame, starts loading a fresh ad and finishes after getTimeoutMillis().
     */
    private void showAppOpenAd(final ConsentStatus consentStatus) {
        AppOpenAdManager adManager = AbstractApplication.getAppOpenAdManager();
        // a loaded ad is only shown within four hours of loading
        boolean adAvailable = adManager.appOpenAd != null
                && new Date().getTime() - adManager.loadTime < 14400000L;
        if (adAvailable
                && !AppUtils.isAdFree(AbsAdPrefetcherActivity.this)&&!AppUtils.isAdHidden(AbsAdPrefetcherActivity.this)
                ) {
            // Until the ad draws, the frame shows the subclass background color.
            if (adFrame == null) {
                adFrame = findViewById(R.id.ad_frame);
                adFrame.setBackgroundColor(getBackgroundColor());
            }
            adFrame.setVisibility(View.VISIBLE);
            // Closing the ad and the delayed runnable below both finish and reload; the
            // isFinishing check keeps the second of them from doing it again.
            presentationCallback = new AppOpenAdPresentationCallback() {
                @Override
                public void onAppOpenAdClosed() {
                    if (!isFinishing()) {
                        adFrame.setBackgroundColor(Color.TRANSPARENT);
                        finish();
                        AppOpenAdManager manager = AbstractApplication.getAppOpenAdManager();
                        Context context = getApplicationContext();
                        ((AbstractApplication) getApplication()).getAppOpenAdUnitId();
                        manager.loadAd(context, consentStatus);
                    }
                }
            };
            // the ad is taken from the manager so that it is shown only once
            AppOpenAdManager manager = AbstractApplication.getAppOpenAdManager();
            AppOpenAd appOpenAd = manager.appOpenAd;
            manager.appOpenAd = null;
            appOpenAdView.setAppOpenAd(appOpenAd);
            appOpenAdView.setAppOpenAdPresentationCallback(presentationCallback);
            // The frame is cleared first, and the view is pinned to the top at full width and
            // wrapped height.
            adFrame.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP;
            adFrame.addView(appOpenAdView, layoutParams);

            // Even if the user never closes the ad, the screen ends 4900 ms after the ad is
            // attached.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        adFrame.setBackgroundColor(Color.TRANSPARENT);
                        finish();
                        AppOpenAdManager manager = AbstractApplication.getAppOpenAdManager();
                        Context context = getApplicationContext();
                        ((AbstractApplication) getApplication()).getAppOpenAdUnitId();
                        manager.loadAd(context, consentStatus);
                    }
                }
            }, 4900L
            );
            // Returning here keeps the no-ad fallback below from also running.
            return;
        }
        // Fallback when no ad is shown: the frame is hidden and an ad is loaded for the next
        // launch.
        adFrame.setVisibility(View.GONE);
        AppOpenAdManager manager = AbstractApplication.getAppOpenAdManager();
        Context context = getApplicationContext();
        ((AbstractApplication) getApplication()).getAppOpenAdUnitId();
        manager.loadAd(context, consentStatus);
        // The screen stays up for another getTimeoutMillis(), e.g. 3000 ms if a subclass returns
        // 3000, before it finishes.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                finish();
                                                            }
                                                        }
                , getTimeoutMillis()
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the content is drawn behind transparent, hidden system bars in sticky
        // immersive mode, and from API 28 it also extends into short-edge display cutouts; API 19
        // and 20 get only a translucent navigation bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            w.setNavigationBarColor(Color.TRANSPARENT);
            w.setStatusBarColor(Color.TRANSPARENT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //Android P
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){ //API19
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // The window flags above are applied before the content view is set.
        setContentView(R.layout.activity_ad_prefetcher);
        ActionBar actionBar=getSupportActionBar();
        if(actionBar!=null)
            actionBar.hide();

        consentLoaded = new AtomicBoolean(false);
        timedOut = new AtomicBoolean(false);
        adFrame = findViewById(R.id.ad_frame);
        appOpenAdView=new AppOpenAdView(this);
        adFrame.setBackgroundColor(getBackgroundColor());

        // Ticks every 50 ms, but only onFinish acts: after getTimeoutMillis() it marks the screen
        // timed out and finishes it unless a consent answer has already been accepted.
        timer = new CountDownTimer(getTimeoutMillis(), 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                //Nothing to do
            }

            @Override
            public void onFinish() {
                timedOut.set(true);
                if (!consentLoaded.get()) {
                    finish();
                }
                else {
                    timer.cancel();
                }
            }
        };

        // The timer is created before the consent request because the listener cancels it.
        AbstractApplication applicationContext = (AbstractApplication) AbstractApplication.getApplication();
        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        // A null debug geography from the application falls back to DEBUG_GEOGRAPHY_DISABLED.
        consentInformation.setDebugGeography(applicationContext.getDebugGeography() == null ?
                DebugGeography.DEBUG_GEOGRAPHY_DISABLED : applicationContext.getDebugGeography());
        AdTestDeviceHelper.getInstance();
        // The id returned by AdTestDeviceHelper for this device is registered with the consent SDK
        // as a test device.
        consentInformation.addTestDevice(AdTestDeviceHelper.getDeviceId(getApplicationContext()));

        consentInformation.requestConsentInfoUpdate(((AbstractApplication)getApplication()).getPublisherIds(), new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // The timer or onDestroy has already ended the screen, so a late answer does
                // nothing.
                if (timedOut.get()) {
                    return;
                }
                // Cancelling the countdown here keeps it from finishing the screen while the ad is
                // on screen.
                consentLoaded.set(true);
                timer.cancel();
                if (consentInformation.c()) {
                    // Statuses are matched by their enum names, ignoring case; any status other
                    // than these two, such as UNKNOWN, shows no ad and finishes after
                    // getTimeoutMillis().
                    if (ConsentStatus.PERSONALIZED.toString().equalsIgnoreCase(consentStatus.toString())) {
                        showAppOpenAd(ConsentStatus.PERSONALIZED);
                    }
                    else if (ConsentStatus.NON_PERSONALIZED.toString().equalsIgnoreCase(consentStatus.toString())) {
                        showAppOpenAd(ConsentStatus.NON_PERSONALIZED);
                    }
                    else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                finish();
                                                                            }
                                                                        }
                                , getTimeoutMillis()
                        );
                    }
                }
                else {
                    // Otherwise an ad is shown as personalized, whatever status was received.
                    showAppOpenAd(ConsentStatus.PERSONALIZED);
                }
            }

            @Override
            public void a() {
                finish();
            }
        }
        );
        // The countdown is started only after the consent request has been sent.
        timer.start();
    }

    /**
     * Clears the frame and drops the ad view and callback. Setting timedOut makes a consent answer
     * that arrives after destruction return early, and the timer is cancelled and nulled so it
     * cannot fire later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adFrame != null) {
            adFrame.removeAllViews();
        }
        appOpenAdView = null;
        presentationCallback = null;
        timedOut.set(true);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Milliseconds used both for the consent countdown and for the delay before finishing when no
     * ad is shown.
     */
    public abstract long getTimeoutMillis();
    /**
     * Color of the ad frame while it waits for the ad; it is set to transparent just before the
     * screen finishes.
     */
    public abstract int getBackgroundColor();
}
