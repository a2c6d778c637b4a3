/*
 * Declares the binding type for fate_fragment_day_tab: the three views a caller can reach, the
 * BaziDayViewModel variable, and factories that inflate the layout through the default
 * data-binding component. FateFragmentDayTabBindingImpl supplies setVm and fills the content list,
 * so a caller inflates, then calls setVm.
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
import com.velviria.almanac.fate.viewModel.BaziDayViewModel;

/** Data binding for fate_fragment_day_tab: the day picker over the day's reading (rvContent, which the day tabs call vRvContent). */
public abstract class FateFragmentDayTabBinding extends ViewDataBinding {
    @NonNull public final RecyclerView rvFilter;
    @NonNull public final TextView tvToday;
    @NonNull public final RecyclerView rvContent;
    /**
     * This field and rvContent hold the same RecyclerView, because the constructor assigns both
     * from the one rvContent argument.
     */
    @NonNull public final RecyclerView vRvContent;

    /**
     * A null value is allowed; the subclass then binds a null list.
     */
    @Bindable protected BaziDayViewModel mVm;

    /**
     * _localFieldCount sizes the slots for observed LiveData fields; the subclass passes 1, for
     * its one observed list.
     */
    protected FateFragmentDayTabBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvFilter, TextView tvToday, RecyclerView rvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvFilter = rvFilter;
        this.tvToday = tvToday;
        this.rvContent = rvContent;
        this.vRvContent = rvContent;
    }

    public abstract void setVm(@Nullable BaziDayViewModel vm);

    @Nullable
    public BaziDayViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FateFragmentDayTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateFragmentDayTabBinding>inflateInternal(inflater, R.layout.fate_fragment_day_tab, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateFragmentDayTabBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root view is left unattached for the caller
        // to add.
        return inflate(inflater, null, false);
    }
}
