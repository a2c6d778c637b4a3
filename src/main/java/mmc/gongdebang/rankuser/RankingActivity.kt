/*
 * Shows the merit ranking board as a view pager with two pages, GongDeRankFragment and
 * LiFoRankFragment, whose tab titles come from the qifu_rank string array. initViews reports an
 * entry event and wires the back icon. It also wires the right menu, which reports its own event
 * and opens RankIntroActivity, and then builds the pager. Selecting a page reports the event for
 * that tab.
 */
package mmc.gongdebang.rankuser

import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.FragmentAdapter
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.GongdebangRankingActivityBinding
import com.velviria.almanac.qifu.util.StatReporter
import mmc.gongdebang.rankintro.RankIntroActivity

/**
 * 排行榜:包括神明总榜和礼敬榜等
 */
@Route(path = "/shenfodian/activity/ranking")
class RankingActivity : BindingBaseUI<GongdebangRankingActivityBinding>() {

    /**
     * 静态的伴生对象
     */
    companion object

    /**
     * 初始化数据
     */
    private fun initData() {
        val adapter = FragmentAdapter(supportFragmentManager, this)
        adapter.addTab(makeFragmentName(viewBinding.viewPager.id, 0), GongDeRankFragment::class.java, null)
        adapter.addTab(makeFragmentName(viewBinding.viewPager.id, 1), LiFoRankFragment::class.java, null)
        viewBinding.viewPager.adapter = adapter
        // Titles are matched to pages by position, so the order of qifu_rank must follow the order
        // the tabs are added above.
        viewBinding.tabLayout.setViewPager(viewBinding.viewPager, resources.getStringArray(R.array.qifu_rank))
        //加载数据时候，全部加载，避免切页出现二次加载
        viewBinding.viewPager.offscreenPageLimit = adapter.count

        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Only positions 0 and 1 exist here; each reports its own tab event, and any other
            // position reports nothing.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> StatReporter.onEvent("祈福台_排行榜_福德总榜：v1024_qifutai_fdb_zongban")
                    1 -> StatReporter.onEvent("祈福台_排行榜_礼拜榜：v1024_qifutai_fdb__libaibang")
                }
            }

        })
    }

    /**
     * Builds a tag in the form FragmentPagerAdapter gives its pages, e.g. view id 7 and index 1
     * give android:switcher:7:1.
     */
    private fun makeFragmentName(viewId: Int, index: Long): String {
        return "android:switcher:$viewId:$index"
    }

    override fun initViews() {

        StatReporter.onEvent("进入福德榜：v1024_qifutai_fdb_enter")

        viewBinding.vBaseTopView.setLeftIconClick {
            onBackPressed()
        }
        viewBinding.vBaseTopView.setRightMenuClick {
            StatReporter.onEvent("祈福台_排行榜_榜单说明：v1024_qifutai_fdb_shuoming")
            RankIntroActivity.launchActivity(this)
        }
        initData()
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
        }catch (e:Exception){

        }
    }

}
