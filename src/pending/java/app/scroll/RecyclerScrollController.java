/*
 * Drives a scrollable recycler view for a scroll presenter: it jumps or animates to the first
 * item, and passes scroll events to a callback. The listener reports the bottom when scrolling
 * settles with no room left below, and on each scroll delta reports the top and the direction. A
 * shared flag holds back the per-delta reports until the first scroll state change.
 */
package app.scroll;

import androidx.recyclerview.widget.RecyclerView;

import oms.mmc.helper.widget.ScrollableRecyclerView;

import scroll.BaseScrollPresenter;
import scroll.ScrollPresenterContract;

public class RecyclerScrollController extends BaseScrollPresenter<ScrollableRecyclerView> {
    
    // Set on the first scroll state change; scroll events before that are not reported
    private boolean scrolled = false;
    
    public RecyclerScrollController(ScrollableRecyclerView view) {
        super(view);
    }
    
    @Override
    public void scrollToTop() {
        RecyclerView scrollableView = getView();
        // A null view makes this a no-op, as in the smooth variant.
        if (scrollableView != null) {
            scrollableView.scrollToPosition(0);
        }
    }
    
    @Override
    public void smoothScrollToTop() {
        RecyclerView scrollableView = getView();
        if (scrollableView != null) {
            scrollableView.smoothScrollToPosition(0);
        }
    }
    
    @Override
    public void bindScrollListener(ScrollPresenterContract.ScrollCallback callback, final ScrollableRecyclerView scrollableView) {
        // Each call adds another listener, so binding twice reports every event twice.
        scrollableView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrolled = true;
                if (callback != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Checked only once motion stops, so the bottom is reported once per
                        // settle rather than on every frame.
                        if (!recyclerView.canScrollVertically(1)) {
                            callback.onBottom();
                        }
                    }
                }
            }
            
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (callback != null && scrolled) {
                    if (!recyclerView.canScrollVertically(-1)) {
                        callback.onTop();
                    }
                    // A delta of -12 reports onScrollUp, a delta of 8 reports onScrollDown, and 0
                    // reports neither.
                    if (dy < 0) {
                        callback.onScrollUp();
                    }
                    if (dy > 0) {
                        callback.onScrollDown();
                    }
                }
            }
        });
    }
}
