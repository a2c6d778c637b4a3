package com.velviria.almanac.modelnterface.constant

/** Paths of the app's own servers that the modules' models request. */
object ModelConstants {
    /** The almanac page's festival and solar-term pictures (GET, optional `region`). */
    const val HUANGLI_PICTURE_PATH = "/almanac/huangli/picture"
}
