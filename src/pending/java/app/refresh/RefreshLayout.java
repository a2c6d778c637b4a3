/*
 * Adds a refresh listener, a loading flag and typed access to the wrapped PullRefreshLayout view
 * to the RefreshControl contract.
 */
package app.refresh;

public interface RefreshLayout<T extends PullRefreshLayout> extends RefreshControl{

    void setOnRefreshListener(final OnRefreshListener OnRefreshListener);

    boolean isLoading();

    T getRefreshView();

    interface OnRefreshListener {
        void onRefresh();
    }

}
