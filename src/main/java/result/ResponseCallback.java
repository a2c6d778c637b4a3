package result;

/** The answer of a login request, already read from the server's body. */
public interface ResponseCallback<T> {
    void onSuccess(T result);
}
