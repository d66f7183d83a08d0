// Part of the stand-in for the estate's REST server (see BackendServer): the parcel paths, i.e. the
// resident's lists and detail (ParcelListFragment, ParcelDetailFragment, ParcelListFragmentNotification,
// MyParcels), the staff's log form (AddParcels) with its courier list, hand-over and the lookup by code.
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
import java.util.Date;
import java.util.List;

class ParcelApi {
    private static final int PAGE_SIZE = 10;

    static void register() {
        route("GET", "/api/parcels/list-courier-companies", true, c -> Reply.data(new JSONArray(store().all("courier_companies"))));
        route("GET", "/api/parcels", true, ParcelApi::list);
        route("GET", "/api/parcels/{id}", true, c -> {
            JSONObject parcel = store().find("parcels", c.path.get("id"));
            return parcel == null ? Reply.error(404, "Parcel not found.") : Reply.data(shown(parcel));
        });
        route("POST", "/api/parcels", true, ParcelApi::add);
        route("PUT", "/api/parcels/{id}", true, ParcelApi::update);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A parcel as the screens read it: created_at is an object holding "date". */
    private static JSONObject shown(JSONObject parcel) throws JSONException {
        JSONObject out = new JSONObject(parcel.toString());
        out.put("created_at", obj("date", parcel.optString("created_at"), "timezone", "Asia/Bangkok"));
        return out;
    }

    /**
     * By code, by unit (residence_unit_id) or by residence (residence_id), optionally one status,
     * newest first, PAGE_SIZE a page.
     */
    private static Reply list(Call c) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : store().all("parcels")) {
            JSONObject unit = store().find("residence_units", p.optInt("residence_unit_id"));
            boolean keep = c.query.containsKey("code") ? p.optString("code").equals(c.query.get("code"))
                    : c.query.containsKey("residence_unit_id") ? p.optString("residence_unit_id").equals(c.query.get("residence_unit_id"))
                    : unit != null && unit.optString("residence_id").equals(c.query.get("residence_id"));
            if (keep && (c.query.getOrDefault("status", "").isEmpty() || p.optString("status").equals(c.query.get("status")))) {
                rows.add(0, p);
            }
        }
        int page = Math.max(1, Integer.parseInt(c.query.getOrDefault("page", "1")));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            data.put(shown(rows.get(i)));
        }
        return Reply.data(data);
    }

    /** A parcel logged by the staff, pending; the photo is kept as sent. */
    private static Reply add(Call c) throws JSONException {
        JSONObject unit = store().find("residence_units", c.param("residence_unit_id"));
        if (unit == null) {
            return Reply.json(422, obj("message", "The given data was invalid.",
                    "errors", obj("residence_unit_id", new JSONArray().put("The selected residence unit is invalid."))));
        }
        JSONArray images = c.body.optJSONArray("base64_images");
        String image = images != null ? images.optString(0) : c.param("base64_image");
        JSONObject parcel = store().insert("parcels", obj("residence_unit_id", unit.optInt("id"),
                "user_id", c.param("user_id"), "receiver_name", c.param("receiver_name"), "tracking_no", c.param("tracking_no"),
                "description", c.param("description"), "courier_company_id", c.param("courier_company_id"),
                "image_url", image.isEmpty() ? null : image, "images", images, "status", 0, "full_name", null,
                "contact_no", null, "pickup_at", null, "created_by", c.user.optInt("id"), "created_at", now()));
        parcel.put("parcel_id", String.format("P%05d", parcel.getInt("id")));
        parcel.put("code", String.format("PCL-%05d", parcel.getInt("id")));
        return Reply.json(200, obj("message", "Parcel added.", "data", shown(parcel)));
    }

    /** Status 1 (collected, by full_name and contact_no) or 2 (not my parcel), while pending. */
    private static Reply update(Call c) throws JSONException {
        JSONObject parcel = store().find("parcels", c.path.get("id"));
        if (parcel == null) {
            return Reply.error(404, "Parcel not found.");
        }
        String status = c.param("status");
        if (!status.equals("1") && !status.equals("2")) {
            return Reply.error(422, "The status must be 1 or 2.");
        }
        if (parcel.optInt("status") != 0) {
            return Reply.error(422, "The parcel is no longer pending.");
        }
        parcel.put("status", Integer.parseInt(status));
        if (status.equals("1")) {
            parcel.put("full_name", c.param("full_name"));
            parcel.put("contact_no", c.param("contact_no"));
            parcel.put("pickup_at", now());
        }
        return Reply.json(200, obj("status", true, "http_code", 200, "message", "Parcel updated.", "data", shown(parcel)));
    }
}
