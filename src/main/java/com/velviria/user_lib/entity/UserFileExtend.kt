package com.velviria.user_lib.entity

/**
 * The family part of a local user file as sent to the server: the file's id, couple, parents and
 * children as JSON text, the number of children, and emotion and career state codes.
 */
class UserFileExtend {
    var file_user_id: String? = null
    var couple: String? = null
    var father: String? = null
    var mother: String? = null
    var child: String? = null
    var child_num: Int? = null
    var emotion: Int? = null
    var career: Int? = null
}
