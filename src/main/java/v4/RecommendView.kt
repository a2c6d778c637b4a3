package v4

import com.velviria.almanac.almanac.bean.RecommendFestival
import com.velviria.almanac.base.basemvp.LoadingView

/** The recommended festivals page as its presenter sees it; an empty list when the request fails. */
interface RecommendView : LoadingView {
    fun requestSuccess(dataList: List<RecommendFestival>)
}
