package pc;

import android.content.Context;

import com.lzy.okgo.callback.StringCallback;
import com.velviria.almanac.base.api.ApiClient;

import http.HttpClient;

/**
 * Client of the treasure pavilion's shop server (replies {"status": 1, "msg": "...", "content": ...}): the
 * catalogue, the user's goods, a new copy, a paid copy, the number of users holding a goods, the
 * recommendations after a purchase, the lifetime members' Daxian list and the wish written on a copy. Its host
 * gives way to the setting app.server.url.
 */
public final class ShengPinApi {
    public static final String HOST = "cbg.api.example";
    private static final ShengPinApi INSTANCE = new ShengPinApi();

    private ShengPinApi() {
    }

    public static ShengPinApi getApi(Context context) {
        return INSTANCE;
    }

    /** The address under [key]: the shop server's (AppConfig.URL_KEY). */
    public String getUrl(String key) {
        return ApiClient.buildHttpsUrl(HOST);
    }

    private static String url(String path) {
        return ApiClient.buildHttpsUrl(HOST) + path;
    }

    /** The catalogue: the kinds of goods and the goods with their plans. */
    public void requestGoods(StringCallback callback) {
        HttpClient.<String>get(url("/shop/goods")).execute(callback);
    }

    /** The user's copies in the given states ("normal,expired"), a page of [size] (0: all). */
    public void requestUserGoods(String userId, String status, int page, int size, StringCallback callback) {
        HttpClient.<String>get(url("/shop/user_goods"))
                .params("user_id", userId)
                .params("status", status)
                .params("page", String.valueOf(page))
                .params("size", String.valueOf(size))
                .execute(callback);
    }

    /** A new copy of goods [goodsId] for the user, not yet paid; the reply's content holds its "user_goods_id". */
    public void createUserGoods(String userId, int goodsId, StringCallback callback) {
        HttpClient.<String>post(url("/shop/user_goods/create"))
                .params("user_id", userId)
                .params("goods_id", String.valueOf(goodsId))
                .execute(callback);
    }

    /** The copy [userGoodsId] paid by order [orderId]: it lasts [seconds] more. */
    public void payGoods(String userId, String orderId, String userGoodsId, int goodsId, int seconds, StringCallback callback) {
        HttpClient.<String>post(url("/shop/user_goods/pay"))
                .params("user_id", userId)
                .params("order_id", orderId)
                .params("user_goods_id", userGoodsId)
                .params("goods_id", String.valueOf(goodsId))
                .params("seconds", String.valueOf(seconds))
                .execute(callback);
    }

    /** How many users hold goods [goodsId] ("please_num"). */
    public void requestPleaseNum(String goodsId, StringCallback callback) {
        HttpClient.<String>get(url("/shop/please_num")).params("goods_id", goodsId).execute(callback);
    }

    /** The goods recommended beside goods [goodsId] ([type] "recommend"). */
    public void requestRecommend(String type, int goodsId, StringCallback callback) {
        HttpClient.<String>get(url("/shop/recommend"))
                .params("type", type)
                .params("goods_id", String.valueOf(goodsId))
                .execute(callback);
    }

    /** The Daxian the user may invite (lifetime members). */
    public void requestDaxianList(String userId, StringCallback callback) {
        HttpClient.<String>get(url("/shop/daxian")).params("user_id", userId).execute(callback);
    }

    /** Goods [goodsId] to be sent to [name] ([phone]) at [address] in area [areaId] ([area]); the reply's content holds the order to pay. */
    public void submitDelivery(String userId, int goodsId, String name, String phone, int areaId, String area, String address,
                               StringCallback callback) {
        HttpClient.<String>post(url("/shop/delivery"))
                .params("user_id", userId)
                .params("goods_id", String.valueOf(goodsId))
                .params("name", name)
                .params("phone", phone)
                .params("area_id", String.valueOf(areaId))
                .params("area", area)
                .params("address", address)
                .execute(callback);
    }

    /** The wish written on the user's copy [userGoodsId]. */
    public void saveWish(String userId, int userGoodsId, String name, String birthday, String content, StringCallback callback) {
        HttpClient.<String>post(url("/shop/wish"))
                .params("user_id", userId)
                .params("user_goods_id", String.valueOf(userGoodsId))
                .params("wish_name", name)
                .params("wish_birthday_str", birthday)
                .params("wish_content", content)
                .execute(callback);
    }
}
