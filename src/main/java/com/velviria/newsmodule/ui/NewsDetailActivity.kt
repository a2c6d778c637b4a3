/*
 * Shows a news article in a WebView that starts clipped under a blur overlay, with a button that
 * lets it expand to full height, followed by a list of recommended articles and a tabbed pager of
 * recommendation fragments. NewsPageVM drives the lists: itemListData fills the recommendation
 * adapter, and detailBlockData rebuilds the tabs and their fragments. All observers are registered
 * before loadNewsDetailData is called at the end of initViews. The pager's height is kept equal to
 * the measured height of the visible fragment, both on layout and on page change.
 */
package com.velviria.newsmodule.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.expansion.createPagerAdapter
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.util.res.AlmanacPrefs
import com.velviria.newsmodule.binder.HotRecommendBinder
import com.velviria.newsmodule.databinding.NewsActivityWebDetailBinding
import com.velviria.newsmodule.vm.NewsPageVM
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.util.AppConfig
import oms.mmc.web.LifecycleCallbacks
import analytics2.AnalyticsEvents
import analytics2.UrlUtils
import webpage.WebPageIntents

class NewsDetailActivity : BindingBaseUI<NewsActivityWebDetailBinding>() {

    override fun initBinding(binding: NewsActivityWebDetailBinding) {
    }

    private var mWebViewController: LifecycleCallbacks? = null

    private val viewModel: NewsPageVM by viewModels()

    private val pageConfig: BCPageConfig by lazy { getDefaultPageConfig() }

    /**
     * tabs and fragmentList are parallel by index: the tab provider looks up both by pager
     * position, so entry i of each must describe the same tab.
     */
    private val tabs = arrayListOf<AdBlockModel>()
    private val fragmentList = arrayListOf<NewsRecomendFragment>()
    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V590_info_details_show")
        // Kept as a var because it is reassigned to the resolved URL below, and the right-icon
        // lambda captures the variable itself, so a click opens the resolved URL rather than the
        // raw extra.
        var path: String? = intent.getStringExtra("Path")
        val name = intent.getStringExtra("NAME") ?: ""
        viewBinding.actionbar.setBarTitle(name)
        viewBinding.actionbar.setLeftIconClick { finish() }
        viewBinding.actionbar.setRightIconClick {
            startActivity(WebPageIntents.createIntent(name, path))
        }

