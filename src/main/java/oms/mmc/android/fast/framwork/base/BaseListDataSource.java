package oms.mmc.android.fast.framwork.base;

import android.content.Context;

/** BaseDataSource under the name its paging callers use. */
public abstract class BaseListDataSource<T> extends BaseDataSource<T> {
    public BaseListDataSource(Context context) {
        super(context);
    }
}
