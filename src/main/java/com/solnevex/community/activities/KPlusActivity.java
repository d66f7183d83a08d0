/*
 * Displays a web page in a WebView with a title and a back button. Callers use the static
 * getInstance, which stores the URL and title in static fields and then starts the activity.
 * onCreate reads those fields, so each later getInstance call overwrites them for any instance
 * created afterwards. settings enables JavaScript, DOM and database storage and turns caching off;
 * load_website then clears history, form data and cache before loading the link. Every navigation
 * stays inside the WebView, and starting to load one custom-scheme address closes the activity.
 */
package com.solnevex.community.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.solnevex.community.R;
import com.solnevex.community.databinding.FragmentKPlussFramentBinding;

public class KPlusActivity extends AppCompatActivity {
    /**
     * Passed through static fields rather than intent extras, so they must be set before the
     * activity is created.
     */
    public static String link;
    public static String title;
    /**
     * Returns nothing: it records url and title, then starts the activity from the given context.
     */
    public static void getInstance(String url,Context activity,String title){
        link =url;
        KPlusActivity.title =title;
        activity.startActivity(new Intent(activity, KPlusActivity.class));

    }

    FragmentKPlussFramentBinding mBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        mBinding=DataBindingUtil.setContentView(this,R.layout.fragment_k_pluss_frament);
        mBinding.txtTitle.setText(title);
        mBinding.btnBack.setOnClickListener(v -> finish());
        settings();
        load_website();

    }

    private void settings() {
        WebSettings webSettings = mBinding.threeDHolder.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // With LOAD_NO_CACHE, every resource is fetched from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void load_website() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Uses a hardware layer on KITKAT and later, and a software layer on older releases.
            mBinding.threeDHolder.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

        } else {
            mBinding.threeDHolder.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }



        mBinding.threeDHolder.clearHistory();
        mBinding.threeDHolder.clearFormData();
        // clearCache(true) also deletes cached files on disk; together with no-cache mode, the
        // page loads fresh each time.
        mBinding.threeDHolder.clearCache(true);


        mBinding.threeDHolder.setWebViewClient(new MyWebViewClient());
        mBinding.threeDHolder.setWebChromeClient(new MyWebChromeClient());
        mBinding.threeDHolder.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

         mBinding.threeDHolder.loadUrl(link);
        Log.wtf("link-kita",link);

    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.v("urlFinished", url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.v("url", url);
            // The page can close the activity by navigating to this exact custom-scheme URL; the
            // check runs when loading starts.
            if(url.equals("solnevex://")){
                finish();
            }
            view.setNetworkAvailable(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Every requested URL is loaded in this same WebView, and returning true keeps the
            // system from opening it elsewhere. A new chrome client is also installed on each
            // navigation.
            view.loadUrl(request.getUrl().toString());
            Log.v("urlS", request.getUrl().toString());
            String link =request.getUrl().toString();

                view.setWebChromeClient(new MyWebChromeClient());

            return true;
        }


    }
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Log.d("LogTag", message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            Log.d("LogTag", message);
            Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG).show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Defers to the default WebChromeClient handling, which denies the permission request.
            super.onPermissionRequest(request);
        }



    }
}
