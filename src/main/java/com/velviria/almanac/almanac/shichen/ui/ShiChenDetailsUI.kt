/*
 * Shows a horizontal strip of labels and a ViewPager2 of detail pages, and keeps the two in step
 * through the single selectPosition value in ShiChenDetailsVm. A tap on a label or a swipe on the
 * pager writes that value, and its observer moves the pager and redraws every label so only the
 * selected one is highlighted. onCreate registers all observers first, then hands the requested
 * time to initShiChen. When the list arrives, one fragment is built per entry and the selection
 * jumps to the index for the current hour. A separate title-icon stream shows or clears a sized ad
 * image in the title bar.
 */
package com.velviria.almanac.almanac.shichen.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velviria.almanac.adapter.FragmentPagerAdapter
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacActivityShichenDetailsBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemShichenBinding
import com.velviria.almanac.almanac.shichen.fm.ShiChenDetailsFm
import com.velviria.almanac.almanac.shichen.vm.ShiChenDetailsVm
import com.velviria.almanac.base.activity.FullUI
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import app.almanac.adapter.ViewBindingAdapter2
import common.DimenUtils
import image.loadImage
import java.util.Calendar
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.fast.multitype.RAdapter

/**
 * desc ： 时辰
 */
class ShiChenDetailsUI : FullUI() {

    private lateinit var dataBinding: AlmanacActivityShichenDetailsBinding
    /**
     * Activity-scoped, so this one instance backs both the data binding and all the observers
     * below.
     */
    private val detailsVm: ShiChenDetailsVm by viewModels()
    /**
     * Lazy, so the default page config is only built the first time the title icon is clicked.
     */
    private val pageConfig: BCPageConfig by lazy { getDefaultPageConfig() }

    companion object {
        fun start(context: Context, calendar: Long?) {
            Intent(context, ShiChenDetailsUI::class.java)
                .apply {
                    putExtra("Data", calendar)
                    // Starting an activity from a non-activity context needs a new task, so
                    // services or application contexts get this flag.
                    if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(this)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = AlmanacActivityShichenDetailsBinding.inflate(layoutInflater)
        setContentView(dataBinding.root)
        setDayStatus()
        val pagerAdapter = FragmentPagerAdapter(this)
        dataBinding.lifecycleOwner = this
        dataBinding.vm = detailsVm
        val adapter = RAdapter().apply {
            this.register(
                String::class.java,
                ShiChenItemBinder(
                    isSelected = { detailsVm.selectPosition.value == it },
                    onItemClick = { detailsVm.selectPosition.value = it }
                )
            )
        }
        dataBinding.adapter = adapter
        dataBinding.titleBar.setLeftIconClick { finish() }
        // The RecyclerView that ViewPager2 uses internally
        val ll: RecyclerView? = run ll@{
            for (i in 0 until dataBinding.viewPager.childCount) {
                val childAt = dataBinding.viewPager.getChildAt(i)
                if (childAt is RecyclerView) {
                    return@ll childAt
                }
            }
            return@ll null
        }
        if (ll != null) {
            ll.overScrollMode = View.OVER_SCROLL_NEVER
            // Keeps two pages on each side alive, and the larger view cache lets swipes between
            // nearby pages reuse views.
            dataBinding.viewPager.offscreenPageLimit = 2
            ll.setItemViewCacheSize(12)
        }

        dataBinding.viewPager.adapter = pagerAdapter
        // A swipe writes the new page back into the shared selection, so the label strip follows
        // the pager.
        dataBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                detailsVm.selectPosition.value = position
            }
        })

        // Rebinding every label makes each one read isSelected again, so the old highlight clears
        // and the new one appears.
        detailsVm.selectPosition.observe(this) {
            // An index at or beyond the page count takes the else branch and jumps without
            // animation.
            if (pagerAdapter.itemCount > it) {
                dataBinding.viewPager.setCurrentItem(it, true)
            } else {
                dataBinding.viewPager.setCurrentItem(detailsVm.selectPosition.value ?: 0, false)
            }
            dataBinding.adapter?.notifyItemRangeChanged(0, dataBinding.adapter?.itemCount ?: 0)
        }

        // Each fragment gets only its index, not the entry's text.
        detailsVm.mShichenList.observe(this) {
            val fms = mutableListOf<ShiChenDetailsFm>()
            it?.forEachIndexed { index, s ->
                fms.add(ShiChenDetailsFm().setPosition(index))
            }
            pagerAdapter.fms = fms
            pagerAdapter.notifyItemRangeChanged(0, pagerAdapter.itemCount)
            // Uses the device clock, not the time passed in the intent. For example, 13:30 gives
            // (13+1)/2 = 7, and 23:00 gives 12.
            val shichen = (Calendar.getInstance()[Calendar.HOUR_OF_DAY] + 1) / 2
            detailsVm.selectPosition.value = (shichen)
        }
        // Only the first ad entry is used; its width, height and the right margin are dp values
        // converted to pixels.
        detailsVm.titleIconData.observe(this) {
            if (!it.adList.isNullOrEmpty()) {
                dataBinding.titleBar.fullBinding.rightImage.isVisible = true
                val adModel = it.adList!![0]
                dataBinding.titleBar.fullBinding.rightImage.setPadding(0, 0, 0, 0)
                dataBinding.titleBar.fullBinding.rightImage.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    width = DimenUtils.dipToPx(adModel.width)
                    height = DimenUtils.dipToPx(adModel.height)
                    marginEnd = DimenUtils.dipToPx(it.right)
                }
                dataBinding.titleBar.fullBinding.rightImage.loadImage(adModel.img)
                // Clearing the tint lets the loaded image keep its own colours.
                dataBinding.titleBar.fullBinding.rightImage.imageTintList = null
                dataBinding.titleBar.setRightIconClick { _ ->
                    pageConfig.getAdClickListener()?.bindAdContent(it!!, 0, adModel)
                }
            } else {
                // An empty or missing ad list clears the icon.
                dataBinding.titleBar.setRightIcon(null)
            }
        }
        // The time comes in as epoch milliseconds under the same "Data" key that start() writes.
        val value = intent.getLongExtra("Data", Calendar.getInstance().timeInMillis)
        // The observers are already registered, so the values this produces reach the blocks
        // above.
        detailsVm.initShiChen(
            this,
            calendar = Calendar.getInstance().apply { timeInMillis = value }
        )

        detailsVm.showDialog(this)
    }


    /**
     * Selection is read through callbacks into the ViewModel, so the binder holds no selection
     * state of its own.
     */
    private inner class ShiChenItemBinder(
        private val isSelected: (position: Int) -> Boolean,
        private val onItemClick: (position: Int) -> Unit
    ) :
        ViewBindingAdapter2<String, AlmanacItemShichenBinding>() {
        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacItemShichenBinding {
            return AlmanacItemShichenBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun bindView(binding: AlmanacItemShichenBinding, data: String, holder: RecyclerHolder) {
            // The label is the list string followed by a suffix from string resources.
            binding.setContent(data + holder.getString(R.string.almanac_item_shichen_shi))
            val isS = isSelected(holder.bindingAdapterPosition)
            if (isS) {
                binding.tvLabel.setTextColor(Color.WHITE)
                binding.tvLabel.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#C69B70"))
            } else {
                binding.tvLabel.setTextColor(Color.parseColor("#999999"))
                binding.tvLabel.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#E8E8E8"))
            }
            // isS is fixed when the item is bound; clicking the already selected label does
            // nothing, and any other label selects its own position.
            binding.root.setOnClick {
                if (!isS) onItemClick(holder.bindingAdapterPosition)
            }
        }
    }
}
