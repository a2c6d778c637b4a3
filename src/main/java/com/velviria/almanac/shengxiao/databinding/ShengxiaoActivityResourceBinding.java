/*
 * Declares the resource page's binding: the title bar and two lists as public fields, and three
 * bindable variables, the view model plus one adapter per list. The setters are abstract so the
 * concrete subclass can rebind on change, and the getters return the stored values. The static
 * methods inflate the layout or wrap an existing root, and they reach that subclass through the
 * default binding component.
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
import com.velviria.almanac.shengxiao.vm.ShengXiaoResourceVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Data binding for shengxiao_activity_resource. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class ShengxiaoActivityResourceBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar actionBar;

    @NonNull
    public final RecyclerView rvTop;

    @NonNull
    public final RecyclerView rvContent;

    /**
     * Supplies the items for both lists. When it is null, neither list gets new data.
     */
    @Bindable
    protected ShengXiaoResourceVm mVm;

    /**
     * The adapter for rvTop.
     */
    @Bindable
    protected RAdapter mTopAdapter;

    /**
     * The adapter for rvContent.
     */
    @Bindable
    protected RAdapter mAdapter;

    /**
     * The subclass passes bindings slots 1 to 3 in this order.
     */
    protected ShengxiaoActivityResourceBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               AppThemeTitleBar actionBar, RecyclerView rvTop, RecyclerView rvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.rvTop = rvTop;
        this.rvContent = rvContent;
    }

    /**
     * Implementations store the model and request a rebind.
     */
    public abstract void setVm(@Nullable ShengXiaoResourceVm vm);

    @Nullable
    public ShengXiaoResourceVm getVm() {
        return mVm;
    }

    /**
     * Implementations store the adapter and request a rebind. A null adapter detaches rvTop's
     * adapter on the next pass.
     */
    public abstract void setTopAdapter(@Nullable RAdapter topAdapter);

    @Nullable
    public RAdapter getTopAdapter() {
        return mTopAdapter;
    }

    public abstract void setAdapter(@Nullable RAdapter adapter);

    @Nullable
    public RAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static ShengxiaoActivityResourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ShengxiaoActivityResourceBinding>inflateInternal(inflater, R.layout.shengxiao_activity_resource, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShengxiaoActivityResourceBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate, so the caller adds the root itself.
        return inflate(inflater, null, false);
    }

    public static ShengxiaoActivityResourceBinding bind(@NonNull View view) {
        // The view must be the root of shengxiao_activity_resource, because its layout tag is
        // checked.
        return (ShengxiaoActivityResourceBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.shengxiao_activity_resource);
    }
}
