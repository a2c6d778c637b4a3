/*
 * Fetches ad page "121" and sorts its blocks by flag. The two floating-button flags go to
 * floatingBtnList, and the first ad of "navigation_top_icon" goes to a callback. "exit_dialog" is
 * published to exitDialogData, and everything else goes to pageSourceList. After sorting,
 * onQiFuObserverChange publishes the first "main_floating_btn_qifu" block. A view can pass that
 * block to refreshFloatingBtn to size, load and wire an image. showVipTabDialog opens a
 * SelteTorManager dialog keyed "tab_vip_selected".
 */
package com.velviria.almanac.main.vm

import android.view.View
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.getDefaultDialogConfig
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.view.SvgaFixImageView
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.mvvm.LoadingViewModel

import image.loadImageWithPlaceholder

import kotlin.math.max

import oms.mmc.seltetor.manager.SelteTorManager
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

import util.dp

class MainUiVm : LoadingViewModel() {
    /*******floatingBtnList*************************

    "main_floating_btn"
    "main_floating_btn_qifu"

    */
    private val pageSourceList: MutableList<AdBlockModel> = arrayListOf()
    /**
     * Holds blocks of both floating flags, but only the qifu one is published from here.
     */
    private val floatingBtnList: MutableList<AdBlockModel> = arrayListOf()
    //悬浮求福图标
    val floatingBtnData: MutableLiveData<AdBlockModel> = MutableLiveData()

    //退出弹窗
    val exitDialogData: MutableLiveData<AdBlockModel> = MutableLiveData()

    /**
     * [oms.mmc.bcpage.config.BCPageConfig]
     * 回调是从这个回调抽过来的
     */
    private val pageConfig: BCPageConfig = getDefaultPageConfig()

    fun loadBCPageData(onTitleIcon:(AdContentModel) -> Unit){
        ApiClient.loadAdPage("121") {
            // A null or empty response leaves the lists and LiveData as they were, keeping the
            // earlier data.
            if(!it?.data.isNullOrEmpty()) {
                // Both lists are cleared before refilling, so repeated loads do not duplicate
                // blocks.
                floatingBtnList.clear();pageSourceList.clear()
                it?.data?.forEach {
                    // Flags are matched exactly. Any block whose flag matches no case lands in
                    // pageSourceList.
                    when(it.flag) {
                        "main_floating_btn","main_floating_btn_qifu"  -> floatingBtnList.add(it)
                        "navigation_top_icon" -> { if(!it.adList.isNullOrEmpty()) onTitleIcon(it.adList!![0])  }
                        "exit_dialog" -> exitDialogData.value = it
                        else -> pageSourceList.add(it)
                    }
                }
                // Runs only after the whole response has been sorted.
                onQiFuObserverChange()
            }
        }
    }

    fun onQiFuObserverChange(){
        // The first matching block wins. If none matches, floatingBtnData keeps its previous
        // value.
        for (model in floatingBtnList) {
            if(model.flag == "main_floating_btn_qifu"){
                floatingBtnData.value = model
                break
            }
        }
    }


    /**
     * 悬浮求福按钮
     */
    fun refreshFloatingBtn(ivImage: SvgaFixImageView, data: AdBlockModel?){
        val adList = data?.adList
        val component = if (!adList.isNullOrEmpty()) adList[0] else null
        // The image is hidden for null data, an empty adList, or a first ad without an img.
        if (component == null || component.img.isNullOrEmpty()) {
            ivImage.visibility = View.GONE
        } else {
            ivImage.visibility = View.VISIBLE
            data?.let {
                ivImage.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // Negative block values are clamped to 0 before dp conversion. Example: top -5
                    // becomes 0.dp, and width 60 becomes 60.dp.
                    topMargin = max(0, it.top).dp
                    marginStart = max(0, it.left).dp
                    marginEnd = max(0, it.right).dp
                    bottomMargin = max(0, it.bottom).dp
                    width = max(0, it.width).dp
                    height = max(0, it.height).dp
                }
            }

            ivImage.loadImageWithPlaceholder(component.img!!)
            // A tap passes the block, its sort and its first ad to the page listener. Nothing
            // happens if that listener is null.
            ivImage.setOnClick {
                pageConfig.getAdClickListener()?.onAdClick(data!!, data!!.sort, component)
            }
        }

    }

    fun showVipTabDialog(activity: FragmentActivity) {
        SelteTorManager.showDialog(activity, getDefaultDialogConfig(activity,
            "tab_vip_selected"
        ))
    }

}
