/*
 * Shows a daily card with today's lunar year, month and day, the hour stems, the day's yi and ji
 * lists, details of the almanac's shichen, a per-user fortune loaded from the server, and an
 * optional native ad. initData loads the day's almanac once per instance and derives the hour
 * index and ShiChen from it. setContent writes the static text and then calls initTodayFate, which
 * starts an asynchronous request; its YunshiRequestCallback fills the fortune views in the same
 * holder. The mIsLoadding flag is shared by the dialog and the callback and blocks a second
 * request while one is running. setAdView must be called before the views are built.
 */
package com.velviria.almanac.main.dialog

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import analytics2.EventTracker
import com.google.gson.Gson
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.almanac.cesuan.bean.NewYunshiBean
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.base.bean.ShiChen
import com.velviria.almanac.base.dialog.BaseDialogFragment
import com.velviria.almanac.main.R
import com.velviria.almanac.expansion.getShiChen
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.DateFormatter
import com.velviria.almanac.util.res.HuangLiTextHelper
import user.file.UserFileStore
import oms.mmc.gmad.ad.view.card.NativeAdView
import com.lzy.okgo.model.Response as HttpResponse
import com.lzy.okgo.callback.StringCallback
import org.json.JSONObject
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 首页推荐 弹窗
 */

class NewHomeRecommendDialog : BaseDialogFragment() {
    /**
     * Once loaded, its presence makes later initData calls return early, so the day's data is
     * computed once per instance.
     */
    private var almanac: AlmanacData? = null
    private var ganZhi: AlmanacData? = null
    private var calendar: Calendar? = null
    private var shiChen: ShiChen? = null
    private var mAdView: NativeAdView? = null
    private var dismissListener: DismissListener? = null
    private var hour: Int = 0

    override fun setUpLayoutId(): Int {
        return R.layout.alc_dialog_new_recommend_view
    }

    override fun initData() {

        // The calendar is reset to now on every call, even when the early return below keeps the
        // almanac loaded earlier.
        calendar = Calendar.getInstance()
        if (almanac != null) return
        almanac = AlmanacHelper.getCachedAlmanacData(context, calendar)
        // When the almanac is null or has no solar date, the current calendar is used instead.
        ganZhi = AlmanacHelper.getLightAlmanacData(context, almanac?.solar ?: calendar)
        // Values above 11 become 0, so the index stays in 0..11 for getShiChen; for example 12
        // becomes 0 and 5 stays 5.
        hour = almanac!!.lunarTime
        if (hour > 11) {
            hour = 0
        }
        val activity = context
        if (activity != null) {
            shiChen = almanac?.getShiChen(activity, hour)
        }

    }

    override fun convertView(holder: DialogHolder, dialog: BaseDialogFragment) {
        EventTracker.onStartPopupAppear(context)
        // the base fragment loads the data after the views: the day's almanac is read before they are filled
        if (almanac == null) initData()
        holder.getView<android.view.View>(R.id.vAlcHlTodayClose).setOnClickListener { dismiss() }
        setContent(holder)

        val vfLayout: ViewGroup = holder.getView<LinearLayout>(R.id.vAlcHlTodayAdLl)
        if (mAdView != null) {
            vfLayout.addView(mAdView)
        }
        EventTracker.onStartPopupRequest(getContext())
    }


    private fun setContent(holder: DialogHolder) {
        val strYear1 = almanac?.lunarYearStr
        val strMonth1 = almanac?.cyclicalMonthStr
        val strDay = almanac?.cyclicalDayStr
        // The leading spaces are part of the shown text. The day string passes through
        // HuangLiTextHelper.removeHashes, and the hour part joins ganZhi's shichenGan and
        // shichenZhi with no separator.
        val strShiChen = "    ${strYear1}年 ${strMonth1}月 ${HuangLiTextHelper.removeHashes(strDay)}日 " +
                "${ganZhi?.shichenGan}${ganZhi?.shichenZhi}时"
        holder.setText(R.id.alc_card_today_info, strShiChen)
        val simpleData = AlmanacHelper.getSimpleAlmanacData(context, almanac?.solar)
        // Entries joined by '#' are shown separated by two spaces; for example 'a#b' becomes 'a
        // b'.
        holder.setText(R.id.tv_yi, simpleData.yidata.toString().replace("#", "  "))
        holder.setText(R.id.tv_ji, simpleData.jidata.toString().replace("#", "  "))

        initTodayFate(holder)

        holder.setText(R.id.hourtv, shiChen?.name + getString(R.string.almanac_item_shichen_shi))

        // The four labels show the shichen's direction, xingshen, wuxing and animal, in that
        // order.
        holder.setText(R.id.tvLabel1, shiChen?.direction.toString())
        holder.setText(R.id.tvLabel2, shiChen?.xingshen.toString())
        holder.setText(R.id.tvLabel3, shiChen?.wuxing.toString())
        holder.setText(R.id.tvLabel4, shiChen?.animal.toString())

    }

