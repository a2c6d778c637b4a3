/*
 * Declares the binding type for fate_fragment_month_tab: a filter RecyclerView, a today TextView,
 * the content RecyclerView and a BaziMonthViewModel variable. The factories inflate the layout
 * through the default data-binding component. FateFragmentMonthTabBindingImpl supplies setVm and
 * fills the content list from the view model, so a caller inflates, then calls setVm.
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
import com.velviria.almanac.fate.viewModel.BaziMonthViewModel;

/** Data binding for fate_fragment_month_tab: the month picker over the month's reading. */
public abstract class FateFragmentMonthTabBinding extends ViewDataBinding {
    /**
     * Mapped from index 1; the subclass gives it a horizontal LinearLayoutManager when it has
     * none.
     */
    @NonNull public final RecyclerView rvFilter;
    /**
     * Mapped from index 2; no binding pass sets its text.
     */
    @NonNull public final TextView tvToday;
    /**
     * Mapped from index 3; receives the view model's month content list.
     */
    @NonNull public final RecyclerView vRvContent;

    /**
     * Read by the subclass's executeBindings; null makes it bind a null list.
     */
    @Bindable protected BaziMonthViewModel mVm;

    /**
     * The subclass passes 1 for _localFieldCount, one slot for the observed month list.
     */
    protected FateFragmentMonthTabBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvFilter, TextView tvToday, RecyclerView vRvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvFilter = rvFilter;
        this.tvToday = tvToday;
        this.vRvContent = vRvContent;
    }

    public abstract void setVm(@Nullable BaziMonthViewModel vm);

    @Nullable
    public BaziMonthViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FateFragmentMonthTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The mapper's binding for fate_fragment_month_tab is cast to this type.
        return ViewDataBinding.<FateFragmentMonthTabBinding>inflateInternal(inflater, R.layout.fate_fragment_month_tab, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateFragmentMonthTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
