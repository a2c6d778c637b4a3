/*
 * Drives the intro screen from a CompassIntroVm. Three LiveData slots are observed: the intro
 * data, the unlock flag and the pull state. Any change to them or to the model sets the single
 * dirty bit and reruns one pass. That pass writes the title and content, chooses the button's text
 * from the unlock flag, points its click at the model and updates the status view.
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
 * Binds almanac_activity_compass_intro.
 */
public class AlmanacActivityCompassIntroBindingImpl extends AlmanacActivityCompassIntroBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root sits at index 0, so btnChange to vCompassView take slots 1 to 6, matching the
        // parent constructor's order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.btnChange, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.statusView, 2);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.titleBar, 3);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvContent, 4);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvTitle, 5);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.vCompassView, 6);
    }

    public AlmanacActivityCompassIntroBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus six views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AlmanacActivityCompassIntroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (android.widget.TextView) bindings[1], (com.galravan.widget.multiple.MultipleStatusView) bindings[2], (com.velviria.almanac.widget.AppThemeTitleBar) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (com.velviria.almanac.widget.NewCompassView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Queues the first pass, which with no model yet leaves the texts null and the button
        // without a listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.almanac.luopan.vm.CompassIntroVm) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.almanac.luopan.vm.CompassIntroVm vm) {
        this.mVm = vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is ignored because the three LiveData share the one bit. Returning true
        // reschedules the full pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before reading, so an update arriving mid-pass marks the binding dirty
            // again.
            mDirtyFlags = 0;
        }

        final com.velviria.almanac.almanac.luopan.vm.CompassIntroVm vm = mVm;
        // A null model registers null in each slot, which detaches observers from a previous
        // model's LiveData.
        updateLiveDataRegistration(0, vm == null ? null : vm.getCompassIntroData());
        updateLiveDataRegistration(1, vm == null ? null : vm.isUnLock());
        updateLiveDataRegistration(2, vm == null ? null : vm.getPullState());
        // Read once. A missing model and a null value both give null title and content.
        com.velviria.almanac.almanac.bean.CompassIntroData intro = vm == null ? null : vm.getCompassIntroData().getValue();
        this.tvTitle.setText(intro == null ? null : intro.getTitle());
        this.tvContent.setText(intro == null ? null : intro.getContent());
        // Only a value of exactly TRUE picks almanac_compass_use. False, null or no model all show
        // almanac_compass_unlock.
        this.btnChange.setText(vm != null && Boolean.TRUE.equals(vm.isUnLock().getValue()) ? com.velviria.almanac.almanac.R.string.almanac_compass_use : com.velviria.almanac.almanac.R.string.almanac_compass_unlock);
        // A fresh method reference each pass replaces the old listener. With no model the listener
        // is removed.
        this.btnChange.setOnClickListener(vm == null ? null : vm::onChangeClick);
        // The trailing nulls are passed on every call; the state alone varies with the model.
        com.velviria.almanac.expansion.BindingAdapters.bindPullState(this.statusView, vm == null ? null : vm.getPullState().getValue(), null, null);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): any variable or observed field changed, or invalidateAll
    flag mapping end*/
}
