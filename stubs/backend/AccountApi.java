// Part of the stand-in for the estate's REST server (see BackendServer): the account paths, i.e.
// sign-in (LoginCommunity, WelcomeActivity), agreement, sign-up (DialogInvitation, SignupCommunity),
// forgot password and app version (Utils), the device record and the home screen's unread count.
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.route;
import static backend.BackendServer.store;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

class AccountApi {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    static void register() {
        route("POST", "/oauth/token", false, AccountApi::token);
        route("POST", "/api/auth/login", false, AccountApi::login);
        route("GET", "/api/auth/links", true, c -> Reply.data(store().settings().getJSONObject("links")));
        route("POST", "/api/auth/forgot-password", false, AccountApi::forgotPassword);
        route("GET", "/privacy-policy", false, c -> page("privacy-policy", c));
        route("GET", "/terms", false, c -> page("terms", c));
        route("GET", "/api/countries", true, c -> list(c, "countries"));
        route("GET", "/api/provinces", true, c -> list(c, "provinces"));
        route("GET", "/api/districts", true, c -> list(c, "districts"));
        route("GET", "/api/subdistricts", true, c -> list(c, "subdistricts"));
        route("GET", "/api/residences", true, c -> list(c, "residences"));
        route("GET", "/api/residences/{id}", true, AccountApi::residence);
        route("GET", "/api/residence-units", true, c -> list(c, "residence_units"));
        route("GET", "/api/residence-users", true, AccountApi::residenceUsers);
        // The guard-panel subscription is a paid service: seeded inactive; only a test's own call on the store activates it.
        route("GET", "/api/subscription-status", true, c -> list(c, "subscriptions"));
        route("PUT", "/api/resident-agreement/{userId}", true, AccountApi::agree);
        route("GET", "/api/app-version", true, c -> Reply.data(obj("version", store().settings().optString("app_version"),
                "force_update", store().settings().optInt("force_update"))));
        route("GET", "/api/app-version/{userId}", true, AccountApi::migration);
        route("POST", "/api/users/register-via-invitation-code", false, AccountApi::invitation);
        route("POST", "/api/users/register", false, AccountApi::signUp);
        route("GET", "/api/notifications/user/{userId}/unread-count", true, AccountApi::unreadCount);
        route("POST", "/api/devices", true, c -> {
            saveDevice(c, c.user.optInt("id"));
            return Reply.json(200, new JSONObject());
        });
        route("POST", "/api/devices/remove-device", false, AccountApi::removeDevice);
    }

    /** The rows of a table, filtered by each query parameter that names one of their fields. */
    static Reply list(Call c, String table) {
        JSONArray rows = new JSONArray();
        for (JSONObject row : store().all(table)) {
            boolean keep = true;
            for (Map.Entry<String, String> q : c.query.entrySet()) {
                keep &= !row.has(q.getKey()) || row.optString(q.getKey()).equals(q.getValue());
            }
            if (keep) {
                rows.put(row);
            }
        }
        return Reply.data(rows);
    }

    private static JSONObject userByEmail(String email) {
        return store().first("users", "email", email.trim());
    }

    private static JSONObject signedIn(String email, String password) {
        JSONObject user = userByEmail(email);
        return user != null && user.optString("password").equals(password) ? user : null;
    }

    /** OAuth password grant: the app's client and a user's email and password give a token. */
    private static Reply token(Call c) {
        // Unlike an OAuth 2.0 token endpoint, which requires the grant_type parameter ("password"
        // for this grant) and rejects a request that lacks it, this stub never reads grant_type.
        // Only username, password, client_id and client_secret decide the answer.
        if (c.param("username").isEmpty() || c.param("password").isEmpty()) {
            return Reply.error(400, "The request is missing a required parameter.");
        }
        JSONObject settings = store().settings();
        JSONObject user = signedIn(c.param("username"), c.param("password"));
        if (user == null || !settings.optString("client_id").equals(c.param("client_id"))
                || !settings.optString("client_secret").equals(c.param("client_secret"))) {
            // An OAuth 2.0 error reply carries an "error" code such as invalid_grant or
            // invalid_client. This stub's Reply.error sends only "message", and it gives the same
            // 401 whether the user or the client failed to match.
            return Reply.error(401, "The user credentials were incorrect.");
        }
        int id = user.optInt("id");
        return Reply.json(200, obj("token_type", "Bearer", "access_token", store().issueToken(id),
                "refresh_token", store().issueToken(id)));
    }

