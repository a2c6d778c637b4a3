package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.util.QifuDatabase

import android.content.Context
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.base.ext.getString2 as getString
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.UserGongPing

class UserPropDataCallback(
    private val context: Context,
    private val callback: ((List<UserGongPing>?, String?) -> Unit)?
) : x3.e_2() {


    override fun a(response: d4.a_2<String>?) {
        //获取用户供品
        val apiBaseModel = BuddhaDataManage.parseResponse(response?.a())
        if (apiBaseModel.d()) {
            val userGongPings =
                GsonUtils.fromJson<List<UserGongPing>>(apiBaseModel.a(), UserGongPingListToken().type)
            if (!kl.a_2.a(userGongPings)) {
                // Delete then save, so stored offerings match this response exactly. The callback
                // fires only after both finish.
                BuddhaDataManage.runInBackground(context, {
                    GodDataUtil.deleteAllUserGongPings()
                    QifuDatabase.saveUserGongPings(userGongPings)
                }, {
                    //数据存储完成，返回用户供品
                    callback?.invoke(userGongPings, null)
                })
            } else {
                callback?.invoke(null, getString(R.string.lingji_data_error))
            }
        } else {
            // A failed check and a rejected list give the same result: a null list and the generic
            // error.
            callback?.invoke(null, getString(R.string.lingji_data_error))
        }
    }

    override fun b(response: d4.a_2<String>?) {
        super.b(response)
        val apiNoData = e4.b_2.a(response)
        callback?.invoke(null, apiNoData?.b() ?: getString(R.string.lingji_data_error))
    }
}
