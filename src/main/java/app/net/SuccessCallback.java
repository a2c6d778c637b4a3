package app.net;

/** Hears the answer of {@link DownloadManager2#request}: the reply read as its type, or null when there is none. */
public interface SuccessCallback<T> {
    void onSuccess(T body);
}
