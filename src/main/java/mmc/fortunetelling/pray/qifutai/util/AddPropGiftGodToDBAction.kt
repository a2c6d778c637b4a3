/*
 * Applies a purchased package to a user's god record. Each package item with a known type and a
 * positive offer id sets the matching slot id and a timestamp in seconds. Then merit is added, the
 * package id and time are recorded, the continue-days state is refreshed, the user's stock of the
 * package offering is reduced by one, and the god is saved. It is a () -> Boolean so it can run as
 * one unit of work, and it always returns true.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.util.QifuDatabase

import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.dao.BuddhaPropPackage

// 添加套餐道具到用户的供奉表
class AddPropGiftGodToDBAction(private val propData : BuddhaPropData?,private val userGod: UserGod) : () -> Boolean {

    override fun invoke(): Boolean {
        // Seconds, not milliseconds. Every slot time and taocanTime written below shares this one
        // value.
        val nowTime = System.currentTimeMillis()/1000
        var packageList : List<BuddhaPropPackage>? = null
        packageList = propData?.packages_list
        packageList?.forEachIndexed { index, it ->
            val id = it.offerid?.toIntOrNull()?:0
            // Types not listed here (for example "4", "6" or "8") change nothing. Example: type
            // "2" with offerid "37" sets friutId=37 and friutTime=nowTime.
            when (it.type) {
                "1" -> if(id>0){
                    userGod.flowerId = id
                    userGod.flowerTime = nowTime
                }
                "2" -> if(id>0){
                    userGod.friutId = id
                    userGod.friutTime = nowTime
                }
                "3" -> if(id>0){
                    userGod.xiangId = id
                    userGod.xiangTime = nowTime
                }
                "5" -> if(id>0){
                    userGod.cupId = id
                    userGod.cupTime = nowTime
                }
                "7" -> if(id>0){
                    userGod.wallId = id
                    userGod.wallTime = nowTime
                }
                "9" -> if(id>0){
                    userGod.lazhuId = id
                    userGod.lazhuTime = nowTime
                }

                "10" -> if(id>0){
                    userGod.shengliId = id
                    userGod.shengliTime = nowTime
                }

                "11" -> if(id>0){
                    userGod.gaoliId = id
                    userGod.gaoliTime = nowTime
                }
            }
        }

        //1.增加功德
        if(null == userGod.god_fude){
            userGod.god_fude = 0
        }
        // The second argument is always true here, whereas AddPropGodToDBAction passes its
        // isUpdate flag.
        userGod.god_fude = userGod.god_fude + BuddhaDataManage.calculateGrantFude(propData, true)
        //2.记录套餐ID和时间
        if(null != propData && null != propData.id){
            userGod.taocanId = propData.id.toInt()
            userGod.taocanTime = nowTime
        }
        //3.刷新续供奉的天数次数
        BuddhaDataManage.updateContinueDaysStatic(userGod)

        //4.赠送的道具减一
        if(null != propData && null != propData.id) {
            // The offering row is looked up by the package id itself. If no row exists, nothing is
            // decremented.
            val gongping = QifuDatabase.queryUserGongPingByOfferId(propData.id.toInt())
            if(null != gongping) {
                gongping.nums = gongping.nums-1
                QifuDatabase.saveUserGongPing(gongping)
            }
        }
        // All changes above were made only to the in-memory userGod. This save is what persists
        // them.
        QifuDatabase.saveUserGod(userGod)
        return true
    }
}
