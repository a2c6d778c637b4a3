/*
 * Builds a list screen around one FastListView: onCreate shows the subclass's layout or a bare
 * FastListView, finds the first FastListView in the content by a depth-first search, and wires it
 * to the subclass's view model. That view model becomes the config's loader, and its three
 * callbacks are pointed at the list. The hooks run in a fixed order (bindViewModel, moreConfig,
 * onItemRegister, initView) before the first refresh.
 */
package oms.mmc.fastlist.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import fastlist.FastListConfig
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fastlist.viewmodel.BaseFastViewModel
import xg.FastListView

/**
 * An activity showing one FastListView (alone, or inside the layout of onInflaterViewId), loaded by the activity's
 * view model as in BaseFastListFragment.
 */
abstract class BaseFastListActivity : AppCompatActivity() {
    var listView: FastListView? = null

    abstract fun bindViewModel(): BaseFastViewModel?

    abstract fun onItemRegister(adapter: RAdapter)

    open fun moreConfig(config: FastListConfig) {}

    open fun onInflaterViewId(): Int = 0

    open fun initView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = onInflaterViewId()
        // A layout id of 0 from onInflaterViewId means the subclass has no layout of its own.
        if (layoutId != 0) setContentView(layoutId) else setContentView(FastListView(this))
        // With no FastListView in the content, onCreate stops here: no later hook runs and
        // listView stays null.
        val list = findListView(findViewById(android.R.id.content)) ?: return
        val config = FastListConfig(this)
        val viewModel = bindViewModel()
        viewModel?.activity = this
        config.loader = viewModel
        moreConfig(config)
        val adapter = RAdapter()
        onItemRegister(adapter)
        list.setup(config, adapter)
        viewModel?.handleDataCallback = { data, pageSize -> list.handleData(data, pageSize) }
        viewModel?.handleErrorCallback = { list.showError() }
        viewModel?.loadDataCallback = { list.refresh() }
        listView = list
        initView()
        list.refresh()
    }

    private fun findListView(view: View): FastListView? {
        if (view is FastListView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findListView(view.getChildAt(i))?.let { return it }
        return null
    }
}
