package app.shengxiao.ui

import app.almanac.adapter.ViewBindingAdapter2
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.ext.getStringFormatted
import com.velviria.almanac.expansion.StringUtil
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemActYunshiBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemResourceSubBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemSubBinderBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYsBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYunshiDescBinding
import image.loadImageWithPlaceholder
import app.nav.AdClickHandler
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdContentModel

/**
 * Binds one zodiac fortune card: a title, a tag line, five star ratings and a score, then two
 * nested lists. The first list gets the leading fortune entry. The second is a multi-type list
 * that mixes ad entries with the remaining fortune entries. pageConfig is only handed to
 * createBlockAdapter when the nested adapter is built.
 */
class YunShiBinder(private val pageConfig: BCPageConfig) :
    ViewBindingAdapter2<YunShiBinder.YunShiItem, ShengxiaoItemActYunshiBinding>() {

    override fun bindView(
        binding: ShengxiaoItemActYunshiBinding,
        item: YunShiItem,
        holder: RecyclerHolder
    ) {
        val info = item.info
        // The tips view is shown only when the tag has non-blank text. A null info or null tag
        // hides it.
        binding.tvTips.isVisible = !info?.tag.isNullOrBlank()

        // item.position is used directly as an index into the animal name array, so it must lie
        // within that array's bounds or this line throws.
        val animal = getAppStringArray(R.array.shengxiao_animals)[item.position]
        val text = getStringFormatted(R.string.shengxiao_yuncheng, animal)
        val span = SpannableStringBuilder(text).apply {
            // Only the first character is tinted, so the formatted title must be non-empty or
            // setSpan throws.
            setSpan(ForegroundColorSpan(Color.parseColor("#A84400")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvTitle.text = span
        binding.tvTips.text = "\"${info?.tag}\""

        // Each raw star value is halved before it is drawn, so generalStar 7 gives a mark of 3.5.
        // A null info or a null star field gives 0.
        binding.starTotal.mark = 0.5f * (info?.generalStar?.toFloat() ?: 0f)
        binding.starHealth.mark = 0.5f * (info?.healthStar?.toFloat() ?: 0f)
        binding.starLove.mark = 0.5f * (info?.emotionStar?.toFloat() ?: 0f)
        binding.starWork.mark = 0.5f * (info?.careerStar?.toFloat() ?: 0f)
        binding.starMoney.mark = 0.5f * (info?.wealthStar?.toFloat() ?: 0f)
        // A missing score is shown as "0".
        binding.tvProgress.text = (info?.generalScore ?: 0).toString()

        // The first entry goes to the main list, the rest to the sub list
        val yunshiList = mutableListOf<ShengXiaoYunShi.YunShi>()
        val yunshiSubList = mutableListOf<ShengXiaoYunShi.YunShi>()
        // For three fortune entries, index 0 goes to yunshiList and indexes 1 and 2 go to
        // yunshiSubList. A null list leaves both lists empty, which clears both views below.
        info?.yunShi?.forEachIndexed { index, yunShi ->
            if (index == 0) {
                yunshiList += yunShi
            } else {
                yunshiSubList += yunShi
            }
        }
        (binding.rvYunShi.adapter as YunShiAdapter?)?.resetNotify(yunshiList)
        // With no extra fortune entries, the sub list holds at most the first ad entry. It ends up
        // empty when adBlock is null or has no ads, which clears the sub list.
        if (yunshiSubList.isEmpty()) {
            val bindSubList = mutableListOf<Any>()
            if (item.adBlock?.adList?.isNotEmpty() == true) {
                item.adBlock?.adList?.get(0)?.let {
                    bindSubList.add(it)
                }
            }
            (binding.rvSubYunShi.adapter as BaseMultiTypeAdapter?)?.resetNotify(bindSubList)
        } else {
            // With extra entries, the order is: the first ad if present, then one row wrapping
            // every remaining fortune entry, then the second ad if present. With three ads, only
            // the first two are shown.
            val bindSubList = mutableListOf<Any>()
            if (item.adBlock?.adList?.isNotEmpty() == true) {
                item.adBlock?.adList?.get(0)?.let {
                    bindSubList.add(it)
                }
            }
            bindSubList.add(YunShiSubBinder.YunShiListItem(yunshiSubList))
            if ((item.adBlock?.adList?.size ?: 0) > 1) {
                item.adBlock?.adList?.get(1)?.let {
                    bindSubList.add(it)
                }
            }
            (binding.rvSubYunShi.adapter as BaseMultiTypeAdapter?)?.resetNotify(bindSubList)
        }
    }

    /**
     * Adapters are attached here, once per inflated view. bindView then only pushes new data into
     * them through casts that rely on these exact adapter types.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoItemActYunshiBinding {
        val binding = ShengxiaoItemActYunshiBinding.inflate(inflater, parent, false)
        binding.rvYunShi.adapter = YunShiAdapter()

        // The returned adapter is cast back to BaseMultiTypeAdapter. The registrations below must
        // cover every class that bindView puts into the sub list, namely AdContentModel and
        // YunShiListItem.
        val binder = createBlockAdapter(
            parent.context as FragmentActivity,
            BaseMultiTypeAdapter(),
            pageConfig
        ) as BaseMultiTypeAdapter
        binder.register(AdContentModel::class.java, AdResourceBinder())
        binder.register(YunShiSubBinder.YunShiListItem::class.java, YunShiSubBinder())
        binding.rvSubYunShi.adapter = binder
        return binding
    }

    /**
     * Data for one card: position picks the animal name, info supplies the ratings and fortune
     * entries, and adBlock supplies up to two ad entries.
     */
    class YunShiItem(
        val position: Int,
        val info: ShengXiaoYunShi.Info?,
        val adBlock: oms.mmc.repository.dto.model.AdBlockModel?
    )

    /**
     * Declared inner, so each instance keeps a reference to its enclosing YunShiBinder.
     */
    private inner class YunShiAdapter :
        com.velviria.almanac.base.adapter.BaseBindingAdapter<ShengXiaoYunShi.YunShi, ShengxiaoItemYunshiDescBinding>() {
        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoItemYunshiDescBinding,
            data: ShengXiaoYunShi.YunShi
        ) {
            binding.tvTitle.text = data.title
            // The description lines in dec are joined with newlines, so each line shows on its own
            // row.
            binding.tvDesc.text = StringUtil.joinStrings(data.dec, "\n")
        }

        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ViewBinding {
            return ShengxiaoItemYunshiDescBinding.inflate(parent.getLayoutInflater(), parent, false)
        }
    }

    /**
     * Adapter for the rows inside the nested list built by YunShiSubBinder. It is private, so only
     * code in this file creates it.
     */
    private class YunShiSubAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.YunShi, ShengxiaoItemYsBinding>() {
        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoItemYsBinding,
            data: ShengXiaoYunShi.YunShi
        ) {
            val span = SpannableStringBuilder(data.title).apply {
                // Tints the first three characters, or the whole title when it is shorter.
                if (isNotEmpty()) setSpan(ForegroundColorSpan(Color.parseColor("#A84400")), 0, minOf(3, length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.tvTitle.text = span
            binding.tvDesc.text = StringUtil.joinStrings(data.dec, "\n")
            // Horizontal padding is forced to zero while the top and bottom padding from the
            // layout are kept.
            binding.root.setPadding(0, binding.root.paddingTop, 0, binding.root.paddingBottom)
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoItemYsBinding.inflate(parent.getLayoutInflater(), parent, false)
        }
    }

    /**
     * Renders one row of the multi-type list that holds its own vertical list of fortune entries.
     * The row is built from a YunShiListItem.
     */
    class YunShiSubBinder : ViewBindingAdapter2<YunShiSubBinder.YunShiListItem, ShengxiaoItemSubBinderBinding>() {
        override fun bindView(
            binding: ShengxiaoItemSubBinderBinding,
            data: YunShiListItem,
            holder: RecyclerHolder
        ) {
            (binding.rvList.adapter as YunShiSubAdapter?)?.resetNotify(data.items)
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ShengxiaoItemSubBinderBinding {
            val binding = ShengxiaoItemSubBinderBinding.inflate(inflater, parent, false)
            binding.rvList.adapter = YunShiSubAdapter()
            return binding
        }

        /**
         * Wraps the entries in their own class so the multi-type adapter can pick YunShiSubBinder
         * by the registered class.
         */
        class YunShiListItem(val items: List<ShengXiaoYunShi.YunShi>)
    }

    /**
     * Renders one ad entry as an image sized by its own aspect ratio. A tap on the row opens the
     * entry's content.
     */
    class AdResourceBinder :
        ViewBindingAdapter2<AdContentModel, ShengxiaoItemResourceSubBinding>() {
        override fun bindView(
            binding: ShengxiaoItemResourceSubBinding,
            data: AdContentModel,
            holder: RecyclerHolder
        ) {
            // The current constraints are copied, the image ratio is changed, and the result is
            // applied back. For width 750 and height 300, the ratio string is "750:300".
            val set = ConstraintSet()
            set.clone(binding.rootConstraint)
            set.setDimensionRatio(binding.ivIcon.id, "${data.width}:${data.height}")
            set.applyTo(binding.rootConstraint)
            binding.ivIcon.setClearsAfterDetached(false)
            binding.ivIcon.loadImageWithPlaceholder(data.img)
            // The listener is set again on every bind, so it always refers to the data most
            // recently bound to this holder.
            binding.root.setOnClick {
                openContent(holder, data, it)
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ShengxiaoItemResourceSubBinding {
            return ShengxiaoItemResourceSubBinding.inflate(inflater, parent, false)
        }

        private fun openContent(holder: RecyclerHolder, data: AdContentModel, view: View) {
            // The holder's context, content type and content are handed to a new AdClickHandler on
            // each tap. The handler decides how the content is opened.
            AdClickHandler(false).handleClick(
                holder.context,
                data.contentType,
                data.content
            )
        }
    }
}
