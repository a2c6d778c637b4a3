/*
 * Callbacks for a load-more view as its load starts, succeeds and fails.
 */
package loadmore;

public interface LoadMoreStateListener {

    void onLoadStart(LoadMoreView loadMoreView);

    void onLoadSuccess(LoadMoreView loadMoreView);

    void onLoadError(LoadMoreView loadMoreView);
}
