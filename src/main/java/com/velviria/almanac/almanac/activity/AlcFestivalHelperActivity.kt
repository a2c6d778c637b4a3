/*
 * Hosts the festival helper screen, a tab bar bound to a ViewPager2 of ten prebuilt fragments. The
 * fragment list and the resList labels are matched by index, and the launch extra intentId picks
 * the first page. Tab changes send an analytics event with a two-digit label. The activity also
 * keeps subscribed festivals in two collections: a list and a map keyed by "seconds_type". The add
 * and remove methods update both together, and the getters expose them directly.
 */
package com.velviria.almanac.almanac.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.SubscribedFestivalBean
import com.velviria.almanac.almanac.databinding.ActivityAlcFestivalHelperBinding
import com.velviria.almanac.almanac.fragment.AlcFestivalListFragment
import com.velviria.almanac.almanac.fragment.AlcMySubscriptionFestivalFragment
import com.velviria.almanac.almanac.fragment.AlcRecommendFragment
import com.velviria.almanac.almanac.presenter.FestivalPresenter
import com.velviria.almanac.base.basemvp.BaseSuperActivity
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.expansion.createPagerAdapter
import analytics2.AnalyticsEvents
import java.util.Calendar

class AlcFestivalHelperActivity : BaseSuperActivity() {

    /**
     * 将数字转换为数字所对应的bundle对象
     * 主要用于和fragment做拼接对象
     *
     * @return 返回bundle对象
     */
    private fun makeBundle(position: Int, fragment: Fragment): Bundle {
        // The same bundle is both attached as the fragment's arguments and returned. The callers
        // ignore the return value, so attaching it is what takes effect.
        val bundle = Bundle()
        bundle.putInt("type", position)
        fragment.setArguments(bundle)
        return bundle
    }

    /**
     * Builds ten fragments in tab order. The recommend and subscription fragments come first, then
     * eight list fragments whose "type" argument runs from 1 to 8. Each index here must match the
     * same index in resList in initData.
     */
    private fun makeFragmentList(): List<Fragment> {
        val fragmentList = ArrayList<Fragment>()
        val mRecommendFestivalFragment = AlcRecommendFragment()
        val mMySubscriptionFestivalFragment = AlcMySubscriptionFestivalFragment()
        val traditionalFragment = AlcFestivalListFragment()
        makeBundle(1, traditionalFragment)
        val o_day = AlcFestivalListFragment()
        makeBundle(2, o_day)
        val almanacFragment = AlcFestivalListFragment()
        makeBundle(3, almanacFragment)
        val solarTermFragment = AlcFestivalListFragment()
        makeBundle(4, solarTermFragment)
        val oneZeroZero = AlcFestivalListFragment()
        makeBundle(5, oneZeroZero)
        val internationalFragment = AlcFestivalListFragment()
        makeBundle(6, internationalFragment)
        val chineseDragon = AlcFestivalListFragment()
        makeBundle(7, chineseDragon)
        val dragonHorse = AlcFestivalListFragment()
        makeBundle(8, dragonHorse)
        fragmentList.add(mRecommendFestivalFragment)
        fragmentList.add(mMySubscriptionFestivalFragment)
        fragmentList.add(traditionalFragment)
        fragmentList.add(o_day)
        fragmentList.add(almanacFragment)
        fragmentList.add(solarTermFragment)
        fragmentList.add(oneZeroZero)
        fragmentList.add(internationalFragment)
        fragmentList.add(chineseDragon)
        fragmentList.add(dragonHorse)
        return fragmentList
    }

    /**
     * Created lazily on first access, then handed to the base activity through getPresenterList.
     */
    private val mPresenter: FestivalPresenter by lazy { FestivalPresenter() }
    override fun getPresenterList(): List<Any> {
        return arrayListOf(mPresenter)
    }

