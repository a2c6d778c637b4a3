/*
 * Presenter callbacks for the group lamp detail screen: loaded data and per-position countdown
 * refreshes.
 */
package app.lamp.mvp

import com.velviria.almanac.base.basemvp.LoadingView
import galmerio.model.GroupLampDetailData

/**
 * 点灯详情View
 */
interface GroupLampDetailView : LoadingView {
    fun requestLampDetailFinish(data: GroupLampDetailData?, type: String? = null)

    fun refreshDownCountTime(position: Int, time: Long)

    fun refreshGodCountTime(position: Int, time: Long)
}
