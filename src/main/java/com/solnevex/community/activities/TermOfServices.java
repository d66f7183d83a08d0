/*
 * Shows the terms page in a web view and hides the spinner once it has loaded. The static isSignUp
 * flag decides whether the agree button shows. Agreeing sets RESULT_OK before closing. The back
 * button closes without setting a result, so a caller waiting for a result gets RESULT_CANCELED.
 */
package com.solnevex.community.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.solnevex.community.R;
import com.solnevex.community.request.DeviceInfo;

import org.miriria.base.utils.JTools;

/**
 * Shows the terms of service page (the Thai page when the language is "th"). When opened during
 * sign-up (isSignUp) it also offers an agree button, which returns RESULT_OK.
 */
public class TermOfServices extends AppCompatActivity {
    /**
     * Static, so it keeps its last value between launches in the same process; set it before each
     * start.
     */
    public static boolean isSignUp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_of_services);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        View agree = findViewById(R.id.btn_agree);
        agree.setVisibility(isSignUp ? View.VISIBLE : View.GONE);
        agree.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });

        // equalsIgnoreCase treats "th" and "TH" alike; any other stored language gets TERMS_URL.
        String url = JTools.loadData(DeviceInfo.CONST_LANGUAGE, this).equalsIgnoreCase("th")
                ? DeviceInfo.TERMS_URL_TH : DeviceInfo.TERMS_URL;
        final View progress = findViewById(R.id.progressBar);
        WebView webView = findViewById(R.id.web_terms);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loaded) {
                // Runs after every finished load, including pages reached by links; hiding an
                // already hidden view changes nothing.
                progress.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }
}
