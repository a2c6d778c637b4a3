package almanac.api;

import org.json.JSONException;
import org.json.JSONObject;

import response.ApiResult;

/**
 * Reads the prayer (wish) server's replies: {"status": 1, "msg": "...", "content": ...}.
 */
public final class ResponseParser {

    /** Status of a reply that is not the server's JSON. */
    public static final int STATUS_UNREADABLE = -50;

    private ResponseParser() {
    }

    /** A reply read as text (the client reads bodies as UTF-8): read as parseResponse reads it. */
    public static ApiResult parseResponseUtf8(String json) {
        return parseResponse(json);
    }

    /** A reply read for its code (the status): read as parseResponse reads it. */
    public static ApiResult parseCodeResponse(String json) {
        return parseResponse(json);
    }

    /** A reply whose content is the data: read as parseResponse reads it. */
    public static ApiResult parseDataResponse(String json) {
        return parseResponse(json);
    }

    /** Status, message and content; the data is the content as text. */
    public static ApiResult parseResponse(String json) {
        ApiResult result = new ApiResult();
        try {
            JSONObject reply = new JSONObject(json);
            result.setStatus(reply.optInt("status"));
            result.setMessage(reply.optString("msg"));
            String content = reply.optString("content");
            result.setContent(content);
            result.setData(content);
        } catch (JSONException | NullPointerException e) {
            result.setStatus(STATUS_UNREADABLE);
        }
        return result;
    }

    /** A reply of the treasure pavilion's server, read as parseResponse reads it. */
    public static kc.ParsedResponse parse(String json) {
        ApiResult read = parseResponse(json);
        kc.ParsedResponse result = new kc.ParsedResponse();
        result.setStatus(read.getStatus());
        result.setMessage(read.getMessage());
        result.setContent(read.getContent());
        result.setData(read.getData());
        return result;
    }
}
