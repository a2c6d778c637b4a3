/*
 * Stand-in for the multiple-status-view library (a layout that shows its content, a loading or an error
 * state), which is not served: over its content it lays a plain text line for the loading and error states;
 * a tap on the error line runs the retry listener. A status helper may give the loading state its own view.
 */
package com.galravan.widget.multiple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.status2.StatusViewHelper;

public class MultipleStatusView extends FrameLayout {
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_ERROR = 2;

    private final TextView statusText;
    private OnClickListener retryListener;
    private int status = STATUS_CONTENT;
    private StatusViewHelper loadingHelper;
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
        status = STATUS_LOADING;
        statusText.setVisibility(GONE);
        loadingHelper.setMessage(message == null ? "" : message);
        loadingView.setVisibility(VISIBLE);
        loadingView.bringToFront();
    }

    /** Shows the empty line (the message, or nothing). */
    public void showEmpty(String message) {
        show(STATUS_CONTENT, message == null ? "" : message);
    }

    /** The helper that makes the loading state's view. */
    public void setLoadingStatus(StatusViewHelper helper) {
        loadingHelper = helper;
    }

    public void showError(String message) {
        show(STATUS_ERROR, message);
    }

    public void showContent() {
        status = STATUS_CONTENT;
        statusText.setVisibility(GONE);
        if (loadingView != null) loadingView.setVisibility(GONE);
    }

    public int getViewStatus() {
        return status;
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        retryListener = listener;
    }

    private void show(int newStatus, String message) {
        status = newStatus;
        if (loadingView != null) loadingView.setVisibility(GONE);
        statusText.setText(message);
        statusText.setVisibility(VISIBLE);
        statusText.bringToFront();
    }
}
