/*
 * Handles the server reply to a god invite. On a parsed success it reads the wish and user-god ids
 * and updates any stored UserGod. It then records the hearts through the view model, broadcasts,
 * shows a toast and runs inviteSuccess. Known failure codes map to specific toasts, and everything
 * else shows the network-error message.
 */
package com.velviria.almanac.qifu.viewmodel

import android.content.Context
import com.velviria.almanac.base.ext.showToast
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.util.BroadcastController
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.util.StatEventNames
import com.umeng.analytics.MobclickAgent
import almanac.api.NoopResponseCallback
import almanac.api.ResponseParser
import error.ErrorInfo
import org.json.JSONException
import org.json.JSONObject

class InviteGodCallback(
    private val context: Context,
    private val model: GodIntroViewModel,
    private val god: God,
    private val inviteSuccess: () -> Unit
) : NoopResponseCallback() {

    override fun onSuccess(s: String) {
        // This event fires before the body is parsed, so it counts failed replies as well.
        MobclickAgent.onEvent(context, StatEventNames.userAddWish, StatEventNames.wishAddSuccessCount)
        val parseResult = ResponseParser.parseResponse(s)
        if (parseResult.isSuccess) {
            try {
                val jsonObject = JSONObject(parseResult.data)
                // Missing fields default to 0.
                val wishId = jsonObject.optInt("wishid", 0).toLong()
                val userGodId = jsonObject.optInt("usergodid", 0).toLong()
                val userGod = QifuDatabase.queryUserGodById(userGodId)
                // When no local row exists, only the record written by addHearValuse is saved.
                if (userGod != null) {
                    userGod.wishid = wishId.toInt()
                    QifuDatabase.saveUserGod(userGod)
                }
                model.addHearValuse(userGodId, god.id!!.toInt(), wishId.toInt())
                BroadcastController.sendGongdexianBroadcast(context)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            MobclickAgent.onEvent(context, "V550_qifu_gongqingshenming_click", god.name)
            showToast(R.string.qifu_addgod_success)
            inviteSuccess.invoke()
        } else if (parseResult.code == 21009) {
            showToast(R.string.qifu_xuyuan_tip3)
        } else if (parseResult.code == 21012 || parseResult.code == 21013) {
            showToast(R.string.qifu_xuyuan_tip4)
        } else {
            showToast(R.string.lingji_netword_unusual)
        }
    }

    override fun onError(httpError: ErrorInfo) {
        // Transport errors show the same message as unrecognised failure codes.
        showToast(R.string.lingji_netword_unusual)
    }
}
