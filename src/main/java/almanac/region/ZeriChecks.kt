package almanac.region

import com.velviria.alg.huangli.core.HuangLi

/* ZeriChecker's checks on the day itself, as the date search's results call them. */

fun HuangLi.hasAuspiciousYi(): Boolean = ZeriChecker.hasAuspiciousYi(this)

fun HuangLi.isSuitableFor(type: String): Boolean = ZeriChecker.isSuitableFor(this, type)
