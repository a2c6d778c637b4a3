/*
 * Finds the tab's eight views by their layout tags and clears those tags. On bind it gives the
 * record strip a horizontal list layout and the reading list a vertical one, each only when that
 * list has none yet. setVm stores the model, marks the binding dirty and asks for a rebind. Layout
 * managers already set by other code are kept.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.viewModel.BaziYunShiViewModel;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of bazi_fragment_yunshi; any change rebinds the whole layout. */
public class BaziFragmentYunshiBindingImpl extends BaziFragmentYunshiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public BaziFragmentYunshiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0, then rvUser, llLimitTime, tvLimit, tvXuFei, rvContent,
        // tvBottomAdd, llBottomUnlock and ivBottomUnlock at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private BaziFragmentYunshiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (RecyclerView) bindings[5], (TextView) bindings[6], (ConstraintLayout) bindings[7], (ImageView) bindings[8]);
        ((View) bindings[0]).setTag(null);
        // The tags served only to find the views, so each one is cleared.
        this.rvUser.setTag(null);
        this.llLimitTime.setTag(null);
        this.tvLimit.setTag(null);
        this.tvXuFei.setTag(null);
        this.rvContent.setTag(null);
        this.tvBottomAdd.setTag(null);
        this.llBottomUnlock.setTag(null);
        this.ivBottomUnlock.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // A single bit, because any change redoes the whole pass.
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
        // vm is the only variable of this layout; any other id returns false.
        if (BR.vm == variableId) {
            setVm((BaziYunShiViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable BaziYunShiViewModel vm) {
        this.mVm = vm;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so a setVm during the pass marks the binding dirty again and is bound on
        // a later pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // the record strip runs across, the reading down
        if (this.rvUser.getLayoutManager() == null) {
            // Keeping an existing manager keeps the strip's scroll position across rebinds; false
            // means the items run left to right.
            this.rvUser.setLayoutManager(new LinearLayoutManager(this.rvUser.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        if (this.rvContent.getLayoutManager() == null) {
            this.rvContent.setLayoutManager(new LinearLayoutManager(this.rvContent.getContext()));
        }
    }

    /**
     * Non-zero at the start, so a pending bind is reported before the first pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
