/*
 * Declares the views and bindable variables of the compass-skin screen layout, and inflates that
 * layout into a concrete binding. Inflation goes through ViewDataBinding.inflateInternal with the
 * default binding component, which picks the subclass for the layout. That subclass's setters
 * store the view model and the two adapters in the protected fields that the getters here return.
 * The four views are final, so they are fixed when the binding is built and cannot be reassigned.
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

import com.velviria.almanac.almanac.R;


/**
 * Data binding for almanac_activity_compass_skin: the HD skins (hdAdapter) and the common skins (commonAdapter).
 * The concrete subclass binds the views.
 */
public abstract class AlmanacActivityCompassSkinBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvCommon;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvHd;

    @NonNull
    public final com.galravan.widget.multiple.MultipleStatusView statusView;

    @NonNull
    public final com.velviria.almanac.widget.AppThemeTitleBar titleBar;

    /**
     * The view model whose two list values and pull state feed the HD list, the common list and
     * the status view. It is null until setVm runs, and getVm returns it as it is.
     */
    @Bindable
    protected com.velviria.almanac.almanac.luopan.vm.CompassSkinVm mVm;

    /**
     * The adapter handed to rvHd each time bindings run; setHdAdapter writes it.
     */
    @Bindable
    protected oms.mmc.fast.multitype.RAdapter mHdAdapter;

    /**
     * The adapter handed to rvCommon each time bindings run; setCommonAdapter writes it.
     */
    @Bindable
    protected oms.mmc.fast.multitype.RAdapter mCommonAdapter;

    /**
     * _localFieldCount tells the base class how many observed fields (LiveData slots) the binding
     * tracks; the subclass passes 3.
     */
    protected AlmanacActivityCompassSkinBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvCommon, androidx.recyclerview.widget.RecyclerView rvHd, com.galravan.widget.multiple.MultipleStatusView statusView, com.velviria.almanac.widget.AppThemeTitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvCommon = rvCommon;
        this.rvHd = rvHd;
        this.statusView = statusView;
        this.titleBar = titleBar;
    }

    public abstract void setVm(@Nullable com.velviria.almanac.almanac.luopan.vm.CompassSkinVm vm);

    @Nullable
    public com.velviria.almanac.almanac.luopan.vm.CompassSkinVm getVm() {
        return mVm;
    }

    public abstract void setHdAdapter(@Nullable oms.mmc.fast.multitype.RAdapter hdAdapter);

    @Nullable
    public oms.mmc.fast.multitype.RAdapter getHdAdapter() {
        return mHdAdapter;
    }

    public abstract void setCommonAdapter(@Nullable oms.mmc.fast.multitype.RAdapter commonAdapter);

    @Nullable
    public oms.mmc.fast.multitype.RAdapter getCommonAdapter() {
        return mCommonAdapter;
    }

    @NonNull
    public static AlmanacActivityCompassSkinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacActivityCompassSkinBinding>inflateInternal(inflater, R.layout.almanac_activity_compass_skin, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacActivityCompassSkinBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the layout is inflated with no parent and is not
        // attached.
        return inflate(inflater, null, false);
    }
}
