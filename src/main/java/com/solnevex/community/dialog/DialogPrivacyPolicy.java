/*
 * Fetches an HTML page with OkHttp and shows it in a WebView inside a framework DialogFragment
 * that cannot be cancelled; the agree button appears only once the page has finished loading. The
 * URL travels in the fragment arguments, so a fragment rebuilt through the empty constructor still
 * finds it in onCreateView. setUpWebView starts the download and configures the WebView, and the
 * OkHttp callbacks post their results back to the main thread. MyWebViewClient swaps the progress
 * bar for the agree button, and MyWebChromeClient answers JavaScript alerts and confirms itself.
 */
package com.solnevex.community.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevex.community.R;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.request.DeviceInfo;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DialogPrivacyPolicy extends DialogFragment {
    OkHttpClient client;
    WebView web;
    LinearLayout agreeBtn;
    ProgressBar progressBar;
    String url;
    ConfirmationListener confirm;

    public DialogPrivacyPolicy() {
    }

    /**
     * Keeps the path in the field and also under the "path" argument. onCreateView reads the
     * argument back and overwrites url, so the argument is the copy that survives re-creation.
     */
    public DialogPrivacyPolicy(String path) {
        url = path;
        Bundle args = new Bundle();
        args.putString("path", path);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            url = getArguments().getString("path");
        }
        View v = inflater.inflate(R.layout.dialog_privacy_policy, container, false);
        client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
        web = v.findViewById(R.id.web);
        progressBar = v.findViewById(R.id.progressBar1);
        agreeBtn = v.findViewById(R.id.btn_ok);

        v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Window animations come from the DialogAnimation style. Because canceled-on-touch-outside
        // is off and the fragment cannot be cancelled, neither an outside tap nor the back key
        // closes the dialog.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        setUpWebView();
        // Nothing here closes the dialog, so that is left to the ConfirmationListener. The
        // listener must be set before the button appears, or the tap throws.
        agreeBtn.setOnClickListener(view -> confirm.onAgree(view));
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setConfirmationListener(ConfirmationListener confirmationListener) {
        this.confirm = confirmationListener;
    }

    private void setUpWebView() {
        // The download starts before the WebView is configured, but its result is posted to the
        // main thread, so the page loads only after this method has returned.
        loadData();
        web.clearHistory();
        web.clearFormData();
        web.clearFocus();
        web.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        web.setWebViewClient(new MyWebViewClient());
        web.setWebChromeClient(new MyWebChromeClient());
        web.setPadding(0, 0, 0, 0);
        // getScale turns the screen width into a percentage, so that content 360 pixels wide fills
        // the width of the screen.
        web.setInitialScale(getScale());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            web.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
        }
        web.clearCache(true);
        // Remote WebView debugging is switched on only when the app is built as debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every kind of file access is turned off, since the page arrives as a string rather than
        // from a file.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * Divides the width by 360 and expresses the result as a percent. A display 1080 pixels wide
     * gives 1080 / 360 = 3.0, so 300; one 720 pixels wide gives 200. intValue drops the fraction,
     * so a width of 1000 gives 277.
     */
    private int getScale() {
        int width = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        Double val = new Double(width) / new Double(360);
        val = val * 100d;
        return val.intValue();
    }

    private void loadData() {
        Request request = new Request.Builder().get().url(url).build();
        // On failure nothing is loaded and the agree button never appears, so the dialog closes
        // with the failure message and the login screen opens again, as after a failed sign-in.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on its own thread, so the toast, the dismiss and the
                // navigation are posted to the main thread through the WebView.
                web.post(() -> {
                    Activity active = getActivity();
                    Toast.makeText(active, DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    dismissAllowingStateLoss();
                    active.finish();
                    active.startActivity(new Intent(active, LoginCommunity.class));
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls onResponse for any HTTP status, so an error page body is shown just
                // like a normal one. The body is read here, off the main thread, and
                // requireNonNull throws if the body is absent.
                String html = Objects.requireNonNull(response.body()).string();
                web.post(() -> {
                    web.clearCache(true);
                    // The fetched url serves as the base, so relative links and resources in the
                    // HTML resolve against it.
                    web.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
                });
            }
        });
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d("LogTag", message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Log.d("LogTag", message);
            Toast.makeText(DialogPrivacyPolicy.this.getContext(), message, Toast.LENGTH_LONG).show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            super.onPermissionRequest(request);
        }

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // Returning false keeps every link navigation inside this WebView.
            return false;
        }

        /**
         * Runs after each page load, including the one started by loadDataWithBaseURL; this is the
         * only place the agree button is revealed.
         */
        public void onPageFinished(WebView webView, String str) {
            progressBar.setVisibility(View.GONE);
            agreeBtn.setVisibility(View.VISIBLE);
        }

        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.setNetworkAvailable(true);
            super.onPageStarted(webView, str, bitmap);
        }
    }

    public interface ConfirmationListener {
        void onAgree(View view);
    }

}
