/*
 * Binds SOS alerts, each a SosM whose jsonObject fills a row with the remark, the resident's
 * gender and age, an avatar, a colour code and a message or location line. Tapping a row copies
 * fields from the same JSON into an Intent and opens an SOSFragmentDetails built from it through
 * HomeCommunity.home. The language stored under DeviceInfo.CONST_LANGUAGE chooses between the
 * plain and "_th" message keys, both for the row's text and for the detail title and body. Missing
 * JSON keys are caught rather than thrown, so a bad alert shows as a partly filled row instead of
 * crashing the list.
 */
package com.solnevex.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.activities.DummyActivity;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.fragment.SOSFragmentDetails;
import com.solnevex.community.model.SosM;
import com.solnevex.community.request.DeviceInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.miriria.base.utils.JTools;
import org.miriria.tools.JSONHandler;
import org.json.JSONArray;

public class SosAdapter extends RecyclerView.Adapter<SosAdapter.MyViewHolder> {
    public ArrayList<SosM> sosArrayList;
    private Context context;


    public SosAdapter(Context context, ArrayList<SosM> sosArrayList, RecyclerView rv) {

        this.context = context;
        this.sosArrayList = sosArrayList;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sosm, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {


        // Holders are recycled, so every view and the click listener are cleared first. Otherwise
        // a row whose JSON lacks a key would keep the text, picture or click target of the alert
        // it showed before.
        holder.txt_sosname.setText("");
        holder.txt_sosgender.setText("");
        holder.txt_sosage.setText("");
        // Cancelling the pending load stops an avatar requested for an earlier alert from landing
        // on this reused view.
        Picasso.with(context).cancelRequest(holder.sos_pic);
        holder.sos_pic.setImageDrawable(null);
        holder.img_step1.setImageDrawable(null);
        holder.step1.setText("");
        holder.txt_location.setText("");
        holder.btn_item.setOnClickListener(null);

        // Views are filled in order, so a missing key stops the bind silently and leaves the later
        // views blank.
        try {
            Log.e("devlog", "sosm >> " + position);
            final SosM sosm = sosArrayList.get(position);
            holder.txt_sosname.setText("" + sosm.jsonObject.getString("remark"));
            // A gender of "2" shows female and any other value shows male. If residence_detail or
            // gender is missing, only the gender text is left blank and the bind goes on.
            try {
                String gender = "" + sosm.jsonObject.getJSONObject("residence_detail").getString("gender");
                if (gender.equalsIgnoreCase("2")) {
                    holder.txt_sosgender.setText("" + context.getString(R.string.female));

                } else {
                    holder.txt_sosgender.setText("" + context.getString(R.string.male));
                }
            } catch (Throwable t) {

            }
            // For an age of "34" this shows "34 Years Old".
            holder.txt_sosage.setText("" + sosm.jsonObject.getJSONObject("residence_detail").getString("age") + " Years Old");
            Picasso.with(context).load("" + sosm.jsonObject.getJSONObject("residence_detail").getString("avatar")).into(holder.sos_pic);
            // The code is compared as a string. "2" shows yellow, "1" shows red, and any other
            // value, empty included, shows green.
            if (("" + sosm.jsonObject.getString("code")).equalsIgnoreCase("2")) {
                holder.img_step1.setImageResource(R.drawable.sos_yellow);
                holder.step1.setText("Yellow Code");
            } else if (("" + sosm.jsonObject.getString("code")).equalsIgnoreCase("1")) {
                holder.img_step1.setImageResource(R.drawable.sos_circle);
                holder.step1.setText("Red Code");
            } else {
                holder.img_step1.setImageResource(R.drawable.sos_green);
                holder.step1.setText("Green Code");
            }
            // The listener reads sosm when tapped, so it always builds the Intent from the alert
            // bound to this row.
            holder.btn_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If any key outside the inner language block is missing, including "image",
                    // this catch swallows the error and no fragment opens.
                    try {
                        Intent intent = new Intent(context, DummyActivity.class);
                        // Writes a static field that every SOSFragmentDetails shares, before the
                        // new fragment is created.
                        SOSFragmentDetails.code = "1";
                        intent.putExtra("code", "" + sosm.jsonObject.getString("code"));
                        intent.putExtra("sosmid", "" + sosm.jsonObject.getString("id"));
                        intent.putExtra("gender", "" + sosm.jsonObject.getJSONObject("residence_detail").getString("gender"));
                        intent.putExtra("age", "" + sosm.jsonObject.getJSONObject("residence_detail").getString("age"));
                        intent.putExtra("name", "" + sosm.jsonObject.getJSONObject("residence_detail").getString("name"));
                        intent.putExtra("id", "" + sosm.jsonObject.getString("sos_alert_id"));
                        // If the language lookup or any "data" key fails, the whole block is
                        // skipped, latitude and longitude included, and both the title and the
                        // body fall back to the resident's name.
                        try {
                            Boolean isThai = JTools.loadData(DeviceInfo.CONST_LANGUAGE, context).equalsIgnoreCase("th");
                            if (!isThai) {
                                intent.putExtra("title", "" + sosm.jsonObject.getJSONObject("data").getString("message_title"));
                                intent.putExtra("body", "" + sosm.jsonObject.getJSONObject("data").getString("message_body"));
                            } else {
                                intent.putExtra("title", "" + sosm.jsonObject.getJSONObject("data").getString("message_title_th"));
                                intent.putExtra("body", "" + sosm.jsonObject.getJSONObject("data").getString("message_body_th"));
                            }
                            intent.putExtra("latitude", "" + JSONHandler.getJsonData(sosm.jsonObject.getJSONObject("data"), "latitude"));
                            intent.putExtra("longitude", "" + JSONHandler.getJsonData(sosm.jsonObject.getJSONObject("data"), "longitude"));
                        } catch (Throwable t) {
                            intent.putExtra("title", "" + sosm.jsonObject.getJSONObject("residence_detail").getString("name"));
                            intent.putExtra("body", "" + sosm.jsonObject.getJSONObject("residence_detail").getString("name"));
                        }
                        intent.putExtra("remark", "" + sosm.jsonObject.getString("remark"));
                        // Images travel as a count plus numbered extras. Three URLs give img_size
                        // "3" and the extras img_0, img_1 and img_2.
                        JSONArray jsonArray = sosm.jsonObject.getJSONArray("image");
                        intent.putExtra("img_size", "" + jsonArray.length());
                        for (int n = 0; n < jsonArray.length(); n++) {
                            intent.putExtra("img_" + n, "" + jsonArray.getString(n));
                        }


                        // Goes through the static HomeCommunity.home instance, so that activity
                        // must exist when a row is tapped.
                        HomeCommunity.home.loadFragment(new SOSFragmentDetails(intent));

                    } catch (Throwable t) {

                    }
                }
            });
            // Follows the same language choice as the detail body. If the message key is missing,
            // the resident's name is shown, and if that is missing too, the outer catch leaves the
            // line blank.
            try {
                Boolean isThai = JTools.loadData(DeviceInfo.CONST_LANGUAGE, context).equalsIgnoreCase("th");
                if (!isThai) {
                    holder.txt_location.setText("" + sosm.jsonObject.getJSONObject("data").getString("message_body"));
                } else {
                    holder.txt_location.setText("" + sosm.jsonObject.getJSONObject("data").getString("message_body_th"));
                }

            } catch (Throwable t) {
                holder.txt_location.setText("" + sosm.jsonObject.getJSONObject("residence_detail").getString("name"));
            }
        } catch (Throwable t) {

        }
    }

    @Override
    public int getItemCount() {
        return sosArrayList.size();

    }

    /**
     * Looks each view up once per inflated row, so binding does no findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout btn_item;
        TextView txt_location;
        TextView txt_code;
        TextView txt_sosname;
        TextView txt_sosgender;
        TextView txt_sosage;
        ImageView sos_pic;
        ImageView img_code;
        ImageView img_step1;
        TextView step1;

        public MyViewHolder(View view) {
            super(view);
            sos_pic = view.findViewById(R.id.sos_pic);
            img_step1 = view.findViewById(R.id.img_step1);
            step1 = view.findViewById(R.id.step1);

            btn_item = view.findViewById(R.id.btn_item);
            txt_location = view.findViewById(R.id.txt_location);
            txt_sosname = view.findViewById(R.id.txt_sosname);
            txt_sosgender = view.findViewById(R.id.txt_sosgender);
            txt_sosage = view.findViewById(R.id.txt_sosage);
            txt_code = view.findViewById(R.id.step1);
        }
    }
}
