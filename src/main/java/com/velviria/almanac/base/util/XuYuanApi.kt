/*
 * Posts the signed-in user's wish requests to the prayer server through one shared instance. Each
 * call sends the user id from UserManager plus its own fields and hands the parsed reply to the
 * caller's callback. submitWish alone takes an ApiCallback and bridges it to the ResponseCallback
 * that the HTTP client expects.
 */
package com.velviria.almanac.base.util

import almanac.api.WishApiClient
import callback.ApiCallback
import callback.ResponseCallback
import com.lzy.okgo.model.Response
import com.velviria.user_lib.entity.QifuBaseData
import com.velviria.user_lib.entity.WishData
import com.velviria.user_lib.entity.XuYuanData
import http.HttpClient
import user.UserManager

/**
 * The prayer hub's wish on the prayer server: the user's open wish (an empty content when none is open), making
 * one, and fulfilling it (还愿), which lets the user make a new one.
 */
class XuYuanApi private constructor() {

    companion object {
        /**
         * With the constructor private, this is the only instance, and every caller reaches the
         * requests through it.
         */
        val instance = XuYuanApi()
    }

    fun requestXuYuan(callback: ResponseCallback<XuYuanData>) {
        HttpClient.post<XuYuanData>(WishApiClient.url("/almanac/xuyuan_current.api"))
            .params("userid", UserManager.getInstance().getUserId())
            .execute(callback)
    }

    fun addWish(content: String, callback: ResponseCallback<WishData>) {
        HttpClient.post<WishData>(WishApiClient.url("/almanac/xuyuan_add.api"))
            .params("userid", UserManager.getInstance().getUserId())
            .params("content", content)
            .execute(callback)
    }

    /**
     * A null wishId is sent as an empty string, so the wish_id parameter is always present.
     */
    fun submitWish(wishId: String?, callback: ApiCallback<QifuBaseData>) {
        HttpClient.post<QifuBaseData>(WishApiClient.url("/almanac/xuyuan_return.api"))
            .params("userid", UserManager.getInstance().getUserId())
            .params("wish_id", wishId ?: "")
            .execute(object : ResponseCallback<QifuBaseData>() {
                override fun onSuccess(response: Response<QifuBaseData>?) {
                    callback.onSuccess(response)
                }

                // An error reply goes to the caller's onFailure with the same response object,
                // which may be null.
                override fun onError(response: Response<QifuBaseData>?) {
                    callback.onFailure(response)
                }
            })
    }
}
