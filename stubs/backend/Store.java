// Part of the stand-in for the estate's REST server (see BackendServer): the records in memory,
// one table per key of seed.json, plus the access tokens handed out at sign-in.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class Store {
    private final JSONObject tables;
    private final Map<String, Integer> tokens = new HashMap<>();

    private Store(JSONObject tables) {
        this.tables = tables;
    }

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            return new Store(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (Exception e) {
            throw new IllegalStateException("backend/seed.json can not be read", e);
        }
    }

    public JSONObject settings() {
        return tables.optJSONObject("settings");
    }

    public List<JSONObject> all(String table) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray arr = tables.optJSONArray(table);
        for (int i = 0; arr != null && i < arr.length(); i++) {
            rows.add(arr.optJSONObject(i));
        }
        return rows;
    }

    /** Rows whose field equals the value (compared as text). */
    public List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : all(table)) {
            if (row.has(field) && row.optString(field).equalsIgnoreCase(String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public JSONObject first(String table, String field, Object value) {
        List<JSONObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public JSONObject find(String table, Object id) {
        return first(table, "id", id);
    }

    /** Adds the row with the next free id and returns it. */
    public JSONObject insert(String table, JSONObject row) throws JSONException {
        int next = 1;
        for (JSONObject r : all(table)) {
            next = Math.max(next, r.optInt("id") + 1);
        }
        row.put("id", next);
        if (!tables.has(table)) {
            tables.put(table, new JSONArray());
        }
        tables.getJSONArray(table).put(row);
        return row;
    }

    public void delete(String table, JSONObject row) {
        JSONArray arr = tables.optJSONArray(table);
        for (int i = 0; arr != null && i < arr.length(); i++) {
            if (arr.opt(i) == row) {
                arr.remove(i);
                return;
            }
        }
    }

    public String issueToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    public JSONObject userOfToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : find("users", id);
    }
}
