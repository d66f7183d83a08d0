// Part of the stand-in for the estate's REST server (see BackendServer): the inbox paths, i.e. the
// estate's (role 2) and the developer's (role 7) announcements and events with each user's read
// flags and RSVP answers, their unread counts for the home grid, the developer's news, the
// committee's own announcement list and posts, the stored files, and the user's notifications.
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
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

class InboxApi {
    private static final int PAGE = 10;

    static void register() {
        route("GET", "/api/announcements/listannouncement/{residenceId}/{roleId}", true,
                c -> Reply.data(list("announcements", c.path.get("residenceId"), c.path.get("roleId"), c.query.get("user_id"))));
        route("POST", "/api/announcements/update-read-status/{id}", true, c -> markRead(c, "announcements"));
        route("GET", "/api/announcements/unread-count/{userId}/{unitId}", true, c -> unreadCount(c, "announcements"));
        route("GET", "/api/events/listevent/{residenceId}/{roleId}", true,
                c -> Reply.data(list("events", c.path.get("residenceId"), c.path.get("roleId"), c.query.get("user_id"))));
        route("POST", "/api/events/update-read-status/{id}", true, c -> markRead(c, "events"));
        route("GET", "/api/events/unread-count/{userId}/{unitId}", true, c -> unreadCount(c, "events"));
        route("POST", "/api/events/{id}/rsvp", true, InboxApi::rsvp);
        route("GET", "/api/news/listnews/{residenceId}/{roleId}", true,
                c -> Reply.data(list("news", c.path.get("residenceId"), c.path.get("roleId"), null)));
        route("GET", "/files/announcements/{id}", false, InboxApi::attachment);
        route("GET", "/files/{name}", false, InboxApi::file);
        route("GET", "/api/announcements", true, c -> Reply.data(list("announcements", c.query.get("residence_id"), "2", c.user.optString("id"))));
        route("GET", "/api/announcements-sgoc", true, c -> Reply.data(list("announcements", c.query.get("residence_id"), "2", c.query.get("user_id"))));
        route("POST", "/api/announcements", true, InboxApi::post);
        route("POST", "/api/announcements/upload", true, InboxApi::upload);
        route("GET", "/api/notifications/user/{userId}", true, InboxApi::notifications);
        route("POST", "/api/notifications/update-read-status/{id}", true, InboxApi::readNotification);
        route("POST", "/api/notifications/update-read-status-all/{userId}", true, InboxApi::readAllNotifications);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The user's read time of a row of announcements or events, or null. */
    static Object readAt(String table, JSONObject row, String userId) {
        for (JSONObject r : store().where(table + "_reads", "user_id", userId)) {
            if (r.optInt("item_id") == row.optInt("id")) {
                return r.opt("read_at");
            }
        }
        return null;
    }

    /** A row as the app reads it: created_at as {"date"} for announcements, read_at and rsvp_status of the user. */
    static JSONObject shown(String table, JSONObject row, String userId) throws JSONException {
        JSONObject out = new JSONObject(row.toString());
        if (table.equals("announcements")) {
            out.put("created_at", obj("date", row.optString("created_at"), "timezone", "Asia/Bangkok"));
        }
        if (userId != null) {
            out.put("read_at", readAt(table, row, userId));
        }
        if (table.equals("events")) {
            JSONObject answer = null;
            for (JSONObject r : store().where("event_rsvps", "event_id", row.optInt("id"))) {
                answer = r.optString("user_id").equals(userId) ? r : answer;
            }
            out.put("rsvp_status", answer == null ? null : answer.optString("status"));
        }
        return out;
    }

    /** A residence's rows for a role, newest first. */
    static JSONArray list(String table, String residenceId, String roleId, String userId) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store().where(table, "residence_id", residenceId)) {
            if (roleId == null || row.optString("role_id").equals(roleId)) {
                rows.add(0, row);
            }
        }
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            out.put(shown(table, row, userId));
        }
        return out;
    }

    private static Reply markRead(Call c, String table) throws JSONException {
        JSONObject row = store().find(table, c.path.get("id"));
        String userId = c.query.getOrDefault("user_id", c.user.optString("id"));
        if (row == null) {
            return Reply.error(404, "Not found.");
        }
        if (readAt(table, row, userId) != null) {
            return Reply.json(200, obj("message", "Read at already been updated before."));
        }
        store().insert(table + "_reads", obj("item_id", row.optInt("id"), "user_id", Integer.parseInt(userId), "read_at", now()));
        return Reply.json(200, obj("message", "Read at has been updated."));
    }

    /** Unread rows of the unit's residence for the user: the estate's (count_inbox) and the developer's (count_dev). */
    private static Reply unreadCount(Call c, String table) {
        JSONObject unit = store().find("residence_units", c.path.get("unitId"));
        if (unit == null) {
            return Reply.error(404, "Residence unit not found.");
        }
        int inbox = 0;
        int dev = 0;
        for (JSONObject row : store().where(table, "residence_id", unit.optInt("residence_id"))) {
            if (readAt(table, row, c.path.get("userId")) == null) {
                inbox += row.optInt("role_id") == 2 ? 1 : 0;
                dev += row.optInt("role_id") == 7 ? 1 : 0;
            }
        }
        return Reply.json(200, obj("count_inbox", String.valueOf(inbox), "count_dev", String.valueOf(dev)));
    }

    /** Going ("1") or not ("0") with a headcount; a new answer replaces the user's earlier one. */
    private static Reply rsvp(Call c) throws JSONException {
        JSONObject event = store().find("events", c.path.get("id"));
        if (event == null) {
            return Reply.error(404, "Event not found.");
        }
        String status = c.param("status");
        if (!status.equals("0") && !status.equals("1") || c.param("user_id").isEmpty()) {
            return Reply.error(422, "The status and user id are required.");
        }
        if (event.optInt("status") != 1) {
            return Reply.error(422, "The event is no longer open.");
        }
        if (!c.param("headcount").matches("[1-9]\\d{0,2}")) {
            return Reply.error(422, "The headcount must be a number of people.");
        }
        JSONObject answer = null;
        for (JSONObject r : store().where("event_rsvps", "event_id", event.optInt("id"))) {
            answer = r.optString("user_id").equals(c.param("user_id")) ? r : answer;
        }
        if (answer == null) {
            answer = store().insert("event_rsvps", obj("event_id", event.optInt("id"), "user_id", Integer.parseInt(c.param("user_id"))));
        }
        answer.put("status", status);
        answer.put("headcount", Integer.parseInt(c.param("headcount")));
        return Reply.json(200, obj("message", status.equals("1") ? "Thank you, see you at the event." : "Your answer has been saved."));
    }

    /** A one-page PDF of the announcement with this id ("12.pdf"). */
    private static Reply attachment(Call c) {
        JSONObject row = store().find("announcements", c.path.get("id").replace(".pdf", ""));
        if (row == null || row.isNull("attachment_url")) {
            return Reply.error(404, "File not found.");
        }
        return BillingApi.pdf(row.optString("title"));
    }

    /** A stored file (an uploaded photo or PDF, a seeded picture), or the one-page PDF of a warranty's handbook. */
    private static Reply file(Call c) {
        JSONObject row = store().first("files", "name", c.path.get("name"));
        JSONObject warranty = store().first("warranties", "handbook_attachment", "{base}/files/" + c.path.get("name"));
        if (row == null && warranty != null) {
            return BillingApi.pdf("Home handbook", store().find("residences", warranty.optInt("residence_id")).optString("name"));
        }
        return row == null ? Reply.error(404, "File not found.")
                : Reply.file(row.optString("type"), Base64.getMimeDecoder().decode(row.optString("base64")));
    }

    /** The bytes of a base64 image as the app sends it ("data:image/png;base64,..."). */
    static byte[] decode(String base64) {
        return Base64.getMimeDecoder().decode(base64.startsWith("data:") ? base64.substring(base64.indexOf(',') + 1) : base64);
    }

    /** Stores the bytes as a file and returns its address. */
    static String save(String name, String type, byte[] data) throws JSONException {
        store().insert("files", obj("name", name, "type", type, "base64", Base64.getEncoder().encodeToString(data)));
        return "{base}/files/" + name;
    }

    /** A committee announcement for the estate (role 2), with its first photo and an optional PDF ("attachment"). */
    private static Reply post(Call c) throws JSONException {
        for (String field : new String[]{"residence_id", "title", "description", "base64_image"}) {
            if (c.param(field).trim().isEmpty()) {
                return Reply.json(422, obj("message", "The " + field.replace('_', ' ') + " field is required.",
                        "errors", obj(field, new JSONArray().put("The " + field.replace('_', ' ') + " field is required."))));
            }
        }
        if (store().find("residences", c.param("residence_id")) == null) {
            return Reply.error(404, "Residence not found.");
        }
        JSONObject row = store().insert("announcements", obj("residence_id", Integer.parseInt(c.param("residence_id")), "role_id", 2,
                "title", c.param("title").trim(), "description", c.param("description").trim(),
                "created_by", c.user.optInt("id"), "created_at", now(), "attachment_url", null));
        String image = save("announcement-" + row.optInt("id") + "-1.png", "image/png", decode(c.param("base64_image")));
        row.put("image_url", image);
        row.put("image_urls", new JSONArray().put(image));
        if (c.files.containsKey("attachment")) {
            row.put("attachment_url", save("announcement-" + row.optInt("id") + ".pdf", "application/pdf", c.files.get("attachment")));
        }
        // AddAnoucement reads http_code from the answer of a post without a PDF.
        return Reply.json(200, obj("http_code", 200, "message", "Announcement has been created.", "data", shown("announcements", row, null)));
    }

    /** One more photo for an announcement. */
    private static Reply upload(Call c) throws JSONException {
        JSONObject row = store().find("announcements", c.param("id"));
        if (row == null) {
            return Reply.error(404, "Announcement not found.");
        }
        if (c.param("base64_image").isEmpty()) {
            return Reply.error(422, "The base64 image field is required.");
        }
        JSONArray images = row.getJSONArray("image_urls");
        images.put(save("announcement-" + row.optInt("id") + "-" + (images.length() + 1) + ".png", "image/png",
                decode(c.param("base64_image"))));
        return Reply.json(200, obj("message", "Image has been uploaded."));
    }

    /** The user's notifications, newest first, PAGE to a page. */
    private static Reply notifications(Call c) throws JSONException {
        List<JSONObject> rows = store().where("notifications", "user_id", c.path.get("userId"));
        rows.sort((a, b) -> a.optString("created_at").compareTo(b.optString("created_at")));
        int page = Math.max(1, Integer.parseInt(c.query.getOrDefault("page", "1")));
        JSONArray out = new JSONArray();
        for (int i = rows.size() - 1 - (page - 1) * PAGE; i >= 0 && out.length() < PAGE; i--) {
            out.put(rows.get(i));
        }
        int last = Math.max(1, (rows.size() + PAGE - 1) / PAGE);
        return Reply.json(200, obj("data", out, "meta", obj("current_page", page, "last_page", last, "total", rows.size())));
    }

    private static Reply readNotification(Call c) throws JSONException {
        JSONObject row = store().find("notifications", c.path.get("id"));
        if (row == null || row.optInt("user_id") != c.user.optInt("id")) {
            return Reply.error(404, "Notification not found.");
        }
        if (row.isNull("read_at")) {
            row.put("read_at", now());
        }
        return Reply.json(200, obj("message", "Success", "http_code", 200));
    }

    private static Reply readAllNotifications(Call c) throws JSONException {
        for (JSONObject row : store().where("notifications", "user_id", c.path.get("userId"))) {
            if (row.isNull("read_at")) {
                row.put("read_at", now());
            }
        }
        return Reply.json(200, obj("message", "Success", "http_code", 200));
    }
}
