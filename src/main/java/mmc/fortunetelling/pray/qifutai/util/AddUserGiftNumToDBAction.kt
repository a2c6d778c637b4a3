/*
 * Adds nums to the user's stored count for one offering and saves the result as a new row keyed by
 * offer id. It always returns true.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.util.QifuDatabase

import com.velviria.almanac.qifu.dao.UserGongPing

// 更新用户的供品表
class AddUserGiftNumToDBAction(private var giftPropId: Int,private var nums:Int) : () -> Boolean {
    override fun invoke(): Boolean {
        val gongping = QifuDatabase.queryUserGongPingByOfferId(this.giftPropId)
        val offerNum = nums
        // A missing row or a negative count counts as 0. Example: stored 3 with nums 2 gives 5,
        // and stored -1 with nums 2 gives 2.
        val pickNum = if(gongping?.nums?:0 >=0) gongping?.nums?:0 else 0
        val newupdateGongping = UserGongPing()
        newupdateGongping.offerid = giftPropId
        newupdateGongping.nums = offerNum+pickNum
        QifuDatabase.saveUserGongPing(newupdateGongping)
        return true
    }

}
