/*
 * Builds the animal picker list from a string array plus names from LunarDataFactory, keeps the
 * chosen item and date selections in LiveData, and opens picker and VIP dialogs. getShengXiaoList
 * fills shengxiaoList and then currentShengXiao from the same list, so the selection is empty
 * until it has run. The first picker overload later replaces that selection. The other pickers
 * hand their result back to the caller instead. If the service locator yields no module navigator,
 * every picker call does nothing.
 */
package com.velviria.almanac.shengxiao.vm

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.algorithmic.LunarDataFactory
import com.velviria.almanac.base.bean.getDefaultDialogConfig
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.mvvm.BaseViewModel
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.bean.PickerItem
import com.velviria.almanac.util.res.ResourceHelper
import app.util3.KvStore
import oms.mmc.seltetor.manager.SelteTorManager
import service.ServiceLocator
import dates.DatePair
import java.util.Calendar

class ShengXiaoMainVm : BaseViewModel() {

    var yunshiYears = arrayOf(2022, 2023, 2024)

    val currentShengXiao = MutableLiveData<PickerItem>()
    val shengxiaoList = MutableLiveData<List<PickerItem>>()
    /**
     * Each tab id equals its position in this list, so an id can index the list directly.
     */
    val tabs = listOf(
        ShengXiaoTabVm.ShengXiaoTab(0, R.string.shengxiao_tab_today),
        ShengXiaoTabVm.ShengXiaoTab(1, R.string.shengxiao_tab_tomorrow),
        ShengXiaoTabVm.ShengXiaoTab(2, R.string.shengxiao_tab_week),
        ShengXiaoTabVm.ShengXiaoTab(3, R.string.shengxiao_tab_month),
        ShengXiaoTabVm.ShengXiaoTab(4, R.string.shengxiao_tab_year),
    )

    var shengXiaoDate = MutableLiveData<DatePair>()
    var currentSelectMonth = MutableLiveData<DatePair>()
    var currentSelectYear = MutableLiveData<DatePair>()

    /**
     * A defaultIndex of -1 means using the stored last choice, or 0 when none is stored.
     */
    fun getShengXiaoList(context: Context, defaultIndex: Int = -1) {

        val animals = getAppStringArray(R.array.shengxiao_animals)
        val dataFactory = LunarDataFactory(context)

        val list = arrayListOf<PickerItem>()
        animals.forEachIndexed { index, animal ->
            val name = dataFactory.getAnimalName(index)
            list.add(PickerItem(
                icon = ResourceHelper.getDrawableId(context, "shengxiao_icon_${index}"),
                name = name + animal,
                index = index
            )
            )
        }

        shengxiaoList.value = list

        val current = if (defaultIndex == -1) {
            KvStore.getInt("key_last_shengxiao", 0)
        } else {
            defaultIndex
        }

        // current must lie in 0 until list.size. Any other stored or passed value throws
        // IndexOutOfBoundsException.
        currentShengXiao.value = list[current]

    }

    /**
     * With a current year Y, any Year up to Y gives true and Y + 1 gives false. Any exception
     * while reading Calendar gives false.
     */
    fun isUnlockYear(Year: Int): Boolean {
        return try {
            val mYear = Calendar.getInstance()[Calendar.YEAR]
            Year < mYear + 1
        } catch (ignored: Exception) {
            false
        }
    }


    /**
     * The dismissed value goes straight into currentShengXiao. The as cast throws unless the value
     * is a non-null PickerItem.
     */
    fun showShengXiaoPickerDialog(lifecycleOwner: LifecycleOwner, fmManager: FragmentManager, current: Int = 0) {
        ServiceLocator.get().getModuleNavigator()
            ?.showFragment(lifecycleOwner, fmManager, current, onDismiss = {
                currentShengXiao.value = it as PickerItem
            }, onCancel = null)
    }

    /**
     * Uses the same navigator call, but passes the dismissed value to the caller and leaves
     * currentShengXiao unchanged.
     */
    fun showShengXiaoPickerDialog(lifecycleOwner: LifecycleOwner,
                                  fmManager: FragmentManager,
                                  current: Int = 0,
                                  onDismiss: (Any?) -> Unit) {
        ServiceLocator.get().getModuleNavigator()
            ?.showFragment(lifecycleOwner, fmManager, current, onDismiss = {
                onDismiss(it)
            }, onCancel = null)
    }

    /**
     * Uses showFragmentInDialog instead of showFragment, and sends the result only to the caller's
     * onDismiss.
     */
    fun showXingZuoPickerDialog(lifecycleOwner: LifecycleOwner,
                                fmManager: FragmentManager,
                                current: Int = 0,
                                onDismiss: (Any?) -> Unit) {
        ServiceLocator.get().getModuleNavigator()
            ?.showFragmentInDialog(lifecycleOwner, fmManager, current, onDismiss = {
                onDismiss(it)
            }, onCancel = null)
    }

    /**
     * Uses showFragmentInTab, and sends the result only to the caller's onDismiss.
     */
    fun showXueXingPickerDialog(lifecycleOwner: LifecycleOwner,
                                fmManager: FragmentManager,
                                current: Int = 0,
                                onDismiss: (Any?) -> Unit) {
        ServiceLocator.get().getModuleNavigator()
            ?.showFragmentInTab(lifecycleOwner, fmManager, current, onDismiss = {
                onDismiss(it)
            }, onCancel = null)
    }

    fun showVipDialog(activity: FragmentActivity, tabSelect: Int) {
        // Only tab 1 picks the shengxiao_lucky_year config. Every other value, 0 included, picks
        // shengxiao_lucky_month.
        val config = if (tabSelect == 1) {
            getDefaultDialogConfig(activity, "shengxiao_lucky_year")
        } else {
            getDefaultDialogConfig(activity, "shengxiao_lucky_month")
        }
        SelteTorManager.showDialog(activity, config)
    }
}
