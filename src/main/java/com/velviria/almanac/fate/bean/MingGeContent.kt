package com.velviria.almanac.fate.bean

/**
 * 补全方案的具体内容
 * @param title 标题
 * @param content 内容描述
 * @param url 链接地址（外链、app内跳转）
 * @param urlDesc 链接中文描述
 */
data class MingGeContent(
    val content: List<String>?,
    val title: String?,
    val url: List<String>?,
    val urlDesc: List<String>?
)
