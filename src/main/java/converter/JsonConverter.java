package converter;

import com.google.gson.Gson;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Parses the JSON body into the given type with Gson; for String the body text itself. */
public class JsonConverter<T> implements Converter<T> {
    private static final Gson GSON = new Gson();
    private final Type type;

    public JsonConverter(Type type) {
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        String text = body.string();
        if (type == null || type == String.class) return (T) text;
        return GSON.fromJson(text, type);
    }
}
