/*
 * Offers the xingge tab item's text view as a field and keeps its title as a bindable string whose
 * setter the subclass supplies. inflate and bind produce the concrete class registered for
 * shengxiao_xingge_tab_item through the default component.
 */
package com.velviria.almanac.shengxiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.shengxiao.R;

/**
 * Data binding for shengxiao_xingge_tab_item. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class ShengxiaoXinggeTabItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTab;

    @Bindable
    protected String mTabText;

    /**
     * The text view is handed in already located by the subclass.
     */
    protected ShengxiaoXinggeTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTab) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTab = tvTab;
    }

    public abstract void setTabText(@Nullable String tabText);

    @Nullable
    public String getTabText() {
        // Null until setTabText has been called.
        return mTabText;
    }

    @NonNull
    public static ShengxiaoXinggeTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated layout under root.
        return ViewDataBinding.<ShengxiaoXinggeTabItemBinding>inflateInternal(inflater, R.layout.shengxiao_xingge_tab_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShengxiaoXinggeTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view comes back detached.
        return inflate(inflater, null, false);
    }

    public static ShengxiaoXinggeTabItemBinding bind(@NonNull View view) {
        // view must come from shengxiao_xingge_tab_item.
        return (ShengxiaoXinggeTabItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.shengxiao_xingge_tab_item);
    }
}
