/*
 * Wraps one non-null CompleteUserInfoList in the list property.
 */
package com.velviria.almanac.fate.bean

data class CompleteUserInfoData(
        var list: CompleteUserInfoList
)
