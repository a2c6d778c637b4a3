package oms.mmc.fastlist.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import fastlist.FastListConfig
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fastlist.viewmodel.BaseFastViewModel
import xg.FastListView

/**
 * A fragment showing one FastListView, loaded by the fragment's view model: the subclass gives the view model, its
 * item binders and config changes; the list loads its first page once the view exists.
 */
abstract class BaseFastListFragment : me.yokeyword.fragmentation.SupportFragment() {
    var listView: FastListView? = null

    protected val _mActivity: FragmentActivity
        get() = requireActivity()

    abstract fun bindViewModel(): BaseFastViewModel?

    abstract fun onItemRegister(adapter: RAdapter)

    open fun moreConfig(config: FastListConfig) {}

    open fun initView(view: View) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        FastListView(inflater.context).also { onInitView(it) }

    /** Sets up the FastListView in rootView (rootView itself or one inside it), then initView. */
    fun onInitView(rootView: View) {
        val list = findListView(rootView) ?: return
        val config = FastListConfig(list.context)
        val viewModel = bindViewModel()
        viewModel?.activity = activity
        config.loader = viewModel
        moreConfig(config)
        val adapter = RAdapter()
        onItemRegister(adapter)
        list.setup(config, adapter)
        viewModel?.handleDataCallback = { data, pageSize -> list.handleData(data, pageSize) }
        viewModel?.handleErrorCallback = { list.showError() }
        viewModel?.loadDataCallback = { list.refresh() }
        listView = list
        initView(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView?.refresh()
    }

    private fun findListView(view: View): FastListView? {
        if (view is FastListView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findListView(view.getChildAt(i))?.let { return it }
        return null
    }
}
