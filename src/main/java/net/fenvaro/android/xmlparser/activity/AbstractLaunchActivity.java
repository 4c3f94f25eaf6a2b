package net.fenvaro.android.xmlparser.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ruler.bubble.level.R;

/**
 * The launch screen. On the first start it shows the terms of service with a link to the privacy
 * policy; agreeing is remembered and opens the main screen, and later starts go straight to it.
 */
public abstract class AbstractLaunchActivity extends AppCompatActivity {

    public abstract Class<? extends Activity> getMainActivityClass();

    public abstract void showPrivacyPolicy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences launch = getSharedPreferences("launch", MODE_PRIVATE);
        // Checked before setContentView, so returning users never see the terms layout.
        if (launch.getBoolean("terms_agreed", false)) {
            openMainActivity();
            return;
        }
        setContentView(R.layout.activity_launch);
        findViewById(R.id.launch_privacy_tv).setOnClickListener(v -> showPrivacyPolicy());
        findViewById(R.id.launch_agree_bt).setOnClickListener(v -> {
            // apply writes to disk later, but the in-memory value is set before the main screen
            // opens.
            launch.edit().putBoolean("terms_agreed", true).apply();
            openMainActivity();
        });
    }

    private void openMainActivity() {
        startActivity(new Intent(this, getMainActivityClass()));
        // finish drops the launch screen, so going back from the main screen does not return here.
        finish();
    }
}
