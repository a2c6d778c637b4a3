/*
 * Declares the pull-to-refresh contract: reading whether pulling may start a refresh, setting that
 * state, and starting and finishing the refresh animation.
 */
package app.refresh;

public interface RefreshControl {

    /**
     * 标识当前下拉刷新是否可用
     *
     * @return true:可下拉刷新<br/>false:不可下拉刷新
     */
    boolean isRefreshEnable();

    /**
     * 设置下拉刷新状态
     */
    void setRefreshEnable();

    /**
     * 开始刷新动画
     */
    void startRefreshWithAnimation();

    /**
     * 完成当前刷新动画
     */
    void completeRefresh();

}
