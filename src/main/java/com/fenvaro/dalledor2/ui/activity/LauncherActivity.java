/*
 * Decides which screen follows the launch screen and opens the privacy policy page. While the
 * first-start flag in the shared preferences is true, the app guide opens; otherwise the parent's
 * default next screen does. The privacy page gets its URL as an extra.
 */
package com.fenvaro.dalledor2.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

import prefs.PreferenceHolder;

public class LauncherActivity extends AbstractLaunchActivity {
    @Override
    public final void openNextScreen() {
        SharedPreferences sharedPreferences = (SharedPreferences) PreferenceHolder.lazyPreferences.getValue();
        // The flag defaults to true, so a missing key counts as a first start. Nothing here sets
        // it to false.
        if (sharedPreferences.getBoolean("is_app_first_start",true)) {
            Intent intent = new Intent(this, AppGuideActivity.class);
            startActivity(intent);
        } else {
            super.openNextScreen();
        }
    }

    @Override
    public final void openPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyActivity.class);
        String privacyUrl = "https://policy.example/privacy";
        if (!TextUtils.isEmpty(privacyUrl)) {
            intent.putExtra("privacy_url",privacyUrl);
        }
        startActivity(intent);
    }
}