    private static Reply login(Call c) throws JSONException {
        JSONObject user = signedIn(c.param("email"), c.param("password"));
        if (user == null) {
            return Reply.error(401, "These credentials do not match our records.");
        }
        if (user.optString("status").equals("pending")) {
            return Reply.error(403, "Waiting for community head to approve your account.");
        }
        if (user.optString("status").equals("rejected")) {
            return Reply.error(403, "Your account has been rejected by the community head.");
        }
        int id = user.optInt("id");
        JSONObject data = obj("id", id, "name", user.optString("name"), "email", user.optString("email"),
                "contact_no", user.optString("contact_no"), "tencent_app_id", store().settings().optString("tencent_app_id"));
        JSONArray roles = new JSONArray();
        JSONArray names = user.getJSONArray("roles");
        for (int i = 0; i < names.length(); i++) {
            roles.put(obj("name", names.optString(i)));
        }
        data.put("roles", roles);
        JSONArray residences = new JSONArray();
        for (JSONObject ru : store().where("residence_users", "user_id", id)) {
            JSONObject unit = store().find("residence_units", ru.optInt("residence_unit_id"));
            JSONObject residence = store().find("residences", unit.optInt("residence_id"));
            residences.put(obj("residence_unit_id", unit.optInt("id"), "residence_id", residence.optInt("id"),
                    "home_id", unit.optString("home_id"), "agreement_status", ru.optInt("agreement_status"),
                    "developer", store().find("developers", residence.optInt("developer_id"))));
        }
        data.put("userResidences", residences);
        JSONArray managements = new JSONArray();
        for (JSONObject m : store().where("residence_managements", "user_id", id)) {
            JSONObject guard = store().first("residence_guards", "residence_id", m.optInt("residence_id"));
            managements.put(obj("residence_id", m.optInt("residence_id"), "guard_user", guard == null ? null : guard(guard)));
        }
        data.put("residenceManagements", managements);
        JSONObject guarding = store().first("residence_guards", "user_id", id);
        if (guarding != null) {
            JSONObject residence = store().find("residences", guarding.optInt("residence_id"));
            data.put("residenceGuard", obj("id", residence.optInt("id"),
                    "developer", store().find("developers", residence.optInt("developer_id"))));
            data.put("jimi_username", user.optString("jimi_username"));
            data.put("jimi_password", user.optString("jimi_password"));
        }
        saveDevice(c, id);
        return Reply.json(200, obj("data", data, "access_token", store().issueToken(id)));
    }

    /** A guard of a residence as the app's contact screens read it: user.contact_no and user.role. */
    private static JSONObject guard(JSONObject residenceGuard) throws JSONException {
        JSONObject user = store().find("users", residenceGuard.optInt("user_id"));
        return obj("user", obj("contact_no", user.optString("contact_no"), "role", user.getJSONArray("roles").optString(0)));
    }

