package oms.mmc.android.fast.framwork.base;

import java.util.ArrayList;

/** Where the older fast list's rows come from: the first page on a refresh, the next one on loading more. */
public interface IDataSource<T> {
    ArrayList<T> refresh() throws Exception;

    ArrayList<T> loadMore() throws Exception;

    boolean hasMore();

    int getCurrentPage();
}
