package com.velviria.almanac.base.bean

/**
 * Where a day's picture on the month calendar leads when its cell is tapped (the "jump_data" of a
 * [DateImageBean]); the month views hand it on to their click listeners as it came from the server.
 */
class DateJumpAction {
    /** "102" opens the module named in actioncontent's JSON; any other action hands actioncontent to the navigator. */
    var action: String? = null
    var actioncontent: String? = null
}
