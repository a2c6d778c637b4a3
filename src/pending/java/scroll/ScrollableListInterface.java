package scroll;

import android.widget.AbsListView;

/**
 * 列表滾動監聽的接口
 *
 */
public interface ScrollableListInterface extends ListViewInterface {

    /**
     * Same two callbacks as AbsListView.OnScrollListener, as a separate type registered through
     * addOnScrollListener. ScrollPresenter reports direction only after onScrollStateChanged has
     * run at least once.
     */
    interface OnScrollListener {
        /**
         * @param view             The view whose scroll state is being reported
         * @param scrollState      The current scroll state. One of
         *                         {@link android.widget.AbsListView.OnScrollListener#SCROLL_STATE_IDLE},
         *                         {@link android.widget.AbsListView.OnScrollListener#SCROLL_STATE_TOUCH_SCROLL} or
         *                         {@link android.widget.AbsListView.OnScrollListener#SCROLL_STATE_FLING}
         */
        void onScrollStateChanged(AbsListView view, int scrollState);
        /**
         * @param view             The view whose scroll state is being reported
         * @param firstVisibleItem the index of the first visible cell
         * @param visibleItemCount the number of visible cells
         * @param totalItemCount   the number of items in the list adaptor
         */
        void onScroll(AbsListView view, int firstVisibleItem,
                      int visibleItemCount, int totalItemCount);
    }
}
