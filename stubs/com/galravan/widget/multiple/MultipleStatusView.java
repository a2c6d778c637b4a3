/*
 * Stand-in for the multiple-status-view library (a layout that shows its content, a loading or an error
 * state), which is not served: over its content it lays a plain text line for the loading and error states;
 * a tap on the error line runs the retry listener. The empty state shows the view of the status helper set by
 * setEmptyStatus (its message and its retry), or the plain text line where none is set. A status helper may give
 * the loading state its own view.
 */
package com.galravan.widget.multiple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultipleStatusView extends FrameLayout {
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_EMPTY = 3;

    private final TextView statusText;
    private OnClickListener retryListener;
    private int status = STATUS_CONTENT;
    private app.status2.StatusViewHelper emptyStatus;
    private View emptyView;
    private app.status2.StatusViewHelper loadingHelper;
    private View loadingView;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusText = new TextView(context);
        statusText.setGravity(Gravity.CENTER);
        statusText.setVisibility(GONE);
        statusText.setOnClickListener(v -> {
            if (status == STATUS_ERROR && retryListener != null) retryListener.onClick(v);
        });
        addView(statusText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showLoading(String message) {
        if (loadingHelper == null) {
            show(STATUS_LOADING, message);
            return;
        }
        if (loadingView == null) {
            loadingView = loadingHelper.createView(getContext(), this);
            addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (emptyView != null) emptyView.setVisibility(GONE);
        status = STATUS_LOADING;
        statusText.setVisibility(GONE);
        loadingHelper.setMessage(message == null ? "" : message);
        loadingView.setVisibility(VISIBLE);
        loadingView.bringToFront();
    }

    /** The helper that makes the loading state's view. */
    public void setLoadingStatus(app.status2.StatusViewHelper helper) {
        loadingHelper = helper;
    }

    public void showError(String message) {
        show(STATUS_ERROR, message);
    }

    public void showContent() {
        status = STATUS_CONTENT;
        statusText.setVisibility(GONE);
        if (emptyView != null) emptyView.setVisibility(GONE);
        if (loadingView != null) loadingView.setVisibility(GONE);
    }

    public void setEmptyStatus(app.status2.StatusViewHelper helper) {
        if (emptyView != null) removeView(emptyView);
        emptyStatus = helper;
        emptyView = null;
    }

    public void showEmpty(String message) {
        if (emptyStatus == null) {
            show(STATUS_EMPTY, message);
            return;
        }
        if (emptyView == null) {
            emptyView = emptyStatus.createView(getContext(), this);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (loadingView != null) loadingView.setVisibility(GONE);
        status = STATUS_EMPTY;
        statusText.setVisibility(GONE);
        emptyStatus.setMessage(message);
        if (retryListener != null) emptyStatus.setRetryListener(retryListener);
        emptyView.setVisibility(VISIBLE);
        emptyView.bringToFront();
    }

    /* The same states under the names the saved-widgets page shows them by. */
    public void showContentView() {
        showContent();
    }

    public void showEmptyView(String message) {
        showEmpty(message);
    }

    public void showLoadingView(String message) {
        showLoading(message);
    }

    public int getViewStatus() {
        return status;
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        retryListener = listener;
    }

    private void show(int newStatus, String message) {
        status = newStatus;
        if (emptyView != null) emptyView.setVisibility(GONE);
        if (loadingView != null) loadingView.setVisibility(GONE);
        statusText.setText(message);
        statusText.setVisibility(VISIBLE);
        statusText.bringToFront();
    }
}
