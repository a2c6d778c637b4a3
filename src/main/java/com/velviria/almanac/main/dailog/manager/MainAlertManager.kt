/*
 * Requests the home page popups and shows them as one group. Both callbacks passed to
 * SelteTorManager share one builder. The second callback scans every item for the first one whose
 * JSON content has customize_layout "vip_products", wraps it as a VipSaleDialogItem and takes it
 * out of the list. The first callback adds the returned dialogs to the same builder and shows the
 * group under "home" only when the builder holds at least one dialog.
 */
package com.velviria.almanac.main.dailog.manager

import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.velviria.almanac.base.bean.getDefaultDialogConfig
import com.velviria.almanac.main.dailog.VipSalePopDialog
import app.seltetor.SelteTorConfig
import oms.mmc.seltetor.manager.SelteTorManager
import oms.mmc.fastdialog.check.CheckDialog
import oms.mmc.fastdialog.check.BaseMultiDialogManager
import oms.mmc.repository.dto.model.BCData
import org.json.JSONObject

/**
 * 主首页弹窗管理
 */
class MainAlertManager : BaseMultiDialogManager() {

    fun showDialog(activity: FragmentActivity) {
        val config =
            getDefaultDialogConfig(activity, "shunli_cn_home_qifu", DefaultAlertListener())
        val whiteList = BaseMultiDialogManager.Builder()
        SelteTorManager.requestDialogs(activity, config, { itemList ->
            itemList.getDialogs().forEach {
                whiteList.addDialog(it)
            }

            // Skipped when the builder is empty, so an empty group is never shown.
            if (!whiteList.getDialogs().isNullOrEmpty()) {
                BaseMultiDialogManager.show(activity, "home") { whiteList }
            }
        }, { allList ->
            for (itemData in allList) {
                try {
                    // Content that isn't valid JSON throws, and the empty catch skips that item.
                    val itemJson = JSONObject(itemData.content)
                    val customize = itemJson.optString("customize_layout")
                    when {
                        customize == "vip_products" -> {
                            whiteList.addDialog(VipSaleDialogItem(activity, config, itemData))
                            (allList as MutableList<BCData>).remove(itemData)
                            break
                        }
                    }
                } catch (_: Throwable) {
                }
            }
        })
    }


    /**
     * VIP开通相关
     */
    inner class VipSaleDialogItem(
        activity: FragmentActivity, private val config: SelteTorConfig, private val bcData: BCData
    ) : CheckDialog(activity) {
        /**
         * Each popup is built from the config and item stored when the dialog item was created.
         */
        override fun createPopup(activity: FragmentActivity): BasePopupView {
            return VipSalePopDialog(activity, config, bcData)
        }
    }

}
