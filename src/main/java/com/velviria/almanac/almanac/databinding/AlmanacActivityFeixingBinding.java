/*
 * Declares the views and bindable variables of the flying-star page layout, and inflates that
 * layout through ViewDataBinding with the default binding component. The subclass's setters store
 * the view model and the list adapter in the protected fields that the getters read. The title bar
 * and the list are final, so they are fixed when the binding is built.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.vm.FeiXingViewModel;
import com.velviria.almanac.widget.AppThemeTitleBar;

import oms.mmc.fast.multitype.RAdapter;

/**
 * Data binding for almanac_activity_feixing: the title bar and the flying-star page's list (bound
 * to the adapter variable). The concrete subclass binds the views.
 */
public abstract class AlmanacActivityFeixingBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar titleBar;

    @NonNull
    public final RecyclerView rvList;

    /**
     * The source of the list items. It is null until setVm runs, and in that case the bound
     * adapter receives null data.
     */
    @Bindable
    protected FeiXingViewModel mVm;

    /**
     * The adapter that the subclass puts on rvList whenever it changes; while it is null, no data
     * is swapped in.
     */
    @Bindable
    protected RAdapter mAdapter;

    /**
     * The subclass passes 1 as _localFieldCount, for the one observed item list.
     */
    protected AlmanacActivityFeixingBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar titleBar, RecyclerView rvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.rvList = rvList;
    }

    public abstract void setVm(@Nullable FeiXingViewModel vm);

    public abstract void setAdapter(@Nullable RAdapter adapter);

    @Nullable
    public FeiXingViewModel getVm() {
        return mVm;
    }

    @Nullable
    public RAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static AlmanacActivityFeixingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacActivityFeixingBinding>inflateInternal(inflater, R.layout.almanac_activity_feixing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacActivityFeixingBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false).
        return inflate(inflater, null, false);
    }
}
