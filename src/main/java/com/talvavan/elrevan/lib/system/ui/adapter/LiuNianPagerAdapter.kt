package com.talvavan.elrevan.lib.system.ui.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanAnalysisYearActivity
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanLiuNianXiangPiBean
import java.io.Serializable

/**
 * The year's reading page's tabs: one page per field of the year's reading (the doushu reply's liuNianXiangPi),
 * each listing the field's readings with their year chart (LiuNianYunBinder, drawn from the reply the host page
 * holds), under the titles given.
 */
class LiuNianPagerAdapter(
    fm: FragmentManager,
    private val pages: List<List<ElreVanLiuNianXiangPiBean>>,
    private val titles: Array<String>?
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment = PageFragment().apply {
        arguments = Bundle().apply { putSerializable(KEY_PAGE, ArrayList(pages[position]) as Serializable) }
    }

    override fun getPageTitle(position: Int): CharSequence? = titles?.getOrNull(position) ?: pages[position].firstOrNull()?.top

    /** One field's readings; the chart of each is drawn from its own year and palaces. */
    class PageFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val list = RecyclerView(inflater.context)
            list.layoutManager = LinearLayoutManager(inflater.context)
            @Suppress("UNCHECKED_CAST")
            val page = arguments?.getSerializable(KEY_PAGE) as? List<ElreVanLiuNianXiangPiBean> ?: emptyList()
            val adapter = RAdapter()
            adapter.register(LiuNianYunBinder.LiuNianYunData::class.java, LiuNianYunBinder())
            list.adapter = adapter
            // the charts are drawn from the reply that the host page holds
            val data = (activity as? ElrevanAnalysisYearActivity)?.getMingPanLiuNianComponent()?.data ?: DataBean()
            adapter.swapData(page.map { LiuNianYunBinder.LiuNianYunData(it, data, it.left?.year ?: 0) })
            return list
        }
    }

    private companion object {
        const val KEY_PAGE = "liunian_page"
    }
}
