/*
 * Contract for presenters that expose their list view and can jump to its end instantly or
 * smoothly.
 */
package app.list;

import app.refresh.PullRefreshLayout;
import scroll.ListViewInterface;

public interface ScrollTarget<P extends PullRefreshLayout, V extends ListViewInterface> {
    V getView();
    void scrollToEnd(boolean end);
    void smoothScrollToEnd(boolean end);
}
