package v4

import com.velviria.almanac.almanac.bean.HolidayImage
import com.velviria.almanac.base.basemvp.LoadingView

/** The holiday guide screen as its presenter sees it: it gets the years' pictures, an empty list when the request fails. */
interface HolidayView : LoadingView {
    fun requestSuccess(dataList: MutableList<HolidayImage>)
}
