/*
 * Plays a video link in a web view built in code and added to the root of the bound layout.
 * JavaScript and DOM storage are on, and playback may start without a tap. start puts the link
 * under EXTRA_LINK, and onCreate reads it back from that key. The activity passes its pause and
 * resume to the web view and destroys the web view on exit.
 */
package com.solnevex.community.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.solnevex.community.R;
import com.solnevex.community.databinding.ActivityVideoTutorialBinding;

/**
 * Plays one tutorial video. The link (a video page or a video file) is shown in a web view, which
 * brings its own player.
 */
public class VideoTutorial extends AppCompatActivity {
    private static final String EXTRA_LINK = "link";
    ActivityVideoTutorialBinding mBinding;
    WebView webView;

    /**
     * Starting through this method keeps the extra key in step with what onCreate reads.
     */
    public static void start(Context context, String link) {
        Intent intent = new Intent(context, VideoTutorial.class);
        intent.putExtra(EXTRA_LINK, link);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_video_tutorial);

        // The layout has no views with an id, so the web view is made here and sized to fill the
        // root.
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Lets the player start as soon as the page loads instead of waiting for a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        ((ViewGroup) mBinding.getRoot()).addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        String link = getIntent().getStringExtra(EXTRA_LINK);
        // With no link the web view stays blank and nothing else is shown.
        if (link != null) {
            webView.loadUrl(link);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the web view's processing while the screen is hidden; onResume below undoes it.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Frees the web view's resources before the activity goes away; it must not be used after
        // this call.
        webView.destroy();
        super.onDestroy();
    }
}
