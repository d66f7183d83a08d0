/*
 * Asks the user for an invitation code and, on accept, posts it with Volley to the server's
 * register-via-invitation-code endpoint. The request carries the stored access token and language
 * as headers. A successful JSON response is saved under the register-data key and the signup
 * screen is opened. An error shows the server's message in a toast. The dialog dismisses right
 * after queueing the request, so both result handlers run after it has closed.
 */
package com.solnevex.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solnevex.community.R;
import com.solnevex.community.activities.SignupCommunity;
import com.solnevex.community.databinding.DialogInvitationBinding;
import com.solnevex.community.request.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JApplication;
import org.miriria.base.JHTTPQueue;
import org.miriria.base.utils.JTools;
import org.json.JSONObject;

public class DialogInvitation extends Dialog {
    DialogInvitationBinding mBinding;
    public DialogInvitation(@NonNull Context context) {
        super(context);
    }

    public DialogInvitation(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogInvitation(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            LayoutInflater inflaterRev = LayoutInflater.from(getContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBinding = DataBindingUtil.inflate(inflaterRev, R.layout.dialog_invitation,null,false);
        setContentView(mBinding.getRoot());

            // The request is only queued here; dismiss follows at once and does not wait for the
            // server's answer.
            mBinding.tvAccept.setOnClickListener(view -> {

                getInvitationCode();

                dismiss();
            });

            mBinding.tvCancel.setOnClickListener(view -> {
                dismiss();
            });
    }

    private void getInvitationCode(){
        Map mheader = new HashMap<String,String>();
        // The token is sent as the word Bearer, one space, then the stored value.
        mheader.put("Authorization","Bearer" + " " + JTools.loadData(DeviceInfo.ACCESS_TOKEN,getContext()));
        mheader.put("Content-Language",JTools.loadData(DeviceInfo.CONST_LANGUAGE,getContext()));
        final Map<String, String> param = new HashMap<>();
        param.put("invitation_code",mBinding.inputCode.getText().toString());
        JTools.hideKeyboard(getContext());
        String url = DeviceInfo.SERVER + "/users/register-via-invitation-code";
        // The code is sent as a JSON body with a single invitation_code field, for example
        // {"invitation_code":"ABC123"}.
        JsonObjectRequest mJsonObjReq = new JsonObjectRequest(Request.Method.POST, url,new JSONObject(param),response -> {
            try {
               String str = response.toString();
                Intent intent = new Intent(getContext(), SignupCommunity.class);
                // The whole response is stored as a JSON string before the signup activity starts.
                JTools.saveData(DeviceInfo.CONST_REGISTER_DATA,str+"",getContext());
                getContext().startActivity(intent);
            } catch (Exception e){
                e.printStackTrace();
            }
        }, error -> {
            try {
                // Catching Throwable also covers errors with no network response, where reading
                // data throws, and bodies that are not JSON or lack a message field; in those
                // cases no toast is shown.
                String string = new String(error.networkResponse.data,"utf-8");
                JSONObject jsonObject = new JSONObject(string);
                Toast.makeText(getContext(),jsonObject.getString("message"),Toast.LENGTH_LONG).show();
            } catch (Throwable e ) {
                e.printStackTrace();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if(mheader == null){
                    return super.getHeaders();
                } else {
                    return mheader;
                }
            }
        };
        // The tag lets this request be found or cancelled in the shared queue together with any
        // others tagged the same way.
        mJsonObjReq.setTag("JSONReqPostQueue");
        JHTTPQueue.getRequestQueue(JApplication.getInstance().getContext()).add(mJsonObjReq);
    }
}
