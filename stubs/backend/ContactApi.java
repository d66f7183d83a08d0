// Part of the stand-in for the estate's REST server (see BackendServer): the useful and emergency
// contacts (MyUsefulContactView, MyEmergencyContactFragment, UsefulContact) and the developer with
// its web page (MyDevelopmentWebFragment).
package backend;

import static backend.BackendServer.route;
import static backend.BackendServer.store;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class ContactApi {

    static void register() {
        route("GET", "/api/emergency-contacts", true, ContactApi::emergencyContacts);
        // The app reads the developer at the top level, without "data".
        route("GET", "/api/developers/{id}", true, c -> {
            JSONObject developer = store().find("developers", c.path.get("id"));
            return developer == null ? Reply.error(404, "Developer not found.") : Reply.json(200, developer);
        });
        route("GET", "/developers/{id}", false, ContactApi::developerPage);
    }

    /** The contacts of a district (and type) or of a province: each query parameter filters its field. */
    private static Reply emergencyContacts(Call c) {
        if (!c.query.containsKey("district_id") && !c.query.containsKey("province_id")) {
            return Reply.error(422, "The district id or province id field is required.");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject contact : store().all("emergency_contacts")) {
            boolean keep = true;
            for (Map.Entry<String, String> q : c.query.entrySet()) {
                keep &= contact.optString(q.getKey()).equals(q.getValue());
            }
            if (keep) {
                rows.put(contact);
            }
        }
        return Reply.data(rows);
    }

    private static Reply developerPage(Call c) {
        JSONObject page = store().first("developer_pages", "developer_id", c.path.get("id"));
        if (page == null) {
            return Reply.error(404, "Not found.");
        }
        return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + page.optString("title") + "</title></head><body><h2>"
                + page.optString("title") + "</h2><p>" + page.optString("body") + "</p></body></html>");
    }
}
