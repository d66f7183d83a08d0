/*
 * Shows a virtual property tour. When the "data" object of the passed JSON has a "myrealsee_link"
 * key, the link opens in an embedded WebView with JavaScript enabled; otherwise a no-history view
 * is shown. The JSON travels through the fragment arguments as a string and is re-parsed in
 * onCreateView. Share sends a fixed introduction followed by the link as plain text.
 */
package com.solnevex.community.fragment.newUI.property.propertyMySeeVr;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.databinding.FragmentPropertyVrListBinding;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import org.miriria.base.utils.JTools;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyVRListFragment extends Fragment {

    FragmentPropertyVrListBinding mBinding;
    JSONObject jsonObject;

    public PropertyVRListFragment() {
    }

    /**
     * Storing the JSON string in the arguments lets a recreated instance rebuild the payload, even
     * though the system recreates it through the no-argument constructor.
     */
    public PropertyVRListFragment(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        Bundle args = new Bundle();
        args.putString("jsonObject", jsonObject.toString());
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            try {
                jsonObject = new JSONObject(getArguments().getString("jsonObject"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_property_vr_list, container, false);

        // Only the presence of the key is tested, so a key holding an empty or null value still
        // takes the WebView branch.
        if (!jsonObject.optJSONObject("data").has("myrealsee_link")) {
            mBinding.webview.setVisibility(View.GONE);
            mBinding.llAction.setVisibility(View.GONE);
            mBinding.llNoHistory.setVisibility(View.VISIBLE);
        } else {
            mBinding.webview.setVisibility(View.VISIBLE);
            mBinding.llAction.setVisibility(View.VISIBLE);
            mBinding.llNoHistory.setVisibility(View.GONE);
            setWebView();
        }

        // Applies the language saved under DeviceInfo.CONST_LANGUAGE; this call runs after the
        // layout has already been inflated.
        Utils.changeLanguage(getActivity(), JTools.loadData(DeviceInfo.CONST_LANGUAGE,getActivity()));
        mBinding.btnBack.setOnClickListener(v -> {
            getActivity().getSupportFragmentManager().popBackStack();
        });

        mBinding.tvShare.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            StringBuilder builder = new StringBuilder();
            builder.append("Thanks for interest in our property. \nHere is MyHomeVR link and enjoy Virtual 3D property.\nwww.homeportal.example/myhomevr\n\n");
            builder.append(jsonObject.optJSONObject("data").optString("myrealsee_link"));

            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "SolneVex");
            sendIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());

            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_via)));
        });


        return mBinding.getRoot();
    }

    private void setWebView() {
        mBinding.webview.loadUrl(jsonObject.optJSONObject("data").optString("myrealsee_link"));
        mBinding.webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mBinding.webview.setWebViewClient(new WebViewClient());
    }
}
