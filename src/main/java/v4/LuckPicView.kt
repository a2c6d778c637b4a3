package v4

import com.velviria.almanac.almanac.bean.TodayLuckPicBean
import com.velviria.almanac.base.basemvp.LoadingView
import com.velviria.almanac.base.bean.LuckListBean
import com.velviria.almanac.base.bean.LuckListData

/**
 * The luck picture pages as their presenters see them: the picture tab gets today's bought picture
 * and the lock state, the "my pictures" page the list of pictures bought; each page takes what its
 * presenter hands it.
 */
interface LuckPicView : LoadingView {
    fun requestLuckPicSuccess(bean: TodayLuckPicBean?) {}
    fun requestUpdateLockStatus(isUnLock: Boolean, data: LuckListData?) {}
    fun requestMyLuckListSuccess(data: LuckListBean?) {}
    fun showLoadingDefaults() = showLoading()
}