        // Runs before the WebView is set up and loaded, so any cache cleared for a new app version
        // is gone before this page is fetched.
        clearWebCache()
        mWebViewController = LifecycleCallbacks(viewBinding.webView).also { it.setup() }
        val loadPath = UrlUtils.resolveUrl(path)
        path = loadPath
        if (AppConfig.DEBUG) {
            "WebView 加载的链接：$loadPath"
        }
        viewBinding.webView.loadUrl(loadPath)
        viewBinding.webView.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Fires for every page start, including navigations that shouldOverrideUrlLoading
                // reloads in this same view.
                this@NewsDetailActivity.showLoadingDialog()

            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                this@NewsDetailActivity.dismissLoadingDialog()
                // The overlay and the "all" button appear only after the page has finished, so the
                // collapsed article is covered until the user expands it.
                viewBinding.blurView.visibility = View.VISIBLE
                viewBinding.tvAll.visibility = View.VISIBLE
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                // Each link is loaded in this WebView, and returning true stops the default
                // handling of the request.
                view?.loadUrl(request?.url.toString())
                return true
            }
        }
        viewBinding.tvAll.setOnClick {
            viewBinding.blurView.visibility = View.GONE
            viewBinding.tvAll.visibility = View.GONE
            val params = viewBinding.webView.layoutParams
            // WRAP_CONTENT lets the WebView grow to the full article height once the overlay is
            // removed.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            viewBinding.webView.layoutParams = params
        }

        viewBinding.tvMore.setOnClick {
            KaiYunActivity.start(this@NewsDetailActivity)
        }

        // 文章推荐
        val recommendAdapter = createBlockAdapter(this, RAdapter(), pageConfig)
        recommendAdapter.register(
            HotRecommendBinder.HotBlockItem::class.java,
            HotRecommendBinder()
        )

        viewBinding.rvPage.adapter = recommendAdapter
        viewBinding.rvPage.addItemDecoration(LinearDecoration().setSizeDp(10f))
        viewModel.itemListData.observe(this) {
            recommendAdapter.swapData(it)
        }

        // Scans the ViewPager2's direct children for its internal RecyclerView, so overscroll glow
        // can be turned off and the off-screen page cache limited to two.
        val innerRecyclerView: RecyclerView? = viewBinding.vpContent.run {
            var recyclerView: RecyclerView? = null
            val count = this.childCount
            for (i in 0..count) {
                val child = this.getChildAt(i)
                if (child is RecyclerView) {
                    recyclerView = child
                    break
                }
            }
            recyclerView
        }
        innerRecyclerView?.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            setItemViewCacheSize(2)
        }
        // Setting a transparent ripple and then a null ripple color both suppress the tab press
        // ripple.
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.tabLayout.tabRippleColor = null

        val pagerAdapter = viewBinding.tabLayout.createPagerAdapter(
            viewBinding.vpContent,
            tabProvider = object : TabFragmentProvider<AdBlockModel> {
                override fun createFragment(tabData: AdBlockModel, position: Int): Fragment {
                    // The fragment is taken by position from fragmentList, so the observer must
                    // add fragments before resetData makes the adapter request them.
                    return fragmentList[position]
                }

                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    tab.text = tabs[position].title.toString()
                }
            }
        )

        // Example: three blocks give three fragments keyed by each block's flag, then the adapter
        // is reset and the tab layout, "more" button and pager are shown. An empty list hides all
        // three views.
        viewModel.detailBlockData.observe(this) {
            tabs.clear()
            tabs.addAll(it)
            for (data in tabs) {
                val fragment = NewsRecomendFragment.newInstance(data.flag)
                fragmentList.add(fragment)
            }

            pagerAdapter.resetData(tabs)
            viewBinding.tabLayout.visibility = if (tabs.size > 0) View.VISIBLE else View.GONE
            viewBinding.tvMore.visibility = if (tabs.size > 0) View.VISIBLE else View.GONE
            viewBinding.vpContent.visibility = if (tabs.size > 0) View.VISIBLE else View.GONE
        }
        // Runs on every global layout pass and, once tabs exist, resizes the pager to the current
        // fragment's content.
        viewBinding.vpContent.viewTreeObserver.addOnGlobalLayoutListener {
            if (tabs.size > 0) {
                val fragmentView = fragmentList[viewBinding.vpContent.currentItem].view
                updatePagerHeightForChild(fragmentView, viewBinding.vpContent)
            }
        }
        viewBinding.vpContent.apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // A newly selected page can have a different content height, so the pager is
                // resized to it here as well.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val fragmentView = fragmentList[viewBinding.vpContent.currentItem].view
                    updatePagerHeightForChild(fragmentView, viewBinding.vpContent)
                }
            })
        }
        viewModel.loadNewsDetailData()
    }

    /**
     * Posting defers the work until after the current layout. The child is measured at its current
     * exact width with an unspecified height to get its natural height; for example, width 1080
     * and content 2400 set the pager height to 2400. Layout params are assigned only when the
     * height differs, which avoids another layout request when the height is already right. A null
     * view does nothing.
     */
    private fun updatePagerHeightForChild(view: View?, pager: ViewPager2) {
        view?.post {
            val wMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
            val hMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(wMeasureSpec, hMeasureSpec)

            if (pager.layoutParams.height != view.measuredHeight) {
                pager.layoutParams = (pager.layoutParams)
                    .also { lp ->
                        lp.height = view.measuredHeight
                    }
            }
        }
    }

    /**
     * clearCache(true) also removes disk files. The current version is saved afterward, so the
     * clear happens once per app version.
     */
    private fun clearWebCache() {
        val versionCurrent = AlmanacPrefs.isAppVersionCurrent(this)
        if (!versionCurrent) {
            viewBinding.webView.clearCache(true)
            AlmanacPrefs.saveAppVersion(this)
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy tears down the activity.
        viewBinding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        fun start(context: Context?, name: String?, path: String?) {
            val intent = Intent(context, NewsDetailActivity::class.java)
            intent.putExtra("NAME", name)
            intent.putExtra("Path", path)
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK. With
            // a null context the safe call starts nothing.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context?.startActivity(intent)
        }
    }
}
