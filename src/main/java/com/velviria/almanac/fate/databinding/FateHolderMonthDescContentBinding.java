/*
 * Declares the typed view handle for a layout with a title, a nested list and a bottom line,
 * driven by one MonthDescDec bean. The static inflate methods build the layout and return its
 * binding. The subclass supplies setBean, and after each binding pass the title and bottom texts
 * show the bean's title and bottom description.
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
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.R;

/** Data binding for fate_holder_month_desc_content: one part of the answer, its lines in the list. */
public abstract class FateHolderMonthDescContentBinding extends ViewDataBinding {
    /**
     * Shows the bean's title; a null bean gives null text.
     */
    @NonNull public final TextView vTvTitle;
    /**
     * The binding pass writes nothing to this list, so anything it shows has to be set on it
     * directly through this field.
     */
    @NonNull public final RecyclerView vRvContent;
    /**
     * Shows the bean's bottom description.
     */
    @NonNull public final TextView vTvBottom;

    /**
     * Last bean given to setBean, read by the binding pass; null until set.
     */
    @Bindable protected com.velviria.almanac.fate.bean.MonthDescDec mBean;

    protected FateHolderMonthDescContentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vTvTitle, RecyclerView vRvContent, TextView vTvBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvTitle = vTvTitle;
        this.vRvContent = vRvContent;
        this.vTvBottom = vTvBottom;
    }

    /**
     * Implemented by the subclass, which stores the bean and requests a full rebind.
     */
    public abstract void setBean(@Nullable com.velviria.almanac.fate.bean.MonthDescDec bean);

    @Nullable
    public com.velviria.almanac.fate.bean.MonthDescDec getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderMonthDescContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout by its resource id with the default binding component; with
        // attachToRoot false, root only supplies layout params and the returned view is not yet
        // added to it.
        return ViewDataBinding.<FateHolderMonthDescContentBinding>inflateInternal(inflater, R.layout.fate_holder_month_desc_content, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderMonthDescContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add the root view to a parent itself.
        return inflate(inflater, null, false);
    }
}
