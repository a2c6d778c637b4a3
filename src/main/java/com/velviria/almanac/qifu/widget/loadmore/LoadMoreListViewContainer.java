/*
 * Runs paged loading for the first ListView child of this vertical LinearLayout. The first lookup
 * installs a scroll listener once; it passes every event to the optional outer listener and calls
 * tryLoadMore when the last row shows. The fields loading, hasMore and requestCount are shared by
 * tryLoadMore, loadMoreFinish and showState. Call order matters: tryLoadMore does nothing while
 * requestCount is zero. The caller must therefore load the first page itself and report it through
 * loadMoreFinish before scrolling can ask for more. There is a footer only after useDefaultFooter
 * has run.
 */
package com.velviria.almanac.qifu.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.refresh2.LoadMoreHandler;
import app.refresh2.LoadMoreParam;

/**
 * Holds a ListView and asks its LoadMoreHandler for the next page when the list is scrolled to its
 * end (or its footer is tapped) while there is more to load; loadMoreFinish ends that request and
 * says whether more remains. The footer tells the user which state the list is in.
 */
public class LoadMoreListViewContainer extends LinearLayout {

    private ListView listView;
    private TextView footView;
    private LoadMoreHandler loadMoreHandler;
    private AbsListView.OnScrollListener outerScrollListener;
    /**
     * Starts true, so once the first page has been reported with more to come, reaching the end of
     * the list can request the next page.
     */
    private boolean hasMore = true;
    /**
     * Set while a request is out. It keeps the repeated onScroll calls at the end of the list from
     * sending more than one request at a time.
     */
    private boolean loading;
    /**
     * Only affects the footer text before the first page arrives; it never starts a load.
     */
    private boolean showLoadingForFirstPage;
    /**
     * Counts finished requests. Zero means no page has been reported yet, which blocks
     * tryLoadMore. The current value is also the page parameter passed to the handler.
     */
    private int requestCount;

    public LoadMoreListViewContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findList();
    }

    /**
     * Looks only at direct children and keeps the first ListView found. Because the field is
     * cached, the listener is installed at most once. It returns null, leaving listView null,
     * while there is no ListView child. A later call (from setOnScrollListener or
     * useDefaultFooter) searches again.
     */
    private ListView findList() {
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ListView) {
                    listView = (ListView) getChildAt(i);
                    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                            // The outer listener is read at each event, not when the listener is
                            // installed, so it can be set or replaced after wiring.
                            if (outerScrollListener != null) outerScrollListener.onScrollStateChanged(view, scrollState);
                        }

                        @Override
                        public void onScroll(AbsListView view, int first, int visible, int total) {
                            if (outerScrollListener != null) outerScrollListener.onScroll(view, first, visible, total);
                            // total > 0 keeps an empty list from triggering a load. Example: first
                            // = 10, visible = 5, total = 15 gives 15 >= 15, so it asks for more. A
                            // footer view counts in total, so the footer's row coming into view is
                            // what triggers the load.
                            if (total > 0 && first + visible >= total) tryLoadMore();
                        }
                    });
                    break;
                }
            }
        }
        return listView;
    }

    /** The footer as a plain text line under the list's items. */
    public void useDefaultFooter() {
        // Makes a second call harmless and skips the footer entirely when there is no ListView
        // child.
        if (footView != null || findList() == null) return;
        footView = new TextView(getContext());
        footView.setPadding(0, 24, 0, 24);
        footView.setGravity(android.view.Gravity.CENTER);
        footView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the footer goes through the same guards as scrolling, so it does nothing
                // while loading, after the last page, or before the first page.
                tryLoadMore();
            }
        });
        listView.addFooterView(footView);
        // Gives the new footer text that matches the current state right away.
        showState();
    }

    public void initFooter() {
        useDefaultFooter();
    }

    public View getFootView() {
        return footView;
    }

    public void setShowLoadingForFirstPage(boolean show) {
        showLoadingForFirstPage = show;
        // Refreshes the footer so the loading text appears or goes away at once when no page has
        // finished yet.
        showState();
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        outerScrollListener = listener;
        // Wires the list now so the outer listener is used even if this is called before
        // onFinishInflate.
        findList();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Changes only the flag and the footer text. It does not end a request that is in flight;
        // only loadMoreFinish clears loading.
        showState();
    }

    /** A page has arrived: [emptyResult] when it held nothing, [hasMore] when further pages remain. */
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        // Clears loading before the count goes up, so the end-of-list scroll can fire the next
        // request. Example: after the first call requestCount is 1, so the next request passes
        // page parameter 1.
        loading = false;
        requestCount++;
        this.hasMore = hasMore;
        if (footView != null) {
            // The no-data text appears only when the very first finished request was empty. An
            // empty later page instead shows the tap-to-load or no-more text, chosen by hasMore.
            // The text is set directly rather than through showState.
            footView.setText(emptyResult && requestCount == 1 ? "暂无数据" : hasMore ? "点击加载更多" : "没有更多了");
        }
    }

    private void tryLoadMore() {
        // Each guard ends the call. A request is already out, no pages remain, there is no
        // handler, or the first page has not been reported.
        if (loading || !hasMore || loadMoreHandler == null || requestCount == 0) return;
        loading = true;
        // loading must be true before the handler is called, so a handler that finishes at once
        // still leaves the flags in order.
        showState();
        loadMoreHandler.onLoadMore(new LoadMoreParam(requestCount));
    }

    private void showState() {
        if (footView == null) return;
        // Shows loading while a request is out, or before any page when
        // setShowLoadingForFirstPage(true) was called. Otherwise it shows tap-to-load or no-more,
        // chosen by hasMore.
        if (loading || (requestCount == 0 && showLoadingForFirstPage)) footView.setText("加载中…");
        else footView.setText(hasMore ? "点击加载更多" : "没有更多了");
    }
}
