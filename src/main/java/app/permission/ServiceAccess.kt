/*
 * Decides whether the current record may see paid content. Every check first calls hasFullAccess,
 * which passes for the sample record or an active VIP. Otherwise it scans the services list of the
 * record currently held in recordLiveData. The value is read synchronously. When the record, its
 * services or the list is null, the comparison with true turns the result into false.
 */
package app.permission

import account.RecordModelCache
import account.VipManager
import com.velviria.almanac.expansion.formatCalendarDate
import java.util.Calendar

/**
 * 服务访问权限检查器（通用方法，适用于所有服务）
 */
object ServiceAccess {

    /**
     * 检查是否有完整访问权限
     * 1. 如果是共享命盘（示例命盘），直接返回 true
     * 2. 否则检查用户是否是 VIP 用户（高级用户）
     *
     * @return 是否有完整访问权限
     */
    fun hasFullAccess(): Boolean {
        // 示例命盘直接免费
        if (RecordModelCache.instance.isSampleRecordCurrent()) {
            // The sample record short-circuits before the VIP state is consulted.
            return true
        }

        // 检查会员状态
        return VipManager.instance.isElrevanActive()
    }

    /**
     * 检查用户是否有特定年份的访问权限
     *
     * @param year 要检查的年份
     * @return 是否有该年份的访问权限
     */
    fun hasYearAccess(year: Int): Boolean {
        // 先检查是否有完整权限
        if (hasFullAccess()) {
            return true
        }

        // 检查用户购买的记录中是否包含该年份的服务
        val record = RecordModelCache.instance.recordLiveData.value
        val services = record?.services?.list
        // A service matches when its name is elrevan_year and its year param parses to the
        // requested int. For example, "2024" matches 2024, while a non-numeric value parses to
        // null and never matches.
        return services?.any { service ->
            service.name == "elrevan_year" &&
                    service.params.get("year")?.asString?.toIntOrNull() == year
        } == true
    }

    /**
     * 检查用户是否有特定月份的访问权限
     *
     * @param monthDate 要检查的月份
     * @return 是否有该月份的访问权限
     */
    fun hasMonthAccess(monthDate: Calendar): Boolean {
        // 先检查是否有完整权限
        if (hasFullAccess()) {
            return true
        }

        // 检查用户购买的记录中是否包含该月份的服务
        val record = RecordModelCache.instance.recordLiveData.value
        val services = record?.services?.list
        // The key uses the yyyyMM pattern and must equal one comma-separated entry exactly.
        // Entries are not trimmed, so a param "202403, 202404" matches 202403 but not 202404,
        // because of the space.
        val monthKey = monthDate.formatCalendarDate("yyyyMM")
        return services?.any { service ->
            if (service.name == "elrevan_month") {
                val months = service.params.get("month")?.asString?.split(",")
                months?.contains(monthKey) == true
            } else {
                false
            }
        } == true
    }

    /**
     * 检查用户是否有人生重要事件（婚姻、事业、财运、健康）的访问权限
     *
     * @return 是否有人生重要事件的访问权限
     */
    fun hasLifeServiceAccess(): Boolean {
        // 先检查是否有完整权限
        if (hasFullAccess()) {
            return true
        }

        // 检查用户购买的记录中是否包含人生重要事件的服务
        val record = RecordModelCache.instance.recordLiveData.value
        val services = record?.services?.list
        // Buying any one of these four services unlocks all life-event content.
        return services?.any { service ->
            service.name == "marriage" || service.name == "cause" ||
                    service.name == "fortune" || service.name == "health"
        } == true
    }

    /**
     * 检查用户是否有特定服务的访问权限
     *
     * @param service 服务名称
     * @return 是否有该服务的访问权限
     */
    fun hasServiceAccess(service: String): Boolean {
        // 先检查是否有完整权限
        if (hasFullAccess()) {
            return true
        }

        // 检查用户购买的记录中是否包含该服务
        val record = RecordModelCache.instance.recordLiveData.value
        val services = record?.services?.list
        // The name must match exactly, with the same case.
        return services?.any { it.name == service } == true
    }
}
