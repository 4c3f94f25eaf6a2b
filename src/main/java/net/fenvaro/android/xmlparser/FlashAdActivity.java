/*
 * Shows a full-screen promotional image taken from static fields on PromotionHelper, scaled to the
 * screen width, with a skip label that counts down. A background thread lowers the shared
 * countdown field once a second and posts to countdownHandler so the label is updated on the main
 * thread. When the count reaches zero, the thread finishes the activity. Tapping the image opens
 * the store listing for the promoted package, and with no bitmap the activity closes at once.
 */
package net.fenvaro.android.xmlparser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.fenvaro.promotionsdk.R;

@SuppressLint("NewApi")
public class FlashAdActivity extends Activity {
    String packageName;
    Bitmap adBitmap;

    /**
     * Seconds left before auto-close; the label starts at 8 and the worker thread lowers it by one
     * each second.
     */
    int countdown = 8;
    TextView skipText;
    /**
     * Message 1 refreshes the skip label from the current countdown, so the worker thread never
     * touches the view directly.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 1) {
                updateSkipText(countdown);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is the platform's no-title window feature, and it has to be requested before
        // setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.flash_layout);
        packageName = PromotionHelper.flashAdPackageName;
        adBitmap = PromotionHelper.flashAdBitmap;
        if (adBitmap != null) {
            ImageView imageView = (ImageView) findViewById(R.id.adview_img);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Scales uniformly so the image width follows a 720-pixel design width. On a
            // 1080-pixel-wide screen the factor is 1.5, so a 720x1280 image becomes 1080x1920.
            float width = displayMetrics.widthPixels / 720.0F;
            Matrix matrix = new Matrix();
            matrix.postScale(width, width);
            adBitmap = Bitmap.createBitmap(adBitmap, 0, 0, adBitmap.getWidth(), adBitmap.getHeight(), matrix, true);
            imageView.setImageBitmap(adBitmap);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String str = "market://details?id=" + packageName;
                    try {
                        Uri parse = Uri.parse(str + "&referrer=utm_source%3Dflash_promotion%26utm_medium%3Dflash_ad");
                        // Targets the com.android.vending package with the referrer-tagged URI. If
                        // that package has no launch intent the call yields null, and the
                        // exception falls to the fallback, which sends a plain VIEW intent without
                        // the referrer.
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.android.vending").setAction("android.intent.action.VIEW");
                        intent.setData(parse);
                        startActivity(intent);
                    } catch (Exception e2) {
                        try {
                            Uri parse2 = Uri.parse(str);
                            Intent intent2 = new Intent("android.intent.action.VIEW", parse2);
                            startActivity(intent2);
                        } catch (Exception e3) {
                        }
                    }
                    // Runs whether or not either intent started.
                    FlashAdActivity.this.finish();
                }
            });
            skipText = (TextView) findViewById(R.id.skip);
            skipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    finish();
                    overridePendingTransition(0, R.anim.flashanimation);
                }
            });
            updateSkipText(countdown);
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    // With countdown at 8, messages go out for 7 down to 1 and the zero tick sends
                    // none. The loop ends after about eight seconds, and the activity closes with
                    // the same exit animation as the skip label.
                    while (countdown != 0) {
                        try {
                            Thread.sleep(1000);
                            countdown--;
                            if (countdown != 0) {
                                countdownHandler.sendEmptyMessage(1);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    FlashAdActivity.this.finish();
                    FlashAdActivity.this.overridePendingTransition(0, R.anim.flashanimation);
                }
            }).start();
            return;
        }
        // Without a bitmap there is nothing to show.
        finish();
    }

    public final void updateSkipText(int printText) {
        skipText.setText("Skip Ad " + String.valueOf(printText));
    }

    /**
     * Back is ignored, so the ad ends only by skip, tap or timeout.
     */
    @Override
    public void onBackPressed() {
    }
}
