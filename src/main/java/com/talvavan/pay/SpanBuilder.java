package com.talvavan.pay;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/** A text built piece by piece, a piece with a span (a size, a colour ...) over it. */
public class SpanBuilder extends SpannableStringBuilder {

    public SpanBuilder appendSpan(CharSequence text, Object span) {
        if (text == null) return this;
        int start = length();
        append(text);
        setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
