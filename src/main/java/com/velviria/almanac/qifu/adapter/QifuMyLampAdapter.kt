/*
 * Binds a user's lamps to list rows. For each MyLampModel it looks up the lamp's name and image in
 * lampModels by lamp_id and turns end_time into whole days left. From that count it picks the
 * status text and shows the lamp either lit, with light animations and a particle flow, or grey
 * and still. Each row has two buttons: one opens LampDetailActivity, the other submits an offering
 * through updateGp. setMyLampModels swaps both lists together, and setNameList adds an optional
 * line of names for each position.
 */
package com.velviria.almanac.qifu.adapter

import android.app.Activity
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.almanac.base.util.GongPinHelper
import com.velviria.almanac.qifu.R
import com.lzy.okgo.model.Response
import app.lamp.StatHelper
import com.velviria.user_lib.entity.GongPinData
import galmerio.activity.LampDetailActivity
import galmerio.model.LampModel
import galmerio.model.MyLampModel
import galmerio.view.DotParticle
import galmerio.view.Particle
import galmerio.view.ShapeFlowView
import imageloader.ImageDisplayLoader
import callback.ResponseCallback as ResultCallback

/**
 * myLampModels is also the base adapter's data, while lampModels serves only as a lookup table by
 * lamp_id.
 */
