package com.velviria.almanac.base.bean

/** The month's course of luck; its fields come with the month tab that reads them (still in src/pending). */
class LiuYueYunCheng
