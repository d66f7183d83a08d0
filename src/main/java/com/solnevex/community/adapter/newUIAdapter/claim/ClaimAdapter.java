/*
 * Binds each JSON claim record to one row of the claim list. The row shows a headline and remark,
 * creator, unit, a two-line date and time, and a status badge. The adapter keeps the array and an
 * id given at construction. The click listener set through setClickListener receives the tapped
 * row's position.
 */
package com.solnevex.community.adapter.newUIAdapter.claim;

import android.view.View;

import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.adapter.newUIAdapter.TriggerListener;
import com.solnevex.community.databinding.AdapterClaimLayoutBinding;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class ClaimAdapter extends BaseRecyclerViewAdapter<AdapterClaimLayoutBinding> {
    JSONArray arrayList;
    TriggerListener<Integer> clickListener;
    String type_id;
    public ClaimAdapter(JSONArray jsonArray ,String id) {
        super();
        arrayList = jsonArray;
        type_id = id;
    }

    public void setClickListener(TriggerListener<Integer> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return arrayList.length();
    }

    @Override
    public void getViewCatcher(AdapterClaimLayoutBinding view, int position) throws Exception {
        final JSONObject jsonObject = arrayList.optJSONObject(position);
        view.headline.setVisibility(View.VISIBLE);
       // A JSON null reaches optString as the text "null", so the record uses private_claim_title
       // only when it is not that literal.
       if (!jsonObject.optString("private_claim_title").equals("null")){
           view.textRemark.setText(jsonObject.optString("remark"));
           // Brackets and double quotes are stripped from the title, so ["Leak"] is shown as Leak.
           String tag = jsonObject.optString("private_claim_title").replaceAll("[\\[\\]]","");
           view.headline.setText(tag.replaceAll("\"",""));
       }else if (!jsonObject.optString("remark").equals("null") && jsonObject.optString("remark").contains(",")){
           view.headline.setText(jsonObject.optString("remark").substring(0,jsonObject.optString("remark").indexOf(",")));
           view.textRemark.setText(
                   jsonObject.optString("remark").substring(jsonObject.optString("remark").indexOf(",")+1).trim()
           );
       }else {
           view.headline.setVisibility(View.GONE);
           view.textRemark.setText(jsonObject.optString("remark"));
       }

        // The trim drops the trailing space left when created_by is empty.
        String str = (getAdapterContext().getString(R.string.created_by)+ " "+ jsonObject.optString("created_by")).trim();
        view.textCreateBy.setText(str);

        String u = (getAdapterContext().getString(R.string.unit)+ ": "+ jsonObject.optString("residence_unit"));
        view.textUnit.setText(u);

        JSONObject json = jsonObject.optJSONObject("created_at_true");
        // The created_at_true object holds the timestamp under "date", which date() turns into two
        // lines.
        view.dateText.setText(date(json.optString("date")));


        // Status 0, 1 and 2 map to pending (red), in progress (yellow) and completed (green).
        if (jsonObject.optInt("status") == 0){
            view.indicator.setText(R.string.pending);
            view.indicator.setBackgroundResource(R.drawable.rounded_button_red_background);
        } else  if (jsonObject.optInt("status") == 1){
            view.indicator.setText(R.string.in_progress);
            view.indicator.setBackgroundResource(R.drawable.rounded_button_yellow_background);
        } else  if (jsonObject.optInt("status") == 2){
            view.indicator.setText(getStringResource(R.string.completed));
            view.indicator.setBackgroundResource(R.drawable.rounded_button_green_background);
        }
        // Verification 1 is checked after status, so "verified" replaces whatever status text and
        // colour were set above.
        if (jsonObject.optInt("verification") == 1){
            view.indicator.setText(getStringResource(R.string.verified_capitlal));
            view.indicator.setBackgroundResource(R.drawable.rounded_button_green_background);
        }
        view.textVerfied.setVisibility(View.GONE);
        // The listener gets the position captured when the row was bound.
        view.getRoot().setOnClickListener(
                v -> clickListener.onTriggerListener(position)
        );
    }

    /**
     * Both parts are parsed from the same yyyy-MM-dd HH:mm:ss input, so "2021-03-04 15:30:00"
     * gives "04 Mar 2021" on one line and "03:30 PM" or "15:30" on the next.
     */
    private String date(String date){
        String dates = Utils.changeTime(getAdapterContext(),date,"yyyy-MM-dd HH:mm:ss","dd MMM yyyy");
        String times =  Utils.changeTime(getAdapterContext(),date,"yyyy-MM-dd HH:mm:ss",formatString());
        return dates +"\n"+times;
    }
    /**
     * A stored time-format setting of "0" selects the 12-hour pattern with AM/PM, and any other
     * value selects 24-hour.
     */
    String formatString(){
        if( JTools.loadData(DeviceInfo.CONST_T_format,getAdapterContext()).equalsIgnoreCase("0")){
            return "hh:mm a";
        }
        return "HH:mm";

    }

    @Override
    public int getLayoutId() throws Exception {
        return R.layout.adapter_claim_layout;
    }

}
