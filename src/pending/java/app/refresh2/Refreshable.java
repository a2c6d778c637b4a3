/*
 * Contract for objects that refresh data and let RefreshListener callbacks be added and removed.
 */
package app.refresh2;

public interface Refreshable {

    // 刷新数据
    void refresh(RefreshListener listener, boolean b, boolean b2);
    // 添加刷新监听
    void addListener(final RefreshListener listener);
    // 移除刷新监听
    void removeListener(final RefreshListener listener);
}
