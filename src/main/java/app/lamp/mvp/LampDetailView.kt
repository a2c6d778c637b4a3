/*
 * Presenter callbacks for the lamp detail screen: a loaded detail list, per-position countdown
 * refreshes and a data refresh.
 */
package app.lamp.mvp

import com.velviria.almanac.base.basemvp.LoadingView
import galmerio.model.LampDetailData

/**
 * 灯位详情View
 */
interface LampDetailView : LoadingView {
    fun requestLampDetailFinish(data: List<LampDetailData>?, type: String? = null)

    fun refreshDownCountTime(position: Int, time: Long)

    fun refreshGodCountTime(position: Int, time: Long)

    fun refreshData()
}
