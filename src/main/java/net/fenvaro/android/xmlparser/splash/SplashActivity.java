/*
 * Shows a plain splash layout after ActivityUtils.prepare and lets the SplashListener given to
 * PromotionHelper.checkSplashAgreement decide when the activity closes. onSplashFinished closes it
 * at once. onAgreementResult schedules a close 2.5 s later unless the result is true and privacy
 * still has to be shown; for example, result=true with needShowPrivacy=true leaves the splash open
 * until onSplashFinished.
 */
package net.fenvaro.android.xmlparser.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import net.fenvaro.android.xmlparser.util.ActivityUtils;
import net.fenvaro.android.xmlparser.PromotionHelper;
import net.fenvaro.android.xmlparser.dialog.SplashListener;
import net.fenvaro.promotionsdk.R;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.prepare(this);
        setContentView(R.layout.activity_splash);
        PromotionHelper.checkSplashAgreement(this, new SplashListener() {
            @Override
            public void onSplashFinished() {
                try {
                    finish();
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onAgreementResult(boolean result) {
                boolean userAgreement = PromotionHelper.needShowPrivacy(SplashActivity.this);
                if (!result || !userAgreement) {
                    // Trigger after 2.5s
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                finish();
                            } catch (Exception ignore) {
                            }
                        }
                    }, 2500);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Zero transition resources are set before super.onPause so the splash leaves without an
        // exit animation.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
