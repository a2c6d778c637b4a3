package com.velviria.almanac.qifu.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.basemvp.BaseSuperXViewModel
import com.velviria.almanac.base.ext.getListItem
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.activity.BuddhaPropShopDetailActivity
import com.velviria.almanac.qifu.activity.BuddhaUseExplainActivity
import com.velviria.almanac.qifu.adapter.BuddhaPropShopCardBinder
import com.velviria.almanac.qifu.adapter.BuddhaPropShopUserBinder
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.dao.BuddhaPropNormalBean
import com.velviria.almanac.qifu.dialog.BuddhaPropPayDialog
import com.velviria.almanac.qifu.dialog.BuddhaPropShopPaySuccessDialog
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.util.QifuHelper
import com.velviria.almanac.system.ActivityLauncher
import mmc.fortunetelling.pray.qifutai.util.BuddhaHelper

/**
 * The offering-prop shop (BuddhaPropShopActivity): the props the user holds, which can be offered
 * at once to the god the shop was opened for, and the shop's cards of props to buy, with coins or
 * with money through the store.
 */
class BuddhaPropShopVM : BaseSuperXViewModel() {

    /** The user's coins. */
    val mScore = MutableLiveData<Int>(BuddhaHelper.getLocalScore())

    /** The rows: one of the props the user holds, then one card per prop on sale. */
    val mItemList = MutableLiveData<List<Any>>()

    fun updateScore() {
        mScore.value = BuddhaHelper.getLocalScore()
        QifuHelper.postUserScore { score, _ -> if (score != null) mScore.value = score }
    }

    /** Loads the props on sale and the user's stock; [callback] hears whether the shop has something to show. */
    fun requestData(callback: (Boolean, String?) -> Unit) {
        doUILaunchX({
            val props = doIOAsyncAndAwaitX { requestPropForType(0) }
            val held = doIOAsyncAndAwaitX { fetchUserPropBean(activity) }
            val onSale = props.bean?.content?.data
            if (onSale == null) {
                callback(false, props.msg)
                return@doUILaunchX
            }
            val owned = held.bean.orEmpty().filter { (it.nums ?: 0) > 0 }.mapNotNull { stock ->
                onSale.firstOrNull { it.id == stock.offerid }?.let { BuddhaPropNormalBean(it, stock.nums ?: 0) }
            }
            mItemList.value = listOf<Any>(BuddhaPropShopUserBinder.BuddhaPropShopUserItem(owned)) +
                onSale.map { BuddhaPropShopCardBinder.BuddhaPropShopCardItem(it) }
            callback(true, null)
        })
    }

    /**
     * Offers one held prop to the user's god [godId] and closes the shop with the offering's
     * result for the prayer hall, which then shows the offering done.
     */
    fun userGift(propData: BuddhaPropData?, godId: Int) {
        val context = activity as? Activity ?: return
        val propId = propData?.id ?: return
        doUILaunchX({
            val userGod = doIOAsyncAndAwaitX { QifuDatabase.queryUserGodByGodId(godId) }
            if (userGod == null) {
                showToast(context, context.getString(R.string.lj_plug_qf_qingxian_tip))
                return@doUILaunchX
            }
            showLoading()
            BuddhaHelper.useProp(context, propId, godId.toString(), userGod.id.toString()) { ok, msg ->
                hideLoading()
                showToast(context, msg)
                if (!ok) return@useProp
                context.setResult(Activity.RESULT_OK, Intent()
                    .putExtra("extra_key_qft_god_id", godId.toString())
                    .putExtra("extra_key_qft_prop_id", propId.toString())
                    .putExtra("extra_key_qft_prop_type", propData.type)
                    .putExtra("extra_key_qft_add_fude", propData.grant_score_num))
                context.finish()
            }
        })
    }

    /** Opens the prop's detail, where it can be bought; a purchase there refreshes the shop. */
    fun goPropDetail(launcher: ActivityLauncher?, propData: BuddhaPropData?, isUser: Boolean) {
        val context = activity as? Activity ?: return
        BuddhaPropShopDetailActivity.start(context, launcher, propData) { name, detail ->
            BuddhaPropShopPaySuccessDialog(context, name, detail).showNow()
            requestData { _, _ -> }
            updateScore()
        }
    }

    /** Asks which package of [propData] to buy, then buys it (coins or money, as the package is priced). */
    fun showBuyDialog(propData: BuddhaPropData?) {
        val context = activity as? Activity ?: return
        propData ?: return
        BuddhaPropPayDialog(context, propData) { pos ->
            val product = propData.products?.list.getListItem(pos) ?: return@BuddhaPropPayDialog
            showLoading()
            QifuHelper.payOffering(
                context, propData.id ?: 0, propData.type?.toIntOrNull() ?: 0, product.id ?: "",
                product.self_point ?: "", product.pay_point ?: "", product.attribute?.offering_num ?: "",
                product.name, product.amount?.toFloatOrNull()
            ) { ok, msg ->
                hideLoading()
                showToast(context, msg)
                if (ok) {
                    requestData { _, _ -> }
                    updateScore()
                }
            }
        }.showNow()
    }

    /** How the props are used. */
    fun showDetailDialog() {
        BuddhaUseExplainActivity.start(activity, null)
    }
}
