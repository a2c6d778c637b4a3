package com.velviria.almanac.fate.bean

/** The year report's home layout: the flying star of each direction and its luck. */
data class LiuNianJiaJuBuJu(val fangXiangTuList: List<FangXiangTu>?) {
    data class FangXiangTu(val fangXiang: String?, val jiXiong: String?, val xing: String?)
}
