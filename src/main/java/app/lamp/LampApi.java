/*
 * Wraps the lamp service's HTTP endpoints as static calls. Each call builds a request through
 * HttpClient, fills its fields from the arguments and from the UserManager and LampManager
 * singletons, and hands the raw or typed response to the caller's callback. Most paths are joined
 * to ApiConstants.BASE_URL. claimCoupon and submitFirstVipOrder instead post to a separate fixed
 * host and identify the user by the X-ACCESS-TOKEN header. The short methods at the end forward
 * unchanged to the loaders above them.
 */
package app.lamp;

import android.content.Context;
import android.text.TextUtils;

import com.talvavan.pay.http.ParamsHelper;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import galmerio.LampManager;
import galmerio.model.GroupLampModel;

import oms.mmc.util.AppInfoUtils;
import oms.mmc.util.DeviceUtils;

import callback.ResponseCallback;
import com.lzy.okgo.callback.StringCallback;
import config.ApiConstants;
import http.HttpClient;
import user.UserManager;
import util2.StringUtils;

public class LampApi {

    /**
     * 上传用户关联的灯信息
     *
     * @param orderData  订单id/任务id
     * @param lampInfoArray  lamp_info数据
     */
    public static void uploadUserLamps(String orderData, String lampInfoArray, final StringCallback callback) {
        // user_id is the logged-in user's id, or an empty string for a guest, so the field is
        // always present. Each empty boolean array passes no isReplace flag, so OkGo's default
        // applies to the key.
        HttpClient.<String>post(ApiConstants.BASE_URL + "/api/v2/user/lamps")
                .params("order_id", orderData, new boolean[0])
                .params("user_id", UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserInfo().getUserId() : "", new boolean[0])
                .params("lamp_info", lampInfoArray, new boolean[0])
                .execute(callback);
    }

    /**
     * 上传订单对应的用户关联的灯信息
     *
     * @param orderData  订单id/任务id
     * @param lampId  灯id
     * @param listId  清单id
     * @param buyTime  购买时间
     * @param isCreate  是否创建新的灯，false的时候则是更新相关灯的信息
     */
    public static void submitLamp(String orderData, String lampId, String listId, String buyTime, boolean isCreate,
            final StringCallback callback) {
        // type becomes "create" when isCreate is true and "update" otherwise. user_id follows the
        // same logged-in-or-empty rule as uploadUserLamps.
        HttpClient.<String>post(ApiConstants.BASE_URL + "/api/v2/user/lamp")
                .params("order_id", orderData, new boolean[0])
                .params("lamp_id", lampId, new boolean[0])
                .params("list_id", listId, new boolean[0])
                .params("type", isCreate ? "create" : "update", new boolean[0])
                .params("user_id", UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserInfo().getUserId() : "", new boolean[0])
                .params("buy_time", buyTime, new boolean[0])
                .execute(callback);
    }

    /**
     * 获取明灯公共活动信息
     */
    public static void loadPublicActivity(Context context, final StringCallback callback) {
        // A bare GET with no query parameters; the response body is handed to the callback as a
        // string.
        HttpClient.<String>get(ApiConstants.BASE_URL + "/api/v2/activity/public")
                .execute(callback);
    }

    public static void claimCoupon(String couponId, final StringCallback callback) {
        // couponId travels under the task_id field. Unlike the BASE_URL calls, this request
        // carries the user's access token as a header and names the app with LampManager's app id.
        HttpClient.<String>post("https://appapi.lamp.example/v3/activity/coupon")
                .params("task_id", couponId, new boolean[0])
                .headers("X-ACCESS-TOKEN", UserManager.getInstance().getAccessToken())
                .params("mmc_appid", LampManager.getInstance().getAppId(), new boolean[0])
                .execute(callback);
    }
    public static void loadLampList(final StringCallback callback) {
        GetRequest request = HttpClient.get(ApiConstants.BASE_URL + "/api/v2/lamp/list");
        // Only a logged-in user adds nofilter, set to LampManager's lamp type, and user_id. A
        // guest's request carries no parameters at all.
        if (UserManager.getInstance().isLogin()) {
            request.params("nofilter", LampManager.getInstance().getLampType(), new boolean[0]);
            request.params("user_id", UserManager.getInstance().getUserId(), new boolean[0]);
        }
        // cacheTime is 7200000 ms, which is two hours, set alongside CacheMode.NO_CACHE.
        request
                .cacheMode(CacheMode.NO_CACHE)
                .cacheTime(7200000L)
                .execute(callback);
    }

    /**
     * No parameters are sent. The callback's type asks for the body as a list of GroupLampModel,
     * with the same two-hour cacheTime and NO_CACHE mode as loadLampList.
     */
    public static void loadPacks(final ResponseCallback<List<GroupLampModel>> callback) {
        GetRequest request = HttpClient.get(ApiConstants.BASE_URL + "/api/v2/packs");
        request
                .cacheMode(CacheMode.NO_CACHE)
                .cacheTime(7200000L)
                .execute(callback);
    }

    /**
     * The caller picks the response type T through the callback. groupId is sent as pack_id, with
     * the channel code from LampManager.
     */
    public static <T> void loadPackDetail(String groupId, final ResponseCallback<T> callback) {
        Request request = HttpClient.get(ApiConstants.BASE_URL + "/api/v2/pack/detail");
        request.params("pack_id", groupId, new boolean[0]);
        request.params("channel_code", LampManager.getInstance().getChannelCode(), new boolean[0]);
        request.execute(callback);
    }

