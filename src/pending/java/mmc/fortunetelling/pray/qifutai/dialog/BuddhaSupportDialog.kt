/*
 * A bottom popup that lists offering props for one service type, packs them into rows, and sends
 * taps either to a detail popup or straight back to the caller through clickCallback. onCreate
 * registers four row kinds on one RAdapter, sets the header text for the type, then calls
 * updatePropData. updatePropData maps the user's owned counts, filters the props and passes each
 * kept prop to addShowProp, which writes rows into an ordered map keyed by typeIndex. typeIndex is
 * shared by both methods, so updatePropData resets it before each rebuild.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.qifu.R
import mmc.fortunetelling.pray.qifutai.adapter.CallbackPropAdapter
import mmc.fortunetelling.pray.qifutai.adapter.CallbackPropAdapter.CallbackPropItem
import mmc.fortunetelling.pray.qifutai.adapter.ClickablePropAdapter
import mmc.fortunetelling.pray.qifutai.adapter.ClickablePropAdapter.ClickablePropItem
import mmc.fortunetelling.pray.qifutai.adapter.MultiBeanPropAdapter
import mmc.fortunetelling.pray.qifutai.adapter.MultiBeanPropAdapter.MultiBeanPropItem
import mmc.fortunetelling.pray.qifutai.adapter.SingleBeanPropAdapter
import mmc.fortunetelling.pray.qifutai.adapter.SingleBeanPropAdapter.SingleBeanPropItem
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.dao.BuddhaPropNormalBean
import com.velviria.almanac.qifu.dao.UserGongPing
import mmc.fortunetelling.pray.qifutai.util.BuddhaPropTracker
import oms.mmc.fast.multitype.RAdapter
import popup.PopupFactory.MenuDialogBuilder

/**
 * type selects both the header text and the row layout rules. clickCallback receives a click code,
 * this dialog and the tapped bean, whether the tap comes from a detail popup or from a callback
 * row.
 */
