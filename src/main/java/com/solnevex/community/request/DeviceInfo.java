package com.solnevex.community.request;

import org.json.JSONObject;

/**
 * Server settings, storage keys (JTools.saveData/loadData) and the session's role flags.
 * The server is read from the system property "community.server" and defaults to this machine.
 */
public class DeviceInfo {

    public static final String SERVER_DOMAIN = System.getProperty("community.server", "http://127.0.0.1:8080");
    public static final String SERVER = SERVER_DOMAIN + "/api";

    // OAuth client of the app, and the preset account used before sign-up
    public static final String client_id = System.getProperty("community.client_id", "2");
    public static final String client_secret = System.getProperty("community.client_secret", "community-app-secret");
    public static final String pre_email = System.getProperty("community.pre_email", "signup@community.test");
    public static final String pre_password = System.getProperty("community.pre_password", "signup-password");

    // Keys of the /oauth/token reply, also used as storage keys
    public static final String TOKEN_TYPE = "token_type";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String REFRESH_TOKEN = "refresh_token";

    // Storage keys
    public static final String CONST_LANGUAGE = "const_language";
    public static final String CONST_WELCOME = "const_welcome";
    public static final String CONST_USERNAME = "const_username";
    public static final String CONST_PASSWORD = "const_password";
    public static final String CONST_USER_ID = "const_user_id";
    public static final String CONST_ACC_NAME = "const_acc_name";
    public static final String CONST_FULLNAME = "const_fullname";
    public static final String CONST_MOBILE = "const_mobile";
    public static final String CONST_AVATAR = "const_avatar";
    public static final String CONST_REGISTER_DATA = "const_register_data";
    public static final String CONST_RESIDENCE_ID = "const_residence_id";
    public static final String CONST_RESIDENCE_INFO = "const_residence_info";
    public static final String CONST_ADDRESS_ID = "const_address_id";
    public static final String CONST_COMMUNITY_HEAD_ID = "const_community_head_id";
    public static final String CONST_PROPERTY_TYPE = "const_property_type";
    public static final String CONST_OWNER_ID = "const_owner_id";
    public static final String CONST_GUARD_INFO = "const_guard_info";
    public static final String CONST_RECEPTIONIST_INFO = "const_receptionist_info";
    public static final String CONST_DEVELOPER_INFO = "const_developer_info";
    public static final String CONST_T_format = "const_time_format";
    public static final String HOME_17_ID = "home_17_id";
    public static final String RESIDENCE_UNIT_ID = "residence_unit_id";
    public static final String addTenantID = "add_tenant_id";
    public static final String isOwner = "is_owner";
    public static final String isOwnerhasTenant = "is_owner_has_tenant";
    public static final String isRemindUpdate = "is_remind_update";
    // Also the intent extra of a tapped notification; the home screen routes on the extra "title"
    public static final String MESSAGE_NOTIFICATION = "title";

    public static final String FAILED_MSG = "Failed, please try again later.";

    // Filled from /auth/links after login
    public static String PRIVACY_POLICY_URL = SERVER_DOMAIN + "/privacy-policy";
    public static String PRIVACY_POLICY_URL_TH = SERVER_DOMAIN + "/privacy-policy?lang=th";
    public static String TERMS_URL = SERVER_DOMAIN + "/terms";
    public static String TERMS_URL_TH = SERVER_DOMAIN + "/terms?lang=th";

    // Session state set at login
    public static boolean isPropertyManager = false;
    public static boolean isGuard = false;
    public static boolean isResidence = false;
    public static boolean isCommunity = false;
    public static JSONObject userLoginData;
    public static String GUARD_DEV_LOGO = "";
    public static String jimi_username = "";
    public static String jimi_pwd = "";
}
