/*
 * Shows one category of offering props in a bottom popup and sends the user's choices to a
 * caller-supplied callback. In onCreate four binders are registered on one adapter, the title and
 * intro are set from type, and updatePropData fills the list. updatePropData first maps the user's
 * owned counts by offer id, then keeps props that are owned or have status 1. addShowProp turns
 * each kept prop into a single item, a pay item, a card item, or a place in a row of up to three.
 * The typeIndex counter is shared between these two methods and holds the key of the last entry.
 */
package com.velviria.almanac.qifu.dialog

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.adapter.BuddhaPropCardBinder
import com.velviria.almanac.qifu.adapter.BuddhaPropOneBinder
import com.velviria.almanac.qifu.adapter.BuddhaPropPayBinder
import com.velviria.almanac.qifu.adapter.BuddhaPropThreeBinder
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.dao.BuddhaPropNormalBean
import com.velviria.almanac.qifu.dao.UserGongPing
import com.velviria.almanac.qifu.util.StatTracker
import app.func.ThreeArgFunction
import app.func.TwoArgFunction
import app.popup.PopupConfig
import oms.mmc.fast.multitype.RAdapter

/**
 * 众生供奉
 */
class BuddhaSupportDialog(
    context: Context, val type: Int,
    val propList: List<BuddhaPropData>,
    val userPropList: List<UserGongPing>?,
    val clickCallback: ThreeArgFunction<Int, BuddhaSupportDialog, BuddhaPropNormalBean, Unit>
) : BottomPopupView(context) {
    /**
     * Null until onCreate runs. If updatePropData is called earlier, it builds the list but cannot
     * hand it to any adapter.
     */
    private var rAdapter: RAdapter? = null
    /**
     * Pre-incremented before each new entry, so the first key is 1. updatePropData resets it to 0
     * on every rebuild.
     */
    var typeIndex = 0

    /**
     * Example for a type with no special rules: five props give entry 1 holding three beans and
     * entry 2 holding two. A type-7 prop always takes its own entry.
     */
    private fun addShowProp(
        data: BuddhaPropData,
        usePropMap: Map<Int, UserGongPing>,
        showPropMap: MutableMap<Int, Any>
    ) {
        // 只固定显示单独的一组
        if (type == 7 || (type == 3 && data.subclassification == 2)) {
            showPropMap[++typeIndex] =
                BuddhaPropOneBinder.Item(propToBuddhaPropNormalBean(data, usePropMap))
            return
        }

        // 上香：单独的一个分区
        if (type == 3 && data.subclassification == 3) {
            showPropMap[++typeIndex] =
                BuddhaPropPayBinder.BuddhaPropPayItem(propToBuddhaPropNormalBean(data, usePropMap))
            return
        }
        if (type == 10 || type == 11) {
            // 圣灵问法 -- 高力仕
            if (data.subclassification == 2) {
                showPropMap[++typeIndex] =
                    BuddhaPropCardBinder.Item(propToBuddhaPropNormalBean(data, usePropMap))
                return
            }
        }
        // Only the latest entry can be extended. Any single, pay or card entry in between starts a
        // fresh row. On the first call the key is 0, which has no entry.
        val propRowItem = showPropMap[typeIndex]
        if (propRowItem is BuddhaPropThreeBinder.PropRowItem) {
            val propDatas = propRowItem.list
            // A row that already holds 3 beans fails this check, so the next prop opens a new row.
            if (propDatas != null && propDatas.size in 1..2) { // 3个为一组，不够取下一组
                propDatas.add(propToBuddhaPropNormalBean(data, usePropMap))
                return
            }
        }

        showPropMap[++typeIndex] =
            BuddhaPropThreeBinder.PropRowItem(arrayListOf(propToBuddhaPropNormalBean(data, usePropMap)))
    }

    private fun propToBuddhaPropNormalBean(
        data: BuddhaPropData,
        usePropMap: Map<Int, UserGongPing>
    ): BuddhaPropNormalBean {
        val bean = BuddhaPropNormalBean(data)
        // A null id is looked up as 0. updatePropData only stores offer ids above 0, so such a
        // prop always gets a count of 0.
        bean.hasCount = usePropMap[data.id ?: 0]?.nums ?: 0
        return bean
    }

    private fun showPropDetailDialog(bean: BuddhaPropNormalBean) {
        // Passes the detail popup's tag on unchanged, together with this dialog and the bean. The
        // call runs only after the detail popup has finished dismissing.
        val callback = TwoArgFunction<CenterPopupView, Int, Unit> { pop, tag ->
            pop.dismissWith {
                clickCallback.invoke(tag, this@BuddhaSupportDialog, bean)
            }
        }
        BuddhaPropDetailDialog(context, bean, callback).showNow()
    }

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
        val vACIVBack = findViewById<AppCompatImageView>(R.id.vACIVBack)
        val vRvSupport = findViewById<RecyclerView>(R.id.vRvSupport)
        rAdapter = RAdapter()
        // Taps on the One and Three binders record a goods-select stat and then open the detail
        // popup. A type that does not parse as a number is tracked as 0.
        rAdapter?.register(
            BuddhaPropOneBinder.Item::class.java,
            BuddhaPropOneBinder {
                val goodsType = it.propData.type?.toIntOrNull() ?: 0
                StatTracker.trackGoodsSelectClick(goodsType, it.propData.name)
                showPropDetailDialog(it)
            }
        )
        rAdapter?.register(
            BuddhaPropThreeBinder.PropRowItem::class.java,
            BuddhaPropThreeBinder {
                val goodsType = it.propData.type?.toIntOrNull() ?: 0
                StatTracker.trackGoodsSelectClick(goodsType, it.propData.name)
                showPropDetailDialog(it)
            }
        )
        // Pay tag 1 maps to callback code 1, and tags 2 and 3 both map to code 4. Only tag 3
        // records the stat. Any other tag does nothing.
        rAdapter?.register(
            BuddhaPropPayBinder.BuddhaPropPayItem::class.java,
            BuddhaPropPayBinder { data, tag ->
                if (tag == 1) {
                    clickCallback.invoke(1, this, data)
                } else if (tag == 2) {
                    clickCallback.invoke(4, this, data)
                } else if (tag == 3) {
                    val goodsType = data.propData.type?.toIntOrNull() ?: 0
                    StatTracker.trackGoodsSelectClick(goodsType, data.propData.name)
                    clickCallback.invoke(4, this, data)
                }
            }
        )
        // Card taps open the detail popup without recording a stat.
        rAdapter?.register(
            BuddhaPropCardBinder.Item::class.java,
            BuddhaPropCardBinder { showPropDetailDialog(it) }
        )
        vRvSupport.adapter = rAdapter

        setContent()
        // Runs after the adapter is attached to the RecyclerView, so the list is shown as soon as
        // it is built.
        updatePropData(propList, userPropList)

        vACIVBack.setClickListenerBlock { dismiss() }
    }

    fun setContent() {
        val title1 = findViewById<AppCompatTextView>(R.id.vACTVTitle)
        val intro = findViewById<AppCompatTextView>(R.id.vACTVIntro)
        // Types 4, 6, 8 and any other value match no branch, so the title and intro keep whatever
        // the layout sets.
        when (type) {
            1 -> { // 花
                title1?.setText(getString2(R.string.lj_service_hua))
                intro?.setText(getString2(R.string.qifu_gongping_text1))
            }
            2 -> { // 果
                title1?.setText(getString2(R.string.lj_service_guo))
                intro?.setText(getString2(R.string.qifu_gongping_text2))
            }
            3 -> { // 上香
                title1?.setText(getString2(R.string.lj_service_shang_xiang))
                intro?.setText(getString2(R.string.qifu_gongping_text4))
            }
            5 -> { // 圣水
                title1?.setText(getString2(R.string.lj_service_shengshuibei))
                intro?.setText(getString2(R.string.qifu_gongping_text5))
            }
            7 -> {
                title1?.setText(getString2(R.string.lj_service_pingfeng))
                intro?.setText(getString2(R.string.qifu_gongping_text7))
            }
            9 -> { // 蜡烛
                title1?.setText(getString2(R.string.lj_service_lazhu))
                intro?.setText(getString2(R.string.qifu_lazhu_introduce))
            }
            10 -> { // 圣灵问法
                title1?.setText(getString2(R.string.lj_service_shengli))
                intro?.setText(getString2(R.string.qifu_shengli_introduce))
            }
            11 -> { // 高力仕
                title1?.setText(getString2(R.string.lj_service_gaoli))
                intro?.setText(getString2(R.string.qifu_gaoli_introduce))
            }
        }
    }

    override fun showNow() {
        PopupConfig.PopupBuilder(context)
            .hasShadowBg(true)
            .applyPopupInfo(this)
            .show()
    }

    fun updatePropData(gongPingList: List<BuddhaPropData>, userGpList: List<UserGongPing>?) {
        val needShowList = ArrayList<Any>()
        // 1-step 拿到当前用过的物品信息
        val usePropMap = mutableMapOf<Int, UserGongPing>()
        // A null or non-positive offerid is skipped. If two entries share an offerid, the later
        // one replaces the earlier.
        userGpList?.forEach { usePoint ->
            usePoint.offerid?.also { offerId ->
                if (offerId > 0) {
                    usePropMap[offerId] = usePoint
                }
            }
        }

        val showPropMap = mutableMapOf<Int, Any>()
        typeIndex = 0
        gongPingList.forEach { data ->
            val getCount = usePropMap[data.id ?: 0]?.nums ?: 0
            // Owned props are shown whatever their status. Props the user does not own appear only
            // when status is 1.
            if (getCount > 0) { // 优先判断这种
                addShowProp(data, usePropMap, showPropMap)
            } else {
                if (data.status == 1) {
                    addShowProp(data, usePropMap, showPropMap)
                }
            }
        }

        // mutableMapOf keeps insertion order, and keys are inserted as 1, 2, 3 and so on, so the
        // list follows the order of gongPingList.
        for ((_, value) in showPropMap) {
            needShowList.add(value)
        }
        // The whole list is replaced and fully redrawn on every call, with no diffing against the
        // previous list.
        rAdapter?.items = needShowList
        rAdapter?.notifyDataSetChanged()
    }
}
