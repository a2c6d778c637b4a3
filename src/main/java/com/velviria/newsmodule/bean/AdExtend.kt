/*
 * Immutable holder of three nullable strings and a required integer style.
 */
package com.velviria.newsmodule.bean

class AdExtend(val peo: String?,
               val good: String?,
               val desc: String?,
               val style: Int)
