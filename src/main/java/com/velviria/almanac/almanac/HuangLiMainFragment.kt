package com.velviria.almanac.almanac

/**
 * The almanac day page's argument kinds, as YunShiFragment.newInstance marks its type and level; the day page
 * itself is NewHuangLiFragment, whose newInstance takes the same three arguments.
 */
class HuangLiMainFragment {
    companion object {
        @Retention(AnnotationRetention.SOURCE)
        annotation class HuangLiType

        @Retention(AnnotationRetention.SOURCE)
        annotation class HuangLiLevel
    }
}
