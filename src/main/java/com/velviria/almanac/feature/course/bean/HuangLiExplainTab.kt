/*
 * Serializable tab pairing a mutable, nullable title with a book id.
 */
package com.velviria.almanac.feature.course.bean

import java.io.Serializable

class HuangLiExplainTab(var title: String?, var bookId: String?) : Serializable {
}
