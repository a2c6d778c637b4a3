package httplistener;

/** What a request of the old prayer table hears: the build's {@link httpclient.HttpListener} under the name its callers use. */
public interface HttpCallback<T> extends httpclient.HttpListener<T> {
}
