/*
 * Mutable pair of a title and a tip, both nullable.
 */
package com.velviria.almanac.base.bean

data class FigureTip(var title: String?, var tip: String?)