    override fun initData() {
        // Keeps up to six pages on each side of the current page alive.
        mainBinding.vVp2Content.setOffscreenPageLimit(6)
        val resList = arrayListOf(
            R.string.alc_festival_recommend,
            R.string.alc_festival_subscribtion,
            R.string.alc_festival_chuyi_shiwu,
            R.string.alc_festival_traditional,
            R.string.alc_festival_zairi,
            R.string.alc_festival_solar_terms,
            R.string.alc_festival_qianqiu,
            R.string.alc_festival_international,
            R.string.alc_festival_unicorn_day,
            R.string.alc_festival_phoenix_day
        )
        val fragmentList = makeFragmentList()
        mainBinding.vTabBar.createPagerAdapter(mainBinding.vVp2Content, tabProvider = object :
            TabFragmentProvider<Int> {

            override fun createFragment(tag: Int, position: Int): Fragment {
                // Returns the prebuilt instance at that position, so each page reuses the fragment
                // made in makeFragmentList.
                return fragmentList.get(position)
            }

            override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                val view =
                    layoutInflater.inflate(R.layout.alc_layout_tab_item, mainBinding.vTabBar, false)
                val viewText = view.findViewById<TextView>(R.id.tvTab)
                // resList and fragmentList both have ten entries, so every valid position has a
                // label.
                viewText.text = resources.getString(resList[position])
                tab.customView = view
            }

            override fun onTabChanged(tab: TabLayout.Tab, select: Boolean) {
                // The tab position is zero-based, and the label is one-based and padded to two
                // digits. For example, position 0 gives "01" and position 9 gives "10". The event
                // is sent every time this callback fires, whatever the value of select.
                val position = tab.position + 1
                val labelName =
                    if (position < 10) "0$position" else position.toString()
                AnalyticsEvents.onEventWithSource(
                    this@AlcFestivalHelperActivity,
                    "V566_vacation_tab",
                    labelName
                )
            }

        }).resetData(resList)
        mainBinding.vTabBar.setTabRippleColorResource(android.R.color.transparent)
        mainBinding.vTabBar.setTabRippleColor(null)
        // intentId defaults to 0, the first tab. Only the upper bound is clamped: for example, 15
        // becomes 9, the last tab.
        var intent_id = getBundleValue("intentId", 0)
        if (intent_id >= resList.size) intent_id = resList.size - 1
        mainBinding.vVp2Content.setCurrentItem(intent_id, false)
    }

    override fun initView() {
        supportActionBar?.hide()
        Calendar.getInstance().set(2021, 11, 2)
        AnalyticsEvents.onEvent(this, "V566_vacation_show")
    }

    override fun initListener() {}
    override fun isHideStatus(): Boolean {
        return true
    }

    lateinit var mainBinding: ActivityAlcFestivalHelperBinding
    /**
     * mainBinding is lateinit and is first assigned here, so any use of it before this point
     * throws.
     */
    override fun onCreateView() {
        mainBinding = ActivityAlcFestivalHelperBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)
        mainBinding.titleBar.setLeftIconClick {
            onBackPressed()
        }
    }

    //已经有的订阅活动
    private val mSubscription = ArrayList<SubscribedFestivalBean>()

    //已经有的订阅活动列表
    private val mSubscriptionMap = HashMap<String, SubscribedFestivalBean?>()

    /**
     * Appends the whole list, then indexes each bean under the key of its timestamp in seconds, an
     * underscore and its type. For example, timestamp 5000 with type 2 gives "5_2". When two beans
     * share a key, the map keeps the later one while the list keeps both.
     */
    fun addSubscription(list: List<SubscribedFestivalBean>?) {
        if (list == null) return
        mSubscription.addAll(list)
        for (bean in list) {
            "${bean.festival},${bean.type},${bean.timestamp / 1000}"
            mSubscriptionMap[(bean.timestamp / 1000).toString() + "_" + bean.type] =
                bean
        }
    }

    fun addSubscriptionItem(bean: SubscribedFestivalBean?) {
        if (bean == null) return
        mSubscription.add(bean)
        // Uses the same key format as addSubscription, so removeSubscription can find the entry.
        mSubscriptionMap[(bean.timestamp / 1000).toString() + "_" + bean.type] = bean
    }

    /**
     * time must be the timestamp in seconds written as a string. Only the first matching list
     * entry is removed, and any later duplicates stay in the list even though the map entry is
     * gone.
     */
    fun removeSubscription(time: String, type: Int) {
        val iterator = mSubscription.listIterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if ((next.timestamp / 1000).toString() + "_" + next.type == time + "_" + type) {
                iterator.remove()
                break
            }
        }
        mSubscriptionMap.remove("${time}_$type")
    }

    /**
     * Returns the live backing list, so changes made later through the add and remove methods show
     * up through it.
     */
    val subscriptionArray: List<SubscribedFestivalBean>
        get() = mSubscription
    /**
     * Returns the live backing map, keyed the same way as in addSubscription.
     */
    val subscriptionList: HashMap<String, SubscribedFestivalBean?>
        get() = mSubscriptionMap

    /** [subscriptionList] in the call form the festival presenter reads it by. */
    @JvmName("subscriptionListValue")
    fun getSubscriptionList(): HashMap<String, SubscribedFestivalBean?> = mSubscriptionMap

    companion object {
        /**
         *    打开节日助手页面
         */
        fun launch(context: Context, intent_id: Int) {
            val intent = Intent(context, AlcFestivalHelperActivity::class.java)
            // The extra is read back in initData as the starting tab index.
            intent.putExtra("intentId", intent_id)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
