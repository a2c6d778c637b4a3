/*
 * Stand-in for the pay library's load-state view (com.talvavan.pay, the maker's library, not served): a frame
 * that lays one plain text line over the page for the loading, empty and error states and hides it for the
 * content; a tap on the error line runs the retry action.
 */
package com.talvavan.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LoadStateView extends FrameLayout {
    /** The states of updateState: 1 loading, 2 error, 3 empty, 4 content. */
    public static final int LOADING = 1;
    public static final int ERROR = 2;
    public static final int EMPTY = 3;
    public static final int CONTENT = 4;

    private final TextView stateText;
    private OnClickListener retryListener;
    private int state = CONTENT;

    public LoadStateView(Context context) {
        this(context, null);
    }

    public LoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setVisibility(GONE);
        stateText.setOnClickListener(v -> {
            if (state == ERROR && retryListener != null) retryListener.onClick(v);
        });
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getState() {
        return state;
    }

    public void showLoading() {
        showLoading("加载中…");
    }

    public void showLoading(String message) {
        show(LOADING, message);
    }

    public void showEmpty() {
        show(EMPTY, "暂无数据");
    }

    /** The error state; a tap on it runs [retry]. */
    public void setFail(Function0<Unit> retry) {
        retryListener = v -> retry.invoke();
        show(ERROR, "加载失败，点击重试");
    }

    public void showContent() {
        state = CONTENT;
        stateText.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void showSuccess() {
        showContent();
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        retryListener = listener;
    }

    /** Shows [status] on [stateView] and the [content] only in the content state. */
    public static void updateState(View content, LoadStateView stateView, int status, Function0<Unit> retry) {
        content.setVisibility(status == CONTENT ? VISIBLE : INVISIBLE);
        switch (status) {
            case LOADING: stateView.showLoading(); break;
            case ERROR: stateView.setFail(retry); break;
            case EMPTY: stateView.showEmpty(); break;
            default: stateView.showContent();
        }
    }

    /** The same, with the retry as a click listener (the Ziwei chart pages' form). */
    public static void setLoadState(View content, LoadStateView stateView, int status, OnClickListener retry) {
        updateState(content, stateView, status, () -> {
            retry.onClick(stateView);
            return Unit.INSTANCE;
        });
    }

    /** setLoadState under the other names the Ziwei chart pages call it by. */
    public static void updateState(View content, LoadStateView stateView, int status, OnClickListener retry) {
        setLoadState(content, stateView, status, retry);
    }

    public static void showState(View content, LoadStateView stateView, int status, OnClickListener retry) {
        setLoadState(content, stateView, status, retry);
    }

    public static void applyState(View content, LoadStateView stateView, int status, OnClickListener retry) {
        setLoadState(content, stateView, status, retry);
    }

    private void show(int newState, String message) {
        state = newState;
        stateText.setText(message);
        stateText.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }
}
