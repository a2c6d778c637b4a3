/*
 * Receives the server reply for the buddhas the user may invite. A successful body is parsed into
 * UserGod items, which pass through BuddhaDataManage.resetGodFieldsStatic and replace the stored
 * ones in QifuDatabase via BuddhaDataManage.runInBackground before the callback gets them.
 * Unsuccessful results, data that parses to null and network errors reach the callback as a null
 * list plus a message.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.util.QifuDatabase

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import errors.ErrorParser
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.ext.getString2 as getString
import com.velviria.almanac.qifu.R

class UserBuddhaDataCallback(
    private val context: Context,
    private val callback: ((List<UserGod>?, String?) -> Unit)?
) : StringCallback() {


    override fun onSuccess(response: Response<String>?) {
        //获取用户可请佛菩萨
        val apiBaseModel = BuddhaDataManage.parseResponse(response?.body())
        if (apiBaseModel.isSuccess) {
            val userGods =
                GsonUtils.fromJson<List<UserGod>>(apiBaseModel.data, object : TypeToken<List<UserGod>>() {}.type)
            if (userGods != null) {
                // Clearing before saving leaves only this reply's gods stored, and the list is
                // handed back from the second block, after the store block.
                BuddhaDataManage.runInBackground(context, {
                    BuddhaDataManage.resetGodFieldsStatic(userGods)
                    QifuDatabase.clearUserGods()
                    QifuDatabase.saveUserGods(userGods)

                }, {
                    //数据存储完成，返回用户可请佛菩萨
                    callback?.invoke(userGods, null)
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
        // A message parsed from the error is preferred, and the generic data-error text covers a
        // null parse result.
        callback?.invoke(null, apiNoData?.message ?: getString(R.string.lingji_data_error))
    }
}
