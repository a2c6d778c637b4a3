/*
 * Holiday filter options as a sealed hierarchy of four subclasses. Each has a private constructor
 * and one shared instance, so every option exists once and list lookups such as contains match by
 * identity.
 */
package com.velviria.almanac.almanac.zeri.vm

sealed class HolidayType private constructor(val label: String) {
    class HolidayOne private constructor() : HolidayType("法定假日") {
        companion object {
            val instance = HolidayOne()
        }
    }

    class HolidayTwo private constructor() : HolidayType("周六") {
        companion object {
            val instance = HolidayTwo()
        }
    }

    class HolidayThree private constructor() : HolidayType("周日") {
        companion object {
            val instance = HolidayThree()
        }
    }

    class HolidayFour private constructor() : HolidayType("周末") {
        companion object {
            val instance = HolidayFour()
        }
    }
}
