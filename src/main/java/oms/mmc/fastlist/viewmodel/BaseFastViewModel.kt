package oms.mmc.fastlist.viewmodel

import callback.DataLoader
import oms.mmc.fast.vm.BaseViewModel

/**
 * A fast list's view model: it loads the pages the list asks for (onLoadData) and hands each one back through
 * handleData; a failure, or an exception in one of its UI coroutines, reaches the list as an error. loadData asks the
 * list to load again from page 1.
 */
abstract class BaseFastViewModel : BaseViewModel(), DataLoader {
    var handleDataCallback: (List<Any?>, Int) -> Unit = { _, _ -> }
    var handleErrorCallback: () -> Unit = {}
    var loadDataCallback: () -> Unit = {}

    fun loadData() = loadDataCallback.invoke()

    /** A page of the list; without a page size it is the whole list (the last page). */
    fun handleData(list: List<Any?>, pageSize: Int = Int.MAX_VALUE) = handleDataCallback.invoke(list, pageSize)

    override fun observeException(exception: Throwable) = handleErrorCallback.invoke()
}
