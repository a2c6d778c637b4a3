package mmc.fortunetelling.pray.qifutai.http;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.almanac.base.bean.qifu.GongFengBean;

import almanac.api.WishApiClient;
import http.HttpClient;
import httpclient.HttpResponse;
import httperror.HttpError;
import netcallback.ResultCallback;
import netmodel.HttpResult;
import response.ApiResult;

/**
 * The old prayer table's client of the prayer server (the host of {@link WishApiClient}): the daily reward, the gods
 * as places to consecrate to, and the day's offerings kept on the device.
 */
public final class GodHttpClient {

    private static final GodHttpClient INSTANCE = new GodHttpClient();

    private GodHttpClient() {
    }

    public static GodHttpClient getInstance() {
        return INSTANCE;
    }

    /** The app's channel, sent with the prayer server's requests. */
    public static String getChannel() {
        return WishApiClient.getChannel();
    }

    /**
     * Claims the daily reward of user {@code userId} ({@code type} "1": the prayer table's); a claim the server refuses
     * (20008: claimed already today) comes to onError with the server's status as the code.
     */
    public void getReward(String userId, String type, final RewardCallback callback) {
        HttpClient.<String>post(WishApiClient.url("/almanac/receive_reward.api"))
                .params("userid", userId)
                .params("type", type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ApiResult result = ResponseParser.parseReward(response.body());
                        if (result.isSuccess()) {
                            callback.onSuccess(response.body());
                        } else {
                            callback.onError(new HttpError(result.getStatus(), result.getMessage()));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onError(new HttpError(response.code(), String.valueOf(response.getException())));
                    }
                });
    }

    /** The user's gods as places to consecrate a treasure or a lamp to, each with what stands before it. */
    public void getGongFeng(String userId, final ResultCallback<GongFengBean> callback) {
        HttpClient.<String>post(WishApiClient.url("/almanac/gongfeng_list.api"))
                .params("userid", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GongFengBean bean;
                        try {
                            bean = new Gson().fromJson(response.body(), GongFengBean.class);
                        } catch (RuntimeException e) {
                            callback.onError(new HttpResult<>(response.code(), null));
                            return;
                        }
                        callback.onSuccess(new HttpResult<>(response.code(), bean));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onError(new HttpResult<>(response.code(), null));
                    }
                });
    }

    /** Tells the server of an offering made to user god {@code userGodId} (god {@code godId}) today, kept on the device till now. */
    public void updateGongFeng(String userId, String godId, String userGodId, httpclient.HttpListener<String> callback) {
        HttpClient.<String>post(WishApiClient.url("/almanac/gongfeng_update.api"))
                .params("userid", userId)
                .params("godid", godId)
                .params("usergodid", userGodId)
                .execute(forward(callback));
    }

    /** Offers one held offering {@code offerId} to user god {@code userGodId} (the prayer server of {@link WishApiClient}). */
    public void sendSingle(String godId, String userId, String offerId, String userGodId, boolean isUpdate, String wishId,
                           StringCallback callback) {
        WishApiClient.getInstance().sendSingle(godId, userId, offerId, userGodId, isUpdate, wishId, callback);
    }

    /** Buys gift pack {@code giftId} of offering {@code offerId} with the user's coins (the prayer server of {@link almanac.api.AlmanacApi}). */
    public void buyGift(String type, String userId, String offerId, String userGodId, int giftId, httpclient.HttpListener<String> callback) {
        almanac.api.AlmanacApi.INSTANCE.buyGift(type, userId, offerId, userGodId, giftId, forward(callback));
    }

    /** The set meals (套餐) on sale to the user. */
    public void getTaoCanList(String userId, callback.ResponseCallback<com.velviria.almanac.base.bean.qifu.TaoCanBean> callback) {
        WishApiClient.getInstance().getTaoCanList(userId, callback);
    }

    /** Opens the user's order of product {@code productId}; the reply's content holds its "unique_id". */
    public void createOrder(String userId, int productId, StringCallback callback) {
        WishApiClient.getInstance().createOrder(userId, productId, callback);
    }

    /** Tells the server the order {@code orderSn} was paid. */
    public void notifyOrder(String orderSn, StringCallback callback) {
        WishApiClient.getInstance().notifyOrder(orderSn, callback);
    }

    /** Sends god {@code godId} (the user's god {@code userGodId}) off the user's altar (god_del). */
    public void removeGod(String userId, String godId, String userGodId, httpclient.HttpListener<String> callback) {
        almanac.api.AlmanacApi.INSTANCE.fetchGodUserState(Integer.parseInt(godId), Long.parseLong(userGodId), forward(callback));
    }

    /** Buys one of offering {@code offerId} with the user's coins (the prayer server's package purchase, one at a time). */
    public void buyGongPing(String type, String userId, String offerId, httpclient.HttpListener<String> callback) {
        almanac.api.AlmanacApi.INSTANCE.buyOffer("1", offerId, forward(callback));
    }

    /** The server's answer handed on to a listener of the old table's form: the response, then its body, or the error. */
    private static StringCallback forward(final httpclient.HttpListener<String> callback) {
        return new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callback.onResponse(new HttpResponse(response.code(), response.body()));
                callback.onSuccess(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                callback.onError(new HttpError(response.code(), String.valueOf(response.getException())));
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        };
    }
}
