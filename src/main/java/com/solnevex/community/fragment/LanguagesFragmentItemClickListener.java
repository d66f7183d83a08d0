/*
 * Item-click handler bound to a LanguagesFragment; it uses the fragment's context and activity for
 * every call. Tapping an item whose view is a TextView saves the mapped code immediately, before
 * any confirmation, and any other label shows the soon message with no dialog. Yes reapplies the
 * language and restarts the process into WelcomeActivity. Cancel and No only close the dialog and
 * leave the saved code in place.
 */
package com.solnevex.community.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.solnevex.community.R;
import com.solnevex.community.activities.WelcomeActivity;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import org.miriria.base.utils.JTools;

class LanguagesFragmentItemClickListener implements AdapterView.OnItemClickListener {
    final LanguagesFragment fragment;

    LanguagesFragmentItemClickListener(LanguagesFragment fragment1){
        fragment = fragment1;
    }
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The clicked item view must be a TextView, and its displayed text is the only input.
        String name = ((TextView) view).getText().toString();
        if(name.equalsIgnoreCase("English")){
            // Uses fragment.getContext, so the fragment must still be attached for the save to
            // have a context.
            JTools.saveData(DeviceInfo.CONST_LANGUAGE ,"en" ,fragment.getContext());
        }else if(name.equalsIgnoreCase("ไทย")){
            JTools.saveData(DeviceInfo.CONST_LANGUAGE ,"th" ,fragment.getContext());
        }else if(name.equalsIgnoreCase("简体中文")){
            JTools.saveData(DeviceInfo.CONST_LANGUAGE ,"zh" ,fragment.getContext());
        }else{
            Utils.showAlert(fragment.getActivity(), fragment.getString(R.string.soon_msg));
            return;
        }

        final Dialog dialog = new Dialog(fragment.getContext());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_confirmation_language);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // The restart happens only on Yes, after the language is reapplied.
                Utils.changeLanguage(fragment.getActivity() ,false);
                ProcessPhoenix.triggerRebirth(fragment.getActivity(), new Intent(fragment.getActivity(), WelcomeActivity.class));
            }
        });
        dialog.show();

    }
}
