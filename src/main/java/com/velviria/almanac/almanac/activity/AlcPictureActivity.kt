/*
 * Shows six picture pages in a ViewPager2 with a tab bar, and the title bar follows the selected
 * tab's text. Tab titles are fixed by position and must stay in the order makeFragmentList builds
 * the pages. For users who are not VIP, a native ad view is created, and an AdDialog is prepared
 * once that ad loads. Five seconds after initData the dialog is shown. If the fragment state is
 * already saved at that point, adDialogDue is set and onResume shows the dialog instead. The start
 * page comes from "intentId" in the launch bundle.
 */
package com.velviria.almanac.almanac.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.ActivityMainBinding
import com.velviria.almanac.almanac.dialog.AdDialog
import com.velviria.almanac.almanac.fragment.AlcBaisuiImgFragment
import com.velviria.almanac.almanac.fragment.AlcDimuFragment
import com.velviria.almanac.almanac.fragment.AlcLuckPictureFragment
import com.velviria.almanac.almanac.fragment.AlcTaisuiFragment
import com.velviria.almanac.almanac.fragment.PictureFragment
import com.velviria.almanac.base.adapter.ViewPager2Adapter
import com.velviria.almanac.base.basemvp.BaseSuperActivity
import com.velviria.almanac.base.pay.PayHelper2
import com.velviria.almanac.modelnterface.constant.FbFullScreenAdInfo
import oms.mmc.gmad.ad.view.base.BaseAdView
import app.almanac.log.AdViewFactory

class AlcPictureActivity : BaseSuperActivity() {

    override fun getPresenterList(): MutableList<Any>? {
        return null
    }

    /**
     * Posts to the looper of the thread that creates the activity.
     */
    private val handle:Handler = Handler()
    override fun initData() {

        val fragment = makeFragmentList()
        val adapter = ViewPager2Adapter(this, fragment)
        mainBinding.vVp2Content.adapter = adapter
        // Six matches the six fragments, so every page is kept alive.
        mainBinding.vVp2Content.offscreenPageLimit = 6

        // Positions 0 to 5 map to titles in the same order as the fragments from makeFragmentList;
        // any other position leaves the tab without text.
        TabLayoutMediator(mainBinding.vTabBar, mainBinding.vVp2Content){tab, pos->
            when (pos){
                0->{tab.text = resources.getString(R.string.alc_baisui)}
                1->{tab.text = resources.getString(R.string.alc_chunniu)}
                2->{tab.text = resources.getString(R.string.alc_dimu)}
                3->{tab.text = resources.getString(R.string.alc_fangwei)}
                4->{tab.text = resources.getString(R.string.alc_taisui)}
                5->{tab.text = resources.getString(R.string.alc_luck_img)}
            }
        }.attach()

        // Opens the page requested at launch, or the first page when no "intentId" was given.
        mainBinding.vVp2Content.setCurrentItem(getBundleValue("intentId", 0), false)

        val ad = FbFullScreenAdInfo.NATIVE_HOME_DIALOG
        val mFacebookId = ad.facebookId
        val mGoogleId = ad.googleId
        // mDialog is only created in onLoadAdView, so if the ad never loads, mDialog stays null
        // and showAdDialog does nothing through its safe calls.
        if (!PayHelper2.isVip(this)) {
            mAdView = AdViewFactory.createAdView(activity, mFacebookId, mGoogleId, object : BaseAdView.AdViewListener() {
                override fun onAdFailed(currentRequestIndex: Int) {
                    super.onAdFailed(currentRequestIndex)
                }

                override fun onCloseAd() {
                    super.onCloseAd()
                }

                override fun onLoadAdView() {
                    super.onLoadAdView()
                    mDialog = AdDialog()
                }
            })
        }

        // Runs 5000 ms later and is skipped if the activity is finishing by then.
        handle.postDelayed({
            if (!isFinishing) {
                // A page stopped by then shows it when it comes back.
                if (supportFragmentManager.isStateSaved) adDialogDue = true else showAdDialog()
            }
        }, 5000)

    }

    override fun initListener() {
        mainBinding.vTopbarTitle.setLeftIconClick {
            onBackPressed()
        }
        mainBinding.vTabBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                mainBinding.vTopbarTitle.setBarTitle(tab?.text.toString())
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun initView() {
        supportActionBar?.hide()
    }

    override fun isHideStatus(): Boolean {
        return true
    }

    fun makeFragmentList():MutableList<Fragment>{
        val fragments = arrayListOf<Fragment>()

        fragments.add(AlcBaisuiImgFragment())
        // Each PictureFragment gets a key and a fallback JSON array holding one entry with name
        // and icon fields.
        fragments.add(PictureFragment()
            .setOnLineParams(application, "home_baisui_chunniu", "[{\"name\":\"\u6625\u725b\u56fe\",\"icon\":\"https://img.example/image/b990a9ac47b00f36cc41b6543d102c57-1500x5722.jpg\"}]"))
        fragments.add(AlcDimuFragment())
        fragments.add(PictureFragment()
            .setOnLineParams(application, "home_baisui_fangweitu", "[{\"name\":\"\u65b9\u4f4d\u56fe\",\"icon\":\"https://img.example/image/7c4ee844c29c48a72edd674d0cc20790-1500x5748.jpg\"}]"))
        fragments.add(AlcTaisuiFragment())
        fragments.add(AlcLuckPictureFragment())

        return fragments
    }

    private lateinit var mainBinding:ActivityMainBinding
    override fun onCreateView() {
        mainBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before showing, so each deferred request shows the dialog only once.
        if (adDialogDue) {
            adDialogDue = false
            showAdDialog()
        }
    }

    /**
     * The dialog gets the prepared ad view and a margin of 20, and is shown under an empty tag.
     */
    private fun showAdDialog() {
        mDialog?.mAdView = mAdView
        mDialog?.margin = 20
        mDialog?.show(supportFragmentManager, "")
    }

    override fun onDestroy() {
        super.onDestroy()
        handle.removeMessages(0)
    }

    private var mAdView:View? = null
    private var mDialog: AdDialog? = null
    /**
     * Set when the timer fires after state was saved, because showing a DialogFragment at that
     * point would throw IllegalStateException.
     */
    private var adDialogDue = false

    companion object PictureLauncher{

        /**
         * Uses the same launch bundle as AlcHolidayActivity: "intentId" is stored inside a Bundle
         * under "intentValueKey".
         */
        fun start(context: Context, intentId:Int) {
            val intent = Intent(context, AlcPictureActivity::class.java)
            val bundle = Bundle().apply { putInt("intentId", intentId) }
            intent.putExtra("intentValueKey", bundle)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
