package com.velviria.almanac.base.util

import almanac.api.WishApiClient
import callback.ResponseCallback
import com.velviria.user_lib.entity.GongPinData
import http.HttpClient
import user.UserManager

/**
 * The offerings standing on the prayer hub's altar, from the prayer server: the charm's and the lamp's, each while
 * it is still in force.
 */
object GongPinRequester {

    /** The user's offerings; [type] is the altar (1, the prayer hub's). */
    fun requestGongPin(type: Int, callback: ResponseCallback<GongPinData>) {
        HttpClient.post<GongPinData>(WishApiClient.url("/almanac/gongpin_get.api"))
            .params("userid", UserManager.getInstance().getUserId())
            .params("type", type.toString())
            .execute(callback)
    }
}
