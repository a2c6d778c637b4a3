package com.velviria.almanac.base.bean

/** The month's best and worst days: a title over its lines. */
typealias BestAndWorst = com.velviria.almanac.fate.bean.BestAndWorst
