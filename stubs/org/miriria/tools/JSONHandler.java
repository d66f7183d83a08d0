// Stand-in for the in-house org.miriria helper library (not served by any registry): safe reads
// from JSON objects.
package org.miriria.tools;

import org.json.JSONObject;

public class JSONHandler {
    /** The value under key as text, or "" when the key is missing or the value is null. */
    public static String getJsonData(JSONObject object, String key) {
        return object.isNull(key) ? "" : String.valueOf(object.opt(key));
    }
}
