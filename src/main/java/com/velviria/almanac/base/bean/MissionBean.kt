package com.velviria.almanac.base.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A task the user did (a row of the mission table): whose (userId), which (sign, its extended sign,
 * the task's type and id), whether it had a VIP reward (hasVip 1), whether doing it once is enough
 * for ever (forever 1) or it counts for its day only, and when it was done (finishTime, ms; 0 not yet).
 */
@Entity
class MissionBean {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    @ColumnInfo(name = "user_id")
    var userId: String? = null

    @ColumnInfo(name = "mission_type")
    var missionType: String? = null

    var sign: String? = null

    @ColumnInfo(name = "mission_id")
    var missionId: Int = 0

    @ColumnInfo(name = "is_has_vip")
    var hasVip: Int = 0

    var forever: Int = 0

    @ColumnInfo(name = "finish_time")
    var finishTime: Long = 0

    @ColumnInfo(name = "extend_sign")
    var extendSign: String? = null
}
