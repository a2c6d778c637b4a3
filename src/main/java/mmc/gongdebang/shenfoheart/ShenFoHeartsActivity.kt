/*
 * Shows one god's page with a task tab and a state tab in a view pager. initViews reads the god id
 * and name from the intent extras. When the id is non-zero, it looks up the god and the user's
 * enshrined god in QifuDatabase. It then sets the bar title, attaches a page listener for stat
 * events and builds the pager last. The task tab is added only when GodPrayUtils reports a record
 * for this god, and the tab titles are cut to match.
 */
package mmc.gongdebang.shenfoheart

import android.content.Context
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.FragmentAdapter
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.databinding.ShenfoHeartTabViewPagerLayoutBinding
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.util.StatReporter
import com.velviria.almanac.util.res.ResourceHelper
import app.evlenix.GodPrayUtils
import bridge.router.Navigator

/**
 * 单个神明的页面，包含任务和状态两个标签页
 */
@Route(path = "/shenfodian/activity/shenfohearts")
class ShenFoHeartsActivity : BindingBaseUI<ShenfoHeartTabViewPagerLayoutBinding>() {

    /**
     * 神明
     */
    var mGod: God? = null

    /**
     * Read from the shenfo_godid extra and 0 when absent, which skips both database lookups.
     */
    var mGod_id: Int = 0

    /**
     * 用户供奉的神
     */
    @JvmField
    var mUserGod: UserGod? = null
    /**
     * Read from the shenfo_godname extra and may be null; a null or empty name makes the title
     * fall back to the god's own name.
     */
    var mGodName: String? = ""

    /**
     * 静态的伴生对象
     */
    companion object {

        /**
         * 启动
         */
        @JvmStatic
        fun launchActivity(context: Context, godId: Int, godName: String?) {
            Navigator.launchShenFoHearts(context, godId, godName)
        }

        /** Opens the god's page with no name: the page titles itself. */
        @JvmStatic
        fun launchActivity(context: Context, godId: Int) = launchActivity(context, godId, null)

        /** Opens the god's page from the prayer hall. */
        @JvmStatic
        fun start(context: Context?, godId: Int?) {
            // A null context returns without launching, and a null id is passed on as 0.
            launchActivity(context ?: return, godId ?: 0)
        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        val adapter = FragmentAdapter(supportFragmentManager, this)
        val bundle = Bundle()
        // Only the task fragment gets the god id; the state fragment is added with no arguments.
        bundle.putInt("shenfo_godid", mGod_id)
        var hasRecord: Boolean = GodPrayUtils.hasGodRecord(mGod_id)
        if (hasRecord) {
            adapter.addTab(makeFragmentName(viewBinding.viewPager.id, 0), HeartsTaskFragment::class.java, bundle)
        }

        // The state tab keeps index 1 in its tag even when it is the only page.
        adapter.addTab(makeFragmentName(viewBinding.viewPager.id, 1), HeartsStateFragment::class.java, null)
        viewBinding.viewPager.adapter = adapter

        if (hasRecord) {
            viewBinding.tabLayout.setViewPager(viewBinding.viewPager, resources.getStringArray(R.array.qifu_hearts_titile))
        } else {
            // Without a record there is one page, so only the second title of qifu_hearts_titile
            // is taken, which keeps one title per page.
            viewBinding.tabLayout.setViewPager(viewBinding.viewPager, arrayOf(resources.getStringArray(R.array.qifu_hearts_titile)[1]))
        }
        //加载数据时候，全部加载，避免切页出现二次加载
        viewBinding.viewPager.offscreenPageLimit = adapter.count
    }

    private fun makeFragmentName(viewId: Int, index: Long): String {
        return "android:switcher:$viewId:$index"
    }


    override fun initViews() {
        mGod_id = intent.getIntExtra("shenfo_godid", 0)
        mGodName = intent.getStringExtra("shenfo_godname")

        // Id 0 means no god was passed, so mGod and mUserGod stay null and the title below falls
        // back to shenfo_hearts.
        if (mGod_id != 0) {
            mGod = QifuDatabase.queryGodById(mGod_id)
            mUserGod = QifuDatabase.queryUserGodByGodId(mGod_id)
        }

        viewBinding.vBaseTopView.setLeftIconClick {
            onBackPressed()
        }

        // When the god is found, the passed name is shown, or the god's own name if none was passed.
        // An unknown id (a god with no name) shows shenfo_hearts.
        if (mGod != null && (!mGodName.isNullOrEmpty() || !mGod!!.name.isNullOrEmpty())) {
            viewBinding.vBaseTopView.setBarTitle(if (!mGodName.isNullOrEmpty()) mGodName!! else mGod!!.name)
        } else {
            viewBinding.vBaseTopView.setBarTitle(ResourceHelper.getString(R.string.shenfo_hearts))
        }

        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> StatReporter.onEvent("祈福台_排行榜_神明_任务：v1024_qifutai_fdb_renwu")
                    1 -> StatReporter.onEvent("祈福台_排行榜_神明_规则：v1024_qifutai_fdb_guize")
                }
            }
        })
        initData()
    }

}
