package com.velviria.almanac.fate.bean

/** The year report's glossary; its fields come with the report pages that read them (still in src/pending). */
class LiuNianMingCiJieShi
