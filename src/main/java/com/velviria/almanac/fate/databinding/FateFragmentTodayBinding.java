/*
 * Declares the binding type for fate_fragment_today: a SmartRefreshLayout, the content
 * RecyclerView and a FateTodayViewModel variable. The factories inflate the layout, or bind an
 * existing view of it, through the default data-binding component. FateFragmentTodayBindingImpl
 * implements setVm and pushes the view model's list into the RecyclerView. The refresh layout is
 * exposed for the caller to drive.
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
import com.velviria.almanac.fate.R;

/** Data binding for fate_fragment_today: a day's fate page (its reading's cards in a pull-to-refresh list). */
public abstract class FateFragmentTodayBinding extends ViewDataBinding {
    /**
     * Taken from binding slot 0, so it is the layout's root view itself.
     */
    @NonNull public final com.scwang.smart.refresh.layout.SmartRefreshLayout vSmartRefresh;
    /**
     * Index 1 of the mapped views; receives the view model's getList list.
     */
    @NonNull public final androidx.recyclerview.widget.RecyclerView vRvFateTodayContent;
    /**
     * Read by the subclass on each pass; null makes it bind a null list.
     */
    @Bindable protected com.velviria.almanac.fate.viewModel.FateTodayViewModel mVm;

    /**
     * The subclass passes 1 for _localFieldCount, one slot for the observed list.
     */
    protected FateFragmentTodayBinding(Object _bindingComponent, View _root, int _localFieldCount, com.scwang.smart.refresh.layout.SmartRefreshLayout vSmartRefresh, androidx.recyclerview.widget.RecyclerView vRvFateTodayContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vSmartRefresh = vSmartRefresh;
        this.vRvFateTodayContent = vRvFateTodayContent;
    }

    public abstract void setVm(@Nullable com.velviria.almanac.fate.viewModel.FateTodayViewModel vm);

    @Nullable
    public com.velviria.almanac.fate.viewModel.FateTodayViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FateFragmentTodayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateFragmentTodayBinding>inflateInternal(inflater, R.layout.fate_fragment_today, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateFragmentTodayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves the root view unattached.
        return inflate(inflater, null, false);
    }

    public static FateFragmentTodayBinding bind(@NonNull View view) {
        // Binds an already inflated view of fate_fragment_today and casts the mapper's result to
        // this type.
        return (FateFragmentTodayBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_fragment_today);
    }
}
