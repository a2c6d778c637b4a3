/*
 * Declares the binding of a tab whose only view is a RecyclerView. It holds the list field, the
 * view model and adapter variables with their getters, and static ways to get a binding by
 * inflating the layout or from an inflated view. The setters are abstract:
 * ShengxiaoXingzuoTabBindingImpl implements them and turns the two variables into the list's
 * content. Callers set vm and adapter and leave rvContent's adapter to the binding.
 */
package com.velviria.almanac.shengxiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.shengxiao.R;
import com.velviria.almanac.shengxiao.vm.XingZuoTabVm;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Data binding for shengxiao_xingzuo_tab (a blood-type or star-sign tab). The concrete subclass binds the views; this
 * type holds the variables.
 */
public abstract class ShengxiaoXingzuoTabBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvContent;

    @Bindable
    protected XingZuoTabVm mVm;

    @Bindable
    protected RAdapter mAdapter;

    /**
     * The subclass hands in the list view, taken from the mapped views of the inflated layout;
     * _localFieldCount tells the base how many observables it may track.
     */
    protected ShengxiaoXingzuoTabBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvContent = rvContent;
    }

    public abstract void setVm(@Nullable XingZuoTabVm vm);

    @Nullable
    public XingZuoTabVm getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable RAdapter adapter);

    @Nullable
    public RAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static ShengxiaoXingzuoTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ShengxiaoXingzuoTabBinding>inflateInternal(inflater, R.layout.shengxiao_xingzuo_tab, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShengxiaoXingzuoTabBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and the root's layout params are not resolved
        // against a parent.
        return inflate(inflater, null, false);
    }

    /**
     * The lookup is by the shengxiao_xingzuo_tab layout id, so view must be the root of that
     * layout's inflated tree.
     */
    public static ShengxiaoXingzuoTabBinding bind(@NonNull View view) {
        return (ShengxiaoXingzuoTabBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.shengxiao_xingzuo_tab);
    }
}
