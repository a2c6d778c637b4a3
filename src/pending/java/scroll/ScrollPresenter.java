package scroll;

import android.widget.AbsListView;

import oms.mmc.helper.widget.ScrollableListView;

/**
 * Scroll presenter for a ScrollableListView that can jump or smoothly scroll to the top, and turns
 * list scroll events into up, down, top and bottom callbacks.
 */
public class ScrollPresenter<V extends ScrollableListView> extends BaseScrollPresenter<V> {


    public ScrollPresenter(V view) {
        super(view);
    }

    @Override
    public void scrollToTop() {
        ((ScrollableListView) getView()).setSelection(0);
    }

    @Override
    public void smoothScrollToTop() {
        ((ScrollableListView) getView()).smoothScrollToPosition(0);
    }

    /**
     * Shared by every listener this presenter installs: the last reported first visible position,
     * and whether any scroll state change has happened yet.
     */
    private int lastFirstVisibleItem = 0;
    private boolean hasScrolled = false;

    @Override
    public void setScrollListener(final ScrollCallback callback, V view) {
        view.addOnScrollListener(new ScrollableListInterface.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {
                if (callback != null) {
                    if (firstVisibleItem > lastFirstVisibleItem) {
                        // Direction callbacks wait for the first scroll state change, so onScroll
                        // calls that arrive before it report nothing; after that, a move of the
                        // first visible position from 3 to 5 reports onScrollDown.
                        if (hasScrolled) {
                            callback.onScrollDown();
                        }
                    }
                    if (lastFirstVisibleItem > firstVisibleItem) {
                        if (hasScrolled) {
                            callback.onScrollUp();
                        }
                    }
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                hasScrolled = true;
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (callback != null) {
                        // When the list goes idle, reaching the last item takes priority: with 20
                        // items and last visible position 19, onBottom fires even if position 0 is
                        // also visible.
                        if ((view.getLastVisiblePosition() + 1) == view.getCount()) {
                            callback.onBottom();
                        } else if ((view.getFirstVisiblePosition() == 0)) {
                            callback.onTop();
                        }
                    }
                }
            }
        });
    }

}
