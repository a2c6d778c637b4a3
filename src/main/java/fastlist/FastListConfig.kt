/*
 * Holds settings for one list screen that places a RecyclerView inside a SmartRefreshLayout, with
 * status pages for the loading, empty and network-error states. The LinearLayoutManager,
 * ClassicsHeader and ClassicsFooter are created eagerly from the Context when the object is built.
 * Most values are read-only defaults. The mutable ones change directly or through the set methods,
 * each of which assigns exactly one property. The three status layouts fall back to process-wide
 * overrides in the companion object, so an override applies to every config that kept the default
 * layout.
 */
package fastlist

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.DataLoader
import callback.StatusHandler
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import oms.mmc.fastlist.R

/**
 * context is used only by the property initializers and is not stored as a field.
 */
class FastListConfig constructor(context: Context) {

    /**
     * 唯一标识，用于区分多个FastListView的差异
     */
    val tag: String? = null

    /**
     * 一页显示条目数量
     */
    val pageSize: Int? = null

    /**
     * pageCount/pageSize的比率
     */
    val ratio: Float? = null

    /**
     * 一页显示条目数量
     */
    val itemsPerPage: Int? = null

    /**
     * 总计页数
     */
    val pageCount: Int? = null

    /**
     * 数据列表
     */
    val dataList: List<List<*>>? = null

    /**
     * 额外列表
     */
    val extraList: List<List<*>>? = null

    /**
     * 数据加载器
     */
    var loader: DataLoader? = null

    /**
     * 是否去显示状态列表
     */
    var enabled = false

    /**
     * 列表分割线
     */
    var dividerLayout: Int? = null

    /**
     * 列表页的布局
     */
    @LayoutRes
    var layoutId: Int = R.layout.fast_list_view
        /**
         * Outside this class, only setLayoutRes can change layoutId.
         */
        private set

    // 以下属性均是RecyclerView的属性
    val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
    // 以下属性均是SmartRefreshLayout的属性

    var refreshable = true

    /**
     * 刷新头部。默认为ClassicsHeader
     */
    val header: RefreshHeader = ClassicsHeader(context)

    /**
     * Off by default, unlike refreshable; setEnableLoadMore toggles it.
     */
    var footerEnabled = false

    /**
     * 加载尾部。默认为ClassicsFooter
     */
    val footer: RefreshFooter = ClassicsFooter(context)

    /**
     * 请求超时时间，默认3s
     */
    val timeoutMillis: Int = 3000

    /**
     * 网络请求失败后是否自动重新取数
     */
    val autoRetry: Boolean = true

    /**
     * 是否开启RecycleView动画，默认开启
     */
    val animated: Boolean = true

    /**
     * 是否开启RecycleView滑动
     */
    val swipeEnabled: Boolean = true

    // -------------------------以下是状态列表样式、一般不用修改-------------------------

    /**
     * 加载中页面，未修改时使用全局的 loadingLayoutOverride
     */
    val loadingLayout: Int = R.layout.fast_list_loading_status_view
        get() = if (field != R.layout.fast_list_loading_status_view)
            /**
             * The field always holds the default, so this returns loadingLayoutOverride when it is
             * non-null and the default otherwise. The override is read again on every access.
             */
            field else loadingLayoutOverride
                ?: field

    /**
     * 列表为空页面
     * 你可以在 Config 中更改
     */
    val emptyLayout: Int = R.layout.fast_list_empty_status_view
        get() = if (field != R.layout.fast_list_empty_status_view)
            /**
             * Same rule as loadingLayout: emptyLayoutOverride wins when set, else the default
             * empty layout.
             */
            field else emptyLayoutOverride ?: field

    /**
     * 网络错误页面
     * 你可以在 Config 中更改
     * R.layout.fast_list_network_error_status_view
     */
    val networkErrorLayout: Int = R.layout.fast_list_network_error_status_view
        get() = if (field != R.layout.fast_list_network_error_status_view)
            /**
             * Same rule again: networkErrorLayoutOverride wins when set, else the default
             * network-error layout.
             */
            field else networkErrorLayoutOverride ?: field

    var statusHandler: StatusHandler? = null

    /**
     * 标题栏的标题，为空时不显示标题栏；以及标题栏是否显示返回键
     */
    var barTitle: String? = null
    /**
     * Defaults to showing the back button; setShowBack changes it.
     */
    var backShown = true

    fun setTitle(title: String) {
        barTitle = title
    }

    fun setShowBack(show: Boolean) {
        backShown = show
    }

    fun setLayoutRes(@LayoutRes id: Int) {
        layoutId = id
    }

    fun setEnableRefresh(enable: Boolean) {
        refreshable = enable
    }

    fun setEnableLoadMore(enable: Boolean) {
        footerEnabled = enable
    }

    companion object {
        @JvmField
        var loadingLayoutOverride: Int? = null
        @JvmField
        var emptyLayoutOverride: Int? = null
        @JvmField
        var networkErrorLayoutOverride: Int? = null
    }
}