class QifuMyLampAdapter(
    private val activity: Activity,
    private var myLampModels: MutableList<MyLampModel>?,
    private var lampModels: List<LampModel>
) : BaseQuickAdapter<MyLampModel, BaseViewHolder>(R.layout.qifu_my_lamp_item, myLampModels) {
    /**
     * Loaded once in init and shared by all rows, so every bound row restarts these same two
     * Animation objects on its own views.
     */
    private var backAnimation1: Animation? = null
    private var backAnimation2: Animation? = null
    /**
     * Names matched to rows by position, used only when this list has the same size as
     * myLampModels.
     */
    private var daxianList: List<String>? = null

    init {
        initAnimation()
    }

    private fun initAnimation() {
        backAnimation1 = AnimationUtils.loadAnimation(activity, R.anim.qfmd_zhuguang_back2)
        backAnimation2 = AnimationUtils.loadAnimation(activity, R.anim.qfmd_zhuguang_back4)
    }

    /**
     * Both lists are replaced together because convert names each new row from lampModels;
     * setNewData then redraws.
     */
    fun setMyLampModels(myLampModels: MutableList<MyLampModel>?, lampModels: List<LampModel>) {
        this.myLampModels = myLampModels
        this.lampModels = lampModels
        setNewData(myLampModels)
    }


    /**
     * Does not refresh the list, so the names appear only on rows bound after this call.
     */
    fun setNameList(daxianList: List<String>?) {
        this.daxianList = daxianList
    }

    /**
     * Submits the offering for this lamp, standing until the lamp's end (seconds, the altar takes
     * milliseconds). On success it sets result code 100 and finishes the host activity; on failure
     * it only shows a toast.
     */
    fun updateGp(imag: String, name: String, item: MyLampModel) {
        // Example: an end_time of 86400 seconds becomes the string "86400000".
        GongPinHelper.requestGongPin("lamp", item.lamp_id, item.list_id, name, imag, (item.end_time.toLong() * 1000).toString(), object : ResultCallback<GongPinData>() {
            override fun onSuccess(response: Response<GongPinData>) {
                activity.setResult(100)
                activity.finish()
            }

            override fun onError(response: Response<GongPinData>) {
                super.onError(response)
                ToastUtils.show(activity, "供奉失敗，請更換貢品重新嘗試")
            }
        })
    }

    override fun convert(helper: BaseViewHolder, item: MyLampModel) {
        helper.setText(R.id.qfmdMyLampItemYuanZhu, activity.getString(R.string.md_yuanzhu) + item.wish_bless)
        // Integer division truncates toward zero. With 36 hours left, 129600000 ms gives 1 day. At
        // 12 hours past the end, -43200000 ms gives 0, so that lamp still counts as lit. Only a
        // lamp a full day past its end gets a negative count.
        val lastDay = (item.end_time.toLong() * 1000 - System.currentTimeMillis()) / 1000 / 60 / 60 / 24//剩余天数
        // These stay empty strings when no lamp_id matches; otherwise they take the first match's
        // name and image, which may be null.
        var lampName: String? = ""
        var lampUrl: String? = ""
        for (i in lampModels.indices) {
            if (lampModels[i].lamp_id != null && lampModels[i].lamp_id == item.lamp_id) {
                lampName = lampModels[i].name
                lampUrl = lampModels[i].image
                break
            }
        }
        helper.setText(R.id.qfmdMyLampItemLampName, lampName)
        val lampIv = helper.getView<ImageView>(R.id.qfmdMyLampItemLampView)//灯
        val backLight1 = helper.getView<ImageView>(R.id.qfmdMyLampBackLight1)//光线1
        val backLight2 = helper.getView<ImageView>(R.id.qfmdMyLampBackLight2)//光线2
        val xinIv = helper.getView<ImageView>(R.id.qfmdMyLampXin)//火心
        val frontLight = helper.getView<ImageView>(R.id.qfmdMyLampFrontLight)//火焰

        // For more than 7 days, color2 covers the first two characters, color1 runs up to the last
        // character, and color2 covers that last one. A 10-character tip gets [0,2), [2,9) and
        // [9,10).
        if (lastDay > 7) {
            val tip = activity.getString(R.string.qfmd_my_lamp_item_tip2, lastDay)
            val color1 = activity.resources.getColor(R.color.my_lamp_item_status1)
            val color2 = mContext!!.resources.getColor(R.color.my_lamp_item_text)
            val spannableString = SpannableString(tip)
            spannableString.setSpan(ForegroundColorSpan(color2), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(color1), 2, tip.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(color2), tip.length - 1, tip.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            helper.setText(R.id.qfmdMyLampItemLampStatus, spannableString)
        } else if (lastDay >= 0) {
            helper.setText(R.id.qfmdMyLampItemLampStatus, activity.getString(R.string.qfmd_my_lamp_item_tip3, lastDay))
            helper.setTextColor(R.id.qfmdMyLampItemLampStatus, activity.resources.getColor(R.color.my_lamp_item_status1))
        } else {
            helper.setText(R.id.qfmdMyLampItemLampStatus, activity.getString(R.string.qfmd_my_lamp_item_tip4))
            helper.setTextColor(R.id.qfmdMyLampItemLampStatus, activity.resources.getColor(R.color.my_lamp_item_status1))
        }

        val lampLzView: ShapeFlowView = helper.getView(R.id.qfmdMyLampLiZi)
        // Both branches set every visibility because rows are recycled, and a view may still show
        // a lamp in the other state.
        if (lastDay >= 0) {
            ImageDisplayLoader.getInstance().display(activity, lampUrl, lampIv, R.drawable.qifu_lamp_default)
            backLight1.startAnimation(backAnimation1)
            backLight2.startAnimation(backAnimation2)
            backLight1.visibility = View.VISIBLE
            backLight2.visibility = View.VISIBLE
            xinIv.visibility = View.VISIBLE
            frontLight.visibility = View.VISIBLE

            val shapeFlowItemList = ArrayList<Particle>()
            // 0..6 is inclusive, so this makes seven particles, each with a random first value in
            // [0, 13).
            for (i in 0..6) {
                shapeFlowItemList.add(DotParticle((Math.random() * 13), 0.5f, lampLzView))
            }
            lampLzView.shapeEntity = shapeFlowItemList
            lampLzView.startFlow()
            lampLzView.visibility = View.VISIBLE
        } else {
            // An expired lamp ignores lampUrl and shows only the grey default drawable.
            ImageDisplayLoader.getInstance().display(activity, "", lampIv, R.drawable.qifu_lamp_hui_default)
            backLight1.visibility = View.GONE
            backLight2.visibility = View.GONE
            lampLzView.visibility = View.GONE
            xinIv.visibility = View.GONE
            frontLight.visibility = View.GONE
        }
        helper.getView<View>(R.id.qfmdMyLampItemAddLampDay).setOnClickListener {
            StatHelper.reportStat(mContext, "明灯_灯_点灯_添加灯油：v1024_galmerio_tianjiadengyou")
            val intent = Intent(activity, LampDetailActivity::class.java)
            intent.putExtra("lampId", item.lamp_id)
            intent.putExtra("listId", item.list_id)
            activity.startActivity(intent)
        }
        helper.getView<View>(R.id.qfmdMyLampItemGongfeng).setOnClickListener {
            // lampUrl and lampName are captured vars, hence the null check and !!. After a failed
            // lookup they are empty strings and still pass.
            if (lampUrl != null && lampName != null) {
                updateGp(lampUrl!!, lampName!!, item)
            }
        }
        // Names are indexed by adapterPosition. When the sizes differ, this text is left
        // untouched, so a recycled row keeps its earlier value.
        if (null != daxianList && daxianList!!.size == myLampModels!!.size) {
            if (TextUtils.isEmpty(daxianList!![helper.adapterPosition])) {
                helper.setText(R.id.qfmdMyLampItemdaxian, "")
            } else {
                helper.setText(R.id.qfmdMyLampItemdaxian, "供奉神像：" + daxianList!![helper.adapterPosition])
            }
        }
    }


}
