package com.velviria.almanac.base.bean

/** The fortune tip (title, value, analysis) under the name the base beans and the fate cards use. */
typealias Tip = com.velviria.almanac.almanac.cesuan.bean.Tip
