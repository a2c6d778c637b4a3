/*
 * Returns the response body as text, or null when the response has no body. Calling string() reads
 * and closes the body, so it can be read only once.
 */
package converter;

import com.lzy.okgo.convert.Converter;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** The body as text. */
public class StringConverter implements Converter<String> {
    @Override
    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
