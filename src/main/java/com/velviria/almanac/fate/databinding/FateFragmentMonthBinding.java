/*
 * Declares the binding type for fate_fragment_month: one content RecyclerView and a
 * FateMonthViewModel variable. The factories inflate the layout through the default data-binding
 * component. FateFragmentMonthBindingImpl implements setVm and pushes the view model's content
 * list into the RecyclerView on each binding pass.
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
import com.velviria.almanac.fate.R;

/** Data binding for fate_fragment_month: a month's reading. */
public abstract class FateFragmentMonthBinding extends ViewDataBinding {
    /**
     * Found through its binding tag at index 1 of the mapped views.
     */
    @NonNull public final RecyclerView vRvContent;

    /**
     * Read by the subclass's executeBindings; null makes it bind a null list.
     */
    @Bindable protected com.velviria.almanac.fate.viewModel.FateMonthViewModel mVm;

    /**
     * The subclass passes 1 for _localFieldCount, one slot for the observed content list.
     */
    protected FateFragmentMonthBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView vRvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vRvContent = vRvContent;
    }

    public abstract void setVm(@Nullable com.velviria.almanac.fate.viewModel.FateMonthViewModel vm);

    @Nullable
    public com.velviria.almanac.fate.viewModel.FateMonthViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FateFragmentMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the default component, so whichever binding the mapper returns for
        // fate_fragment_month is cast to this type.
        return ViewDataBinding.<FateFragmentMonthBinding>inflateInternal(inflater, R.layout.fate_fragment_month, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateFragmentMonthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
