/*
 * Shows the ranking explanation screen as a view pager with one RankHeartsStateFragment page,
 * opened through Navigator. initViews builds the pager first and then makes the top bar's left
 * icon go back.
 */
package mmc.gongdebang.rankintro

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.FragmentAdapter
import com.velviria.almanac.qifu.databinding.GongdebangRankingIntroActivityBinding
import bridge.router.Navigator

/**
 * 描述：排行榜说明信息
 */
@Route(path = "/shenfodian/activity/rankintro")
class RankIntroActivity : BindingBaseUI<GongdebangRankingIntroActivityBinding>() {

    /**
     * 静态的伴生对象
     */
    companion object {

        /**
         * 启动
         */
        @JvmStatic
        fun launchActivity(context: Context) {
            Navigator.launchRankIntro(context)
        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        val adapter = FragmentAdapter(supportFragmentManager, this)

        // The single page takes index 1 in its tag, not 0.
        adapter.addTab(makeFragmentName(viewBinding.viewPager.id, 1), RankHeartsStateFragment::class.java, null)
        viewBinding.viewPager.adapter = adapter
    }

    /**
     * Builds a tag in the form FragmentPagerAdapter gives its pages, e.g. view id 5 and index 1
     * give android:switcher:5:1.
     */
    private fun makeFragmentName(viewId: Int, index: Long): String {
        return "android:switcher:$viewId:$index"
    }

    override fun initViews() {
        initData()
        viewBinding.vBaseTopView.setLeftIconClick {
            onBackPressed()
        }
    }
}
