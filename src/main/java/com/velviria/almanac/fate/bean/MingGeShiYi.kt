package com.velviria.almanac.fate.bean

/** An explanation of the pattern report: a title over its lines, as in the year report. */
typealias MingGeShiYi = LiuNianShiYi
