/*
 * Builds the career report binding from the tagged views and keeps one dirty bit for the whole
 * layout. Setting the model, or a change in its observed content list, sets the bit and requests a
 * rebind; executeBindings clears it, reads the list and hands it to the recycler.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velviria.almanac.widget.AppThemeTitleBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.viewModel.FateBusinessViewModel;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_activity_business; any change rebinds the whole layout. */
public class FateActivityBusinessBindingImpl extends FateActivityBusinessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateActivityBusinessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots from the layout's binding tags: the root at index 0, then
        // the title bar, refresh layout and recycler at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FateActivityBusinessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AppThemeTitleBar) bindings[1], (SmartRefreshLayout) bindings[2], (RecyclerView) bindings[3]);
        for (int i = 0; i < 4; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views are bound once even if setVm is never called.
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
        if (BR.vm == variableId) {
            setVm((FateBusinessViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable FateBusinessViewModel vm) {
        this.mVm = vm;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        java.util.List<?> list = mVm == null ? null : value(0, mVm.getContentList());
        // Set only when none exists, so later rebinds keep the existing manager and its scroll
        // position.
        if (this.vRvContent.getLayoutManager() == null) this.vRvContent.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this.vRvContent.getContext()));
        com.velviria.almanac.base.adapter.BindingAdapters.setListData(this.vRvContent, list);
    }

    private <T> T value(int field, androidx.lifecycle.LiveData<T> live) {
        // Moves the observer at slot field onto live, dropping the LiveData watched there before;
        // a null live yields null.
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true before the constructor's first
     * invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
