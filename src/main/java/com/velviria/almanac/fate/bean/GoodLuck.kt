package com.velviria.almanac.fate.bean

/**
 * The day's good-luck part of DayData. Nothing reads its content; it stands so that DayData takes the server's day.
 */
class GoodLuck
