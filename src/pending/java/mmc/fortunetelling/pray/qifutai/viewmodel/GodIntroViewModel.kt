/*
 * Sends a god invitation to QifuRepository with the current account token, and passes an
 * InviteCallback that handles the reply. On success, that callback calls addHearValuse, which
 * builds a new local UserGod record for the god and saves it through QifuDatabase. loadGod is
 * independent: it finds a god within one faction by matching its id against a string.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import com.velviria.almanac.qifu.util.QifuDatabase

import user.UserManager as AccountManager
import android.content.Context
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.qifu.dao.God
import mmc.fortunetelling.pray.qifutai.util.BuddhaGodUtils
import mmc.fortunetelling.pray.qifutai.util.HeartUtils
import oms.mmc.fast.vm.BaseViewModel
import qifunet.QifuRepository

class GodIntroViewModel : BaseViewModel() {
    /**
     * 请神
     */
    fun inviteGod(context: Context, god: God, inviteSuccess: () -> Unit) {

        val token = AccountManager.getInstance().token

        // The empty string and "0" are always sent. The callback keeps this view model so that it
        // can call addHearValuse after the reply arrives.
        QifuRepository.getInstance().inviteGod(
            token,
            god.id.toString(),
            "",
            "0",
            InviteCallback(context, this, god, inviteSuccess)
        )
    }

    /**
     * 请神成功，添加一次虔诚值
     */
    fun addHearValuse(usergodid: Long, godid: Int, wishid: Int) {
        val now = System.currentTimeMillis() / 1000
        // Times are in seconds. The fourth argument is one day (86,400 s) before now, and the
        // sixth is now.
        val userGod = UserGod(
            usergodid,
            godid,
            0,
            now - 24 * 60 * 60,
            1,
            now,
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
        // With wishid 0, hearts is getHeartValue(0) alone. Any other wishid adds getHeartValue(1)
        // on top.
        if (wishid == 0) {
            userGod.hearts = HeartUtils.getHeartValue(0)
        } else {
            userGod.hearts =
                HeartUtils.getHeartValue(0) + HeartUtils.getHeartValue(1)
        }
        QifuDatabase.saveUserGod(userGod)
    }

    /**
     * 按分类读取神明，返回 id 与 from 相同的那一个
     */
    fun loadGod(cateid: Int, from: String?): God? {

        // A null or empty from returns null before the database is queried.
        if (null == from || from.isEmpty()) {
            return null
        }
        val query_gods = QifuDatabase.queryGodsByFaction(cateid)

        query_gods?.let {
            val it_query_gods = query_gods.iterator()
            while (it_query_gods.hasNext()) {
                val god = it_query_gods.next()
                // Ids are compared as strings, so a god with a null id never matches. The first
                // match is returned.
                if (god.id?.toString() == from) {
                    return god
                }
            }
        }

        return null
    }
}
