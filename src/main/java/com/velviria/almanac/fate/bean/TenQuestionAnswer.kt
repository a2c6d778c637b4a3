/*
 * Bundles an answer's parts; every field except qiGuaSiZhuDesc is nullable and needs checking.
 */
package com.velviria.almanac.fate.bean

data class TenQuestionAnswer (
    val colorBaZiPan: ColorBaZiPan?,
    val content: TenQuestionContent?,
    val guaXiang: TenQuestionGuaXiang?,
    val qiGuaSiZhuDesc: String,
    val score: AnswerScore?,
    val dec:List<AnswerDec>?)
