package com.velviria.user_lib.entity

/**
 * The family part of a birth record, kept in the record's attributes under "extend": the record's
 * id, couple, parents and children as JSON text, the number of children, and emotion and career
 * state codes.
 */
class RecordModuleExtend {
    var record_id: Int? = null
    var couple: String? = null
    var father: String? = null
    var mother: String? = null
    var child: String? = null
    var child_num: Int? = null
    var emotion: Int? = null
    var career: Int? = null
}
