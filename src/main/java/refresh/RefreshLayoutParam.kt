package refresh

/** SmartRefreshLayout's layout as its listeners receive it, under the name its callers use. */
typealias RefreshLayoutParam = com.scwang.smart.refresh.layout.api.RefreshLayout
