// Part of the stand-in for the estate's REST server (see BackendServer): the property paths, i.e.
// my properties and their links (MyProperty, MyPropertyRent) and the manager's approvals
// (PropertyApproval, UserApproval; the approval itself is PUT /users/{id} in ProfileApi), and the units
// put up for rent or sale (MyPropertyRentForm, PropertyForSelOrRent).
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.route;
import static backend.BackendServer.store;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PropertyApi {

    static void register() {
        // The same rows as GET /residence-users (AccountApi), as MyProperty reads them.
        route("GET", "/api/residence-users/getProperties", true, AccountApi::residenceUsers);
        route("DELETE", "/api/residence-users/{id}", true, PropertyApi::unlink);
        route("GET", "/api/residence-units/property-details/{unitId}", true, PropertyApi::details);
        route("GET", "/api/property-files/{unitId}/{name}", false, PropertyApi::file);
        route("GET", "/vr/{unitId}", false, PropertyApi::tour);
        route("GET", "/api/register-property/unit-details/{code}", true, PropertyApi::invitation);
        route("POST", "/api/residence-users", true, PropertyApi::join);
        route("GET", "/api/register-property", true, PropertyApi::registrations);
        route("PUT", "/api/register-property/{id}", true, PropertyApi::decide);
        route("GET", "/api/residences/{id}/users", true, PropertyApi::waiting);
        route("GET", "/api/amenities", true, c -> Reply.data(new JSONArray(store().all("amenities"))));
        route("GET", "/api/home-appliance", true, c -> Reply.data(new JSONArray(store().all("home_appliances"))));
        route("POST", "/api/property-detail", true, PropertyApi::list);
        route("GET", "/api/property-detail-type", true, PropertyApi::listings);
    }

    /** The unit and the resident type an unused invitation code is for (AddProperty). */
    private static Reply invitation(Call c) {
        JSONObject inv = store().first("invitations", "invitation_code", c.path.get("code").trim());
        if (inv == null || inv.optBoolean("used")) {
            return Reply.error(inv == null ? 404 : 422, inv == null ? "The invitation code is invalid." : "The invitation code has already been used.");
        }
        String key = c.lang.equals("th") ? "name_th" : "name";
        JSONObject unit = store().find("residence_units", inv.optInt("residence_unit_id"));
        JSONObject residence = store().find("residences", unit.optInt("residence_id"));
        return Reply.data(obj("province", store().find("provinces", residence.optInt("province_id")).optString(key),
                "district", store().find("districts", residence.optInt("district_id")).optString(key),
                "sub_district", store().find("subdistricts", residence.optInt("subdistrict_id")).optString(key),
                "residence", residence.optString(key), "unit", unit.optString("unit"),
                "type", typeOf(inv).equals("owner") ? "Owner" : "Tenant",
                "residence_id", residence.optInt("id"), "residence_unit", unit.optInt("id")));
    }

    private static String typeOf(JSONObject invitation) {
        JSONObject type = store().find("resident_types", invitation.optInt("type_id"));
        return type == null ? "" : type.optString("type");
    }

    /** The signed-in user joins the unit an unused invitation of that type was made for; the invitation is spent. */
    private static Reply join(Call c) throws JSONException {
        String type = c.param("type_id").equals("1") ? "owner" : "tenant";
        JSONObject invitation = null;
        for (JSONObject inv : store().where("invitations", "residence_unit_id", c.param("residence_unit_id"))) {
            if (!inv.optBoolean("used") && typeOf(inv).equals(type)) {
                invitation = inv;
            }
        }
        if (invitation == null) {
            return Reply.error(422, "There is no invitation for this unit.");
        }
        invitation.put("used", true);
        return Reply.data(store().insert("residence_users", obj("user_id", c.user.optInt("id"), "residence_unit_id",
                invitation.optInt("residence_unit_id"), "type", type, "agreement_status", 0)));
    }

    /** The unit's documents and VR tour (PropertyManagementFragment); status false when it has none. */
    private static Reply details(Call c) {
        if (store().find("residence_units", c.path.get("unitId")) == null) {
            return Reply.error(404, "Residence unit not found.");
        }
        JSONObject d = store().first("property_details", "residence_unit_id", c.path.get("unitId"));
        return Reply.json(200, d == null ? obj("status", false, "message", "No property details.") : obj("status", true, "data", d));
    }

    /** A unit's document: a one-page PDF naming the unit and the document. */
    private static Reply file(Call c) {
        JSONObject unit = store().find("residence_units", c.path.get("unitId"));
        if (unit == null || !c.path.get("name").endsWith(".pdf")) {
            return Reply.error(404, "File not found.");
        }
        JSONObject residence = store().find("residences", unit.optInt("residence_id"));
        return BillingApi.pdf(residence.optString("name") + " " + unit.optString("unit"), c.path.get("name").replace(".pdf", "").replace('_', ' '));
    }

    private static Reply tour(Call c) {
        JSONObject unit = store().find("residence_units", c.path.get("unitId"));
        return unit == null ? Reply.error(404, "Tour not found.")
                : Reply.html("<html><body><h2>Virtual tour of " + unit.optString("unit") + "</h2></body></html>");
    }

    /** Whether the signed-in user manages the residence (residence_managements). */
    static boolean manages(Call c, Object residenceId) {
        for (JSONObject m : store().where("residence_managements", "user_id", c.user.optInt("id"))) {
            if (m.optString("residence_id").equals(String.valueOf(residenceId))) {
                return true;
            }
        }
        return false;
    }

    /** The residence's unanswered property registrations, for its manager. */
    private static Reply registrations(Call c) throws JSONException {
        if (!manages(c, c.param("residence_id"))) {
            return Reply.error(403, "Only the residence's management can see registrations.");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject r : store().where("property_registrations", "status", 0)) {
            JSONObject unit = store().find("residence_units", r.optInt("residence_unit_id"));
            if (unit.optString("residence_id").equals(c.param("residence_id"))) {
                JSONObject user = store().find("users", r.optInt("user_id"));
                rows.put(obj("id", r.optInt("id"), "residence_unit_id", unit, "user", obj("name", user.optString("name"),
                        "email", user.optString("email"), "contact_no", user.optString("contact_no"))));
            }
        }
        return Reply.data(rows);
    }

    /** Status 1 approves (the user gets the unit), 2 rejects. */
    private static Reply decide(Call c) throws JSONException {
        JSONObject r = store().find("property_registrations", c.path.get("id"));
        if (r == null) {
            return Reply.error(404, "Registration not found.");
        }
        if (!manages(c, store().find("residence_units", r.optInt("residence_unit_id")).optInt("residence_id"))) {
            return Reply.error(403, "Only the residence's management can decide.");
        }
        if (!c.param("status").equals("1") && !c.param("status").equals("2")) {
            return Reply.error(422, "The status must be 1 or 2.");
        }
        r.put("status", Integer.parseInt(c.param("status")));
        if (r.optInt("status") == 1) {
            store().insert("residence_users", obj("user_id", r.optInt("user_id"), "residence_unit_id",
                    r.optInt("residence_unit_id"), "type", r.optString("type"), "agreement_status", 0));
        }
        return Reply.json(200, obj("http_code", 200, "data", r));
    }

    /** People of the residence's units whose account waits for approval. */
    private static Reply waiting(Call c) throws JSONException {
        if (!manages(c, c.path.get("id"))) {
            return Reply.error(403, "Only the residence's management can see its residents.");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject ru : store().all("residence_users")) {
            JSONObject unit = store().find("residence_units", ru.optInt("residence_unit_id"));
            JSONObject user = store().find("users", ru.optInt("user_id"));
            if (unit.optString("residence_id").equals(c.path.get("id")) && user.optString("status").equals("pending")) {
                JSONArray roles = new JSONArray();
                for (int i = 0; i < user.getJSONArray("roles").length(); i++) {
                    roles.put(obj("name", user.getJSONArray("roles").optString(i)));
                }
                rows.put(obj("id", user.optInt("id"), "name", user.optString("name"), "email", user.optString("email"),
                        "contact_no", user.optString("contact_no"), "residenceUnit", unit, "roles", roles));
            }
        }
        return Reply.data(rows);
    }

    /** Puts a unit up for rent or sale (MyPropertyRentForm); amenities and appliance are JSON arrays of ids and quantities. */
    private static Reply list(Call c) throws JSONException {
        if (store().find("residence_units", c.param("residence_unit_id")) == null) {
            return Reply.error(404, "Residence unit not found.");
        }
        if (c.param("price").trim().isEmpty()) {
            return Reply.error(422, "The price field is required.");
        }
        JSONObject row = obj("residence_unit_id", Integer.parseInt(c.param("residence_unit_id")), "created_by", c.user.optInt("id"));
        for (String key : new String[]{"price", "min_contract", "house_size", "size_type", "type", "status", "amenities_other", "appliance_other"}) {
            row.put(key, c.param(key));
        }
        row.put("amenities", new JSONArray(c.param("amenities").isEmpty() ? "[]" : c.param("amenities")));
        row.put("appliance", new JSONArray(c.param("appliance").isEmpty() ? "[]" : c.param("appliance")));
        return Reply.data(store().insert("property_listings", row));
    }

    /** The units up for rent or sale in residences of the given type, each with its residence (PropertyForSelOrRent). */
    private static Reply listings(Call c) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject listing : store().all("property_listings")) {
            JSONObject unit = new JSONObject(store().find("residence_units", listing.optInt("residence_unit_id")).toString());
            JSONObject residence = store().find("residences", unit.optInt("residence_id"));
            if (residence.optString("type").equalsIgnoreCase(c.param("type"))) {
                JSONObject details = store().first("property_details", "residence_unit_id", unit.optInt("id"));
                unit.put("price_per_unit", listing.optString("price"));
                if (details != null) {
                    unit.put("info_link", details.optString("myrealsee_link")).put("info_pdf", details.optString("floor_plan"));
                }
                rows.put(obj("id", listing.optInt("id"), "residence_unit_id", unit, "residence", residence));
            }
        }
        return Reply.data(rows);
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
