package com.velviria.almanac.base.bean

import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.util.res.GsonUtils

/**
 * One home-screen widget the user set up: a row of the widget table (its id, or -1 before it is
 * saved; its name, kind (type) and size; its settings as JSON (config); and a preview (icon)).
 */
class WidgetBean {
    var id: Int = -1
    var name: String? = null
    var type: String? = null
    var size: Int = 0
    var config: String? = null
    var icon: ByteArray? = null

    /** The settings of a reminder widget, read from [config]. */
    val remindConfig: RemindWidgetConfig?
        get() = config?.let { runCatching { GsonUtils.fromJson(it, RemindWidgetConfig::class.java) }.getOrNull() }

    /** The look of a calendar widget, read from [config]. */
    val calendarConfig: CalendarConfig?
        get() = config?.let { runCatching { GsonUtils.fromJson(it, CalendarConfig::class.java) }.getOrNull() }

    /** The birth record a Bazi or Ziwei widget reads its day's fortune for, read from [config]. */
    val baZiConfig: RecordModel?
        get() = config?.let { runCatching { GsonUtils.fromJson(it, RecordModel::class.java) }.getOrNull() }

    /** The zodiac widget's settings (the animal, its text and background colours), read from [config]. */
    val shengXiaoWidgetConfig: ShengXiaoWidgetConfig?
        get() = config?.let { runCatching { GsonUtils.fromJson(it, ShengXiaoWidgetConfig::class.java) }.getOrNull() }

    /** The wooden-fish widget's settings, read from [config]. */
    val woodFishConfig: WoodenFishConfig?
        get() = config?.let { runCatching { GsonUtils.fromJson(it, WoodenFishConfig::class.java) }.getOrNull() }

    /** The clock widget's settings, read from [config]. */
    val clockConfig: ClockWidgetConfig?
        get() = config?.let { runCatching { GsonUtils.fromJson(it, ClockWidgetConfig::class.java) }.getOrNull() }

    /** The lots widget's settings, read from [config]. */
    val garraTixConfig: GarraTixWidgetConfig?
        get() = config?.let { runCatching { GsonUtils.fromJson(it, GarraTixWidgetConfig::class.java) }.getOrNull() }

    /** The prayer-lamp widget's settings, read from [config]. */
    val lampConfig: LampWidgetConfig?
        get() = config?.let { runCatching { GsonUtils.fromJson(it, LampWidgetConfig::class.java) }.getOrNull() }

    /** The charm widget's settings, read from [config]. */
    val lingFuConfig: FuWidgetConfig?
        get() = config?.let { runCatching { GsonUtils.fromJson(it, FuWidgetConfig::class.java) }.getOrNull() }

    /** The prayer-table widget's god (the one the user chose of theirs), read from [config]. */
    val qiFuConfig: com.velviria.almanac.base.bean.qifu.UserGod?
        get() = config?.let { runCatching { GsonUtils.fromJson(it, com.velviria.almanac.base.bean.qifu.UserGod::class.java) }.getOrNull() }
}
