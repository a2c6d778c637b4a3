package almanac.api;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.base.bean.qifu.GongFengBean;

import callback.ApiCallback;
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

    /** Makes a wish ({@code content}, by {@code name}) to the user's god {@code usergodid}; the reply's content holds the "wishid". */
    public void submitWishContent(long usergodid, int godId, String content, String name, String userId, NoopResponseCallback callback) {
        HttpClient.<String>post(url("/almanac/make_wish.api"))
                .params("userid", userId)
                .params("usergodid", String.valueOf(usergodid))
                .params("godid", String.valueOf(godId))
                .params("content", content)
                .params("username", name)
                .execute(new Adapter(callback));
    }

    /**
     * Makes the wish {@code content} to the user's god {@code usergodid} (god {@code godId}), or, for a
     * {@code wishId}, writes it anew; the reply's content holds the "wishid". The callback hears the reply's
     * text or the error, then the end.
     */
    public void submitWish(String godId, String content, int wishId, long usergodid, String userId,
                           final http.ResponseCallback<String> callback) {
        HttpClient.<String>post(url("/almanac/submit_wish.api"))
                .params("userid", userId)
                .params("godid", godId)
                .params("content", content)
                .params("wishid", String.valueOf(wishId))
                .params("usergodid", String.valueOf(usergodid))
                .params("mmc_channel", getChannel())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callback.onResponse(response);
                        callback.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onError(ErrorMapper.map(response.getException()));
                    }

                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }
                });
    }

    /** One page of the wishes made to a user god: type 0 those still open, 1 those fulfilled. */
    public void fetchWishPage(String userId, long userGodId, int page, int type, NoopResponseCallback callback) {
        HttpClient.<String>post(url("/almanac/get_wishlist.api"))
                .params("userid", userId)
                .params("usergodid", String.valueOf(userGodId))
                .params("page", String.valueOf(page))
                .params("type", String.valueOf(type))
                .execute(new Adapter(callback));
    }

    /** The wish's log from {@code row} on: its "log" entries and the "row" to ask for next (0 at the end). */
    public void fetchWishProcess(String userId, int wishId, int row, NoopResponseCallback callback) {
        HttpClient.<String>post(url("/almanac/get_wishlog.api"))
                .params("userid", userId)
                .params("wishid", String.valueOf(wishId))
                .params("row", String.valueOf(row))
                .execute(new Adapter(callback));
    }

    /** A fulfilled wish by its id: its god, words, times and the days from the wish to its fulfilment. */
    public void getCompleteWish(int wishId, NoopResponseCallback callback) {
        HttpClient.<String>post(url("/almanac/get_completewish.api"))
                .params("wishid", String.valueOf(wishId))
                .execute(new Adapter(callback));
    }

    /** The user's wish {@code wishId} tallied: days, days in a row, the offerings made meanwhile and the coins given. */
    public void getWishCount(int wishId, String userId, NoopResponseCallback callback) {
        HttpClient.<String>post(url("/almanac/get_wishcount.api"))
                .params("userid", userId)
                .params("wishid", String.valueOf(wishId))
                .execute(new Adapter(callback));
    }

    /** The set meals (套餐) on sale to the user. */
    public void getTaoCanList(String userId, callback.ResponseCallback<com.velviria.almanac.base.bean.qifu.TaoCanBean> callback) {
        HttpClient.<com.velviria.almanac.base.bean.qifu.TaoCanBean>post(url("/almanac/taocan_list.api"))
                .params("userid", userId)
                .execute(callback);
    }

    /** Offers one held offering {@code offerId} (a single one or a package) to user god {@code userGodId}. */
    public void sendSingle(String godId, String userId, String offerId, String userGodId, boolean isUpdate, String wishId,
                           StringCallback callback) {
        HttpClient.<String>post(url("/almanac/offering_one_expend.api"))
                .params("godid", godId)
                .params("userid", userId)
                .params("offerid", offerId)
                .params("usergodid", userGodId)
                .params("is_update", isUpdate ? "1" : "0")
                .params("wishid", wishId)
                .execute(callback);
    }

    /** Opens the user's order of product {@code productId}; the reply's content holds its "unique_id". */
    public void createOrder(String userId, int productId, StringCallback callback) {
        HttpClient.<String>post(url("/almanac/order_new.api"))
                .params("userid", userId)
                .params("id", String.valueOf(productId))
                .execute(callback);
    }

    /** Tells the prayer server that order {@code orderSn} is paid. */
    public void notifyOrder(String orderSn, StringCallback callback) {
        HttpClient.<String>post(url("/almanac/order_notify.api"))
                .params("order_sn", orderSn)
                .execute(callback);
    }

    /**
     * Claims the daily reward (an offering) of user {@code userId}, of the given type; a reward claimed before today's
     * answers 20008.
     */
    public void receiveReward(String userId, String type, NoopResponseCallback callback) {
        HttpClient.<String>post(url("/almanac/receive_reward.api"))
                .params("userid", userId)
                .params("type", type)
                .execute(new Adapter(callback));
    }

    /** The user's gods on the altar, each with the offerings before it. */
    public void fetchContent(String userId, NoopResponseCallback callback) {
        HttpClient.<String>post(url("/almanac/get_godlist.api"))
                .params("userid", userId)
                .execute(new Adapter(callback));
    }

    /** Fulfils (还愿) wish {@code wishId} made to user god {@code targetId}, giving {@code fude} coins. */
    public void rateWish(String userId, long targetId, int fude, long wishId, NoopResponseCallback callback) {
        HttpClient.<String>post(url("/almanac/return_wish.api"))
                .params("userid", userId)
                .params("usergodid", String.valueOf(targetId))
                .params("fude", String.valueOf(fude))
                .params("wishid", String.valueOf(wishId))
                .execute(new Adapter(callback));
    }

    /** Deletes wish {@code wishId} made to user god {@code userGodId}. */
    public void deleteWish(long wishId, String userId, String userGodId, final ApiCallback<String> callback) {
        HttpClient.<String>post(url("/almanac/del_wish.api"))
                .params("userid", userId)
                .params("usergodid", userGodId)
                .params("wishid", String.valueOf(wishId))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callback.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onError(ErrorMapper.map(response.getException()));
                    }
                });
    }

    /** The user's gods as places to consecrate a treasure or a lamp to, with what stands before each. */
    public void fetchQifuList(String userId, ApiCallback<GongFengBean> callback) {
        HttpClient.<String>post(url("/almanac/gongfeng_list.api"))
                .params("userid", userId)
                .execute(new GongFengAdapter(callback));
    }

    /**
     * Consecrates the user's item {@code listId} ({@code rType} "treasure" or a lamp) to the user god
     * {@code userGodId}; the reply lists the gods again.
     */
    public void saveReward(String userId, int godId, long userGodId, String listId, String rType, String rId,
                           String rName, String rImage, long endTime, ApiCallback<GongFengBean> callback) {
        HttpClient.<String>post(url("/almanac/gongfeng_save.api"))
                .params("userid", userId)
                .params("godid", String.valueOf(godId))
                .params("usergodid", String.valueOf(userGodId))
                .params("list_id", listId)
                .params("r_type", rType)
                .params("r_id", rId)
                .params("r_name", rName)
                .params("r_image", rImage)
                .params("end_time", String.valueOf(endTime))
                .execute(new GongFengAdapter(callback));
    }

    /** Reads a consecrate list reply for a screen's ApiCallback. */
    private static final class GongFengAdapter extends StringCallback {

        private final ApiCallback<GongFengBean> callback;

        GongFengAdapter(ApiCallback<GongFengBean> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Response<String> response) {
            GongFengBean bean;
            try {
                bean = new Gson().fromJson(response.body(), GongFengBean.class);
            } catch (RuntimeException e) {
                callback.onFailure(Response.error(false, response.getRawCall(), response.rawResponse(), e));
                return;
            }
            callback.onSuccess(Response.success(false, bean, response.getRawCall(), response.rawResponse()));
        }

        @Override
        public void onError(Response<String> response) {
            callback.onFailure(Response.error(false, response.getRawCall(), response.rawResponse(), response.getException()));
        }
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
