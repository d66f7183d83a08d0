/*
 * Lists emergency contacts from a JSON array, showing each entry's name and contact number.
 * Tapping a row hands that entry's contact_no to the listener set through setTriggerListener.
 */
package com.solnevex.community.adapter.newUIAdapter.contact;

import android.util.Log;

import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.adapter.newUIAdapter.TriggerListener;
import com.solnevex.community.databinding.AdapterPhoneLayoutBinding;

import org.json.JSONArray;

public class ContactEmergencyAdapter extends BaseRecyclerViewAdapter<AdapterPhoneLayoutBinding> {
    JSONArray jsonArray;
    TriggerListener<String> triggerListener;
    public ContactEmergencyAdapter(JSONArray array) {
        super();
        jsonArray = array;
    }


    public void setTriggerListener(TriggerListener<String> triggerListener) {
        this.triggerListener = triggerListener;
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    @Override
    public void getViewCatcher(AdapterPhoneLayoutBinding view, int position) throws Exception {
        // Every bind logs the entry's full JSON, indented by two spaces, at error level under the
        // tag "data".
        Log.e("data",jsonArray.optJSONObject(position).toString(2));
        // getString throws a JSONException when name or contact_no is absent, and getViewCatcher
        // passes it on to its caller.
        view.textName.setText(""+jsonArray.getJSONObject(position).getString("name"));
        view.textPhone.setText(""+jsonArray.getJSONObject(position).getString("contact_no"));
        // The number is read with optString at click time, so an absent value gives an empty
        // string instead of an exception.
        view.getRoot().setOnClickListener(
                v -> triggerListener.onTriggerListener(jsonArray.optJSONObject(position).optString("contact_no"))
        );
    }

    @Override
    public int getLayoutId() throws Exception {
        return R.layout.adapter_phone_layout;
    }
}
