/*
 * Shows the gods the logged-in user has placed offerings with, and lets them place the lamp or
 * treasure item passed in the "data" intent extra onto one of those gods. initViews checks login
 * and the extra, then sets up the list and calls getData, which fills the adapter and may open the
 * limit dialog. Tapping a row runs GongFengItemClickListener, which checks the limit rules and the
 * item's current slot, then shows a toast, asks for confirmation, or calls gongfeng directly.
 * gongfeng saves the choice, broadcasts an update, reloads the rows and shows the success dialog.
 * userInFo, gongFengData and adapter are set in initViews and read by every later callback, so
 * initViews must finish first.
 */
package com.velviria.almanac.qifu.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import callback.ApiCallback
import app.nav.ModuleRouter
import app.promo.UmengHelper
import app.util3.KvStore
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.bean.qifu.GongFengBean
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.GongFengData
import com.velviria.almanac.qifu.dao.Treasure
import com.velviria.almanac.qifu.databinding.QifutaiGongfengListActivityBinding
import com.velviria.almanac.qifu.dialog.ConfirmDialog
import com.velviria.almanac.qifu.dialog.ConsecrateSuccessDialog
import com.velviria.almanac.qifu.dialog.LampLimitDialog
import com.velviria.almanac.qifu.util.QifuIntentFactory
import com.velviria.almanac.qifu.util.StatReporter
import com.velviria.almanac.util.ImageLoadUtils
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.talvavan.login.http.TalvavanUserInFo
import almanac.api.WishApiClient
import com.lzy.okgo.model.Response as HttpResponse
import errors.ErrorParser
import oms.mmc.util.ActivityUtil
import oms.mmc.util.AppConfig
import oms.mmc.util.SafeClickListener
import user.UserManager

/**
 * The request callbacks and click listeners all read fields that initViews fills, so none of them
 * may run before initViews has passed both of its early-exit checks.
 */
class GongFengListActivity : BindingBaseUI<QifutaiGongfengListActivityBinding>() {

    private var userInFo: TalvavanUserInFo? = null

    /**
     * Not private, because GongFengItemClickListener reads r_type, list_id and the limit data
     * through its activity reference.
     */
    var gongFengData: GongFengData? = null

    override fun initViews() {

        getViewBinding().vBaseTopView.setLeftIconClick {
            onBackPressed()
        }


        // getData and gongfeng dereference userInFo with !!, so continuing without a logged-in
        // user would throw there.
        if (!UserManager.getInstance().isLogin) {
            finish()
            return
        }

        userInFo = UserManager.getInstance().userInfo

        // A missing extra yields null and closes the screen; an extra of any other type throws
        // ClassCastException from this cast.
        gongFengData = intent.getSerializableExtra("data") as GongFengData?

        if (gongFengData == null) {
            finish()
            return
        }

        if (AppConfig.isDebug) {
            val json = GsonUtils.toJson(gongFengData)
            "json ${json}"
        }

        getViewBinding().rvList.layoutManager = LinearLayoutManager(this)
        // The adapter must exist before getData is called; the callbacks reach it through ?., so
        // they skip the list update if it is null.
        adapter = GongFengAdapter(R.layout.qifutai_gongfeng_list_item)
        getViewBinding().rvList.adapter = adapter
        getData()
    }

    private var adapter: GongFengAdapter? = null

