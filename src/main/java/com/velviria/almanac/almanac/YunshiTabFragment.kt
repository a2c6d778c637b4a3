/*
 * Shows either the ELREVAN or the BAZI fortune fragment in a single frame, chosen by the
 * fragment's TYPE argument. The same choice runs on start-up and again whenever a dialog reports
 * dismissal through FragmentDialogListener.
 */
package com.velviria.almanac.almanac

import analytics2.AnalyticsEvents
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import bazi.BaziFragmentProvider
import com.velviria.almanac.almanac.databinding.YunshiFmMainTabBinding
import com.velviria.almanac.almanac.dialog.YunShiChangeDialog
import com.velviria.almanac.fragment.BaseBindingFragment
import app.fragment.dialog.FragmentDialogListener
import elrevan.ElrevanFragmentProvider

class YunshiTabFragment : BaseBindingFragment<YunshiFmMainTabBinding>(), FragmentDialogListener {

    private val baziYunShiFm by lazy { BaziFragmentProvider.createFragment() }
    private val elrevanYunshiFm by lazy { ElrevanFragmentProvider.getFragment() }

    var yunShiChangeDialog: YunShiChangeDialog? = null

    override fun initViews() {
        updateVipPage()
    }

    var yunshiType: String = "ELREVAN"

    fun updateVipPage() {
        // A missing TYPE argument gives BAZI, overwriting the ELREVAN default above. The analytics
        // event name then reads V546_yunshiType_BAZI.
        yunshiType = arguments?.getString(EXT_TYPE_VALUE) ?: ALMANAC_CATEGORY_BAZI_VALUE
        AnalyticsEvents.onEvent(activity, "V546_yunshiType_${yunshiType}")
        // Only the exact string ELREVAN selects the elrevan fragment; any other value, including
        // lowercase, shows BAZI.
        val changeFrag = "ELREVAN" == yunshiType

        // An instance already attached under its class simple name is reused before the lazy one.
        // This matches the tag written by replace below.
        val targetFragment: Fragment? = if (changeFrag) {
            childFragmentManager.findFragmentByTag(elrevanYunshiFm?.javaClass?.simpleName)
                ?: elrevanYunshiFm
        } else {
            childFragmentManager.findFragmentByTag(baziYunShiFm?.javaClass?.simpleName)
                ?: baziYunShiFm
        }
        // A null provider result leaves the frame with whatever it showed before.
        if (targetFragment != null) {
            // replace removes any fragment already in the frame. Committing now, with state loss
            // allowed, avoids an exception when called after state is saved.
            childFragmentManager.beginTransaction().replace(
                viewBinding.frameLayout.id,
                targetFragment,
                targetFragment::class.simpleName
            )
                .commitNowAllowingStateLoss()
        }
    }

    override fun onShow(fragmentManager: FragmentManager, tag: String?, show: Boolean, extra: Exception?) {
    }

    /**
     * Re-reads the TYPE argument and reapplies it whether or not ok is true.
     */
    override fun onDismiss(ok: Boolean, extra: Exception?) {
        updateVipPage()
    }

    override fun onCancel(cancel: Boolean, extra: Exception?) {
    }

    companion object {
        private const val EXT_TYPE_VALUE = "TYPE"
        private const val ALMANAC_CATEGORY_BAZI_VALUE = "BAZI"
    }
}
