/*
 * Wires a pull-to-refresh layout, a list view, a ListRefresher, an adapter and a scroll helper
 * together, taking most pieces from ListCallbacks and PullRefreshHost callbacks. bindView must run
 * first. It finds the refresh layout and the list by id and lets the subclass configure the list.
 * It then creates the refresher if none exists, obtains the adapter, sets up scrolling and binds
 * the load views. loadData then calls the subclass's prepareList and refreshes only when the data
 * list is empty. Subclasses supply end-of-list scrolling and list preparation.
 */
package app.list;

import android.app.Activity;
import android.view.View;

import app.refresh.PullRefreshLayout;
import app.refresh.RefreshLayout;
import dialog.DialogFactory;
import scroll.ListViewInterface;
import scroll.ScrollPresenterContract;
import assist.AssistHelper;
import assist.AssistHelperView;
import scrollhelper.ScrollHelper;
import loadview.LoadViewFactory;
import adapters.ListAdapter;

import java.util.ArrayList;
import java.util.Objects;

import oms.mmc.android.fast.framwork.R;
import oms.mmc.android.fast.framwork.base.ListCallbacks;
import oms.mmc.android.fast.framwork.base.ListDataSource;
import oms.mmc.android.fast.framwork.base.PullRefreshHost;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseListHost;

/**
 * P is the pull-refresh layout type and V the list view type; bindView casts the views found by id
 * to them unchecked, so the inflated layout must hold matching views.
 */
public abstract class BaseListPresenter<P extends PullRefreshLayout, V extends ListViewInterface> implements ScrollTarget<P, V> {

    /**
     * The host from the constructor; bindView passes it to configureList and loadData passes it to
     * prepareList.
     */
    private BaseListHost itemViewFactory;
    /**
     * Filled in by bindView from onLoadMoreViewFactoryReady and handed straight to the refresher.
     */
    private DialogFactory loadMoreViewFactory;

    private ListCallbacks<BaseItemData, V> callbacks;
    private PullRefreshHost<P> pullRefreshHost;
    private LoadViewFactory loadViewFactory;
    private ScrollHelper<V> scrollHelper;
    private ScrollPresenterContract<V> scrollHandler;

    /**
     * Protected so a subclass may supply its own before bindView, which builds one only while this
     * is still null.
     */
    protected ListRefresher<BaseItemData> refresher;
    private AssistHelper assistHelper;

    protected RefreshLayout<P> pullRefreshWrapper;

    protected V view;
    /**
     * Must be non-null when bindView runs, which checks it with requireNonNull; loadData refreshes
     * only when its size is zero.
     */
    protected ArrayList<BaseItemData> dataList;
    /**
     * If a subclass assigns this before bindView, onListAdapterReady is not called.
     */
    protected ListAdapter<BaseItemData> adapter;

    public BaseListPresenter(ListCallbacks<BaseItemData, V> callbacks, BaseListHost largeList, PullRefreshHost<P> pullRefreshHost) {
        this.callbacks = callbacks;
        itemViewFactory = largeList;
        this.pullRefreshHost = pullRefreshHost;
        assistHelper = new AssistHelper();
    }

    @Override
    public V getView() {
        return view;
    }

    /**
     * Does nothing until a refresher exists, so calling it before bindView has no effect.
     */
    public void cancelRefresh() {
        if (refresher != null) {
            refresher.resetState();
        }
    }

    public AssistHelperView getAssistHelper() {
        return assistHelper;
    }

    public ListAdapter<BaseItemData> getAdapter() {
        return adapter;
    }

    public ArrayList<BaseItemData> getDataList() {
        return dataList;
    }

    public ListDataSource<BaseItemData> getDataSource() {
        return null;
    }

    public ListRefresher<BaseItemData> getRefresher() {
        return refresher;
    }

    public LoadViewFactory getLoadViewFactory() {
        return loadViewFactory;
    }

    public RefreshLayout<P> getPullRefreshWrapper() {
        return pullRefreshWrapper;
    }

    public ScrollHelper<V> getScrollHelper() {
        return scrollHelper;
    }

    public ScrollPresenterContract<V> getScrollHandler() {
        return scrollHandler;
    }

    public void notifyListReady() {
        callbacks.onListReady();
    }

    protected void configureList(BaseListHost host) {

    }

    /**
     * Call after bindView, because getRefresher and the data list are read here. Example: with an
     * empty list, prepareList runs, then refresh, then onListReadyAfter; with three items the
     * refresh is skipped.
     */
    public void loadData() {
        prepareList(itemViewFactory);
        if (getDataList().size() == 0) {
            getRefresher().refresh();
        }
        callbacks.onListReadyAfter();
    }

    /**
     * Needs both refresher and adapter, so bindView calls it only after creating them; the
     * refresher keeps the helper because its setAdapter later reads the helper's scroll presenter.
     */
    public void initScrollHelper() {
        scrollHelper = callbacks.onInitScrollHelper();
        scrollHandler = scrollHelper.getScrollPresenter();
        refresher.setScrollHelper(scrollHelper);
        adapter.setListScrollHelper(scrollHelper);
        callbacks.onListScrollHelperReady(scrollHelper);
    }

    public void bindView(Activity activity, View rootView) {
        // Unchecked cast: a view of another type surfaces as a ClassCastException where P is used.
        P pullRefresh = (P) rootView.findViewById(R.id.fast_refresh_layout);
        RefreshLayout<P> pullRefreshWrapper = pullRefreshHost.onInitPullRefreshWrapper(pullRefresh);
        this.pullRefreshWrapper = pullRefreshWrapper;
        // The host receives the wrapper and its inner refresh view before the list view is looked
        // up.
        this.pullRefreshHost.onPullRefreshWrapperReady(pullRefreshWrapper, pullRefreshWrapper.getRefreshView());

        view = (V) rootView.findViewById(R.id.fast_list);
        // Runs before the refresher and adapter are set up, so a subclass can configure the list
        // view first; RecyclerPresenter installs its layout manager here.
        configureList(itemViewFactory);
        if (refresher == null) {
            refresher = new ListRefresher<>(activity, pullRefreshWrapper, view);
        }
        // The data source is fetched again on every bind, even when an existing refresher is kept.
        refresher.setDataSource(callbacks.onListDataSourceReady());
        Objects.requireNonNull(dataList);
        if (adapter == null) {
            adapter = callbacks.onListAdapterReady();
        }
        adapter.setAssistHelper(assistHelper);
        initScrollHelper();
        // Must follow initScrollHelper, because ListRefresher.setAdapter passes the adapter on
        // through the scroll helper's presenter.
        refresher.setAdapter(adapter);
        loadViewFactory = callbacks.onLoadViewFactoryReady();
        // Stores the load-more factory in its field inline while passing both factories to the
        // refresher.
        refresher.bindLoadViews(loadViewFactory, loadMoreViewFactory = callbacks.onLoadMoreViewFactoryReady());
    }

    /**
     * Called first in loadData with the host from the constructor.
     */
    protected abstract void prepareList(BaseListHost largeList);
}
