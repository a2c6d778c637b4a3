/*
 * Base scroll presenter that holds the view passed at construction and returns it from getView.
 */
package scroll;

import listadapter.ScrollListAdapter;

/**
 * 列表事件監聽器
 *
 */
public abstract class BaseScrollPresenter<T extends ContextHolder> implements ScrollPresenterContract<T> {
    private T view;

    @Override
    public T getView() {
        return view;
    }

    public BaseScrollPresenter(T view) {
        this.view = view;
    }

    @Override
    public void setAdapter(ScrollListAdapter adapter) {
        // The adapter reaches the view only when the view also implements ListViewInterface;
        // otherwise the call does nothing.
        if (getView() instanceof ListViewInterface) {
            ((ListViewInterface) getView()).setListAdapter(adapter);
        }
    }

}
