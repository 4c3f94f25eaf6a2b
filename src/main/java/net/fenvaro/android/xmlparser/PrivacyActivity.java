/*
 * Shows a web page, whose address comes from the launching intent, under a toolbar whose
 * navigation button ends the activity.
 */
package net.fenvaro.android.xmlparser;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ruler.bubble.level.R;

/**
 * Shows the privacy policy page at the "privacy_url" extra; the toolbar's back closes it.
 */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        Toolbar toolbar = findViewById(R.id.privacy_toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.privacy_web_view);
        // With a WebViewClient set, links load inside this view instead of going to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("privacy_url");
        // Without the extra, the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
