/*
 * Handles a tap on a list item whose view is a TextView by mapping its text to a language code and
 * saving that code at once, before any confirmation. Labels with no code show the soon message and
 * return without a dialog. The dialog's Yes reapplies the language and restarts the whole process
 * into WelcomeActivity through ProcessPhoenix. Cancel and No only dismiss the dialog, so the code
 * saved on tap stays stored.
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

class LanguagesActivitiesItemClickListener implements AdapterView.OnItemClickListener {
    final LanguagesActivities activity;

    LanguagesActivitiesItemClickListener(LanguagesActivities activity1){
        activity = activity1;
    }
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The clicked item view must itself be a TextView, or this cast throws.
        String name = ((TextView) view).getText().toString();
        if(name.equalsIgnoreCase("English")){
            JTools.saveData(DeviceInfo.CONST_LANGUAGE ,"en" ,activity);
        }else if(name.equalsIgnoreCase("ไทย")){
            JTools.saveData(DeviceInfo.CONST_LANGUAGE ,"th" ,activity);
        }else if(name.equalsIgnoreCase("简体中文")){
            JTools.saveData(DeviceInfo.CONST_LANGUAGE ,"zh" ,activity);
        }else{
            Utils.showAlert(activity, activity.getString(R.string.soon_msg));
            // Returning here skips the dialog, so nothing is saved or restarted for an unmapped
            // label such as にほんご.
            return;
        }

        final Dialog dialog = new Dialog(activity);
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
                // Runs before triggerRebirth, which ends the current process and starts
                // WelcomeActivity in a new one.
                Utils.changeLanguage(activity ,false);
                ProcessPhoenix.triggerRebirth(activity, new Intent(activity, WelcomeActivity.class));
            }
        });
        dialog.show();

    }
}
