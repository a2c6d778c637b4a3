/*
 * Adapts a SwipePullRefreshLayout to the RefreshLayout contract through RefreshHolder, connecting
 * the view's own refresh listener to the app's listener.
 */
package app.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import oms.mmc.android.fast.framwork.widget.pull.SwipePullRefreshLayout;

public class SwipePullRefresher extends RefreshHolder<SwipePullRefreshLayout> {

    public SwipePullRefresher(SwipePullRefreshLayout swipePullRefreshLayout) {
        super(swipePullRefreshLayout);
    }

    @Override
    public void setOnRefreshListener(final RefreshLayout.OnRefreshListener onRefreshListener) {
        // The listener is passed to saveRefreshListener and is also bridged into the view's
        // SwipeRefreshLayout listener, so a user's pull gesture ends in
        // onRefreshListener.onRefresh().
        saveRefreshListener(onRefreshListener);
        getRefreshView().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshListener.onRefresh();
            }
        });

    }
}
