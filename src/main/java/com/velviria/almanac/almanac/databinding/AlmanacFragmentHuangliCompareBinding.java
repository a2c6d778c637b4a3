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

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.vm.AlmanacCompareVm;

import oms.mmc.fast.multitype.RAdapter;

/**
 * Data binding for almanac_fragment_huangli_compare: the compared days' head row and their cells
 * (both lists show the view model's compareData through their adapters), the add button (the
 * view model's date picker) and the VIP block. The concrete subclass binds the views.
 */
public abstract class AlmanacFragmentHuangliCompareBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvRowFirst;

    @NonNull
    public final RecyclerView rvRowCell;

    @NonNull
    public final TextView btnAdd;

    @NonNull
    public final TextView blockVip;

    @Bindable
    protected AlmanacCompareVm mVm;

    @Bindable
    protected RAdapter mRowFirstAdapter;

    @Bindable
    protected RAdapter mRowCellAdapter;

    protected AlmanacFragmentHuangliCompareBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvRowFirst, RecyclerView rvRowCell, TextView btnAdd, TextView blockVip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvRowFirst = rvRowFirst;
        this.rvRowCell = rvRowCell;
        this.btnAdd = btnAdd;
        this.blockVip = blockVip;
    }

    public abstract void setVm(@Nullable AlmanacCompareVm vm);

    public abstract void setRowFirstAdapter(@Nullable RAdapter adapter);

    public abstract void setRowCellAdapter(@Nullable RAdapter adapter);

    @Nullable
    public AlmanacCompareVm getVm() {
        return mVm;
    }

    @Nullable
    public RAdapter getRowFirstAdapter() {
        return mRowFirstAdapter;
    }

    @Nullable
    public RAdapter getRowCellAdapter() {
        return mRowCellAdapter;
    }

    @NonNull
    public static AlmanacFragmentHuangliCompareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacFragmentHuangliCompareBinding>inflateInternal(inflater, R.layout.almanac_fragment_huangli_compare, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
