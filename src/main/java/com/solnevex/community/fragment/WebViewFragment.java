/*
 * Shows a web page inside a WebView, with a back button and a title text. The URL comes from the
 * static pageid, which the one-argument constructor sets, and the title from the static title,
 * which this class never assigns. Because both are static, they are shared by every instance, a
 * recreated fragment still finds them, and the last value assigned wins.
 */
package com.solnevex.community.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import org.miriria.base.utils.JTools;

public class WebViewFragment extends Fragment {

    View view;
    LayoutInflater inflater;
    ViewGroup container;
    public static String pageid = "";
    public static String title = "";


    public WebViewFragment() {
    }

    public WebViewFragment(String str) {
        pageid = str;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.webview_fragment, container, false);

        WebView webView = view.findViewById(R.id.webview);

        // Both the page marker and the back target depend on HomeCommunity.home: with it, Back
        // loads MyProfile, and without it, Back pops the activity's back stack.
        if (HomeCommunity.home != null)
            HomeCommunity.currentPageView = "toProfile2";

        view.findViewById(R.id.btn_back).setOnClickListener(v -> {
            if (HomeCommunity.home != null) HomeCommunity.home.loadFragment(new MyProfile());
            else getActivity().getSupportFragmentManager().popBackStack();
        });
        view.findViewById(R.id.show_agree).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.txt_title)).setText(title);
        Log.e("wesley",pageid+"");
        // Appending "" turns a null pageid into the text "null" rather than passing null.
        webView.loadUrl(pageid + "");
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this WebView rather than being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        Utils.changeLanguage(getActivity(),JTools.loadData(DeviceInfo.CONST_LANGUAGE,getActivity()));
        return view;
    }


}
