/* Stand-in for SuperTextView (com.textutils), which is not served: a text view that colours every occurrence of a part of its text. */
package com.textutils.textview.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SuperTextView extends AppCompatTextView {
    private int spanColor;
    private String spanPart;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Colours each occurrence of part in the text now and after each refreshNow. */
    public SuperTextView setSpanColorStr(int color, String part) {
        spanColor = color;
        spanPart = part;
        return refreshNow();
    }

    public SuperTextView refreshNow() {
        CharSequence text = getText();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(spanPart)) return this;
        SpannableString spannable = new SpannableString(text.toString());
        for (int at = text.toString().indexOf(spanPart); at >= 0; at = text.toString().indexOf(spanPart, at + spanPart.length())) {
            spannable.setSpan(new ForegroundColorSpan(spanColor), at, at + spanPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
        return this;
    }
}
