package mmc.fortunetelling.pray.qifutai.util

import mmc.fortunetelling.pray.qifutai.dao.UserGongPing

// 更新用户的供品表
class AddUserPropNumToDBAction(private var propId: Int,private val num : Int?) : () -> Boolean {
    override fun invoke(): Boolean {
        val gongping = GodDataUtil.getUserGongPing(propId)
        val offerNum = if( null != num) num else {
            val propData = GodDataUtil.getGongPing(propId)
            if(propData?.nums?:0 >=0) propData?.nums?:0 else 0
        }
        val pickNum = if(gongping?.nums?:0 >=0) gongping?.nums?:0 else 0
        val newupdateGongping = UserGongPing()
        newupdateGongping.offerid = propId
        newupdateGongping.nums = offerNum+pickNum
        GodDataUtil.saveUserGongPing(newupdateGongping)

        return true
    }

}
