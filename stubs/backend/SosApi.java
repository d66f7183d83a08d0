// Part of the stand-in for the estate's REST server (see BackendServer): the SOS paths, i.e. the
// resident's alarm and alert with its location (MySosFragment, Utils.showSOS), the "pressed by
// mistake?" answer (DialogUpdateSos, Utils.notifyGuard) and the guards' SOS records (DummyActivity,
// SOSFragment, SOSFragmentDetails).
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.route;
import static backend.BackendServer.store;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class SosApi {
    private static final String[] TYPES = {"", "an ambulance", "the police", "a call back"};

    static void register() {
        route("POST", "/api/notifications/alarm", true, SosApi::alarm);
        route("POST", "/api/command-centers/add-sos-alert", true, SosApi::addAlert);
        route("PUT", "/api/command-centers/update-sos-alert/{id}", true, SosApi::updateAlert);
        route("POST", "/api/notifications/guard", true, c -> {
            store().insert("guard_notifications", obj("status", c.param("status"), "user_id", c.param("user_id"),
                    "residence_id", c.param("residence_id"), "residence_user_id", c.param("residence_user_id"), "created_at", now()));
            return Reply.json(200, obj("message", "Success"));
        });
        route("GET", "/api/sos-management", true, SosApi::records);
        route("POST", "/api/sos-management", true, SosApi::accept);
        route("POST", "/api/sos-management/upload", true, SosApi::upload);
        route("POST", "/api/sos-management/{id}", true, SosApi::update);
        route("PUT", "/api/sos-management/{id}", true, SosApi::update);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    private static JSONObject residenceUser(String id) {
        return store().find("residence_users", id);
    }

    /** The resident asks the guards for help (type_id "1" ambulance, "2" police): an open alert without a location yet. */
    private static Reply alarm(Call c) throws JSONException {
        if (residenceUser(c.param("residence_user_id")) == null || c.param("type_id").isEmpty()) {
            return Reply.error(422, "The residence user id and type id fields are required.");
        }
        JSONObject alert = openAlert(c);
        if (alert == null) {
            alert = store().insert("sos_alerts", obj("residence_user_id", c.param("residence_user_id"),
                    "type_id", c.param("type_id"), "location_type", "0", "status", "1", "created_at", now()));
        }
        return Reply.json(200, obj("message", "Success", "data", alert));
    }

    /** The resident's open alert of this type: the alarm and the alert with its location are one. */
    private static JSONObject openAlert(Call c) {
        JSONObject alert = null;
        for (JSONObject open : store().where("sos_alerts", "residence_user_id", c.param("residence_user_id"))) {
            if (open.optString("status").equals("1") && open.optString("type_id").equals(c.param("type_id"))) {
                alert = open;
            }
        }
        return alert;
    }

    private static void place(JSONObject alert, Call c) throws JSONException {
        for (String field : new String[]{"location_type", "latitude", "longitude", "accuracy", "address", "residence_id"}) {
            if (!c.param(field).isEmpty()) {
                alert.put(field, c.param(field));
            }
        }
    }

    /** The alert with its location: it joins the resident's open alarm of that type, else opens a new alert. */
    private static Reply addAlert(Call c) throws JSONException {
        JSONObject ru = residenceUser(c.param("residence_user_id"));
        if (ru == null || c.param("type_id").isEmpty() || c.param("residence_id").isEmpty()) {
            return Reply.error(422, "The residence user id, residence id and type id fields are required.");
        }
        JSONObject alert = openAlert(c);
        if (alert == null) {
            alert = store().insert("sos_alerts", obj("residence_user_id", c.param("residence_user_id"),
                    "type_id", c.param("type_id"), "status", "1", "created_at", now()));
        }
        place(alert, c);
        JSONObject user = store().find("users", ru.optInt("user_id"));
        JSONObject unit = store().find("residence_units", ru.optInt("residence_unit_id"));
        alert.put("message_title", "SOS");
        alert.put("message_body", user.optString("name") + " (" + unit.optString("unit") + ") has turned on alarm! Please send "
                + TYPES[Math.min(3, Math.max(0, alert.optInt("type_id")))] + ".");
        return Reply.json(200, obj("message", "Success", "data", alert));
    }

    /** The resident's answer: status "3" pressed by mistake, "4" a real emergency; the location is refreshed. */
    private static Reply updateAlert(Call c) throws JSONException {
        JSONObject alert = store().find("sos_alerts", c.path.get("id"));
        if (alert == null) {
            return Reply.error(404, "SOS alert not found.");
        }
        place(alert, c);
        if (!c.param("status").isEmpty()) {
            alert.put("status", c.param("status"));
        }
        return Reply.json(200, obj("message", "Success", "data", alert));
    }

    /** A record as SosAdapter reads it: the resident (residence_detail) and the alert's message and place (data). */
    private static JSONObject record(JSONObject m) throws JSONException {
        JSONObject out = new JSONObject(m.toString());
        JSONObject alert = store().find("sos_alerts", m.optInt("sos_alert_id"));
        JSONObject ru = alert == null ? null : residenceUser(alert.optString("residence_user_id"));
        JSONObject user = ru == null ? null : store().find("users", ru.optInt("user_id"));
        JSONObject detail = user == null ? null : store().first("user_details", "user_id", user.optInt("id"));
        out.put("residence_detail", obj("name", user == null ? "" : user.optString("name"),
                "gender", detail == null ? "" : detail.optString("gender"), "age", detail == null ? "" : detail.optString("age"),
                "avatar", detail == null ? "" : detail.optString("avatar")));
        if (alert != null) {
            out.put("data", obj("message_title", alert.optString("message_title"), "message_body", alert.optString("message_body"),
                    "message_title_th", alert.optString("message_title"), "message_body_th", alert.optString("message_body"),
                    "latitude", alert.optString("latitude"), "longitude", alert.optString("longitude")));
        }
        return out;
    }

    /** The records the guard in ?user_id has taken on. */
    private static Reply records(Call c) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject m : store().where("sos_managements", "accepted_by", c.param("user_id"))) {
            rows.put(record(m));
        }
        return Reply.data(rows);
    }

    /** A guard takes on an alert; one that another guard already holds is refused with http_code 400. */
    private static Reply accept(Call c) throws JSONException {
        JSONObject alert = store().find("sos_alerts", c.param("sos_alert_id"));
        if (alert == null) {
            return Reply.error(404, "SOS alert not found.");
        }
        JSONObject taken = store().first("sos_managements", "sos_alert_id", alert.optInt("id"));
        if (taken != null && !taken.optString("accepted_by").equals(c.param("accepted_by"))) {
            JSONObject guard = store().find("users", taken.optInt("accepted_by"));
            return Reply.json(200, obj("http_code", "400", "message", "This SOS is already handled by "
                    + (guard == null ? "another guard" : guard.optString("name")) + "."));
        }
        JSONObject m = store().insert("sos_managements", obj("sos_alert_id", alert.optInt("id"), "code", c.param("code"),
                "remark", c.param("remark"), "accepted_by", c.param("accepted_by"), "image", new JSONArray(), "created_at", now()));
        alert.put("status", "2");
        return Reply.json(200, obj("http_code", "200", "message", "Success", "data", record(m)));
    }

    /** The guard's code ("2" yellow, under investigation; "3" green, resolved; "1" red) and remark. */
    private static Reply update(Call c) throws JSONException {
        JSONObject m = store().find("sos_managements", c.path.get("id"));
        if (m == null) {
            return Reply.error(404, "SOS record not found.");
        }
        m.put("code", c.param("code"));
        m.put("remark", c.param("remark"));
        return Reply.json(200, obj("http_code", "200", "message", "Success", "data", record(m)));
    }

    private static Reply upload(Call c) throws JSONException {
        JSONObject m = store().find("sos_managements", c.param("sos_management_id"));
        if (m == null) {
            return Reply.error(404, "SOS record not found.");
        }
        int id = store().insert("images", obj("base64", c.param("base64_image"))).optInt("id");
        m.getJSONArray("image").put("{base}/api/images/sos/" + id + ".png");
        return Reply.json(200, obj("http_code", "200", "message", "Success"));
    }
}
