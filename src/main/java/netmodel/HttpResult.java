package netmodel;

/** A server's answer read into its bean, and the HTTP code it came with (0 when no answer came). */
public class HttpResult<T> {
    private final int code;
    private final T body;

    public HttpResult(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public T getBody() {
        return body;
    }
}
