// Part of the stand-in for the estate's REST server (see BackendServer): the profile and household
// paths, i.e. personal details (MyPersonalFragment, MyProfile), password (ChangePwd), avatar
// (MyAvatar), e-mail (UpdateEmail), health (MyHealth), family, tenants, pets and vehicles (MyList,
// AddFamily, MyTenants, AddTenant, EditTenant, AddPets, AddVehicles) and the tutorials.
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.route;
import static backend.BackendServer.store;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProfileApi {

    static void register() {
        route("PUT", "/api/residence-users/{userId}", true, ProfileApi::personal);
        route("GET", "/api/user-tutorial", true, ProfileApi::tutorials);
    }

    /** The user's personal details, kept on each of their unit links (the GET of /residence-users shows them). */
    private static Reply personal(Call c) throws JSONException {
        JSONObject user = store().find("users", c.path.get("userId"));
        if (user == null) {
            return Reply.error(404, "User not found.");
        }
        boolean thai = c.param("nationality").equals("Thai");
        user.put("contact_no", c.param("contact_no"));
        for (JSONObject ru : store().where("residence_users", "user_id", user.optInt("id"))) {
            ru.put("date_of_birth", c.param("dob"));
            ru.put("gender", c.param("gender").equals("1") ? "Male" : "Female");
            ru.put("nationality", c.param("country_id"));
            ru.put("id_number", thai ? c.param("id_number") : "");
            ru.put("passport_number", thai ? "" : c.param("passport_number"));
            ru.put("passport_exp_date", thai ? "" : c.param("passport_exp_date"));
        }
        return Reply.json(200, obj("message", "Profile updated."));
    }

    private static Reply tutorials(Call c) {
        JSONArray rows = new JSONArray();
        for (JSONObject t : store().all("tutorials")) {
            if (c.param("slug").isEmpty() || t.optString("slug").equals(c.param("slug"))) {
                rows.put(t);
            }
        }
        return Reply.data(rows);
    }
}
