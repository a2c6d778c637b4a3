/*
 * Lists date-selection types for one of two variants, chosen by the isYi flag kept in the fragment
 * arguments. setType stores the flag before the fragment is shown, and initViews reads it back,
 * sets up the RecyclerView and fills it from AlmanacDataUtil.getZeriTabs. Tapping a row logs the
 * type, opens the date screen and sets the host activity's result to OK.
 */
package com.velviria.almanac.almanac.zeri.fragment

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.promo.UmengHelper
import almanac.zeri.ZeriTabItemBinder
import com.velviria.almanac.almanac.databinding.AlmanacZeriMainFragmentBinding
import com.velviria.almanac.almanac.zeri.bean.ZeriTabInfo
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.fragment.BaseBindingFragment
import data.AlmanacDataUtil
import app.remind2.AlmanacNavigator

private const val KEY_IS_YI = "zeri_is_yi"

class ZeriMainFragment() : BaseBindingFragment<AlmanacZeriMainFragmentBinding>() {
    private var isYi = true
    private val adapter: BaseMultiTypeAdapter by lazy { BaseMultiTypeAdapter() }

    override fun initViews() {
        // The saved argument takes precedence over the field. With no arguments or no key, the
        // current value stays, which is true by default. Keeping the flag in arguments lets it
        // survive system recreation of the fragment.
        isYi = arguments?.getBoolean(KEY_IS_YI, isYi) ?: isYi
        with(viewBinding) {
            rvContent.layoutManager = LinearLayoutManager(requireContext())
            (rvContent.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            rvContent.adapter = adapter
            adapter.register(ZeriTabInfo::class.java, ZeriTabItemBinder(isYi) { type ->
                UmengHelper.onEventWithLabel(
                    context,
                    UmengHelper.describe("zeri_type"),
                    type.name
                )
                AlmanacNavigator.openZeriDate(context, type)
                // A caller that started the host activity for a result receives RESULT_OK once any
                // type is opened.
                activity?.setResult(Activity.RESULT_OK)
            })

            val list = AlmanacDataUtil.getZeriTabs(context, isYi)
            adapter.items = list
            adapter.notifyDataSetChanged()
        }
    }

    fun setType(isYi: Boolean): ZeriMainFragment {
        this.isYi = isYi
        (arguments ?: Bundle().also { arguments = it }).putBoolean(KEY_IS_YI, isYi)
        return this
    }
}
