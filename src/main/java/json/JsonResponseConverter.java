/*
 * OkGo callback base that reads the response body as a JSON object, decrypts its "data" string
 * with AlmanacCrypto and deserializes the plaintext into T with Gson. A missing body, a null
 * decryption result or any deserialization error yields null. Errors from reading the body or
 * parsing the JSON propagate to the caller.
 */
package json;

import com.google.gson.Gson;
import com.velviria.almanac.util.AlmanacCrypto;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class JsonResponseConverter<T> extends com.lzy.okgo.callback.AbsCallback<T> {
    private Type type;
    private Class<T> clazz;

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        Gson gson = new Gson();
        JSONObject json = new JSONObject(body.string());
        final String jsonData = json.optString("data");
        String decodeJsonData = AlmanacCrypto.decrypt(jsonData, "KEY_PLACEHOLDER_", "IV_PLACEHOLDER__");
        if (decodeJsonData == null) {
            return null;
        }
        try {
            T data;
            if (type != null) {
                data = gson.fromJson(decodeJsonData, type);
            } else if (clazz != null) {
                data = gson.fromJson(decodeJsonData, clazz);
            } else {
                // With no explicit type or class, T is read from the generic superclass, so the
                // subclass must extend JsonResponseConverter with a concrete type argument
                // directly; otherwise the cast fails inside the try and null is returned.
                ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
                Type type = parameterizedType.getActualTypeArguments()[0];
                data = gson.fromJson(decodeJsonData, type);
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
