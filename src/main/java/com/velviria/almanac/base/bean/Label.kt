package com.velviria.almanac.base.bean

/** A label of a fortune reading (active, date, value): the reading's label as the almanac's copy of it holds it. */
typealias Label = com.velviria.almanac.almanac.cesuan.bean.Label
