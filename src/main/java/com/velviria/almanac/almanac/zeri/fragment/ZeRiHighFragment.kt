/*
 * Drives a screen with a yi/ji tab row, a pager of selectable type chips, group and holiday chips,
 * saved-record rows and a search button that shows a result fragment inside this one. State is
 * shared through the activity-scoped ZeRiHighVm. The fragment observes its LiveData to show or
 * hide the marriage block and the ping-day switch, and to fill in the birthday and BaZi text.
 * initBinding builds the adapters and restores the switch, then initViews wires the listeners,
 * adds the tabs and starts observing. The nested binders draw rows and report taps through
 * callbacks passed to their constructors, then rebind every row so each row's selected state is
 * recomputed.
 */
package com.velviria.almanac.almanac.zeri.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriGroupBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriHolidayBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriRecordsBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriTypeBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriViewpagerBinding
import com.velviria.almanac.almanac.databinding.AlmanacFragmentZeriHighBinding
import com.velviria.almanac.almanac.zeri.ZeRiMainActivity
import com.velviria.almanac.almanac.zeri.bean.ZeriTabInfo
import com.velviria.almanac.almanac.zeri.dialog.ZeRiYuanLiDialog
import com.velviria.almanac.almanac.zeri.vm.HolidayType
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighVm
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.formatCalendar
import com.velviria.almanac.expansion.equalsChinese
import com.velviria.almanac.expansion.getAppColorStateList
import com.velviria.almanac.expansion.getAppString
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showAppToastRes
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.system.ActivityLauncher
import app.almanac.adapter.ViewBindingAdapter2
import app.nav.ModuleRouter
import app.util3.KvStore

/**
 * 择日-高级择日
 */
class ZeRiHighFragment : BaseBindingFragment<AlmanacFragmentZeriHighBinding>() {
    /**
     * activityViewModels scopes this to the hosting activity, so the activity and its other
     * fragments see the same selections.
     */
    private val highZeRiVm by activityViewModels<ZeRiHighVm>()

    /**
     * Loaded on first use; only index 13 is read, by the tab listener and the type observer.
     */
    private val yijiLabels by lazy { getAppStringArray(R.array.almanac_yiji_list) }

    private val recordLauncher: ActivityLauncher by lazy { ActivityLauncher(this) }

