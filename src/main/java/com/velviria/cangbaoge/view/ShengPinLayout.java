package com.velviria.cangbaoge.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A goods' page body: its top bar, the row of the user's copies (each with its label above and a select mark
 * below, then an end card to invite one more), the goods' effect (tap to unfold) and kind, the effect button,
 * and the bottom: the invite view while no copy is chosen, the chosen copy's view otherwise. A copy is chosen
 * by tapping it or scrolling to it; the listener hears which (-1: none).
 */
public class ShengPinLayout extends LinearLayout {

    /** What the page hears of the layout. */
    public interface OnShengPinListener {
        void onShengPinBack();

        void onScrollToPositionFinish();

        void onCentreChanged(int position);

        void onGaiZiScrollFinish();

        void onGongQingEnd(int position);

        void onCoverOn(boolean on);

        void onScrollOnePositionFinish();

        void onScrollToEndFinish();

        void onTouchShengPin();

        void onTouchToBuyShengPin();
    }

    /** The views of the layout's parts, given by the page. */
    public abstract static class ShengPinBaseAdapter<T> {
        public abstract int getCount();

        public abstract T getItem(int position);

        public abstract ViewGroup createBottomView();

        public abstract ViewGroup createHasPayBottomView();

        public abstract View createTopView(ViewGroup parent);

        public abstract View createTopLabelView(ViewGroup parent);

        public abstract View createEndView();

        public abstract View getItemView(int position, View convertView, ViewGroup container);

        public abstract void bindItem(int position, View view, View topView, ImageView selectView, int selectColor,
                                      boolean drawTopGradient);
    }

    private static final int SELECT_COLOR = Color.parseColor("#D33E21");

    public Button detailBtn;
    /** The invite view (createBottomView), shown while no copy is chosen. */
    public ViewGroup operationLayout;
    /** The chosen copy's view (createHasPayBottomView). */
    public ViewGroup hasPayBottomView;
    public boolean isExpanded;
    public boolean isScrollable = true;

    private ShengPinBaseAdapter<?> adapter;
    private OnShengPinListener listener;
    private HorizontalScrollView scrollView;
    private LinearLayout row;
    private TextView tipText;
    private TextView typeText;
    private boolean swipeEnabled = true;
    private boolean touchEnabled = true;
    private int centre = -1;
    private int shownCount;

    public ShengPinLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ShengPinBaseAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setOnShengPinListener(OnShengPinListener listener) {
        this.listener = listener;
    }

    /** Builds the parts from the adapter. */
    public void initLayout() {
        removeAllViews();
        addView(adapter.createTopView(this));
        scrollView = new HorizontalScrollView(getContext()) {
            @Override
            public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
                return swipeEnabled && super.onInterceptTouchEvent(ev);
            }
        };
        row = new LinearLayout(getContext());
        row.setGravity(Gravity.BOTTOM);
        scrollView.addView(row);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        tipText = new TextView(getContext());
        tipText.setMaxLines(2);
        tipText.setOnClickListener(v -> {
            if (isExpanded) collapse();
            else expand();
        });
        addView(tipText);
        typeText = new TextView(getContext());
        addView(typeText);
        detailBtn = new Button(getContext());
        detailBtn.setText(com.velviria.cangbaoge.R.string.cbg_gongxiao);
        addView(detailBtn);
        operationLayout = adapter.createBottomView();
        addView(operationLayout);
        hasPayBottomView = adapter.createHasPayBottomView();
        addView(hasPayBottomView);
        fillRow();
        shownCount = adapter.getCount();
    }

    private void fillRow() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            View label = adapter.createTopLabelView(cell);
            cell.addView(label);
            View item = adapter.getItemView(i, null, cell);
            cell.addView(item);
            ImageView select = new ImageView(getContext());
            select.setImageResource(com.velviria.cangbaoge.R.drawable.cbg_sp_select);
            cell.addView(select);
            item.setOnClickListener(v -> {
                if (!touchEnabled) return;
                if (centre == position) {
                    if (listener != null) listener.onTouchShengPin();
                } else {
                    scrollToPosition(position);
                }
            });
            adapter.bindItem(i, item, label, select, SELECT_COLOR, false);
            row.addView(cell);
        }
        View end = adapter.createEndView();
        end.setOnClickListener(v -> {
            if (listener != null) listener.onTouchToBuyShengPin();
        });
        row.addView(end);
    }

    private void choose(int position) {
        centre = position;
        for (int i = 0; i < row.getChildCount() - 1; i++) {
            row.getChildAt(i).setSelected(i == position);
        }
        if (listener != null) listener.onCentreChanged(position);
    }

    public void setShengPinTipText(String text) {
        tipText.setText(text);
    }

    public void setShengPinTypeText(String text) {
        typeText.setText(text);
    }

    /** Whether the row may be scrolled ([scrollable]) and copies tapped ([touchable]). */
    public void setScrollEnabled(boolean scrollable, boolean touchable) {
        isScrollable = scrollable;
        touchEnabled = touchable;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /** Shows the invite view ([visible]) or the chosen copy's view. */
    public void setBottomVisible(boolean visible) {
        operationLayout.setVisibility(visible ? VISIBLE : GONE);
        hasPayBottomView.setVisibility(visible ? GONE : VISIBLE);
    }

    /** Fades the row in; [endListener] hears when it is done. */
    public void startAnimation(AnimatorListenerAdapter endListener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(row, "alpha", 0f, 1f).setDuration(500);
        animator.addListener(endListener);
        animator.start();
    }

    /** Chooses copy [position] and brings it into view. */
    public void scrollToPosition(int position) {
        if (position < 0 || position >= row.getChildCount() - 1) return;
        scrollView.smoothScrollTo(row.getChildAt(position).getLeft(), 0);
        choose(position);
        if (listener != null) {
            listener.onScrollOnePositionFinish();
            listener.onScrollToPositionFinish();
        }
    }

    /** Brings the first card into view with no copy chosen; at the end card when there is no copy. */
    public void scrollToFirst() {
        scrollView.smoothScrollTo(0, 0);
        choose(-1);
        if (adapter.getCount() == 0 && listener != null) listener.onScrollToEndFinish();
    }

    /** Back: the row to its start with no copy chosen, or, when it is there already, leaving. */
    public void resetPosition() {
        if (centre == -1 && scrollView.getScrollX() == 0) {
            if (listener != null) listener.onShengPinBack();
            return;
        }
        scrollView.scrollTo(0, 0);
        choose(-1);
    }

    private void expand() {
        isExpanded = true;
        tipText.setMaxLines(Integer.MAX_VALUE);
        if (listener != null) listener.onCoverOn(true);
    }

    public void collapse() {
        isExpanded = false;
        tipText.setMaxLines(2);
        if (listener != null) listener.onCoverOn(false);
    }

    /** The copies changed: the row is built again; a new copy is chosen, and its invitation ends. */
    public void notifyDataChanged() {
        fillRow();
        int count = adapter.getCount();
        if (count > shownCount) {
            shownCount = count;
            scrollToPosition(count - 1);
            if (listener != null) {
                listener.onGongQingEnd(count - 1);
                listener.onGaiZiScrollFinish();
            }
        } else {
            shownCount = count;
        }
    }

    /** No copy chosen, the invite view shown. */
    public void showEmptyState() {
        choose(-1);
        setBottomVisible(true);
    }
}
