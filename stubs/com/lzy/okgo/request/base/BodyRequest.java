/*
 * Stand-in for OkGo (com.lzy.okgo), which is not served: a request with a body. The parameters go as a form body,
 * or multipart form data with files, unless JSON, text or bytes are uploaded: then those are the body and the parameters go in the URL.
 */
package com.lzy.okgo.request.base;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    protected RequestBody requestBody;
    /** Files to upload: with any, the body is multipart form data. */
    private final Map<String, File> files = new LinkedHashMap<>();

    public BodyRequest(String url) {
        super(url);
    }

    public R params(String key, File file) {
        files.put(key, file);
        return (R) this;
    }

    public R upJson(String json) {
        requestBody = RequestBody.create(JSON, json);
        return (R) this;
    }

    public R upJson(org.json.JSONObject json) {
        return upJson(json.toString());
    }

    public R upJson(org.json.JSONArray json) {
        return upJson(json.toString());
    }

    public R upString(String text) {
        requestBody = RequestBody.create(TEXT, text);
        return (R) this;
    }

    public R upBytes(byte[] bytes) {
        requestBody = RequestBody.create(STREAM, bytes);
        return (R) this;
    }

    public R upRequestBody(RequestBody body) {
        requestBody = body;
        return (R) this;
    }

    @Override
    protected RequestBody generateRequestBody() {
        if (requestBody != null) {
            url = withQuery(baseUrl, params);
            return requestBody;
        }
        url = baseUrl;
        if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String v : e.getValue()) multipart.addFormDataPart(e.getKey(), v);
            }
            for (Map.Entry<String, File> f : files.entrySet()) {
                multipart.addFormDataPart(f.getKey(), f.getValue().getName(), RequestBody.create(STREAM, f.getValue()));
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) form.add(e.getKey(), v);
        }
        return form.build();
    }
}
