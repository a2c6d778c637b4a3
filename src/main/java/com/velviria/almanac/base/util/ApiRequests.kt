package com.velviria.almanac.base.util

/** The fortune API's common request parts under the name most callers give them. */
typealias ApiRequests = SuperNetManager
