package com.velviria.almanac.fate.bean

/**
 * 补全方案属性
 * @param title 标题
 * @param remark 补全方案图标上的文字
 * @param content 不同补全方案
 */
data class MingGeBuQuanFangAn(
    val content: List<MingGeContent>?,
    val remark: String?,
    val title: String?
)
