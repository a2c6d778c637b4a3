/*
 * Connects the compass screen's views to a view model and a list adapter, applying only the
 * updates whose inputs changed. Setters and LiveData change callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the same lock, reads
 * the vm's three LiveData, keeps observers registered on them and hands the values to binding
 * adapters. Two further bits, kept only in executeBindings' local copy, record whether a compass
 * value exists, since the screenshot view depends on it and on the analyse list together. A click
 * on the state view reaches _internalCallbackOnClick, which asks the vm to reload the parse data.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.BR;

import bindingcallback.CallbackListener;
import app.loadingstate.LoadingViewState;

public class AlmanacActivityCompassAiBindingImpl extends AlmanacActivityCompassAiBinding implements CallbackListener.Listener {

    /**
     * No included layouts, so no include slots are reserved.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views without binding expressions to their slots 8 to 13 in the bindings array;
     * mapBindings fills the remaining slots from the layout's other views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 8);
        sViewsWithIds.put(R.id.vCompassChange, 9);
        sViewsWithIds.put(R.id.tvChaoXiang, 10);
        sViewsWithIds.put(R.id.tvZuoXiang, 11);
        sViewsWithIds.put(R.id.tvGuaXiang, 12);
        sViewsWithIds.put(R.id.tvBaGua, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public AlmanacActivityCompassAiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the bindings array size, one slot for each index 0 through 13 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AlmanacActivityCompassAiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed LiveData fields, matching local ids 0, 1 and 2 in
        // onFieldChange; the casts below must follow the base class constructor's parameter order.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.galravan.widget.multiple.MultipleStatusView) bindings[2]
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.velviria.almanac.widget.NewCompassView) bindings[3]
            );
        // Tags on the bound views are cleared once those views are mapped into fields.
        this.blockCompassInfo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stateView.setTag(null);
        this.vCompassBottom.setTag(null);
        this.vCompassInfoRv.setTag(null);
        this.vCompassInfoTitle.setTag(null);
        this.vCompassScreenshot.setTag(null);
        this.vCompassView.setTag(null);
        // Links this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Source id 1 identifies this callback; with only one callback, _internalCallbackOnClick
        // does not check it.
        mCallback9 = new CallbackListener(this, 1);
        // Queues the first full bind of every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 alone is enough, since every mask tested in
                // executeBindings (0x3f, 0x39, 0x2b, 0x2c, 0x2a, 0x20) contains it, so all views
                // are rebound.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids leave the state untouched and return false, so the caller knows the variable
        // is not part of this layout.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.almanac.luopan.vm.CompassAiVm) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.almanac.luopan.vm.CompassAiVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is in masks 0x39, 0x2b, 0x2c and 0x2a, so a new vm re-reads all three
            // LiveData and re-registers their observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x10 appears only in mask 0x39, so a new adapter rebinds just the recycler list.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration; returning true tells the
        // caller a rebind is needed, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCompassAnalyseData((androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.almanac.bean.CompassParseData>>) object, fieldId);
            case 1 :
                return onChangeVmCurrentCompass((androidx.lifecycle.MutableLiveData<com.velviria.almanac.base.bean.Compass>) object, fieldId);
            case 2 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<LoadingViewState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCompassAnalyseData(androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.almanac.bean.CompassParseData>> VmCompassAnalyseData, int fieldId) {
        // LiveData changes arrive as BR._all; any other field id is ignored and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurrentCompass(androidx.lifecycle.MutableLiveData<com.velviria.almanac.base.bean.Compass> VmCurrentCompass, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<LoadingViewState> VmPullState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags inside the lock means a setter running during this pass
        // marks its bit for the next pass rather than losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.almanac.luopan.vm.CompassAiVm vm = mVm;
        com.drakeet.multitype.MultiTypeAdapter adapter = mAdapter;
        java.util.List<com.velviria.almanac.almanac.bean.CompassParseData> vmCompassAnalyseDataGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.velviria.almanac.almanac.bean.CompassParseData>> vmCompassAnalyseData = null;
        boolean vmCurrentCompassToBoolean = false;
        LoadingViewState vmPullStateGetValue = null;
        androidx.lifecycle.LiveData<com.velviria.almanac.base.bean.Compass> vmCurrentCompass = null;
        androidx.lifecycle.LiveData<LoadingViewState> vmPullState = null;
        boolean vmCompassAnalyseDataGetValueToBoolean = false;
        boolean screenshotVisible = false;

        // 0x3f covers every bit that mDirtyFlags can hold, so when none is set nothing is read and
        // no block below runs.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x39 means analyse data, vm, adapter or the full-bind bit; an adapter change
            // re-reads the list too, because bindRecyclerList takes both together.
            if ((dirtyFlags & 0x39L) != 0) {

                    if (vm != null) {
                        // read vm.compassAnalyseData
                        vmCompassAnalyseData = vm.getCompassAnalyseData();
                    }
                    // Registering on each pass keeps slot 0 observing whichever LiveData the
                    // current vm returns, so replacing the vm moves the observer.
                    updateLiveDataRegistration(0, vmCompassAnalyseData);

                    if (vmCompassAnalyseData != null) {
                        // read vm.compassAnalyseData.getValue()
                        vmCompassAnalyseDataGetValue = vmCompassAnalyseData.getValue();
                    }
            }
            // 0x2b includes the analyse data bit 0x1, so a new list also recomputes the
            // compass-dependent screenshot flag.
            if ((dirtyFlags & 0x2bL) != 0) {

                    if (vm != null) {
                        // read vm.currentCompass
                        vmCurrentCompass = vm.getCurrentCompass();
                    }
                    updateLiveDataRegistration(1, vmCurrentCompass);

                    if (vmCurrentCompass != null) {
                        // read vm.currentCompass.getValue()
                        vmCurrentCompassToBoolean = vmCurrentCompass.getValue() != null;
                    }
                // The outer test already holds, so exactly one of the two derived bits is set
                // here; they live only in this local copy, never in mDirtyFlags.
                if((dirtyFlags & 0x2bL) != 0) {
                    if(vmCurrentCompassToBoolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            // 0x2c means pull state, vm or the full-bind bit.
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (vm != null) {
                        // read vm.pullState
                        vmPullState = vm.getPullState();
                    }
                    updateLiveDataRegistration(2, vmPullState);

                    if (vmPullState != null) {
                        // read vm.pullState.getValue()
                        vmPullStateGetValue = vmPullState.getValue();
                    }
            }
        }
        // the analyse data only matters for the screenshot button once a compass is present
        if ((dirtyFlags & 0x80L) != 0) {

                // Example: with no compass value, 0x40 is set instead, so this block is skipped
                // and the screenshot view stays hidden even when a list exists.
                if (vm != null) {
                    vmCompassAnalyseData = vm.getCompassAnalyseData();
                }
                updateLiveDataRegistration(0, vmCompassAnalyseData);

                if (vmCompassAnalyseData != null) {
                    vmCompassAnalyseDataGetValue = vmCompassAnalyseData.getValue();
                }
                // A non-null list counts as data even when it is empty.
                vmCompassAnalyseDataGetValueToBoolean = vmCompassAnalyseDataGetValue != null;
        }
        // screenshotVisible ends up true only when a compass value is present and the analyse list
        // is non-null; otherwise it keeps its false default.
        if ((dirtyFlags & 0x2bL) != 0 && vmCurrentCompassToBoolean) {
            screenshotVisible = vmCompassAnalyseDataGetValueToBoolean;
        }
        // 0x2a omits 0x1 because these three views depend only on the compass value, not on the
        // list.
        if ((dirtyFlags & 0x2aL) != 0) {
            com.velviria.almanac.expansion.BindingAdapters.setVisibleOrGone(this.blockCompassInfo, vmCurrentCompassToBoolean);
            com.velviria.almanac.expansion.BindingAdapters.setVisibleOrGone(this.vCompassBottom, vmCurrentCompassToBoolean);
            com.velviria.almanac.expansion.BindingAdapters.setVisibleOrGone(this.vCompassView, vmCurrentCompassToBoolean);
        }
        // Runs only on a full bind, because the click listener, recycler setup and title text do
        // not depend on any variable.
        if ((dirtyFlags & 0x20L) != 0) {
            com.velviria.almanac.expansion.BindingAdapters.setStateClickListener(this.stateView, this.mCallback9);
            com.velviria.almanac.expansion.BindingAdapters.setupRecyclerView(this.vCompassInfoRv, null);
            // The title is the string resource wrapped in middle dots on both sides.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vCompassInfoTitle, "\u00b7 " + vCompassInfoTitle.getResources().getString(R.string.almanac_compass_ai_title) + " \u00b7");
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            // vmPullStateGetValue is null when vm, the LiveData or its value is null, and
            // bindPullState receives it as is.
            com.velviria.almanac.expansion.BindingAdapters.bindPullState(this.stateView, vmPullStateGetValue, null, null);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            // Either the adapter or the list may be null here, for example before setAdapter has
            // been called.
            com.velviria.almanac.expansion.BindingAdapters.bindRecyclerList(this.vCompassInfoRv, adapter, vmCompassAnalyseDataGetValue, null);
        }
        if ((dirtyFlags & 0x2bL) != 0) {
            // Uses mask 0x2b because the flag depends on the compass value, while its list part
            // was read above under 0x80.
            com.velviria.almanac.expansion.BindingAdapters.setVisibleOrGone(this.vCompassScreenshot, screenshotVisible);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads mVm at click time, so whichever vm is current handles the click; with no vm the
        // click does nothing.
        com.velviria.almanac.almanac.luopan.vm.CompassAiVm vm = mVm;
        boolean vmJavaLangObjectNull = false;

        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {

            vm.loadCompassParseData();
        }
    }
    /* dirty flags:
        0x1L: vm.compassAnalyseData
        0x2L: vm.currentCompass
        0x4L: vm.pullState
        0x8L: vm
        0x10L: adapter
        0x20L: bindings without variables
        0x40L: vm.currentCompass.getValue() == null
        0x80L: vm.currentCompass.getValue() != null
    */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
