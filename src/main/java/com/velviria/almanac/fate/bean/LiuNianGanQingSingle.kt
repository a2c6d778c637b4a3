package com.velviria.almanac.fate.bean

/** The year report's love section for a single person; its fields come with the report pages that read them (still in src/pending). */
class LiuNianGanQingSingle
