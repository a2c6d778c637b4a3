package com.velviria.almanac.fate.bean

/**
 * Intro: 评分
 */
data class Score(
	val score : Int,//分数
	val title: String?,//标题
	val desc: List<String>? //描述
)
