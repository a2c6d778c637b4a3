/*
 * Contract for presenters that scroll a list view, set its adapter and report scroll events
 * through ScrollCallback.
 */
package scroll;

import listadapter.ScrollListAdapter;

/**
 * 列表滑動事件的契約
 *
 */
public interface ScrollPresenterContract<V extends ContextHolder> {
    /**
     * 滚動到顶部
     */
    void scrollToTop();
    /**
     * 平滑的滚动到顶部
     */
    void smoothScrollToTop();
    /**
     * 设置列表适配器
     */
    void setAdapter(ScrollListAdapter adapter);
    /**
     * 设置滚动回调
     */
    void setScrollListener(ScrollCallback callback, V view);

    /**
     * Receives top and bottom arrivals and changes of scroll direction from the presenter.
     */
    interface ScrollCallback {
        void onBottom();

        void onTop();

        void onScrollUp();

        void onScrollDown();
    }

    V getView();
}
