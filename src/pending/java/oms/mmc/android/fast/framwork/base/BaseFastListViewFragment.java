/*
 * Wires a list fragment's factory hooks to list-view implementations: a typed ListPresenter, a
 * swipe refresher around the pull layout, a ScrollHelper over the scrollable list view, and a
 * fixed fragment layout. Subclasses must provide the data source, the view-type map and the
 * after-ready callback. onListAdapterReady combines the host activity, data source, list view,
 * type map, list helper and sticky view type into a ListViewAdapter.
 */
package oms.mmc.android.fast.framwork.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import app.list.BaseListPresenter;
import app.list.ListPresenter;
import listadapter.ListAdapter;
import listview.ListViewAdapter;
import app.refresh.PullRefreshLayout;
import app.refresh.RefreshLayout;
import app.refresh.SwipePullRefresher;
import scroll.ScrollHelper;
import app.scroll.ListScrollController;
import oms.mmc.android.fast.framwork.R;
import oms.mmc.android.fast.framwork.widget.pull.SwipePullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseListHost;
import oms.mmc.helper.widget.ScrollableListView;

/**
 * 默认布局，如果想修改可重写 onLayoutView(LayoutInflater inflater, ViewGroup parent)
 */
public abstract class BaseFastListViewFragment<P extends PullRefreshLayout, V extends ScrollableListView> extends BaseFastListFragment<P, V> implements BaseListHost {

    @Override
    public BaseListPresenter<P, V> onInitListAbleDelegateHelper() {
        // The fragment itself fills all three constructor arguments.
        return new ListPresenter<P, V>(this, this, this);
    }

    @Override
    public RefreshLayout<P> onInitPullRefreshWrapper(P refreshLayout) {
        // A P that is not a SwipePullRefreshLayout makes the cast throw ClassCastException. The
        // raw cast lets the result be typed as RefreshLayout<P>.
        return (RefreshLayout<P>) (RefreshLayout) new SwipePullRefresher((SwipePullRefreshLayout) refreshLayout);
    }

    @Override
    public ScrollHelper<V> onInitScrollHelper() {
        // Built around the view getScrollableView returns when this is called.
        return new ScrollHelper(new ListScrollController(getScrollableView()));
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching; parent only supplies layout params.
        return inflater.inflate(R.layout.fragment_base_fast_list_view_list, parent, false);
    }

    @Override
    public abstract ListDataSource onListDataSourceReady();

    @Override
    public abstract void onListReadyAfter();

    @Override
    public abstract HashMap onListTypeClassesReady();

    @Override
    public ListAdapter<BaseItemData> onListAdapterReady() {
        // getActivity returns null while the fragment is detached, so the adapter should be
        // requested only while attached.
        FragmentActivity activity = getActivity();
        // The returned data source is handed to the adapter.
        ListDataSource dataSource = getListDataSource();
        return new ListViewAdapter(activity, dataSource, getScrollableView(), onListTypeClassesReady(), this, getListHelper(), onStickyTplViewTypeReady());
    }

    /**
     * Empty so subclasses may hook in once the scroll helper is built.
     */
    @Override
    public void onListScrollHelperReady(ScrollHelper scrollHelper) {

    }

    /**
     * Empty so subclasses may configure the refresh wrapper and its layout.
     */
    @Override
    public void onPullRefreshWrapperReady(RefreshLayout<P> refreshLayout, P pullRefreshLayout) {

    }
}
