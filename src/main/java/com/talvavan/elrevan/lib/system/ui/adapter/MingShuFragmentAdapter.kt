/*
 * Creates pages for a tabbed pager. Positions 0 to 11 each build a palace analysis fragment: the
 * detail bean is picked through a fixed table from position to list index, and the palace id is
 * read at the same position from an integer array resource. Position 12 builds the master analysis
 * fragment from mDaShiZengYan. The fields are vars and are read only when a page is created, so
 * values set before a page is created are the ones that page receives.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import androidx.fragment.app.Fragment

import com.talvavan.elrevan.lib.system.ui.fragment.ElrevanMasterAnalysisFragment
import com.talvavan.elrevan.lib.system.ui.fragment.ElrevanMingPanAnalysisFragment
import com.velviria.almanac.adapter.BaseFragmentPagerAdapter

import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDaShiZengYanBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanMingPanDetailBean

/**
 * Des 紫微详批Adapter
 */
class MingShuFragmentAdapter(
    val fragment: Fragment,
    var mMingPanDetail: List<ElreVanMingPanDetailBean>? = null,
    var mDaShiZengYan: ElreVanDaShiZengYanBean? = null,
    var mElreVanDataBean: DataBean? = null
) : BaseFragmentPagerAdapter<String>(fragment) {

    /**
     * If mMingPanDetail is null, every position gets a null bean. If the list has fewer than 12
     * entries, get throws IndexOutOfBoundsException for any index it lacks.
     */
    override fun onCreateFragment(data: String, position: Int): Fragment {
        // Maps the tab position to the palace index in the detail list
        val mingPanDetailBean: ElreVanMingPanDetailBean? = when (position) {
            // Example: tab 2 takes list index 8 and tab 4 takes index 10, so the tab order differs
            // from the list order.
            0 -> mMingPanDetail?.get(0)
            1 -> mMingPanDetail?.get(2)
            2 -> mMingPanDetail?.get(8)
            3 -> mMingPanDetail?.get(7)
            4 -> mMingPanDetail?.get(10)
            5 -> mMingPanDetail?.get(4)
            6 -> mMingPanDetail?.get(6)
            7 -> mMingPanDetail?.get(1)
            8 -> mMingPanDetail?.get(3)
            9 -> mMingPanDetail?.get(5)
            10 -> mMingPanDetail?.get(9)
            11 -> mMingPanDetail?.get(11)
            else -> null
        }
        val resources = fragment.resources
        // gongArray is indexed directly by the tab position, so it needs an entry for every
        // position that reaches the else branch.
        val gongArray = resources.getIntArray(R.array.elrevan_plug_mingpan_menu_gong_position)
        return when (position) {
            // This branch never uses mingPanDetailBean, which the when above already left null for
            // position 12.
            12 -> {
                val masterAnalysisFragment = ElrevanMasterAnalysisFragment()
                // An empty string and true are passed together with mDaShiZengYan, which may be
                // null.
                masterAnalysisFragment.arguments =
                    ElrevanMasterAnalysisFragment.getArguments("", true, mDaShiZengYan)
                masterAnalysisFragment
            }
            else -> ElrevanMingPanAnalysisFragment.getInstance(
                gongArray[position],
                "", mingPanDetailBean, mElreVanDataBean
            )
        }
    }

}
