package com.talvavan.pay.http;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

/**
 * The pay center's plain reads by name (GET /pay/{name}, e.g. "price": the products' prices), signed with
 * the pay center's headers; the answer's body goes to the callback as it is.
 */
public final class PayHttpClient {
    private PayHttpClient() {
    }

    public static void request(Context context, String name, StringCallback callback) {
        String path = "/pay/" + name;
        OkGo.<String>get(HeaderBuilder.genUrl(path))
                .headers(HeaderBuilder.common(context))
                .headers(HeaderBuilder.build(HeaderBuilder.getHost(), "GET", path))
                .execute(callback);
    }
}
