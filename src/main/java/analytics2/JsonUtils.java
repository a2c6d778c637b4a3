/*
 * Wraps org.json parsing and writing so that JSONException never reaches the caller: parse
 * failures yield an empty object or array, and failed puts are only printed.
 */
package analytics2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static void putOptSafe(JSONObject json, String attribute, Object value) {
        try {
            // putOpt skips the entry when the name or value is null, and throws for non-finite
            // numbers.
            json.putOpt(attribute, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** parseObject under the name the Ziwei home calls it by. */
    public static JSONObject toJsonObject(String json) {
        return parseObject(json);
    }

    public static JSONObject parseObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // Malformed text yields an empty object silently, whereas parseArray below also prints
            // the stack trace.
            return new JSONObject();
        }
    }

    public static JSONArray parseArray(String jsonArray) {
        try {
            return new JSONArray(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }
}
