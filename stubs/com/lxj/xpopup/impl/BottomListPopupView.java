/*
 * Stand-in for XPopup (com.lxj.xpopup), which is not served: a bottom sheet with an optional title and one row per
 * option (with its icon when given); the checked row is marked, and a tap reports the row's position and text to
 * the listener, then dismisses. The two ints of the constructor (every caller passes 0) pick no custom layout here.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;

import listeners.SelectListener;

public class BottomListPopupView extends BottomPopupView {
    private CharSequence title;
    private String[] data = new String[0];
    private int[] icons;
    private int checkedPosition = -1;
    private SelectListener selectListener;

    public BottomListPopupView(Context context, int xOffset, int yOffset) {
        super(context);
    }

    public BottomListPopupView setStringData(CharSequence title, String[] data, int[] icons) {
        this.title = title;
        this.data = data == null ? new String[0] : data;
        this.icons = icons;
        return this;
    }

    public BottomListPopupView setCheckedPosition(int position) {
        checkedPosition = position;
        return this;
    }

    public BottomListPopupView setOnSelectListener(SelectListener listener) {
        selectListener = listener;
        return this;
    }

    @Override
    protected void addInnerContent() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView head = row(title);
            head.setTypeface(Typeface.DEFAULT_BOLD);
            head.setTextColor(Color.GRAY);
            list.addView(head);
        }
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView row = row(i == checkedPosition ? data[i] + "  \u2713" : data[i]);
            row.setTextColor(i == checkedPosition ? Color.rgb(0xC8, 0x3C, 0x23) : Color.rgb(0x21, 0x21, 0x21));
            if (icons != null && i < icons.length) row.setCompoundDrawablesRelativeWithIntrinsicBounds(icons[i], 0, 0, 0);
            row.setOnClickListener(v -> {
                checkedPosition = position;
                if (selectListener != null) selectListener.onSelect(position, data[position]);
                dismiss();
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        bottomPopupContainer.addView(scroll);
    }

    private TextView row(CharSequence text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }
}
