/*
 * Stand-in for OkGo's answer (com.lzy.okgo.model.Response, not served) under the name the login helper's callbacks
 * take it by: the same answer, copied from the one the request hands on.
 */
package httpmodel;

import com.lzy.okgo.model.Response;

public class HttpResponse<T> extends Response<T> {

    public HttpResponse(Response<T> response) {
        super(response);
    }
}
