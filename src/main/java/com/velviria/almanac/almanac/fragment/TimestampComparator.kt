/*
 * Sorts subscribed festivals by ascending timestamp with compareValues, which puts null before
 * non-null values if timestamp can be null.
 */
package com.velviria.almanac.almanac.fragment

import com.velviria.almanac.base.bean.SubscribedFestivalBean

import java.util.Comparator

internal class TimestampComparator : Comparator<SubscribedFestivalBean> {
    override fun compare(o1: SubscribedFestivalBean, o2: SubscribedFestivalBean): Int {
        return compareValues(o1.timestamp, o2.timestamp)
    }
}