    private static Reply page(String slug, Call c) {
        String lang = c.query.getOrDefault("lang", "en");
        for (JSONObject p : store().where("pages", "slug", slug)) {
            if (p.optString("lang").equals(lang)) {
                return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + p.optString("title") + "</title></head><body><h2>"
                        + p.optString("title") + "</h2><p>" + p.optString("body") + "</p></body></html>");
            }
        }
        return Reply.error(404, "Not found.");
    }

    private static Reply forgotPassword(Call c) throws JSONException {
        String email = c.param("email").trim();
        if (userByEmail(email) == null) {
            return Reply.error(422, "We can't find a user with that email address.");
        }
        // This only adds a password_resets row holding the email. The stub sends no mail and makes
        // no reset token, even though the reply says a link was emailed.
        store().insert("password_resets", obj("email", email));
        return Reply.json(200, obj("message", "We have emailed your password reset link!"));
    }

    /** A residence with its address and guards, as stored under CONST_RESIDENCE_INFO. */
    private static JSONObject residenceFull(JSONObject residence) throws JSONException {
        JSONObject full = new JSONObject(residence.toString());
        full.put("province", store().find("provinces", residence.optInt("province_id")));
        full.put("district", store().find("districts", residence.optInt("district_id")));
        full.put("subdistrict", store().find("subdistricts", residence.optInt("subdistrict_id")));
        JSONArray guards = new JSONArray();
        for (JSONObject g : store().where("residence_guards", "residence_id", residence.optInt("id"))) {
            guards.put(guard(g));
        }
        full.put("residence_guards", guards);
        return full;
    }

    private static Reply residence(Call c) throws JSONException {
        JSONObject residence = store().find("residences", c.path.get("id"));
        return residence == null ? Reply.error(404, "Residence not found.") : Reply.data(residenceFull(residence));
    }

    /** The units of the user in ?user_id, or the people (user.name) of the unit in ?residence_unit_id; each with its unit, residence and tenant count. */
    static Reply residenceUsers(Call c) throws JSONException {
        JSONArray out = new JSONArray();
        String key = c.query.containsKey("user_id") ? "user_id" : "residence_unit_id";
        for (JSONObject ru : store().where("residence_users", key, c.query.get(key))) {
            JSONObject unit = store().find("residence_units", ru.optInt("residence_unit_id"));
            JSONObject residence = store().find("residences", unit.optInt("residence_id"));
            JSONObject developer = store().find("developers", residence.optInt("developer_id"));
            int tenants = 0;
            for (JSONObject other : store().where("residence_users", "residence_unit_id", unit.optInt("id"))) {
                tenants += other.optString("type").equals("tenant") ? 1 : 0;
            }
            JSONObject row = new JSONObject(ru.toString());
            // Personal fields not filled in yet come as null, as the app reads them (MyProfile).
            for (String field : new String[]{"gender", "date_of_birth", "nationality", "id_number", "passport_number", "passport_exp_date"}) {
                if (!row.has(field)) row.put(field, JSONObject.NULL);
            }
            row.put("user", obj("name", store().find("users", ru.optInt("user_id")).optString("name")));
            row.put("home_id", unit.optString("home_id"));
            row.put("hasTenant", String.valueOf(tenants));
            row.put("mmb_id", residence.optString("mmb_id"));
            row.put("support_team", residence.optJSONArray("support_team"));
            row.put("developer_id", developer);
            row.put("developer_logo_url", developer.optString("logo"));
            row.put("residenceUnit", unit);
            row.put("residence", residenceFull(residence));
            out.put(row);
        }
        // MyProfile and MyPersonalFragment read http_code (500 signs out) beside data.
        return Reply.json(200, obj("data", out, "http_code", 200));
    }

    /** The signed-in user accepts the agreement on all of their units. */
    private static Reply agree(Call c) throws JSONException {
        for (JSONObject ru : store().where("residence_users", "user_id", c.user.optInt("id"))) {
            ru.put("agreement_status", 1);
        }
        return Reply.json(200, new JSONObject());
    }

    /** How many of the user's residences have moved to the new app, and the name of one that has. */
    private static Reply migration(Call c) {
        Set<Integer> residences = new HashSet<>();
        int migrated = 0;
        String name = "";
        for (JSONObject ru : store().where("residence_users", "user_id", c.path.get("userId"))) {
            JSONObject unit = store().find("residence_units", ru.optInt("residence_unit_id"));
            JSONObject residence = store().find("residences", unit.optInt("residence_id"));
            if (residences.add(residence.optInt("id")) && residence.optBoolean("migrated")) {
                migrated++;
                name = residence.optString(c.lang.equals("th") ? "name_th" : "name");
            }
        }
        return Reply.data(obj("total_residences", residences.size(), "total_migrated_residences", migrated,
                "residence_name", name));
    }

    private static Reply invitation(Call c) {
        JSONObject invitation = store().first("invitations", "invitation_code", c.param("invitation_code").trim());
        if (invitation == null) {
            return Reply.error(404, "The invitation code is invalid.");
        }
        if (invitation.optBoolean("used")) {
            return Reply.error(422, "The invitation code has already been used.");
        }
        String key = c.lang.equals("th") ? "name_th" : "name";
        JSONObject unit = store().find("residence_units", invitation.optInt("residence_unit_id"));
        JSONObject residence = store().find("residences", unit.optInt("residence_id"));
        JSONObject type = store().find("resident_types", invitation.optInt("type_id"));
        return Reply.data(obj("province_name", store().find("provinces", residence.optInt("province_id")).optString(key),
                "district_name", store().find("districts", residence.optInt("district_id")).optString(key),
                "subdistrict_name", store().find("subdistricts", residence.optInt("subdistrict_id")).optString(key),
                "residence_name", residence.optString(key), "residence_unit", unit.optString("unit"),
                "type_name", type.optString(key), "type_id", type.optInt("id"),
                "residence_id", residence.optInt("id"), "residence_unit_id", unit.optInt("id")));
    }

    /**
     * A new account on a unit. With an unused invitation for that unit and type it is active at
     * once; without one it waits for the community head's approval.
     */
    private static Reply signUp(Call c) throws JSONException {
        String email = c.param("email").trim();
        String wrong = !EMAIL.matcher(email).matches() ? "The email must be a valid email address."
                : userByEmail(email) != null ? "The email has already been taken." : null;
        if (wrong != null) {
            // The app reads errors.email from a 200 reply.
            return Reply.json(200, obj("errors", obj("email", new JSONArray().put(wrong))));
        }
        if (!c.param("password").equals(c.param("password_confirmation"))) {
            return Reply.error(422, "The password confirmation does not match.");
        }
        JSONObject unit = store().find("residence_units", c.param("residence_unit_id"));
        if (unit == null || !unit.optString("residence_id").equals(c.param("residence_id"))) {
            return Reply.error(422, "The selected unit is not in the selected residence.");
        }
        JSONObject invitation = null;
        for (JSONObject inv : store().where("invitations", "residence_unit_id", unit.optInt("id"))) {
            if (!inv.optBoolean("used") && inv.optString("type_id").equals(c.param("type_id"))) {
                invitation = inv;
            }
        }
        JSONObject type = invitation == null ? null : store().find("resident_types", invitation.optInt("type_id"));
        JSONObject user = store().insert("users", obj("name", c.param("name").trim(), "email", email,
                "password", c.param("password"), "contact_no", c.param("contact_no"),
                "status", type == null ? "pending" : "active",
                "roles", new JSONArray().put(type == null ? "Resident" : type.optString("role"))));
        store().insert("residence_users", obj("user_id", user.optInt("id"), "residence_unit_id", unit.optInt("id"),
                "type", type == null ? "tenant" : type.optString("type"), "agreement_status", 0));
        if (invitation != null) {
            invitation.put("used", true);
        }
        return Reply.json(200, obj("data", obj("email", email)));
    }

    private static Reply unreadCount(Call c) {
        int count = 0;
        for (JSONObject n : store().where("notifications", "user_id", c.path.get("userId"))) {
            count += n.isNull("read_at") ? 1 : 0;
        }
        return Reply.json(200, obj("count", count));
    }

    /** One record per device; a new sign-in on the device takes it over. */
    private static void saveDevice(Call c, int userId) throws JSONException {
        JSONObject device = store().first("devices", "device_id", c.param("device_id"));
        if (device == null) {
            device = store().insert("devices", obj("device_id", c.param("device_id")));
        }
        for (String field : new String[]{"brand", "model", "reg_token", "package_name"}) {
            if (!c.param(field).isEmpty()) {
                device.put(field, c.param(field));
            }
        }
        device.put("user_id", userId);
    }

    private static Reply removeDevice(Call c) {
        List<JSONObject> devices = store().where("devices", "device_id", c.param("device_id"));
        for (JSONObject d : devices) {
            store().delete("devices", d);
        }
        return devices.isEmpty() ? Reply.error(404, "Device not found.") : Reply.json(200, obj("http_code", 200));
    }
}
