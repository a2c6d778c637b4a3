/*
 * Shows the detail page for one solar term and lets the user step to the previous or next term.
 * `Launcher.start` packs an id, a date and a path into the intent. `initBinding` reads them, finds
 * the id's position in the `alc_jieqi_id` array and has `TermsDetailsVm` load term details, health
 * data and page data. The loaded beans appear in one multi-type list, with a binder registered per
 * bean class. The prev/next handlers, the retry handler and the health-click callback all share
 * `currentIndex`, `currentMapId` and `timeInMillis`. The handlers change these fields and then
 * reload, so later health clicks use the newest date.
 */
package com.velviria.almanac.almanac.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.SolarTermsCards
import com.velviria.almanac.health.bean.JieQiBean
import com.velviria.almanac.almanac.bean.SolarTermsHealthCategory
import com.velviria.almanac.almanac.bean.SolarTermsHealthData
import com.velviria.almanac.almanac.databinding.AlmanacActivitySolarTermsDetailsBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsCardBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsDetailsBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsHealthBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsHealthChildBinding
import com.velviria.almanac.almanac.vm.TermsDetailsVm
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.base.ext.localizeChineseText
import com.velviria.almanac.expansion.getAppDrawable
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.util.res.ResourceHelper
import analytics2.AnalyticsEvents
import app.almanac.adapter.ViewBindingAdapter2
import util.setRightDrawable
import oms.mmc.fast.multitype.RAdapter
import java.util.Calendar

class SolarTermsDetailsActivity : BindingBaseUI<AlmanacActivitySolarTermsDetailsBinding>() {
    private val viewModel by viewModels<TermsDetailsVm>()
    private val pageConfig by lazy { getDefaultPageConfig() }

    /**
     * Replaced in `initBinding` and on every prev/next tap; the health-click lambda reads it at
     * click time, not at registration time.
     */
    private var timeInMillis = System.currentTimeMillis()
    private var currentIndex: Int = 0
    /**
     * Null when the intent has no "ID"; `indexOf(null)` then gives -1, which falls back to index
     * 0.
     */
    private var currentMapId: String? = null

    // Previous/next labels wrap around between the last (23) and the first (0) solar term
    private fun getSolarTerms() {
        if (currentIndex == 23) {
            viewBinding.tvPrev.text = Lunar.getJieQiString(22).localizeChineseText()
            viewBinding.tvNext.text = Lunar.getJieQiString(0).localizeChineseText()
        } else if (currentIndex == 0) {
            viewBinding.tvPrev.text = Lunar.getJieQiString(23).localizeChineseText()
            viewBinding.tvNext.text = Lunar.getJieQiString(1).localizeChineseText()
        } else {
            // Example: currentIndex 5 shows term 4 as previous and term 6 as next.
            viewBinding.tvPrev.text = Lunar.getJieQiString(currentIndex - 1).localizeChineseText()
            viewBinding.tvNext.text = Lunar.getJieQiString(currentIndex + 1).localizeChineseText()
        }
    }

    /**
     * The path is passed only on the first load; retry and prev/next calls leave it null.
     */
    private fun loadData(mapId: String?, millis: Long, path: String? = null) {
        viewModel.loadTermsDetails(mapId)
        viewModel.loadHealthData(millis, path)
        viewModel.loadPageData()
    }

