/*
 * Holds one essay's details: its id, manual_id, title and content.
 */
package com.velviria.almanac.feature.handbook.bean

data class HandbookDetailsResult(val id: String?,
                                 val manual_id: String?,
                                 val title: String?,
                                 val content: HandbookDetailsContent?)
