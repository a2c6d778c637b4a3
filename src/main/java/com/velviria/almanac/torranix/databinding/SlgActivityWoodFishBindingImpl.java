/*
 * Puts the view model's two tap counts on the page as formatted texts. A change of vm or of either
 * LiveData sets one dirty bit and asks for a rebind. executeBindings then reads both counts again
 * and registers each, so later values come back through onFieldChange.
 */
package com.velviria.almanac.torranix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velviria.almanac.torranix.R;
import com.velviria.almanac.torranix.vm.WoodFishVM;
import com.velviria.almanac.widget.AppThemeTitleBar;

import oms.mmc.fast.BR;

/** Shows the view model's tap counts on slg_activity_wood_fish. Local fields: 0 liveTodayNum, 1 liveTotalNum. */
public class SlgActivityWoodFishBindingImpl extends SlgActivityWoodFishBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public SlgActivityWoodFishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * mapBindings filled six slots: slot 0 is the root and slots 1 to 5 are the views, in the
     * order of the base constructor. The 2 is the count of observed LiveData. Every tag is cleared
     * before setRootTag marks the root as this binding's.
     */
    private SlgActivityWoodFishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (AppThemeTitleBar) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (RelativeLayout) bindings[4], (ImageView) bindings[5]);
        for (int i = 0; i < 6; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit stands for everything, since every change redraws both texts; any nonzero
            // value means a bind is pending.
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
        if (BR.vm == variableId) {
            setVm((WoodFishVM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable WoodFishVM vm) {
        this.mVm = vm;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading, so a change made during binding is not lost.
            mDirtyFlags = 0;
        }
        WoodFishVM vm = mVm;
        Long today = vm == null ? null : value(0, vm.getLiveTodayNum());
        Long total = vm == null ? null : value(1, vm.getLiveTotalNum());
        // A missing view model or count shows 0: with vm null, today is null and the format gets
        // 0L.
        tvTodayNum.setText(getRoot().getContext().getString(R.string.slg_wood_fish_today, today == null ? 0L : today));
        tvTotalNum.setText(getRoot().getContext().getString(R.string.slg_wood_fish_total, total == null ? 0L : total));
    }

    private <T> T value(int field, LiveData<T> live) {
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    /**
     * All bits are set at creation; the constructor's invalidateAll then narrows this to 0x1, and
     * both values mean pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
