/*
 * Lists the gods the user can offer the current lamp or treasure item to, and submits an offering.
 * initViews requires a logged-in user and a GongFengData extra, then sets up the RecyclerView and
 * calls getData. getData fills the adapter and may raise a limit dialog. Each bound row attaches a
 * GongFengClickListener, which calls back into checkLampIsCanGF, showHaveDialog and gongfeng. A
 * successful submit replaces the list with the server's new content, broadcasts an update and
 * shows a success dialog. When offering is limited to gods missing from the list, the limit dialog
 * opens another screen for result; a 900 result on request 100 reloads the list.
 */
package mmc.fortunetelling.pray.qifutai.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.bean.qifu.GongFengBean
import com.velviria.almanac.base.bean.qifu.GongFengBean.ContentBean
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.QifutaiGongfengListActivityBinding
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.widget.TopBarListener
import com.velviria.talvavan.login.http.TalvavanUserInFo
import analytics.AnalyticsUtils
import com.lzy.okgo.model.Response as HttpResponse
import action.VoidAction
import httperror.ResponseErrorParser
import qifuapi.QifuRepository
import imageloader.ImageLoader
import app.util3.KvStore.CalendarPrefs
import user.UserManager as AccountManager
import callback.ResultCallback
import mmc.fortunetelling.pray.qifutai.dao.GongFengData
import mmc.fortunetelling.pray.qifutai.dao.Treasure
import mmc.fortunetelling.pray.qifutai.dialog.ConfirmReplaceDialog
import mmc.fortunetelling.pray.qifutai.dialog.GongFengSuccessDialog
import mmc.fortunetelling.pray.qifutai.dialog.LampLimitDialog
import mmc.fortunetelling.pray.qifutai.util.QifuNavigator
import oms.mmc.util.ActivityUtils
import oms.mmc.util.AppConfig
import oms.mmc.util.SafeClickListener
import java.util.ArrayList

class GongFengListActivity : BindingBaseUI<QifutaiGongfengListActivityBinding>() {
    /**
     * Set in initViews only after the login check; getData and gongfeng dereference it with !!, so
     * they must not run before initViews.
     */
    private var userInFo: TalvavanUserInFo? = null
    /**
     * Public so row click listeners can read r_type and list_id. It comes from the "data" extra,
     * and initViews finishes the activity when it is missing.
     */
    var gongFengData: GongFengData? = null
    private var adapter: GongFengListAdapter? = null

