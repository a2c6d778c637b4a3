/*
 * Turns a paged load result into a state code and a page number through dispatchResult. The caller
 * later passes that state to applyRefreshState, which maps it onto SmartRefreshLayout finish
 * calls.
 */
package com.velviria.almanac.qifu.util

import com.scwang.smart.refresh.layout.SmartRefreshLayout

object RefreshStateHelper {

    // Maps the load result to a state code understood by applyRefreshState
    private fun resolveState(refresh: Boolean, pageSize: Int, list: List<*>?): Int = when {
        // A null list means failure: -1 for a refresh, -2 for a load-more.
        list == null -> if (refresh) -1 else -2
        // With pageSize 20, a refresh of 5 items gives 88 and one of 20 gives 1. A load-more of 5
        // gives 3.
        refresh -> if (list.isEmpty()) 0 else if (list.size < pageSize) 88 else 1
        else -> if (list.size < pageSize) 3 else 2
    }

    fun applyRefreshState(smartLayout: SmartRefreshLayout?, state: Int?) {
        // A null state or an unknown code leaves the layout as it is.
        when (state) {
            0 -> smartLayout?.finishRefreshWithNoMoreData()
            88 -> {
                smartLayout?.finishRefresh(true)
                smartLayout?.finishLoadMoreWithNoMoreData()
            }
            -1 -> {
                smartLayout?.finishRefresh(false)
                smartLayout?.finishLoadMoreWithNoMoreData()
            }
            1 -> smartLayout?.finishRefresh(true)
            -2 -> smartLayout?.finishLoadMore(false)
            2 -> smartLayout?.finishLoadMore(true)
            3 -> smartLayout?.finishLoadMoreWithNoMoreData()
        }
    }

    fun <T : Any> dispatchResult(
        refresh: Boolean,
        pageIndex: Int,
        pageSize: Int,
        list: List<T>?,
        message: String?,
        refreshPage: Int = 1,
        convertCallback: (Int, Int, List<T>?, String?) -> Unit
    ) {
        if (list == null) {
            // A failed load-more of page 3 reports page 2, while a failed refresh reports
            // refreshPage.
            val resultPage = if (refresh) refreshPage else (pageIndex - 1)
            convertCallback.invoke(resolveState(refresh, pageSize, null), resultPage, null, message)
        } else {
            // On success the message is passed as null.
            convertCallback.invoke(resolveState(refresh, pageSize, list), pageIndex, list, null)
        }
    }
}
