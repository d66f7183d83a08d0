// Part of the stand-in for the estate's REST server (see BackendServer): the property paths, i.e.
// my properties and their links (MyProperty, MyPropertyRent).
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.route;
import static backend.BackendServer.store;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import org.json.JSONObject;

class PropertyApi {

    static void register() {
        // The same rows as GET /residence-users (AccountApi), as MyProperty reads them.
        route("GET", "/api/residence-users/getProperties", true, AccountApi::residenceUsers);
        route("DELETE", "/api/residence-users/{id}", true, PropertyApi::unlink);
    }

    /** An owner removes their link to a unit. */
    private static Reply unlink(Call c) {
        JSONObject link = store().find("residence_users", c.path.get("id"));
        if (link == null) {
            return Reply.error(404, "Residence user not found.");
        }
        if (link.optInt("user_id") != c.user.optInt("id") || !link.optString("type").equals("owner")) {
            return Reply.error(403, "Only the unit's owner can remove it.");
        }
        store().delete("residence_users", link);
        return Reply.json(200, obj("http_code", 200, "message", "Property removed."));
    }
}
