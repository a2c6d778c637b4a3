package navconfig

/** The bottom tab bar's set-up (BCNavigation.initNavigation): the layout of its buttons and its background. */
class BCNavigationConfig {
    private var layoutId = 0
    private var backgroundRes = 0

    fun setLayoutId(layoutId: Int) {
        this.layoutId = layoutId
    }

    fun getLayoutId(): Int = layoutId

    fun setBackgroundRes(backgroundRes: Int) {
        this.backgroundRes = backgroundRes
    }

    fun getBackgroundRes(): Int = backgroundRes
}
