package fj;

import com.lzy.okgo.model.Response;

import almanac.api.WishApiClient;
import error.ErrorInfo;
import httpclient.HttpResponse;
import httperror.HttpError;

/** The wish pages' requests to the prayer server, through {@link WishApiClient}. */
public final class QifuRepository {
    private static final QifuRepository INSTANCE = new QifuRepository();

    private QifuRepository() {
    }

    public static QifuRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the wish {@code content} to user god {@code usergodid} (god {@code godId}), or writes wish {@code wishId}
     * anew; the reply's content holds the "wishid".
     */
    public void submitWish(String godId, String content, int wishId, long usergodid, String userId,
                           final gc.HttpCallback<String> callback) {
        WishApiClient.getInstance().submitWish(godId, content, wishId, usergodid, userId, new http.ResponseCallback<String>() {
            @Override
            public void onResponse(Response<?> response) {
                callback.onResponse(new HttpResponse(response.code(), String.valueOf(response.body())));
            }

            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(ErrorInfo info) {
                callback.onError(new HttpError(info.getCode(), info.getMessage()));
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }
}
