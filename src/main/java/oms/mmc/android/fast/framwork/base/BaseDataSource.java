package oms.mmc.android.fast.framwork.base;

import android.content.Context;

import java.util.ArrayList;

/**
 * A data source that loads a page at a time off the main thread: a refresh loads page 1 (the flag is true), loading
 * more the page after the current one (false). A source that pages sets currentPage and hasMore as it loads.
 */
public abstract class BaseDataSource<T> implements DataSource<T>, ListDataSource<T> {
    protected final Context context;
    protected int currentPage = 1;
    protected boolean hasMore = false;

    public BaseDataSource(Context context) {
        this.context = context;
    }

    /** Loads one page; the flag is true for the first page of a refresh. */
    protected ArrayList<T> loadData(int page, boolean isRefresh) throws Exception {
        return load(page, isRefresh);
    }

    /** loadData under the name its other callers override. */
    protected ArrayList<T> load(int page, boolean isFirstLoaded) throws Exception {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<T> refresh() throws Exception {
        currentPage = 1;
        return loadData(1, true);
    }

    @Override
    public ArrayList<T> loadMore() throws Exception {
        return loadData(currentPage + 1, false);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    public Context getContext() {
        return context;
    }
}
