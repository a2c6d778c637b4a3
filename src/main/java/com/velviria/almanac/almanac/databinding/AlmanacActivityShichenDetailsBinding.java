/*
 * Declares the views and bindable variables of the double-hour details layout, and inflates that
 * layout through ViewDataBinding with the default binding component. The subclass's setters store
 * the view model and the chip adapter in the protected fields that the getters return. The title
 * bar, the chip list and the pager are final, so they are fixed when the binding is built. No
 * variable here feeds the pager; the binding only exposes it.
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
import androidx.viewpager2.widget.ViewPager2;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.shichen.vm.ShiChenDetailsVm;
import com.velviria.almanac.widget.AppThemeTitleBar;

import oms.mmc.fast.multitype.RAdapter;

/**
 * Data binding for almanac_activity_shichen_details: the title bar, the double hours' chips (bound
 * to the adapter variable) and the pager of their details. The concrete subclass binds the views.
 */
public abstract class AlmanacActivityShichenDetailsBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar titleBar;

    @NonNull
    public final RecyclerView rvShiChen;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Supplies the double-hour list that the subclass swaps into the adapter. It is null until
     * setVm runs, and then the adapter is given null data.
     */
    @Bindable
    protected ShiChenDetailsVm mVm;

    /**
     * The adapter put on rvShiChen; while it is null, the list receives no data.
     */
    @Bindable
    protected RAdapter mAdapter;

    /**
     * The subclass passes 1 for _localFieldCount, for the one observed list.
     */
    protected AlmanacActivityShichenDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar titleBar, RecyclerView rvShiChen, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.rvShiChen = rvShiChen;
        this.viewPager = viewPager;
    }

    public abstract void setVm(@Nullable ShiChenDetailsVm vm);

    public abstract void setAdapter(@Nullable RAdapter adapter);

    @Nullable
    public ShiChenDetailsVm getVm() {
        return mVm;
    }

    @Nullable
    public RAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static AlmanacActivityShichenDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacActivityShichenDetailsBinding>inflateInternal(inflater, R.layout.almanac_activity_shichen_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacActivityShichenDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false).
        return inflate(inflater, null, false);
    }
}
