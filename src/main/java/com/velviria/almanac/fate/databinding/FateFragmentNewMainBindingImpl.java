/*
 * Binds FateViewModel's user, birthday and score list into the main page: the username and
 * birthday texts and the fate content RecyclerView. Views with binding tags and three views found
 * by id are mapped into seven slots. setVm additionally notifies property-change listeners of vm.
 * setVm, invalidateAll and any change of the three observed LiveData all set the one dirty bit and
 * request a rebind, so each change reruns executeBindings in full. That pass reads the three
 * LiveData as fields 0 to 2, sets both texts, ensures a LinearLayoutManager, and passes the list
 * to BindingAdapters.setListData.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import oms.mmc.fast.BR;
import com.velviria.almanac.fate.R;

/** Pushes the variables onto the views of fate_fragment_new_main; any change rebinds the whole layout. */
public class FateFragmentNewMainBindingImpl extends FateFragmentNewMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views without binding tags are mapped by id to fixed slots: the top view to 4, the
        // change button to 5 and the buy button to 6.
        sViewsWithIds.put(R.id.fateTopview, 4);
        sViewsWithIds.put(R.id.vTvChange, 5);
        sViewsWithIds.put(R.id.vTvBuyBtn, 6);
    }

    public FateFragmentNewMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 to 3 from binding tags and 4 to 6 from the id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FateFragmentNewMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 covers the LiveData fields 0, 1 and 2 that executeBindings
        // registers.
        super(bindingComponent, root, 3, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3], (com.velviria.almanac.widget.TopView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6]);
        // Any slot left null is skipped; the rest get their tag cleared before the root is tagged
        // with this binding.
        for (int i = 0; i < 7; i++) if (bindings[i] != null) ((View) bindings[i]).setTag(null);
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
        // Only the vm id is accepted; any other id returns false.
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.FateViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.FateViewModel vm) {
        this.mVm = vm;
        // Property-change callbacks registered on this binding learn of the new vm before the
        // rebind is requested.
        notifyPropertyChanged(BR.vm);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
        // A change in any of the three observed LiveData schedules a full rebind of all views.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Each value() call registers its LiveData under its own field id: user 0, birthday 1,
        // list 2. Without a view model, none is registered and all three values are null.
        com.velviria.user_lib.entity.UserFile user = mVm == null ? null : value(0, mVm.getUser());
        String birthday = mVm == null ? null : value(1, mVm.getBirthday());
        java.util.List<?> list = mVm == null ? null : value(2, mVm.getSocoreList());
        // A missing user sets null text. Both texts are set on every pass, not only when their own
        // LiveData changes.
        this.vTvName.setText(user == null ? null : user.getUsername());
        this.vTvBirthday.setText(birthday);
        // The layout manager is created only when none is set, so later passes keep the existing
        // one.
        if (this.vRvFateContent.getLayoutManager() == null) this.vRvFateContent.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this.vRvFateContent.getContext()));
        com.velviria.almanac.base.adapter.BindingAdapters.setListData(this.vRvFateContent, (java.util.List<Object>) list);
    }

    private <T> T value(int field, androidx.lifecycle.LiveData<T> live) {
        // Registers live under this field id before reading its current value; a null live yields
        // null. Observation needs a lifecycle owner on the binding.
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
