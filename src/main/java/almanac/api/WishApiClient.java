package almanac.api;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.almanac.base.api.ApiClient;

import error.ErrorMapper;
import http.HttpClient;

/**
 * Client of the prayer (wish) server: a user's gods and the wishes made to them. Its host gives way
 * to the setting app.server.url (ApiClient.serverUrl).
 */
public final class WishApiClient {

    public static final String HOST = "qifu.api.example";

    private static final WishApiClient INSTANCE = new WishApiClient();

    private WishApiClient() {
    }

    public static WishApiClient getInstance() {
        return INSTANCE;
    }

    public static String getChannel() {
        return ApiClient.getChannel();
    }

    public static String url(String path) {
        return ApiClient.buildHttpsUrl(HOST) + path;
    }

    /**
     * Invites god {@code godId} for the user, with a wish ({@code content}, empty for none) of the
     * given type; the reply's content holds the new user god's "usergodid" and the "wishid".
     */
    public void submitFeedback(String userId, String godId, String content, String type, NoopResponseCallback callback) {
        HttpClient.<String>post(url("/almanac/submit_wish.api"))
                .params("userid", userId)
                .params("godid", godId)
                .params("content", content)
                .params("type", type)
                .params("mmc_channel", getChannel())
                .execute(new Adapter(callback));
    }

    /** Hands OkGo's steps on to a NoopResponseCallback. */
    private static final class Adapter extends StringCallback {

        private final NoopResponseCallback callback;

        Adapter(NoopResponseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Response<String> response) {
            callback.onSuccess(response.body());
        }

        @Override
        public void onError(Response<String> response) {
            callback.onError(ErrorMapper.map(response.getException()));
        }
    }
}
