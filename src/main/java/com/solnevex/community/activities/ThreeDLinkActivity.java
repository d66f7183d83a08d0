/*
 * Loads the address from the "link" extra into the bound web view with JavaScript and DOM storage
 * on. The progress bar hides when a page finishes, or at once if no link was passed. The back key
 * first steps back through pages opened inside the web view and only closes the activity when
 * there is no earlier page.
 */
package com.solnevex.community.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.solnevex.community.R;
import com.solnevex.community.databinding.FragmentThreeDimensionLinkBinding;

/**
 * Shows a unit's 3D tour, the page given in the "link" extra, in a web view.
 */
public class ThreeDLinkActivity extends AppCompatActivity {
    FragmentThreeDimensionLinkBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding exposes the layout's views as fields: btnBack, threeDHolder and progressBar.
        mBinding = DataBindingUtil.setContentView(this, R.layout.fragment_three_dimension_link);
        mBinding.btnBack.setOnClickListener(v -> finish());

        String link = getIntent().getStringExtra("link");
        WebView web = mBinding.threeDHolder;
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.setWebChromeClient(new WebChromeClient());
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mBinding.progressBar.setVisibility(View.GONE);
            }
        });
        // Without the else branch a missing extra would leave the spinner running, since
        // onPageFinished never fires when nothing loads.
        if (link != null) {
            web.loadUrl(link);
        } else {
            mBinding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: after following two links in the tour, the first two presses go back a page
        // each and the third closes the screen.
        if (mBinding.threeDHolder.canGoBack()) {
            mBinding.threeDHolder.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
