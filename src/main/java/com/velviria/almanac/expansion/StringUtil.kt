/*
 * Null-tolerant string helpers. The join functions build their result by putting the separator
 * before every item and then cutting off the leading separator. keyOfValue does a reverse lookup
 * in a SparseArray. The Chinese-aware checks first compare the strings as given, then compare them
 * again after ChineseConverter.complToSimple. splitString splits on a substring. The StringUtil
 * object forwards a subset of these functions so callers can reach them through the object name.
 */
package com.velviria.almanac.expansion

import android.util.SparseArray
import oms.mmc.util.ChineseConverter

fun getClassName(obj: Any?): String {
    return obj?.javaClass?.name ?: "null"
}

fun getClassSimpleName(obj: Any?): String {
    return obj?.javaClass?.simpleName ?: "null"
}

/**
 * A null or empty list gives "". For example, [1, 2] with "," builds ",1,2", and the substring
 * step turns it into "1,2".
 */
fun joinIntegers(integers: ArrayList<Int>?, splitStr: String): String {
    var joined = ""
    integers?.apply {
        for (value in this) {
            joined += splitStr + value
        }
    }
    if (joined.isNotEmpty()) {
        joined = joined.substring(splitStr.length)
    }
    return joined
}

/**
 * Same prefix-then-trim approach as joinIntegers, so a null or empty list also yields "".
 */
fun joinStrings(list: List<String>?, splitStr: String): String {
    var joined = ""
    list?.apply {
        for (s in list) {
            joined += splitStr + s
        }
    }
    if (joined.isNotEmpty()) {
        joined = joined.substring(splitStr.length)
    }
    return joined
}


/**
 * Scans the entries in index order, which is ascending key order, and compares values with ==. It
 * returns the first matching key, or -1 when no value matches.
 */
fun <T> SparseArray<T>.keyOfValue(value: T): Int {
    val size = size()
    for (i in 0 until size) {
        val key = keyAt(i)
        val arrayValue = valueAt(i)
        if (value == arrayValue) {
            return key
        }
    }
    return -1
}

/**
 * Unlike joinStrings, a null list returns null while an empty list returns "". Empty elements are
 * joined like any other element.
 */
fun joinNonEmpty(strings: List<String>?, splitStr: String): String? {
    strings ?: return null
    if (strings.isEmpty()) return ""

    var joined = ""
    for (s in strings) {
        joined += splitStr + s
    }
    return joined.substring(splitStr.length)
}


fun containsChinese(content: String?, subString: String?): Boolean {
    if (content == null || subString == null) return false
    // The plain check runs first, so both strings are converted only when the direct match fails.
    if (content.contains(subString)) return true
    val cStr = ChineseConverter.complToSimple(content)
    val cSub = ChineseConverter.complToSimple(subString)
    return cStr.contains(cSub)
}

fun equalsChinese(text1: String?, text2: String?): Boolean {
    // Two nulls count as equal. A single null never equals anything.
    if (text1 == text2) return true
    if (text1 == null || text2 == null) return false
    return ChineseConverter.complToSimple(text1) == ChineseConverter.complToSimple(text2)
}
/**
 * 根据指定的子串，拆分一个字符串
 *
 * @param str    要拆分的字符串
 * @param splitted 拆分的子串
 * @return list 拆分好的字符串列表
 */
fun splitString(str: String?, splitted: String): ArrayList<String>? {
    // Null or empty input returns null rather than an empty list.
    if (str == null || str.isEmpty()) {
        return null
    }
    var result: String = str
    val list = ArrayList<String>()
    var index = result.indexOf(splitted)
    while (index != -1) {
        val temp = result.substring(0, index)
        list.add(temp)

        // Cuts the consumed part and its separator, then searches the remainder. So "a,,b" split
        // on "," gives ["a", "", "b"], and a trailing separator leaves a final "".
        result = result.substring(index + splitted.length)
        index = result.indexOf(splitted)
    }
    // The remainder is always added, so a string without the separator comes back as a one-element
    // list.
    list.add(result)
    return list
}

/** The helpers above under the name their callers use (`StringUtil.joinStrings(...)`). */
object StringUtil {
    fun getClassName(obj: Any?): String = com.velviria.almanac.expansion.getClassName(obj)
    fun joinIntegers(integers: ArrayList<Int>?, splitStr: String): String =
        com.velviria.almanac.expansion.joinIntegers(integers, splitStr)
    fun joinStrings(list: List<String>?, splitStr: String): String =
        com.velviria.almanac.expansion.joinStrings(list, splitStr)
    fun <T> keyOfValue(array: SparseArray<T>, value: T): Int = array.keyOfValue(value)
    fun containsChinese(content: String?, subString: String?): Boolean =
        com.velviria.almanac.expansion.containsChinese(content, subString)
    fun splitString(str: String?, splitted: String): ArrayList<String>? =
        com.velviria.almanac.expansion.splitString(str, splitted)
}
