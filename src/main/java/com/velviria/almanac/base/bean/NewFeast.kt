/*
 * Wraps a library festival with its date as both Calendar and Lunar, plus its FestivalType and
 * that type's text.
 */
package com.velviria.almanac.base.bean

import com.velviria.alg.lunar.Lunar
import com.velviria.alg.huangli.core.HuangLi.Festival as Feast
import java.util.Calendar

/**
 * 节日节气详情
 */
open class NewFeast : Feast {
    val type: FestivalType
    val typeName: String
    val calendar: Calendar
    val lunar: Lunar

    /**
     * Neither constructor sets this or jieQiIndex, so callers set both after building a solar-term
     * entry.
     */
    var isJieQi = false

    /**
     * 节气序号，非节气时为 -1
     */
    var jieQiIndex: Int = -1

    var isSubscribed: Boolean = false

    /**
     * Copies id, level, types and name from the given festival.
     */
    constructor(type: FestivalType, feast: Feast, calendar: Calendar, lunar: Lunar) :
        super(feast.id, feast.level, feast.festivalType, feast.dateType, feast.name) {
        this.type = type
        typeName = type.text
        this.calendar = calendar
        this.lunar = lunar
        id = feast.id
    }

    /**
     * Builds a name-only entry: level and both types are zero, and id is -1.
     */
    constructor(type: FestivalType, feastName: String, calendar: Calendar, lunar: Lunar) :
        super(0, 0, 0, 0, feastName) {
        id = -1
        this.type = type
        typeName = type.text
        this.calendar = calendar
        this.lunar = lunar
    }
}
