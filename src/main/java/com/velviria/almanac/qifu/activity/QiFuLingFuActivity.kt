/*
 * Shows the user's paid talismans in a vertical list and routes each row action. Item and status
 * taps open FyLingFuActivity with a command extra, and the offering button sends a request through
 * GongPinHelper with a derived id and an expiry time. onCreate must call initView before initData,
 * because initData uses the RecyclerView and empty-state view that initView looks up. The
 * signature flow goes from checkVerifyBeforeHuaFu through VerifyHuaFuDialog to showSignatureDialog
 * and commitQianming, which may reopen the dialog for a second label before
 * uploadUserLabelToService posts it. The shared mLingFuProvider is refreshed after the recovery
 * check, after a successful upload, or on leaving while isDataChanged is set.
 */
package com.velviria.almanac.qifu.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velviria.almanac.util.res.ToastUtils
import com.velviria.almanac.base.util.GongPinHelper
import com.velviria.almanac.qifu.adapter.QifuMyLingFySourceAdapter
import com.velviria.user_lib.entity.GongPinData

import java.util.Calendar

import com.lzy.okgo.model.Response
import callback.ResponseCallback as GongPinCallback
import callback.ApiCallback as JsonCallback
import labelstore.LingFuLabelStore
import provider.LingFuProvider
import error.ErrorInfo as HttpError

import oms.mmc.fu.FyBaseActivity
import oms.mmc.fu.FyLingFuActivity
import oms.mmc.fu.R
import oms.mmc.fu.module.bean.LingFu
import oms.mmc.fu.ui.dialog.LunarDatePickerDialog
import oms.mmc.fu.ui.dialog.VerifyHuaFuDialog
import oms.mmc.fortune.utils.LingFuNavigator
import oms.mmc.fortune.utils.LingFuPrefs
import oms.mmc.fortune.utils.LingFuService
import oms.mmc.fortune.utils.LingFuUtils
import oms.mmc.fu.view.EditBySpaceLayout
import oms.mmc.fu.view.FyTitleView
import oms.mmc.numerology.Lunar
import oms.mmc.numerology.LunarCalendarConvert as LunarConverter
import oms.mmc.util.ViewFinder
import mmc.qifumainview.view.ConfirmDialog

import org.json.JSONObject

/**
 * Serves as the click listener for the title-bar and empty-state views and as the adapter's row
 * listener, so every callback reaches this one instance.
 */
