/*
 * Runs the resident login screen and the chain of static requests behind it. A login tap first
 * gets an OAuth password-grant token and stores the tokens. It then fetches links and countries
 * and, after an FCM token request, posts the credentials to the login endpoint. The login reply
 * sets role flags in DeviceInfo and saves the chosen residence to JTools storage. Guards go to
 * HomeCommunity; other users pass the privacy agreement step, a residence lookup and an
 * app-version check before reaching NewHomeActivity. State is shared through static fields and
 * stored keys, and most failures finish the current activity and reopen this screen.
 */
package com.solnevex.community.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.solnevex.community.R;
import com.solnevex.community.dialog.DialogInvitation;
import com.solnevex.community.dialog.DialogMoobanV2;
import com.solnevex.community.dialog.DialogPrivacyPolicy;
import com.solnevex.community.fragment.LanguagesActivities;
import com.solnevex.community.model.CountryCode;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.ShareLogUtil;
import com.solnevex.community.request.Utils;
import com.tencent.qcloud.uikit.BaseUIKitConfigs;
import com.tencent.qcloud.uikit.IMEventListener;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.common.utils.UIUtils;
import com.tencent.qcloud.uipojo.PojoApplication;
import com.tencent.qcloud.uipojo.main.MainActivity;
import com.tencent.qcloud.uipojo.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.miriria.base.JApplication;
import org.miriria.base.JHTTPQueue;
import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginCommunity extends Activity {

    /**
     * Set to true by loginNow when a successful FCM token callback starts a login, and reset only
     * by a failed fetch; while it is true, a further successful callback starts no login.
     */
    static boolean wasLogin;
    ImageView imageViewLang;
    /**
     * Static loading flag written by getAccessToken and getAccessTokenDel and passed to the login
     * and residence-user requests, so those requests use whatever value the most recent token call
     * set.
     */
    public static boolean showLoading;
    /**
     * Shared country list filled by loadCountryCode, which replaces it with a new empty list on
     * every run; code still holding the old reference keeps the old entries.
     */
    public static ArrayList<CountryCode> countryCodeList = new ArrayList<>();
    String language;


    /**
     * Builds the login screen: it wires every button, picks the language flag, stores the welcome
     * marker and asks for runtime permissions. Nothing here logs in by itself; the login chain
     * starts only from the login button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the layout fixed when the keyboard opens, instead of resizing or panning it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.login_layout2);
        String storeData = JTools.loadData(DeviceInfo.CONST_REGISTER_DATA, LoginCommunity.this);
        // When registration data is stored, SignupCommunity opens after a one-second delay; this
        // activity is not finished, so going back from signup returns here.
        if(!storeData.equals("")){
            new Handler().postDelayed(() -> {
                startActivity(new Intent(LoginCommunity.this, SignupCommunity.class));
            }, 1000);
        }

        findViewById(R.id.show_login);
        imageViewLang = findViewById(R.id.lang);

        // Only the codes "th" and "zh" get their own flag image; any other stored value, including
        // none, shows the English flag.
        language = JTools.loadData(DeviceInfo.CONST_LANGUAGE,LoginCommunity.this );
        if(language.equalsIgnoreCase("th")) imageViewLang.setImageResource(R.drawable.thai);
        else if(language.equalsIgnoreCase("zh")) imageViewLang.setImageResource(R.drawable.cn);
        else imageViewLang.setImageResource(R.drawable.eng);

        JTools.hideKeyboard(LoginCommunity.this);
        // The login panel starts hidden and is made visible again further down, after all
        // listeners are attached.
        findViewById(R.id.show_login).setVisibility(View.GONE);
        findViewById(R.id.btn_forgotpwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showForgotPwd(LoginCommunity.this);
            }
        });
        findViewById(R.id.btn_reg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration starts with the invitation dialog; the first-time-users link below
                // opens the same dialog.
                DialogInvitation d = new DialogInvitation(LoginCommunity.this);
                d.show();
            }
        });

        // showP records whether the password is shown. It starts false, and the eye icon is tinted
        // with the accent colour to match the masked state.
        showP = false;
        ((ImageView)findViewById(R.id.showP)).setColorFilter(ContextCompat.getColor(LoginCommunity.this, R.color.colorAccent));
        findViewById(R.id.showP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap swaps the input type: plain TYPE_CLASS_TEXT shows the characters, and
                // adding TYPE_TEXT_VARIATION_PASSWORD masks them again. The icon switches between
                // the primary colour (shown) and the accent colour (hidden).
                showP = !showP;
                if(showP) {
                    ((EditText)findViewById(R.id.input_pwd)).setInputType(InputType.TYPE_CLASS_TEXT);
                    ((ImageView)findViewById(R.id.showP)).setColorFilter(ContextCompat.getColor(LoginCommunity.this, R.color.colorPrimary));
                }else{
                    ((EditText)findViewById(R.id.input_pwd)).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ((ImageView)findViewById(R.id.showP)).setColorFilter(ContextCompat.getColor(LoginCommunity.this, R.color.colorAccent));
                }
            }
        });

        findViewById(R.id.tv_first_time_users).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogInvitation d = new DialogInvitation(LoginCommunity.this);
                d.show();
            }
        });

        findViewById(R.id.line_image).setOnClickListener(view -> {
            // LineContactListener handles whichever item the alert returns and opens the chat app
            // or its store page.
            Utils.showAlert(LoginCommunity.this, getString(R.string.signup_line_msg) , new LineContactListener(LoginCommunity.this));
        });

        findViewById(R.id.btn_login).setOnClickListener(v -> {
            Log.e("LoginCommunity","tap Login..................");
            // Starts the full login chain with the loading flag on and no intent to forward;
            // concatenating with "" turns each Editable into a String.
            getAccessToken(LoginCommunity.this, true, ""+((EditText)findViewById(R.id.input_email)).getText(),""+((EditText)findViewById(R.id.input_pwd)).getText(),null );
        });

        imageViewLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag image and the language button both open the same language picker.
                startActivity(new Intent(LoginCommunity.this, LanguagesActivities.class));

            }
        });
        findViewById(R.id.btn_lang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginCommunity.this,  LanguagesActivities.class));
            }
        });

        // The panel is shown again once every listener is in place.
        findViewById(R.id.show_login).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_report_log).setOnClickListener(view -> {
            ShareLogUtil.showReportIssueDialog(LoginCommunity.this);
        });

        try {
            JTools.loadData(DeviceInfo.CONST_PASSWORD, LoginCommunity.this);
            JTools.loadData(DeviceInfo.CONST_USERNAME, LoginCommunity.this);
            findViewById(R.id.show_login).setVisibility(View.VISIBLE);

        } catch (Throwable t) {
            t.printStackTrace();
        }
        JTools.saveData(DeviceInfo.CONST_WELCOME,"NO" , LoginCommunity.this);
        // Asks for camera, phone, storage, location and phone-state permissions in one request
        // with request code 1. The call returns at once, and the screen stays usable while the
        // system dialog is open.
        ActivityCompat.requestPermissions(LoginCommunity.this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE},
                1);
    }


    /**
     * Reports a connection only when the active network is Wi-Fi or mobile. No active network
     * returns false, and so does any other type, such as Ethernet or VPN.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService("connectivity");
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {

                return true;
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {

                return true;
            }
        }
        return false;
    }

    private boolean isOpen=false;
    boolean isPasswordAllow;

    boolean showP=false;

    /**
     * Fetches the legal document URLs with the stored bearer token and language, then copies the
     * English and Thai privacy and terms URLs into static DeviceInfo fields. The four reads run in
     * order, so a missing key stops the rest. Example: if only the two Thai keys are absent, the
     * English privacy and terms URLs are set and the Thai ones keep their old values. Failed
     * requests are ignored.
     */
    public static void getLinks(Activity active) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer "+ JTools.loadData(DeviceInfo.ACCESS_TOKEN, active));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, active) );
        JRequest.getInstance().StringReqQueue(active, (byte)0, (String) (DeviceInfo.SERVER + "/auth/links"), headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject responseObj) {
                try {
                    DeviceInfo.PRIVACY_POLICY_URL = ""+responseObj.getJSONObject("data").getString("privacy_policy_url");
                    DeviceInfo.TERMS_URL = ""+responseObj.getJSONObject("data").getString("terms_and_conditions_url");
                    DeviceInfo.PRIVACY_POLICY_URL_TH = ""+responseObj.getJSONObject("data").getString("privacy_policy_url_th");
                    DeviceInfo.TERMS_URL_TH = ""+responseObj.getJSONObject("data").getString("terms_and_conditions_url_th");
                }catch (Throwable t){
                    t.printStackTrace();
                }
            }
            @Override
            public void completedSuccess(JSONArray responseObj) {
            }
            @Override
            public void completedWithFailed(String responseObj) {

            }
            @Override
            public void completedWithFailed(JSONObject responseObj) {
            }
        }, true, true);
    }


    /**
     * First step of the interactive login. It posts a password-grant body with the client id and
     * secret and the typed credentials to /oauth/token and shows a progress dialog. On success it
     * stores the token type, access token and refresh token, then starts getLinks, loadCountryCode
     * and loginNow in that order. responseData is passed through unchanged, down to gotoHomepage
     * at the end of the chain.
     */
    public static void getAccessToken( final Activity active, boolean showLoading1, String username, String password, Intent responseData ) {
        // Copies the argument into the static showLoading so that the later login and residence
        // requests reuse it.
        if (showLoading1) {
            showLoading = true;
        }
        else {
            showLoading = false;
        }
        final Map<String, String> mheader = new HashMap<String, String>();

        final Map<String, String> mparam = new HashMap<String, String>();
        mparam.put("grant_type", "password");
        mparam.put("client_id", ""+DeviceInfo.client_id);
        mparam.put("client_secret", ""+DeviceInfo.client_secret);
        mparam.put("username", ""+ username);
        mparam.put("password", ""+ password);

        JTools.hideKeyboard(active);
        // The progress dialog is dismissed first thing in both the success and the error listener.
        JApplication.getInstance().showProgressDialog(active);
        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.POST, DeviceInfo.SERVER_DOMAIN + "/oauth/token",  new JSONObject(mparam), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonResponse) {
                JApplication.getInstance().dismissProgressDialog();
                try {
                    // The DeviceInfo constants act both as field names in the token reply and as
                    // storage keys. A reply lacking any of them throws, shows the no-access-token
                    // toast and stops the chain before getLinks runs.
                    JTools.saveData(DeviceInfo.TOKEN_TYPE, ""+jsonResponse.getString(DeviceInfo.TOKEN_TYPE), active);
                    JTools.saveData(DeviceInfo.ACCESS_TOKEN, ""+jsonResponse.getString(DeviceInfo.ACCESS_TOKEN), active);
                    JTools.saveData(DeviceInfo.REFRESH_TOKEN, ""+jsonResponse.getString(DeviceInfo.REFRESH_TOKEN), active);
                    getLinks(active);
                    loadCountryCode(active, showLoading1);
                    loginNow(username, password, active, showLoading1, responseData);
                } catch (Throwable e) {
                    Toast.makeText(active , R.string.no_access_token, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("VolleyError", "Error: " + error.toString() );
                JApplication.getInstance().dismissProgressDialog();

                try {
                    // A timeout or no-connection error has no networkResponse. Reading its data
                    // then throws, and control goes to the catch below, which offers the
                    // connection alert.
                    NetworkResponse response = error.networkResponse;
                    if (error.networkResponse.data != null ) {
                        if (response != null && response.statusCode == 503) {
                            // A 503 shows a maintenance notice whose callback is empty, so closing
                            // it leaves the user on the current screen.
                            Utils.showAlert2(active, "SolneVex is upgrading the systems and provide the new service feature for you. Now the service is off temporary and we are coming back soon!\nกำลังอัปเกรดระบบ มีผลให้ไม่สามารถใช้งานได้ชั่วคราว ขออภัยในความไม่สะดวก", false, new Utils.DialogListItemsResponse() {
                                @Override
                                public void getPosition(int pos, String value) {
                                }
                            });
                        } else if (response != null && response.statusCode == 401) {
                            Toast.makeText(active, R.string.unable_to_login_please_check_your_username_and_password, Toast.LENGTH_SHORT).show();
                            Utils.showAlert2(active, active.getString(R.string.unable_to_login_please_check_your_username_and_password), true, new Utils.DialogListItemsResponse() {
                                @Override
                                public void getPosition(int pos, String value) {
                                    active.finish();
                                    active.startActivity(new Intent(active, LoginCommunity.class));
                                }
                            });
                        } else if (response != null && response.statusCode == 429) {
                            Toast.makeText(active, R.string.status_429, Toast.LENGTH_SHORT).show();
                            Utils.showAlert2(active, active.getString(R.string.status_429), true, new Utils.DialogListItemsResponse() {
                                @Override
                                public void getPosition(int pos, String value) {
                                    active.finish();
                                    active.startActivity(new Intent(active, LoginCommunity.class));
                                }
                            });
                        } else {
                            // Any other status reopens the login screen at once, with no alert.
                            active.finish();
                            active.startActivity(new Intent(active, LoginCommunity.class));
                        }
                        // Every branch that had a response body also ends with a toast of the raw
                        // code, e.g. "Status Code 401" after the credentials alert.
                        Toast.makeText(active, "Status Code " + response.statusCode , Toast.LENGTH_LONG).show();
                    }else{
                        // A response without a body also reopens the login screen directly.
                        active.finish();
                        active.startActivity(new Intent(active, LoginCommunity.class));
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    Toast.makeText(active, error.toString() , Toast.LENGTH_LONG).show();
                    // In the connection alert, position 4 shares the log file and any other
                    // position reopens the login screen.
                    Utils.showAlert4(active, "Please check your internet connection", true, new Utils.DialogListItemsResponse() {
                        @Override
                        public void getPosition(int pos, String value) {
                            if(pos==4){
                                ShareLogUtil.shareLogsFile(active);
                            }else{
                                active.finish();
                                active.startActivity(new Intent(active, LoginCommunity.class));
                            }
                        }
                    });
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // mheader is created empty and never null, so this returns that empty map and the
                // token request adds no extra headers.
                if (mheader == null) {
                    return super.getHeaders();
                } else {
                    return mheader;
                }
            }
        };
        // The timeout is 60000 ms with one retry and backoff multiplier 1. Volley adds timeout ×
        // multiplier before retrying, so the first attempt waits 60 s and the retry waits 120 s.
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        loginRequest.setTag("JSONReqPostQueue");
        JHTTPQueue.getRequestQueue(JApplication.getInstance().getContext()).add(loginRequest);
    }

    /**
     * Silent variant of getAccessToken. It uses DeviceInfo.pre_email and pre_password and shows no
     * progress dialog. After storing the three tokens it only refreshes links and country codes;
     * it never calls loginNow, so no login or navigation follows.
     */
    public static void getAccessTokenDel( final Activity active, boolean showLoading1) {
        if (showLoading1) {
            showLoading = true;
        }
        else {
            showLoading = false;
        }
        final Map<String, String> mheader = new HashMap<String, String>();

        final Map<String, String> mparam = new HashMap<String, String>();
        mparam.put("grant_type", "password");
        mparam.put("client_id", ""+DeviceInfo.client_id);
        mparam.put("client_secret", ""+DeviceInfo.client_secret);
        mparam.put("username", ""+ DeviceInfo.pre_email);
        mparam.put("password", ""+ DeviceInfo.pre_password);

        JTools.hideKeyboard(active);
        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.POST, DeviceInfo.SERVER_DOMAIN + "/oauth/token",  new JSONObject(mparam), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonResponse) {
                try {
                    JTools.saveData(DeviceInfo.TOKEN_TYPE, ""+jsonResponse.getString(DeviceInfo.TOKEN_TYPE), active);
                    JTools.saveData(DeviceInfo.ACCESS_TOKEN, ""+jsonResponse.getString(DeviceInfo.ACCESS_TOKEN), active);
                    JTools.saveData(DeviceInfo.REFRESH_TOKEN, ""+jsonResponse.getString(DeviceInfo.REFRESH_TOKEN), active);
                    getLinks(active);
                    loadCountryCode(active, showLoading1);
                } catch (Throwable e) {
                    Toast.makeText(active , R.string.no_access_token, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    // Only a 503 gets the maintenance notice; any other status code ends here with
                    // no feedback.
                    if(((""+error.networkResponse.statusCode).equalsIgnoreCase("503"))){
                        Utils.showAlert2(active, "SolneVex is upgrading the systems and provide the new service feature for you. Now the service is off temporary and we are coming back soon!\nกำลังอัปเกรดระบบ มีผลให้ไม่สามารถใช้งานได้ชั่วคราว ขออภัยในความไม่สะดวก", false, new Utils.DialogListItemsResponse() {
                            @Override
                            public void getPosition(int pos, String value) {
                            }
                        });
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    // Reached when networkResponse is null, for example on a timeout, or when the
                    // notice itself throws; confirming the alert reopens the login screen.
                    Utils.showAlert2(active, "Please check your internet connection", true, new Utils.DialogListItemsResponse() {
                        @Override
                        public void getPosition(int pos, String value) {
                            active.finish();
                            active.startActivity(new Intent(active, LoginCommunity.class));
                        }
                    });
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (mheader == null) {
                    return super.getHeaders();
                } else {
                    return mheader;
                }
            }
        };
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        loginRequest.setTag("JSONReqPostQueue");
        JHTTPQueue.getRequestQueue(JApplication.getInstance().getContext()).add(loginRequest);
    }

    /**
     * Replaces countryCodeList with a fresh empty list, then fetches all countries and appends one
     * CountryCode per array entry. The list stays empty until the response arrives, and a failed
     * request leaves it empty.
     */
    public static void loadCountryCode( final Activity active, boolean show1) {
        countryCodeList = new ArrayList<>();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer "+ JTools.loadData(DeviceInfo.ACCESS_TOKEN, active));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, active) );
        JRequest.getInstance().StringReqQueue(active, (byte)0, (String) (DeviceInfo.SERVER + "/countries?show=all"), headers, null, new JRequest.CompletedDataProcess() {

            @Override
            public void completedSuccess(JSONObject responseObj) {
                Log.e("LoginCommunity","loadCountryCode success...................");
                try{

                    JSONArray ja = responseObj.getJSONArray("data");

                    // A malformed entry ends the loop but keeps what was already parsed. Example:
                    // if entries 0 to 4 are complete and entry 5 lacks capital, the list holds
                    // five countries and the log prints 5.
                    for (int i = 0; i < ja.length(); i ++) {
                        CountryCode n = new CountryCode();
                        n.id = ja.getJSONObject(i).getInt("id");
                        n.iso = ja.getJSONObject(i).getString("iso");
                        n.iso3 = ja.getJSONObject(i).getString("iso3");
                        n.latitude = ja.getJSONObject(i).getString("latitude");
                        n.longitude = ja.getJSONObject(i).getString("longitude");
                        n.name = ja.getJSONObject(i).getString("name");
                        n.phone_prefix = ja.getJSONObject(i).getString("phone_prefix");
                        n.capital = ja.getJSONObject(i).getString("capital");
                        n.continent = ja.getJSONObject(i).getString("continent");
                        n.currency_code = ja.getJSONObject(i).getString("currency_code");
                        n.currency_name = ja.getJSONObject(i).getString("currency_name");
                        n.currency_symbol = ja.getJSONObject(i).getString("currency_symbol");
                        countryCodeList.add(n);
                    }
                }catch (Throwable t){
                    t.printStackTrace();
                }
                Log.e("LoginCommunity","loadCountryCode success>>>>> "+countryCodeList.size());

            }

            @Override
            public void completedSuccess(JSONArray responseObj) {
            }

            @Override
            public void completedWithFailed(String responseObj) {

            }

            @Override
            public void completedWithFailed(JSONObject responseObj) {
            }
        }, true, true);




    }

    /**
     * Counts a package as installed only when it has a launch intent and that intent resolves to
     * at least one activity; a package without a launcher entry counts as absent.
     */
    static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        Intent intent = packageManager.getLaunchIntentForPackage(packagename);
        if (intent == null) return false;
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.size() > 0;
    }

    /**
     * FCM registration token cached for the process. While it is non-empty, loginNow skips the
     * Firebase call and logs in straight away.
     */
    public static String token = "";

    /**
     * Makes sure an FCM token has been requested before loginUser runs. On the first login the
     * token is fetched asynchronously, and loginUser is called from the completion callback
     * whether or not the fetch succeeded. Once a token is cached, later calls go straight to
     * loginUser.
     */
    public static void loginNow(String username, String password, Activity active, boolean show1 , Intent responseData) {

        Log.e("LoginCommunity","Login Now..................");
        if( token.equalsIgnoreCase("")) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    wasLogin = false;
                    loginUser(username, password, active, show1, responseData);
                    return;
                }
                // Guards against a second login from the same kind of callback; wasLogin is
                // cleared only when a fetch fails.
                if (!wasLogin) {
                    wasLogin = true;
                    // Keep the FCM token for this session
                    token = task.getResult();
                    loginUser(username, password, active, show1, responseData);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // the completion listener continues the login
                    Log.e("LoginCommunity", "getToken failed " + e);
                }
            });
        }else{
            loginUser(username, password, active, show1, responseData);
        }
    }

    /**
     * Posts the email, password, device id, brand, model and a fixed project value to /auth/login,
     * then turns the reply into stored session data. The success path saves the user, picks a
     * residence, sets the role flags and branches. Guards go through getResidenceIF to
     * HomeCommunity. Everyone else goes through the privacy agreement and checkAgreement, or
     * straight to loadResidenceInfo when the agreement data cannot be read.
     */
    public static void loginUser(String username, String password, Activity active, boolean show1 , Intent responseData) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("email", ""+username);
        params.put("password", ""+password);
        // device_id is Settings.Secure.ANDROID_ID, which on Android 8 and later differs per app
        // signing key and per user.
        params.put("device_id", ""+Settings.Secure.getString(active.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        params.put("brand", ""+Build.BRAND);
        params.put("model", ""+Build.MODEL);
         params.put("project", "3");

        // These checks run after params is built but before any request, so an empty field only
        // shows a toast and makes no network call.
        if(username.equalsIgnoreCase("")){
            Toast.makeText(active , R.string.email_cannot_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if(password.equalsIgnoreCase("")){
            Toast.makeText(active , "Password cannot be empty", Toast.LENGTH_SHORT).show();
            return;
        }
        // This request gets the static showLoading rather than show1, so the last token call
        // decides its loading argument.
        JRequest.getInstance().JSONReqQueue(active, (byte)1, DeviceInfo.SERVER+"/auth/login", null, params, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray response) {

            }

            @Override
            public void completedSuccess(JSONObject response) {
                try {
                    Utils.e("LoginCommunity", "Login " + response.toString());
                    if (response.getJSONObject("data") == null){
                        return;
                    }
                    // Guard credentials are cleared first and set again only in the guard branch,
                    // so a non-guard login never keeps a previous guard's values.
                    DeviceInfo.jimi_username = "";
                    DeviceInfo.jimi_pwd = "";
                    JTools.saveData(DeviceInfo.CONST_USER_ID, "" + response.getJSONObject("data").getString("id"), active);
                    // The typed password is stored, but the saved username is the email returned
                    // by the server, not the typed text.
                    JTools.saveData(DeviceInfo.CONST_PASSWORD, "" + password, active);
                    JTools.saveData(DeviceInfo.CONST_USERNAME, "" + response.getJSONObject("data").getString("email"), active);
                    JTools.saveData(DeviceInfo.CONST_ACC_NAME, "" + response.getJSONObject("data").getString("name"), active);
                    // The chat SDK starts with the app id sent by the server. A missing or
                    // non-numeric id only skips chat setup, and the login continues.
                    try{
                        Constants.SDKAPPID = Integer.valueOf(response.getJSONObject("data").getString("tencent_app_id"));
                        TIMInit(Integer.valueOf(response.getJSONObject("data").getString("tencent_app_id")));
                    }catch (Throwable t){
                        t.printStackTrace();
                    }
                    // contact_no is optional here; name has already been read above, where its
                    // absence would end the login.
                    try {
                        JTools.saveData(DeviceInfo.CONST_FULLNAME, "" + response.getJSONObject("data").getString("name"), active);
                        JTools.saveData(DeviceInfo.CONST_MOBILE, "" + response.getJSONObject("data").getString("contact_no"), active);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    String stored = "";
                    JSONObject obj;
                    int arrId = 0;
                    // Picks the residence entry whose residence_unit_id matches residenceUnit.id
                    // in the stored residence info. The last match wins, and arrId stays 0 when
                    // nothing matches or the stored text does not parse. Example: stored unit 42
                    // and entries with unit ids [17, 42] give arrId 1.
                    try {
                        stored = JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, active);
                        Log.e("lll", "Stored Residence " + stored);
                        obj = new JSONObject(stored);
                        if (response.getJSONObject("data").has("userResidences")) {
                            for (int i = 0; i < response.getJSONObject("data").getJSONArray("userResidences").length(); i++) {
                                if (("" + obj.getJSONObject("residenceUnit").getInt("id")).equalsIgnoreCase(""+response.getJSONObject("data").getJSONArray("userResidences").getJSONObject(i).getInt("residence_unit_id"))) {
                                    arrId = i;
                                }
                            }
                        }
                    }catch (Throwable t){
                        t.printStackTrace();
                    }
                    // Saves home, unit and developer for the chosen entry; a user with no
                    // residences skips these keys and the login goes on.
                    try {
                        JTools.saveData(DeviceInfo.HOME_17_ID, "" + response.getJSONObject("data").getJSONArray("userResidences").getJSONObject(arrId).getString("home_id"), active);
                        JTools.saveData(DeviceInfo.RESIDENCE_UNIT_ID, "" + response.getJSONObject("data").getJSONArray("userResidences").getJSONObject(arrId).getString("residence_unit_id"), active);
                        JTools.saveData(DeviceInfo.CONST_DEVELOPER_INFO, response.getJSONObject("data").getJSONArray("userResidences").getJSONObject(arrId).getJSONObject("developer").toString(), active);
                    }catch (Throwable t){
                        t.printStackTrace();
                    }
                    // All four flags are reset and then set from the role names, so one user can
                    // hold several. Community Head sets isCommunity; Resident, Tenant and Unit
                    // Owner set isResidence; Property Management sets isPropertyManager; both
                    // Security Guard names set isGuard. A missing roles array leaves all four
                    // false.
                    try{
                        DeviceInfo.isCommunity = false;
                        DeviceInfo.isResidence = false;
                        DeviceInfo.isPropertyManager = false;
                        DeviceInfo.isGuard = false;
                        JSONArray roles = response.getJSONObject("data").getJSONArray("roles");
                        for(int i = 0; i < roles.length(); i++){
                            if(roles.getJSONObject(i).getString("name").equalsIgnoreCase("Community Head")) DeviceInfo.isCommunity = true;
                            if(roles.getJSONObject(i).getString("name").equalsIgnoreCase("Resident")) DeviceInfo.isResidence = true;
                            if(roles.getJSONObject(i).getString("name").equalsIgnoreCase("Tenant")) DeviceInfo.isResidence = true;
                            if(roles.getJSONObject(i).getString("name").equalsIgnoreCase("Property Management")) DeviceInfo.isPropertyManager = true;
                            if(roles.getJSONObject(i).getString("name").equalsIgnoreCase("Security Guard") || roles.getJSONObject(i).getString("name").equalsIgnoreCase("Security Guard Staff")) DeviceInfo.isGuard = true;
                            if(roles.getJSONObject(i).getString("name").equalsIgnoreCase("Unit Owner")) DeviceInfo.isResidence = true;
                        }
                    }catch (Throwable t) {
                        t.printStackTrace();
                    }

                    // A property manager must have at least one residenceManagements entry.
                    // Without one, the reads below throw outside any inner try, and the whole
                    // login ends in the invalid-login toast.
                    if (DeviceInfo.isPropertyManager) {
                        JTools.saveData(DeviceInfo.CONST_RESIDENCE_ID, "" + response.getJSONObject("data").getJSONArray("residenceManagements").getJSONObject(0).getString("residence_id"), active);
                        JTools.saveData(DeviceInfo.CONST_RESIDENCE_INFO, "" + response.getJSONObject("data").getJSONArray("residenceManagements").getJSONObject(0), active);
                        try {
                            JTools.saveData(DeviceInfo.CONST_GUARD_INFO, "" + response.getJSONObject("data").getJSONArray("residenceManagements").getJSONObject(0).getJSONObject("guard_user"), active);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    // These userResidences values are written after the property-manager block, so
                    // when both exist they overwrite its residence id and info. Only a
                    // JSONException is absorbed here.
                    try {
                        try {
                            JTools.saveData(DeviceInfo.CONST_RESIDENCE_ID, "" + response.getJSONObject("data").getJSONArray("userResidences").getJSONObject(arrId).getInt("residence_id"), active);
                            JTools.saveData(DeviceInfo.CONST_RESIDENCE_INFO, "" + response.getJSONObject("data").getJSONArray("userResidences").getJSONObject(arrId), active);
                            JTools.saveData(DeviceInfo.CONST_ADDRESS_ID, "" + response.getJSONObject("data").getJSONArray("userResidences").getJSONObject(arrId).getString("residence_unit_id"), active);
                        }catch ( JSONException e){
                            e.printStackTrace();
                        }

                        // The whole login payload is kept in DeviceInfo for later screens,
                        // whatever the role.
                        DeviceInfo.userLoginData = response.getJSONObject("data");
                        // Guards store the residenceGuard id as their residence id, set the
                        // developer logo and their credentials, and then skip the agreement flow
                        // entirely.
                        if (DeviceInfo.isGuard) {
                            JTools.saveData(DeviceInfo.CONST_RESIDENCE_ID, "" + response.getJSONObject("data").getJSONObject("residenceGuard").getString("id"), active);
                            DeviceInfo.GUARD_DEV_LOGO = "" + response.getJSONObject("data").getJSONObject("residenceGuard").getJSONObject("developer").getString("logo");
                            DeviceInfo.jimi_username = "" + response.getJSONObject("data").getString("jimi_username");
                            DeviceInfo.jimi_pwd = "" + response.getJSONObject("data").getString("jimi_password");
                            // The guard branch also saves an access token taken from the login
                            // reply itself, replacing the OAuth token. If that field is absent,
                            // the exception reaches the outer handler and the login fails.
                            JTools.saveData(DeviceInfo.ACCESS_TOKEN, ""+response.getString(DeviceInfo.ACCESS_TOKEN), active);
                            getLinks(active);
                            loadCountryCode(active, show1);
                            getResidenceIF(username, password, active, show1);
                            return;
                        }
                    }catch (Throwable t){
                        // Rethrown so that any failure in this block ends in the outer
                        // invalid-login handler.
                        throw t;
                    }

                        try {


                        final Map<String, String> mparam = new HashMap<String, String>();
                        mparam.put("grant_type", "password");
                        mparam.put("client_id", "" + DeviceInfo.client_id);
                        mparam.put("client_secret", "" + DeviceInfo.client_secret);
                        mparam.put("username", "" + username);
                        mparam.put("password", "" + password);
                        boolean agreed = true;

                            // The agreement status is read from the first residence entry; a value
                            // of 0 means the privacy dialog must be shown.
                            if(response.getJSONObject("data").getJSONArray("userResidences").getJSONObject(0).getInt("agreement_status") == 0){
                                agreed = false;
                            }
                            // Thai picks the Thai privacy URL that getLinks stored; any other
                            // language uses the English URL.
                            String agreement = JTools.loadData(DeviceInfo.CONST_LANGUAGE, active).equalsIgnoreCase("th")?DeviceInfo.PRIVACY_POLICY_URL_TH : DeviceInfo.PRIVACY_POLICY_URL;

                            if(!agreed) {
                                final boolean finalAgreed = agreed;
                                DialogPrivacyPolicy d = new DialogPrivacyPolicy(agreement);
                                d.show(active.getFragmentManager(), null);
                                // On confirm, checkAgreement runs with agreed false so that the
                                // acceptance is posted; then the app language is reapplied and the
                                // dialog closed.
                                d.setConfirmationListener(v -> {
                                    try {
                                        checkAgreement(response.getJSONObject("data"), active, show1, finalAgreed, responseData);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Utils.changeLanguage(active, JTools.loadData(DeviceInfo.CONST_LANGUAGE, active));
                                    d.dismiss();
                                });
                            }else{
                                try {
                                    checkAgreement(response.getJSONObject("data"), active, show1, agreed, responseData);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Returning here means the catch runs only when this block threw, for
                            // example when userResidences or agreement_status is missing. That
                            // path goes straight to loadResidenceInfo with no privacy dialog.
                            return;
                        }catch (Throwable t){
                            t.printStackTrace();
                            try{
                                loadResidenceInfo(active, show1, responseData);
                            }catch (Throwable ttt){
                                throw ttt;
                            }

                        }
                }catch (Throwable t){
                    try {
                        throw t;
                    } catch (Throwable thr) {
                        Log.e("check","check "+thr);
                        Toast.makeText(active, R.string.invalid_user_login, Toast.LENGTH_SHORT).show();
                        if(show1) {
                            active.finish();
                            active.startActivity(new Intent(active, LoginCommunity.class));
                        }else {
                            active.finish();
                            active.startActivity(new Intent(active, LoginCommunity.class));
                        }                }
                }
            }
            @Override
            public void completedWithFailed(String status) {
                try {
                    Log.e("LoginCommunity", "completedWithFailed " + status);
                    JSONObject stat = new JSONObject(status);
                    if (stat.getString("message").trim().equalsIgnoreCase("You need to confirm your account.") ||
                            stat.getString("message").trim().equalsIgnoreCase("You haven't verify your email!")) {

                        showAlertThenReturn(active, active.getString(R.string.verify_email));
                        return;
                    }else if (stat.getString("message").trim().equalsIgnoreCase("These credentials do not match our records.")) {
                        showAlertThenReturn(active, active.getString(R.string.wrong_pwd));
                        return;

                   }else if (stat.getString("message").trim().equalsIgnoreCase("Waiting for community head to approve your account.")) {
                        showAlertThenReturn(active, active.getString(R.string.wait_approval));
                        return;
                    }else {
                       Utils.showError(active, status, params);
                   }
                    if(show1) {
                        active.finish();
                        active.startActivity(new Intent(active, LoginCommunity.class));
                    }else{
                        active.finish();
                        active.startActivity(new Intent(active, LoginCommunity.class));
                    }

                } catch (Throwable t) {
                    Utils.showError(active, status, params);
                }
            }
            @Override
            public void completedWithFailed(JSONObject jsObj) {
                Toast.makeText(active, R.string.unable_to_login_please_check_your_username_and_password, Toast.LENGTH_SHORT).show();
                if(show1) {
                    active.finish();
                    active.startActivity(new Intent(active, LoginCommunity.class));
                }else{
                    active.finish();
                    active.startActivity(new Intent(active, LoginCommunity.class));
                }
            }
        }, showLoading, true);
    }


    /**
     * Shows the message in an alert whose callback finishes the current activity and opens a new
     * login screen.
     */
    private static void showAlertThenReturn(Activity active, String message) {
        Utils.showAlert2(active, message, false, new Utils.DialogListItemsResponse() {
            @Override
            public void getPosition(int pos, String value) {
                active.finish();
                active.startActivity(new Intent(active, LoginCommunity.class));
            }
        });
    }

    /**
     * Initialises the Tencent UI kit with the given app id and default configs, then adds the
     * offline listener; the elapsed milliseconds are printed after each step.
     */
    private static void TIMInit(int sdkid) {
        long startTime = System.currentTimeMillis();
        TUIKit.init(PojoApplication.getInstance().getContext(), sdkid, BaseUIKitConfigs.getDefaultConfigs());
        System.out.println(">>>>>>>>>>>>>>>>>>" + (System.currentTimeMillis() - startTime));
        customConfig();
        System.out.println(">>>>>>>>>>>>>>>>>>" + (System.currentTimeMillis() - startTime));
    }
    /**
     * Registers the listener only when the kit has base configs. On a forced offline event it
     * toasts the login error and calls MainActivity.login(false).
     */
    private static void customConfig() {
        if (TUIKit.getBaseConfigs() != null) {
            TUIKit.getBaseConfigs().setIMEventListener(new IMEventListener() {
                @Override
                public void onForceOffline() {
                    UIUtils.toastLongMessage(PojoApplication.getInstance().getContext().getResources().getString(R.string.error_login));
                    MainActivity.login(false);
                }
            });
        }
    }

    /**
     * Refreshes links and country codes, and builds JSON headers with the bearer token. It then
     * posts the acceptance when agreed is false, or goes straight to loadResidenceInfo. Any
     * exception is only logged, so the user stays on the current screen.
     */
    private static void checkAgreement(JSONObject responseObj, Activity active, boolean show1, boolean agreed , Intent responseData) {

        try {
            getLinks(active);
            loadCountryCode(active, show1);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, active));
            headers.put("Accept", "application/json");
            headers.put("Content-Type", "application/json");
            if(!agreed){
                agreementUser(headers, active, show1, responseData);
            }else{
                loadResidenceInfo(active, show1, responseData);
            }

        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Sends the acceptance for the stored user id with an empty params map and the headers built
     * by checkAgreement. Either success form continues to loadResidenceInfo. On failure, show1
     * true reopens login in the same task, and show1 false opens it in a new, cleared task.
     */
    private static void agreementUser(Map<String, String> headers, final Activity active, final boolean show1, Intent responseData) {
        Map<String,String> params = new HashMap<>();
        String agree_url = DeviceInfo.SERVER + "/resident-agreement/"+ JTools.loadData(DeviceInfo.CONST_USER_ID, active);

        JRequest.getInstance().JSONReqQueue(active, (byte)2, agree_url, headers, params, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray response) {
                loadResidenceInfo(active, show1, responseData);
            }

            @Override
            public void completedSuccess(JSONObject response) {
                loadResidenceInfo(active, show1, responseData);

            }

            @Override
            public void completedWithFailed(String status) {
                if(show1) {
                    active.finish();
                    active.startActivity(new Intent(active, LoginCommunity.class));
                }else{
                    active.finish();
                    Intent app = new Intent(active, LoginCommunity.class);
                    app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    active.startActivity(app);
                }
            }

            @Override
            public void completedWithFailed(JSONObject jsObj) {
                if(show1) {
                    active.finish();
                    active.startActivity(new Intent(active, LoginCommunity.class));
                }else{
                    active.finish();
                    Intent app = new Intent(active, LoginCommunity.class);
                    app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    active.startActivity(app);
                }
            }
        }, false, true);
    }

    /**
     * Guard path. It loads the residence stored under CONST_RESIDENCE_ID, which for a guard is the
     * residenceGuard id saved by loginUser. It stores the data as residence info and opens
     * HomeCommunity in a cleared task. Missing data or a failed request toasts no_access_token and
     * reopens login; exceptions thrown while queuing are swallowed.
     */
    public static void getResidenceIF(String username, String password, Activity active, boolean show1 ){
        try {
            Map<String, String> params = new HashMap<String, String>();
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, active));
            headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, active));
            JRequest.getInstance().StringReqQueue(active, (byte) 0, (String) (DeviceInfo.SERVER + "/residences/" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, active)), headers, params, new JRequest.CompletedDataProcess() {

                @Override
                public void completedSuccess(JSONObject responseObj) {
                    try {
                        JTools.saveData(DeviceInfo.CONST_RESIDENCE_INFO, "" + responseObj.getJSONObject("data"), active);
                        active.finish();
                        Intent i = new Intent(active, HomeCommunity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        active.startActivity(i);
                    } catch (Throwable t) {
                        Toast.makeText(active, R.string.no_access_token, Toast.LENGTH_SHORT).show();
                        if (show1) {
                            active.finish();
                            active.startActivity(new Intent(active, LoginCommunity.class));
                        } else {
                            active.finish();
                            active.startActivity(new Intent(active, LoginCommunity.class));
                        }
                    }
                }

                @Override
                public void completedSuccess(JSONArray responseObj) {
                }

                @Override
                public void completedWithFailed(String responseObj) {
                    Toast.makeText(active, R.string.no_access_token, Toast.LENGTH_SHORT).show();
                    if (show1) {
                        active.finish();
                        active.startActivity(new Intent(active, LoginCommunity.class));
                    } else {
                        active.finish();
                        active.startActivity(new Intent(active, LoginCommunity.class));
                    }
                }

                @Override
                public void completedWithFailed(JSONObject responseObj) {
                    Toast.makeText(active, R.string.no_access_token, Toast.LENGTH_SHORT).show();
                    if (show1) {
                        active.finish();
                        active.startActivity(new Intent(active, LoginCommunity.class));
                    } else {
                        active.finish();
                        active.startActivity(new Intent(active, LoginCommunity.class));
                    }
                }
            }, false, true);
        }catch (Throwable t){

        }

    }


    /**
     * Last step for non-guard users. It fetches the user's residence memberships, picks one, saves
     * its ids and details, then routes by role. Residents and community heads continue to the
     * app-version and migration checks, property managers get an alert, and any other role is sent
     * back to login.
     */
    public static void loadResidenceInfo( final  Activity active, boolean show1 , Intent responseData) {
        Map<String, String> headers=new HashMap<String, String>();
        headers.put("Authorization","Bearer "+ JTools.loadData(DeviceInfo.ACCESS_TOKEN, active));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, active) );
        JRequest.getInstance().StringReqQueue(active, (byte) 0, DeviceInfo.SERVER+"/residence-users?user_id="+JTools.loadData(DeviceInfo.CONST_USER_ID, active),headers,null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject response) {
                try {
                    JSONArray arr = response.getJSONArray("data");
                    String stored = JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, active);
                    JSONObject obj;
                    JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, active);
                    Utils.e("LoginCommunity", "Saved Resident Unit "+stored);
                    int arrId = 0;
                    // Matches the residence_unit_id of the stored entry against each
                    // residenceUnit.id. The last match wins, and arrId stays 0 when nothing
                    // matches or the stored text is not valid JSON. Example: stored unit 42 with
                    // ids [17, 42, 42] gives arrId 2.
                    try{
                        obj = new JSONObject(stored);
                        for(int i = 0; i < arr.length(); i++){
                            Log.e("LoginCommunity","saved Unit id " + obj.getString("residence_unit_id") +" vs "+ ""+arr.getJSONObject(i).getJSONObject("residenceUnit").getInt("id"));
                            if((""+obj.getString("residence_unit_id")).equalsIgnoreCase(""+arr.getJSONObject(i).getJSONObject("residenceUnit").getInt("id"))){
                                arrId = i;
                            }
                        }
                    }catch (Throwable t){
                        t.printStackTrace();
                    }
                    try {
                        // Guard info is optional; if it is missing, nothing is saved and nothing
                        // is logged.
                        JTools.saveData(DeviceInfo.CONST_GUARD_INFO, "" + arr.getJSONObject(arrId).getJSONObject("residence").getString("residence_guards"), active);
                    }catch (Throwable t){

                    }
                    // These reads of the chosen entry are outside any inner try. An empty data
                    // array, or an entry without residenceUnit or residence, therefore jumps to
                    // the outer catch.
                    Utils.e("LoginCommunity", "residence_unit_id " + arr.getJSONObject(arrId));
                    Log.e("LoginCommunity", "residence_unit_id " + arr.getJSONObject(arrId).getJSONObject("residenceUnit").getInt("id"));
                    Log.e("LoginCommunity", "residence_id " + arr.getJSONObject(arrId).getJSONObject("residence").getInt("id"));
                    // A missing field stops this block part way, keeping the keys saved before it;
                    // the receptionist and community-head ids may be missing without stopping it.
                    try {
                        JTools.saveData(DeviceInfo.CONST_RESIDENCE_INFO, "" + arr.getJSONObject(arrId).toString(), active);
                        try {
                            JTools.saveData(DeviceInfo.CONST_RECEPTIONIST_INFO, "" + arr.getJSONObject(arrId).getJSONObject("residence").getJSONObject("receptionist_id"), active);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }

                        JTools.saveData(DeviceInfo.CONST_RESIDENCE_ID, "" + arr.getJSONObject(arrId).getJSONObject("residence").getInt("id"), active);
                        JTools.saveData(DeviceInfo.CONST_ADDRESS_ID, "" + arr.getJSONObject(arrId).getJSONObject("residenceUnit").getInt("id"), active);
                        try {
                            JTools.saveData(DeviceInfo.CONST_COMMUNITY_HEAD_ID, "" + arr.getJSONObject(arrId).getJSONObject("residence").getInt("community_head_id"), active);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        JTools.saveData(DeviceInfo.CONST_PROPERTY_TYPE, "" + arr.getJSONObject(arrId).getJSONObject("residence").getString("type"), active);
                        JTools.saveData(DeviceInfo.HOME_17_ID, "" + arr.getJSONObject(arrId).getString("home_id"), active);
                        JTools.saveData(DeviceInfo.RESIDENCE_UNIT_ID, "" + arr.getJSONObject(arrId).getString("residence_unit_id"), active);
                        JTools.saveData(DeviceInfo.CONST_USER_ID, "" + arr.getJSONObject(arrId).getString("user_id"), active);
                        // The membership id is saved under addTenantID, and the entry's type under
                        // isOwner.
                        JTools.saveData(DeviceInfo.addTenantID, "" + arr.getJSONObject(arrId).getString("id"), active);
                        JTools.saveData(DeviceInfo.isOwner, "" + arr.getJSONObject(arrId).getString("type"), active);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                    // Any hasTenant value other than 0 counts as having a tenant, so 2 saves Yes.
                    // The field is read outside a try, so if it is absent the outer catch runs
                    // instead.
                    if (!(arr.getJSONObject(arrId).getString("hasTenant").equalsIgnoreCase("0"))) {
                        JTools.saveData( DeviceInfo.isOwnerhasTenant, "Yes", active);
                    }
                    else{
                        JTools.saveData( DeviceInfo.isOwnerhasTenant, "No", active);
                    }
                    // A resident who is also a community head takes the resident path, because
                    // that branch is checked first and returns.
                    if (DeviceInfo.isResidence || DeviceInfo.isCommunity) {
                        if(DeviceInfo.isResidence) {
                            // Residents first pass Utils.getAppVersion, and only result code 0
                            // continues. There, a reminder flag of "true" or an empty flag leads
                            // to mmb2Checking; any other value, such as the "false" written by
                            // updateCheckReminder, goes straight home.
                            Utils.getAppVersion(active, (resultCode, message) -> {
                               if(resultCode == 0){
                                if( JTools.loadData(DeviceInfo.isRemindUpdate, active).equals("true")  || JTools.loadData(DeviceInfo.isRemindUpdate, active).equals("") ){
                                   //show dialog
                                       mmb2Checking(active, show1, responseData);

                               }else{
                                    gotoHomepage(active, responseData);
                               }

                               }
                           });
                            return;
                        }else  if( JTools.loadData(DeviceInfo.isRemindUpdate, active).equals("true")  || JTools.loadData(DeviceInfo.isRemindUpdate, active).equals("") ){
                            //show dialog
                            mmb2Checking(active, show1, responseData);

                        }else{
                            gotoHomepage(active, responseData);
                        }

                    } else if (DeviceInfo.isPropertyManager) {
                        // Property managers are stopped here with an alert and do not reach a home
                        // screen.
                        Utils.showAlert2(active, "Please use PMTalk to login as PM", true);
                    } else {
                        Toast.makeText(active, R.string.role_unable, Toast.LENGTH_LONG).show();
                        // Here show1 false reopens login in the same task and true clears the
                        // task, the reverse of agreementUser.
                        if (!show1) {
                            active.finish();
                            active.startActivity(new Intent(active, LoginCommunity.class));
                        } else {
                            active.finish();
                            Intent app = new Intent(active, LoginCommunity.class);
                            app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            active.startActivity(app);
                        }
                    }
                } catch (Throwable t) {
                    // Fallback when parsing fails. Residents still get the version check and then
                    // open NewHomeActivity directly, skipping the migration check and ignoring
                    // responseData. Property managers get the login panel shown again plus the
                    // alert; any other role goes back to login.
                    t.printStackTrace();
                    if (DeviceInfo.isPropertyManager) {
                        active.findViewById(R.id.show_login).setVisibility(View.VISIBLE);
                        Utils.showAlert2(active, "Please use PMTalk to login as PM", true);

                    } else if (DeviceInfo.isResidence) {
                        Activity parentActivity = active;
                        Utils.getAppVersion(parentActivity, (resultCode, message) -> {
                            if(resultCode == 0) {
                                parentActivity.finish();
                                Intent app = new Intent(parentActivity, NewHomeActivity.class);
                                app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                parentActivity.startActivity(app);
                            }
                        });

                    } else if (!show1) {
                        active.finish();
                        active.startActivity(new Intent(active, LoginCommunity.class));
                    } else {
                        active.finish();
                        Intent app = new Intent(active, LoginCommunity.class);
                        app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        active.startActivity(app);
                    }
                }
            }
            @Override
            public void completedSuccess(JSONArray responseObj) {
            }

            @Override
            public void completedWithFailed(String responseObj) {
                // A failed membership request reopens login, with the same show1 split as the role
                // check above.
                if (!show1) {
                    active.finish();
                    active.startActivity(new Intent(active, LoginCommunity.class));
                } else {
                    active.finish();
                    Intent app = new Intent(active, LoginCommunity.class);
                    app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    active.startActivity(app);
                }
            }

            @Override
            public void completedWithFailed(JSONObject responseObj) {
                if (!show1) {
                    active.finish();
                    active.startActivity(new Intent(active, LoginCommunity.class));
                } else {
                    active.finish();
                    Intent app = new Intent(active, LoginCommunity.class);
                    app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    active.startActivity(app);
                }
            }
        }, showLoading, true);
    }

    /**
     * Finishes the caller and opens NewHomeActivity in a cleared task. When responseData is given,
     * that same intent is retargeted, so its extras reach the home screen, and its earlier flags
     * are replaced.
     */
    public static void gotoHomepage(final Activity active, Intent responseData) {
        active.finish();
        if (responseData != null) {
            responseData.setClass(active, NewHomeActivity.class);
            responseData.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            active.startActivity(responseData);
        } else {
            Intent app = new Intent(active, NewHomeActivity.class);
            app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            active.startActivity(app);
        }
    }

    /**
     * Asks the server how many of the user's residences have migrated. With none migrated, the
     * user goes home. Otherwise a dialog offers to continue home, update the app, or contact
     * support. Any failure or unreadable reply also goes home, so this check never blocks the
     * login.
     */
    public static void mmb2Checking(Activity active, boolean showLoading1, Intent responseData) {

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, active));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, active));
        JRequest.getInstance().StringReqQueue(active, (byte) 0, DeviceInfo.SERVER + "/app-version/"+ JTools.loadData(DeviceInfo.CONST_USER_ID, active), headers, null, new JRequest.CompletedDataProcess() {

            @Override
            public void completedSuccess(JSONObject responseObj) {

                try {
                    JSONObject data = responseObj.getJSONObject("data");
                    if(data.getInt("total_migrated_residences") == 0){
                        gotoHomepage(active, responseData);
                    }else{

                        // The first flag is true only when every residence has migrated: 3 of 3
                        // gives true, and 2 of 3 gives false. A missing residence_name makes
                        // getString throw, which sends the user home through the catch.
                        DialogMoobanV2 mmb2 = new DialogMoobanV2(active, data.getInt("total_migrated_residences") == data.getInt("total_residences"), (data.getString("residence_name") != null)?data.getString("residence_name"): "Mooban");
                        mmb2.setDialogListener(new DialogMoobanV2.DialogMoobanV2Listener() {
                            @Override
                            public void onContinue() {
                                gotoHomepage(active, responseData);
                            }

                            @Override
                            public void onUpdate() {
                                gotoPlayStore(active);
                            }

                            @Override
                            public void onContactSupport() {
                                goToLine(active);
                            }
                        });
                                    mmb2.show();
                    }
                } catch (Throwable t) {
                    gotoHomepage(active, responseData);
                }
            }

            @Override
            public void completedSuccess(JSONArray responseObj) {
            }

            @Override
            public void completedWithFailed(String responseObj) {
                gotoHomepage(active, responseData);
            }

            @Override
            public void completedWithFailed(JSONObject responseObj) {
                gotoHomepage(active, responseData);
            }
        }, true, true);
    }

    /**
     * Opens the account link over https; only when no app can handle it does it fall back to the
     * messaging app's store page.
     */
    public static void goToLine( final Activity active) {
        try {
            active.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://line.me/R/ti/p/%40examplecommunity")));
        } catch (ActivityNotFoundException e) {
            active.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=jp.naver.line.android")));
        }
    }

    /**
     * With showLoading1 false, login reopens in the same task; with true, it starts in a cleared
     * new task.
     */
    public static void gotoLoginPage(final Activity active, boolean showLoading1) {


        if(!showLoading1){
            active.finish();
            active.startActivity(new Intent(active, LoginCommunity.class));
        }else {
            active.finish();
            Intent app = new Intent(active, LoginCommunity.class);
            app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            active.startActivity(app);
        }
    }

    /**
     * Opens the store listing for the community2 package through a market: URI.
     */
    public static void gotoPlayStore(final Activity active) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=com.solnevex.community2"));
            active.startActivity(i);
    }

    /**
     * Tells the server about the update reminder for the stored user id. update true then goes
     * home, and false opens the store.
     */
    public static void updateCheckReminder(final Activity active, boolean update, boolean showLoading1, Intent responseData){
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, active));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, active));
        JRequest.getInstance().StringReqQueue(active, (byte) 1, DeviceInfo.SERVER + "/app-version/"+ JTools.loadData(DeviceInfo.CONST_USER_ID, active)+"/reminder?reminder=2", headers, null, new JRequest.CompletedDataProcess() {

            @Override
            public void completedSuccess(JSONObject responseObj) {
                // Only a successful call writes "false", which makes loadResidenceInfo skip
                // mmb2Checking on later logins. Failures navigate the same way but leave the flag
                // unchanged.
                JTools.saveData(DeviceInfo.isRemindUpdate, "false", active);
                try {

                    if(update){
                        gotoHomepage(active, responseData);
                    }else{
                        gotoPlayStore(active);
                    }
                }catch (Throwable t){
                    if(update){
                        gotoHomepage(active, responseData);
                    }else{
                        gotoPlayStore(active);
                    }
                }

            }

            @Override
            public void completedSuccess(JSONArray responseObj) {
            }

            @Override
            public void completedWithFailed(String responseObj) {
                if(update){
                    gotoHomepage(active, responseData);
                }else{
                    gotoPlayStore(active);
                }
            }

            @Override
            public void completedWithFailed(JSONObject responseObj) {
                if(update){
                    gotoHomepage(active, responseData);
                }else{
                    gotoPlayStore(active);
                }
            }
        }, true, true);

    }
}
