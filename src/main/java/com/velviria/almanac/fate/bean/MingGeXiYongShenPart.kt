package com.velviria.almanac.fate.bean

/** The pattern report's favourable elements; its fields come with the report pages that read them (still in src/pending). */
class MingGeXiYongShenPart
