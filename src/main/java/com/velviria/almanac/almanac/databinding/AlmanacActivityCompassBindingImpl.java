/*
 * Binds the compass screen's three variables to four views and keeps the five LiveData it reads
 * observed. Every setter and every observed change sets the single dirty bit and asks for a
 * rebind. executeBindings then clears the bit, re-registers each LiveData slot against the current
 * model, and pushes the list, state and direction values through BindingAdapters and setText. With
 * only one bit, a change to any source repeats the full pass, including both list bindings.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import com.velviria.almanac.almanac.BR;

/**
 * Binds almanac_activity_compass: the skins and the page blocks to their adapters, the load state to the status view, and the chosen direction's words (view model's directionData, for the day of almanacData).
 */
public class AlmanacActivityCompassBindingImpl extends AlmanacActivityCompassBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Index 0 is the root, and views 1 to 33 follow the order of the parent constructor's
        // parameters. Each id and its slot must stay aligned when the layout changes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.blockBottom, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.blockFullExit, 2);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.btnAiCompass, 3);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.btnFullExit, 4);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.checkCai, 5);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.checkSheng, 6);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.checkXi, 7);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.checkYang, 8);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.checkYing, 9);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.compassView, 10);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.ivBaseLine, 11);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.ivCalibration, 12);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.ivCompassDirectionBg, 13);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.ivCompassSkin, 14);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.ivFloating, 15);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.ivFullScreen, 16);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.ivGuide, 17);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.ivLock, 18);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.ivLuck, 19);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.ivScaleBig, 20);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.ivScaleSmall, 21);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rgDirection, 22);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvBlock, 23);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvCompass, 24);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.scrollView, 25);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.statusView, 26);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.titleBar, 27);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvCompassDirection, 28);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvCompassPosition, 29);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvDirection, 30);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvLevelHorizontal, 31);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvLevelVertical, 32);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.vCompassMeasureHelper, 33);
    }

    public AlmanacActivityCompassBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 slots: the root plus the 33 views with ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    private AlmanacActivityCompassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed as local field count gives the five LiveData slots registered in
        // executeBindings, numbered 0 to 4.
        super(bindingComponent, root, 5, (android.view.View) bindings[1], (android.view.View) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (com.velviria.almanac.widget.NewCompassView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12], (android.widget.ImageView) bindings[13], (android.widget.TextView) bindings[14], (android.widget.ImageView) bindings[15], (android.widget.TextView) bindings[16], (android.widget.ImageView) bindings[17], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[20], (android.widget.TextView) bindings[21], (android.view.View) bindings[22], (androidx.recyclerview.widget.RecyclerView) bindings[23], (androidx.recyclerview.widget.RecyclerView) bindings[24], (com.velviria.almanac.widget.LockScrollView) bindings[25], (com.galravan.widget.multiple.MultipleStatusView) bindings[26], (com.velviria.almanac.widget.AppThemeTitleBar) bindings[27], (android.widget.TextView) bindings[28], (android.widget.TextView) bindings[29], (android.widget.TextView) bindings[30], (android.widget.TextView) bindings[31], (android.widget.TextView) bindings[32], (android.view.View) bindings[33]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding in the root's tag so DataBindingUtil.getBinding can find it from the
        // view.
        setRootTag(root);
        // Queues the first pass, so the views get the null-model values even before setVm is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns the one flag; with a single bit, assigning and or-ing leave the same state.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Checked in turn for the three declared variables. Any other id returns false so the
        // caller knows it was not applied.
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.almanac.luopan.vm.CompassViewModel) variable);
            return true;
        }
        if (BR.compassAdapter == variableId) {
            setCompassAdapter((oms.mmc.fast.multitype.RAdapter) variable);
            return true;
        }
        if (BR.blockAdapter == variableId) {
            setBlockAdapter((oms.mmc.fast.multitype.RAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.almanac.luopan.vm.CompassViewModel vm) {
        this.mVm = vm;
        synchronized(this) {
            // Same bit as both adapters, so hasPendingBindings cannot tell which variable changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setCompassAdapter(@Nullable oms.mmc.fast.multitype.RAdapter compassAdapter) {
        this.mCompassAdapter = compassAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.compassAdapter);
        super.requestRebind();
    }

    @Override
    public void setBlockAdapter(@Nullable oms.mmc.fast.multitype.RAdapter blockAdapter) {
        this.mBlockAdapter = blockAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.blockAdapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any of the five LiveData slots firing lands here. The slot id is not checked because all
        // share bit 0x1, and returning true makes ViewDataBinding schedule a rebind.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before reading, so a change that arrives during this pass sets the bit again
            // and triggers another pass.
            mDirtyFlags = 0;
        }

        // Read once into a local so the whole pass uses one model even if setVm runs meanwhile.
        com.velviria.almanac.almanac.luopan.vm.CompassViewModel vm = mVm;
        // Registering null drops the observer in that slot, so replacing or clearing the model
        // stops updates from the old one. LiveData updates reach the binding only after a
        // lifecycle owner has been set on it.
        updateLiveDataRegistration(0, vm == null ? null : vm.getCompassListData());
        updateLiveDataRegistration(1, vm == null ? null : vm.getPageListData());
        updateLiveDataRegistration(2, vm == null ? null : vm.getPullState());
        updateLiveDataRegistration(3, vm == null ? null : vm.getDirectionData());
        // almanacData is observed, but its value is not read in this pass. A change to it still
        // reruns the whole pass, including formatDirectionDesc.
        updateLiveDataRegistration(4, vm == null ? null : vm.getAlmanacData());
        // Runs on every pass, even when only the direction changed, because the single dirty bit
        // cannot tell changes apart. With no model, the list argument is null.
        com.velviria.almanac.expansion.BindingAdapters.bindRecyclerList(this.rvCompass, mCompassAdapter, vm == null ? null : vm.getCompassListData().getValue(), null);
        com.velviria.almanac.expansion.BindingAdapters.bindRecyclerList(this.rvBlock, mBlockAdapter, vm == null ? null : vm.getPageListData().getValue(), null);
        // A null model gives bindPullState a null state, the same as a model whose pullState holds
        // no value.
        com.velviria.almanac.expansion.BindingAdapters.bindPullState(this.statusView, vm == null ? null : vm.getPullState().getValue(), null, null);
        // formatDirectionDesc receives the raw directionData value, which may itself be null. A
        // null model sets null text.
        this.tvDirection.setText(vm == null ? null : vm.formatDirectionDesc(vm.getDirectionData().getValue()));
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): any variable or observed field changed, or invalidateAll
    flag mapping end*/
}
