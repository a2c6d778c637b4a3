/*
 * Shows a list of BaisuiBean rows under a title carrying the target year, and adds a native ad for
 * unpaid users. onCreateView stores the view binding, and every other method reads it. initView
 * attaches the adapter to the RecyclerView. loadLazyData then works out the target year, sets the
 * title and passes that Calendar to the presenter. The presenter's rows come back through
 * requestBaisuiSuccess and are appended to the same adapter. foundYear is a separate recursive
 * builder that fills mDataList from cached almanac data, using the shared calendar field and the
 * index counter.
 */
package com.velviria.almanac.almanac.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.adapter.BaisuiRvAdapter
import com.velviria.almanac.almanac.bean.BaisuiBean
import com.velviria.almanac.almanac.databinding.AlcFragmentImageBinding
import com.velviria.almanac.almanac.presenter.BaisuiPresenter
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.pay.PayHelper2
import com.velviria.almanac.modelnterface.constant.FbFullScreenAdInfo
import com.velviria.almanac.util.res.HuangLiTextHelper
import java.util.Calendar
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment
import v4.BaisuiView
import app.almanac.log.AdViewFactory

/**
 * 生肖百岁
 */
class AlcBaisuiImgFragment: BaseSuperFragment(), BaisuiView {
    private lateinit var mainBinding : AlcFragmentImageBinding
    private val mPresenter: BaisuiPresenter by lazy { BaisuiPresenter() }
    private var mIsFirstTimeToLoad = true
    
    private var mDataList: MutableList<BaisuiBean> = mutableListOf()
    /**
     * foundYear mutates this Calendar on every step, so its previous date is never kept.
     */
    private val calendar = Calendar.getInstance()
    /**
     * This counts how many rows foundYear has built; it also sets each row's year offset.
     */
    private var index = 0
    private var mBaisuiAdapter = BaisuiRvAdapter()

    /**
     * Recurses once per row and stops when index passes 9, so one run from zero builds ten rows.
     * For example, index 2 gives year 1997 with value 24.
     */
    private fun foundYear() {
        if (index > 9) {
            return
        }
        val year = 2021 - index * 12
        val month = 4
        val day = 1
        // A first row of 0 years is stored as 1, so the row for 2021 carries 1.
        val yearday = index * 12
        // Calendar months are zero-based, so month 4 becomes 3 and the date is April 1.
        calendar.set(year, month - 1, day)
        // The `!!` throws if no cached almanac data exists for that date.
        val almanacData = AlmanacHelper.getCachedAlmanacData(context, calendar)!!
        val bean= BaisuiBean(
            if (yearday == 0) 1 else yearday,
            year,
            HuangLiTextHelper.replaceHashWithSpace(almanacData.cyclicalYearStr),
            "牛"
        )

        mDataList.add(bean)
        index++
        foundYear()

    }

    override fun getLayoutId() = R.layout.alc_fragment_image

    override fun getPresenterList(): MutableList<Any> = mutableListOf(mPresenter)

    override fun initData() {

    }

    override fun initListener() {

    }

    override fun initView() {
        // The adapter receives whatever mDataList holds at this point; presenter results are
        // appended later.
        mBaisuiAdapter.addItemList(mDataList)
        val layoutManager = LinearLayoutManager(activity)
        mainBinding.vRvImageList.layoutManager = layoutManager
        mainBinding.vRvImageList.adapter = mBaisuiAdapter
    }

    override fun loadLazyData() {
        super.loadLazyData()

        // Clearing the container first keeps repeated lazy loads from stacking ad views.
        mainBinding.vFlAdView.removeAllViews()
        val adInfo = FbFullScreenAdInfo.MATIVE_BAISUI_BOTTOM

        if (!PayHelper2.isPaid(context)) {
            val adView = AdViewFactory.createAdView(
                activity, adInfo.facebookId, adInfo.googleId
            )
            mainBinding.vFlAdView.addView(adView);
        }
        // From December on, the title shows the coming year
        val instance = Calendar.getInstance()
        // Calendar.MONTH 11 is December, so only December moves the title to the next year.
        if (instance.get(Calendar.MONTH) >= 11){
            instance.add(Calendar.YEAR,1)
        }
        mainBinding.vStvTitle.text = String.format(getString(R.string.alc_baisui_str),instance.get(Calendar.YEAR))
        mPresenter.requestBaisui(instance)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = AlcFragmentImageBinding.inflate(inflater, container, false).let {
        // This must run before any other method touches mainBinding, since reading the lateinit
        // field earlier throws.
        mainBinding = it
        it.root
    }

    override fun requestBaisuiSuccess(mList: List<BaisuiBean?>) {
        mBaisuiAdapter.addItemList(mList)
    }
}
