package com.talvavan.elrevan.lib.system.repository.network;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;

import okhttp3.Response;

/**
 * The older order server's requests (ApiUrls.orderListUrl): a page of the app's orders, asked for on the caller's
 * thread; requests are tagged with their caller, so the caller's leaving cancels them.
 */
public final class ApiManager {
    private static final ApiManager INSTANCE = new ApiManager();

    private ApiManager() {
    }

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    /** The app's key at the order server. */
    public String getAppKey() {
        return "YOUR_APP_KEY";
    }

    /** One page of orders, answered on this thread; the caller closes the response. */
    public Response requestOrderList(Object tag, HttpParams params) throws IOException {
        okhttp3.Request request = OkGo.<String>post(ApiUrls.orderListUrl).tag(tag).params(params).generateRequest();
        return OkGo.getInstance().getOkHttpClient().newCall(request).execute();
    }

    public void cancelRequests(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }
}
