/*
 * Sorts subscribed festivals by ascending timestamp, earliest first. requestFestivalList uses it
 * before trimming to four.
 */
package oms.mmc.almanac.gm.vm

import com.velviria.almanac.base.bean.SubscribedFestivalBean
import java.util.Comparator

class SubscribedFestivalComparator : Comparator<SubscribedFestivalBean> {
    override fun compare(o1: SubscribedFestivalBean, o2: SubscribedFestivalBean): Int {
        return o1.timestamp.compareTo(o2.timestamp)
    }

}
