/*
 * Shows a flying-star style chart page for one date: the date comes from the DATE extra, the view
 * model loads almanac, explanation and page data, and a block-driven multi-type list renders the
 * result. Each list item type has its own adapter: picture blocks, three FeiXingData layouts
 * picked by the item's mode, an analysis text built from AlmanacData, and an expandable Explain
 * card. Title bar taps open a date picker or settings, and the title follows the view model's
 * almanac data. Broadcast receivers tied to this activity reload or rebuild the list after a VIP
 * payment, a mode change or a setting change, and every list update scrolls back to the top.
 */
package com.velviria.almanac.almanac.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.Explain
import com.velviria.almanac.almanac.databinding.AlmanacActivityFeixingBinding
import com.velviria.almanac.almanac.databinding.AlmanacFeixingItemAnalysisBinding
import com.velviria.almanac.almanac.databinding.AlmanacFeixingItemFeixingBinding
import com.velviria.almanac.almanac.databinding.AlmanacFeixingItemFeixingVipBinding
import com.velviria.almanac.almanac.databinding.AlmanacFeixingItemPictureBinding
import com.velviria.almanac.almanac.databinding.AlmanacFeixingItemTraditionBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemFeixingAboutBinding
import com.velviria.almanac.almanac.vm.FeiXingViewModel
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.ActionContent
import com.velviria.almanac.base.bean.FeiXingData
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.setting.FeiXingMode
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.util.view.SpanUtils
import com.velviria.almanac.widget.JiuGongView
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import org.json.JSONObject
import service.ServiceLocator
import util.ResourceUtils
import app.almanac.adapter.ViewBindingAdapter2
import ad.block.binder.AdContentBinder
import app.json.JsonHolder
import java.util.ArrayList
import java.util.Calendar

/**
 * The page can be opened through this router path as well as through start(); both paths carry the
 * date in the DATE extra.
 */
@Route(path = "/almanac/activity/feixindetail")
class FeiXingActivity : BindingBaseUI<AlmanacActivityFeixingBinding>() {
    private val viewModel: FeiXingViewModel by viewModels()

    /**
     * Lazy so the click handler is built only when the adapter first needs it. The handler returns
     * true only when it consumed the click; any other content type or module name returns false.
     */
    private val pageConfig: BCPageConfig by lazy {
        getDefaultPageConfig { blockModel, position, contentModel ->
            if (contentModel?.contentType != "model") return@getDefaultPageConfig false
            // Empty or malformed JSON becomes null through runCatching, so the when below falls to
            // the else branch and reports the click as not handled.
            val content = contentModel?.content
                ?.takeIf { it.isNotEmpty() }
                ?.let { runCatching { Gson().fromJson<ActionContent>(it, (object : TypeToken<ActionContent>() {}).type) }.getOrNull() }
            when (content?.modulename) {
                "picture_preview" -> {
                    val previewList = ArrayList<String>()
                    // Missing image URLs are added as empty strings so the list index still
                    // matches the clicked position; with three ads and a click on the second,
                    // position 1 opens the second image.
                    blockModel.adList?.forEach { previewList.add(it.img ?: "") }
                    PreviewUI.open(this@FeiXingActivity, null, previewList, position)
                    true
                }

                else -> false
            }
        }
    }

