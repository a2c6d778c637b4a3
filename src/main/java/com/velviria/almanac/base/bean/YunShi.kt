package com.velviria.almanac.base.bean

/** One field of the week's fortune: its title and content, as the week reading holds it. */
typealias YunShi = com.velviria.almanac.fate.bean.FortuneWeekYunShi
