package oms.mmc.android.fast.framwork.base;

/** IDataSource under the name its other callers use. */
public interface ListDataSource<T> extends IDataSource<T> {
}
