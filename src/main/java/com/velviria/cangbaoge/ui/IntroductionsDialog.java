/*
 * Shows one page of a string array resource at a time. The starting page is clamped into the array
 * at onCreate, and the previous and next buttons move page one step and redraw the same TextView,
 * stopping at either end.
 */
package com.velviria.cangbaoge.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.cangbaoge.R;

/**
 * The treasure pavilion's explanations, opened at page [type] (0 the pavilion, 4 inviting for the family, 5
 * having a goods sent home): its text, the previous and next pages, and a close button ([closable]).
 */
public class IntroductionsDialog extends Dialog {
    private final Activity activity;
    private final boolean closable;
    /**
     * Starts as the type passed in, then tracks the page on screen.
     */
    private int page;

    public IntroductionsDialog(Activity activity, int type, boolean closable) {
        super(activity);
        this.activity = activity;
        this.page = type;
        this.closable = closable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] pages = activity.getResources().getStringArray(R.array.cbg_introductions);
        // Clamps the page into range: with six pages, type 9 becomes 5 and type -1 becomes 0.
        page = Math.max(0, Math.min(page, pages.length - 1));
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        final TextView text = new TextView(activity);
        text.setText(pages[page]);
        column.addView(text);
        Button previous = new Button(activity);
        previous.setText(R.string.cbg_previous);
        // Assigns page before indexing, so the field and the text move together; on page 0 a tap
        // leaves both on page 0.
        previous.setOnClickListener(v -> text.setText(pages[page = Math.max(0, page - 1)]));
        column.addView(previous);
        Button next = new Button(activity);
        next.setText(R.string.cbg_next);
        // On the last page a tap keeps page at pages.length - 1 and redraws the same text.
        next.setOnClickListener(v -> text.setText(pages[page = Math.min(pages.length - 1, page + 1)]));
        column.addView(next);
        if (closable) {
            Button close = new Button(activity);
            close.setText(R.string.cbg_close);
            close.setOnClickListener(v -> dismiss());
            column.addView(close);
        }
        setContentView(column);
    }
}