    // True when offering is limited to certain gods and none of them is in the list yet
    private fun checkIsShowLampLimit(list: List<GongFengBean.ContentBean>?): Boolean {
        // Any exception is printed and the method answers false, so a malformed limit list never
        // raises the dialog.
        try {
            if (gongFengData != null && gongFengData!!.isIs_limit_offering && gongFengData!!.limit_offering_data != null && gongFengData!!.limit_offering_data.size > 0) {
                for (bean in gongFengData!!.limit_offering_data) {
                    if (list != null) {
                        for (bean1 in list) {
                            // Ids are compared as strings: a limit godid "12" matches a list godid
                            // 12 through "" + bean1.godid.
                            if (bean.godid == "" + bean1.godid) {
                                return false
                            }
                        }
                    }
                }
                // Reached only when no allowed god was found in the list, including when the list
                // is null or empty.
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    // Whether the current item may be offered to the god with the given id
    fun checkLampIsCanGF(s: String?): Boolean {
        // Null data returns false. No limit, or an empty limit list, allows every god. An active
        // limit allows only listed ids; for example, limits ["3","7"] give true for "7" and false
        // for "5". An exception falls through to true.
        try {
            if (gongFengData == null) {
                return false
            }
            if (gongFengData!!.isIs_limit_offering && gongFengData!!.limit_offering_data != null && gongFengData!!.limit_offering_data.size > 0) {
                for (bean in gongFengData!!.limit_offering_data) {
                    if (bean.godid == s) {
                        return true
                    }
                }
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    private fun getData() {
        // Requires userInFo to be non-null; it is called from initViews and again after a 900
        // result on request 100.
        QifuRepository.getInstance().loadGongFengList(
            userInFo!!.userId,
            object : ResultCallback<GongFengBean?>(this) {
                override fun onSuccess(response: HttpResponse<GongFengBean?>) {
                    // The callback may arrive after the activity is gone, so views are not touched
                    // then.
                    if (ActivityUtils.isDestroyed(this@GongFengListActivity)) {
                        return
                    }
                    // Status 1 with a non-empty list shows the rows. Any other answer shows the
                    // empty view, and the limit check then runs against an empty list, so the
                    // limit dialog appears whenever limit data exists.
                    if (response.body().status == 1 && response.body().content != null && response.body().content.size > 0) {
                        viewBinding.rlEmpty.visibility = View.GONE
                        adapter?.setNewData(response.body().content)
                        adapter?.notifyDataSetChanged()
                        showLampLimitDialog(response.body().content)
                    } else {
                        showLampLimitDialog(ArrayList<GongFengBean.ContentBean>())
                        viewBinding.rlEmpty.visibility = View.VISIBLE
                        // From the empty state, the button leaves through BackClickListener to the
                        // god detail screen.
                        viewBinding.tvGongfeng.setOnClickListener(BackClickListener(this@GongFengListActivity))
                    }
                }

                // Load errors are ignored, so the list and empty view keep their previous state.
                override fun onError(response: HttpResponse<GongFengBean?>) {
                }
            })
    }

    /**
     * Inner, so it can pass the activity to the image loader and to each row's click listener.
     */
    inner class GongFengListAdapter(layoutResId: Int) :
        BaseQuickAdapter<GongFengBean.ContentBean, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: ContentBean) {
            helper.setText(R.id.gongfeng_list_item_name_tv, "大仙：" + item.god_name)
            helper.setText(R.id.gongfeng_list_item_chengxin_tv, "诚心值：" + item.hearts)
            helper.setText(R.id.gongfeng_list_item_day_tv, "供奉天数：" + item.total_days + "天")

            val iconIv: ImageView = helper.getView(R.id.gongfeng_list_item_icon_iv)
            val cardIv: ImageView = helper.getView(R.id.gongfeng_list_card_icon)
            val lampIv: ImageView = helper.getView(R.id.gongfeng_list_lamp_icon)
            ImageLoader.getInstance().loadImage(
                this@GongFengListActivity,
                item.url, iconIv, R.drawable.transparent
            )
            // The slot data arrives as a JSON string that is parsed on every bind; Gson gives null
            // for a null or empty string, and both slots then show as vacant.
            val treasure: Treasure? =
                Gson().fromJson(item.treasure, Treasure::class.java)
            // Each branch sets the image, text and color, because rows are recycled and a vacant
            // row must not keep an earlier row's lamp. A vacant lamp slot shows lamp_default and a
            // red (#f00000) placeholder label.
            if (treasure != null && treasure.lamp != null && treasure.lamp.r_image != null) {
                ImageLoader.getInstance().loadImage(
                    this@GongFengListActivity,
                    treasure.lamp.r_image,
                    lampIv,
                    R.drawable.lamp_default
                )
                helper.setText(
                    R.id.gongfeng_list_lamp_name_tv,
                    treasure.lamp.r_name
                )
                helper.setTextColor(
                    R.id.gongfeng_list_lamp_name_tv,
                    Color.parseColor("#333333")
                )
            } else {
                ImageLoader.getInstance().loadImage(
                    this@GongFengListActivity,
                    "", lampIv, R.drawable.lamp_default
                )
                helper.setText(R.id.gongfeng_list_lamp_name_tv, "空缺")
                helper.setTextColor(
                    R.id.gongfeng_list_lamp_name_tv,
                    Color.parseColor("#f00000")
                )
            }

            // The treasure slot follows the same rule as the lamp slot, with qifu_cangbaoge as its
            // default image.
            if (treasure != null && treasure.treasure != null && treasure.treasure.r_image != null) {
                ImageLoader.getInstance().loadImage(
                    this@GongFengListActivity,
                    treasure.treasure.r_image,
                    cardIv, R.drawable.qifu_cangbaoge
                )
                helper.setText(R.id.gongfeng_list_card_name_tv, treasure.treasure.r_name)
                helper.setTextColor(
                    R.id.gongfeng_list_card_name_tv,
                    Color.parseColor("#333333")
                )
            } else {
                ImageLoader.getInstance().loadImage(
                    this@GongFengListActivity, "",
                    cardIv, R.drawable.qifu_cangbaoge
                )
                helper.setText(R.id.gongfeng_list_card_name_tv, "空缺")
                helper.setTextColor(
                    R.id.gongfeng_list_card_name_tv,
                    Color.parseColor("#f00000")
                )
            }

            val lyItem: View = helper.getView(R.id.ly_item)
            // The parsed slots are handed to the listener, so the tap decision uses the same slot
            // state the row displays.
            lyItem.setOnClickListener(GongFengClickListener(this@GongFengListActivity, item, treasure))
        }
    }

    fun gongfeng(bean: GongFengBean.ContentBean) {
        // Sends the chosen god's ids together with the current item's list, type, id, name, image
        // and end time. gongFengData and userInFo must both be non-null.
        QifuRepository.getInstance().submitGongFeng(
            userInFo!!.userId,
            bean.godid,
            bean.id,
            gongFengData!!.list_id,
            gongFengData!!.r_type,
            gongFengData!!.r_id,
            gongFengData!!.r_name,
            gongFengData!!.r_image,
            gongFengData!!.end_time,
            object : ResultCallback<GongFengBean?>(this) {
                override fun onSuccess(response: HttpResponse<GongFengBean?>) {
                    if (response.body() != null && response.body().status == 1) {
                        val intent = Intent()
                        // Notifies any receiver registered for this action that the offering
                        // changed.
                        intent.action = "qifutai_daxian_update"
                        sendBroadcast(intent)
                        // The submit response carries the updated list, so rows are refreshed
                        // without another getData call.
                        adapter?.setNewData(response.body().content)
                        adapter?.notifyDataSetChanged()
                        showSuccessDialog(bean)
                        // Stores TRUE under this key in the calendar key-value store after each
                        // successful submit.
                        CalendarPrefs.put(
                            "kv_mengdeng_data_is_refresh",
                            java.lang.Boolean.TRUE
                        )
                    } else {
                        // A null body or a status other than 1 counts as failure.
                        ToastUtils.showToast(this@GongFengListActivity, "供奉失败")
                    }
                }

                override fun onError(response: HttpResponse<GongFengBean?>
                ) {
                    ToastUtils.showToast(
                        this@GongFengListActivity,
                        ResponseErrorParser.parse(response).message()
                    )
                }
            })
    }

    /**
     * Confirming resubmits the same god through gongfeng; dismissing the dialog submits nothing.
     */
    fun showHaveDialog(c: ContentBean) {
        val title: String = ResourceUtils.getString(R.string.lingji_change_shengpin_title)
        val dialog = ConfirmReplaceDialog(this, title, "")
        dialog.setOnConfirmListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                gongfeng(c)
            }
        })
        dialog.show()
    }

    private fun showLampLimitDialog(list: List<ContentBean>) {
        try {
            // Only the first entry of limit_offering_data supplies the image and god id, even when
            // several gods are allowed.
            if (checkIsShowLampLimit(list)) {
                val image: String =
                    gongFengData!!.limit_offering_data[0].god_image
                val dialog = LampLimitDialog(this,
                    image, VoidAction {
                        // Stays -1 when the id does not parse as an int, and the navigator is then
                        // opened with -1.
                        var godId = -1
                        try {
                            val godidStr: String =
                                gongFengData!!.limit_offering_data[0].godid
                            godId = godidStr.toInt()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Opened with request code 100; onActivityResult reloads the list only
                        // when that request returns 900.
                        QifuNavigator.openForResult(this@GongFengListActivity, 100, godId, 102)
                    })
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showSuccessDialog(bean: ContentBean) {
        // The analytics event name depends on whether the submitted item is a treasure or a lamp.
        if (gongFengData?.r_type == "treasure") {
            AnalyticsUtils.onEvent(
                this@GongFengListActivity,
                "V1014_cangbaoge_gongfeng_success"
            )
        } else {
            AnalyticsUtils.onEvent(
                this@GongFengListActivity,
                "V1014_galmerio_gongfeng_success"
            )
        }
        // Shows the item's image and its fudeNum.
        val dialog = GongFengSuccessDialog(this,
            "供奉" + bean.god_name + "成功",
            gongFengData!!.r_image, gongFengData!!.fudeNum
        )
        dialog.show()
    }

    override fun initViews() {
        viewBinding.vBaseTopView.setTopViewListener(object : TopBarListener {
            override fun onTitleClick() {
            }

            override fun onRightClick() {
            }

            override fun onBackClick() {
                onBackPressed()
            }
        })

        // Finishing and returning here keeps getData from running with a null user.
        if (!AccountManager.getInstance().isLogin()) {
            finish()
            return
        }
        userInFo = AccountManager.getInstance().getUserInfo()
        gongFengData =
            intent.getSerializableExtra("data") as GongFengData?
        if (gongFengData == null) {
            finish()
            return
        }
        if (AppConfig.DEBUG) {
            val json = GsonUtils.toJson(
                gongFengData
            )
            "json $json"
        }
        // The adapter is attached before getData, so the load callback finds a non-null adapter.
        viewBinding.rvList.setLayoutManager(LinearLayoutManager(this))
        adapter = GongFengListAdapter(R.layout.qifutai_gongfeng_list_item)
        viewBinding.rvList.setAdapter(adapter)
        getData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code or request code leaves the list as it is.
        if (resultCode == 900 && 100 == requestCode) {
            getData()
        }
    }
}
