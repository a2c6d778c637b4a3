package com.velviria.almanac.base.bean

import java.io.Serializable

/** A star level of the month fortune, as the server sends it (no page reads its fields yet). */
class StarLevelX : Serializable
