package com.velviria.almanac.base.bean

/** A star rating of the month; its fields come with the month tab that reads them (still in src/pending). */
class StarLevelX