class QiFuLingFuActivity : FyBaseActivity(),
    View.OnClickListener,
    QifuMyLingFySourceAdapter.LingFuActionListener {

    companion object {
        const val REQUEST_CODE = 234
    }

    /**
     * Created in initData and null before that, which is why onBackPressed, onClick and
     * initRecovery check it before calling refresh.
     */
    private var mLingFuProvider: LingFuProvider? = null

    private var topLeftView: View? = null
    private var topLeftImage: ImageView? = null
    private var topRightImage: ImageView? = null
    private var nonSourceView: TextView? = null

    private var myLingFuRecyclerView: RecyclerView? = null

    private var adapter: QifuMyLingFySourceAdapter? = null
    /**
     * Holds the deduplicated list from removeSimple, and the adapter is given this same list, so
     * it is what the rows display.
     */
    private var lingFus: List<LingFu>? = null

    /**
     * 标记数据源改变了是否
     */
    private var isDataChanged: Boolean = false

    /**
     * The label counts as missing when userLabel is null, its name is null, or the name is blank
     * after trimming, because the null-safe chain then yields null or true and neither equals
     * false. A missing label sends the user to the verify dialog; otherwise LingFuNavigator opens
     * the talisman directly.
     */
    private fun checkVerifyBeforeHuaFu(lingFu: LingFu) {
        // 标签名为空时，先弹出校验对话框
        if (lingFu.userLabel?.name?.trim { it <= ' ' }?.isEmpty() != false) {
            showVerifyHuaFuDialog(lingFu)
        } else {
            LingFuNavigator.navigate(this, lingFu.type, lingFu.id, lingFu.getFuId())
        }
    }

    /**
     * Reads the four fields from the dialog's content view, validates them, and writes them into
     * the label chosen by isUploadNext: 1 fills userLabel and 2 fills userLabel.next. Any other
     * value writes nothing but still reaches the upload.
     */
    private fun commitQianming(fu: LingFu, dialog: ConfirmDialog, isUploadNext: Int) {
        val view = dialog.getContentView()

        val name: String = ViewFinder.find<EditText>(view, R.id.fy_fu_qianming_edit_name).text.toString().trim { it <= ' ' }

        val time: String = ViewFinder.find<TextView>(view, R.id.fy_fu_qianming_text_time).text.toString().trim { it <= ' ' }

        val addr: String = ViewFinder.find<EditText>(view, R.id.fy_fu_qianming_edit_addr).text.toString().trim { it <= ' ' }

        val wish: String = ViewFinder.find<EditText>(view, R.id.fy_fu_qianming_edit_wish).text.toString().trim { it <= ' ' }

        // 校验名字和地址的长度
        if (name.length > 4) {
            Toast.makeText(applicationContext, R.string.fy_lingfu_qianming_notice_name, Toast.LENGTH_SHORT).show()
            return
        }
        if (addr.length > 16) {
            Toast.makeText(applicationContext, R.string.fy_lingfu_qianming_notice_addr, Toast.LENGTH_SHORT).show()
            return
        }

        // Only this type and id pair uses the second dialog layout that contains the jiaren view,
        // so the lookup is limited to the same condition used in showSignatureDialog.
        if (fu.type == 7 && fu.id == 4) {
            fu.userLabel.jiaRen = ViewFinder.find<EditBySpaceLayout>(view, R.id.jiaren).toString()
        }

        // The time field is filled only from saved calendar info or the date picker, so an
        // untouched time field blocks submission here.
        if (name.isEmpty() || time.isEmpty()) {
            Toast.makeText(applicationContext, R.string.fy_lingfu_qianming_notice_tip, Toast.LENGTH_SHORT).show()
            return
        }

        when (isUploadNext) {
            1 -> {
                fu.userLabel.name = name
                fu.userLabel.time = time
                fu.userLabel.addr = addr
                fu.userLabel.wish = wish
            }
            2 -> {
                fu.userLabel.next.name = name
                fu.userLabel.next.time = time
                fu.userLabel.next.addr = addr
                fu.userLabel.next.wish = wish
            }
        }

        // A talisman with a next label takes two rounds. Step 1 closes this dialog and opens a
        // fresh one with isUploadNext set to 2, and only that second commit uploads, carrying both
        // labels in fu.
        if (fu.userLabel.next != null && 1 == isUploadNext) {
            dialog.dismiss()
            showSignatureDialog(fu, 2)
        } else {
            uploadUserLabelToService(fu, dialog)
        }
    }

    /**
     * Converts the solar Calendar to lunar cyclical values and joins the cyclical strings for
     * year, month, day and hour, each followed by its unit string. The result is display text
     * only; the Calendar itself is kept in the time view's tag.
     */
    private fun getLunCalendar(calendar: Calendar): String {
        val lunarDate = LunarConverter.solarToLundar(calendar)
        val cyclicalYear = lunarDate.cyclicalYear
        val cyclicalMonth = lunarDate.cyclicalMonth
        val cyclicalDay = lunarDate.cyclicalDay
        val cyclicalTime = lunarDate.cyclicalTime
        val context: Context = applicationContext
        val gszhYear = Lunar.getCyclicalString(context, cyclicalYear)
        val ygmonth = Lunar.getCyclicalString(context, cyclicalMonth)
        val ygeday = Lunar.getCyclicalString(context, cyclicalDay)
        val ygtime = Lunar.getCyclicalString(context, cyclicalTime)

        return gszhYear + getString(R.string.fy_year) + ygmonth + getString(R.string.fy_month) + ygeday + getString(
            R.string.fy_day
        ) + ygtime + getString(R.string.fy_hour)
    }

    /**
     * Runs after initView, because it dereferences myLingFuRecyclerView and nonSourceView with the
     * not-null operator.
     */
    private fun initData() {
        mLingFuProvider = LingFuProvider.from(applicationContext)

        val layoutManager = LinearLayoutManager(applicationContext)
        layoutManager.orientation = RecyclerView.VERTICAL

        myLingFuRecyclerView!!.layoutManager = layoutManager
        myLingFuRecyclerView!!.setHasFixedSize(true)

        adapter = QifuMyLingFySourceAdapter()
        adapter!!.setLingFuStatusClickListener(this)

        lingFus = LingFuUtils.getAllPayedLingfu(applicationContext)

        // Duplicates are removed before the empty check, so the check and the adapter both see the
        // filtered list.
        lingFus = removeSimple(lingFus!!)

        // An empty list shows the parent of the empty-state text and hides the RecyclerView. In
        // that case the adapter is never attached and recovery is skipped.
        if (lingFus == null || lingFus!!.size <= 0) {
            (nonSourceView!!.parent as View).visibility = View.VISIBLE
            myLingFuRecyclerView!!.visibility = View.GONE
        } else {
            initRecovery()
            adapter!!.setLingFuSource(lingFus)
            myLingFuRecyclerView!!.adapter = adapter
        }
    }

    /**
     * Refreshes the provider at most once per pending recovery: the flag is cleared right after
     * refresh, so later launches skip it until LingFuPrefs reports a need again.
     */
    private fun initRecovery() {
        // 如果还没有恢复
        if (LingFuPrefs.needRecovery(this) && mLingFuProvider != null) {
            // 尝试恢复
            mLingFuProvider!!.refresh()
            // 恢复已完成
            LingFuPrefs.setNeedRecovery(this, false)
        }
    }

    /**
     * Caches the title-bar views so onClick can tell them apart by identity. Each listener is set
     * only when the title view returns a non-null child.
     */
    private fun initView() {
        val titleView = findViewById<FyTitleView>(R.id.fy_fu_my_lingfu_title_view)

        topLeftView = titleView.topLeftLayout
        if (topLeftView != null) topLeftView!!.setOnClickListener(this)

        topLeftImage = titleView.topLeftView
        if (topLeftImage != null) topLeftImage!!.setOnClickListener(this)

        titleView.setTopLeftImage(R.drawable.fy_dade_top_menu2, true)

        topRightImage = titleView.topRightView
        if (topRightImage != null) topRightImage!!.setOnClickListener(this)

        // 如果是从大德进去，则隐藏右上角图标
        if (intent.getBooleanExtra("isComeFromDaDe", false)) {
            if (topRightImage != null) topRightImage!!.visibility = View.GONE
        } else {
            titleView.setupTopRightViewWithSmall(R.drawable.fy_dade_title)
        }

        nonSourceView = findViewById<TextView>(R.id.fy_my_lingfu_non_qing)
        nonSourceView!!.setOnClickListener(this)

        myLingFuRecyclerView = findViewById<RecyclerView>(R.id.fyMyLingFuRecyclerView)
    }

    /**
     * Builds a fresh dialog on each call. The layout must be set before getContentView so that the
     * lookups below find views in the chosen layout.
     */
    private fun showSignatureDialog(fu: LingFu?, isUploadNext: Int) {
        if (fu == null) return

        val confirmDialog = ConfirmDialog(this, R.style.FyQianMingDialog)

        //初始化对话框信息
        confirmDialog.setButtons(R.string.fy_base_ok, R.string.fy_base_cancel, object : ConfirmDialog.ButtonListener {
            override fun onOkClick(v: View) {
                commitQianming(fu, confirmDialog, isUploadNext)
            }

            override fun onCancelClick(v: View) {
                confirmDialog.dismiss()
            }

            override fun onNeutralClick(v: View) {}
        })

        if (fu.type == 7 && fu.id == 4) {
            confirmDialog.setLayout(R.layout.fy_layout_fu_dialog_qianming2)
        } else {
            confirmDialog.setLayout(R.layout.fy_layout_fu_dialog_qianming)
        }

        // 取消点击外部消失
        confirmDialog.setCancelable(false)

        val contentView: View = confirmDialog.getContentView()
        val nameLabel = ViewFinder.find<TextView>(contentView, R.id.fy_fu_qianming_label_name)
        val timeLanel = ViewFinder.find<TextView>(contentView, R.id.fy_fu_qianming_label_time)
        val addrLable = ViewFinder.find<TextView>(contentView, R.id.fy_fu_qianming_label_addr)
        val wishLabel = ViewFinder.find<TextView>(contentView, R.id.fy_fu_qianming_label_wish)

        val nameEdit = ViewFinder.find<EditText>(contentView, R.id.fy_fu_qianming_edit_name)
        val timeText = ViewFinder.find<TextView>(contentView, R.id.fy_fu_qianming_text_time)
        val addrEdt = ViewFinder.find<EditText>(contentView, R.id.fy_fu_qianming_edit_addr)
        val wishEdit = ViewFinder.find<EditText>(contentView, R.id.fy_fu_qianming_edit_wish)

        // Without a name label, both the label and its edit field are hidden. commitQianming still
        // rejects an empty name, though.
        if (!TextUtils.isEmpty(fu.userLabel.labelName)) {
            nameLabel.text = fu.userLabel.labelName
        } else {
            nameLabel.visibility = View.GONE
            nameEdit.visibility = View.GONE
        }
        timeLanel.text = fu.userLabel.labelTime
        addrLable.text = fu.userLabel.labelAddr
        wishLabel.text = fu.userLabel.labelWish

        // Fields are cleared first so the step 2 dialog does not inherit text; only step 1 is
        // prefilled, from saved calendar info.
        nameEdit.setText("")
        timeText.text = ""
        addrEdt.setText("")
        wishEdit.setText("")

        when (isUploadNext) {
            1 -> {// 如果是添加尘缘
                val info = LingFuPrefs.getCalendarInfo(applicationContext)
                if (info != null && !info.isEmpty()) {
                    // The saved string is split on commas as name, year, month, day, hour, then an
                    // optional address. The month is stored 1-based: a field of 5 becomes
                    // Calendar.MONTH 4. With fewer than five fields only the name is filled; the
                    // address needs a sixth.
                    val arr: Array<String> = info.split(",".toRegex()).toTypedArray()
                    val calendar = Calendar.getInstance()
                    if (arr.size >= 2) {
                        if (arr.size >= 5) {
                            calendar[Calendar.YEAR] = arr[1].toInt()
                            calendar[Calendar.MONTH] = arr[2].toInt() - 1
                            calendar[Calendar.DAY_OF_MONTH] = arr[3].toInt()
                            calendar[Calendar.HOUR_OF_DAY] = arr[4].toInt()
                            timeText.text = getLunCalendar(calendar)
                            timeText.tag = calendar
                        }
                    }
                    nameEdit.setText(arr[0])
                    if (arr.size > 5) {
                        addrEdt.setText(arr[5])
                    }
                }
            }

            2 -> {// 如果是续缘
                // For the continuation label the wish row and its tip are hidden, so the wish
                // value committed in step 2 comes from the cleared field.
                wishEdit.parent.let { parent -> (parent as ViewGroup).visibility = View.GONE }
                val wishTip = contentView.findViewById<View>(R.id.fy_fu_qianming_wish_tip)
                wishTip.visibility = View.GONE
            }
        }

        // The picker's month is treated as 1-based and reduced by one for Calendar. The chosen
        // Calendar goes in the tag and its lunar text in the view; commitQianming reads only the
        // text.
        val datePickerDialog = LunarDatePickerDialog(this, 0, { _, _, year, monthOfYear, dayOfMonth, hour, _ ->
            val calendar = Calendar.getInstance()
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = monthOfYear - 1
            calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            calendar[Calendar.HOUR_OF_DAY] = hour
            timeText.tag = calendar
            val gszhTime = getLunCalendar(calendar)
            timeText.text = gszhTime
        })

        timeText.setOnClickListener { datePickerDialog.show() }

        confirmDialog.show()
    }

    /**
     * Accepting skips the signature and navigates at once; declining starts the signature flow at
     * step 1.
     */
    private fun showVerifyHuaFuDialog(fu: LingFu) {
        val d = VerifyHuaFuDialog(activity)
        d.setListener(object : VerifyHuaFuDialog.Listener {
            override fun onAccept() {
                LingFuNavigator.navigate(this@QiFuLingFuActivity, fu.type, fu.id, fu.getFuId())
            }

            override fun onDecline() {
                showSignatureDialog(fu, 1)
            }
        })
        d.show()
    }

    /**
     * Only a response code of 1 counts as success: the label is saved locally under the fu id, the
     * dialog closes, the provider refreshes and the talisman opens. Any other code shows the
     * server's msg, and a network error shows a fixed notice. In both cases the dialog stays open
     * so the user can retry.
     */
    private fun uploadUserLabelToService(fu: LingFu, dialog: ConfirmDialog) {
        LingFuService.getInstance().uploadUserLabel(
            applicationContext,
            fu,
            object : JsonCallback<JSONObject>() {
                override fun onSuccess(data: JSONObject) {
                    super.onSuccess(data)
                    val code = data.optInt("code")
                    if (code == 1) {
                        LingFuLabelStore.save(applicationContext, fu.userLabel, fu.getFuId())
                        dialog.dismiss()
                        mLingFuProvider!!.refresh()
                        LingFuNavigator.navigate(activity, fu.type, fu.id, fu.getFuId())
                    } else {
                        val msg = data.optString("msg")
                        Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onError(error: HttpError) {
                    super.onError(error)
                    Toast.makeText(applicationContext, R.string.fy_network_error, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * 计算灵符的失效时间
     */
    fun getInvalidDateFromTime(lingFu: LingFu): Long {
        val nowTime = System.currentTimeMillis()
        val buyTime = lingFu.firstBuyTime
        val kaiguangTime = lingFu.firstKaiGuangTime
        val jiachiTime = lingFu.firstJiachiTime
        // 灵符效力时间
        var milliSeconds = LingFu.getMostHighManaTimeWithLingFu(lingFu)

        if (lingFu.isJiachi) {
            milliSeconds += jiachiTime
        } else if (lingFu.isKaiguang) {
            milliSeconds += kaiguangTime
        } else if (lingFu.isQingfu) {
            milliSeconds += buyTime
        }
        return milliSeconds
    }

    /**
     * The provider is refreshed before leaving only when isDataChanged is set.
     */
    override fun onBackPressed() {
        if (mLingFuProvider != null && isDataChanged) {
            mLingFuProvider?.refresh()
        }
        super.onBackPressed()
    }

    /**
     * Views are matched by identity against the cached fields. The right icon and the empty-state
     * text both navigate with code 5 and close this screen.
     */
    override fun onClick(v: View) {
        if (v === topRightImage) {
            LingFuNavigator.navigate(applicationContext, 5)
            finish()
        } else if (v === topLeftView || v === topLeftImage) {
            if (mLingFuProvider != null && isDataChanged) {
                mLingFuProvider?.refresh()
            }
            finish()
        } else if (v === nonSourceView) {
            LingFuNavigator.navigate(applicationContext, 5)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fy_fu_my_lingfu)
        initView()
        initData()
    }

    /**
     * Uses the same extras as onStatusButtonClick except for the action command of -2. A null
     * talisman puts null type, id and fu id extras.
     */
    override fun onFuItemClick(lingFu: LingFu?) {
        val locIntent = Intent(this, FyLingFuActivity::class.java)
        locIntent.putExtra("ext_data", lingFu?.type)
        locIntent.putExtra("ext_data_1", lingFu?.id)
        locIntent.putExtra("isComeFromMyLingFu", true)
        locIntent.putExtra("myLingFuActionCmd", -2)
        locIntent.putExtra("myLingFuId", lingFu?.getFuId())
        startActivity(locIntent)
    }

    /**
     * The offering id is type times 100 plus id, so type 3 with id 12 sends "312". The expiry
     * string comes from getInvalidDateFromTime. On success, result code 100 is set and the screen
     * finishes.
     */
    override fun onHuaFuButtonClick(lingFu: LingFu?) {
        if (lingFu != null) {
            // 请求供奉该灵符
            GongPinHelper.requestGongPin(
                "fu",
                (lingFu.type * 100 + lingFu.id).toString(),
                lingFu.getFuId(),
                lingFu.fuName,
                "https://img.example/image/e15a3b705c0323-161x216.png",
                getInvalidDateFromTime(lingFu).toString(),
                object : GongPinCallback<GongPinData>() {
                    override fun onSuccess(response: Response<GongPinData>) {
                        setResult(100)
                        finish()
                    }

                    override fun onError(response: Response<GongPinData>) {
                        super.onError(response)
                        ToastUtils.show(activity, "供奉失敗，請更換貢品重新嘗試")
                    }
                })
        }
    }

    /**
     * Expired talismans are ignored here; otherwise the screen opens with action command 1.
     */
    override fun onStatusButtonClick(lingFu: LingFu?) {
        if (LingFu.isExpired(lingFu)) {
            return
        }

        val locIntent = Intent(this, FyLingFuActivity::class.java)
        locIntent.putExtra("ext_data", lingFu?.type)
        locIntent.putExtra("ext_data_1", lingFu?.id)
        locIntent.putExtra("isComeFromMyLingFu", true)
        locIntent.putExtra("myLingFuActionCmd", 1)
        locIntent.putExtra("myLingFuId", lingFu?.getFuId())
        startActivity(locIntent)
    }

    /**
     * Keeps the first talisman for each fuId and preserves order, so a list with fu ids A, B, A
     * becomes A, B. An empty list returns an empty list.
     */
    fun removeSimple(fuList: List<LingFu>): List<LingFu> {
        val newFuList: MutableList<LingFu> = ArrayList()
        val filters = HashSet<String>()
        for (fu in fuList) {
            if (!filters.contains(fu.fuId)) {
                filters.add(fu.fuId)
                newFuList.add(fu)
            }
        }
        return newFuList
    }
}