    override fun initViews() {
        // Without a DATE extra the page shows the current moment.
        val date = intent.getLongExtra("DATE", Calendar.getInstance().timeInMillis)
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setTitleClick {
            viewModel.showDatePickerDialog(this)
        }
        viewBinding.titleBar.setRightMenuClick {
            ServiceLocator.getInstance()?.almanacConfig?.openSettings(it.context)
        }
        viewBinding.titleBar.fullBinding.titleText.apply {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.base_title_text_indicator, 0)
            TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(Color.WHITE))
        }
        // The title is rewritten on every almanacData change, so a date chosen in the picker also
        // updates the title text.
        viewModel.almanacData.observe(this) {
            viewBinding.titleBar.setBarTitleTextSize(18F)
            viewBinding.titleBar.setBarTitle(it.solar.formatCalendarDate("yyyy年MM月dd日"))
        }
        viewModel.onCalendarPicker(date)
        // Only a payment whose module is named vip reloads the page data; other payments are
        // ignored.
        BroadcastManager.registerPaySuccessReceiver(this) {
            if (it.payModule?.name == "vip")
                viewModel.loadPageData()
        }

        // A mode change goes to the view model, which can change the FeiXingData mode the item
        // linker below reads.
        BroadcastManager.registerFeiXingModeReceiver(
            this,
            onReceive = {
                viewModel.onModeChange(it)
            }
        )
        // A setting change rebuilds the items from data already loaded instead of calling
        // loadPageData again.
        BroadcastManager.registerFeiXingSettingReceiver(this) { _, _ ->
            viewModel.updateItems()
        }
        loadData()
        // 列表数据更新后滚动回顶部
        viewModel.itemListData.observe(this) {
            // Posted so the scroll runs after the RecyclerView has handled the new list, not
            // before the adapter has applied it.
            viewBinding.rvList.post {
                viewBinding.rvList.scrollToPosition(0)
            }
        }
    }

    /**
     * The block adapter gets PictureAdapter as an extra block type, and customize returns it only
     * for blocks whose extend JSON has customize_layout equal to feixing_chart_image; returning
     * null leaves the block's default rendering.
     */
    override fun initBinding(binding: AlmanacActivityFeixingBinding) {
        binding.vm = viewModel
        binding.adapter = createBlockAdapter(
            this,
            RAdapter(),
            pageConfig,
            register = { _, list -> list.add(PictureAdapter()) },
            customize = { block ->
                // extend 中的 customize_layout 为图片样式时使用图片列表
                if (block.json == null) {
                    // The JsonHolder and its parsed data are stored on the block, so extend is
                    // parsed once and reused when the block is customized again.
                    block.json = JsonHolder()
                }
                val json = block.json
                var layoutType: String? = null
                if (json != null) {
                    val extend = block.extend
                    if (!TextUtils.isEmpty(extend)) {
                        try {
                            if (json.data == null) {
                                json.data = JSONObject(extend)
                            }
                            // Malformed extend JSON, or a customize_layout that is not a string,
                            // throws inside this try; the catch leaves layoutType null, so the
                            // default rendering is used.
                            layoutType = json.data?.opt("customize_layout") as String?
                        } catch (e: Exception) {
                            e.message
                        }
                    }
                }
                if (layoutType == "feixing_chart_image") PictureAdapter::class else null
            })
            .apply {
                // One data class maps to three adapters: IndependentMode picks the four-grid
                // VipAdapter, NormalMode picks TraditionAdapter, and every other mode falls back
                // to FeixingAdapter.
                register(FeiXingData::class)
                    .to(FeixingAdapter(), TraditionAdapter(), VipAdapter())
                    .withKotlinClassLinker { position, item ->
                        when (item.mode) {
                            FeiXingMode.IndependentMode -> VipAdapter::class
                            FeiXingMode.NormalMode -> TraditionAdapter::class
                            else -> FeixingAdapter::class
                        }
                    }
                register(AlmanacData::class.java, AnalysisAdapter())
                register(Explain::class.java, ExplainAdapter())
            }
    }

    /**
     * Inner class because child clicks go through the activity's pageConfig.
     */
    private inner class PictureAdapter :
        ViewBindingAdapter2<AdBlockModel, AlmanacFeixingItemPictureBinding>() {
        override fun bindView(
            viewBinding: AlmanacFeixingItemPictureBinding,
            data: AdBlockModel,
            holder: RecyclerHolder
        ) {
            val decoration: LinearDecoration
            // Bind runs again on recycled holders, so an existing decoration is reused instead of
            // adding a second one; only its spacing is refreshed from the block margin.
            if (viewBinding.rvImage.itemDecorationCount > 0) {
                decoration = viewBinding.rvImage.getItemDecorationAt(0) as LinearDecoration
            } else {
                decoration = LinearDecoration()
                viewBinding.rvImage.addItemDecoration(decoration)
            }
            decoration.setSizeDp(data.blockVerticalMargin.toFloat())

            viewBinding.data = data
            // The cast to AdContentModel holds because it is the only type registered on the child
            // adapter in createBinding.
            viewBinding.adapter?.setOnChildItemClick { position, child ->
                pageConfig.adClickListener?.bindAdContent(
                    data,
                    position.toInt(),
                    child as AdContentModel
                )
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacFeixingItemPictureBinding {
            return AlmanacFeixingItemPictureBinding.inflate(inflater, parent, false).apply {
                adapter = BaseMultiTypeAdapter().apply {
                    register(AdContentModel::class.java, AdContentBinder())
                }
            }
        }
    }

    /**
     * Explanations load first, then page data; the ViewModel gets both requests in this order.
     */
    private fun loadData() {
        viewModel.loadExplain()
        viewModel.loadPageData()
    }

    companion object {
        fun start(context: Context, date: Long) {
            val intent = Intent(context, FeiXingActivity::class.java)
            intent.putExtra("DATE", date)
            // Starting an activity from a non-Activity context, such as the application context,
            // needs FLAG_ACTIVITY_NEW_TASK in Android.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Builds one styled text with year, month and day paragraphs; each has a heading plus
     * descriptions entry at 1.2x size, followed by the matching descriptions2 entry in the light
     * black color. Both arrays share the same index.
     */
    private class AnalysisAdapter :
        ViewBindingAdapter2<AlmanacData, AlmanacFeixingItemAnalysisBinding>() {
        private val descriptions: Array<String> = ResourceHelper.getStringArray(
            R.array.alc_data_feixing_desc
        )

        private val descriptions2: Array<String> = ResourceHelper.getStringArray(
            R.array.alc_data_feixing_desc2
        )

        /**
         * Returns the character at position i of the decimal form for positive numbers, and the
         * whole number as text for zero or below; for example 20153.digitAt(4) gives 3.
         */
        private fun Int.digitAt(i: Int): String {
            return if (this <= 0) "$this" else "$this"[i].toString()
        }

        override fun bindView(
            viewBinding: AlmanacFeixingItemAnalysisBinding,
            data: AlmanacData,
            holder: RecyclerHolder
        ) {
            val plateMonth = data.feixing
            val indexes = AlmanacHelper.getLunarIndexes(holder.context, data.lunar)

            val result = SpannableStringBuilder()
            val textColor = holder.context.getColor(R.color.alc_base_light_black)

            // Reads the fifth digit of the lunar year index and subtracts one: a digit 3 selects
            // entry 2, and a digit 0 or a zero value gives -1, which is reset to 0 so it reads the
            // first entry.
            var yearDesc: Int = indexes[0].digitAt(4).toInt() - 1
            if (yearDesc == -1) {
                yearDesc = 0
            }
            SpanUtils.append(
                result,
                holder.context.getString(R.string.alc_feixing_year) + "：" + descriptions[yearDesc],
                RelativeSizeSpan(1.2f)
            )
            SpanUtils.append(result, descriptions2[yearDesc], ForegroundColorSpan(textColor))
            SpanUtils.append(result, "")

            // The month paragraph uses the same fifth-digit rule on the second lunar index,
            // including the -1 to 0 reset.
            var monthDesc: Int = indexes[1].digitAt(4).toInt() - 1
            if (monthDesc == -1) {
                monthDesc = 0
            }
            SpanUtils.append(
                result,
                holder.context.getString(R.string.alc_feixing_month) + "：" + descriptions[monthDesc],
                RelativeSizeSpan(1.2f)
            )
            SpanUtils.append(result, descriptions2[monthDesc], ForegroundColorSpan(textColor))
            SpanUtils.append(result, "")

            // The day index comes from element [1][1] of data.feixing minus one, without the reset
            // used above, so that value must be at least 1 to index the arrays.
            val dayDesc = plateMonth[1][1] - 1
            SpanUtils.append(
                result,
                holder.context.getString(R.string.alc_feixing_day) + "：" + descriptions[dayDesc],
                RelativeSizeSpan(1.2f)
            )
            SpanUtils.append(result, descriptions2[dayDesc], ForegroundColorSpan(textColor))

            viewBinding.tvAnalysis.text = result
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacFeixingItemAnalysisBinding {
            return AlmanacFeixingItemAnalysisBinding.inflate(inflater, parent, false)
        }

    }

    /**
     * Fills a 3 by 3 grid in row-major order, so idx runs 0 to 8; each cell has three TextViews
     * whose ids are looked up by generated name, e.g. i=2, j=1 gives idx 7 and ids
     * alc_card_feixing_item_7_0 to _7_2.
     */
    private class TraditionAdapter :
        ViewBindingAdapter2<FeiXingData, AlmanacFeixingItemTraditionBinding>() {
        private val itemIdFormat = "alc_card_feixing_item_%d_%d"

        override fun bindView(
            viewBinding: AlmanacFeixingItemTraditionBinding,
            data: FeiXingData,
            holder: RecyclerHolder
        ) {
            val texts = holder.context.resources.getStringArray(R.array.alc_card_number_string)
            for (i in 0 until 3) {
                for (j in 0 until 3) {
                    val idx = i * 3 + j
                    val id1 = ResourceHelper.getIdResId(holder.context, String.format(itemIdFormat, idx, 0))
                    val id2 = ResourceHelper.getIdResId(holder.context, String.format(itemIdFormat, idx, 1))
                    val id3 = ResourceHelper.getIdResId(holder.context, String.format(itemIdFormat, idx, 2))

                    val tv1 = holder.getTextView(id1)
                    val tv2 = holder.getTextView(id2)
                    val tv3 = holder.getTextView(id3)

                    // The textSize property is in sp, unlike the dip sizes FeixingAdapter sets.
                    tv1?.textSize = 18f
                    tv2?.textSize = 18f
                    tv3?.textSize = 20f

                    tv1?.text = data.jiuGongYear?.get(idx).toString()
                    tv2?.text = data.jiuGongMonth?.get(idx).toString()
                    // The day number is shown as a word from alc_card_number_string, taking the
                    // value as the array index; a missing day array falls back to index 0.
                    tv3?.text = texts[data.jiuGongDay?.get(idx) ?: 0]
                }
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacFeixingItemTraditionBinding {
            return AlmanacFeixingItemTraditionBinding.inflate(inflater, parent, false)
        }
    }


    /**
     * Same nine-cell grid as TraditionAdapter, but with views found from the root and smaller dip
     * text, plus year, month and day description lines below the grid.
     */
    private inner class FeixingAdapter :
        ViewBindingAdapter2<FeiXingData, AlmanacFeixingItemFeixingBinding>() {
        /**
         * Both arrays are loaded on first bind and then kept for the adapter's lifetime.
         */
        private val descriptions: Array<String> by lazy { loadDescriptions() }
        private val cardNumbers: Array<String> by lazy { loadCardNumbers() }

        private val itemIdFormat = "alc_card_feixing_item_%d_%d"

        private fun loadDescriptions(): Array<String> =
            ResourceHelper.getStringArray(R.array.alc_data_feixing_desc)

        private fun loadCardNumbers(): Array<String> =
            ResourceHelper.getStringArray(R.array.alc_card_number_string)

        override fun bindView(
            viewBinding: AlmanacFeixingItemFeixingBinding,
            data: FeiXingData,
            holder: RecyclerHolder
        ) {
            val application = Utils.getApplication()
            val root = viewBinding.root

            for (i in 0 until 3) {
                for (j in 0 until 3) {
                    val idx = i * 3 + j
                    // The ids are looked up by name through the application context, so resolving
                    // does not depend on the holder's context.
                    val id1 = ResourceHelper.getIdResId(application, String.format(itemIdFormat, idx, 0))
                    val id2 = ResourceHelper.getIdResId(application, String.format(itemIdFormat, idx, 1))
                    val id3 = ResourceHelper.getIdResId(application, String.format(itemIdFormat, idx, 2))

                    val tv1 = root.findViewById<TextView>(id1)
                    val tv2 = root.findViewById<TextView>(id2)
                    val tv3 = root.findViewById<TextView>(id3)

                    // Sizes are set in dip, so they do not scale with the user's font size
                    // setting, unlike the sp sizes used by TraditionAdapter.
                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)

                    tv1?.text = data.jiuGongYear?.get(idx).toString()
                    tv2?.text = data.jiuGongMonth?.get(idx).toString()
                    tv3?.text = cardNumbers[data.jiuGongDay?.get(idx) ?: 0]
                }
            }
            // The first three ymdhIndex entries are centre stars (1 to 9), so star n reads entry n - 1.
            viewBinding.tvYear.text = descriptions[data.ymdhIndex[0] - 1]
            viewBinding.tvMonth.text = descriptions[data.ymdhIndex[1] - 1]
            viewBinding.tvDay.text = descriptions[data.ymdhIndex[2] - 1]
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacFeixingItemFeixingBinding {
            return AlmanacFeixingItemFeixingBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * Shows four JiuGongView grids for year, month, day and hour; styling happens once per
     * inflated view and binding only pushes the data.
     */
    private inner class VipAdapter :
        ViewBindingAdapter2<FeiXingData, AlmanacFeixingItemFeixingVipBinding>() {

        private fun styleJiuGong(jiuGongView: JiuGongView) {
            // Border is 1dp and corners 5dp, both converted to pixels, with text size from the
            // dp_15 dimension.
            val borderSize = ResourceUtils.dipToPx(1f)
            val roundSize = ResourceUtils.dipToPx(5f)
            val textSize = ResourceHelper.getDimensionPixelSize(R.dimen.dp_15)

            jiuGongView.apply {
                setBorderSize(borderSize)
                setRoundSize(roundSize)
                setTextSize(textSize)
                setBorderColor(
                    ResourceHelper.getColor(R.color.almanac_color_d2af8d)
                )
            }
        }

        override fun bindView(
            viewBinding: AlmanacFeixingItemFeixingVipBinding,
            data: FeiXingData,
            holder: RecyclerHolder
        ) {
            viewBinding.gongYear.setData(data.jiuGongYear)
            viewBinding.gongMonth.setData(data.jiuGongMonth)
            viewBinding.gongDay.setData(data.jiuGongDay)
            viewBinding.gongHour.setData(data.jiuGongHour)
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacFeixingItemFeixingVipBinding {
            // styleJiuGong runs here rather than in bindView, so recycled holders keep their
            // styling without setting it again on each bind.
            return AlmanacFeixingItemFeixingVipBinding
                .inflate(inflater, parent, false).apply {
                    styleJiuGong(gongYear)
                    styleJiuGong(gongMonth)
                    styleJiuGong(gongDay)
                    styleJiuGong(gongHour)

                }
        }
    }

    /**
     * Binds an Explain item to the layout's data variable and manages a more-label that expands or
     * collapses the tags text.
     */
    private class ExplainAdapter :
        ViewBindingAdapter2<Explain, AlmanacItemFeixingAboutBinding>() {

        override fun bindView(
            viewBinding: AlmanacItemFeixingAboutBinding,
            data: Explain,
            holder: RecyclerHolder
        ) {
            viewBinding.data = data
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacItemFeixingAboutBinding {
            // Listeners are attached once per inflated view; later binds only swap the data, and
            // the listeners act on this same binding.
            val viewBinding = AlmanacItemFeixingAboutBinding.inflate(inflater, parent, false)
            viewBinding.tvTags.setExpandableListener { isExpandable, lineCount, isExpanded ->
                updateMoreText(viewBinding, isExpandable, lineCount, isExpanded)
            }
            viewBinding.tvMore.setOnClick {
                toggleTags(viewBinding, it)
            }
            return viewBinding
        }

        private fun updateMoreText(
            viewBinding: AlmanacItemFeixingAboutBinding,
            isExpandable: Boolean,
            lineCount: Int,
            isExpanded: Boolean,
        ) {
            // The more-label is hidden when the tags text does not need expanding, and its
            // selected state follows the expanded flag.
            viewBinding.tvMore.isVisible = isExpandable
            viewBinding.tvMore.isSelected = isExpanded
            viewBinding.tvMore.text = if (isExpanded) "展示全部 >" else "收起內容 >"
        }

        private fun toggleTags(viewBinding: AlmanacItemFeixingAboutBinding, view: View) {
            val tvTags = viewBinding.tvTags
            // Flips the collapsed state by negating the current collapsedEnable flag, so each tap
            // alternates between the two states.
            tvTags.setCollapsed(!tvTags.collapsedEnable)
        }
    }
}
