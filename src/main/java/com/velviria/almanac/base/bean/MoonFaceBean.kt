package com.velviria.almanac.base.bean

/** The weather server's moon answer ("/geo/moon"): per place, the moon of each day from the start day on. */
class MoonFaceBean(val results: List<Result>? = null) {
    class Result(val moon: List<Moon>? = null)

    /** One day's moon: its phase (0 new .. 0.5 full .. 1), the lit fraction, and its rise and set times, as the server's texts. */
    class Moon(val date: String? = null, val phase: String? = null, val fraction: String? = null, val rise: String? = null, val set: String? = null)
}
