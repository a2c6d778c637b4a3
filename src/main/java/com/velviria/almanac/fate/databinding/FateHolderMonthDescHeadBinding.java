/*
 * Declares the typed view handle for a two-text layout driven by a JingSuanMonthDescBean. The
 * implementation reads the bean's data on each pass. It shows the data's question in the title and
 * the bottom description of the data's answer in the content. Callers inflate through the static
 * factories and then set the bean.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

/** Data binding for fate_holder_month_desc_head: the asked question and the answer's closing word. */
public abstract class FateHolderMonthDescHeadBinding extends ViewDataBinding {
    /**
     * Shows data.getQuestion(); null when the bean or its data is null.
     */
    @NonNull public final TextView vTvTitle;
    /**
     * Shows the answer's bottom description; null if the bean, its data or its answer is missing.
     */
    @NonNull public final TextView vTvContent;

    /**
     * Bean stored by setBean; the pass reads only its data.
     */
    @Bindable protected com.velviria.almanac.fate.bean.JingSuanMonthDescBean mBean;

    protected FateHolderMonthDescHeadBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vTvTitle, TextView vTvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvTitle = vTvTitle;
        this.vTvContent = vTvContent;
    }

    /**
     * The subclass stores the bean and requests a full rebind.
     */
    public abstract void setBean(@Nullable com.velviria.almanac.fate.bean.JingSuanMonthDescBean bean);

    @Nullable
    public com.velviria.almanac.fate.bean.JingSuanMonthDescBean getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderMonthDescHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fate_holder_month_desc_head under the optional parent; passing attachToRoot as
        // true adds the root to it at once.
        return ViewDataBinding.<FateHolderMonthDescHeadBinding>inflateInternal(inflater, R.layout.fate_holder_month_desc_head, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderMonthDescHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless form for callers that attach the view themselves.
        return inflate(inflater, null, false);
    }
}
