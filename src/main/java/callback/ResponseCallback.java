package callback;

import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import converter.JsonConverter;
import okhttp3.Response;

/** A request callback that parses the JSON body into the type its subclass names (ResponseCallback<Bean>). */
public abstract class ResponseCallback<T> extends AbsCallback<T> {
    /** The end of the request, with its answer, for the callbacks that read it there. */
    public void onFinish(com.lzy.okgo.model.Response<T> response) {
        onFinish();
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        Type type = String.class;
        if (getClass().getGenericSuperclass() instanceof ParameterizedType) {
            type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return new JsonConverter<T>(type).convertResponse(response);
    }
}
