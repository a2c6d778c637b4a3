package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.util.QifuDatabase

import android.content.Context
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.ext.getString2 as getString
import com.velviria.almanac.qifu.R

class UserBuddhaDataCallback(
    private val context: Context,
    private val callback: ((List<UserGod>?, String?) -> Unit)?
) : x3.e_2() {


    override fun a(response: d4.a_2<String>?) {
        //获取用户可请佛菩萨
        val apiBaseModel = BuddhaDataManage.parseResponse(response?.a())
        if (apiBaseModel.d()) {
            val userGods =
                GsonUtils.fromJson<List<UserGod>>(apiBaseModel.a(), UserGodListToken().type)
            if (!kl.a_2.a(userGods)) {
                // Clearing old rows before saving makes the server list replace, not merge with,
                // what was stored. The callback runs only after storage finishes.
                BuddhaDataManage.runInBackground(context, {
                    // Fields are reset before saving so the stored rows hold the reset values.
                    BuddhaDataManage.resetGodFieldsStatic(userGods)
                    GodDataUtil.deleteAllUserGods()
                    QifuDatabase.saveUserGods(userGods)

                }, {
                    //数据存储完成，返回用户可请佛菩萨
                    callback?.invoke(userGods, null)
                })
            } else {
                callback?.invoke(null, getString(R.string.lingji_data_error))
            }
        } else {
            // A failed response check reports the same generic error as a rejected list, always
            // with a null list.
            callback?.invoke(null, getString(R.string.lingji_data_error))
        }
    }

    override fun b(response: d4.a_2<String>?) {
        super.b(response)
        val apiNoData = e4.b_2.a(response)
        // Uses the server's message when there is one, otherwise the generic error.
        callback?.invoke(null, apiNoData?.b() ?: getString(R.string.lingji_data_error))
    }
}
