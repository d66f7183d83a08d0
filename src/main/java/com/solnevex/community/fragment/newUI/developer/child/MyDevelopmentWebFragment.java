/*
 * Shows the developer's website in a WebView, or an empty-state view when there is none. It takes
 * the developer ID from stored data, fetches the developer record and loads its website_link. An
 * empty ID, a null link or an unreadable response each end with the WebView hidden and llNoHistory
 * shown.
 */
package com.solnevex.community.fragment.newUI.developer.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.databinding.FragmentMyWebDevBinding;
import com.solnevex.community.http.HTTPUtils;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.util.HashMap;
import java.util.Map;

import org.miriria.base.utils.JTools;
import org.json.JSONObject;

public class MyDevelopmentWebFragment extends Fragment {
    FragmentMyWebDevBinding mBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_web_dev, container, false);
        getData();
        Utils.changeLanguage(getActivity(), JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        return mBinding.getRoot();
    }

    private void getData() {
        // If the stored value is JSON with an id field, that id is used. Otherwise the stored
        // string is used as it stands, whether it is JSON without an id or plain text.
        String dev_id = JTools.loadData(DeviceInfo.CONST_DEVELOPER_INFO, getActivity());
        try {
            JSONObject devId = new JSONObject(dev_id);
            if (devId.has("id")) {
                dev_id = devId.optString("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        String API = "/developers/" + dev_id;

        // An empty ID sends no request and shows the empty state straight away.
        if (dev_id.equals("")) {
            mBinding.web.setVisibility(View.GONE);
            mBinding.llNoHistory.setVisibility(View.VISIBLE);
        } else {
            HTTPUtils.getInstance(getActivity()).setGetResponseListener(API, headers, response -> {
                try {
                    JSONObject devObj = new JSONObject(response);
                    // getString returns a JSON null as the text null, which here means there is no
                    // site. A missing key throws and lands in the catch.
                    if (!devObj.getString("website_link").equals("null")) {
                        mBinding.web.setVisibility(View.VISIBLE);
                        mBinding.llNoHistory.setVisibility(View.GONE);
                        if (!devObj.getString("website_link").contains("http")) {
                            mBinding.web.loadUrl("https://" + devObj.getString("website_link"));
                        } else {
                            mBinding.web.loadUrl(devObj.getString("website_link"));
                        }
                    } else {
                        mBinding.web.setVisibility(View.GONE);
                        mBinding.llNoHistory.setVisibility(View.VISIBLE);
                    }
                    // JavaScript and a plain WebViewClient are set after every successful parse,
                    // even when the view is hidden. The client keeps followed links inside this
                    // WebView rather than passing them to a browser.
                    mBinding.web.getSettings().setJavaScriptEnabled(true);
                    mBinding.web.setWebViewClient(new WebViewClient());
                } catch (Exception e) {
                    e.printStackTrace();
                    mBinding.web.setVisibility(View.GONE);
                    mBinding.llNoHistory.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
