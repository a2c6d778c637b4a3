/*
 * Maps one LoadingViewState onto a status view and an optional refresh layout, with the caller
 * telling whether the loaded data is empty.
 */
package com.velviria.almanac.user.databinding;

import androidx.annotation.Nullable;

import app.loadingstate.LoadingViewState;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velviria.almanac.base.enum_.LoadingState;
import com.velviria.almanac.widget.BaseLoadView;

/** How the user pages' bindings show a view model's page state: on the status view, and on the pull-to-refresh layout. */
final class UserStates {
    private UserStates() {
    }

    static void bind(BaseLoadView status, @Nullable SmartRefreshLayout refresh, @Nullable LoadingViewState state, boolean empty) {
        if (state == null) return;
        if (state.getLoadingState() == LoadingState.LOADING) {
            // While loading, content already shown under a refresh layout stays, leaving the
            // layout's own indicator; otherwise the status view shows its loading page.
            if (status.getCurrentType() != BaseLoadView.Status.CONTENT || refresh == null) status.showLoading(null);
            return;
        }
        boolean ok = state.getLoadingState() == LoadingState.SUCCESS;
        if (refresh != null) {
            refresh.finishRefresh(ok);
            refresh.finishLoadMore(ok);
        }
        if (!ok) {
            // A failure whose state is not visible still ends the refresh but keeps the current
            // page.
            if (state.getVisible()) status.showError(state.getMessage(), null, null, null);
        } else if (empty) {
            status.showEmptyWithResId(null, null, null, true);
        } else {
            status.showContent();
        }
    }
}
