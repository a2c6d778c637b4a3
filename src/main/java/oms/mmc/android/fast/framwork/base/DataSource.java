package oms.mmc.android.fast.framwork.base;

/** IDataSource under the name its other callers use. */
public interface DataSource<T> extends IDataSource<T> {
}
