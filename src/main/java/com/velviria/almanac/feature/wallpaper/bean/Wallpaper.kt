package com.velviria.almanac.feature.wallpaper.bean

import java.io.Serializable

/** One wallpaper of the app server's list: its id, name, the words it carries and its ground colour ("#RRGGBB"). */
class Wallpaper : Serializable {
    var id: String? = null
    var name: String? = null
    var intro: String? = null
    var color: String? = null
}
