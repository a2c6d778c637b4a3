package com.velviria.almanac.fate.bean

/**
 * @title 建议方式
 */
data class WealthBuJianYiFangShi(val dec:List<WealthDec>?,val title:String)
