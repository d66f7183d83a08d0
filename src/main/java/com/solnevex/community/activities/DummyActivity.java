/*
 * Shows a full-screen alert dialog built from the launching intent's extras and lets the user act
 * on it through its buttons. onCreate sets up the window, stores the instance in the static home
 * field and calls showAlert, which fills the dialog's text views and wires five buttons. Every
 * button handler stops and clears the static mp and r fields of MyFirebaseMessagingService. The
 * code buttons write a code into SOSFragmentDetails.code and into the intent, then either open
 * SOSFragmentDetails through HomeCommunity.home or post to the server. The intent also carries
 * state between the two requests: addSosManagement stores the returned id as the "sosmid" extra,
 * which updateSOSM reads.
 */
package com.solnevex.community.activities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnevex.community.R;
import com.solnevex.community.cloud.MyFirebaseMessagingService;
import com.solnevex.community.fragment.SOSFragmentDetails;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class DummyActivity extends Activity {


    // Date and time format
    private String EVENT_DATE_TIME = "2019-12-31 10:30:00";
    /**
     * Shared by the formatting in the yellow handler and the parsing in countDownStart. If the two
     * sides disagreed, the parse would throw and every tick would only print the error.
     */
    private String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Created with the activity on the main thread, so runnables posted to it run on the UI thread
     * and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * The countdown tick, kept in a field so the tick itself and onStop can remove its pending
     * post.
     */
    private Runnable runnable;

    //layouts
    private LinearLayout linear_layout_1, linear_layout_2;

    //textviews
    private TextView tv_days, tv_hour, tv_minute, tv_second;

    public static String msg ="";
    /**
     * Holds the "sos_alert_id" extra once showAlert reads it. It stays "" if that read throws, and
     * becomes null if the extra is absent.
     */
    public String sosmId = "";

    /**
     * Static handle to the live instance. It is set in onCreate and cleared in onDestroy only
     * while it still points at this instance, so destroying an older instance does not wipe out a
     * newer one.
     */
    public static DummyActivity home ;
    public Map<String, String> dataPyalod ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The framework requires requestWindowFeature to run before setContentView and throws
        // otherwise, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dummy_layout);

        // Keeps the screen on for as long as the alert is displayed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        home =this ;
        // showAlert receives this same activity, so context.finish() in the button handlers closes
        // it.
        showAlert(this);
    }


    /**
     * Each extra is read in its own try block, so a missing extra leaves only that one view unset.
     * Any error in the outer setup is printed rather than crashing the activity.
     */
    public void showAlert(Activity context) {

        try {
            Dialog dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.alert_sosm);
            // The dialog cannot be dismissed with Back or an outside tap, so the user can leave it
            // only through its buttons.
            dialog.setCancelable(false);
            try {
                sosmId = getIntent().getStringExtra("sos_alert_id");
                // getIntent() returns the same Intent object on every call. Extras written to it
                // here and in the handlers are therefore visible to the SOSFragmentDetails that is
                // later built from it.
                getIntent().putExtra("id",sosmId);
            } catch (Throwable e) {

            }

            try {
                // A null gender extra throws on equalsIgnoreCase, and the catch leaves the text
                // unset. "2", in any letter case, selects the female string; any other value
                // selects the male string.
                if(getIntent().getStringExtra("gender").equalsIgnoreCase("2"))
                {
                    ((TextView) dialog.findViewById(R.id.alert_txtgender)).setText(""+getString(R.string.female));
                }
                else
                {
                    ((TextView) dialog.findViewById(R.id.alert_txtgender)).setText(""+getString(R.string.male));
                }
            } catch (Throwable e) {

            }
            // A missing age produces the text "null Years Old", because string concatenation turns
            // null into "null".
            try {
                ((TextView) dialog.findViewById(R.id.alert_txtage)).setText(getIntent().getStringExtra("age")+" Years Old");
            } catch (Throwable e) {

            }
            // The "" + prefix likewise turns an absent extra into the visible text "null" instead
            // of throwing.
            try {
                ((TextView) dialog.findViewById(R.id.alert_address)).setText(""+getIntent().getStringExtra("body"));
            } catch (Throwable e) {

            }
            try {
                ((TextView) dialog.findViewById(R.id.alert_txtname)).setText(""+getIntent().getStringExtra("name"));
            } catch (Throwable e) {

            }


            // Each coordinate is inserted as received; a missing one shows as "null" in the label.
            try {
                ((TextView) dialog.findViewById(R.id.alert_txtloc)).setText("Latitude: "+ getIntent().getStringExtra("latitude")  +", Longitude: "+getIntent().getStringExtra("longitude")  );
            } catch (Throwable e) {

            }


            // Closes the dialog and the activity without setting a code or calling the server.
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    context.finish();
                    // Each reference is nulled after stop, and the null checks let any handler run
                    // this block after another handler already has.
                    try {
                        if(MyFirebaseMessagingService.mp != null)
                        {
                            MyFirebaseMessagingService.mp.stop();
                            MyFirebaseMessagingService.mp = null;
                        }



                        if(MyFirebaseMessagingService.r != null)
                        {
                            MyFirebaseMessagingService.r.stop();
                            MyFirebaseMessagingService.r = null;
                        }


                    } catch (Throwable e) {

                    }
                }
            });


            // Both views start hidden. addSosManagement shows btn_codes after a successful post,
            // and the yellow handler shows the timer.
            dialog.findViewById(R.id.btn_codes).setVisibility(View.GONE);
            dialog.findViewById(R.id.layout_timer).setVisibility(View.GONE);


            // Swaps the yellow button for green and red, sets a deadline five minutes ahead,
            // starts the countdown and sends code "2" through updateSOSM.
            dialog.findViewById(R.id.btn_yellow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.findViewById(R.id.btn_yellow).setVisibility(View.GONE);

                    dialog.findViewById(R.id.btn_green).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.btn_red).setVisibility(View.VISIBLE);

                    //set minute
                    Calendar cal = Calendar.getInstance();
                    // Example: a tap at 10:00:00.400 sets the target to 10:05:00. A first tick at
                    // 10:00:00.410 leaves 299,590 ms, which displays as 04:59 with the day and
                    // hour rows hidden.
                    cal.setTime(new Date());
                    cal.add(Calendar.MINUTE, 5);
                    Date date = cal.getTime();



                    SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
                    // The deadline is stored at whole-second precision because DATE_FORMAT has no
                    // milliseconds, so it can fall up to a second short of exactly five minutes.
                    EVENT_DATE_TIME = sdf.format(date);
                    // The code is written both to the static field and to the intent, which later
                    // becomes the argument to SOSFragmentDetails.
                    SOSFragmentDetails.code = "2";
                    getIntent().putExtra("code","2");
                    // initUI binds the timer views before the countdown writes to them.
                    initUI(dialog);
                    dialog.findViewById(R.id.layout_timer).setVisibility(View.VISIBLE);
                    try {
                        if(MyFirebaseMessagingService.mp != null)
                        {
                            MyFirebaseMessagingService.mp.stop();
                            MyFirebaseMessagingService.mp = null;
                        }



                        if(MyFirebaseMessagingService.r != null)
                        {
                            MyFirebaseMessagingService.r.stop();
                            MyFirebaseMessagingService.r = null;
                        }


                    } catch (Throwable e) {

                    }
                    // updateSOSM reads the "sosmid" extra, which is set only from
                    // addSosManagement's success reply, so this call relies on a prior successful
                    // submit.
                    updateSOSM("2","Under Investigation");
                }
            });

            // Closes the alert and opens SOSFragmentDetails in HomeCommunity with code "3".
            // HomeCommunity.home must point at a live instance when this runs.
            dialog.findViewById(R.id.btn_green).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    context.finish();
                    SOSFragmentDetails.code = "3";
                   getIntent().putExtra("code","3");
                    HomeCommunity.home.loadFragment(new SOSFragmentDetails(getIntent()));
                    try {
                        if(MyFirebaseMessagingService.mp != null)
                        {
                            MyFirebaseMessagingService.mp.stop();
                            MyFirebaseMessagingService.mp = null;
                        }



                        if(MyFirebaseMessagingService.r != null)
                        {
                            MyFirebaseMessagingService.r.stop();
                            MyFirebaseMessagingService.r = null;
                        }


                    } catch (Throwable e) {

                    }

                }
            });

            // Same flow as the green button, but with code "1".
            dialog.findViewById(R.id.btn_red).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    context.finish();
                    SOSFragmentDetails.code = "1";
                    getIntent().putExtra("code","1");
                    HomeCommunity.home.loadFragment(new SOSFragmentDetails(getIntent()));

                    try {
                        if(MyFirebaseMessagingService.mp != null)
                        {
                            MyFirebaseMessagingService.mp.stop();
                            MyFirebaseMessagingService.mp = null;
                        }



                        if(MyFirebaseMessagingService.r != null)
                        {
                            MyFirebaseMessagingService.r.stop();
                            MyFirebaseMessagingService.r = null;
                        }


                    } catch (Throwable e) {

                    }
                }
            });
            // Creates the management record through addSosManagement after the shared
            // stop-and-clear step.
            dialog.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        if(MyFirebaseMessagingService.mp != null)
                        {
                            MyFirebaseMessagingService.mp.stop();
                            MyFirebaseMessagingService.mp = null;
                        }



                        if(MyFirebaseMessagingService.r != null)
                        {
                            MyFirebaseMessagingService.r.stop();
                            MyFirebaseMessagingService.r = null;
                        }


                    } catch (Throwable e) {

                    }
                    addSosManagement(dialog);
                }
            });

            Window window = dialog.getWindow();
            // Sizes the dialog to its content, centres it, and keeps the keyboard hidden when it
            // opens.
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

            window.setGravity(Gravity.CENTER);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a status and remark for the record whose id is in the "sosmid" extra. A response with
     * http_code "400" shows the server message, and a failed request shows its failure; an error
     * thrown while building the request is swallowed.
     */
    private void updateSOSM(String status,String remark){
        try {
            // The bearer token, language and user id are values that JTools saved under DeviceInfo
            // keys; the body is sent form-encoded.
            Map<String, String> admin = new HashMap<>();
            admin.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, this));
            admin.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, this));
            admin.put("Accept", "application/json");
            admin.put("Content-Type", "application/x-www-form-urlencoded");

            Map<String, String> values = new HashMap<>();
            values.put("sos_alert_id", "" + getIntent().getStringExtra("sosmid"));
            values.put("code", status);
            values.put("remark", remark);
            values.put("accepted_by", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, this));

            // The id appears both as the last path segment and as the sos_alert_id field.
            JRequest.getInstance().StringReqQueue(this, (byte) 1, DeviceInfo.SERVER + "/sos-management/" + getIntent().getStringExtra("sosmid"), admin, values, new JRequest.CompletedDataProcess() {
                @Override
                public void completedSuccess(JSONObject result) {
                    try {
                        if (result.getString("http_code").equalsIgnoreCase("400")) {
                            // The alert's listener is empty, so the activity stays open; a 400
                            // reply in addSosManagement closes it instead.
                            Utils.showAlert(DummyActivity.this, "" + result.getString("message"), false, new Utils.DialogListItemsResponse() {
                                @Override
                                public void getPosition(int position, String data) {
                                }
                            });
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // Array replies are ignored.
                @Override
                public void completedSuccess(JSONArray arrayResult) {

                }

                @Override
                public void completedWithFailed(JSONObject result) {
                    Toast.makeText(DummyActivity.this, DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void completedWithFailed(String error) {
                    Utils.showError(DummyActivity.this, error, values);
                }
            }, true, true);
        }catch (Throwable e){}

    }

    /**
     * Posts a new management record for the "sos_alert_id" extra, always with code "2" and remark
     * "Under Investigation", then adapts the dialog to the reply.
     */
    private void addSosManagement(Dialog dialog){
        Map<String, String> admin = new HashMap<>();
        admin.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, this));
        admin.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, this));
        admin.put("Accept", "application/json");
        admin.put("Content-Type", "application/x-www-form-urlencoded");

        Map<String, String> values = new HashMap<>();
        values.put("sos_alert_id", ""+getIntent().getStringExtra("sos_alert_id"));
        values.put("code", "2");
        values.put("remark", "Under Investigation");
        values.put("accepted_by", ""+JTools.loadData(DeviceInfo.CONST_USER_ID,this));

        JRequest.getInstance().StringReqQueue(this, (byte) 1, DeviceInfo.SERVER + "/sos-management", admin, values, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject result) {
                try {
                    // A "400" reply dismisses the dialog and shows the server's message. Closing
                    // that message finishes the activity, and the return skips the success branch.
                    if (result.getString("http_code").equalsIgnoreCase("400")) {
                        dialog.dismiss();
                        Utils.showAlert(DummyActivity.this, "" + result.getString("message"), false, new Utils.DialogListItemsResponse() {
                            @Override
                            public void getPosition(int position, String data) {
                                DummyActivity.this.finish();
                            }
                        });
                        return;
                    }
                } catch (Throwable e) {
                    // JSONObject.getString throws when the key is missing. In that case the error
                    // is printed and the success branch below still runs.
                    e.printStackTrace();
                }

                try{
                    dialog.findViewById(R.id.btn_codes).setVisibility(View.VISIBLE);

                    // The id read from data.id becomes the "sosmid" extra that updateSOSM uses
                    // later.
                    getIntent().putExtra("sosmid", ""+result.getJSONObject("data").getString("id"));
                    // INVISIBLE rather than GONE, so the hidden buttons keep their space in the
                    // layout.
                    dialog.findViewById(R.id.btn_submit).setVisibility(View.INVISIBLE);
                    dialog.findViewById(R.id.btn_green).setVisibility(View.INVISIBLE);
                    dialog.findViewById(R.id.btn_red).setVisibility(View.INVISIBLE);
                }catch (Throwable e){

                }
            }

            @Override
            public void completedSuccess(JSONArray arrayResult) {

            }

            @Override
            public void completedWithFailed(JSONObject result) {
                // A JSON failure shows the generic DeviceInfo.FAILED_MSG toast; a string failure
                // goes to Utils.showError along with the values that were sent.
                Toast.makeText(DummyActivity.this, DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedWithFailed(String error) {
                Utils.showError(DummyActivity.this, error, values);
            }
        }, true, true);
    }

    /**
     * The views are bound into fields because the tick closure reads them every second.
     */
    private void initUI(Dialog dialog) {
        linear_layout_1 = dialog.findViewById(R.id.linear_layout_1);
        linear_layout_2 = dialog.findViewById(R.id.linear_layout_2);
        tv_days = dialog.findViewById(R.id.tv_days);
        tv_hour = dialog.findViewById(R.id.tv_hour);
        tv_minute = dialog.findViewById(R.id.tv_minute);
        tv_second = dialog.findViewById(R.id.tv_second);
        countDownStart(dialog);
    }

    /**
     * Schedules a tick that reposts itself every second and redraws the time left until
     * EVENT_DATE_TIME passes.
     */
    private void countDownStart(Dialog dialog) {
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The next tick is posted first, so a parse or view exception still leaves it
                    // scheduled; the catch only prints.
                    handler.postDelayed(this, 1000);
                    SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
                    Date event_date = sdf.parse(EVENT_DATE_TIME);
                    Date current_date = new Date();
                    String df = sdf.format(current_date);
                    Log.e("wesley","after 5 min" +" "+EVENT_DATE_TIME+" vs "+df);
                    if (!current_date.after(event_date)) {
                        // Example: a diff of 299,590 ms gives 0 days, 0 hours, 4 minutes (299,590
                        // / 60,000) and 59 seconds (299 % 60).
                        long diff = event_date.getTime() - current_date.getTime();
                        long Days = diff / (24 * 60 * 60 * 1000);
                        long Hours = diff / (60 * 60 * 1000) % 24;
                        long Minutes = diff / (60 * 1000) % 60;
                        long Seconds = diff / 1000 % 60;
                        Log.e("wesley","after 5 min" +" "+Minutes+":"+Seconds);
                        tv_days.setText(String.format("%02d", Days));
                        // A zero unit hides its row, and nothing here shows it again, so once a
                        // row is hidden it stays hidden.
                        if(Days ==0)
                        {
                            dialog.findViewById(R.id.show_day).setVisibility(View.GONE);
                        }
                        tv_hour.setText(String.format("%02d", Hours));
                        if(Hours ==0)
                        {
                            dialog.findViewById(R.id.show_hour).setVisibility(View.GONE);
                        }
                        tv_minute.setText(String.format("%02d", Minutes));
                        if(Minutes ==0)
                        {
                            dialog.findViewById(R.id.show_min).setVisibility(View.GONE);
                        }
                        tv_second.setText(String.format("%02d", Seconds));

                        dialog.findViewById(R.id.layout_timer).setVisibility(View.VISIBLE);
                    } else {

                        // After the deadline passes, the layouts are switched and the timer is
                        // hidden. removeCallbacks cancels the post this same tick made at its
                        // start.
                        linear_layout_1.setVisibility(View.VISIBLE);
                        linear_layout_2.setVisibility(View.GONE);
                        dialog.findViewById(R.id.layout_timer).setVisibility(View.GONE);
                        handler.removeCallbacks(runnable);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // A delay of 0 runs the first tick on the main thread's next pass rather than inline.
        handler.postDelayed(runnable, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown when the activity leaves the screen.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (home == this) {
            home = null;
        }
    }
}
