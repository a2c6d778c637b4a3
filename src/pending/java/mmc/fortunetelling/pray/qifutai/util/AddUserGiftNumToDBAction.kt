package mmc.fortunetelling.pray.qifutai.util

import mmc.fortunetelling.pray.qifutai.dao.UserGongPing

// 更新用户的供品表
class AddUserGiftNumToDBAction(private var giftPropId: Int,private var nums:Int) : () -> Boolean {
    override fun invoke(): Boolean {
        val gongping = GodDataUtil.getUserGongPing(this.giftPropId)
        val offerNum = nums
        val pickNum = if(gongping?.nums?:0 >=0) gongping?.nums?:0 else 0
        val newupdateGongping = UserGongPing()
        newupdateGongping.offerid = giftPropId
        newupdateGongping.nums = offerNum+pickNum
        GodDataUtil.saveUserGongPing(newupdateGongping)
        return true
    }

}
