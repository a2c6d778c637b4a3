/*
 * Gives the month layout's list, status view and tab strip as public fields and keeps the view
 * model and adapter as bindable variables. The setters are left to the subclass that performs the
 * binding. inflate and bind create it through the data binding library with the default component,
 * which yields the concrete class registered for shengxiao_fragment_month.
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

import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.shengxiao.R;
import com.velviria.almanac.shengxiao.vm.ShengXiaoTabVm;
import com.velviria.almanac.widget.BaseLoadView;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Data binding for shengxiao_fragment_month. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class ShengxiaoFragmentMonthBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final BaseLoadView statusView;

    @NonNull
    public final TabLayout tabLayout;

    @Bindable
    protected ShengXiaoTabVm mVm;

    @Bindable
    protected RAdapter mAdapter;

    /**
     * Receives views the subclass already looked up; tabLayout is stored here, but the subclass's
     * bind pass gives it no variable.
     */
    protected ShengxiaoFragmentMonthBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvContent, BaseLoadView statusView, TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvContent = rvContent;
        this.statusView = statusView;
        this.tabLayout = tabLayout;
    }

    public abstract void setVm(@Nullable ShengXiaoTabVm vm);

    @Nullable
    public ShengXiaoTabVm getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable RAdapter adapter);

    @Nullable
    public RAdapter getAdapter() {
        // Returns the adapter last given to setAdapter, or null.
        return mAdapter;
    }

    @NonNull
    public static ShengxiaoFragmentMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated layout is added under root before the binding is
        // returned.
        return ViewDataBinding.<ShengxiaoFragmentMonthBinding>inflateInternal(inflater, R.layout.shengxiao_fragment_month, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShengxiaoFragmentMonthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ShengxiaoFragmentMonthBinding bind(@NonNull View view) {
        // Expects a view inflated from shengxiao_fragment_month.
        return (ShengxiaoFragmentMonthBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.shengxiao_fragment_month);
    }
}
