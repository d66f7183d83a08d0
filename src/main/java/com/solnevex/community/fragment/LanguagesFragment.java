/*
 * Fragment form of the language picker, used inside the home activity or on a fragment back stack.
 * onCreateView builds the list from the label array through the inner adapter and wires the back
 * button. Each row tap opens a confirmation dialog whose Yes saves the mapped code, reapplies the
 * language and restarts the process into WelcomeActivity with ProcessPhoenix. restartApp is a
 * second way to restart: it schedules WelcomeActivity through AlarmManager and then exits the
 * process.
 */
package com.solnevex.community.fragment;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.WelcomeActivity;
import com.solnevex.community.model.Languages;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.util.ArrayList;

import org.miriria.base.utils.JTools;

public class LanguagesFragment extends Fragment {

    LayoutInflater inflater;
    ViewGroup container;
    /**
     * Row order and positions come from this array. Only English, ไทย and 简体中文 map to a code, so
     * にほんご is never ticked and its Yes saves nothing.
     */
    Languages[] values = {
            new Languages("English"),
            new Languages("ไทย"),
            new Languages("にほんご"),
            new Languages("简体中文")
    };
    ArrayList<String> languagesArray = new ArrayList<>();
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_languages, container, false);

        ListView listView = view.findViewById(R.id.listview);


        ((TextView) view.findViewById(R.id.txt_title)).setText(R.string.languages);

        // The page name is recorded only when the home activity instance exists.
        if(HomeCommunity.home != null){
            HomeCommunity.currentPageView = "languages";
        }

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the home activity, back loads a new MyProfile with isPersonal cleared;
                // otherwise it pops this fragment off the activity's back stack.
                if(HomeCommunity.home != null){
                    MyProfile.isPersonal = false;
                    HomeCommunity.home.loadFragment(new MyProfile());
                }else {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });


        CustomListAdapter adapter = new CustomListAdapter(getContext());
        listView.setAdapter(adapter);

        return view;
    }

    /**
     * Restarts by handing a PendingIntent for WelcomeActivity to AlarmManager and then killing the
     * process. The alarm is set before System.exit, so it fires about 100 ms later and starts a
     * fresh process.
     */
    public void restartApp() {
        Intent mStartActivity = new Intent(getContext(), WelcomeActivity.class);
        int mPendingIntentId = 1;
        // FLAG_CANCEL_CURRENT cancels any earlier matching pending intent with request code 1
        // before making this one, so only the latest one is scheduled.
        PendingIntent mPendingIntent = PendingIntent.getActivity(getContext(), mPendingIntentId,    mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager)getContext().getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake a sleeping device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }

    /**
     * An inner class, so it can read values and call the fragment's getContext for the stored
     * code.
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
            // Every call inflates a new row and ignores convertView, so the stored code is reread
            // on each bind.
            View vi = layoutInflater.inflate(R.layout.item_language_list, null);
            ((TextView) vi.findViewById(R.id.txt_name)).setText(""+values[position].name);

            String selectedLangues = JTools.loadData(DeviceInfo.CONST_LANGUAGE ,getContext());
            Log.e("morgan" ,values[position].name+" vs "+selectedLangues);
            // Ticks a row only for the pairs English/en, ไทย/th and 简体中文/zh. With "zh" stored,
            // only the 简体中文 row shows the tick and the rest become INVISIBLE, keeping their space.
            if((""+values[position].name).equalsIgnoreCase("English") && selectedLangues.equalsIgnoreCase("en")){
                vi.findViewById(R.id.tick).setVisibility(View.VISIBLE);
            }else if((""+values[position].name).equalsIgnoreCase("ไทย") && selectedLangues.equalsIgnoreCase("th")){
                vi.findViewById(R.id.tick).setVisibility(View.VISIBLE);
            }else if((""+values[position].name).equalsIgnoreCase("简体中文") && selectedLangues.equalsIgnoreCase("zh")){
                vi.findViewById(R.id.tick).setVisibility(View.VISIBLE);
            }else{
                vi.findViewById(R.id.tick).setVisibility(View.INVISIBLE);
            }

            vi.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The code is saved only on Yes. Cancel and No keep the code saved before,
                    // and a label with no code still opens the dialog.
                    String name = ""+values[position].name;

                    // The dialog takes the fragment's context, and getContext returns null once
                    // the fragment is detached, so the fragment must still be attached when the
                    // row is tapped.
                    final Dialog dialog = new Dialog(getContext());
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
                            if(name.equalsIgnoreCase("English")){
                                JTools.saveData(DeviceInfo.CONST_LANGUAGE ,"en" ,getContext());
                            }else if(name.equalsIgnoreCase("ไทย")){
                                JTools.saveData(DeviceInfo.CONST_LANGUAGE ,"th" ,getContext());
                            }else if(name.equalsIgnoreCase("简体中文")){
                                JTools.saveData(DeviceInfo.CONST_LANGUAGE ,"zh" ,getContext());
                            }
                            // Called after the save, so the new code is stored first.
                            // triggerRebirth then ends this process and starts WelcomeActivity in
                            // a new one.
                            Utils.changeLanguage(getActivity() ,false);
                            ProcessPhoenix.triggerRebirth(getActivity(), new Intent(getActivity(), WelcomeActivity.class));
                        }
                    });
                    dialog.show();

                }
            });

            return vi;
        }

    }



}
