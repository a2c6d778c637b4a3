/*
 * Declares the views and bindable variables of almanac_fragment_huangli_compare, and leaves the
 * three setters to a subclass that writes the variables to the views. The view model and the two
 * MultiTypeAdapters are held in separate fields, so the head row and the cells can each be given
 * their own adapter instance or share one. inflate creates the layout with the default
 * data-binding component.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.vm.AlmanacCompareVm;

import com.drakeet.multitype.MultiTypeAdapter;

/**
 * Data binding for almanac_fragment_huangli_compare: the compared days' head row and their cells
 * (both lists show the view model's compareData through their adapters), the add button (the
 * view model's date picker), the first column with its date head, and the VIP block. The concrete subclass binds the views.
 */
public abstract class AlmanacFragmentHuangliCompareBinding extends ViewDataBinding {
    /**
     * The container for the VIP block; this type only exposes it and puts nothing into it.
     */
    @NonNull
    public final FrameLayout blockVip;

    @NonNull
    public final AppCompatImageView btnCalendarAdd;

    @NonNull
    public final LinearLayoutCompat llFirstColumn;

    @NonNull
    public final RecyclerView rvRowCell;

    @NonNull
    public final RecyclerView rvRowFirst;

    @NonNull
    public final AppCompatTextView tvDate;

    /**
     * The subclass reads these three on each rebind; the getters return them as they stand, null
     * until something assigns them.
     */
    @Bindable
    protected AlmanacCompareVm mVm;

    @Bindable
    protected MultiTypeAdapter mRowFirstAdapter;

    @Bindable
    protected MultiTypeAdapter mRowCellAdapter;

    protected AlmanacFragmentHuangliCompareBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout blockVip, AppCompatImageView btnCalendarAdd, LinearLayoutCompat llFirstColumn, RecyclerView rvRowCell, RecyclerView rvRowFirst, AppCompatTextView tvDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blockVip = blockVip;
        this.btnCalendarAdd = btnCalendarAdd;
        this.llFirstColumn = llFirstColumn;
        this.rvRowCell = rvRowCell;
        this.rvRowFirst = rvRowFirst;
        this.tvDate = tvDate;
    }

    /**
     * Abstract: storing the value and scheduling the rebind are left to the subclass.
     */
    public abstract void setVm(@Nullable AlmanacCompareVm vm);

    public abstract void setRowFirstAdapter(@Nullable MultiTypeAdapter adapter);

    public abstract void setRowCellAdapter(@Nullable MultiTypeAdapter adapter);

    @Nullable
    public AlmanacCompareVm getVm() {
        return mVm;
    }

    @Nullable
    public MultiTypeAdapter getRowFirstAdapter() {
        return mRowFirstAdapter;
    }

    @Nullable
    public MultiTypeAdapter getRowCellAdapter() {
        return mRowCellAdapter;
    }

    @NonNull
    public static AlmanacFragmentHuangliCompareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the caller is responsible for adding the returned root to a
        // parent.
        return ViewDataBinding.<AlmanacFragmentHuangliCompareBinding>inflateInternal(inflater, R.layout.almanac_fragment_huangli_compare, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
