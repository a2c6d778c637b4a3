package v4

import com.velviria.almanac.almanac.bean.BaisuiBean
import com.velviria.almanac.base.basemvp.LoadingView

/** The hundred-years chart page as its presenter sees it: it gets the years of the chart. */
interface BaisuiView : LoadingView {
    fun requestBaisuiSuccess(mList: List<BaisuiBean?>)
}
