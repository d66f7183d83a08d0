/*
 * Shows a web page in a data-bound WebView, loading the URL passed to the constructor. The URL is
 * also put in the arguments Bundle, so onCreateView can read it after the fragment is recreated
 * through the no-arg constructor. settings enables JavaScript and DOM storage and turns caching
 * off. load_website clears history, form data and cache, installs both clients and loads the link.
 * Every link opens in the same WebView, JavaScript alerts and confirms are answered at once, and
 * opening the exact app scheme URL removes the fragment from the back stack.
 */
package com.solnevex.community.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.databinding.FragmentKPlussFramentBinding;

public class KPlusFragment extends Fragment {
    String id,link;
    FragmentKPlussFramentBinding mBinding;
    public KPlusFragment() {
    }
    /**
     * The arguments Bundle is what survives recreation; the field alone would be lost.
     */
    public KPlusFragment(String code) {
       this.link=code;
        Bundle args=new Bundle();
        args.putString("link",code);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The argument overrides the field, so both construction paths end up with the same link.
        if (getArguments() != null) {
            link=getArguments().getString("link");
        }
        mBinding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_k_pluss_frament, container, false));

        HomeCommunity.currentPageView="back";
        // Back pops this fragment off the activity's back stack.
        mBinding.btnBack.setOnClickListener(view -> {
            getActivity().getSupportFragmentManager().popBackStack();
        });
        settings();
        load_website();
        return mBinding.getRoot();
    }
    private void settings() {
        WebSettings settings = mBinding.threeDHolder.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
    private void load_website() {
        // Uses a hardware layer on KitKat and newer, and a software layer below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mBinding.threeDHolder.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mBinding. threeDHolder.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Together with LOAD_NO_CACHE, each opening starts from a fresh page state.
        mBinding.threeDHolder.clearHistory();
        mBinding.threeDHolder.clearFormData();
        mBinding.threeDHolder.clearCache(true);

        mBinding.threeDHolder.setWebViewClient(new MyWebViewClient());
        mBinding.threeDHolder.setWebChromeClient(new MyWebChromeClient());
        mBinding.threeDHolder.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mBinding.threeDHolder.loadUrl(link);
        Log.wtf("link-kita", link);
    }
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.v("urlFinished",url);
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            Log.v("url",url);
                // the app scheme closes the page
                if (url.equals("solnevex://")) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            view.setNetworkAvailable(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Loading the URL here and returning true keeps every navigation inside this WebView.
            // A new chrome client is installed on each navigation.
            view.loadUrl(request.getUrl().toString());
            Log.v("urlS",request.getUrl().toString());
            request.getUrl().toString();
            view.setWebChromeClient(new MyWebChromeClient());
            return true;
        }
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
            Toast.makeText(getContext(),
                    message,
                    Toast.LENGTH_LONG)
                    .show();
            result.confirm();

            return true;
        }
        @Override
        public boolean onJsBeforeUnload(WebView view, String url,
                                        String message, JsResult result) {

            return super.onJsBeforeUnload(view, url, message, result);
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Forwards to the default handler, which denies the request.
            super.onPermissionRequest(request);
        }
    }
}
