// Part of the stand-in for the estate's REST server (see BackendServer): the repair claims, i.e.
// filing public and private claims with photos and the warranty check (FacilityClaimForm), the
// claim lists (ClaimListFragment, FacilityClaim), the manager's status updates (EditClaimStatus),
// the resident's verification (Utils.verifiedFix) and the comments of private claims (ClaimDetailActivity).
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.route;
import static backend.BackendServer.store;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class ClaimApi {
    private static final String NO_DATE = "0000-00-00 00:00:00";

    static void register() {
        route("GET", "/api/maintenances", true, ClaimApi::claims);
        route("POST", "/api/maintenances", true, ClaimApi::file);
        route("POST", "/api/maintenances/upload", true, ClaimApi::upload);
        route("PUT", "/api/maintenances/verify/{id}", true, ClaimApi::verify);
        route("GET", "/api/maintenances/amenity-list", true, c -> {
            JSONArray rows = new JSONArray();
            store().where("claim_amenities", "residence_id", c.query.get("residence_id")).forEach(rows::put);
            return Reply.data(rows);
        });
        route("GET", "/api/warranties", true, c -> {
            JSONArray rows = new JSONArray();
            store().where("warranties", "residence_id", c.query.get("residenceId")).forEach(rows::put);
            return Reply.data(rows);
        });
        route("GET", "/api/residence-details/receptionist/{id}", true, c -> {
            JSONObject residence = store().find("residences", c.path.get("id"));
            return residence == null ? Reply.error(404, "Residence not found.") : Reply.data(residence.optJSONObject("receptionist_id"));
        });
        route("GET", "/api/images/{kind}/{id}", false, c -> {
            JSONObject image = store().find("images", c.path.get("id").replace(".png", ""));
            if (image == null) {
                return Reply.error(404, "Image not found.");
            }
            String data = image.optString("base64");
            return Reply.file("image/png", Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1)));
        });
        route("GET", "/api/private-claims/comments/{id}", true, ClaimApi::comments);
        route("POST", "/api/private-claims/comments", true, ClaimApi::comment);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /** A photo as sent, served at the address it gets (kind only names the folder). */
    private static String image(String base64, String kind) throws JSONException {
        return "{base}/api/images/" + kind + "/" + store().insert("images", obj("base64", base64)).optInt("id") + ".png";
    }

    /** A claim as the lists and the detail screen read it. */
    private static JSONObject row(JSONObject claim) throws JSONException {
        JSONObject out = new JSONObject(claim.toString());
        JSONObject creator = store().find("users", claim.optInt("created_by"));
        JSONObject unit = store().find("residence_units", claim.optInt("residence_unit_id"));
        out.put("created_by", creator == null ? "" : creator.optString("name"));
        out.put("creator_mobile_no", creator == null ? "" : creator.optString("contact_no"));
        out.put("residence_unit", unit == null ? "" : unit.optString("unit"));
        out.put("image_url", claim.getJSONArray("image_urls").optString(0)); // the old list shows the first photo
        if (claim.isNull("verification_remark")) {
            out.remove("verification_remark"); // the progress cards then show no "Verified Remark"
        }
        out.put("created_at", obj("date", claim.optString("appointment_date_time", NO_DATE)));
        out.put("created_at_true", obj("date", claim.optString("created_at")));
        JSONArray progress = new JSONArray();
        for (JSONObject p : store().where("maintenance_progress", "maintenance", claim.optInt("id"))) {
            JSONObject step = new JSONObject(p.toString());
            step.put("created_at", obj("date", p.optString("created_at")));
            step.put("created_by", out.optString("created_by"));
            progress.put(step);
        }
        out.put("maintenance_progress", progress);
        return out;
    }

    /** ?type_id with ?residence_id (public, or all private ones for a manager) or ?entity_id (a unit's private claims). */
    private static Reply claims(Call c) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject claim : store().where("maintenances", "type_id", c.param("type_id"))) {
            boolean keep = c.query.containsKey("entity_id") ? claim.optString("entity_id").equals(c.param("entity_id"))
                    : claim.optString("residence_id").equals(c.param("residence_id"));
            if (keep) {
                rows.put(row(claim));
            }
        }
        JSONObject warranty = store().first("warranties", "residence_id", c.param("residence_id").isEmpty()
                ? residenceOfUnit(c.param("entity_id")) : c.param("residence_id"));
        return Reply.json(200, obj("data", rows, "meta", obj("is_other_active",
                warranty != null && warranty.optBoolean("is_other_active"))));
    }

    private static String residenceOfUnit(String unitId) {
        JSONObject unit = store().find("residence_units", unitId);
        return unit == null ? "" : unit.optString("residence_id");
    }

    /**
     * A new claim with its first photo. A private claim asked to check the warranty
     * (warranty_checker "1") is refused with http_code 400 when its amenity's warranty, counted
     * from the estate's handover date, has run out.
     */
    private static Reply file(Call c) throws JSONException, ParseException {
        if (c.param("remark").replace(",", "").trim().isEmpty() || c.param("base64_image").isEmpty()
                || c.param("entity_id").isEmpty()) {
            return Reply.error(422, "The remark, base64 image and entity id fields are required.");
        }
        boolean isPrivate = c.param("type_id").equals("2");
        JSONObject amenity = store().find("claim_amenities", c.param("private_amenity_id"));
        if (isPrivate && amenity != null && c.param("warranty_checker").equals("1")) {
            JSONObject warranty = store().first("warranties", "residence_id", c.param("residence_id"));
            Calendar end = Calendar.getInstance();
            end.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(warranty.optString("handover_date")));
            end.add(amenity.optString("period_type").startsWith("month") ? Calendar.MONTH : Calendar.YEAR,
                    amenity.optInt("warranty_period"));
            if (end.getTime().before(new Date())) {
                return Reply.json(200, obj("http_code", 400, "message", "The warranty of " + amenity.optString("amenity_name")
                        + " has expired. The repair will be charged; please contact the office."));
            }
        }
        String appointment = c.param("appointment_date_time");
        JSONObject claim = store().insert("maintenances", obj("type_id", c.param("type_id"),
                "residence_id", c.param("residence_id"), "entity_id", c.param("entity_id"),
                "residence_unit_id", c.param("residence_unit_id"), "created_by", c.param("created_by"),
                "private_claim_title", isPrivate && amenity != null ? amenity.optString("amenity_name") : null,
                "remark", c.param("remark"), "status", 0, "verification", null, "verification_remark", null,
                "image_maintenance_verification", null, "under_warranty", c.param("warranty_checker").equals("1"),
                "created_at", now(), "updated_at", now()));
        if (appointment.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")) {
            claim.put("appointment_date_time", appointment + ":00");
        }
        claim.put("image_urls", new JSONArray().put(image(c.param("base64_image"), "maintenances")));
        return Reply.json(200, obj("http_code", 200, "message", "Success", "data", obj("id", String.valueOf(claim.optInt("id")))));
    }

    private static Reply upload(Call c) throws JSONException {
        JSONObject claim = store().find("maintenances", c.param("id"));
        if (claim == null) {
            return Reply.error(404, "Maintenance not found.");
        }
        claim.getJSONArray("image_urls").put(image(c.param("base64_image"), "maintenances"));
        return Reply.json(200, obj("http_code", 200, "message", "Success"));
    }

    /**
     * The manager moves a claim on (status "1" with progress_remark, or "2" with remark_complete
     * and complete_image), or the resident verifies a finished repair (verification "1" fixed,
     * "2" not fixed, which sends it back in progress).
     */
    private static Reply verify(Call c) throws JSONException {
        JSONObject claim = store().find("maintenances", c.path.get("id"));
        if (claim == null) {
            return Reply.error(404, "Maintenance not found.");
        }
        String status = c.param("status");
        if (!c.param("verification").isEmpty()) {
            if (claim.optInt("status") != 2) {
                return Reply.error(422, "Only a completed repair can be verified.");
            }
            claim.put("verification", Integer.parseInt(c.param("verification")));
            claim.put("verification_remark", c.param("verification_remark"));
            if (!c.param("verification_image").isEmpty()) {
                claim.put("image_maintenance_verification", image(c.param("verification_image"), "verifications"));
            }
            if (c.param("verification").equals("2")) {
                claim.put("status", 1);
            }
        } else if (status.equals("1") || status.equals("2")) {
            String remark = c.param(status.equals("1") ? "progress_remark" : "remark_complete");
            JSONArray images = new JSONArray();
            if (status.equals("2")) {
                if (c.param("complete_image").isEmpty()) {
                    return Reply.error(422, "The complete image field is required.");
                }
                images.put(image(c.param("complete_image"), "progress"));
            }
            store().insert("maintenance_progress", obj("maintenance", claim.optInt("id"), "status", status,
                    "remark", remark, "image_maintenance_progress", images, "created_at", now(), "updated_at", now()));
            claim.put("status", Integer.parseInt(status));
            claim.put("verification", JSONObject.NULL);
        } else {
            return Reply.error(422, "The status field is required.");
        }
        claim.put("updated_at", now());
        return Reply.json(200, obj("http_code", 200, "message", "Claim updated"));
    }

    private static Reply comments(Call c) throws JSONException {
        if (store().find("maintenances", c.path.get("id")) == null) {
            return Reply.error(404, "Maintenance not found.");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject comment : store().where("claim_comments", "maintenance_id", c.path.get("id"))) {
            JSONObject sender = store().find("users", comment.optInt("sender_user_id"));
            JSONObject out = new JSONObject(comment.toString());
            out.put("sender", obj("name", sender == null ? "" : sender.optString("name"), "profile_picture", null));
            rows.put(out);
        }
        return Reply.data(rows);
    }

    /** A comment needs text or a photo; a blank image is no photo. */
    private static Reply comment(Call c) throws JSONException {
        if (store().find("maintenances", c.param("maintenance_id")) == null) {
            return Reply.json(422, obj("message", "The given data was invalid.",
                    "errors", new JSONArray().put("The selected maintenance id is invalid.")));
        }
        String image = c.param("image").trim();
        if (c.param("text_comment").trim().isEmpty() && image.isEmpty()) {
            return Reply.json(422, obj("message", "The given data was invalid.",
                    "errors", new JSONArray().put("The text comment field is required when image is not present.")));
        }
        JSONObject comment = store().insert("claim_comments", obj("maintenance_id", c.param("maintenance_id"),
                "sender_user_id", c.param("sender_user_id"), "text_comment", c.param("text_comment").trim(),
                "image", image.isEmpty() ? null : image(image, "comments"), "date", now()));
        return Reply.json(201, obj("data", comment));
    }
}