    init {
        // Reading recordLauncher in onCreate forces the lazy ActivityLauncher to be built while
        // the fragment is being created, so it already exists when the record picker is first
        // opened.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                recordLauncher
            }
        })
    }

    override fun initBinding(binding: AlmanacFragmentZeriHighBinding) {
        viewBinding.apply {
            // Group chips are dispatched by item class, so only ZeriTabInfo items reach
            // groupBinder.
            groupAdapter = BaseMultiTypeAdapter().apply {
                register(ZeriTabInfo::class.java, highZeRiVm.groupBinder)
            }

            zeriAdapter = BaseMultiTypeAdapter().apply {
                register(highZeRiVm.zeriTypeBinder)
            }

            // Each pager item is one page, which is bound by the binder registered on zeriAdapter.
            viewpager.adapter = zeriAdapter

            // Every tab gets the same dot icon and is made non-clickable, so the indicator only
            // follows the pager. attach() keeps the number of dots in step with the adapter's item
            // count.
            TabLayoutMediator(tabIndicator, viewpager) { tab, position ->
                tab.setIcon(R.drawable.almanac_zeri_indicator_dot)
                tab.view.isClickable = false
            }.attach()

            holidayAdapter = BaseMultiTypeAdapter().apply {
                register(HolidayType::class.java, highZeRiVm.holidayBinder)
            }

            // The records list mixes two kinds of item: RecordModel items draw saved records, and
            // String items draw the add entry whose tap opens the record picker.
            recordsAdapter = BaseMultiTypeAdapter().apply {
                register(RecordModel::class.java, RecordBinder())
                register(String::class.java, RecordAddBinder {
                    highZeRiVm.showRecordPicker(recordLauncher)
                })
            }

            // The persisted flag defaults to true and is pushed into the view model before the
            // switch reads it back, so both start out agreeing.
            highZeRiVm.showPingDay.value = KvStore.getBoolean("KEY_ZERI_PING_DAY", true)
            cbPingji.isOpened = highZeRiVm.showPingDay.value ?: true

            // Each toggle updates the view model and persists the new state, so the next visit
            // restores it.
            cbPingji.setOnClick {
                highZeRiVm.showPingDay.value = cbPingji.isOpened
                KvStore.putValue("KEY_ZERI_PING_DAY", cbPingji.isOpened)
            }

            vm = highZeRiVm
        }
    }

    override fun initViews() {
        // The listener is added before the tabs. TabLayout selects the first tab added to an empty
        // layout, so this fires once for position 0 and sets the initial visibility.
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewBinding.blockFilters.isVisible = tab.position == 0

                highZeRiVm.onYiJiTabChange(tab.position == 0)
                // On tab 0 the switch and its label are hidden only when the current type matches
                // label 13 by name or by shown name. On tab 1 they are always hidden.
                if (tab.position == 0) {
                    val selected = equalsChinese(yijiLabels[13], highZeRiVm.zeriTypeObserver.value?.name) || equalsChinese(yijiLabels[13], highZeRiVm.zeriTypeObserver.value?.shownName)

                    viewBinding.cbPingji.isGone = selected
                    viewBinding.tvZeriPingji.isGone = selected
                } else {
                    viewBinding.cbPingji.isGone = true
                    viewBinding.tvZeriPingji.isGone = true
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) = Unit

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
        })

        arrayListOf(getAppString(R.string.almanac_zeri_title_yi), getAppString(R.string.almanac_zeri_title_ji)).forEach {
            viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().apply { text = it })
        }

        // Finds the RecyclerView that ViewPager2 keeps as a child. The safe cast yields null if
        // none is found, and then the tuning below is skipped.
        val recyclerView = viewBinding.viewpager.children.firstOrNull {
            it is RecyclerView
        } as? RecyclerView

        recyclerView?.apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            // A cache this large keeps off-screen pages as built views instead of recycling them.
            setItemViewCacheSize(32767)
        }

        viewBinding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Rebinding the selected page re-runs ZeriPagerBinder.bindView, which refreshes
                // every chip on that page. A chip picked on another page then shows the correct
                // selected state here.
                viewBinding.viewpager.adapter?.notifyItemChanged(position)
            }
        })

        // Holiday chips wrap onto new lines, and the free space in each line is spread between
        // them.
        viewBinding.rvHolidayOptions.layoutManager = FlexboxLayoutManager(context).apply {
            justifyContent = JustifyContent.SPACE_BETWEEN
        }

        viewBinding.btnSearch.setOnClick {
            // Searching needs a picked type whose side matches the open tab: isYi true needs tab
            // 0, otherwise tab 1. For example, a yi type with tab 1 open compares 1 != 0 and shows
            // the tip. A null type shows the tip at once.
            if (highZeRiVm.zeriTypeObserver.value == null || viewBinding.tabLayout.selectedTabPosition != if (highZeRiVm.zeriTypeObserver.value?.isYi == true) 0 else 1) {
                showAppToastRes(R.string.zeri_type_tip)
                return@setOnClick
            }

            attachFragment()
        }


        // The VIP block only routes to the intro screen; nothing on this screen changes.
        viewBinding.blockVip.setOnClick {
            ModuleRouter.openVipIntro(it.context)
        }

        // Chooses one of three layouts: the marriage block with no switch, everything hidden on
        // tab 1, or the switch shown with no marriage block on tab 0.
        highZeRiVm.zeriTypeObserver.observe(this) {
            // The label at index 13 of the yi/ji list switches to the marriage block
            if (equalsChinese(yijiLabels[13], it?.name) || equalsChinese(yijiLabels[13], it?.shownName)) {
                viewBinding.blockMarry.isVisible = true
                viewBinding.cbPingji.isGone = true
                viewBinding.tvZeriPingji.isGone = true
            } else {
                if (viewBinding.tabLayout.selectedTabPosition == 1) {
                    viewBinding.cbPingji.isGone = true
                    viewBinding.tvZeriPingji.isGone = true
                    viewBinding.blockMarry.isGone = true
                } else {
                    viewBinding.blockMarry.isGone = true
                    viewBinding.cbPingji.isGone = false
                    viewBinding.tvZeriPingji.isGone = false
                }
            }
        }

        highZeRiVm.maleCalendar.observe(this) {
            // The same date pattern is used for both birthdays. getBaZiText gets true here and
            // false for the female calendar below.
            viewBinding.tvMaleBirthday.text = it!!.formatCalendar("yyyy\u5e74MM\u6708dd\u65e5")
            viewBinding.tvMaleBaZi.text = highZeRiVm.getBaZiText(it, true)
        }

        highZeRiVm.femaleCalendar.observe(this) {
            viewBinding.tvFemaleBirthday.text = it!!.formatCalendar("yyyy\u5e74MM\u6708dd\u65e5")
            viewBinding.tvFemaleBaZi.text = highZeRiVm.getBaZiText(it, false)
        }

        viewBinding.tvZeRiYuanLi.setOnClick {
            // The dialog is built from the picked type's name, so without a type the tip is shown
            // instead.
            if (highZeRiVm.zeriTypeObserver.value == null) {
                showAppToastRes(R.string.zeri_type_tip)
                return@setOnClick
            }

            ZeRiYuanLiDialog.newInstance(highZeRiVm.zeriTypeObserver.value!!.name).show(childFragmentManager, "")
        }
    }

    /**
     * Returns true when a result fragment was showing and has been removed, meaning back is
     * consumed. Returns false otherwise. commitNow applies the removal at once, so a second back
     * press finds no fragment.
     */
    fun onBackPressed(): Boolean {
        val fragment = childFragmentManager.findFragmentByTag(ZeRiHighResultFragment::class.simpleName)

        return if (fragment != null) {
            childFragmentManager.beginTransaction()
                .remove(fragment)
                .commitNowAllowingStateLoss()

            true
        } else false
    }

    /**
     * Flags the host activity if it is a ZeRiMainActivity. It then reuses any existing result
     * fragment, or creates one, and places it in resultParent. The tag is the class's simple name,
     * which is the same tag onBackPressed looks up, so repeated searches never stack fragments.
     */
    private fun attachFragment() {
        (activity as? ZeRiMainActivity)?.isEnterDetail = true

        childFragmentManager.beginTransaction()
            .replace(R.id.resultParent,
                childFragmentManager.findFragmentByTag(ZeRiHighResultFragment::class.simpleName) ?: ZeRiHighResultFragment(),
                ZeRiHighResultFragment::class.simpleName)
            .commitNowAllowingStateLoss()
    }

    /**
     * Unlike the group and type binders, a tap here always calls onPickerClick, even on a label
     * that is already selected. All rows are then rebound so isPicker re-evaluates each label's
     * selected state.
     */
    class HolidayBinder(private val isPicker: (HolidayType) -> Boolean, private val onPickerClick: (HolidayType) -> Unit) : ViewBindingAdapter2<HolidayType, AlmanacBinderZeriHolidayBinding>() {
        override fun bindView(
            binding: AlmanacBinderZeriHolidayBinding,
            data: HolidayType,
            holder: RecyclerHolder
        ) {
            binding.tvLabel.isSelected = isPicker(data)
            binding.tvLabel.text = data.label
            binding.tvLabel.setOnClick {
                onPickerClick(data)
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacBinderZeriHolidayBinding = AlmanacBinderZeriHolidayBinding.inflate(inflater, parent, false)
    }

    /**
     * Shows a saved record's name and picks the male or female avatar from isMale.
     */
    inner class RecordBinder : ViewBindingAdapter2<RecordModel, AlmanacBinderZeriRecordsBinding>() {

        override fun bindView(
            binding: AlmanacBinderZeriRecordsBinding,
            data: RecordModel,
            holder: RecyclerHolder
        ) {
            binding.tvName.text = data.name
            if (data.isMale) {
                binding.ivAvatar.setImageResource(R.drawable.base_avatar_man)
            } else {
                binding.ivAvatar.setImageResource(R.drawable.base_avatar_woman)
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacBinderZeriRecordsBinding = AlmanacBinderZeriRecordsBinding.inflate(inflater, parent, false)
    }

    /**
     * Draws the add entry for String items. The string itself is ignored, and a tap runs
     * showPicker.
     */
    inner class RecordAddBinder(private val showPicker: () -> Unit) : ViewBindingAdapter2<String, AlmanacBinderZeriRecordsBinding>() {
        override fun bindView(
            binding: AlmanacBinderZeriRecordsBinding,
            data: String,
            holder: RecyclerHolder
        ) {
            binding.root.setOnClick {
                showPicker()
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacBinderZeriRecordsBinding = AlmanacBinderZeriRecordsBinding.inflate(inflater, parent, false).apply {
            // Set once when the row is created, so every add entry shares this text colour.
            tvName.setTextColor(Color.parseColor("#999999"))
        }
    }

    /**
     * A tap on a label that is already selected is ignored. Otherwise the pick is reported and
     * every row is rebound to move the selection.
     */
    class GroupTabBinder(private val isPicker: (ZeriTabInfo) -> Boolean, private val onPickerClick: (ZeriTabInfo) -> Unit) : ViewBindingAdapter2<ZeriTabInfo, AlmanacBinderZeriGroupBinding>() {
        override fun bindView(
            binding: AlmanacBinderZeriGroupBinding,
            data: ZeriTabInfo,
            holder: RecyclerHolder
        ) {
            binding.tvLabel.isSelected = isPicker(data)
            binding.tvLabel.text = data.name

            binding.tvLabel.setOnClick {
                if (!binding.tvLabel.isSelected) {
                    onPickerClick(data)

                    adapter.notifyItemRangeChanged(0, adapter.itemCount)
                }
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacBinderZeriGroupBinding = AlmanacBinderZeriGroupBinding.inflate(inflater, parent, false)
    }

    /**
     * The yi or ji background and text colour come from isYi. Taps follow the same
     * ignore-if-selected rule as the group binder. It is only created inside ZeriPagerBinder.
     */
    private class ZeriTypeBinder(private val isPicker: (ZeriType) -> Boolean, private val onPickerClick: (ZeriType) -> Unit) : ViewBindingAdapter2<ZeriType, AlmanacBinderZeriTypeBinding>() {
        override fun bindView(
            binding: AlmanacBinderZeriTypeBinding,
            data: ZeriType,
            holder: RecyclerHolder
        ) {
            if (data.isYi) {
                binding.tvLabel.setBackgroundResource(R.drawable.almanac_zeri_type_bg_yi)
                binding.tvLabel.setTextColor(getAppColorStateList(R.drawable.base_color_e04f4c_ffffff))
            } else {
                binding.tvLabel.setBackgroundResource(R.drawable.almanac_zeri_type_bg_ji)
                binding.tvLabel.setTextColor(getAppColorStateList(R.drawable.base_color_01832b_ffffff))
            }

            binding.tvLabel.isSelected = isPicker(data)
            binding.tvLabel.text = data.name

            binding.tvLabel.setOnClick {
                if (!it.isSelected) {
                    onPickerClick(data)

                    adapter.notifyItemRangeChanged(0, adapter.itemCount)
                }
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacBinderZeriTypeBinding = AlmanacBinderZeriTypeBinding.inflate(inflater, parent, false)

    }

    /**
     * Each pager item is a list of types. createBinding gives every page its own inner adapter,
     * whose ZeriTypeBinder shares this binder's callbacks.
     */
    class ZeriPagerBinder(private val isPicker: (ZeriType) -> Boolean, private val onPickerClick: (ZeriType) -> Unit) : ViewBindingAdapter2<List<ZeriType>, AlmanacBinderZeriViewpagerBinding>() {
        override fun bindView(
            binding: AlmanacBinderZeriViewpagerBinding,
            data: List<ZeriType>,
            holder: RecyclerHolder
        ) {
            // The page's list is replaced, then all of its rows are refreshed. This is the rebind
            // triggered by the page-change callback.
            binding.itemList = data
            binding.adapter?.notifyItemRangeChanged(0, data.size)
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacBinderZeriViewpagerBinding = AlmanacBinderZeriViewpagerBinding.inflate(inflater, parent, false).apply {
            adapter = BaseMultiTypeAdapter().apply {
                register(ZeriType::class.java, ZeriTypeBinder(isPicker, onPickerClick))
            }
        }

    }
}
