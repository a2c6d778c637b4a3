/*
 * Binds the month header to a ZeRiHighResultVm and a pager adapter, using one dirty bit for
 * everything. Either setter stores its value and calls invalidateAll. A change to the view model's
 * month-page LiveData, watched as local field 0, sets the same bit. executeBindings does nothing
 * without a view model. Otherwise it attaches the adapter to the pager if it is not already there
 * and passes the adapter, with the current month list, to ZeriBindings.items.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighResultVm;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import oms.mmc.fast.BR;

/** Binds almanac_binder_zeri_high_month_header: the view model's months in the pager. Local field 0 monthPageList. */
public class AlmanacBinderZeriHighMonthHeaderBindingImpl extends AlmanacBinderZeriHighMonthHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.btnPrevious, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvDate, 2);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.btnNext, 3);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.monthPager, 4);
    }

    public AlmanacBinderZeriHighMonthHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AlmanacBinderZeriHighMonthHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for the month-page LiveData.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3], (ViewPager2) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the view model can be set by id; the pager adapter must be set through
        // setPagerAdapter.
        if (BR.vm == variableId) {
            setVm((ZeRiHighResultVm) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setPagerAdapter(@Nullable BaseMultiTypeAdapter pagerAdapter) {
        this.mPagerAdapter = pagerAdapter;
        invalidateAll();
    }

    @Override
    public void setVm(@Nullable ZeRiHighResultVm vm) {
        this.mVm = vm;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // A change in any watched field asks for the same full pass.
            mDirtyFlags = 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ZeRiHighResultVm vm = mVm;
        // With no view model nothing is bound, not even the adapter.
        if (vm == null) return;
        // Skipping an adapter that is already attached keeps a rebind from attaching it to the
        // pager again.
        if (this.monthPager.getAdapter() != mPagerAdapter) this.monthPager.setAdapter(mPagerAdapter);
        ZeriBindings.items(mPagerAdapter, value(0, vm.getMonthPageList()));
    }

    /**
     * Registers live at the given local field so its changes reach onFieldChange, then returns its
     * current value, or null when live is null.
     */
    private <T> T value(int field, LiveData<T> live) {
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
