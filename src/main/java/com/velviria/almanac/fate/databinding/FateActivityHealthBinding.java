/*
 * Declares the views and the view-model variable of the health report layout: a title bar, a
 * refresh layout and a recycler, handed in by the concrete subclass. inflate resolves the layout
 * through ViewDataBinding.inflateInternal and the default component, so the data-binding mapper
 * decides which subclass is returned.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.viewModel.FateHealthViewModel;
import com.velviria.almanac.widget.AppThemeTitleBar;

/** Data binding for fate_activity_health: the health report. */
public abstract class FateActivityHealthBinding extends ViewDataBinding {
    @NonNull public final AppThemeTitleBar titleBar;
    @NonNull public final SmartRefreshLayout vSmartRefresh;
    @NonNull public final RecyclerView vRvContent;

    /**
     * Null until the subclass's setVm runs; that call also schedules a rebind.
     */
    @Bindable protected FateHealthViewModel mVm;

    protected FateActivityHealthBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar titleBar, SmartRefreshLayout vSmartRefresh, RecyclerView vRvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.vSmartRefresh = vSmartRefresh;
        this.vRvContent = vRvContent;
    }

    /**
     * Overridden in the subclass to store the model and mark the layout dirty.
     */
    public abstract void setVm(@Nullable FateHealthViewModel vm);

    @Nullable
    public FateHealthViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FateActivityHealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateActivityHealthBinding>inflateInternal(inflater, R.layout.fate_activity_health, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateActivityHealthBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, leaving the caller to add the root view.
        return inflate(inflater, null, false);
    }
}
