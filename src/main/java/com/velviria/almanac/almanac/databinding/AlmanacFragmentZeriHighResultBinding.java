/*
 * Holds the views of the zeri high result layout, a filter button, a MultipleStatusView and a
 * RecyclerView, with a BaseMultiTypeAdapter and a ZeRiHighResultVm as bindable variables. The
 * concrete subclass fills rvViews through the adapter from the view model's items. It drives
 * statusView from the view model's pull state and from whether any items exist.
 */
package com.velviria.almanac.almanac.databinding;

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
import com.galravan.widget.multiple.MultipleStatusView;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighResultVm;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;

/**
 * Data binding for almanac_fragment_zeri_high_result: the picked days and the month view; the status view follows the search. The concrete subclass binds the views.
 */
public abstract class AlmanacFragmentZeriHighResultBinding extends ViewDataBinding {
    /**
     * The subclass binds nothing to this button.
     */
    @NonNull
    public final TextView btnFilters;

    @NonNull
    public final MultipleStatusView statusView;

    @NonNull
    public final RecyclerView rvViews;

    /**
     * Adapter handed to ZeriBindings.list together with rvViews on each rebind. It is assigned
     * through setAdapter so that a rebind is requested.
     */
    @Bindable
    protected BaseMultiTypeAdapter mAdapter;

    @Bindable
    protected ZeRiHighResultVm mVm;

    /**
     * The subclass passes 2 as _localFieldCount, one slot for the items LiveData and one for the
     * pull-state LiveData.
     */
    protected AlmanacFragmentZeriHighResultBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnFilters, MultipleStatusView statusView, RecyclerView rvViews) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFilters = btnFilters;
        this.statusView = statusView;
        this.rvViews = rvViews;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    public abstract void setVm(@Nullable ZeRiHighResultVm vm);

    @Nullable
    public ZeRiHighResultVm getVm() {
        return mVm;
    }

    @NonNull
    public static AlmanacFragmentZeriHighResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Returns the binding that the runtime registers for this layout id, created with the
        // default component.
        return ViewDataBinding.<AlmanacFragmentZeriHighResultBinding>inflateInternal(inflater, R.layout.almanac_fragment_zeri_high_result, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacFragmentZeriHighResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
