package com.talvavan.pay.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;

/** The pay center's order records: the records of a device or user, each with the services bought for it. */
public final class PayHttpApi {
    private PayHttpApi() {
    }

    /** One page of the records of an entity ("user", "contact"); the callback gets null when the request fails. */
    public static void requestOrders(Context context, String tag, String deviceId, String userId, String phone,
                                     String entityName, int page, int size, OnDataCallBack<ResultModel<RecordModel>> callback) {
        String path = "/pay/orders";
        OkGo.<String>post(HeaderBuilder.genUrl(path)).tag(tag)
                .headers(HeaderBuilder.common(context))
                .headers(HeaderBuilder.build(HeaderBuilder.getHost(), "POST", path))
                .params("device_id", deviceId)
                .params("user_id", userId)
                .params("phone", phone)
                .params("entity_name", entityName)
                .params("page", page)
                .params("size", size)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultModel<RecordModel> result = null;
                        try {
                            result = new Gson().fromJson(response.body(), new TypeToken<ResultModel<RecordModel>>() {}.getType());
                        } catch (RuntimeException ignored) {
                            // an unreadable answer counts as none
                        }
                        callback.onCallBack(result);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onCallBack(null);
                    }
                });
    }
}
