/*
 * Shows a paged list inside a FrameLayout. setup inflates the config's layout and wires the title
 * bar, RecyclerView and refresh layout; until it runs, loads do nothing because config is null.
 * Refresh and load-more go through load, which records the page and asks config.loader for it. The
 * loader answers with handleData or showError. Those replies read the shared page and items
 * fields, so they are handled as the reply to the page most recently requested.
 */
package xg

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import callback.StatusHandler
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import fastlist.FastListConfig
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fastlist.R
import oms.mmc.fastlist.view.TopBarView

/**
 * The maker's paged list: a title bar, a pull-to-refresh RecyclerView and a status box, laid out by the config's
 * layout. It asks the config's loader for page 1 on refresh and the next page on load-more, and shows what comes back.
 */
class FastListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var config: FastListConfig? = null
        private set
    var adapter: RAdapter? = null
        private set
    var vTopBarView: TopBarView? = null
        private set
    var recyclerView: RecyclerView? = null
        private set
    private var refreshLayout: SmartRefreshLayout? = null
    private var statusBox: FrameLayout? = null
    /**
     * These are the rows from every loaded page. A copy is handed to the adapter on each swap.
     */
    private val items = ArrayList<Any>()
    /**
     * This is the page last requested. When handleData sees page 1, it clears the rows first.
     */
    private var page = 1

    fun setup(config: FastListConfig, adapter: RAdapter) {
        this.config = config
        this.adapter = adapter
        removeAllViews()
        LayoutInflater.from(context).inflate(config.layoutId, this, true)
        vTopBarView = findViewById<TopBarView>(R.id.fastListTopBar)?.apply {
            config.barTitle?.let {
                setTitle(it)
                visibility = VISIBLE
            }
            backView.visibility = if (config.backShown) VISIBLE else GONE
        }
        statusBox = findViewById(R.id.fastListStatus)
        recyclerView = findViewById<RecyclerView>(R.id.fastListRecycler).apply {
            layoutManager = config.layoutManager
            if (!config.animated) itemAnimator = null
            this.adapter = adapter
        }
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.fastListRefresh).apply {
            setRefreshHeader(config.header)
            setRefreshFooter(config.footer)
            setEnableRefresh(config.refreshable)
            setEnableLoadMore(config.footerEnabled)
            setOnRefreshListener { refresh() }
            setOnLoadMoreListener { load(page + 1) }
        }
    }

    fun refresh() = load(1)

    private fun load(page: Int) {
        this.page = page
        // The loading layout shows only on a first load with no rows, so pulling to refresh keeps
        // the rows that are already shown.
        if (page == 1 && items.isEmpty()) showStatus(config?.loadingLayout)
        config?.loader?.onLoadData(this, page)
    }

    /** Shows a loaded page: page 1 replaces the rows, a later one adds to them; fewer rows than pageSize end the list. */
    @JvmOverloads
    fun handleData(list: List<*>, pageSize: Int = Int.MAX_VALUE) {
        if (page == 1) items.clear()
        // Null entries are dropped, so fewer rows can be added than list.size.
        list.filterNotNullTo(items)
        adapter?.swapData(items.toList())
        refreshLayout?.run {
            finishRefresh()
            finishLoadMore()
            // With pageSize 20, a reply of 12 rows ends load-more. With the default Int.MAX_VALUE,
            // any reply ends it.
            setNoMoreData(list.size < pageSize)
        }
        showStatus(if (items.isEmpty()) config?.emptyLayout else null)
    }

    fun showError() {
        refreshLayout?.run {
            finishRefresh(false)
            finishLoadMore(false)
        }
        // When rows are already shown, a failure only stops the refresh and load-more indicators.
        if (items.isEmpty()) showStatus(config?.networkErrorLayout)
    }

    private fun showStatus(layoutId: Int?) {
        val config = config ?: return
        val box = statusBox ?: return
        // Without a configured handler, a new StatusHandler is made on each call. Its retry
        // reloads page 1.
        if (config.enabled) (config.statusHandler ?: StatusHandler()).show(box, layoutId) { refresh() }
    }
}
