/*
 * Shows one god's ranking. initViews reads the god id from the shenfo_godid extra and hosts an
 * OneFoRankFragment for that id in the content frame. It wires the top bar so left goes back and
 * the right menu opens that god's ShenFoHeartsActivity. god_Id must be read before initFragment
 * runs, since the fragment is built from it.
 */
package mmc.gongdebang.rankonefo

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.GongdebangOneFoRankingActivityBinding
import mmc.gongdebang.shenfoheart.ShenFoHeartsActivity
import bridge.router.Navigator

/**
 * 描述：每个神明单独的排行信息
 */
@Route(path = "/shenfodian/activity/oneforanking")
class OneFoRankingActivity : BindingBaseUI<GongdebangOneFoRankingActivityBinding>() {

    /**
     * 静态的伴生对象
     */
    companion object {

        /**
         * 启动
         */
        @JvmStatic
        fun launchActivity(context: Context, godId: Int) {
            Navigator.launchOneFoRanking(context, godId)
        }
    }

    private var god_Id: Int = 0

    private fun initFragment() {
        val fm = supportFragmentManager
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only when the frame holds none, which keeps two from stacking.
        var oneForRankFragment = fm.findFragmentById(R.id.one_fo_rank_contentFrame) as OneFoRankFragment?
        if (oneForRankFragment == null) {
            oneForRankFragment = OneFoRankFragment.newInstance(god_Id)
            fm.beginTransaction().add(R.id.one_fo_rank_contentFrame, oneForRankFragment).commit()
        }

    }

    override fun initViews() {
        // Falls back to 0 when the extra is missing.
        god_Id = intent.getIntExtra("shenfo_godid", 0)
        initFragment()
        viewBinding.vBaseTopView.setLeftIconClick {
            onBackPressed()
        }
        viewBinding.vBaseTopView.setRightMenuClick {
            ShenFoHeartsActivity.launchActivity(this, god_Id, null)
        }
    }
}
