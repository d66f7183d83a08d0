// Part of the stand-in for the estate's REST server (see BackendServer): the paths of the resident's
// home (NewHomeActivity, MyHomeFragment, MyProfileFragment): the user's profile, deleting the account,
// the chat signatures the chat login (Tencent IM stand-in) is given, and the pictures the records name.
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.route;
import static backend.BackendServer.store;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import org.json.JSONArray;
import org.json.JSONObject;

import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

class HomeApi {

    static void register() {
        route("GET", "/api/users/{id}", true, HomeApi::user);
        route("DELETE", "/api/users/destroy/{id}", true, HomeApi::destroy);
        route("GET", "/api/instant-message", true, HomeApi::signature);
        route("GET", "/images/{name}", false, HomeApi::image);
    }

    /** The pictures the records name (estate covers, logos, avatars): a plain PNG, its colour made from its name. */
    private static Reply image(Call c) throws Exception {
        if (!c.path.get("name").endsWith(".png")) {
            return Reply.error(404, "Image not found.");
        }
        BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(c.path.get("name").hashCode() & 0x7f7f7f));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return Reply.file("image/png", png.toByteArray());
    }

    /** The user record as the home and profile read it: the whole body, avatar_url at the top. */
    private static Reply user(Call c) {
        JSONObject user = store().find("users", c.path.get("id"));
        if (user == null) {
            return Reply.error(404, "User not found.");
        }
        return Reply.json(200, obj("id", user.optInt("id"), "name", user.optString("name"),
                "email", user.optString("email"), "contact_no", user.optString("contact_no"),
                "avatar_url", user.opt("avatar_url")));
    }

    /** Deletes the signed-in user's own account, with its units and devices; it can no longer sign in. */
    private static Reply destroy(Call c) {
        JSONObject user = store().find("users", c.path.get("id"));
        if (user == null) {
            return Reply.error(404, "User not found.");
        }
        if (user.optInt("id") != c.user.optInt("id")) {
            return Reply.error(403, "You can only delete your own account.");
        }
        for (String table : new String[]{"residence_users", "devices"}) {
            for (JSONObject row : store().where(table, "user_id", user.optInt("id"))) {
                store().delete(table, row);
            }
        }
        store().delete("users", user);
        return Reply.json(200, obj("http_code", 200, "message", "Account deleted."));
    }

    /**
     * The chat signature of a chat user: a residence's member account (mmb_id), a property manager
     * (pm_id) or a residence's support team member (support_id), signed with the chat app id.
     */
    private static Reply signature(Call c) throws Exception {
        String identifier = null;
        if (c.query.containsKey("mmb_id")) {
            identifier = store().first("residences", "mmb_id", c.query.get("mmb_id")) == null ? null : c.query.get("mmb_id");
        } else if (c.query.containsKey("pm_id")) {
            JSONObject user = store().find("users", c.query.get("pm_id"));
            JSONArray roles = user == null ? new JSONArray() : user.optJSONArray("roles");
            for (int i = 0; roles != null && i < roles.length(); i++) {
                identifier = roles.optString(i).equals("Property Management") ? c.query.get("pm_id") : identifier;
            }
        } else if (c.query.containsKey("support_id")) {
            for (JSONObject residence : store().all("residences")) {
                JSONArray team = residence.optJSONArray("support_team");
                for (int i = 0; team != null && i < team.length(); i++) {
                    identifier = team.optJSONObject(i).optString("id").equals(c.query.get("support_id"))
                            ? c.query.get("support_id") : identifier;
                }
            }
        }
        if (identifier == null) {
            return Reply.error(404, "Chat user not found.");
        }
        byte[] sig = MessageDigest.getInstance("SHA-256").digest(
                (store().settings().optString("tencent_app_id") + ":" + identifier).getBytes(StandardCharsets.UTF_8));
        return Reply.data(Base64.getEncoder().encodeToString(sig));
    }
}
