/*
 * Declares the binding for the date-search detail screen: nine views, three of them lists, and
 * four variables, which are two RAdapters, a ZeRiTipAdapter and the ZeRiDetailsVm. The Impl reads
 * the view model's LiveData into the lists, so the vm and adapters need to be set. The binding
 * also needs a lifecycle owner for those LiveData values to trigger rebinds.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.adapter.ZeRiTipAdapter;
import com.velviria.almanac.almanac.zeri.vm.ZeRiDetailsVm;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Data binding for almanac_zeri_detail_fragment: the other lucky days, the ad blocks and the matter's tips from the
 * view model. The concrete subclass binds the views.
 */
public abstract class AlmanacZeriDetailFragmentBinding extends ViewDataBinding {
    /**
     * Its clicks are not bound by this binding.
     */
    @NonNull
    public final Button almanacZeriMarryAskBtn;

    @NonNull
    public final TextView tvNotice;

    /**
     * Shows the other lucky days through mAdapter.
     */
    @NonNull
    public final RecyclerView rvOtherLuckDay;

    /**
     * The Impl sets its click to the view model's onMoreLuckDayClick.
     */
    @NonNull
    public final TextView tvMoreLuckDay;

    @NonNull
    public final TextView tvTipsTitle;

    @NonNull
    public final TextView tvTips;

    /**
     * Shows the matter's notes through mTipAdapter.
     */
    @NonNull
    public final RecyclerView rvTips;

    @NonNull
    public final TextView tvSeeHuangLi;

    /**
     * Filled through mPageAdapter from the view model's page list.
     */
    @NonNull
    public final RecyclerView rvPage;

    @Bindable
    protected RAdapter mAdapter;

    @Bindable
    protected RAdapter mPageAdapter;

    /**
     * Kept as its own type because the Impl fills it with resetNotify rather than setItems.
     */
    @Bindable
    protected ZeRiTipAdapter mTipAdapter;

    /**
     * No view is bound while this is null.
     */
    @Bindable
    protected ZeRiDetailsVm mVm;

    /**
     * The parameter order must match the Impl's casts of bindings[1] to bindings[9].
     */
    protected AlmanacZeriDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button almanacZeriMarryAskBtn,
            TextView tvNotice, RecyclerView rvOtherLuckDay, TextView tvMoreLuckDay, TextView tvTipsTitle, TextView tvTips,
            RecyclerView rvTips, TextView tvSeeHuangLi, RecyclerView rvPage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.almanacZeriMarryAskBtn = almanacZeriMarryAskBtn;
        this.tvNotice = tvNotice;
        this.rvOtherLuckDay = rvOtherLuckDay;
        this.tvMoreLuckDay = tvMoreLuckDay;
        this.tvTipsTitle = tvTipsTitle;
        this.tvTips = tvTips;
        this.rvTips = rvTips;
        this.tvSeeHuangLi = tvSeeHuangLi;
        this.rvPage = rvPage;
    }

    public abstract void setAdapter(@Nullable RAdapter adapter);

    public abstract void setPageAdapter(@Nullable RAdapter pageAdapter);

    public abstract void setTipAdapter(@Nullable ZeRiTipAdapter tipAdapter);

    public abstract void setVm(@Nullable ZeRiDetailsVm vm);

    @NonNull
    public static AlmanacZeriDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Returns the subclass that the data binding library maps to this layout, with the default
        // component.
        return ViewDataBinding.<AlmanacZeriDetailFragmentBinding>inflateInternal(inflater, R.layout.almanac_zeri_detail_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
