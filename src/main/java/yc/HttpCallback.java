package yc;

/** What the mall's purchase hears: the build's {@link httpclient.HttpListener} under the name its callers use. */
public interface HttpCallback<T> extends httpclient.HttpListener<T> {
}
