/*
 * Binds one list group to a RecyclerView and its status view in a single call. It sets a vertical
 * linear layout manager when the list has none and attaches the adapter. It then refreshes the
 * rows and picks one status from the loading state.
 */
package com.velviria.almanac.widget.databinding;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.loadingstate.LoadingViewState;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.base.enum_.LoadingState;
import com.velviria.almanac.widget.BaseLoadView;

import java.util.List;

/** How the widget gallery's bindings show a group: its rows in the list, its page state on the status view. */
final class WidgetListStates {
    private WidgetListStates() {
    }

    static void bind(RecyclerView list, @Nullable BaseMultiTypeAdapter adapter, BaseLoadView status,
            @Nullable LoadingViewState state, @Nullable List<?> items) {
        if (list.getLayoutManager() == null) list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // The adapter is compared by identity, so rebinding the same adapter does not detach it
        // from the list.
        if (list.getAdapter() != adapter) list.setAdapter(adapter);
        if (adapter != null && items != null) adapter.resetNotify(items);
        // With no state, the rows are still refreshed, but the status view keeps whatever it
        // showed before.
        if (state == null) return;
        // The order of the checks matters. LOADING comes first, and any other state that is not
        // SUCCESS shows the error with the state's message. SUCCESS with a null or empty list
        // shows the empty view, and only SUCCESS with rows shows the content.
        if (state.getLoadingState() == LoadingState.LOADING) {
            status.showLoading(null);
        } else if (state.getLoadingState() != LoadingState.SUCCESS) {
            status.showError(state.getMessage(), null, null, null);
        } else if (items == null || items.isEmpty()) {
            status.showEmptyWithResId(null, null, null, true);
        } else {
            status.showContent();
        }
    }
}
