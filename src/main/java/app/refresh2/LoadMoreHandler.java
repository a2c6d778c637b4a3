package app.refresh2;

/** Asked for the next page when a load-more list reaches its end. */
public interface LoadMoreHandler {
    void onLoadMore(LoadMoreParam param);
}
