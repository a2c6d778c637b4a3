package pagerconfig

/** A tabs page's set-up (BaseFastPagerActivity): its layout and whether its title bar shows. */
class PagerConfig {
    private var layoutId = 0
    private var showTitleBar = true

    fun setLayoutId(layoutId: Int) {
        this.layoutId = layoutId
    }

    fun getLayoutId(): Int = layoutId

    fun setShowTitleBar(show: Boolean) {
        showTitleBar = show
    }

    fun isShowTitleBar(): Boolean = showTitleBar
}
