package com.velviria.almanac.feature.wallpaper.bean

/** The app server's wallpaper list (/fees/lhl/wallpaper). */
class WallpaperData {
    var wallpaper: List<Wallpaper>? = null
}
