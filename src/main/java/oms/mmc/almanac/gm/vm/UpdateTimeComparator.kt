package oms.mmc.almanac.gm.vm

import com.velviria.almanac.qifu.adapter.BuddhaAdapter

/**
 * 将 佛 子 排序，以更新时间 降序排列
 */
class UpdateTimeComparator<T> : Comparator<Any?>{
    /**
     * Arguments are swapped so newer update_time sorts first; null update_time sorts last, and any
     * element that is not a BuddhaAdapter.Item throws ClassCastException.
     */
    override fun compare(o1: Any?, o2: Any?): Int = compareValues(
        (o2 as BuddhaAdapter.Item).userGod?.update_time,
        (o1 as BuddhaAdapter.Item).userGod?.update_time
    )

}
