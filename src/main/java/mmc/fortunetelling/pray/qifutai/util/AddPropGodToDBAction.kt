/*
 * Applies one prop of a given type to a user's god record. It sets the slot id (and, for most
 * types, a timestamp), refreshes continue-days only on renewal, returns any replaced wall to
 * stock, decrements the used prop, adds merit and saves. It always returns true.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.dao.BuddhaPropData

// 添加道具到用户的供奉表
class AddPropGodToDBAction(private val propType : Int,private val userGod: UserGod,private val propId : Int,private val isUpdate : Boolean
                           ,private val propData : BuddhaPropData?) : () -> Boolean {

    override fun invoke(): Boolean {
        // Stays 0 unless propType is 7, where it keeps the wall that is being replaced.
        var tagGodId = 0
        val nowTime = System.currentTimeMillis()/1000
        // Types 5 and 7 set only the id, with no timestamp. Any other unlisted type changes no
        // slot, but the stock decrement and merit steps below still run.
        when (propType) {
            1 -> {
                userGod.flowerId = propId
                userGod.flowerTime = nowTime
            }
            2 -> {
                userGod.friutId = propId
                userGod.friutTime = nowTime
            }
            3 -> {
                userGod.xiangId = propId
                userGod.xiangTime = nowTime
            }
            5 -> userGod.cupId = propId
            7 -> {
                // 记录之前的背景ID
                tagGodId = userGod.wallId
                userGod.wallId = propId
            }

            9 -> {
                userGod.lazhuId = propId
                userGod.lazhuTime = nowTime
            }

            10 -> {
                userGod.shengliId = propId
                userGod.shengliTime = nowTime
            }

            11 -> {
                userGod.gaoliId = propId
                userGod.gaoliTime = nowTime
            }
        }

        //3.续购时刷新续供奉的天数次数
        if(isUpdate){
            BuddhaDataManage.updateContinueDaysStatic(userGod)
        }

        // 如果是背景，之前的背景数量加一，之前没有背景时使用ID为149的背景
        if(propType == 7){
            // Example: a previous wallId of 12 increments row 12, and a previous wallId of 0
            // increments row 149. If that row is missing, nothing is returned to stock.
            val wallIdGod = QifuDatabase.queryUserGongPingByOfferId(if(tagGodId>0) tagGodId else 149)
            if(null != wallIdGod) {
                wallIdGod.nums = wallIdGod.nums+1
                QifuDatabase.saveUserGongPing(wallIdGod)
            }
        }


        //4.使用的道具减一
        val gongping = QifuDatabase.queryUserGongPingByOfferId(propId)
        if(null != gongping) {
            gongping.nums = gongping.nums-1
            QifuDatabase.saveUserGongPing(gongping)
        }
        // A null god_fude is treated as 0 before the merit is added.
        userGod.god_fude = if(null != userGod.god_fude) userGod.god_fude + BuddhaDataManage.calculateGrantFude(propData,isUpdate) else 0 + BuddhaDataManage.calculateGrantFude(propData,isUpdate)
        QifuDatabase.saveUserGod(userGod)
        return true
    }
}
