package oc;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.model.bean.ShengPinType;

import java.util.ArrayList;
import java.util.List;

import almanac.api.ResponseParser;
import pc.ShengPinApi;
import pc.UserPrefs;
import response.ApiResult;

/**
 * The treasure pavilion's data: the catalogue (its kinds and goods) and the user's copies, read from the shop
 * server into the local tables (ShengPinDbHelper) and from there by the pages.
 */
public final class GoodsDataManager {
    private static GoodsDataManager instance;
    private final Context context;
    private final Gson gson = new Gson();
    private final List<ShengPinType> types = new ArrayList<>();

    private GoodsDataManager(Context context) {
        this.context = context;
    }

    public static synchronized GoodsDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoodsDataManager(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    private ShengPinDbHelper db() {
        return ShengPinDbHelper.getInstance(context);
    }

    /** The user's copies, expired ones too. */
    public List<ShengPin> getUserGoods() {
        return db().queryUserShengPins();
    }

    /** {@link #getUserGoods} under the name the route service calls it by. */
    public List<ShengPin> getPinList() {
        return getUserGoods();
    }

    /** Goods [goodsId] of the catalogue, or null. */
    public ShengPinBaseInfo getGoodsInfo(int goodsId) {
        return db().queryGoods(goodsId);
    }

    /** The catalogue's kinds, as last read. */
    public List<ShengPinType> getGoodsTypes() {
        return new ArrayList<>(types);
    }

    /** The goods of kind [typeId]. */
    public List<ShengPinBaseInfo> getGoods(int typeId) {
        List<ShengPinBaseInfo> goods = new ArrayList<>();
        for (ShengPinBaseInfo info : db().queryGoods()) {
            if (info.getGoods_type_id() == typeId) goods.add(info);
        }
        return goods;
    }

    /** Reads the catalogue from the shop server; [done] runs after the answer, whatever it was. */
    public void refreshGoods(final Runnable done) {
        ShengPinApi.getApi(context).requestGoods(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ApiResult result = ResponseParser.parseResponse(response.body());
                if (!result.isSuccess()) return;
                JsonObject content = JsonParser.parseString(result.getData()).getAsJsonObject();
                types.clear();
                for (JsonElement type : content.getAsJsonArray("types")) {
                    JsonObject object = type.getAsJsonObject();
                    types.add(new ShengPinType(object.get("id").getAsInt(), object.get("name").getAsString()));
                }
                List<ShengPinBaseInfo> goods = new ArrayList<>();
                for (JsonElement item : content.getAsJsonArray("goods")) {
                    goods.add(gson.fromJson(item, ShengPinBaseInfo.class));
                }
                db().saveGoods(goods);
            }

            @Override
            public void onFinish() {
                if (done != null) done.run();
            }
        });
    }

    /** Reads the user's copies from the shop server (none while signed out); [done] runs after the answer. */
    public void refreshUserGoods(final Runnable done) {
        String userId = UserPrefs.getUserUniqueId(context);
        if (userId.isEmpty()) {
            db().clearUserShengPins();
            if (done != null) done.run();
            return;
        }
        ShengPinApi.getApi(context).requestUserGoods(userId, "normal,expired", 0, 0, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ApiResult result = ResponseParser.parseResponse(response.body());
                if (!result.isSuccess()) return;
                JsonArray userGoods = JsonParser.parseString(result.getData()).getAsJsonObject().getAsJsonArray("user_goods");
                db().clearUserShengPins();
                for (JsonElement item : userGoods) {
                    db().saveUserShengPin(gson.fromJson(item, ShengPin.class));
                }
            }

            @Override
            public void onFinish() {
                if (done != null) done.run();
            }
        });
    }
}
