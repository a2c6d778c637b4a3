package com.velviria.almanac.base.bean

import java.io.Serializable

/**
 * A daily task of the prayer overview, as the task service sends it: its sign (and the sign of a
 * sub-task), title, what tapping it opens (content_type and content), its layout (1: pinned), how
 * it finishes (act_type), whether it has a VIP reward (is_has_vip 1), its extra settings as JSON
 * (extend: see [Extend]), its rewards, the line under its title (description) and, for a task of limited
 * time, when it ends (end_time, "yyyy-MM-dd HH:mm:ss"). Serializable: the reward dialogs take it in their arguments.
 */
data class TaskBean(
    var sign: String? = null,
    var sub_sign: String? = null,
    var title: String? = null,
    var content_type: String? = null,
    var content: String? = null,
    var layout_type: Int? = null,
    var act_type: Int? = null,
    var is_has_vip: Int? = null,
    var extend: String? = null,
    var welfare: List<Wealfare>? = null,
    var description: String? = null,
    var end_time: String? = null
) : Serializable

/** The task's sign and member flag in the getter form the meditation pages' task list reads them by. */
fun TaskBean.getSign(): String? = sign

fun TaskBean.is_has_vip(): Int? = is_has_vip
