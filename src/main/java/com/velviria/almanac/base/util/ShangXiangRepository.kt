package com.velviria.almanac.base.util

import almanac.api.WishApiClient
import callback.ResponseCallback
import com.velviria.user_lib.entity.ShangXiangData
import http.HttpClient
import user.UserManager

/**
 * The altar's incense on the prayer server: whether the user has offered incense in the current period (then
 * now_time is set) and when the next offering may be made (next_time, in seconds), and the offering itself.
 */
object ShangXiangRepository {

    fun requestShangXiangState(callback: ResponseCallback<ShangXiangData?>) {
        HttpClient.post<ShangXiangData?>(WishApiClient.url("/almanac/shangxiang_state.api"))
            .params("userid", UserManager.getInstance().getUserId())
            .execute(callback)
    }

    fun requestShangXiang(callback: ResponseCallback<ShangXiangData?>) {
        HttpClient.post<ShangXiangData?>(WishApiClient.url("/almanac/shangxiang.api"))
            .params("userid", UserManager.getInstance().getUserId())
            .execute(callback)
    }
}
