package httperror;

/** A request that failed: the HTTP code (0 when no answer came) and why. */
public class HttpError {
    public final int code;
    private final String message;

    public HttpError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
