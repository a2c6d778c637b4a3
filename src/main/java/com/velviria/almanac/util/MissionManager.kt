/*
 * Keeps per-user task records in the MissionHelper database and decides whether a task counts as
 * done. Records are matched by sign and user id, and saveMission and finishMission also treat rows
 * with a blank user id as the current user's; assignUserToMissions stamps those rows with that id.
 * A record whose forever is 0 is done only on the GMT+8 day of its finishTime, while forever 1
 * stays done once any finishTime is set.
 */
package com.velviria.almanac.util

import com.velviria.almanac.utils.Utils

import analytics2.AnalyticsEvents
import app.almanac.display.DateUtils
import com.velviria.almanac.base.bean.MissionBean
import com.velviria.almanac.dao.MissionHelper
import user.UserManager

/**
 * 说明：
 *  任务管理器
 *
 */
object MissionManager {
    private val missionHelper: MissionHelper= MissionHelper.getInstance()

    fun saveMission(m:MissionBean){
        val current=UserManager.getInstance().userId
        m.userId=current
        val sames=missionHelper.missionDao().queryAll()
        // The first row with the same sign that belongs to this user or to no one is taken; every
        // row is loaded and filtered in memory.
        val findMission=sames.find { (m.sign==it.sign&&(current==it.userId||it.userId.isNullOrBlank())) }
        if (findMission!=null){
            // A match is updated in place, so this call inserts only when no matching row exists.
            missionHelper.missionDao().updateMission(findMission)
        }else{
            missionHelper.missionDao().addMission(m)
        }
    }

    fun getMission(sign:String?): MissionBean {
        if (sign.isNullOrBlank()){
            // A blank sign gives a fresh bean with no sign or user id, and nothing is read from
            // the database.
            return MissionBean()
        }
        val mUserId = UserManager.getInstance().userId
        val sameSign=missionHelper.missionDao().queryMission(sign, mUserId)
        // When nothing is stored, a new bean carries the sign and user id but is not saved.
        val queryMission=sameSign ?: MissionBean().apply { this.sign = sign }.also { it.userId = mUserId }
        queryMission.extendSign=sign
        return queryMission
    }

    /** Whether [mission] (as getMission gives it) is done, as the saved-widgets page asks. */
    fun isCompleted(mission: MissionBean): Boolean = isMissionDone(mission.sign)

    /**
     * 任务是否完成
     */
    fun isMissionDone(sign:String?):Boolean{
        val userId = UserManager.getInstance().userId
        missionHelper.missionDao().queryMissions(userId).forEach {
            if (sign==it.sign){
                // A daily task finished at 23:30 GMT+8 yesterday fails this test today; only
                // forever 0 or 1 can ever return true.
                if (DateUtils.isSameDayGmt8(System.currentTimeMillis(),it.finishTime)&&it.forever==0) {
                    return true
                }
                else if (it.forever==1&&it.finishTime!=0L){
                    return true
                }
            }
        }
        return false
    }

    /**
     * 给任务数据分配用户
     */
    fun assignUserToMissions(){
        val userId = UserManager.getInstance().userId
        val list=missionHelper.missionDao().queryAll()
        // No rows or no logged-in user means nothing is claimed.
        if (list.isNullOrEmpty()||userId.isNullOrBlank()){
            return
        }
        val emptyUserMission= mutableListOf<MissionBean>()
        list.forEach {
            if (it.userId.isNullOrBlank()) {
                it.userId=userId
                emptyUserMission.add(it)
            }
        }
        // Only the rows that had no owner are written, and they now carry this user's id.
        missionHelper.missionDao().updateAll(*emptyUserMission.toTypedArray())
    }

    fun finishMission(m: MissionBean):Boolean{
        val current = UserManager.getInstance().userId
        m.userId=current
        val allMission=missionHelper.missionDao().queryAll()
        var alterMission:MissionBean?=null
        for (temp in allMission){
            if(m.sign==temp.sign&&(current==temp.userId||temp.userId.isNullOrBlank())){
                // An already finished task returns true at once, with no write and no analytics
                // event.
                if (DateUtils.isSameDayGmt8(System.currentTimeMillis(),temp.finishTime)&&temp.forever==0){
                    return true
                }
                else if (temp.forever==1&&temp.finishTime!=0L){
                    return true
                }
                alterMission=temp
                // Only the first matching row gets the new finish time, because the loop breaks
                // here.
                temp.finishTime=System.currentTimeMillis()
                break
            }
        }

        if (alterMission!=null) {
            missionHelper.missionDao().updateMission(alterMission)
        }else {
            //先找表里是否有；没有就添加
            m.finishTime = System.currentTimeMillis()
            missionHelper.missionDao().addMission(m)
        }

        AnalyticsEvents.onEventWithSource(Utils.getContext(), "V578_task_finish",  m.sign)
        // False tells the caller the finish was recorded now, after the event was logged with the
        // task sign.
        return false

    }

}
