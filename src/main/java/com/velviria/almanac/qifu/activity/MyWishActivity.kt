/*
 * Shows the wishes of one user god in two ViewPager tabs, MyWishFragment and
 * WishCompletedFragment, each given the same "userGodId" argument. initViews reads that id (-1
 * when absent), and setData builds the adapter 50 ms later on the main looper and binds it to the
 * pager and the tab strip. gotoMakeWish opens the wish screen with request code 503, and
 * onActivityResult passes only the 503/901 pair to every attached fragment. setRefreshUi rebuilds
 * both tabs on the existing adapter and does nothing until the delayed setup has run.
 */
package com.velviria.almanac.qifu.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.adapter.QiFuProgressAdapter
import com.velviria.almanac.qifu.databinding.QifuActivityMyWishMeBinding
import com.velviria.almanac.qifu.fragment.MyWishFragment
import com.velviria.almanac.qifu.fragment.WishCompletedFragment
import com.velviria.almanac.qifu.util.QifuIntentFactory
import com.velviria.almanac.qifu.util.StatReporter
import com.umeng.analytics.MobclickAgent

class MyWishActivity : BindingBaseUI<QifuActivityMyWishMeBinding>() {

    var mAdapter: QiFuProgressAdapter? = null
    private var mUserGodId: Long = 0
    private val handler = Handler(Looper.getMainLooper())

    //如果想在fragmentManager拿到fragment，tag要符合下面的格式，数字是id
    private fun makeFragmentName(viewId: Int, index: Long): String {
        // Matches the tag format FragmentPagerAdapter uses for its pages, e.g. viewId 7 and index
        // 1 give "android:switcher:7:1", so a page can be found with findFragmentByTag.
        return "android:switcher:" + viewId + ":" + index
    }


    private fun setData() {
        // The whole setup runs 50 ms after initViews; until then mAdapter is null and the pager
        // has no adapter.
        handler.postDelayed({
            mAdapter = QiFuProgressAdapter(supportFragmentManager, this@MyWishActivity)
            val args = Bundle()
            args.putLong("userGodId", mUserGodId)
            mAdapter!!.addTab(makeFragmentName(viewBinding.viewPager.id, 0), MyWishFragment::class.java, args)
            mAdapter!!.addTab(makeFragmentName(viewBinding.viewPager.id, 1), WishCompletedFragment::class.java, args)

            viewBinding.viewPager.adapter = mAdapter
            // The limit equals the tab count (2), so both fragments stay created and can receive
            // forwarded results.
            viewBinding.viewPager.offscreenPageLimit = mAdapter!!.count

            // The adapter also listens for page changes, next to the analytics listener added in
            // initViews.
            viewBinding.viewPager.addOnPageChangeListener(mAdapter!!)
            viewBinding.tabLayout.setViewPager(viewBinding.viewPager, resources.getStringArray(R.array.qifu_wish_titile))
        }, 50)
    }

    fun gotoMakeWish(mGodId: Int, usergodId: Long) {
        // Request code 503 is the one onActivityResult checks before forwarding.
        QifuIntentFactory.startMakeWish(this, mGodId,usergodId,503)
    }

    override fun initViews() {

        mUserGodId = intent.getLongExtra("userGodId", -1)

        viewBinding.vBaseTopView.setLeftIconClick(View.OnClickListener{
            onBackPressed()
        })
        setData()

        // Added right away; it works before the delayed adapter is attached, because listeners are
        // held by the pager itself.
        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Position 0 reports the open-wishes label; any other position reports the
                // fulfilled-wishes label.
                MobclickAgent.onEvent(baseContext, "V550_qifu_wodeyuanwang", if (position == 0) "现求愿望" else "实现愿望")
                when (position) {
                    0 -> StatReporter.onEvent("我的祈福_现求愿望：v1024_myqifu_yuanwang_qiu")
                    1 -> StatReporter.onEvent("我的祈福_实现愿望：v1024_myqifu_yuanwang_shixian")
                }
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request and result pair is passed on; other results go no further than super.
        if (requestCode == 503 && resultCode == 901) {
            val fragments = supportFragmentManager.fragments
            for (fragment in fragments) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        QifuIntentFactory.finishWithResult(this)
    }

    /**
     * 刷新viewpager
     */
    fun setRefreshUi() {
        // mAdapter is null until the delayed block in setData has run, so an earlier call does
        // nothing.
        if (null != mAdapter) {
            mAdapter!!.clearTab()
            val args = Bundle()
            args.putLong("userGodId", mUserGodId)
            mAdapter!!.addTab(makeFragmentName(viewBinding.viewPager.id, 0), MyWishFragment::class.java, args);
            mAdapter!!.addTab(makeFragmentName(viewBinding.viewPager.id, 1), WishCompletedFragment::class.java, args);
            // Removes the pager's page views before the adapter is set again, so the pages come
            // back from the rebuilt tab list.
            viewBinding.viewPager.removeAllViews()
            viewBinding.viewPager.adapter = mAdapter
        }

    }
}
