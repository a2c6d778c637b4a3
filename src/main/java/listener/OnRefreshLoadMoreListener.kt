package listener

/** SmartRefreshLayout's refresh and load-more listener, under the name its callers use. */
typealias OnRefreshLoadMoreListener = com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
