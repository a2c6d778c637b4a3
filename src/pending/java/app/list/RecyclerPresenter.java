/*
 * Adapts the presenter to ScrollableRecyclerView lists. The layout manager comes from the host,
 * and loadData's prepareList step tunes measuring and prefetch. End scrolling goes to the scroll
 * helper for non-smooth requests and to adapter positions otherwise.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView;

import app.refresh.PullRefreshLayout;
import oms.mmc.android.fast.framwork.base.ListCallbacks;
import oms.mmc.android.fast.framwork.base.PullRefreshHost;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseListHost;
import oms.mmc.android.fast.framwork.widget.rv.base.ListLayoutProvider;
import oms.mmc.helper.widget.ScrollableRecyclerView;

public class RecyclerPresenter<P extends PullRefreshLayout, V extends ScrollableRecyclerView> extends BaseListPresenter<P, V> implements ScrollTarget<P, V> {

    public RecyclerPresenter(ListCallbacks<BaseItemData, V> callbacks, BaseListHost largeList, PullRefreshHost<P> pullRefreshHost) {
        super(callbacks, largeList, pullRefreshHost);
    }

    /**
     * Non-smooth calls the scroll helper's scrollToTop; smooth jumps to the last adapter position,
     * e.g. 19 for 20 items.
     */
    @Override
    public void scrollToEnd(boolean smooth) {
        if (!smooth) {
            getScrollHelper().scrollToTop();
        } else {
            ((V) getView()).scrollToPosition(((V) getView()).getAdapter().getItemCount() - 1);
        }
    }

    /**
     * Non-smooth calls smoothScrollToTop; smooth scrolls to position getItemCount(), e.g. 20 for
     * 20 items.
     */
    @Override
    public void smoothScrollToEnd(boolean smooth) {
        if (!smooth) {
            getScrollHelper().smoothScrollToTop();
        } else {
            ((V) getView()).smoothScrollToPosition(((V) getView()).getAdapter().getItemCount());
        }
    }

    /**
     * Runs during bindView; the host must implement ListLayoutProvider or the cast throws
     * ClassCastException.
     */
    @Override
    protected void configureList(BaseListHost largeList) {
        super.configureList(largeList);
        RecyclerView.LayoutManager layoutManager = ((ListLayoutProvider) largeList).onGetListLayoutManager();
        ((V) getView()).setLayoutManager(layoutManager);
    }

    /**
     * Runs in loadData after configureList has installed a layout manager, so getLayoutManager is
     * non-null here.
     */
    @Override
    protected void prepareList(BaseListHost largeList) {
        RecyclerView view = (V) getView();
        // Any Throwable from disabling prefetch is swallowed so the remaining setup still runs.
        try{
            view.getLayoutManager().setItemPrefetchEnabled(false);
        }catch (Throwable ignore){}
        view.getLayoutManager().setAutoMeasureEnabled(true);
        // Tells RecyclerView that adapter content changes do not change its own size, letting it
        // skip re-layout of itself.
        view.setHasFixedSize(true);
    }
}
