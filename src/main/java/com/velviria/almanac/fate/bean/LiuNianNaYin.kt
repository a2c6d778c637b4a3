package com.velviria.almanac.fate.bean

/** A na yin cell of the year's pillar table: the same cell (value, colour, element, mark) as a stem's. */
typealias LiuNianNaYin = LiuNianTianGan
