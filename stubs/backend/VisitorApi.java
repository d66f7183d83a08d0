// Part of the stand-in for the estate's REST server (see BackendServer): the visitor paths, i.e.
// pre-registration (AddVisitor), the new UI's lists and e-stamp (MyVisitorFragment and its
// details), the old UI's lists and decisions (PreBook, VisitorAdapter, PreBookSummary).
// One table "visitors": a pass is pre-registered until arrive_at is set (qr_status 0), then visited
// (qr_status 1); resident_status 0 waits for the resident, 1 = stamped, 2 = not my visitor;
// status 4 = expired; blacklist_type 2 = blacklisted.
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.route;
import static backend.BackendServer.store;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class VisitorApi {
    private static final int PER_PAGE = 5;
    /** Keys a pass may leave out; the screens read them as JSON null. */
    private static final String[] OPTIONAL = {"id_no", "vehicle_no", "vehicle_type", "start_date", "end_date",
            "arrive_at", "depart_at", "stamp_by", "blacklist_remark", "auto_run_visitor_no", "feedback_remark"};

    static void register() {
        route("GET", "/api/visiting-arrangements", true, VisitorApi::arrangements);
        route("GET", "/api/visitors", true, VisitorApi::visitors);
        route("POST", "/api/visitor-records", true, VisitorApi::create);
        route("PUT", "/api/visitor-records/{id}/estamp", true, c -> answer(c, 1));
        route("PUT", "/api/visitor-records/{id}/status", true, c -> answer(c, 2));
        route("PUT", "/api/visitors/{id}/decision", true, VisitorApi::decision);
        route("PUT", "/api/visitors/{id}", true, VisitorApi::update);
    }

    /** The passes of a unit (all of the residence when no unit is given), newest first, by qr_status. */
    private static List<JSONObject> select(Call c) {
        String unit = c.query.getOrDefault("residence_unit_id", "");
        String residence = c.query.getOrDefault("residence_id", "");
        boolean visited = c.query.getOrDefault("qr_status", "0").equals("1");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject v : store().all("visitors")) {
            boolean keep = unit.isEmpty() ? residence.isEmpty() || v.optString("residence_id").equals(residence)
                    : v.optString("residence_unit_id").equals(unit);
            if (keep && v.isNull("arrive_at") != visited) {
                rows.add(0, v);
            }
        }
        return rows;
    }

    private static int page(Call c) {
        try {
            return Math.max(1, Integer.parseInt(c.query.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** A pass with the keys both UIs read: its unit and the resident's e-stamp status as text. */
    private static JSONObject view(JSONObject v, String lang) throws JSONException {
        JSONObject row = new JSONObject(v.toString());
        for (String key : OPTIONAL) {
            if (!row.has(key)) {
                row.put(key, JSONObject.NULL);
            }
        }
        JSONObject unit = store().find("residence_units", v.optInt("residence_unit_id"));
        row.put("residenceUnit", obj("id", unit.optInt("id"), "unit", unit.optString("unit")));
        row.put("residence_unit_name", unit.optString("unit"));
        row.put("visitor_id", v.optInt("id"));
        row.put("created_at", obj("date", v.optString("created_at")));
        boolean th = lang.equals("th");
        String status;
        if (v.optInt("status") == 4) {
            status = th ? "ยกเลิกแล้ว" : "Cancelled";
        } else if (v.optInt("resident_status") == 1) {
            status = (th ? "ประทับตราโดย " : "Stamp by ") + v.optString("stamp_by");
        } else if (v.optInt("resident_status") == 2) {
            status = th ? "ไม่ใช่ผู้มาเยือนของฉัน" : "Not my visitor";
        } else {
            status = th ? "กำลังรอ อี-แสตมป์" : "Waiting e-stamp";
        }
        row.put("user_estamp_status", status);
        row.put("user_estamp_status2", JSONObject.NULL);
        return row;
    }

    private static JSONArray page(Call c, List<JSONObject> rows) throws JSONException {
        JSONArray data = new JSONArray();
        int from = (page(c) - 1) * PER_PAGE;
        for (int i = from; i < Math.min(rows.size(), from + PER_PAGE); i++) {
            data.put(view(rows.get(i), c.lang));
        }
        return data;
    }

    /** The new UI's lists: qr_status 0 = pre-registered, 1 = came in. */
    private static Reply arrangements(Call c) throws JSONException {
        return Reply.data(page(c, select(c)));
    }

    /** The old UI's lists, with the paging meta PreBook reads. */
    private static Reply visitors(Call c) throws JSONException {
        List<JSONObject> rows = select(c);
        JSONObject body = obj("data", page(c, rows), "meta", obj("total", rows.size(),
                "current_page", page(c), "last_page", Math.max(1, (rows.size() + PER_PAGE - 1) / PER_PAGE)));
        return Reply.json(200, body);
    }

    /** Pre-registers a visitor on the unit in resident_info and hands back the pass. */
    private static Reply create(Call c) throws JSONException {
        JSONArray info = c.body.optJSONArray("resident_info");
        JSONObject unitInfo = info == null ? null : info.optJSONObject(0);
        JSONObject unit = unitInfo == null ? null : store().find("residence_units", unitInfo.optString("residence_unit_id"));
        for (String field : new String[]{"name", "contact_no", "visit_at", "purpose_of_visit"}) {
            if (c.param(field).trim().isEmpty()) {
                return Reply.json(422, obj("message", "The given data was invalid.",
                        "errors", obj(field, new JSONArray().put("The " + field.replace('_', ' ') + " field is required."))));
            }
        }
        if (unit == null) {
            return Reply.json(422, obj("message", "The given data was invalid.",
                    "errors", obj("residence_unit_id", new JSONArray().put("The residence unit field is required."))));
        }
        String code = UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase();
        boolean range = c.param("duration_type").equals("2");
        JSONObject v = store().insert("visitors", obj("code", code, "name", c.param("name").trim(),
                "contact_no", c.param("contact_no"), "contact_prefix", c.param("contact_prefix"), "id_no", c.param("id_no"),
                "vehicle_no", c.body.has("vehicle_type") ? c.param("vehicle_no") : null,
                "vehicle_type", c.body.has("vehicle_type") ? c.param("vehicle_type") : null,
                "purpose_of_visit", c.param("purpose_of_visit"), "visit_at", c.param("visit_at"),
                "start_date", range ? c.param("start_date") : null, "end_date", range ? c.param("end_date") : null,
                "duration_type", c.param("duration_type").isEmpty() ? "1" : c.param("duration_type"),
                "residence_id", unit.optInt("residence_id"), "residence_unit_id", unit.optInt("id"),
                "created_by", c.user.optInt("id"), "created_at", c.param("visit_at"), "status", 1,
                "resident_status", 0, "blacklist_type", 0, "qr_code_url", "{base}/visitor-pass/" + code));
        return Reply.data(view(v, c.lang));
    }

    private static JSONObject visitor(Call c) {
        return store().find("visitors", c.path.get("id"));
    }

    /** The new UI's e-stamp (1) or "not my visitor" (2) on a visitor who came in. */
    private static Reply answer(Call c, int residentStatus) throws JSONException {
        JSONObject v = visitor(c);
        if (v == null) {
            return Reply.error(404, "Visitor not found.");
        }
        if (v.optInt("blacklist_type") == 2) {
            return Reply.json(200, obj("status", false, "message", "You are not allowed to take this action"));
        }
        v.put("resident_status", residentStatus);
        if (residentStatus == 1) {
            v.put("stamp_by", c.user.optString("name"));
        }
        return Reply.json(200, obj("status", true, "message", residentStatus == 1
                ? "Visitor has been successfully confirmed" : "Successfully updated", "data", view(v, c.lang)));
    }

    /** The old UI's decision: ?resident_status=1 (my visitor) or 2 (not my visitor). */
    private static Reply decision(Call c) throws JSONException {
        String status = c.query.getOrDefault("resident_status", "");
        if (!status.equals("1") && !status.equals("2")) {
            return Reply.error(422, "The resident status must be 1 or 2.");
        }
        return answer(c, Integer.parseInt(status));
    }

    /** Expires a pass (status=4) or stamps it with the staff name (stamp_name). */
    private static Reply update(Call c) throws JSONException {
        JSONObject v = visitor(c);
        if (v == null) {
            return Reply.error(404, "Visitor not found.");
        }
        if (c.param("status").equals("4")) {
            if (v.optInt("blacklist_type") == 2) {
                return Reply.json(200, obj("status", false, "message", "You are not allowed to take this action"));
            }
            v.put("status", 4);
        }
        if (!c.param("stamp_name").isEmpty()) {
            v.put("stamp_by", c.param("stamp_name"));
        }
        return Reply.json(200, obj("status", true, "data", view(v, c.lang)));
    }
}
