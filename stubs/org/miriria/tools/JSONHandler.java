// Stand-in for the in-house org.miriria helper library (not served by any registry): safe reads
// from JSON objects.
package org.miriria.tools;

import org.json.JSONObject;

public class JSONHandler {
    /** The value under key as text, or "" when the object or key is missing or the value is null. */
    public static String getJsonData(JSONObject object, String key) {
        if (object == null || key == null || object.isNull(key)) {
            return "";
        }
        return String.valueOf(object.opt(key));
    }
}
