// Part of the stand-in for the estate's REST server (see BackendServer): guard patrol, i.e. the
// house-patrol entries of HousePatrolList and HPSFragment (with the notice to the unit's residents)
// and the checkpoint visits of fragment.checkpoint.
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.route;
import static backend.BackendServer.store;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

class PatrolApi {

    static void register() {
        route("GET", "/api/house-patrol-title", true, c -> new Reply(200, "application/json; charset=utf-8",
                new JSONArray(store().all("house_patrol_titles")).toString()));
        route("GET", "/api/house-patrol", true, PatrolApi::patrols);
        route("GET", "/api/house-patrol/residence/{residenceId}", true, PatrolApi::patrols);
        route("POST", "/api/house-patrol", true, PatrolApi::createPatrol);
        route("POST", "/api/house-patrol/upload", true, PatrolApi::uploadPhoto);
        route("PUT", "/api/house-patrol/{id}", true, PatrolApi::updatePatrol);
        route("GET", "/api/residence-checkpoints", true, PatrolApi::checklist);
        route("POST", "/api/patrol-checkpoints/questionnaire", true, PatrolApi::answers);
        route("POST", "/api/patrol-checkpoints/{code}", true, PatrolApi::visit);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** An entry as the screens read it: its unit as an object, created_at under "date", the photos as sent. */
    private static JSONObject shown(JSONObject patrol) throws JSONException {
        JSONObject row = new JSONObject(patrol.toString());
        row.put("residence_unit_id", store().find("residence_units", patrol.optInt("residence_unit_id")));
        row.put("created_at", obj("date", patrol.optString("created_at")));
        JSONArray images = new JSONArray();
        for (JSONObject photo : store().where("house_patrol_photos", "house_patrol_id", patrol.optInt("id"))) {
            images.put("data:image/jpeg;base64," + photo.optString("base64_image"));
        }
        row.put("image", images);
        return row;
    }

    /** By id (the notice), by unit, or every unit of the residence; newest first. */
    private static Reply patrols(Call c) throws JSONException {
        JSONArray rows = new JSONArray();
        List<JSONObject> all = store().all("house_patrols");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject p = all.get(i);
            JSONObject unit = store().find("residence_units", p.optInt("residence_unit_id"));
            boolean keep = c.query.containsKey("id") ? p.optString("id").equals(c.query.get("id"))
                    : c.query.containsKey("residence_unit_id") ? p.optString("residence_unit_id").equals(c.query.get("residence_unit_id"))
                    : unit != null && unit.optString("residence_id").equals(c.path.get("residenceId"));
            if (keep) {
                rows.put(shown(p));
            }
        }
        return Reply.data(rows);
    }

    private static Reply createPatrol(Call c) throws JSONException {
        JSONObject unit = store().find("residence_units", c.param("residence_unit_id"));
        if (unit == null) {
            return Reply.error(422, "The residence unit id field is required.");
        }
        if (c.param("title").trim().isEmpty()) {
            return Reply.error(422, "The title field is required.");
        }
        JSONObject patrol = store().insert("house_patrols", obj("residence_unit_id", unit.optInt("id"),
                "title", c.param("title"), "description", c.param("description"), "status", 0,
                "created_by", c.user.optInt("id"), "created_at", now()));
        // The unit's residents get the notice that MyNotification opens (type GuardCreateHps, hps_id).
        for (JSONObject resident : store().where("residence_users", "residence_unit_id", unit.optInt("id"))) {
            store().insert("notifications", obj("user_id", resident.optInt("user_id"), "read_at", JSONObject.NULL,
                    "type", "App\\Notifications\\GuardCreateHps", "message_title", "House patrol",
                    "message_body", patrol.optString("title") + " at " + unit.optString("unit"),
                    "created_at", patrol.optString("created_at"), "hps_id", patrol.optInt("id")));
        }
        return Reply.data(shown(patrol));
    }

    private static Reply uploadPhoto(Call c) throws JSONException {
        JSONObject patrol = store().find("house_patrols", c.param("house_patrol_id"));
        if (patrol == null) {
            return Reply.error(404, "House patrol not found.");
        }
        if (c.param("base64_image").isEmpty()) {
            return Reply.error(422, "The base64 image field is required.");
        }
        JSONObject photo = store().insert("house_patrol_photos", obj("house_patrol_id", patrol.optInt("id"),
                "base64_image", c.param("base64_image")));
        return Reply.data(obj("id", photo.optInt("id"), "house_patrol_id", patrol.optInt("id")));
    }

    /** The guard's edit (unit, title, description) or the resident's answer (status). */
    private static Reply updatePatrol(Call c) throws JSONException {
        JSONObject patrol = store().find("house_patrols", c.path.get("id"));
        if (patrol == null) {
            return Reply.error(404, "House patrol not found.");
        }
        if (!c.param("residence_unit_id").isEmpty()) {
            if (store().find("residence_units", c.param("residence_unit_id")) == null) {
                return Reply.error(404, "Residence unit not found.");
            }
            patrol.put("residence_unit_id", Integer.parseInt(c.param("residence_unit_id")));
        }
        for (String field : new String[]{"title", "description", "status", "updated_by"}) {
            if (!c.param(field).isEmpty()) {
                patrol.put(field, c.param(field));
            }
        }
        return Reply.data(shown(patrol));
    }

    /** The checklist of the scanned checkpoint. */
    private static Reply checklist(Call c) {
        JSONObject point = store().first("residence_checkpoints", "code", c.param("code"));
        if (point == null) {
            return Reply.error(404, "Checkpoint not found.");
        }
        return Reply.data(new JSONArray(store().where("checkpoint_questions", "residence_checkpoint_id", point.optInt("id"))));
    }

    /** A visit of the scanned checkpoint: the guard, where and the selfie. */
    private static Reply visit(Call c) throws JSONException {
        JSONObject point = store().first("residence_checkpoints", "code", c.path.get("code"));
        if (point == null) {
            return Reply.error(404, "This QR code is not a checkpoint of the estate.");
        }
        if (c.param("base64_image").isEmpty()) {
            return Reply.error(422, "Please take a selfie at the checkpoint.");
        }
        JSONObject visit = store().insert("patrol_checkpoints", obj("residence_checkpoint_id", point.optInt("id"),
                "security_guard_id", c.user.optInt("id"), "latitude", c.param("latitude"), "longitude", c.param("longitude"),
                "base64_image", c.param("base64_image"), "created_at", now()));
        return Reply.data(obj("patrol_checkpoint_id", visit.optInt("id"), "created_at", visit.optString("created_at")));
    }

    /** The checklist answers and the remark of a visit. */
    private static Reply answers(Call c) throws JSONException {
        JSONObject visit = store().find("patrol_checkpoints", c.param("patrol_checkpoint_id"));
        if (visit == null) {
            return Reply.error(404, "Patrol checkpoint not found.");
        }
        visit.put("questionnaire", new JSONArray(c.param("questionnaire")));
        visit.put("remark", c.param("remark"));
        return Reply.data(visit);
    }
}
