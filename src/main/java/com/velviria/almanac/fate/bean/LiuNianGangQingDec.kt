package com.velviria.almanac.fate.bean

/** A paragraph of the year report's love section for a couple; its fields come with the report pages that read them (still in src/pending). */
class LiuNianGangQingDec
