package com.velviria.almanac.widget.monthview.cons

/**
 * Describe the monthview's mode.
 */
enum class Mode {

	/**
	 * Declaration order fixes each constant's ordinal and its position in values().
	 */
	NORMAL,

	HORSE,

	SECOND,
}
