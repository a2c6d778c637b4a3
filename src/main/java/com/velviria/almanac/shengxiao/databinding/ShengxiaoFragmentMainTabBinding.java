/*
 * Exposes the layout's list and status view as fields and holds the view model and adapter as
 * bindable variables. The subclass implements the setters and follows each with a rebind. The
 * static inflate and bind go through the data binding library with the default component, which
 * returns the concrete subclass registered for this layout.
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
import com.velviria.almanac.shengxiao.vm.ShengXiaoTabVm;
import com.velviria.almanac.widget.BaseLoadView;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Data binding for shengxiao_fragment_main_tab. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class ShengxiaoFragmentMainTabBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final BaseLoadView statusView;

    @Bindable
    protected ShengXiaoTabVm mVm;

    @Bindable
    protected RAdapter mAdapter;

    /**
     * The views arrive already found by the subclass's mapBindings call; _localFieldCount sizes
     * the base class's table of observed fields.
     */
    protected ShengxiaoFragmentMainTabBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvContent, BaseLoadView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvContent = rvContent;
        this.statusView = statusView;
    }

    public abstract void setVm(@Nullable ShengXiaoTabVm vm);

    @Nullable
    public ShengXiaoTabVm getVm() {
        // Holds whatever setVm last stored, null before the first call.
        return mVm;
    }

    public abstract void setAdapter(@Nullable RAdapter adapter);

    @Nullable
    public RAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static ShengxiaoFragmentMainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated layout is added under root before the binding is
        // returned.
        return ViewDataBinding.<ShengxiaoFragmentMainTabBinding>inflateInternal(inflater, R.layout.shengxiao_fragment_main_tab, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShengxiaoFragmentMainTabBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the view is returned unattached, for the caller to add later.
        return inflate(inflater, null, false);
    }

    public static ShengxiaoFragmentMainTabBinding bind(@NonNull View view) {
        return (ShengxiaoFragmentMainTabBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.shengxiao_fragment_main_tab);
    }
}