    /**
     * Reads the same detail endpoint as loadLampDetail, but the user id comes from the argument
     * instead of UserManager, and list_id and user_id are added only when they are non-empty.
     */
    public static <T> void loadLampDetailByIds(String lampId, String listId, String userId, final ResponseCallback<T> callback) {
        try {
            Request request = HttpClient.get(ApiConstants.BASE_URL + "/api/v2/lamp/detail");
            // lamp_id is sent as an int here, so lampId must be a decimal integer. For example,
            // "12" is sent as 12, while "12a" makes parseInt throw before the request is executed.
            request.params("lamp_id", Integer.parseInt(lampId), new boolean[0]);
            request.params("channel_code", LampManager.getInstance().getChannelCode(), new boolean[0]);
            if (!TextUtils.isEmpty(listId)) {
                request.params("list_id", listId, new boolean[0]);
            }
            if (!StringUtils.isEmpty(userId)) {
                request.params("user_id", userId, new boolean[0]);
            }
            request.execute(callback);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * lamp_id goes out as the raw string, unlike loadLampDetailByIds. user_id is read from
     * UserManager and added only for a logged-in user.
     */
    public static <T> void loadLampDetail(String lampId, String listId, final ResponseCallback<T> callback) {
        Request request = HttpClient.get(ApiConstants.BASE_URL + "/api/v2/lamp/detail");
        request.params("lamp_id", lampId, new boolean[0]);
        request.params("channel_code", LampManager.getInstance().getChannelCode(), new boolean[0]);
        // An empty or null listId leaves list_id out of the query entirely rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(listId)) {
            request.params("list_id", listId, new boolean[0]);
        }

        if (UserManager.getInstance().isLogin()) {
            request.params("user_id", UserManager.getInstance().getUserInfo().getUserId(), new boolean[0]);
        }

        request.execute(callback);
    }

    public static void loadUserList(String userId, final StringCallback callback) {
        Request request = HttpClient.get(ApiConstants.BASE_URL + "/api/v2/list/user");
        UserManager.getInstance().isLogin();
        // user_id is added only when the argument is non-empty, so an empty userId sends just the
        // channel code.
        if (!StringUtils.isEmpty(userId)) {
            request.params("user_id", userId, new boolean[0]);
        }
        // channel_code here is a fixed literal, not the LampManager.getChannelCode() value that
        // the detail calls send.
        request.params("channel_code", "gm_laohuangli", new boolean[0]);
        request.execute(callback);
    }

    /**
     首单优惠购买Vip
     */
    public static void submitFirstVipOrder(final StringCallback callback) {
        // No body fields are posted; the request's only user-specific value is the access token
        // header.
        HttpClient.<String>post("https://appapi.lamp.example/v3/vip/order/first")
                .headers("X-ACCESS-TOKEN", UserManager.getInstance().getAccessToken())
                .execute(callback);
    }

    /**
     * 同步用户id和设备id
     */
    public static void syncUserDevice(Context context, final StringCallback callback) {
        // Sends the current user id (empty for a guest) together with the id from
        // DeviceUtils.getDeviceId, so both values reach the server in one request.
        HttpClient.<String>post(ApiConstants.BASE_URL + "/lamp/house/syncuserid")
                .params("user_id", UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserInfo().getUserId() : "", new boolean[0])
                .params("device_id", DeviceUtils.getDeviceId(context), new boolean[0])
                .execute(callback);
    }

    /**
     * 检测应用更新
     *
     * @param listId 清单id
     * @param extraParams 额外参数
     */
    public static void checkAppUpdate(Context context, String listId, Map<String, String> extraParams, final StringCallback callback) {
        // extraParams are collected in a separate HttpParams, passed through
        // ParamsHelper.addCommonParams, and added to the request after the fixed fields. is_public
        // is always "0".
        Request request = HttpClient.<String>post(ApiConstants.BASE_URL + "/api/update");
        HttpParams params = new HttpParams();
        params.put(extraParams);
        request.params("app_version", AppInfoUtils.getVersionName(context), new boolean[0]);
        request.params("app_id", LampManager.getInstance().getAppId(), new boolean[0]);
        request.params("user_id", UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserInfo().getUserId() : "", new boolean[0]);
        request.params("device_id", DeviceUtils.getDeviceId(context), new boolean[0]);
        request.params("is_public", "0", new boolean[0]);
        request.params("list_id", listId, new boolean[0]);
        request.params(ParamsHelper.addCommonParams(params, Boolean.TRUE));
        request.execute(callback);
    }

    /** The lamp detail under the name the lamp detail page calls it by (loadLampDetail). */
    public static <T> void getDetail(String lampId, String listId, final ResponseCallback<T> callback) {
        loadLampDetail(lampId, listId, callback);
    }

    /** The public (charity) activity under the name the lamp detail page calls it by (loadPublicActivity). */
    public static void getGongyi(Context context, final StringCallback callback) {
        loadPublicActivity(context, callback);
    }

    /** The bought lamp sent up, under the name the lamp detail page calls it by (submitLamp). */
    public static void buy(String orderData, String lampId, String listId, String buyTime, boolean isCreate,
            final StringCallback callback) {
        submitLamp(orderData, lampId, listId, buyTime, isCreate, callback);
    }

    /** A lamp pack's detail under the name the group lamp page calls it by (loadPackDetail). */
    public static <T> void getGroupLampDetail(String groupId, final ResponseCallback<T> callback) {
        loadPackDetail(groupId, callback);
    }

    /** The lamps of a paid order sent up, under the name the group lamp page calls it by (uploadUserLamps). */
    public static void submitOrders(String orderData, String lampInfoArray, final StringCallback callback) {
        uploadUserLamps(orderData, lampInfoArray, callback);
    }

}
