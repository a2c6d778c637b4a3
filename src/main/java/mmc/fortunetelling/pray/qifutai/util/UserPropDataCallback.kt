/*
 * Receives the server reply for the user's offerings. A successful body is parsed into
 * UserGongPing items, which replace the stored ones in QifuDatabase through
 * BuddhaDataManage.runInBackground before the callback receives them. Unsuccessful results, data
 * that parses to null and network errors reach the callback as a null list plus a message.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.util.QifuDatabase

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import errors.ErrorParser
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.base.ext.getString2 as getString
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.UserGongPing

class UserPropDataCallback(
    private val context: Context,
    private val callback: ((List<UserGongPing>?, String?) -> Unit)?
) : StringCallback() {


    override fun onSuccess(response: Response<String>?) {
        //获取用户供品
        val apiBaseModel = BuddhaDataManage.parseResponse(response?.body())
        if (apiBaseModel.isSuccess) {
            val userGongPings =
                GsonUtils.fromJson<List<UserGongPing>>(apiBaseModel.data, object : TypeToken<List<UserGongPing>>() {}.type)
            if (userGongPings != null) {
                // Clear runs before save so the table holds just this reply's offerings, and the
                // list is returned from the second block, after the store block.
                BuddhaDataManage.runInBackground(context, {
                    QifuDatabase.clearUserGongPings()
                    QifuDatabase.saveUserGongPings(userGongPings)
                }, {
                    //数据存储完成，返回用户供品
                    callback?.invoke(userGongPings, null)
                })
            } else {
                callback?.invoke(null, getString(R.string.lingji_data_error))
            }
        } else {
            callback?.invoke(null, getString(R.string.lingji_data_error))
        }
    }

    override fun onError(response: Response<String>?) {
        super.onError(response)
        val apiNoData = ErrorParser.parse(response)
        // Prefers the parsed error message, falling back to the generic data-error text.
        callback?.invoke(null, apiNoData?.message ?: getString(R.string.lingji_data_error))
    }
}
