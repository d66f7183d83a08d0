// Part of the stand-in for the estate's REST server (see BackendServer): the facility and booking
// paths, i.e. the facility lists (FragmentListFacilities, MyFacility, FacilityClaimForm, ClaimDetailActivity),
// the day's slots and a booking (BookFacility), and the user's bookings (FragmentListBooking, Booking).
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.route;
import static backend.BackendServer.store;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BookingApi {

    static void register() {
        route("GET", "/api/facilities", true, c -> {
            JSONArray data = new JSONArray();
            for (JSONObject f : store().where("facilities", "residence_id", c.query.get("residence_id"))) {
                data.put(f);
            }
            return Reply.data(data);
        });
        route("GET", "/api/facilities/{id}", true, c -> {
            JSONObject facility = store().find("facilities", c.path.get("id"));
            return facility == null ? Reply.error(404, "Facility not found.") : Reply.data(facility);
        });
        route("GET", "/api/facilities/{id}/timeslot", true, BookingApi::slots);
        route("POST", "/api/facilities/{id}/book", true, BookingApi::book);
        route("GET", "/api/facility-bookings", true, BookingApi::bookings);
    }

    /** "HH:mm" as minutes of the day. */
    private static int minutes(String time) {
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3, 5));
    }

    private static String time(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** The booking of the facility that holds the slot starting at "yyyy-MM-dd HH:mm", if any. */
    private static JSONObject holder(JSONObject facility, String start) {
        for (JSONObject b : store().where("facility_bookings", "facility_id", facility.optInt("id"))) {
            if (b.optInt("status") != 4 && b.optString("start_at").startsWith(start)) {
                return b;
            }
        }
        return null;
    }

    /**
     * The facility's slots of the day, from its opening to its closing hour: available 1 when free,
     * 0 (booked) when the asking user holds it, 2 (full) when someone else does.
     */
    private static Reply slots(Call c) {
        JSONObject facility = store().find("facilities", c.path.get("id"));
        if (facility == null) {
            return Reply.error(404, "Facility not found.");
        }
        String date = c.query.getOrDefault("date", "");
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Reply.error(422, "The date must be a date in the form yyyy-MM-dd.");
        }
        JSONArray data = new JSONArray();
        int step = facility.optInt("slot_minutes", 60);
        for (int m = minutes(facility.optString("open_time")); m + step <= minutes(facility.optString("close_time")); m += step) {
            JSONObject booking = holder(facility, date + " " + time(m));
            int available = booking == null ? 1 : booking.optString("user_id").equals(c.query.get("user_id")) ? 0 : 2;
            data.put(obj("start_time", time(m), "end_time", time(m + step), "available", available));
        }
        return Reply.data(data);
    }

    /** One slot of the facility for the user, while it is free and within the facility's hours. */
    private static Reply book(Call c) throws JSONException {
        JSONObject facility = store().find("facilities", c.path.get("id"));
        if (facility == null) {
            return Reply.error(404, "Facility not found.");
        }
        String start = c.param("start_at");
        String end = c.param("end_at");
        if (!start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}.*") || !end.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}.*")) {
            return Reply.error(422, "The start at and end at fields are required.");
        }
        if (minutes(start.substring(11)) < minutes(facility.optString("open_time"))
                || minutes(end.substring(11)) > minutes(facility.optString("close_time"))) {
            return Reply.error(422, "The facility is closed at that time.");
        }
        if (holder(facility, start.substring(0, 16)) != null) {
            return Reply.error(422, "The time slot is already booked.");
        }
        JSONObject booking = store().insert("facility_bookings", obj("facility_id", facility.optInt("id"),
                "user_id", c.param("user_id"), "residence_unit_id", c.param("residence_unit_id"),
                "start_at", start.substring(0, 16) + ":00", "end_at", end.substring(0, 16) + ":00", "status", 0,
                "created_at", ParcelApi.now()));
        booking.put("ref_no", String.format("BK%s%04d", start.substring(0, 10).replace("-", ""), booking.getInt("id")));
        return Reply.json(200, obj("message", "Booked.", "data", booking));
    }

    /** The user's bookings in the residence (optionally of one facility), each with its facility. */
    private static Reply bookings(Call c) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject b : store().where("facility_bookings", "user_id", c.query.get("user_id"))) {
            JSONObject facility = store().find("facilities", b.optInt("facility_id"));
            if (facility.optString("residence_id").equals(c.query.get("residence_id"))
                    && (!c.query.containsKey("facility_id") || b.optString("facility_id").equals(c.query.get("facility_id")))) {
                JSONObject row = new JSONObject(b.toString());
                row.put("facility", facility);
                data.put(row);
            }
        }
        return Reply.data(data);
    }
}
