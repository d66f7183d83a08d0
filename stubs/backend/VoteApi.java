// Part of the stand-in for the estate's REST server (see BackendServer): the committee's votes
// (AddVotes, MyVotes, VoteDetails), counted from the committee members' answers.
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.route;
import static backend.BackendServer.store;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class VoteApi {

    static void register() {
        route("GET", "/api/votes", true, VoteApi::list);
        route("POST", "/api/votes", true, VoteApi::create);
        route("POST", "/api/votes/upload", true, VoteApi::upload);
        route("POST", "/api/votes/committee-vote/{id}", true, VoteApi::vote);
    }

    /** A vote with its committee size and the agree ("1") and disagree ("0") answers counted. */
    private static JSONObject shown(JSONObject vote) throws JSONException {
        JSONObject out = new JSONObject(vote.toString());
        int agree = 0;
        int disagree = 0;
        for (JSONObject answer : store().where("committee_votes", "vote_id", vote.optInt("id"))) {
            agree += answer.optString("status").equals("1") ? 1 : 0;
            disagree += answer.optString("status").equals("0") ? 1 : 0;
        }
        out.put("total_committee", store().where("committee_members", "residence_id", vote.optInt("residence_id")).size());
        out.put("total_agree", agree);
        out.put("total_disagree", disagree);
        return out;
    }

    private static Reply list(Call c) throws JSONException {
        List<JSONObject> votes = store().where("votes", "residence_id", c.query.get("residence_id"));
        JSONArray out = new JSONArray();
        for (int i = votes.size() - 1; i >= 0; i--) {
            out.put(shown(votes.get(i)));
        }
        return Reply.data(out);
    }

    /** A new vote; its dates ("yyyy-MM-dd") run from the start of the first day to the end of the last. */
    private static Reply create(Call c) throws JSONException {
        String wrong = store().find("residences", c.param("residence_id")) == null ? "The selected residence is invalid."
                : c.param("title").trim().isEmpty() ? "The title field is required."
                : !c.param("start_at").matches("\\d{4}-\\d{2}-\\d{2}") ? "The start at is not a valid date."
                : !c.param("end_at").matches("\\d{4}-\\d{2}-\\d{2}") ? "The end at is not a valid date."
                : c.param("end_at").compareTo(c.param("start_at")) < 0 ? "The end at must be a date after or equal to start at." : null;
        if (wrong != null) {
            return Reply.json(422, obj("message", wrong, "http_code", 422));
        }
        JSONObject vote = store().insert("votes", obj("residence_id", Integer.parseInt(c.param("residence_id")),
                "title", c.param("title").trim(), "description", c.param("description").trim(),
                "start_at", c.param("start_at") + " 00:00:00", "end_at", c.param("end_at") + " 23:59:59",
                "status", c.param("status").isEmpty() ? "0" : c.param("status"), "created_by", c.user.optInt("id"), "image_url", ""));
        return Reply.json(200, obj("message", "Vote has been created.", "data", obj("id", String.valueOf(vote.optInt("id")))));
    }

    private static Reply upload(Call c) throws JSONException {
        JSONObject vote = store().find("votes", c.param("id"));
        if (vote == null) {
            return Reply.error(404, "Vote not found.");
        }
        if (c.param("base64_image").isEmpty()) {
            return Reply.error(422, "The base64 image field is required.");
        }
        vote.put("image_url", InboxApi.save("vote-" + vote.optInt("id") + ".png", "image/png",
                InboxApi.decode(c.param("base64_image"))));
        return Reply.json(200, obj("message", "Image has been uploaded."));
    }

    /** A committee member agrees ("1") or not ("0") while the vote is open; a second answer replaces the first. */
    private static Reply vote(Call c) throws JSONException {
        JSONObject vote = store().find("votes", c.path.get("id"));
        if (vote == null) {
            return Reply.error(404, "Vote not found.");
        }
        String status = c.param("status");
        if (!status.equals("0") && !status.equals("1")) {
            return Reply.json(422, obj("message", "The status must be 0 or 1.", "http_code", 422));
        }
        boolean member = false;
        for (JSONObject m : store().where("committee_members", "residence_id", vote.optInt("residence_id"))) {
            member |= m.optString("user_id").equals(c.param("user_id"));
        }
        if (!member) {
            return Reply.json(403, obj("message", "Only committee members can vote.", "http_code", 403));
        }
        String now = InboxApi.now();
        if (now.compareTo(vote.optString("start_at")) < 0 || now.compareTo(vote.optString("end_at")) > 0) {
            return Reply.json(422, obj("message", "This vote is closed.", "http_code", 422));
        }
        JSONObject answer = null;
        for (JSONObject a : store().where("committee_votes", "vote_id", vote.optInt("id"))) {
            answer = a.optString("user_id").equals(c.param("user_id")) ? a : answer;
        }
        if (answer == null) {
            answer = store().insert("committee_votes", obj("vote_id", vote.optInt("id"), "user_id", Integer.parseInt(c.param("user_id"))));
        }
        answer.put("status", status);
        return Reply.json(200, obj("message", status.equals("1") ? "Thank you for your vote." : "You have passed on this vote.", "http_code", 200));
    }
}
