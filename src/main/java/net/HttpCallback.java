package net;

/** What a request of the gift packs hears: the build's {@link httpclient.HttpListener} under the name its callers use. */
public interface HttpCallback<T> extends httpclient.HttpListener<T> {
}
