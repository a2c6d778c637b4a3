/*
 * Single callback that receives the LoadMoreView when more items should load.
 */
package loadmore;

public interface OnLoadMoreListener {
    void onLoadMore(LoadMoreView loadMoreView);
}
