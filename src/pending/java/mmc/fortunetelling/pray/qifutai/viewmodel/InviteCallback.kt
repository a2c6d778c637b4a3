/*
 * Handles the server reply to a god invitation. On a parsed success, it reads wishid and
 * usergodid, updates any stored UserGod with that id, and has GodIntroViewModel save a
 * heart-bearing record. It then broadcasts a god update, shows a toast and runs inviteSuccess.
 * Codes 21009 and 21012/21013 get their own toasts, and anything else gets the network-error
 * toast.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import com.velviria.almanac.qifu.util.QifuDatabase

import android.content.Context
import com.velviria.almanac.base.ext.showToast
import com.velviria.almanac.qifu.R
import com.umeng.analytics.MobclickAgent
import httpclient.HttpError
import com.velviria.almanac.qifu.dao.God
import mmc.fortunetelling.pray.qifutai.util.BroadcastController
import mmc.fortunetelling.pray.qifutai.util.BuddhaGodUtils
import mmc.fortunetelling.pray.qifutai.util.QifuEventKeys
import org.json.JSONException
import org.json.JSONObject
import qifunet.ApiResultParser
import qifunet.HttpCallback

class InviteCallback(
    private val context: Context,
    private val model: GodIntroViewModel,
    private val god: God,
    private val inviteSuccess: () -> Unit
) : HttpCallback() {

    override fun onSuccess(s: String) {
        // This event is logged for every reply, before it is parsed.
        MobclickAgent.onEvent(context, QifuEventKeys.EVENT_ID, QifuEventKeys.EVENT_LABEL)

        val apiResult = ApiResultParser.parse(s)
        if (apiResult.isSuccess) {
            try {
                val jObj = JSONObject(apiResult.content)
                // Missing keys default to 0.
                val wishId = jObj.optInt("wishid", 0).toLong()
                val userGodId = jObj.optInt("usergodid", 0).toLong()

                // Nothing is updated if no UserGod with that id is stored.
                QifuDatabase.queryUserGodById(userGodId)?.let {
                    it.wishid = wishId.toInt()
                    QifuDatabase.saveUserGod(it)
                }

                // god.id!! throws if the id is null. That exception is not a JSONException, so the
                // catch below does not handle it.
                model.addHearValuse(userGodId, god.id!!.toInt(), wishId.toInt())
                BroadcastController.sendGodUpdate(context)

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            MobclickAgent.onEvent(context, "V550_qifu_gongqingshenming_click", god.name)
            showToast(R.string.qifu_addgod_success)

            inviteSuccess.invoke()
        } else if (apiResult.code == 21009) {
            showToast(R.string.qifu_xuyuan_tip3)

        } else if (apiResult.code == 21012 || apiResult.code == 21013) {
            showToast(R.string.qifu_xuyuan_tip4)
        } else {
            showToast(R.string.lingji_netword_unusual)
        }
    }

    override fun onError(httpError: HttpError) {
        showToast(R.string.lingji_netword_unusual)
    }
}