    override fun initBinding(binding: AlmanacActivitySolarTermsDetailsBinding) {
        // These extra keys must match the ones written in `Launcher.start`.
        currentMapId = intent.getStringExtra("ID")
        // A missing "DATE" falls back to the current time.
        timeInMillis = intent.getLongExtra("DATE", Calendar.getInstance().timeInMillis)
        val path = intent.getStringExtra("Path")

        AnalyticsEvents.onEvent(this, "V619_solar_terms_show")
        binding.vm = viewModel
        // Each `register` maps a bean class to the binder that draws it. The health binder's
        // lambda captures the activity so clicks reach the view model with the current date.
        binding.adapter = createBlockAdapter(this, RAdapter(), pageConfig).apply {
            register(JieQiBean::class.java, DetailsItemBinder())
            register(SolarTermsCards::class.java, CardItemBinder())
            register(SolarTermsHealthData::class.java, HealthItemBinder {
                viewModel.onHealthClick(this@SolarTermsDetailsActivity, it, timeInMillis)
            })
        }
        binding.itemDecoration = LinearDecoration()
            .setBorder(0f, 15f, 0f, 15f)
            .setSizeDp(10f)
            .setBorderBottom(100f)
            .footerLine(true)

        binding.titleBar.setLeftIconClick { onBackPressed() }
        // Retry reloads the current term and date but drops the original path.
        binding.stateView.setOnRetryClickListener { loadData(currentMapId, timeInMillis) }
        // A translucent black filter darkens the header picture.
        binding.ivPictureBg.setColorFilter(Color.parseColor("#33000000"))

        loadData(currentMapId, timeInMillis, path)

        // The `!!` throws if the array resource yields null; the array order defines
        // `currentIndex`.
        val ids = ResourceHelper.getStringArray(R.array.alc_jieqi_id)!!
        // An unknown or absent id opens the first entry rather than failing.
        currentIndex = ids.indexOf(currentMapId).takeIf { it >= 0 } ?: 0

        getSolarTerms()

        // Pre-decrement then wrap: from index 0 it goes to -1 and becomes `ids.size - 1`.
        viewBinding.tvPrev.setOnClick {
            if (--currentIndex < 0) {
                currentIndex = ids.size - 1
            }
            currentMapId = ids[currentIndex]
            // The array position is passed to Lunar as the term index, and the date is computed
            // for the current calendar year, not the year of the date that opened the page.
            Lunar.getSolarTermCalendar(Calendar.getInstance().get(Calendar.YEAR), currentIndex).run {
                // The qualified `this` is needed because inside `run` an unqualified
                // `timeInMillis` would refer to the Calendar's own property.
                this@SolarTermsDetailsActivity.timeInMillis = this.timeInMillis
                loadData(currentMapId, this.timeInMillis)
            }
            getSolarTerms()
        }

        viewBinding.tvNext.setOnClick {
            // Pre-increment then wrap: from `ids.size - 1` it reaches `ids.size` and resets to 0.
            if (++currentIndex >= ids.size) {
                currentIndex = 0
            }
            currentMapId = ids[currentIndex]
            Lunar.getSolarTermCalendar(Calendar.getInstance().get(Calendar.YEAR), currentIndex).run {
                this@SolarTermsDetailsActivity.timeInMillis = this.timeInMillis
                loadData(currentMapId, this.timeInMillis)
            }
            getSolarTerms()
        }
    }

    private class DetailsItemBinder : ViewBindingAdapter2<JieQiBean, AlmanacItemSolarTermsDetailsBinding>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacItemSolarTermsDetailsBinding {
            return AlmanacItemSolarTermsDetailsBinding.inflate(inflater, parent, false)
        }

