/*
 * Wraps a single nullable ParentData under parent in an immutable data class.
 */
package com.velviria.almanac.fate.bean

data class FateParentLockBean(
    val parent: ParentData?
)
