/*
 * Three source levels, each carrying the string key held in its key property.
 */
package com.velviria.almanac.qifu.util

enum class SourceType(val key :String) {
    FIRST_SOURCE("source"),

    SECOND_SOURCE("second_source"),

    THIRD_SOURCE("third_source"),
    ;
}
