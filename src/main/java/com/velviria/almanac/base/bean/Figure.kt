/*
 * Serializable chart data holding label and score lists, a current value, and titles and tips for
 * the best and worst entries.
 */
package com.velviria.almanac.base.bean

import java.io.Serializable

data class Figure(val bestTip: String?,
                  val bestTitle: String?,
                  val current: Int,
                  val labels: List<String>?,
                  val scores: List<Int>?,
                  val title: String?,
                  val worstTip: String?,
                  val worstTitle: String?
) : Serializable
