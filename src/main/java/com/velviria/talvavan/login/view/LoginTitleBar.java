/*
 * Builds a horizontal title bar in code, with no layout file: a padded back label followed by a
 * title text, both centred vertically. Callers set the title from a resource or plain text and
 * attach their own back handler. The back label does nothing until setBackClick is called.
 */
package com.velviria.talvavan.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.talvavan.login.R;

/** The login pages' title bar: a back button and the page's title. */
public class LoginTitleBar extends LinearLayout {
    private final TextView back;
    private final TextView title;

    public LoginTitleBar(Context context) {
        this(context, null);
    }

    public LoginTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 12 dp to pixels: density 2.0 gives 24, and density 1.5 gives 18. The int cast
        // drops any fraction.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        back = new TextView(context);
        back.setText(R.string.talvavan_login_back);
        back.setPadding(padding, padding, padding, padding);
        addView(back);
        title = new TextView(context);
        // With one argument, setTextSize takes sp, so the title grows with the user's font size.
        title.setTextSize(18);
        addView(title);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setBackClick(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }
}
