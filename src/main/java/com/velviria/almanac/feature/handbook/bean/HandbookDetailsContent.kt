/*
 * Holds an article's text blocks and images as two nullable lists.
 */
package com.velviria.almanac.feature.handbook.bean

data class HandbookDetailsContent(val list: List<HandbookText>?,
                                  val imageList: List<HandbookImage>?)
