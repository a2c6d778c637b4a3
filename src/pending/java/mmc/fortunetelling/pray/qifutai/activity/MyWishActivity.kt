/*
 * Shows one user god's wishes in two ViewPager tabs, MyWishFragment and WishCompletedFragment, and
 * both fragments receive the same bundle holding userGodId. initViews reads the id, and setData
 * builds the adapter 50 ms later on the main-thread handler, so the adapter is null until then.
 * Results for request 503 with result 901 are forwarded to every fragment. setRefreshUi rebuilds
 * both tabs on the existing adapter.
 */
package mmc.fortunetelling.pray.qifutai.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.viewpager.widget.ViewPager

import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.QifuActivityMyWishMeBinding
import com.velviria.almanac.widget.TopBarListener
import com.umeng.analytics.MobclickAgent

import mmc.fortunetelling.pray.qifutai.adapter.QiFuProgressAdapter
import mmc.fortunetelling.pray.qifutai.fragment.MyWishFragment
import mmc.fortunetelling.pray.qifutai.fragment.WishCompletedFragment
import mmc.fortunetelling.pray.qifutai.util.QifuNavigator
import mmc.fortunetelling.pray.qifutai.util.AlertUtils

class MyWishActivity : BindingBaseUI<QifuActivityMyWishMeBinding>() {

    private var mAdapter: QiFuProgressAdapter? = null

    /**
     * Set to -1 in initViews when the intent lacks the "userGodId" extra.
     */
    private var mUserGodId: Long = 0

    private val handler = Handler()

    private fun setData() {
        // Because the adapter is created only after this 50 ms delay, setRefreshUi does nothing
        // and getMAdapter returns null before it runs.
        handler.postDelayed({
            mAdapter = QiFuProgressAdapter(supportFragmentManager, this)
            val bundle = Bundle()
            bundle.putLong("userGodId", mUserGodId)
            mAdapter?.addTab(makeFragmentName(viewBinding.viewPager.id, 0L), MyWishFragment::class.java,
                    bundle)
            mAdapter?.addTab(makeFragmentName(viewBinding.viewPager.id, 1L), WishCompletedFragment::class.java,
                    bundle)
            viewBinding.viewPager.adapter = mAdapter

            // Sets the offscreen limit to the tab count, here 2, so neither fragment is destroyed
            // while paging.
            viewBinding.viewPager.offscreenPageLimit = mAdapter!!.count
            // The adapter is also registered as a page-change listener, in addition to the
            // analytics listener added in initViews.
            viewBinding.viewPager.addOnPageChangeListener(mAdapter!!)

            viewBinding.tabLayout.setViewPager(viewBinding.viewPager, resources.getStringArray(R.array.qifu_wish_titile))

        }, 50)
    }

    /**
     * Returns tags such as "android:switcher:<viewId>:0". Each call also logs an analytics event
     * whose label depends on whether index is 0, so rebuilding tabs logs again.
     */
    private fun makeFragmentName(viewId: Int, index: Long): String {

        MobclickAgent.onEvent(baseContext, "V550_qifu_wodeyuanwang", if (index == 0L) "现求愿望" else "实现愿望")
        return "android:switcher:$viewId:$index"
    }

    fun gotoMakeWish(godId: Int, userGodId: Long) {
        // Request code 503 matches the filter in onActivityResult.
        QifuNavigator.goMakeWish(this, godId, userGodId, 503)
    }

    override fun initViews() {
        mUserGodId = intent.getLongExtra("userGodId", -1)
        viewBinding.vBaseTopView.setTopViewListener(object : TopBarListener {
            override fun onRightClick() {
            }

            override fun onTitleClick() {
            }

            override fun onLeftClick() {
                onBackPressed()
            }
        })

        setData()

        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> AlertUtils.onEvent("我的祈福_现求愿望：v1024_myqifu_yuanwang_qiu")
                    1 -> AlertUtils.onEvent("我的祈福_实现愿望：v1024_myqifu_yuanwang_shixian")
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 503 with result code 901 is passed on, and it goes to every attached
        // fragment.
        if (requestCode == 503 && resultCode == 901) {
            for (fragment in supportFragmentManager.fragments) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }


    override fun onBackPressed() {
        QifuNavigator.goBack(this)
    }

    fun getMAdapter(): QiFuProgressAdapter? {
        return mAdapter
    }

    fun setMAdapter(mAdapter: QiFuProgressAdapter?) {
        this.mAdapter = mAdapter
    }

    /**
     * Clears the adapter's tabs, re-adds the same two with a fresh bundle, removes the pager's
     * child views and reassigns the adapter.
     */
    fun setRefreshUi() {
        mAdapter?.let {
            it.clearTab()
            val bundle = Bundle()
            bundle.putLong("userGodId", mUserGodId)
            it.addTab(makeFragmentName(viewBinding.viewPager.id, 0L), MyWishFragment::class.java,
                    bundle)
            it.addTab(makeFragmentName(viewBinding.viewPager.id, 1L), WishCompletedFragment::class.java,
                    bundle)
            viewBinding.viewPager.removeAllViews()
            viewBinding.viewPager.adapter = it
        }
    }

}
