package com.velviria.almanac.module.db.jishi

import java.io.Serializable

/**
 * One note of the notes module (a row of the jishi table): a memo, a schedule item or a birthday
 * (type is a CommonData.YueLiEnum.NoteType ordinal). Times are in seconds; id -1 is a note not
 * yet stored.
 */
class JishiMap : Serializable {
    var id: Int = -1
    var cId: String? = null
    var type: Int = 0
    var title: String? = null
    var content: String? = null
    var startTime: Long = 0
    var createTime: Long = 0
    var alertTime: Long = 0
    var alertType: Int = 0
    var repeatType: Int = 0
    /** CommonData.YueLiEnum.DateType ordinal: whether startTime was picked as a solar or a lunar date. */
    var timeType: Int = 0
    /** CommonData.YueLiEnum.NoteStatus ordinal. */
    var status: Int = 0
}
