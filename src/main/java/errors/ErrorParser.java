package errors;

import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

/**
 * Reads the server's code and message out of a response: from the JSON body ("code" or "status", "msg" or
 * "message"), else the HTTP status and the failure's text. Code -1 means the body named none.
 */
public final class ErrorParser {
    private ErrorParser() {
    }

    public static final class ErrorInfo {
        public int code = -1;
        public String msg = "";

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getMessage() {
            return msg;
        }
    }

    public static ErrorInfo parseError(Response<?> response) {
        return parse(response);
    }

    public static ErrorInfo parse(Response<?> response) {
        ErrorInfo info = new ErrorInfo();
        if (response == null) return info;
        Throwable error = response.getException();
        okhttp3.Response raw = response.rawResponse();
        if (raw != null && raw.body() != null) {
            try {
                JSONObject json = new JSONObject(raw.peekBody(Long.MAX_VALUE).string());
                info.code = json.has("code") ? json.optInt("code", -1) : json.optInt("status", -1);
                info.msg = json.optString("msg", json.optString("message", ""));
            } catch (Exception ignored) {
                // not JSON: the status and the failure speak
            }
        }
        if (info.code == -1 && error instanceof HttpException) info.code = ((HttpException) error).code();
        if (info.msg.isEmpty() && error != null && error.getMessage() != null) info.msg = error.getMessage();
        return info;
    }
}
