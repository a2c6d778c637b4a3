/*
 * Supports the god-introduction screen. It looks up a god by id from the local database and sends
 * an invite request. It also writes a local UserGod record with a starting heart score. inviteGod
 * hands the server reply to InviteGodCallback, which calls addHearValuse back on this same
 * instance once the invite succeeds.
 */
package com.velviria.almanac.qifu.viewmodel

import android.content.Context
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.util.FudeUtils
import com.velviria.almanac.qifu.util.QifuDatabase
import almanac.api.WishApiClient
import user.UserManager
import oms.mmc.fast.vm.BaseViewModel

class GodIntroViewModel : BaseViewModel() {

    fun addHearValuse(usergodid: Long, godid: Int, wishid: Int) {
        // Times are in seconds; the first timestamp is one day earlier (86,400 s).
        val nowTime = System.currentTimeMillis() / 1000
        val userGod = UserGod(
            usergodid,
            godid,
            0,
            nowTime - 60 * 60 * 24,
            1,
            nowTime,
            wishid,
            0,
            0,
            0,
            0L,
            -1,
            0L,
            -1,
            0L,
            -1,
            0L,
            -1,
            0L,
            -1,
            0L,
            -1,
            0L,
            0,
            -1,
            0L,
            "",
            -1,
            0L,
            -1,
            0L
        )

        // With no wish the score is the code-0 value alone; with a wish the code-1 value is added
        // on top.
        if (wishid == 0) {
            userGod.hearts = FudeUtils.getScoreByCode(0)
        } else {
            userGod.hearts = FudeUtils.getScoreByCode(0) + FudeUtils.getScoreByCode(1)
        }
        QifuDatabase.saveUserGod(userGod)
    }

    fun inviteGod(context: Context, god: God, inviteSuccess: () -> Unit) {
        val userId = UserManager.getInstance().userId
        val wishCon = ""
        val type = "0"
        // The wish text is empty and the type is "0"; all result handling happens in
        // InviteGodCallback.
        WishApiClient.getInstance().submitFeedback(
            userId,
            god.id.toString(),
            wishCon,
            type,
            InviteGodCallback(context, this, god, inviteSuccess)
        )
    }

    fun loadGod(godtype: Int, godid: String?): God? {
        if (godid == null || godid.isEmpty()) {
            return null
        }
        val gods = QifuDatabase.queryGodsByFaction(godtype)
        // Ids are compared as strings, so god id 12 matches "12". The first match wins, and the
        // result is null when the query returns null or nothing matches.
        return gods?.firstOrNull {
            it.id?.toString() == godid
        }
    }
}
