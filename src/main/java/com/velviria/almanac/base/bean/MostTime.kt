/*
 * Holds a title with best and worst times and their analyses.
 */
package com.velviria.almanac.base.bean

import java.io.Serializable

data class MostTime(
    var bestAnalysis: String?,
    var bestTime: String?,
    var title: String?,
    var worstAnalysis: String?,
    var worstTime: String?
) : Serializable
