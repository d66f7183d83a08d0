/*
 * Shows the four language labels in a list and lets the user pick one for the app. The inner
 * adapter builds each row, reads the stored language code and ticks the row that matches it.
 * Tapping a row opens a confirmation dialog whose Yes saves the code, reapplies the language and
 * restarts the task at WelcomeActivity. Row building and the click handlers share the label array
 * and reach it through the row position.
 */
package com.solnevex.community.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnevex.community.R;
import com.solnevex.community.activities.WelcomeActivity;
import com.solnevex.community.model.Languages;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.util.ArrayList;

import org.miriria.base.utils.JTools;

/**
 * Screen for choosing the app language. Tapping a row asks whether to restart with it, and Yes
 * stores its language code under DeviceInfo.CONST_LANGUAGE.
 */
public class LanguagesActivities extends Activity {

    LayoutInflater inflater;
    ViewGroup container;
    /**
     * List order follows this array, and the adapter's positions index into it. Only English, ไทย
     * and 简体中文 map to a code (en, th, zh); にほんご has none, so it is never ticked and choosing it
     * saves nothing.
     */
    Languages[] values = {
            new Languages("English"),
            new Languages("ไทย"),
            new Languages("にほんご"),
            new Languages("简体中文")
    };
    ArrayList<String> languagesArray = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_NOTHING keeps the window from resizing or panning when a soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        setContentView(R.layout.fragment_languages);
        ListView listView = findViewById(R.id.listview);


        ((TextView) findViewById(R.id.txt_title)).setText(R.string.languages);


        // Back only finishes this activity, so no language is saved on the way out.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        finish();
        }
        });

        CustomListAdapter adapter = new CustomListAdapter(LanguagesActivities.this);
        listView.setAdapter(adapter);

    }




    /**
     * An inner, non-static class, so it can read the activity's values array and use the activity
     * as the context for the stored code and the dialog.
     */
    public class CustomListAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public CustomListAdapter(Context aContext) {
            layoutInflater = LayoutInflater.from(aContext);
        }

        @Override
        public int getCount() {
            return values.length;
        }

        @Override
        public Object getItem(int position) {
            return values[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each bind
            // rereads the stored code and sets a fresh click listener.
            View vi = layoutInflater.inflate(R.layout.item_language_list, null);
            ((TextView) vi.findViewById(R.id.txt_name)).setText(""+values[position].name);

            String selectedLangues = JTools.loadData(DeviceInfo.CONST_LANGUAGE ,LanguagesActivities.this);
            Log.e("morgan" ,values[position].name+" vs "+selectedLangues);
            // A row is ticked only when its label and the stored code form one of three pairs. For
            // example, with "th" stored only the ไทย row is VISIBLE, and every other row falls to
            // the else branch. INVISIBLE keeps the tick's space in the layout.
            if((""+values[position].name).equalsIgnoreCase("English") && selectedLangues.equalsIgnoreCase("en")){
                vi.findViewById(R.id.tick).setVisibility(View.VISIBLE);
            }else if((""+values[position].name).equalsIgnoreCase("ไทย") && selectedLangues.equalsIgnoreCase("th")){
                vi.findViewById(R.id.tick).setVisibility(View.VISIBLE);
            }else if((""+values[position].name).equalsIgnoreCase("简体中文") && selectedLangues.equalsIgnoreCase("zh")){
                vi.findViewById(R.id.tick).setVisibility(View.VISIBLE);
            }else{
                vi.findViewById(R.id.tick).setVisibility(View.INVISIBLE);
            }

            // position is final so the listener can read the row's label when it fires.
            vi.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String name = ""+values[position].name;
                    // The code is saved only on Yes. Cancel and No only dismiss the dialog and
                    // keep the code saved before.

                    final Dialog dialog = new Dialog(LanguagesActivities.this);
                    // A transparent window background lets only the custom layout's own drawing
                    // show.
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
                            // For にほんご no branch matches, so the earlier code stays stored, yet
                            // the language is still reapplied and the app restarted below.
                            if(name.equalsIgnoreCase("English")){
                                JTools.saveData(DeviceInfo.CONST_LANGUAGE ,"en" ,LanguagesActivities.this);
                            }else if(name.equalsIgnoreCase("ไทย")){
                                JTools.saveData(DeviceInfo.CONST_LANGUAGE ,"th" ,LanguagesActivities.this);
                            }else if(name.equalsIgnoreCase("简体中文")){
                                JTools.saveData(DeviceInfo.CONST_LANGUAGE ,"zh" ,LanguagesActivities.this);
                            }
                            // Runs only after the save, so the new code is already stored when it
                            // is called.
                            Utils.changeLanguage(LanguagesActivities.this ,false);
                            Intent mStartActivity = new Intent(LanguagesActivities.this, WelcomeActivity.class);
                            // CLEAR_TOP plus finishAffinity closes this activity and those beneath
                            // it in the task, so the screens drawn in the old language go away and
                            // WelcomeActivity starts the flow again.
                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mStartActivity);
                            finishAffinity();
                        }
                    });
                    dialog.show();

                }
            });

            return vi;
        }

    }



}
