/*
 * Declares a single no-argument callback, onRefreshData, for implementers to handle data
 * refreshes.
 */
package app.refresh.view;

public interface OnRefreshListener {
    void onRefreshData();
}