    /**
     * Set to true just before a request is sent and cleared by every callback outcome; while it is
     * true, initTodayFate sends nothing.
     */
    var mIsLoadding = false

    /**
     * 加载今日命运
     */
    fun initTodayFate(holder: DialogHolder) {
        val userFile = UserFileStore.getDefaultUser()
        // The early return needs both a held result and an unchanged default-user id.
        if (mYunshiBean != null && userFile.file_user_id == mOldUserId) {
            return
        }
        // The id is recorded before the loading check, so a user switch during a running request
        // is remembered, but no second request is sent.
        mOldUserId = userFile.file_user_id
        if (mIsLoadding) return

        // The birthday must be in yyyyMMddHHmm form; for example '199001021530' is sent as
        // '1990-01-02 15:30:00'. An empty or unparseable birthday returns here with no request and
        // the flag unchanged.
        val formatter1: DateFormat = SimpleDateFormat("yyyyMMddHHmm")
        val birthdayStr = userFile.birthday ?: ""
        val date: Date
        try {
            date = formatter1.parse(birthdayStr)
        } catch (e: ParseException) {
            return
        }

        mIsLoadding = true
        // The requested range runs from the birth time to today's date at 23:59:59; a missing
        // username is sent as empty and a missing gender as 0.
        ApiRequests.getNewYunshi(userFile.username ?: "",
                DateFormatter.format("yyyy-MM-dd HH:mm:ss", date),
                DateFormatter.formatNow("yyyy-MM-dd 23:59:59"), userFile.gender?:0, false,
                YunshiRequestCallback(holder, this))
    }

    private var mOldUserId: String? = null
    private var mYunshiBean: NewYunshiBean? = null

    /**
     * Keeps the holder and the dialog so the response can fill the dialog's views and clear its
     * loading flag.
     */
    class YunshiRequestCallback : StringCallback {

        private var holder: DialogHolder
        private var dialog: NewHomeRecommendDialog

        constructor(holder: DialogHolder, dialog: NewHomeRecommendDialog) : super() {
            this.holder = holder
            this.dialog = dialog
        }

        override fun onSuccess(response: HttpResponse<String>?) {
            try {
                // The body's data field is decrypted with StringExt.decryptData and parsed as
                // NewYunshiBean; a null response, a missing field or a failed parse jumps to the
                // catch.
                val body = response!!.body() as String
                val json = JSONObject(body)
                val dataStr = json.getString("data")
                val dectry = StringExt.decryptData(dataStr)
                val yunshiBean = Gson().fromJson(dectry, NewYunshiBean::class.java)
                val data = yunshiBean.data
                // Score order: index 0 gives the main number and the health tags, 1 emotion, 2
                // business and 3 wealth. Each tag line joins the first two desc entries with a
                // space.
                val listScore = data?.today?.scores
                holder.setText(R.id.tvProgress, "" + listScore?.get(0)?.score)
                val strBus = listScore?.get(2)?.desc
                holder.setText(R.id.vStvBusinessTag, strBus?.get(0) + " " + strBus?.get(1))
                val strHealth = listScore?.get(0)?.desc
                holder.setText(R.id.vStvHealthTag, strHealth?.get(0) + " " + strHealth?.get(1))
                val strWealth = listScore?.get(3)?.desc
                holder.setText(R.id.vStvWealthTag, strWealth?.get(0) + " " + strWealth?.get(1))
                val strEmotion = listScore?.get(1)?.desc
                holder.setText(R.id.vStvEmotionTag, strEmotion?.get(0) + " " + strEmotion?.get(1))
            } catch (e: Exception) {
                e.printStackTrace()
                val msg = e.localizedMessage
                "错误:$msg"
            }
            // The flag is cleared after the try, so a failed parse still allows a later request.
            dialog.mIsLoadding = false
        }

        override fun onCacheSuccess(response: HttpResponse<String>?) {
            super.onCacheSuccess(response)
            // Only the flag is cleared here; the fortune views are filled only in onSuccess.
            dialog.mIsLoadding = false
        }

        override fun onError(response: HttpResponse<String>?) {
            // An error clears the flag, so the next initTodayFate call can send the request again.
            super.onError(response)
            dialog.mIsLoadding = false
        }


    }

    override fun dismiss() {
        // The listener runs only after super.dismiss has returned; with no listener set, nothing
        // more happens.
        super.dismiss()
        val listener = dismissListener
        listener?.onDismiss()
    }


    fun setAdView(adView: NativeAdView) {
        mAdView = adView
    }

    fun setDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }


    interface DismissListener {
        fun onDismiss()
    }

    companion object Factory {

        /**
         * The argument bundle is empty; the day's data is read later in initData.
         */
        fun create(): NewHomeRecommendDialog {
            val bundle = Bundle()

            val fragment = NewHomeRecommendDialog()
            fragment.arguments = bundle
            return fragment
        }
    }
}
