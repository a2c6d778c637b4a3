/*
 * Static helpers for the date-picking layouts' bindings. list puts an adapter on a RecyclerView
 * and fills it, date and join turn values into display text, and state maps a loading state onto a
 * MultipleStatusView.
 */
package com.velviria.almanac.almanac.databinding;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galravan.widget.multiple.MultipleStatusView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.base.enum_.LoadingState;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.loadingstate.LoadingViewState;

/** What the date-picking layouts' bindings do with their values: lists into adapters, dates and choices into text, the search state onto the status view. */
final class ZeriBindings {
    private ZeriBindings() {
    }

    static void list(RecyclerView view, @Nullable BaseMultiTypeAdapter adapter, @Nullable List<?> items) {
        // Set only on change, so repeated binds with the same adapter keep the list's views.
        if (view.getAdapter() != adapter) view.setAdapter(adapter);
        items(adapter, items);
    }

    @SuppressWarnings("unchecked")
    static void items(@Nullable BaseMultiTypeAdapter adapter, @Nullable List<?> items) {
        // With no adapter or no items, the adapter's current contents stay as they are.
        if (adapter == null || items == null) return;
        // The list is handed over by cast, not copied, so later edits to it show at the next
        // refresh.
        adapter.setItems((List<Object>) items);
        adapter.notifyDataSetChanged();
    }

    static String date(@Nullable Calendar calendar) {
        // Four-digit year, then two-digit month and day with Chinese date marks; a third month and
        // fifth day print as 03 and 05; a null calendar gives "".
        return calendar == null ? "" : new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(calendar.getTime());
    }

    static String join(@Nullable List<String> choices) {
        // Joined with "、"; an empty list gives "", as does null.
        return choices == null ? "" : String.join("、", choices);
    }

    static void state(MultipleStatusView status, @Nullable LoadingViewState state, boolean empty) {
        // While loading, or before any state exists, the status view is left as it is.
        if (state == null || state.getLoadingState() == LoadingState.LOADING) return;
        // Any state other than SUCCESS shows the error with its message; a success with empty set
        // shows the empty view, and any other success shows the content.
        if (state.getLoadingState() != LoadingState.SUCCESS) status.showError(state.getMessage());
        else if (empty) status.showEmpty(null);
        else status.showContent();
    }
}
