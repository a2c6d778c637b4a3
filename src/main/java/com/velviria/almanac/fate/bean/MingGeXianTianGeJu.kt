package com.velviria.almanac.fate.bean

/** The pattern report's inborn pattern; its fields come with the report pages that read them (still in src/pending). */
class MingGeXianTianGeJu
