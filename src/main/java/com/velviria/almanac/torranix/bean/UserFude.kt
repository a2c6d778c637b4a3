/*
 * Holds a nullable ranking and fude value, both reassignable after construction.
 */
package com.velviria.almanac.torranix.bean

data class UserFude(
    var ranking: Int?,
    var fude: Int?,
)
