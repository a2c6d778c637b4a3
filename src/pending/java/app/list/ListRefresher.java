/*
 * Connects a refresh wrapper and a list view. A pull gesture, or a click on the load or load-more
 * views, calls refresh, which completes the wrapper's refresh state. Scroll callbacks re-enable
 * refreshing at the top and hide the soft keyboard while scrolling. setScrollHelper must come
 * before setAdapter, which reads the helper.
 */
package app.list;

import android.app.Activity;
import android.view.View;

import app.refresh.RefreshLayout;
import dialog.DialogFactory;
import scroll.ListViewInterface;
import scrollhelper.ScrollHelper;
import loadview.LoadViewFactory;
import scrolllistener.ScrollListener;
import adapters.ListAdapter;

import java.util.ArrayList;

import oms.mmc.android.fast.framwork.async.AsyncTask;
import oms.mmc.android.fast.framwork.base.ListDataSource;

public class ListRefresher<Model> {

    private Activity activity;
    private RefreshLayout<?> refreshWrapper;
    private ListViewInterface contentView;
    private ListAdapter<Model> adapter;
    private AsyncTask<Void, Void, ArrayList<Model>> loadTask;
    private ScrollHelper scrollHelper;

    private long lastPageId = -1;
    private boolean needRefresh = false;
    /**
     * Passed to the load-more view holder in bindLoadViews to decide whether load-more is active.
     */
    private boolean loadMoreEnabled = true;

    private LoadListener<Model> listener;
    private boolean firstPageEnabled = true;
    private boolean emptyViewEnabled = true;
    private boolean errorViewEnabled = true;
    private LoadViewFactory.LoadViewHolder loadViewHolder;
    private DialogFactory.DialogHelper loadMoreViewHolder;


    /**
     * Registers the pull listener at construction, so pulling reaches refresh without any further
     * setup.
     */
    public ListRefresher(Activity activity, RefreshLayout<?> PullRefreshLayout, ListViewInterface listView) {
        this.activity = activity;
        refreshWrapper = PullRefreshLayout;
        contentView = listView;
        refreshWrapper.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    public void resetState() {
        
    }

    public ListDataSource<Model> getDataSource() {
        return null;
    }

    public ScrollHelper getScrollHelper() {
        return scrollHelper;
    }

    public RefreshLayout<?> getRefreshWrapper() {
        return refreshWrapper;
    }

    public ListViewInterface getContentView() {
        return contentView;
    }


    /**
     * Both factories must be non-null. The load view is bound to the wrapper's refresh view and
     * the load-more view to the list, and a click on either calls refresh through one shared
     * listener.
     */
    public void bindLoadViews(LoadViewFactory factory, DialogFactory loadMoreViewFactory) {
        loadViewHolder = factory.createLoadViewHolder();
        loadMoreViewHolder = loadMoreViewFactory.createHelper();
        View.OnClickListener onclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        };
        loadViewHolder.bind((View) getRefreshWrapper().getRefreshView(), onclick);
        loadMoreViewHolder.bind(getContentView(), onclick, loadMoreEnabled);
    }

    /**
     * All refresh triggers land here; it ends the wrapper's refresh state and skips the call when
     * no wrapper is set.
     */
    public void refresh() {
        if (refreshWrapper != null) {
            refreshWrapper.completeRefresh();
        }
    }

    public void setDataSource(ListDataSource<Model> dataSource) {

    }

    /**
     * Throws NullPointerException if setScrollHelper has not run, since the scroll presenter is
     * read from the helper.
     */
    public void setAdapter(ListAdapter<Model> adapter) {
        getScrollHelper().getScrollPresenter().setAdapter(adapter);
        this.adapter = adapter;
    }

    public void setListener(LoadListener<Model> listener) {
        this.listener = listener;
    }

    /**
     * Installs the scroll listener that drives top-of-list refresh handling and keyboard hiding.
     */
    public <V extends ListViewInterface> void setScrollHelper(ScrollHelper<V> scrollHelper) {
        this.scrollHelper = scrollHelper;
        scrollHelper.setScrollListener(new ScrollListener() {
            @Override
            public void onScrolledToTop() {
                // Refresh is re-enabled only when the wrapper is loading and its refresh view
                // allows refreshing; an animated refresh also needs needRefresh to be set.
                if (getRefreshWrapper().isLoading()) {
                    if (getRefreshWrapper().getRefreshView().isRefreshEnable()) {
                        refreshWrapper.setRefreshEnable();
                        if (needRefresh) {
                            startRefresh();
                        }
                    }
                }
            }

            @Override
            public void onScrolledUp() {
                // Any scroll up or down hides the keyboard; hideKeyboard returns quietly for a
                // null view.
                super.onScrolledUp();
                StatusBarUtils.hideKeyboard((View) getContentView());
            }

            @Override
            public void onScrolledToBottom() {
                getDataSource();
                // getDataSource() always returns null here, so there is nothing more to load
            }

            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
                StatusBarUtils.hideKeyboard((View) getContentView());
            }
        });
    }

    /**
     * Starts a refresh with the wrapper's animation rather than completing one.
     */
    public void startRefresh() {
        refreshWrapper.startRefreshWithAnimation();
    }
}