class BuddhaSupportDialog(
    context: Context,
    val type: Int,
    val propList: List<BuddhaPropData>,
    val userPropList: List<UserGongPing>?,
    val clickCallback: (click: Int, dialog: BuddhaSupportDialog, data: BuddhaPropNormalBean) -> Unit
) : BottomPopupView(context) {

    /**
     * This stays null until onCreate runs, so calling updatePropData earlier builds the rows but
     * shows nothing, because every rAdapter call is skipped.
     */
    private var rAdapter: RAdapter? = null

    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_dialog_buddha_support
    }

    override fun getPopupHeight(): Int {
        return -1
    }

    override fun getPopupWidth(): Int {
        return -1
    }

    override fun onCreate() {
        super.onCreate()
        val vACIVBack: AppCompatImageView = findViewById(R.id.vACIVBack)
        val vRvSupport: RecyclerView = findViewById(R.id.vRvSupport)
        rAdapter = RAdapter()
        // Single and multi rows report the tap to BuddhaPropTracker and then open the detail
        // popup. A null or non-numeric type string is tracked as id 0.
        rAdapter?.register(SingleBeanPropItem::class.java, SingleBeanPropAdapter { data ->
            val propId = data.propData.type?.toIntOrNull() ?: 0
            BuddhaPropTracker.track(propId, data.propData.name)
            showPropDetailDialog(data)
        })
        rAdapter?.register(MultiBeanPropItem::class.java, MultiBeanPropAdapter { data ->
            val propId = data.propData.type?.toIntOrNull() ?: 0
            BuddhaPropTracker.track(propId, data.propData.name)
            showPropDetailDialog(data)
        })
        // Row code 1 is forwarded as click 1. Codes 2 and 3 are both forwarded as click 4, but
        // only code 3 is tracked first. Any other code does nothing.
        rAdapter?.register(CallbackPropItem::class.java, CallbackPropAdapter { data, code ->
            when (code) {
                1 -> {
                    clickCallback.invoke(1, this, data)
                }

                2 -> {
                    clickCallback.invoke(4, this, data)
                }

                3 -> {
                    val propId = data.propData.type?.toIntOrNull() ?: 0
                    BuddhaPropTracker.track(propId, data.propData.name)
                    clickCallback.invoke(4, this, data)
                }
            }
        })
        // Clickable rows open the detail popup without tracking.
        rAdapter?.register(ClickablePropItem::class.java, ClickablePropAdapter { data ->
            showPropDetailDialog(data)
        })
        vRvSupport.adapter = rAdapter
        // The adapter must be attached before updatePropData, because the list is pushed into it
        // through setItems.
        setContent()
        updatePropData(propList, userPropList)
        ExtUtils.setOnClick(vACIVBack) {
            dismiss()
        }
    }

    fun setContent() {
        val vACTVTitle: AppCompatTextView? = findViewById(R.id.vACTVTitle)
        val vACTVIntro: AppCompatTextView? = findViewById(R.id.vACTVIntro)
        // Types with no branch, such as 4, 6 or 8, keep whatever title and intro text the layout
        // provides.
        when (type) {
            1 -> {
                vACTVTitle?.text = ExtUtils.getString(R.string.lj_service_hua)
                vACTVIntro?.text = ExtUtils.getString(R.string.qifu_gongping_text1)
            }

            2 -> {
                vACTVTitle?.text = ExtUtils.getString(R.string.lj_service_guo)
                vACTVIntro?.text = ExtUtils.getString(R.string.qifu_gongping_text2)
            }

            3 -> {
                vACTVTitle?.text = ExtUtils.getString(R.string.lj_service_shang_xiang)
                vACTVIntro?.text = ExtUtils.getString(R.string.qifu_gongping_text4)
            }

            5 -> {
                vACTVTitle?.text = ExtUtils.getString(R.string.lj_service_shengshuibei)
                vACTVIntro?.text = ExtUtils.getString(R.string.qifu_gongping_text5)
            }

            7 -> {
                vACTVTitle?.text = ExtUtils.getString(R.string.lj_service_pingfeng)
                vACTVIntro?.text = ExtUtils.getString(R.string.qifu_gongping_text7)
            }

            9 -> {
                vACTVTitle?.text = ExtUtils.getString(R.string.lj_service_lazhu)
                vACTVIntro?.text = ExtUtils.getString(R.string.qifu_lazhu_introduce)
            }

            10 -> {
                vACTVTitle?.text = ExtUtils.getString(R.string.lj_service_shengli)
                vACTVIntro?.text = ExtUtils.getString(R.string.qifu_shengli_introduce)
            }

            11 -> {
                vACTVTitle?.text = ExtUtils.getString(R.string.lj_service_gaoli)
                vACTVIntro?.text = ExtUtils.getString(R.string.qifu_gaoli_introduce)
            }
        }
    }

    // 当前最后一个列表项的序号
    var typeIndex = 0

    /**
     * Each prop gets its own row in three cases: type 7, or type 3 with subclassification 2
     * (single row); type 3 with subclassification 3 (callback row); type 10 or 11 with
     * subclassification 2 (clickable row). Every other prop joins the current multi row, which
     * holds up to three beans.
     */
    private fun addShowProp(data: BuddhaPropData, map: Map<Int, UserGongPing>, data2: MutableMap<Int, Any>) {
        if (type == 7
            || (type == 3 && data.subclassification == 2)
        ) {
            typeIndex += 1
            val propData = propToBuddhaPropNormalBean(data, map)
            val item = SingleBeanPropItem(propData)
            data2[typeIndex] = item
            return
        }
        if (type == 3 && data.subclassification == 3) {
            typeIndex += 1
            val propData = propToBuddhaPropNormalBean(data, map)
            val item = CallbackPropItem(propData)
            data2[typeIndex] = item
            return
        }
        if (type == 10 || type == 11) {
            if (data.subclassification == 2) {
                typeIndex += 1
                val propData = propToBuddhaPropNormalBean(data, map)
                val item = ClickablePropItem(propData)
                data2[typeIndex] = item
                return
            }
        }
        // 其他道具每行最多放三个
        var list: MutableList<BuddhaPropNormalBean>? = null
        // Only the most recent row is checked. If a single, callback or clickable row was added
        // last, the next ordinary prop starts a new multi row, even if an earlier multi row still
        // has room.
        val existItem = data2[typeIndex]
        if (existItem is MultiBeanPropItem) {
            // A list with three beans counts as full. For example, four ordinary props in a row
            // fill row 1 with three beans and start row 2 with the fourth. Adding to the list
            // changes the existing item in place, so its row key is not rewritten.
            list = existItem.beans as MutableList<BuddhaPropNormalBean>?
            if (list != null && (list.size > 2 || list.isEmpty())) {
                list = null
            }
        }
        if (list != null) {
            list.add(propToBuddhaPropNormalBean(data, map))
        } else {
            typeIndex += 1
            val propDataList = arrayListOf(propToBuddhaPropNormalBean(data, map))
            val item = MultiBeanPropItem(propDataList)
            data2[typeIndex] = item
        }
    }

    private fun propToBuddhaPropNormalBean(
        data: BuddhaPropData,
        map: Map<Int, UserGongPing>
    ): BuddhaPropNormalBean {
        val bean = BuddhaPropNormalBean(data)
        // A prop with a null id is looked up as 0. The map never holds key 0, so its count is 0,
        // and the same happens for any prop the user does not own.
        val userPing = map[data.id ?: 0]
        val userHas = userPing?.nums ?: 0
        bean.hasCount = userHas
        return bean
    }

    private fun showPropDetailDialog(data: BuddhaPropNormalBean) {
        // The detail popup is dismissed first, and the click code is forwarded from dismissWith,
        // so the caller acts only once the detail popup is closing.
        BuddhaPropDetailDialog(context, data) { dialog, click ->
            dialog.dismissWith {
                clickCallback.invoke(click, this, data)
            }
        }.showNow()
    }

    /**
     * The popup is shown through MenuDialogBuilder with destroy-on-dismiss turned on, so closing
     * it also tears it down.
     */
    override fun showNow() {
        MenuDialogBuilder(context)
            .setDestroyOnDismiss(true)
            .withPopup(this)
            .show()
    }

    // 更新道具列表
    fun updatePropData(gongPingList: List<BuddhaPropData>, userPropList: List<UserGongPing>?) {
        val listData: ArrayList<Any> = ArrayList()
        // Entries with a null or non-positive offerid are dropped. If two entries share an
        // offerid, the later one overwrites the earlier.
        val map = mutableMapOf<Int, UserGongPing>()
        userPropList?.forEach {
            val propId = it.offerid ?: 0
            if (propId > 0) {
                map[propId] = it
            }
        }
        val itemsData: MutableMap<Int, Any> = mutableMapOf()
        // 将同模块的物品放在一行
        typeIndex = 0
        // A prop the user owns is always shown, whatever its status. A prop the user does not own
        // is shown only when its status is 1.
        gongPingList.forEach { p ->
            val propId = p.id ?: 0
            val userPing: UserGongPing? = map[propId]
            val userHas = userPing?.nums ?: 0
            if (userHas > 0) {
                // 用户拥有的都展示
                addShowProp(p, map, itemsData)
            } else {
                // 状态为 1 的都展示
                if (p.status == 1) {
                    addShowProp(p, map, itemsData)
                }
            }
        }
        // mutableMapOf keeps insertion order, and keys are inserted in rising typeIndex order, so
        // rows come out in the order they were built.
        for ((_, item) in itemsData) {
            listData.add(item)
        }
        // The whole list is replaced and fully redrawn on every call, so the method can be called
        // again with new data.
        rAdapter?.setItems(listData)
        rAdapter?.notifyDataSetChanged()
    }

}
