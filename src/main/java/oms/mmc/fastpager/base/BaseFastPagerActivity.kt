package oms.mmc.fastpager.base

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import me.yokeyword.fragmentation.SupportActivity
import oms.mmc.fastpager.R
import oms.mmc.fastpager.adapter.FastPagerAdapter
import pagerconfig.PagerConfig
import tabitem.ZiWeiTabItem

/**
 * A page of tabs over a ViewPager2: the subclass names its layout (holding the pager, id fast_pager_view_pager) and
 * whether the title bar shows in [moreConfig], and its tabs in [onItemSet]; [initView] puts the tabs in the pager.
 */
abstract class BaseFastPagerActivity : SupportActivity() {

    var viewPager2: ViewPager2? = null
        private set

    var fragmentList: List<ZiWeiTabItem>? = null
        private set

    open fun moreConfig(config: PagerConfig) {}

    abstract fun onItemSet(mTabs: MutableList<ZiWeiTabItem>)

    open fun initView() {
        val tabs = mutableListOf<ZiWeiTabItem>()
        onItemSet(tabs)
        fragmentList = tabs
        viewPager2?.adapter = FastPagerAdapter(this, tabs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = PagerConfig()
        moreConfig(config)
        if (!config.isShowTitleBar()) supportActionBar?.hide()
        setContentView(config.getLayoutId())
        viewPager2 = findViewById(R.id.fast_pager_view_pager)
        initView()
    }
}
