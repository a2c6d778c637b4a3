/*
 * Holds the data for the personal center page: a fixed menu built once in init, plus ad blocks
 * fetched by loadPageData. loadPageData moves the VIP banner block out of the page result into
 * vipBlock. It publishes the remaining blocks, in their original order, through pageItems.
 */
package com.velviria.almanac.user.vm

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.MenuBean
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.user.R
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * 个人中心
 */
class UserCenterVm : LoadingViewModel() {

    /**
     * vip区块对象
     */
    val vipBlock = MutableLiveData<AdContentModel>()

    /**
     * 页面资源位池子
     */
    val pageItems = MutableLiveData<List<AdBlockModel>>()


    /**
     * 我的菜单列表
     */
    val menusList: MutableLiveData<List<MenuBean>>

    /**
     * With isPull true the loading state is left untouched, both on success and when the callback
     * receives a null result.
     */
    fun loadPageData(isPull: Boolean = false) {
        ApiClient.loadAdPage("192") {
            it?.apply {
                pageItems.value = data.mapNotNull { block ->
                    if (block.flag == "tab_mine_vip_banner") {
                        // Only the first ad of the banner block is kept, and returning null
                        // removes the block itself from pageItems; a banner block with no ads
                        // leaves vipBlock unchanged.
                        block.adList?.firstOrNull()?.let { vipBlock.value = it }
                        null
                    } else {
                        block
                    }
                }
                if (!isPull) loadingSuccess()
            } ?: run {
                if (!isPull) loadingError()
            }
        }
    }

    init {
        val menus = listOf(

            MenuBean(R.string.user_menu_order, R.drawable.user_menu_order),
            MenuBean(R.string.user_menu_collect, R.drawable.user_menu_collect),
            MenuBean(R.string.user_menu_service, R.drawable.user_menu_service),
            MenuBean(R.string.user_menu_setting, R.drawable.user_menu_setting),
            MenuBean(R.string.user_menu_vip_agreement, R.drawable.user_menu_vip_agreement),
            MenuBean(R.string.user_menu_remind, R.drawable.user_menu_remind),
            MenuBean(R.string.user_menu_course, R.drawable.user_menu_course),
            MenuBean(R.string.user_menu_holiday, R.drawable.user_menu_holiday),
            MenuBean(R.string.alc_small_widget, R.drawable.user_menu_widget),
            MenuBean(R.string.user_menu_coupon, R.drawable.user_menu_coupon)
        )
        // menusList has no initializer, so it must be assigned here; the ten entries are fixed and
        // not reloaded anywhere in this class.
        menusList = MutableLiveData(menus)
    }
}
