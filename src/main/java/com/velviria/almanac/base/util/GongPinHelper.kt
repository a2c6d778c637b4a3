package com.velviria.almanac.base.util

import almanac.api.WishApiClient
import callback.ResponseCallback
import com.velviria.user_lib.entity.GongPinData
import http.HttpClient
import user.UserManager

/** Sets an offering on the prayer hub's altar at the prayer server: a bought charm or a lit lamp, until it lapses. */
object GongPinHelper {

    /**
     * Puts item [goodsId] of kind [kind] ("fu" or "lamp"; the user's own copy [orderId]) named [name] with its
     * [image] on the altar; it stands until [invalidTime] (milliseconds). The reply holds both offerings.
     */
    fun requestGongPin(
        kind: String, goodsId: String, orderId: String?, name: String?, image: String, invalidTime: String,
        callback: ResponseCallback<GongPinData>
    ) {
        HttpClient.post<GongPinData>(WishApiClient.url("/almanac/gongpin_set.api"))
            .params("userid", UserManager.getInstance().getUserId())
            .params("kind", kind)
            .params("goods_id", goodsId)
            .params("order_id", orderId ?: "")
            .params("name", name ?: "")
            .params("image", image)
            .params("invalid_time", invalidTime)
            .execute(callback)
    }
}
