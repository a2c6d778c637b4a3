package com.velviria.almanac.expansion

/* StringUtil's Chinese-text checks with the text as the receiver, as the date search's results call them. */

fun String?.containsChinese(subString: String?): Boolean = containsChinese(this, subString)

fun String?.equalsChinese(text: String?): Boolean = equalsChinese(this, text)
