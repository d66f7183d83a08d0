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
        route("GET", "/tutorials/{id}", false, ProfileApi::tutorial);
        route("POST", "/api/users/{id}/change-password", true, ProfileApi::password);
        route("POST", "/api/users/{id}/change-email", true, ProfileApi::email);
        route("PUT", "/api/users/{id}", true, ProfileApi::updateUser);
        route("GET", "/api/avatars/{id}", false, ProfileApi::avatar);
        route("GET", "/api/my-pets/unit_pets/{unitId}", true, c -> Reply.data(new JSONArray(store().where("pets", "residence_unit_id", c.path.get("unitId")))));
        route("POST", "/api/my-pets", true, ProfileApi::addPet);
        route("PUT", "/api/my-pets/update/{id}", true, ProfileApi::updatePet);
        route("DELETE", "/api/my-pets/destroy/{id}", true, c -> remove(c, "pets"));
        route("GET", "/api/pet-photos/{id}/{side}", false, c -> photo(store().find("pets", c.path.get("id")), "base64_" + c.path.get("side")));
        route("GET", "/api/questionnaire", true, c -> AccountApi.list(c, "questionnaire"));
        route("GET", "/api/user-health/{userId}", true, ProfileApi::health);
        route("POST", "/api/user-health/add-health", true, c -> saveHealth(c, c.param("user_id")));
        route("POST", "/api/user-health/update/{userId}", true, c -> saveHealth(c, c.path.get("userId")));
        route("GET", "/api/vehicle-brands", true, c -> AccountApi.list(c, "vehicle_brands"));
        route("GET", "/api/vehicle-models", true, c -> AccountApi.list(c, "vehicle_models"));
        route("GET", "/api/vehicle-insurances", true, c -> AccountApi.list(c, "vehicle_insurances"));
        route("GET", "/api/user-vehicle/{unitId}/user/{residenceUserId}", true, ProfileApi::vehicles);
        route("POST", "/api/user-vehicle/create", true, ProfileApi::addVehicle);
        route("PUT", "/api/user-vehicle/update/{id}", true, ProfileApi::updateVehicle);
        route("DELETE", "/api/user-vehicle/destroy/{id}", true, c -> remove(c, "user_vehicles"));
        route("GET", "/api/vehicle-photos/{id}", false, c -> photo(store().find("user_vehicles", c.path.get("id")), "base64_image"));
        route("GET", "/api/tenants", true, ProfileApi::tenants);
        route("POST", "/api/tenants", true, ProfileApi::addTenant);
        route("PUT", "/api/tenants/{id}", true, ProfileApi::relationship);
        route("DELETE", "/api/tenants/{id}", true, c -> remove(c, "residence_users"));
        route("GET", "/api/my-family/{residenceUserId}", true, ProfileApi::family);
        route("POST", "/api/my-family/create", true, ProfileApi::addFamily);
        route("PUT", "/api/my-family/update/{id}", true, ProfileApi::relationship);
        route("DELETE", "/api/my-family/destroy/{id}", true, c -> remove(c, "residence_users"));
    }

    /** Relationship ids as the app's lists number them (1-based). */
    private static final String[] RELATIONSHIPS = {"Husband", "Wife", "Father", "Mother", "Brother", "Sister", "Son",
            "Daughter", "Relative", "Co_home", "Main Tenant"};

    /** The tenants of the unit in ?residence_unit_id: its residence users of type tenant. */
    private static Reply tenants(Call c) {
        JSONArray rows = new JSONArray();
        for (JSONObject ru : store().where("residence_users", "residence_unit_id", c.param("residence_unit_id"))) {
            if (ru.optString("type").equals("tenant")) {
                JSONObject user = store().find("users", ru.optInt("user_id"));
                rows.put(obj("id", ru.optInt("id"), "name", user.optString("name"), "contact_no", user.optString("contact_no"),
                        "relationship", ru.optString("relationship"), "type", "Tenant"));
            }
        }
        return Reply.data(rows);
    }

    /** A new account for the person, linked to the unit; its e-mail must be new (422 errors.email as the forms read it). */
    private static JSONObject newMember(Call c, String type, String relationship) throws JSONException {
        JSONObject user = store().insert("users", obj("name", c.param("name").trim(), "email", c.param("email").trim(),
                "password", "", "contact_no", c.param("contact_no"), "status", type.equals("tenant") ? "active" : "pending",
                "roles", new JSONArray().put(type.equals("tenant") ? "Tenant" : "Family Member")));
        return store().insert("residence_users", obj("user_id", user.optInt("id"), "residence_unit_id",
                Integer.parseInt(c.param("residence_unit_id")), "type", type, "relationship", relationship,
                "agreement_status", 0, "added_by", c.param("residence_user_id")));
    }

    private static Reply taken(Call c) {
        if (store().find("residence_units", c.param("residence_unit_id")) == null) {
            return Reply.error(404, "Residence unit not found.");
        }
        return store().first("users", "email", c.param("email").trim()) == null ? null
                : Reply.json(422, obj("message", "The given data was invalid.", "http_code", 422,
                "errors", obj("email", new JSONArray().put("The email has already been taken."))));
    }

    private static Reply addTenant(Call c) throws JSONException {
        Reply wrong = taken(c);
        if (wrong != null) {
            return wrong;
        }
        return Reply.data(newMember(c, "tenant", "Tenant"));
    }

    /** A family member waits for the community head (resident_status Pending) until verified. */
    private static Reply addFamily(Call c) throws JSONException {
        Reply wrong = taken(c);
        if (wrong != null) {
            return wrong;
        }
        JSONObject ru = newMember(c, "family", relationship(c.param("relationship")));
        ru.put("date_of_birth", c.param("dob"));
        ru.put("gender", c.param("gender").equals("1") ? "Male" : "Female");
        ru.put("nationality", c.param("country_id"));
        ru.put("id_number", c.param("id_number"));
        ru.put("passport_number", c.param("passport_number"));
        ru.put("passport_exp_date", c.param("passport_exp_date"));
        return Reply.data(ru);
    }

    private static String relationship(String id) {
        try {
            return RELATIONSHIPS[Integer.parseInt(id) - 1];
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static Reply family(Call c) {
        JSONObject owner = store().find("residence_users", c.path.get("residenceUserId"));
        if (owner == null) {
            return Reply.error(404, "Residence user not found.");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject ru : store().where("residence_users", "residence_unit_id", owner.optInt("residence_unit_id"))) {
            if (ru.optString("type").equals("family")) {
                JSONObject user = store().find("users", ru.optInt("user_id"));
                rows.put(obj("id", ru.optInt("id"), "relationship", ru.optString("relationship"),
                        "nationality", ru.opt("nationality"), "id_number", ru.opt("id_number"),
                        "passport_number", ru.opt("passport_number"), "passport_exp_date", ru.opt("passport_exp_date"),
                        "resident_status", user.optString("status").equals("active") ? "Approved"
                                : user.optString("status").equals("pending") ? "Pending" : "Rejected",
                        "user", obj("name", user.optString("name"), "email", user.optString("email"))));
            }
        }
        return Reply.data(rows);
    }

    /** A new relationship (its list id) for a tenant or family member. */
    private static Reply relationship(Call c) throws JSONException {
        JSONObject ru = store().find("residence_users", c.path.get("id"));
        String label = relationship(c.param("relationship"));
        if (ru == null) {
            return Reply.error(404, "Residence user not found.");
        }
        if (label.isEmpty()) {
            return Reply.json(200, obj("http_code", 400, "message", "The relationship is invalid."));
        }
        ru.put("relationship", label);
        return Reply.json(200, obj("http_code", 200, "message", "Updated.", "data", ru));
    }

    private static Reply remove(Call c, String table) {
        JSONObject row = store().find(table, c.path.get("id"));
        if (row == null) {
            return Reply.error(404, "Not found.");
        }
        store().delete(table, row);
        return Reply.json(200, obj("http_code", 200, "message", "Deleted."));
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

    private static Reply health(Call c) {
        JSONObject record = store().first("user_health", "user_id", c.path.get("userId"));
        return record == null ? Reply.error(404, "No health record yet.") : Reply.data(record);
    }

    /** The user's health record, made on the first save and replaced on the next. */
    private static Reply saveHealth(Call c, String userId) throws JSONException {
        if (store().find("users", userId) == null) {
            return Reply.error(404, "User not found.");
        }
        JSONObject record = store().first("user_health", "user_id", userId);
        if (record == null) {
            record = store().insert("user_health", obj("user_id", Integer.parseInt(userId)));
        }
        for (String field : new String[]{"gender", "date_of_birth", "blood_group", "height", "weight", "bmi"}) {
            record.put(field, c.param(field));
        }
        // The answers given (unanswered questions come as nulls).
        JSONArray sent = new JSONArray(c.param("questionnaire").isEmpty() ? "[]" : c.param("questionnaire"));
        JSONArray answers = new JSONArray();
        for (int i = 0; i < sent.length(); i++) {
            if (sent.optJSONObject(i) != null) {
                answers.put(sent.getJSONObject(i));
            }
        }
        record.put("questionnaire", answers);
        return Reply.data(record);
    }

    private static Reply vehicles(Call c) {
        JSONArray rows = new JSONArray();
        for (JSONObject v : store().where("user_vehicles", "residence_unit_id", c.path.get("unitId"))) {
            rows.put(v);
        }
        return Reply.data(rows);
    }

    /** A name from a picked row, or the typed one when "Others" (id 0) was picked. */
    private static String named(Call c, String table, String field) {
        JSONObject row = store().find(table, c.param(field + "_id"));
        return row == null ? "Others" : row.optString("name");
    }

    private static Reply addVehicle(Call c) throws JSONException {
        return saveVehicle(c, null);
    }

    private static Reply updateVehicle(Call c) throws JSONException {
        JSONObject v = store().find("user_vehicles", c.path.get("id"));
        return v == null ? Reply.error(404, "Vehicle not found.") : saveVehicle(c, v);
    }

    /** A new vehicle (v null), or v with the fields sent: the photo, a pick and its others text stay unless sent again. */
    private static Reply saveVehicle(Call c, JSONObject v) throws JSONException {
        if (c.param("plate_no").trim().isEmpty() || store().find("residence_units", c.param("residence_unit_id")) == null) {
            return Reply.error(422, "The plate number and the unit are required.");
        }
        JSONObject sent = obj(
                "residence_user_id", c.param("residence_user_id"), "plate_no", c.param("plate_no").trim(),
                "province_id", c.param("province_id"), "brand", named(c, "vehicle_brands", "brand"),
                "brand_others", c.param("brand_others"), "model", named(c, "vehicle_models", "model"),
                "model_others", c.param("model_others"), "insurance", named(c, "vehicle_insurances", "insurance"),
                "insurance_others", c.param("insurance_others"), "base64_image", c.param("base64_image"));
        if (v == null) {
            v = store().insert("user_vehicles", obj("residence_unit_id", Integer.parseInt(c.param("residence_unit_id"))));
        }
        for (java.util.Iterator<String> fields = sent.keys(); fields.hasNext(); ) {
            String field = fields.next();
            // Sent as itself or with its pick's id (brand and brand_others come with brand_id).
            if (!v.has(field) || c.body.has(field) || c.body.has(field.split("_")[0] + "_id")) {
                v.put(field, sent.get(field));
            }
        }
        // The photo as sent (served at vehicle-photos), else a plain picture.
        v.put("image_url", v.optString("base64_image").isEmpty() ? "{base}/images/vehicle-" + v.optInt("id") + ".png"
                : "{base}/api/vehicle-photos/" + v.optInt("id"));
        return Reply.data(v);
    }

    /** The signed-in user's own account, else 403. */
    private static JSONObject own(Call c) {
        JSONObject user = store().find("users", c.path.get("id"));
        return user != null && user.optInt("id") == c.user.optInt("id") ? user : null;
    }

    /**
     * base64_avatar (MyAvatar): the user's own new avatar, served at avatar_url. ch_verified
     * (UserApproval, the residence's management): 1 approves a waiting account, 2 rejects it.
     */
    private static Reply updateUser(Call c) throws JSONException {
        JSONObject user = store().find("users", c.path.get("id"));
        if (user == null) {
            return Reply.error(404, "User not found.");
        }
        if (c.body.has("base64_avatar")) {
            if (own(c) == null || c.param("base64_avatar").isEmpty()) {
                return Reply.error(own(c) == null ? 403 : 422, "An avatar of your own account is needed.");
            }
            user.put("avatar", c.param("base64_avatar"));
            user.put("avatar_url", "{base}/api/avatars/" + user.optInt("id") + "?v=" + c.param("base64_avatar").hashCode());
            return Reply.json(200, obj("http_code", 200, "data", obj("id", user.optInt("id"), "avatar_url", user.optString("avatar_url"))));
        }
        JSONObject link = store().first("residence_users", "user_id", user.optInt("id"));
        if (link == null || !PropertyApi.manages(c, store().find("residence_units", link.optInt("residence_unit_id")).optInt("residence_id"))) {
            return Reply.error(403, "Only the residence's management can approve residents.");
        }
        if (!c.param("ch_verified").equals("1") && !c.param("ch_verified").equals("2")) {
            return Reply.error(422, "ch_verified must be 1 or 2.");
        }
        user.put("ch_verified", Integer.parseInt(c.param("ch_verified")));
        user.put("status", c.param("ch_verified").equals("1") ? "active" : "rejected");
        return Reply.json(200, obj("http_code", 200, "data", obj("id", user.optInt("id"), "status", user.optString("status"))));
    }

    private static final String[] SIDES = {"front", "back", "top", "bottom", "left", "right"};

    /** A pet with its six photos as sent (served at img_url_{side}); type "0" is a dog. */
    private static Reply addPet(Call c) throws JSONException {
        for (String side : SIDES) {
            if (c.param("base64_image_" + side).isEmpty() || c.param("base64_image_" + side).equals("null")) {
                return Reply.error(422, "The " + side + " photo is required.");
            }
        }
        if (c.param("breed").trim().isEmpty() || c.param("year").isEmpty()) {
            return Reply.error(422, "The breed and the year of birth are required.");
        }
        JSONObject pet = store().insert("pets", obj("residence_unit_id", c.param("residence_unit_id"),
                "residence_user_id", c.param("residence_user_id"), "type", c.param("type").equals("0") ? "Dog" : "Cat",
                "year", c.param("year"), "breed", c.param("breed").trim()));
        for (String side : SIDES) {
            pet.put("base64_" + side, c.param("base64_image_" + side));
            pet.put("img_url_" + side, "{base}/api/pet-photos/" + pet.optInt("id") + "/" + side);
        }
        return Reply.data(obj("id", pet.optInt("id")));
    }

    /** New type, year and breed; a photo sent again replaces that side. */
    private static Reply updatePet(Call c) throws JSONException {
        JSONObject pet = store().find("pets", c.path.get("id"));
        if (pet == null) {
            return Reply.error(404, "Pet not found.");
        }
        if (c.param("breed").trim().isEmpty() || c.param("year").isEmpty()) {
            return Reply.error(422, "The breed and the year of birth are required.");
        }
        pet.put("type", c.param("type").equals("0") ? "Dog" : "Cat");
        pet.put("year", c.param("year"));
        pet.put("breed", c.param("breed").trim());
        for (String side : SIDES) {
            if (!c.param("base64_image_" + side).isEmpty()) {
                pet.put("base64_" + side, c.param("base64_image_" + side));
            }
        }
        return Reply.data(obj("id", pet.optInt("id")));
    }

    /** The picture a record keeps in field as sent (a pet's side, a vehicle's photo, an avatar), decoded after its data-URL prefix. */
    private static Reply photo(JSONObject record, String field) {
        return record == null || !record.has(field) ? Reply.error(404, "No photo.")
                : Reply.file("image/png", java.util.Base64.getMimeDecoder().decode(record.optString(field).replaceFirst("^data:.*?,", "")));
    }

    private static Reply avatar(Call c) {
        return photo(store().find("users", c.path.get("id")), "avatar");
    }

    private static Reply password(Call c) throws JSONException {
        JSONObject user = own(c);
        if (user == null) {
            return Reply.error(403, "You can only change your own password.");
        }
        if (!user.optString("password").equals(c.param("old_password"))) {
            return Reply.error(422, "The old password is incorrect.");
        }
        if (c.param("new_password").length() < 8) {
            return Reply.error(422, "The new password must be at least 8 characters.");
        }
        user.put("password", c.param("new_password"));
        return Reply.json(200, obj("message", "Password changed."));
    }

    private static Reply email(Call c) throws JSONException {
        JSONObject user = own(c);
        String email = c.param("email").trim();
        if (user == null) {
            return Reply.error(403, "You can only change your own e-mail.");
        }
        if (!user.optString("password").equals(c.param("password"))) {
            return Reply.error(422, "The password is incorrect.");
        }
        JSONObject other = store().first("users", "email", email);
        if (other != null && other != user) {
            return Reply.error(422, "The email has already been taken.");
        }
        user.put("email", email);
        return Reply.json(200, obj("message", "E-mail changed."));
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

    /** A tutorial's video_link: no video can be made here, so a plain page that names the tutorial. */
    private static Reply tutorial(Call c) {
        JSONObject t = store().find("tutorials", c.path.get("id"));
        return t == null ? Reply.error(404, "Tutorial not found.")
                : Reply.html("<html><body><h2>" + t.optString("name").replace(".m4v", "") + "</h2></body></html>");
    }
}
