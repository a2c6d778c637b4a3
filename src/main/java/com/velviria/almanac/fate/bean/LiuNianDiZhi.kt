package com.velviria.almanac.fate.bean

/** An earthly branch's cell of the year's pillar table: the same cell (value, colour, element, mark) as a stem's. */
typealias LiuNianDiZhi = LiuNianTianGan
