package com.velviria.almanac.feature.course.event

/** Asks the handbook page to show one of its sections: [tab] 0 is the handbook, [subIndex] its section. */
class SwitchHandBookEvent(val tab: Int, val subIndex: Int)
