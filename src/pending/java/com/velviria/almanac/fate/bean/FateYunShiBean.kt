/*
 * Wraps a single nullable YunShiData under a data property.
 */
package com.velviria.almanac.fate.bean

data class FateYunShiBean(
        var data: YunShiData?
)
