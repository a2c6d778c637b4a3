/*
 * Adapts the presenter to ScrollableListView lists. Non-smooth requests go to the scroll handler's
 * top-scrolling methods, and smooth ones target the last row. List preparation is left empty.
 */
package app.list;

import app.refresh.PullRefreshLayout;
import oms.mmc.android.fast.framwork.base.ListCallbacks;
import oms.mmc.android.fast.framwork.base.PullRefreshHost;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseListHost;
import oms.mmc.helper.widget.ScrollableListView;

public class ListPresenter<P extends PullRefreshLayout, V extends ScrollableListView> extends BaseListPresenter<P, V> implements ScrollTarget<P, V> {

    public ListPresenter(ListCallbacks<BaseItemData, V> callbacks, BaseListHost largeList, PullRefreshHost<P> pullRefreshHost) {
        super(callbacks, largeList, pullRefreshHost);
    }

    /**
     * With smooth false this delegates to the scroll handler's scrollToTop; otherwise it selects
     * the last row, e.g. index 9 for 10 items. The handler comes from initScrollHelper, so
     * bindView must have run.
     */
    @Override
    public void scrollToEnd(boolean smooth) {
        if (!smooth) {
            getScrollHandler().scrollToTop();
        } else {
            getView().setSelection(((V) getView()).getCount() - 1);
        }
    }

    /**
     * Same split as scrollToEnd, using the handler's smoothScrollToTop or a smooth scroll to index
     * count minus one.
     */
    @Override
    public void smoothScrollToEnd(boolean smooth) {
        if (!smooth) {
            getScrollHandler().smoothScrollToTop();
        } else {
            getView().smoothScrollToPosition(((V) getView()).getCount() - 1);
        }
    }

    @Override
    protected void prepareList(BaseListHost largeList) {

    }
}