    /**
     * Returns true only when a limit is configured with at least one entry and no fetched god
     * matches any limited god id. A null is_limit_offering does not stop the check here, because
     * only false returns early. Example: limit godid "12" and a fetched row with godid 12 gives ""
     * + 12 = "12", a match, so the result is false and no dialog opens. Any exception gives false.
     */
    private fun checkIsShowLampLimit(list: List<GongFengBean.ContentBean>?): Boolean {
        try {
            if (gongFengData == null) {
                return false
            }

            if (gongFengData?.is_limit_offering == false) {
                return false
            }

            if (gongFengData?.limit_offering_data == null) {
                return false
            }

            // The elvis operator binds tighter than <=, so this reads (size ?: 0) <= 0.
            if (gongFengData?.limit_offering_data?.size ?: 0 <= 0) {
                return false
            }

            gongFengData?.limit_offering_data?.forEach {
                list?.forEach { b ->
                    if (it.godid == "" + b.godid) {
                        return false
                    }
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * This is the reverse of checkIsShowLampLimit. It allows the god when there is no limit (flag
     * false, list null or empty), and otherwise only when godId is among the limited ids. Example:
     * limited ids ["7"] and godId "8" give false, and the click shows the wrong-god toast. It is
     * false when gongFengData is null and true when an exception is thrown.
     */
    internal fun checkLampIsCanGF(godId: String): Boolean {
        try {
            if (gongFengData == null) {
                return false
            }

            if (gongFengData?.is_limit_offering == false) {
                return true
            }

            if (gongFengData?.limit_offering_data == null) {
                return true
            }

            if (gongFengData?.limit_offering_data?.size ?: 0 <= 0) {
                return true
            }

            gongFengData?.limit_offering_data?.forEach {
                if (it.godid == godId) {
                    return true
                }
            }
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    /**
     * Only status 1 with a non-empty content list fills the rows. Any other success shows the
     * empty view instead, and its button leads to the god detail screen.
     */
    private fun getData() {
        WishApiClient.getInstance().fetchQifuList(
            userInFo!!.userId,
            object : ApiCallback<GongFengBean>(this) {
                override fun onSuccess(response: HttpResponse<GongFengBean>) {
                    // The reply can arrive after the screen has closed. This guard keeps the
                    // bindings and the dialog from being touched on a finished activity.
                    if (ActivityUtil.isActivityFinished(this@GongFengListActivity)) {
                        return
                    }
                    if (response.data.status == 1 && response.data.content != null && response.data.content.size > 0) {
                        getViewBinding().rlEmpty.visibility = View.GONE
                        adapter?.setNewData(response.data.content)
                        adapter?.notifyDataSetChanged()
                        showLampLimitDialog(response.data.content)
                    } else {
                        // With an empty list there is nothing to match, so the limit dialog
                        // appears whenever a non-empty limit list is configured.
                        showLampLimitDialog(ArrayList())
                        getViewBinding().rlEmpty.visibility = View.VISIBLE
                        getViewBinding().tvGongfeng.setOnClickListener(
                            ExitClickListener(
                                this@GongFengListActivity
                            )
                        )
                    }
                }

                override fun onFailure(response: HttpResponse<GongFengBean>) {
                    showToast(this@GongFengListActivity, ErrorParser.parse(response).message)
                }
            }
        )
    }


    /**
     * Opens the god detail screen with -1 and closes this list, so the user leaves the empty
     * screen.
     */
    public class ExitClickListener(private val activity: GongFengListActivity) :
        SafeClickListener() {
        override fun onSafeClick(v: View) {
            ModuleRouter.openGodDetail(activity, -1)
            activity.finish()
        }
    }

    private inner class GongFengAdapter(layoutResId: Int) :
        BaseQuickAdapter<GongFengBean.ContentBean, BaseViewHolder>(layoutResId) {
        /**
         * Each of the two slots, lamp and treasure card, shows its image and name in dark grey
         * when its r_image is set. Otherwise it shows the default drawable and the placeholder
         * label in red.
         */
        override fun convert(helper: BaseViewHolder, item: GongFengBean.ContentBean) {
            helper.setText(R.id.gongfeng_list_item_name_tv, "大仙：" + item.god_name)
            helper.setText(R.id.gongfeng_list_item_chengxin_tv, "诚心值：" + item.hearts)
            helper.setText(R.id.gongfeng_list_item_day_tv, "供奉天数：" + item.total_days + "天")

            val icon = helper.getView<ImageView>(R.id.gongfeng_list_item_icon_iv)
            val card = helper.getView<ImageView>(R.id.gongfeng_list_card_icon)
            val lamp = helper.getView<ImageView>(R.id.gongfeng_list_lamp_icon)

            ImageLoadUtils.loadImageInto(item.url, icon, R.drawable.transparent)

            // Gson returns null for null or empty input, which falls into the placeholder branches
            // below. Malformed JSON throws from this call.
            val treasure = Gson().fromJson(item.treasure, Treasure::class.java)
            var imageUrl: String?
            if (treasure != null && treasure.lamp != null && treasure.lamp.r_image != null) {
                imageUrl = treasure.lamp.r_image
                ImageLoadUtils.loadImageInto(imageUrl, lamp, R.drawable.lamp_default)
                helper.setText(R.id.gongfeng_list_lamp_name_tv, treasure.lamp.r_name)
                helper.setTextColor(R.id.gongfeng_list_lamp_name_tv, Color.parseColor("#333333"))
            } else {
                ImageLoadUtils.loadImageInto("", lamp, R.drawable.lamp_default)
                helper.setText(R.id.gongfeng_list_lamp_name_tv, "空缺")
                helper.setTextColor(R.id.gongfeng_list_lamp_name_tv, Color.parseColor("#f00000"))
            }

            if (treasure != null && treasure.treasure != null && treasure.treasure.r_image != null) {
                imageUrl = treasure.treasure.r_image
                ImageLoadUtils.loadImageInto(imageUrl, card, R.drawable.qifu_cangbaoge)
                helper.setText(R.id.gongfeng_list_card_name_tv, treasure.treasure.r_name)
                helper.setTextColor(R.id.gongfeng_list_card_name_tv, Color.parseColor("#333333"))
            } else {
                ImageLoadUtils.loadImageInto("", card, R.drawable.qifu_cangbaoge)
                helper.setText(R.id.gongfeng_list_card_name_tv, "空缺")
                helper.setTextColor(R.id.gongfeng_list_card_name_tv, Color.parseColor("#f00000"))
            }

            // The listener is rebuilt on every bind, so a recycled row always carries its current
            // item and the Treasure parsed from it.
            helper.getView<View>(R.id.ly_item).setOnClickListener(
                GongFengItemClickListener(
                    this@GongFengListActivity,
                    item,
                    treasure
                )
            )

        }

        /**
         * Holds the item and parsed Treasure of one row and decides what a tap does: toast,
         * confirm dialog, or a direct save.
         */
        inner class GongFengItemClickListener(
            private val activity: GongFengListActivity,
            private val bean: GongFengBean.ContentBean,
            private val treasure: Treasure?
        ) :
            SafeClickListener() {
            override fun onSafeClick(v: View) {
                // The analytics event is sent before any check, so it also counts taps that are
                // later rejected.
                StatReporter.onEvent("明灯_灯_供奉神明选择：v1024_galmerio_gongfeng")

                if (activity.checkLampIsCanGF(bean.godid.toString())) {
                    // For r_type "treasure" the passed item is compared with the row's treasure
                    // slot; any other r_type uses the lamp slot.
                    if (activity.gongFengData?.r_type == "treasure") {
                        if (treasure != null && treasure.treasure != null && treasure.treasure.r_image != null) {
                            // The same list_id means this item already sits with this god, so only
                            // a toast is shown. A filled slot holding a different item asks for
                            // confirmation before replacing it, and an empty slot saves at once.
                            if (activity.gongFengData?.list_id == treasure.treasure.list_id) {
                                showToast(activity, "您已供奉在" + bean.god_name)
                            } else {
                                activity.showHaveDialog(bean)
                            }
                        } else {
                            activity.gongfeng(bean)
                        }
                    } else {
                        if (treasure != null && treasure.lamp != null && treasure.lamp.r_image != null) {
                            if (activity.gongFengData?.list_id == treasure.lamp.list_id) {
                                showToast(activity, "您已供奉在" + bean.god_name)
                            } else {
                                activity.showHaveDialog(bean)
                            }
                        } else {
                            activity.gongfeng(bean)
                        }
                    }
                } else {
                    showToast(activity, "此灯无法供奉至此神明，请选择正确的供奉神明～")
                }
            }
        }
    }


    /**
     * Sends the user id, the row's godid and id, and the passed item's list_id, type, id, name,
     * image and end time. The !! calls rely on initViews having set both fields.
     */
    internal fun gongfeng(item: GongFengBean.ContentBean) {
        WishApiClient.getInstance().saveReward(
            userInFo!!.userId, item.godid, item.id, gongFengData!!.list_id,
            gongFengData!!.r_type,
            gongFengData!!.r_id,
            gongFengData!!.r_name,
            gongFengData!!.r_image,
            gongFengData!!.end_time,
            object : ApiCallback<GongFengBean>(this) {
                override fun onSuccess(response: HttpResponse<GongFengBean>) {
                    // On status 1 it broadcasts the "qifutai_daxian_update" action, replaces the
                    // rows with the returned content, shows the success dialog and stores a true
                    // refresh flag in KvStore. Any other status shows the failure toast.
                    if (response.data != null && response.data!!.status == 1) {
                        val intent = Intent()
                        intent.action = "qifutai_daxian_update"
                        sendBroadcast(intent)
                        adapter?.setNewData(response.data.content)
                        adapter?.notifyDataSetChanged()
                        showSuccessDialog(item)
                        KvStore.putValue("kv_mengdeng_data_is_refresh", true)
                    } else {
                        showToast(this@GongFengListActivity, "供奉失败")
                    }

                }

                override fun onFailure(response: HttpResponse<GongFengBean>) {
                    showToast(this@GongFengListActivity, ErrorParser.parse(response).message)
                }
            })
    }

    /**
     * The analytics event is chosen by r_type and logged before the finished check, so it is
     * recorded even when the dialog is skipped.
     */
    private fun showSuccessDialog(bean: GongFengBean.ContentBean) {

        if (gongFengData?.r_type == "treasure") {
            UmengHelper.onEvent(this, "V1014_cangbaoge_gongfeng_success")
        } else {
            UmengHelper.onEvent(this, "V1014_galmerio_gongfeng_success")
        }

        if (ActivityUtil.isActivityFinished(this)) {
            return
        }
        ConsecrateSuccessDialog(
            this, "供奉" + bean.god_name + "成功", gongFengData!!.r_image,
            gongFengData!!.fudeNum
        ).show()
    }

    /**
     * The save runs only from the dialog's confirm click, so dismissing the dialog leaves the slot
     * unchanged.
     */
    internal fun showHaveDialog(item: GongFengBean.ContentBean) {

        val text = ResourceHelper.getString(R.string.lingji_change_shengpin_title)
        ConfirmDialog(this, text, "").apply {
            setListener(object : SafeClickListener() {
                override fun onSafeClick(v: View) {
                    gongfeng(item)
                }
            })
            show()
        }
    }

    private fun showLampLimitDialog(list: List<GongFengBean.ContentBean>?) {
        try {
            if (checkIsShowLampLimit(list)) {
                // Only the first entry of the limit list is used, both for the dialog image and
                // for the god id passed on.
                val imageUrl = (gongFengData?.limit_offering_data?.get(0))?.god_image
                LampLimitDialog(this, imageUrl) {
                    // A godid that is not numeric, such as "abc", throws NumberFormatException
                    // here and becomes -1. A null godid also gives -1.
                    val godId: Int = try {
                        gongFengData?.limit_offering_data?.get(0)?.godid?.toInt() ?: -1
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        -1
                    }
                    // Request code 100 is the value that onActivityResult checks to reload the
                    // list.
                    QifuIntentFactory.startGodListForNewYear(this, 100, godId, 102)
                }.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result 900 from the request-100 screen reloads the list. The reload may open the
        // limit dialog again if the fetched gods still match none of the limited ids.
        if (resultCode == 900 && 100 == requestCode) {
            getData()
        }
    }
}
