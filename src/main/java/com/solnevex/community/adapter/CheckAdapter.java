/*
 * BaseAdapter for time slots. books holds slot objects with a "time" field, summary holds entries
 * with a "created_at" timestamp, and serverTime supplies the date part. getView shows each slot's
 * time in red, then turns it green when any summary entry's time of day falls within 30 minutes
 * either side of the slot, checked with isTimeBetweenTwoTime. Callers fill the public lists and
 * serverTime before the list is drawn.
 */
package com.solnevex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnevex.community.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class CheckAdapter extends BaseAdapter {
    private Context mContext;
    public ArrayList<JSONObject> books = new ArrayList<JSONObject>();
    public ArrayList<JSONObject> summary = new ArrayList<JSONObject>();
    public String serverTime = "";
    // Constructor
    public CheckAdapter(Context c){
        mContext = c;
    }

    @Override
    public int getCount() {
        // Only books sets the row count; summary is read only to colour rows.
        return books.size() ;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is not reused.
        View gv = inflater.inflate(R.layout.adapter_txt, null);

        // Any failure, such as a missing "time" key or a serverTime not in "yyyy-MM-dd HH:mm:ss"
        // form (including its empty default), is caught; the row is still returned with whatever
        // text and colour were set before the failure.
        try {
            ((TextView)gv.findViewById(R.id.txt_slot)).setText(""+books.get(position).getString("time"));


            String serverDate = "";
            String serverTime1 = "" + serverTime;
            // Only the date part of serverTime is kept and joined to the slot time, so the slot
            // time must itself be HH:mm:ss for the joined text to parse.
            SimpleDateFormat formater2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date data = formater2.parse(""+serverTime1);
            Calendar cal = Calendar.getInstance();
            cal.setTime(data);

            SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
            serverDate = formate.format(data);

            serverTime1 = ""+serverDate + " " + books.get(position).getString("time");
            data = formater2.parse(""+serverTime1);
            cal = Calendar.getInstance();
            cal.setTime(data);



            // Builds a window from 30 minutes before to 30 minutes after the slot: slot "09:00:00"
            // gives 08:30:00 to 09:30:00. Slot "00:10:00" gives "23:40:00" to "00:40:00", which
            // isTimeBetweenTwoTime treats as crossing midnight.
            Calendar double1 = Calendar.getInstance();
            double1.setTime( data);
            double1.add(Calendar.MINUTE, -30);

            Calendar double2 = Calendar.getInstance();
            double2.setTime( data);
            double2.add(Calendar.MINUTE, 30);


            ((TextView)gv.findViewById(R.id.txt_slot)).setTextColor(mContext.getColor(R.color.red));
            // Only the time of day of created_at is compared, so an entry at 09:10:00 on any date
            // turns a 09:00:00 slot green. Once a match turns the row green it stays green; the
            // loop still checks every entry.
            for(int x = 0; x < summary.size(); x++){
                String bookDate = "" + summary.get(x).getString("created_at");
                SimpleDateFormat formater3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                data = formater3.parse(""+bookDate);
                cal = Calendar.getInstance();
                cal.setTime(data);

                formate = new SimpleDateFormat("HH:mm:ss");
                String shHHmm = formate.format(double1.getTime());


                formate = new SimpleDateFormat("HH:mm:ss");
                String ehHHmm = formate.format(double2.getTime());


                formate = new SimpleDateFormat("HH:mm:ss");
                String hHHmm = formate.format(data);




                boolean exist = isTimeBetweenTwoTime(""+shHHmm,ehHHmm,hHHmm);
                 if(exist){
                     ((TextView)gv.findViewById(R.id.txt_slot)).setTextColor(mContext.getColor(R.color.green));

                 }

            }




        }catch (Throwable e){
            e.printStackTrace();
        }




        return gv;
    }

    /**
     * Returns true when the current time lies in [start, end): start is included and end is
     * excluded. All three values must match HH:mm:ss with hours 00 to 23, or the result is false.
     * For this fixed-width form, string order equals time order. For start 23:40:00 and end
     * 00:40:00, current 00:15:00 is moved to the next day and falls inside, so the result is true;
     * current 12:00:00 is also moved forward and lands after end, so the result is false. Equal
     * start and end always give false.
     */
    public boolean isTimeBetweenTwoTime(String argStartTime,
                                        String argEndTime, String argCurrentTime) {

        try {
            String reg = "^([0-1][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$";
            if (argStartTime.matches(reg) && argEndTime.matches(reg)
                    && argCurrentTime.matches(reg)) {
                boolean valid = false;
                // Start Time
                java.util.Date startTime = new SimpleDateFormat("HH:mm:ss")
                        .parse(argStartTime);
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(startTime);

                // Current Time
                Date currentTime;
                Calendar currentCalendar = Calendar.getInstance();
                currentTime = new SimpleDateFormat("HH:mm:ss").parse(argCurrentTime);
                currentCalendar.setTime(currentTime);

                // End Time
                java.util.Date endTime = new SimpleDateFormat("HH:mm:ss")
                        .parse(argEndTime);
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTime(endTime);

                // Check Logic
                if (argEndTime.compareTo(argStartTime) < 0) {
                    // end time is tomorrow
                    endCalendar.add(Calendar.DATE, 1);
                    // When end sorts before start, end is moved one day forward, and current too
                    // when it sorts before start.
                    if (argCurrentTime.compareTo(argStartTime) < 0) {
                        currentCalendar.add(Calendar.DATE, 1);
                    }
                    // Checks that current is at or after start and strictly before end, so with
                    // the window from 08:30:00 to 09:30:00, 08:30:00 counts and 09:30:00 does not.
                    if ((currentCalendar.getTime().after(startCalendar.getTime()) || currentCalendar.getTime().compareTo(
                            startCalendar.getTime()) == 0)
                            && currentCalendar.getTime().before(
                            endCalendar.getTime())) {
                        valid = true;
                    }
                } else {
                    // end time is today
                    if ((currentCalendar.getTime().after(startCalendar.getTime()) || currentCalendar.getTime().compareTo(
                            startCalendar.getTime()) == 0)
                            && (currentCalendar.getTime().before(endCalendar.getTime()))) {
                        valid = true;
                    }
                }

                return valid;
            } else {
                return false;
            }
        } catch (Throwable e) {

        }
        // Reached only when parsing throws; such input counts as outside the window.
        return false;
    }
}
