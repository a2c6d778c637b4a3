package com.velviria.almanac.fate.bean

/** The asker of the pattern report: name, gender and birthday, as in the year report. */
typealias MingGeUserInfo = LiuNianUserInfo
