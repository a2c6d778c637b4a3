package rules

import com.velviria.alg.huangli.core.HuangLi
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.almanac.expansion.containsChinese

/**
 * How good a day is for one matter: 20 when the day's yi names it, less 20 when its ji names it, 10 more on a
 * yellow-path (黄道) day and 5 more on one of the six lucky officers (除 定 执 危 成 开). Date picking reads 30
 * and up as 上吉 and 20 and up as good enough to list.
 */
object ScoreCalculator {
    private val LUCKY_OFFICERS = intArrayOf(1, 4, 5, 7, 8, 10)

    /** [getScore] under the name the search results score a day by. */
    @JvmStatic
    fun score(day: HuangLi, name: String?): Int = getScore(day, name)

    @JvmStatic
    fun getScore(day: HuangLi, name: String?): Int {
        var score = 0
        if (containsChinese(day.yidata, name)) score += 20
        if (containsChinese(day.jidata, name)) score -= 20
        if (HuangLiFactory.isHuangDao(day.xingshen)) score += 10
        if (day.jianchu in LUCKY_OFFICERS) score += 5
        return score
    }
}
