/*
 * Scroll controller for a scrollable list view, handing the view to its base presenter.
 */
package app.scroll;

import oms.mmc.helper.widget.ScrollableListView;

import scroll.ScrollPresenter;

public class ListScrollController extends ScrollPresenter<ScrollableListView> {
    
    public ListScrollController(ScrollableListView view) {
        super(view);
    }
}
