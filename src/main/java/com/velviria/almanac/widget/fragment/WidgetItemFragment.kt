/*
 * Shows the widgets of one kind, chosen by the TYPE argument given to newInstance, in a multi-type
 * list, and opens a setup screen when one is tapped. initViews hands the lazily built adapter and
 * the WidgetViewModel to the binding, then asks the view model to load the list for that type, and
 * again on each retry. Every registered item renderer reports clicks to jumpAction. jumpAction
 * logs the widget's sign, picks a target activity by matching substrings of the sign, and starts
 * it with the sign and image as extras.
 */
package com.velviria.almanac.widget.fragment

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.viewModels

import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.widget.activity.WoodFishConfigActivity
import com.velviria.almanac.widget.adapter.WidgetItem1Adapter
import com.velviria.almanac.widget.adapter.WidgetItem2Adapter
import com.velviria.almanac.widget.adapter.WidgetItem3Adapter
import com.velviria.almanac.widget.adapter.WidgetItem4Adapter
import com.velviria.almanac.widget.adapter.WidgetItem7Adapter
import com.velviria.almanac.widget.adapter.WidgetItem7LockedAdapter
import com.velviria.almanac.widget.databinding.AlcFragmentWidgetItemBinding
import com.velviria.almanac.widget.vm.WidgetViewModel

import analytics2.AnalyticsEvents

class WidgetItemFragment : BaseBindingFragment<AlcFragmentWidgetItemBinding>() {

    companion object {
        /**
         * The type is stored under "TYPE", the key initViews reads back; a null type is stored too
         * and reaches getWidgetList as null.
         */
        fun newInstance(type: String): WidgetItemFragment {
            val fragment = WidgetItemFragment()
            val bundle = Bundle()
            bundle.putString("TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Opens the config activity that matches the widget's sign
    private fun jumpAction(beanData: WidgetItemBean?) {
        val sign = beanData?.sign
        // The event is logged before the target is resolved, so a tap is recorded even when the
        // sign is null or matches no branch.
        AnalyticsEvents.onEventWithSource(activity, "V570_widgetMain_widget_click", sign)
        // Branches are tried top to bottom with contains, so the first key found anywhere in the
        // sign wins; for example, a sign "x_gj_dzmy_y" opens WoodFishConfigActivity. A null sign
        // makes every test false and lands in else.
        val jumpClass = when {
            sign?.contains("qfky_qfmd_mv") == true -> {
                // Most targets are looked up through v3.ServiceLocator at tap time; only the
                // gj_dzmy branch names its class directly.
                v3.ServiceLocator.getInstance()
                    .getQfkyService()
                    .getQfmdMvActivity()
            }
            sign?.contains("qfky_qfmd_s") == true -> {
                v3.ServiceLocator.getInstance()
                    .getQfkyService()
                    .getQfmdSActivity()
            }
            sign?.contains("gj_dzmy") == true -> {
                WoodFishConfigActivity::class.java
            }
            sign?.contains("ys_sxyc") == true -> {
                v3.ServiceLocator.getInstance()
                    .getSxycService()
                    .getActivityClass()
            }
            sign?.contains("qfky_ddfy_mv") == true -> {
                v3.ServiceLocator.getInstance()
                    .getDdfyService()
                    .getDdfyMvActivity()
            }
            sign?.contains("qfky_ddfy_s") == true -> {
                v3.ServiceLocator.getInstance()
                    .getDdfyService()
                    .getDdfySActivity()
            }
            sign?.contains("ys_bzpp") == true -> {
                v3.ServiceLocator.getInstance()
                    .getBzppService()
                    .getActivityClass()
            }
            sign?.contains("ys_zwds") == true -> {
                v3.ServiceLocator.getInstance()
                    .getZwdsService()
                    .getActivityClass()
            }
            sign?.contains("gj_mylq") == true -> {
                v3.ServiceLocator.getInstance()
                    .getMylqService()
                    .getActivityClass()
            }
            sign?.contains("qfky_qft") == true -> {
                v3.ServiceLocator.getInstance()
                    .getQfkyService()
                    .getQftActivity()
            }
            sign?.contains("tx_m_4x2") == true -> {
                v3.ServiceLocator.getInstance()
                    .getTxService()
                    .getM4x2Activity()
            }
            sign?.contains("tx_l_4x2") == true -> {
                v3.ServiceLocator.getInstance()
                    .getTxService()
                    .getL4x2Activity()
            }
            sign?.contains("tx_xl_4x4") == true -> {
                v3.ServiceLocator.getInstance()
                    .getTxService()
                    .getXl4x4Activity()
            }
            sign?.contains("tx_s_2x2") == true -> {
                v3.ServiceLocator.getInstance()
                    .getTxService()
                    .getS2x2Activity()
            }
            sign?.contains("tx_s2_2x2") == true -> {
                v3.ServiceLocator.getInstance()
                    .getTxService()
                    .getS2Style2x2Activity()
            }
            sign?.contains("tx_s4_4x2") == true -> {
                v3.ServiceLocator.getInstance()
                    .getTxService()
                    .getS4Style4x2Activity()
            }
            else -> {
                null
            }
        }
        // When no key matches, nothing is launched and only the analytics event remains.
        if (jumpClass != null) {
            val intent = Intent(context, jumpClass)
            // FROM is always 0, TYPE carries the full sign rather than the matched key, and Data
            // is the bean's img, which is null when the bean is null.
            intent.putExtra("FROM", 0)
            intent.putExtra("TYPE", sign)
            intent.putExtra("Data", beanData?.img)
            context?.startActivity(intent)
        }
    }

    /**
     * The adapter is built on first use, which is the assignment in initViews. Each register call
     * ties one item data class to its renderer, and every renderer's click lambda forwards the
     * tapped bean to jumpAction.
     */
    private val adapter: BaseMultiTypeAdapter by lazy {
        BaseMultiTypeAdapter().apply {
            register(
                WidgetItem1Adapter.WidgetItemList::class.java,
                WidgetItem1Adapter {
                    jumpAction(it)
                }
            )

            register(
                WidgetItem2Adapter.WidgetItem2Data::class.java,
                WidgetItem2Adapter {
                    jumpAction(it)
                }
            )

            register(
                WidgetItem3Adapter.WidgetItem3Data::class.java,
                WidgetItem3Adapter {
                    jumpAction(it)
                }
            )

            register(
                WidgetItem4Adapter.WidgetItem4Data::class.java,
                WidgetItem4Adapter {
                    jumpAction(it)
                }
            )
            // The locked and unlocked variants of item type 7 are separate classes but share the
            // same click path through jumpAction.
            register(
                WidgetItem7LockedAdapter.WidgetItemList::class.java,
                WidgetItem7LockedAdapter {
                    jumpAction(it)
                }
            )
            register(
                WidgetItem7Adapter.WidgetItemList::class.java,
                WidgetItem7Adapter {
                    jumpAction(it)
                }
            )
        }
    }

    /**
     * The view model is scoped to this fragment, so each WidgetItemFragment page keeps its own
     * list state, including the two pages WidgetFragment builds with different types.
     */
    private val viewModel: WidgetViewModel by viewModels()

    override fun initViews() {
        // The binding gets the adapter and the view model before the first load request.
        viewBinding.adapter = adapter
        viewBinding.vm = viewModel

        val type = arguments?.getString("TYPE")
        viewModel.getWidgetList(type)
        // The retry reuses the type read above, so it repeats the original request.
        viewBinding.stateView.setOnRetryClickListener {
            viewModel.getWidgetList(type)
        }
    }


}
