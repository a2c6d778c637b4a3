/*
 * User record in which only username is non-null; birthday, gender and tags may be absent.
 */
package com.velviria.almanac.fate.bean

data class TenQuestionUserInfo(
    val birthday: String?,
    val gender: String?,
    val tags: List<String>?,
    val username: String
)
