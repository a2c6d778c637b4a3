/*
 * Adds a quantity to the user's stored count for one prop and saves it as a new row keyed by
 * propId. The quantity is the given num or, when num is null, the count from the catalog entry.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.util.QifuDatabase

import com.velviria.almanac.qifu.dao.UserGongPing

// 更新用户的供品表
class AddUserPropNumToDBAction(private var propId: Int,private val num : Int?) : () -> Boolean {
    override fun invoke(): Boolean {
        val gongping = QifuDatabase.queryUserGongPingByOfferId(propId)
        // When num is null, the quantity falls back to queryGongPingById's nums, floored at 0, or
        // 0 if there is no entry. Example: catalog 5 plus stored 2 gives 7.
        val offerNum = if( null != num) num else {
            val propData = QifuDatabase.queryGongPingById(propId)
            if(propData?.nums?:0 >=0) propData?.nums?:0 else 0
        }
        val pickNum = if(gongping?.nums?:0 >=0) gongping?.nums?:0 else 0
        val newupdateGongping = UserGongPing()
        newupdateGongping.offerid = propId
        newupdateGongping.nums = offerNum+pickNum
        QifuDatabase.saveUserGongPing(newupdateGongping)

        return true
    }

}
