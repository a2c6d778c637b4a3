/* Stand-in for the habits module's subscribed column, which is not in the project: the fields the calendar's remind card reads. */
package oms.mmc.app.almanac.ui.note.userhabit.common.bean

class SubscribeColumnBean {
    var columnId: String? = null
    /** The daily time of the habit, in seconds. */
    var defaultTime: Long = 0
    var title: String? = null
}