        override fun bindView(binding: AlmanacItemSolarTermsDetailsBinding, data: JieQiBean, holder: RecyclerHolder) {
            binding.data = data
        }


    }

    private class CardItemBinder : ViewBindingAdapter2<SolarTermsCards, AlmanacItemSolarTermsCardBinding>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacItemSolarTermsCardBinding {
            val binding = AlmanacItemSolarTermsCardBinding.inflate(inflater, parent, false)

            // The tag view reports whether the toggle should show and whether hidden content
            // remains; the button is updated to match.
            binding.tvTags.setExpandableListener { visible, state, has ->
                updateMoreButton(binding, visible, state, has)
            }
            binding.tvMore.setOnClick {
                toggleTags(binding, it)
            }
            return binding
        }

        /**
         * When `has` is true, more tags are hidden, so the button reads "show all" with a
         * drop-down icon. Otherwise it reads "collapse" with a drop-up icon.
         */
        private fun updateMoreButton(binding: AlmanacItemSolarTermsCardBinding, visible: Boolean, state: Int, has: Boolean) {
            binding.tvMore.visibility = if (visible) View.VISIBLE else View.GONE
            binding.tvMore.isSelected = has
            binding.tvMore.text = if (has) "展示全部" else "收起内容"

            val drawable = (if (has) R.drawable.base_icon_drop_down else R.drawable.base_icon_drop_up).getAppDrawable()
            binding.tvMore.setRightDrawable(drawable)
        }

        /**
         * Flips the tag view to the opposite of its current `collapsedEnable` state.
         */
        private fun toggleTags(binding: AlmanacItemSolarTermsCardBinding, v: View) = with(binding.tvTags) {
            setCollapsed(!collapsedEnable)
        }

        /**
         * State is reset on every bind because recycled views keep the previous card's expand
         * state. Cards that cannot change are shown fully expanded with no toggle; the others
         * start collapsed.
         */
        override fun bindView(binding: AlmanacItemSolarTermsCardBinding, data: SolarTermsCards, holder: RecyclerHolder) {
            binding.tvTags.setChangeEnable(data.isChangeEnable)
            if (!data.isChangeEnable) {
                binding.tvMore.visibility = View.GONE
                binding.tvTags.hasMore = false
                binding.tvTags.expand()
            } else {
                binding.tvTags.hasMore = true
                binding.tvTags.collapse()
            }
            binding.data = data
        }
    }

    /**
     * The nested adapter is built once per created view, not per bind. Taps on child categories
     * travel up through this callback to the activity.
     */
    private class HealthItemBinder(private val onHealthClick: (SolarTermsHealthCategory) -> Unit) : ViewBindingAdapter2<SolarTermsHealthData, AlmanacItemSolarTermsHealthBinding>() {
        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacItemSolarTermsHealthBinding {
            val binding = AlmanacItemSolarTermsHealthBinding.inflate(inflater, parent, false)
            binding.adapter = RAdapter().apply {
                register(SolarTermsHealthCategory::class.java, HealthChildBinder { onHealthClick(it) })
            }
            return binding
        }

        override fun bindView(
            binding: AlmanacItemSolarTermsHealthBinding,
            data: SolarTermsHealthData,
            holder: RecyclerHolder
        ) {
            binding.data = data
        }

    }

    private class HealthChildBinder(private val onHealthClick: (SolarTermsHealthCategory) -> Unit) : ViewBindingAdapter2<SolarTermsHealthCategory, AlmanacItemSolarTermsHealthChildBinding>() {
        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacItemSolarTermsHealthChildBinding {
            return AlmanacItemSolarTermsHealthChildBinding.inflate(inflater, parent, false)
        }

        override fun bindView(
            binding: AlmanacItemSolarTermsHealthChildBinding,
            data: SolarTermsHealthCategory,
            holder: RecyclerHolder
        ) {
            // `icon` holds a resource id as a string: null gives a null drawable, and a
            // non-numeric value makes `toInt` throw.
            binding.data = data.icon?.toInt()?.let { ResourceHelper.getDrawable(it) }
            // The listener is replaced on each bind, so it always refers to the category currently
            // bound.
            binding.root.setOnClick {
                // The holder's current layout position is logged as the event source.
                AnalyticsEvents.onEventWithSource(holder.context, "V619_solar_terms_health_click", holder.layoutPosition.toString())
                onHealthClick.invoke(data)
            }
        }

    }


    /**
     * Entry point for opening the page; it fills the extras that `initBinding` reads back.
     */
    companion object Launcher {
        fun start(context: Context, id: String?, date: Long, path: String?) {
            val intent = Intent(context, SolarTermsDetailsActivity::class.java)
            intent.putExtra("ID", id)
            intent.putExtra("DATE", date)
            intent.putExtra("Path", path)
            // Android requires `FLAG_ACTIVITY_NEW_TASK` when starting an activity from a context
            // that is not an Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
