package com.talvavan.elrevan.lib.system.ui.adapter

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.talvavan.elrevan.lib.system.ui.fragment.ElrevanMasterAnalysisFragment
import com.talvavan.elrevan.lib.system.ui.fragment.ElrevanMingPanAnalysisFragment
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDaShiZengYanBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanMingPanDetailBean

/**
 * The chart readings' page's tabs ([titles]): the twelve palaces' readings in the menu's order, each with its palace's
 * entry of the doushu reply's mingPanDetail (listed in the life book's order), then the master's words.
 */
class MingpanAnalysisPagerNewAdapter(
    fm: FragmentManager,
    context: Context,
    private val titles: Array<String>,
    private val details: List<ElreVanMingPanDetailBean>?,
    private val daShi: ElreVanDaShiZengYanBean?,
    private val data: ElreVanDataBean?
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /** Each tab's palace, counted back from the life palace. */
    private val gongPositions = context.resources.getIntArray(R.array.elrevan_plug_mingpan_menu_gong_position)
    private val fragments = SparseArray<Fragment>()

    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun getItem(position: Int): Fragment {
        if (position == MASTER) {
            return ElrevanMasterAnalysisFragment().apply {
                arguments = ElrevanMasterAnalysisFragment.getArguments("", true, daShi)
            }
        }
        return ElrevanMingPanAnalysisFragment.getInstance(
            gongPositions[position], titles[position], details?.getOrNull(DETAIL_INDEX[position]), data?.data
        )
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { fragments.put(position, it as Fragment) }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, item)
    }

    /** The page's fragment while the pager holds it. */
    fun getFragment(position: Int): Fragment? = fragments.get(position)

    private companion object {
        const val MASTER = 12

        /** Each tab's entry in mingPanDetail (命 迁移 夫妻 交友 兄弟 田宅 子女 官禄 财帛 福德 疾厄 父母). */
        val DETAIL_INDEX = intArrayOf(0, 2, 8, 7, 10, 4, 6, 1, 3, 5, 9, 11)
    }
}
