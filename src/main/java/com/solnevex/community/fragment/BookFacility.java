/*
 * Screen for choosing a day for one facility, loading that day's time slots from the server,
 * picking slots and sending one booking request per picked slot. A date change, the first load and
 * the clear button all go through loadTimeslot. It replaces selectedSlot with a fresh list built
 * from the response and draws one row per slot; rows whose available value is 1 toggle their
 * Slot.isSelected flag, and showAvailable offers the same slots in a list dialog that leaves
 * exactly one selected. The confirm button starts showDialogBooking at index 0, which hands each
 * selected slot to upBooking, and the request callbacks call showDialogBooking again with the next
 * index until the end of the list, where a DialogUpdateBooking is shown. All steps share view,
 * selectedDate, selectedSlot, inflater and container, which onCreateView sets up, and an http_code
 * of 500 on the slot fetch logs the user out through clearDeviceID.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.dialog.DialogUpdateBooking;
import com.solnevex.community.model.Facility;
import com.solnevex.community.model.Slot;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookFacility extends Fragment {


    /**
     * Scratch fields for the last formatted start and end time. showAvailable and loadTimeslot
     * overwrite them for each slot and read them back in the same loop pass.
     */
    private String startTimeSlot;
    private String dateTimeEndCon;
    ArrayList<com.solnevex.community.model.Booking> booking = new ArrayList<>();
    /**
     * Root of the inflated layout. loadTimeslot and the showAvailable dialog callback find the row
     * list and the available field through it, so onCreateView must set it first.
     */
    View view;
    public Facility facility;

    private CalendarView calendarView;

    /**
     * Day whose slots are shown and booked. Only its year, month and day matter, because upBooking
     * and loadTimeslot format it as yyyy-MM-dd.
     */
    Date selectedDate = null;
    /**
     * Despite its name, holds every slot returned for the current date, not only the chosen ones;
     * each entry's isSelected flag marks the choice. loadTimeslot swaps in a new list object on
     * each call, and list positions follow the order of the server's data array.
     */
    ArrayList<Slot> selectedSlot = new ArrayList<>();
    /**
     * Kept from onCreateView so the asynchronous slot callback can inflate item_slot rows against
     * the same parent after onCreateView has returned.
     */
    LayoutInflater inflater;
    ViewGroup container;
    /**
     * The package name and device id are the payload clearDeviceID sends when the session is
     * ended.
     */
    String packageName,deviceID;

    /**
     * No-argument constructor, which the framework uses when it recreates the fragment;
     * onCreateView then rebuilds facility from the arguments bundle.
     */
    public BookFacility(){
    }

    /**
     * Stores id and name in the arguments bundle as well as in the field, because a recreated
     * instance loses the field but keeps its arguments. Only these two values survive that path.
     */
    public BookFacility(Facility facility){
        this.facility = facility;
        Bundle args = new Bundle();
        args.putInt("id", facility.id);
        args.putString("name", facility.name);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds a Facility with only id and name when the field is null, which is the case after
        // recreation. The rest of the code reads only these two members of facility.
        if (facility == null && getArguments() != null) {
            facility = new Facility();
            facility.id = getArguments().getInt("id");
            facility.name = getArguments().getString("name");
        }
        view = inflater.inflate(R.layout.booking_facility3, container, false);
        calendarView = view.findViewById(R.id.input_calender);
        BookFacility.this.inflater = inflater;
        BookFacility.this.container = container;

        // Sets the static page marker on HomeCommunity to mybooking while this screen is shown.
        HomeCommunity.currentPageView = "mybooking";

        // Reads the package name through the static HomeCommunity.home and falls back to the
        // hosting activity if that lookup throws, for example when the static is null.
        try {
            packageName = HomeCommunity.home.getPackageName();
        }catch(Exception e){
            packageName = getActivity().getPackageName();
            e.printStackTrace();
        }
        // The ANDROID_ID secure setting identifies this device to the server in clearDeviceID.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Back opens MyBooking on tab 0 through the home activity. If that throws, the
                    // fragment back stack is popped instead.
                    MyBooking.tabid = 0;
                    HomeCommunity.home.loadFragment(new MyBooking());
                }catch(Exception e){
                    getFragmentManager().popBackStack();
                    e.printStackTrace();
                }
            }
        });

        ((TextView)view.findViewById(R.id.txt_title)).setText(""+facility.name);

        Calendar calendar = Calendar.getInstance();
        // Today is the earliest day the calendar allows, so past dates cannot be picked.
        calendarView.setMinDate(calendar.getTimeInMillis());

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
                // Starts from the current moment and overwrites year, month and day, so the time
                // of day stays the current one. CalendarView months start at zero, as
                // Calendar.MONTH does, so month passes through unchanged; picking the third of
                // March gives month 2.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR,year);
                calendar.set(Calendar.MONTH,month);
                calendar.set(Calendar.DATE,dayOfMonth);
                selectedDate = calendar.getTime();
                // Each date change reloads the slots, which also drops any earlier choice because
                // loadTimeslot builds a new list of Slot objects.
                loadTimeslot(selectedDate);
            }
        });
        try{
            ((EditText)view.findViewById(R.id.input_available)).setText("");
            // The available field opens the pick list when the finger is lifted rather than on
            // click. Returning false lets the EditText keep its normal touch handling.
            view.findViewById(R.id.input_available).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch(motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                            Log.e("Quinlan","here....................................");
                            showAvailable();
                            break;
                    }

                    return false;
                }
            });
        }catch(Throwable e){
            e.printStackTrace();
        }
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Booking needs a chosen date and always starts the walk at index 0; slots
                    // that are not selected are passed over during the walk.
                    if (selectedDate != null) {
                        showDialogBooking(0);
                    } else {
                        Toast.makeText(getActivity(), R.string.please_select_date, Toast.LENGTH_SHORT).show();
                    }
                }catch(Throwable e){
                    e.getStackTrace();
                }
            }
        });

        // The screen opens on today's slots, and selectedDate is set to now so that confirm and
        // clear work before any day is tapped.
        selectedDate = new Date();
        loadTimeslot(new Date());

        view.findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing reloads the current date. The new list holds freshly built Slot objects
                // and the rows are redrawn, so earlier choices are dropped.
                if(selectedDate == null){
                    Toast.makeText(getActivity(), R.string.please_select_date,Toast.LENGTH_LONG).show();
                }else{
                    loadTimeslot(selectedDate);
                }
            }
        });
        return view;
    }

    /**
     * Builds a pick list from the slots whose available value is 1, with times formatted the same
     * way as the rows. It then marks the picked slot as the only selected one.
     */
    public void showAvailable(){
        // An empty slot list ends here with a toast; this happens while the request is still
        // pending or for a date with no slots. A non-empty list with nothing available still opens
        // the dialog, with no entries.
        if(selectedSlot.size() == 0 ){
            Toast.makeText(getContext(),"No Available Time",Toast.LENGTH_SHORT).show();
            return;
        }
        final ArrayList<String> list = new ArrayList<>();
        // Maps each dialog position back to its index in selectedSlot, because skipped and
        // unavailable slots make the two differ. For example, if only slots 1 and 3 are available,
        // position 1 maps to index 3.
        final ArrayList<Integer> item_list_id = new ArrayList<>();
        // The try covers each pass on its own, so a slot with a missing key or a bad value is
        // logged and the loop goes on with the next slot.
        for(int i = 0 ; i  < selectedSlot.size();i++)
        try {
            String start_time = selectedSlot.get(i).json.getString("start_time");
            String end_time = selectedSlot.get(i).json.getString("end_time");


            // A slot whose start or end reads as the text null, in any letter case, is left out of
            // the list.
            if(start_time != null && !start_time.equalsIgnoreCase("null") && end_time != null && !end_time.equalsIgnoreCase("null")){
                SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
                SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");

                try {
                    SimpleDateFormat t_format;
                    // The stored CONST_T_format value chooses the clock. A value of 0 gives
                    // twelve-hour display, so 14:30 becomes 02:30 PM in an English locale; any
                    // other value keeps 14:30. Input is always parsed as HH:mm.
                    if(JTools.loadData(DeviceInfo.CONST_T_format,getActivity()).equalsIgnoreCase("0")){
                        t_format = new SimpleDateFormat("hh:mm a");
                    }
                    else {
                        t_format = new SimpleDateFormat("HH:mm");
                    }
                    Date date = parseFormat.parse(start_time);
                    startTimeSlot = t_format.format(date);
                    Date date1 = parseFormat.parse(end_time);
                    dateTimeEndCon = t_format.format(date1);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                continue;
            }
            Log.e("quinlan",startTimeSlot+ " to "+dateTimeEndCon);
            // Only slots with available equal to 1 are offered. The list text and the slot index
            // are added together so both lists stay the same length.
            if(selectedSlot.get(i).json.getInt("available") == 1) {
                list.add(startTimeSlot + " to " + dateTimeEndCon);
                item_list_id.add(i);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The chosen position is turned back into a slot index through item_list_id. Every slot is
        // cleared first so exactly one stays selected, and the field then shows the chosen text.
        Utils.showListDialog(getActivity(), list, "Available Time", new Utils.DialogListItemsResponse() {
            @Override
            public void getPosition(int position, String selectedItem) {
                for(int i = 0 ; i < selectedSlot.size() ; i++) {
                    selectedSlot.get(i).isSelected = false;
                }
                selectedSlot.get(item_list_id.get(position)).isSelected = true;
                ((TextView)view.findViewById(R.id.input_available)).setText(selectedItem);
            }
        });

    }

    /**
     * Returns the index of the first selected slot, or 0 when none is selected or the list is
     * empty. Callers must check isSelected on the result before trusting it.
     */
    public  int getSelected(){
        for (int i = 0 ; i  < selectedSlot.size(); i ++){
            if(selectedSlot.get(i).isSelected){
                return i;
            }
        }
        return 0;
    }

    // Walks the slots from the given index and books each selected one in turn
    public void showDialogBooking(int indexBooking){
        // Reaching the list end means every selected slot before it has been handed to upBooking.
        // upBooking does not clear isSelected, so the first selected slot is then shown in
        // DialogUpdateBooking.
        if(indexBooking == selectedSlot.size()){
            // isEmpty is checked first because getSelected returns 0 for an empty list and get(0)
            // would throw. If no slot is selected, there is nothing to show and the walk stops.
            if(selectedSlot.isEmpty() || !selectedSlot.get(getSelected()).isSelected){
                return;
            }
            Slot slot = selectedSlot.get(getSelected());
            DialogUpdateBooking dialogUpdateBooking = new DialogUpdateBooking(getActivity(),slot,selectedDate,""+facility.name);
            // The trigger listener closes the dialog and rebuilds the rows from a fresh server
            // response for the same day.
            dialogUpdateBooking.setTriggerListener(view1 -> {
                dialogUpdateBooking.dismiss();
                loadTimeslot(selectedDate);
            });
            dialogUpdateBooking.setCancelAdapterListener(view1 -> {
                showDialogBooking(indexBooking+1);
                dialogUpdateBooking.dismiss();
            });
            dialogUpdateBooking.show();
            return;
        }

        // A selected slot goes to upBooking, whose response callbacks resume the walk at the next
        // index. An unselected slot is passed over by recursing with the next index.
        if(selectedSlot.get(indexBooking).isSelected){
            upBooking(indexBooking);
        }else{

            if(indexBooking < selectedSlot.size()){
                showDialogBooking(indexBooking+1);
            }else{
                Slot slot = selectedSlot.get(indexBooking);
                DialogUpdateBooking dialogUpdateBooking = new DialogUpdateBooking(getActivity(),slot,selectedDate,""+facility.name);
                dialogUpdateBooking.setTriggerListener(view1 -> {
                    dialogUpdateBooking.dismiss();
                    loadTimeslot(selectedDate);
                });
                dialogUpdateBooking.setCancelAdapterListener(view1 -> {
                    showDialogBooking(indexBooking+1);
                    dialogUpdateBooking.dismiss();
                });
                dialogUpdateBooking.show();
            }

        }
    }


    /**
     * Sends the booking request for one slot and continues the walk in showDialogBooking once the
     * response arrives. As a result, slots are booked one after another in list order, never in
     * parallel.
     */
    public void upBooking(final int indexBooking){
        try {
            Log.e("quinlan","index count "+indexBooking + " "+selectedSlot.size());
            // An index equal to the slot count reports the batch as submitted and opens MyBooking
            // on tab 1, falling back to popping the back stack.
            if(indexBooking == selectedSlot.size()){
                Toast.makeText(getActivity(), R.string.booking_submitted, Toast.LENGTH_SHORT).show();
                MyBooking.tabid = 1;
                try {
                    HomeCommunity.home.loadFragment(new MyBooking());
                }catch(Exception e){
                    getFragmentManager().popBackStack();
                    e.printStackTrace();
                }
                return;
            }
            if(selectedSlot.get(indexBooking).isSelected){
                Map<String, String> param = new HashMap<String, String>();
                param.put("facility_id", "" + facility.id);
                // The stored user id fills user_id, created_by and updated_by alike, and the
                // stored residence unit id is sent with them.
                param.put("user_id", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
                Log.e("quinlan", selectedSlot.get(indexBooking).start_time + " " + selectedSlot.get(indexBooking).end_time);
                // start_at and end_at join the chosen day, formatted as yyyy-MM-dd, with the
                // slot's raw start_time and end_time from the server, separated by a space. A
                // start_time of 09:00 gives the date followed by a space and 09:00.
                param.put("start_at", "" + DateFormat.format("yyyy-MM-dd", selectedDate) + " " + selectedSlot.get(indexBooking).start_time);
                param.put("end_at", "" + DateFormat.format("yyyy-MM-dd", selectedDate) + " " + selectedSlot.get(indexBooking).end_time);
                param.put("created_by", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
                param.put("updated_by", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
                param.put("residence_unit_id", "" + JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID, getActivity()));

                Map<String, String> headers = new HashMap<String, String>();
                // The stored access token goes in as a bearer token, and the stored language goes
                // in as Content-Language.
                headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
                headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE,getActivity()));
                // The request goes to the facility's book endpoint. All callbacks except the JSON
                // failure one move on to the next index, so a failure given as text does not stop
                // the rest of the batch.
                JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/facilities/" + facility.id + "/book", headers, param, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONArray result) {
                        // The toast shows the raw server times, not the formatted display times.
                        Toast.makeText(getActivity(), selectedSlot.get(indexBooking).start_time + " to " + selectedSlot.get(indexBooking).end_time + " Booked", Toast.LENGTH_SHORT).show();
                        if (indexBooking < selectedSlot.size()) {
                            showDialogBooking(indexBooking + 1);
                        } else {
                            Toast.makeText(getActivity(), R.string.booking_submitted, Toast.LENGTH_SHORT).show();
                            MyBooking.tabid = 1;
                            try {
                                HomeCommunity.home.loadFragment(new MyBooking());
                            }catch(Exception e){
                                getFragmentManager().popBackStack();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void completedSuccess(JSONObject result) {
                        try {
                            Toast.makeText(getActivity(), selectedSlot.get(indexBooking).start_time + " to " + selectedSlot.get(indexBooking).end_time + " Booked", Toast.LENGTH_SHORT).show();
                            if (indexBooking < selectedSlot.size()) {
                                showDialogBooking(indexBooking + 1);
                            } else {
                                Toast.makeText(getActivity(), R.string.booking_submitted, Toast.LENGTH_SHORT).show();
                                MyBooking.tabid = 1;
                                try {
                                    HomeCommunity.home.loadFragment(new MyBooking());
                                }catch(Exception e){
                                    getFragmentManager().popBackStack();
                                    e.printStackTrace();
                                }
                            }
                        }catch(Exception e){e.getStackTrace();}
                    }

                    @Override
                    public void completedWithFailed(String result) {
                        // A failure given as text shows the error together with the parameters
                        // that were sent, and the walk still continues with the next slot.
                        Utils.showError(getActivity(), result, param);
                        if (indexBooking < selectedSlot.size()) {
                            showDialogBooking(indexBooking + 1);
                        } else {
                            Toast.makeText(getActivity(), R.string.booking_submitted, Toast.LENGTH_SHORT).show();
                            MyBooking.tabid = 1;
                            try {
                                HomeCommunity.home.loadFragment(new MyBooking());
                            }catch(Exception e){
                                getFragmentManager().popBackStack();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void completedWithFailed(JSONObject result) {
                        // A failure given as JSON ends the batch: later selected slots are not
                        // sent, and reloading the date drops every selection.
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                        loadTimeslot(selectedDate);
                    }
                }, false, true);
            }else{

                if(indexBooking < selectedSlot.size()){
                    showDialogBooking(indexBooking+1);
                }else{
                    Slot slot = selectedSlot.get(indexBooking);
                    DialogUpdateBooking dialogUpdateBooking = new DialogUpdateBooking(getActivity(),slot,selectedDate,""+facility.name);
                    dialogUpdateBooking.setTriggerListener(view1 -> {
                        dialogUpdateBooking.dismiss();
                        loadTimeslot(selectedDate);
                    });
                    dialogUpdateBooking.setCancelAdapterListener(view1 -> {
                        showDialogBooking(indexBooking+1);
                        dialogUpdateBooking.dismiss();
                    });
                    dialogUpdateBooking.show();
                }

            }
        }catch(Throwable e){
            e.getStackTrace();
        }
    }
    /**
     * Fetches the slots for one day and rebuilds the row list. This is the only place where
     * selectedSlot is replaced.
     */
    public void loadTimeslot(final Date date){

        try {
            final ArrayList<Slot> slots = new ArrayList<>();
            // The new, empty list becomes current before the request starts. While the request is
            // pending, showAvailable therefore reports no time and confirm finds nothing selected.
            selectedSlot = slots;
            ((LinearLayout) view.findViewById(R.id.list_booking)).removeAllViews();
            // The day goes into the query as yyyy-MM-dd, together with the stored user id.
            String selectedDateString = "" + DateFormat.format("yyyy-MM-dd", date);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
            headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE,getActivity()));
            headers.put("Accept", "application/json");
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/facilities/" + facility.id + "/timeslot?date=" + selectedDateString +"&user_id="+ JTools.loadData(DeviceInfo.CONST_USER_ID,getActivity()), headers, null, new JRequest.CompletedDataProcess() {
                @Override
                public void completedSuccess(JSONObject result) {
                    Log.e("quinlan", "JsonOutput");
                    // Drops a response whose list is no longer current. This happens when a newer
                    // call has already swapped selectedSlot, so rows from two dates are never
                    // mixed.
                    if (selectedSlot != slots) return;
                    try {
                        JSONArray jsonArray = result.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each row is inflated with the stored container as parent but is not
                            // attached. It is added to list_booking at the end of its pass.
                            final View item_slot = inflater.inflate(R.layout.item_slot, container, false);
                            final Slot slot = new Slot();
                            slot.start_time = jsonArray.getJSONObject(i).getString("start_time");
                            slot.end_time = "" + jsonArray.getJSONObject(i).getString("end_time");
                            slot.item_slot = item_slot;
                            slot.json = jsonArray.getJSONObject(i);
                            selectedSlot.add(slot);
                            // tempId is the row's position in both the data array and
                            // selectedSlot. The two stay aligned because the list starts empty and
                            // each slot is appended in order.
                            final int tempId = i;
                            // Only slots with available equal to 1 get a click handler. Each tap
                            // flips isSelected and switches the row between the blue selected
                            // style and the white default.
                            if (jsonArray.getJSONObject(i).getInt("available") == 1) {
                                item_slot.findViewById(R.id.item_booking).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        selectedSlot.get(tempId).isSelected = !selectedSlot.get(tempId).isSelected;
                                        if (selectedSlot.get(tempId).isSelected) {
                                            ((LinearLayout) item_slot.findViewById(R.id.item_booking)).setBackgroundResource(R.drawable.rounded_button_blue_background);
                                            ((ImageView) item_slot.findViewById(R.id.indicator_image)).setImageResource(R.drawable.ic_correct_blue);
                                            ((TextView) item_slot.findViewById(R.id.txt_time)).setTextColor(Color.WHITE);
                                        } else {
                                            ((LinearLayout) item_slot.findViewById(R.id.item_booking)).setBackgroundResource(R.drawable.rounded_button_white_background);
                                            ((ImageView) item_slot.findViewById(R.id.indicator_image)).setImageBitmap(null);
                                            ((TextView) item_slot.findViewById(R.id.txt_time)).setTextColor(0xFF4E4E4E);
                                        }

                                    }
                                });
                            }
                            String start_time = "" + jsonArray.getJSONObject(i).getString("start_time");
                            String end_time = "" + jsonArray.getJSONObject(i).getString("end_time");
                            try {
                                // Same text check for null and same clock choice as in
                                // showAvailable. The formatted pair becomes the row's time label.
                                if(start_time != null && !start_time.equalsIgnoreCase("null") && end_time != null && !end_time.equalsIgnoreCase("null")){
                                    SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
                                    SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
                                    SimpleDateFormat t_format;
                                    try {
                                        if(JTools.loadData(DeviceInfo.CONST_T_format,getActivity()).equalsIgnoreCase("0")){
                                            t_format = new SimpleDateFormat("hh:mm a");
                                        }
                                       else {
                                            t_format = new SimpleDateFormat("HH:mm");
                                        }
                                        Date date = parseFormat.parse(start_time);
                                        startTimeSlot = t_format.format(date);
                                        Date date1 = parseFormat.parse(end_time);
                                        dateTimeEndCon = t_format.format(date1);
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                    ((TextView) item_slot.findViewById(R.id.txt_time)).setText(startTimeSlot + " to " + dateTimeEndCon);
                                }
                            }catch(Throwable e){e.printStackTrace();}

                            // The available code picks the row style. A value of 1 gets the white
                            // row that the click handler also restores on deselect; 2 shows full
                            // and any other value shows booked, both with a red row and a close
                            // icon.
                            if(jsonArray.getJSONObject(i).getInt("available") == 1){

                                ((LinearLayout)item_slot.findViewById(R.id.btn_avalability)).setBackgroundResource(R.drawable.green_bg);
                                ((TextView) item_slot.findViewById(R.id.txt_available)).setText(R.string.available);
                                ((TextView) item_slot.findViewById(R.id.txt_time)).setTextColor(0xFF4E4E4E);
                                ((LinearLayout) item_slot.findViewById(R.id.item_booking)).setBackgroundResource(R.drawable.rounded_button_white_background);
                                ((ImageView) item_slot.findViewById(R.id.indicator_image)).setImageBitmap(null);
                            }else if (jsonArray.getJSONObject(i).getInt("available") == 2){
                                ((LinearLayout)item_slot.findViewById(R.id.btn_avalability)).setBackgroundResource(R.drawable.light_blue_bg);
                                ((TextView) item_slot.findViewById(R.id.txt_available)).setText(R.string.full);
                                ((LinearLayout)item_slot.findViewById(R.id.btn_avalability)).setBackgroundResource(R.drawable.light_blue_bg);
                                ((LinearLayout) item_slot.findViewById(R.id.item_booking)).setBackgroundResource(R.drawable.rounded_button_red_background);
                                ((ImageView) item_slot.findViewById(R.id.indicator_image)).setImageResource(R.drawable.ic_close_red);
                                ((TextView) item_slot.findViewById(R.id.txt_available)).setTextColor(getResources().getColor((R.color.dark_blue)));
                            }else{

                                ((LinearLayout)item_slot.findViewById(R.id.btn_avalability)).setBackgroundResource(R.drawable.light_blue_bg);
                                ((TextView) item_slot.findViewById(R.id.txt_available)).setText(R.string.booked);
                                ((TextView) item_slot.findViewById(R.id.txt_available)).setTextColor(getResources().getColor((R.color.dark_blue)));
                                ((LinearLayout) item_slot.findViewById(R.id.item_booking)).setBackgroundResource(R.drawable.rounded_button_red_background);
                                ((ImageView) item_slot.findViewById(R.id.indicator_image)).setImageResource(R.drawable.ic_close_red);
                            }

                            ((LinearLayout) view.findViewById(R.id.list_booking)).addView(item_slot);
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void completedSuccess(JSONArray result) {
                }

                @Override
                public void completedWithFailed(String result) {
                    try {
                        // The failure text is parsed as JSON. Text that is not JSON is caught and
                        // only logged.
                        JSONObject jobj = new JSONObject(result);
                        Log.wtf("quinlansss", jobj.get("message").toString());
                        // An http_code of 500 leads to a logout: the activity is closed, the login
                        // screen is opened and the stored account data is wiped through
                        // clearDeviceID.
                        if (jobj.get("http_code").toString().equals("500")) {
                                getActivity().finish();
                                startActivity(new Intent(getContext(), LoginCommunity.class));
                                try {
                                    clearDeviceID();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void completedWithFailed(JSONObject result) {
                    // A failure given as JSON only shows the generic failure message. The row list
                    // stays empty, because it was cleared before the request.
                    Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                }
            },true , true);
        }catch (Throwable e){

        }

    }

    /**
     * Wipes the stored account values by saving empty strings and clears the stored pin. It then
     * posts the package name and device id to the remove-device endpoint.
     */
    public void clearDeviceID(){
        Map<String,String> params = new HashMap<>();
        params.put("package_name",packageName);
        params.put("device_id",deviceID);

        // ACCESS_TOKEN is not among the wiped keys, so it can still be read for the Authorization
        // header of the request below.
        JTools.saveData(DeviceInfo.CONST_USERNAME, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_PASSWORD, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_USER_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_RESIDENCE_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_ADDRESS_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_COMMUNITY_HEAD_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_PROPERTY_TYPE, "", getActivity());
        JTools.saveData(DeviceInfo.HOME_17_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_OWNER_ID, "", getActivity());
        JTools.saveData(DeviceInfo.RESIDENCE_UNIT_ID, "", getActivity());
        JTools.saveData(DeviceInfo.isOwner, "", getActivity());
        JTools.saveData(DeviceInfo.isOwnerhasTenant, "", getActivity());
        JTools.saveData(DeviceInfo.addTenantID, "", getActivity());

        SharedPrefUtil.saveString("my_pin","" ,getContext());

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device", headers, params, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray result) {

            }

            @Override
            public void completedSuccess(JSONObject result) {
                try {
                    // Only a response with http_code 200 confirms the logout with a toast. Every
                    // other outcome, including both failure callbacks, is silent.
                    if (result.getInt("http_code") == 200) {
                        Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(String result) {

            }

            @Override
            public void completedWithFailed(JSONObject result) {

            }
        },false,true);
    }
}
