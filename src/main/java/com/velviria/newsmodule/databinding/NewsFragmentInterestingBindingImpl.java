/*
 * Feeds a NewsVM's item-list LiveData into a RecyclerView through the adapter, and its pull-state
 * LiveData into the status view and the refresh layout. Five dirty bits track the two LiveData
 * values (0x1, 0x2), the vm and adapter variables (0x4, 0x8) and a full rebind (0x10). Setters and
 * LiveData callbacks only set bits and request a rebind. executeBindings masks those bits to
 * choose which of three adapter calls to repeat. It also re-registers the current LiveData objects
 * in slots 0 and 1, so replacing the vm moves observation to the new vm's data.
 */
package com.velviria.newsmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.BR;

public class NewsFragmentInterestingBindingImpl extends NewsFragmentInterestingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * No views are found by id; all four come from tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  /**
   * The root scroll view in slot 0 is kept only to clear its tag; the RecyclerView in slot 3 is
   * written by setItems.
   */
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;
  @NonNull
  private final androidx.recyclerview.widget.RecyclerView mboundView3;

  public NewsFragmentInterestingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: 0 root, 1 stateView, 2 vRefresh, 3 RecyclerView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private NewsFragmentInterestingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reserves two observable slots: 0 for vm.itemListData and 1 for vm.pullState, matching
    // onFieldChange.
    super(bindingComponent, root, 2
        , (com.galravan.widget.multiple.MultipleStatusView) bindings[1]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
        );
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
    this.mboundView3.setTag(null);
    this.stateView.setTag(null);
    this.vRefresh.setTag(null);
    setRootTag(root);
    // Overwrites the all-ones initial flags with 0x10, so the first pass runs every branch.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is in every mask below (0x1f, 0x1d, 0x17, 0x16), so a full rebind runs all three
        // adapter calls.
        mDirtyFlags = 0x10L;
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
    boolean variableSet = true;
    // vm is checked first, then adapter; an unknown id returns false, and a value of the wrong
    // type fails the cast.
    if (BR.vm == variableId) {
      setVm((com.velviria.newsmodule.vm.NewsVM) variable);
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
  public void setVm(@Nullable com.velviria.newsmodule.vm.NewsVM Vm) {
    this.mVm = Vm;
    synchronized(this) {
        // A new vm sets 0x4, which is in all three masks because every output depends on vm.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }
  @Override
  public void setAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter Adapter) {
    this.mAdapter = Adapter;
    synchronized(this) {
        // Only the setItems mask 0x1d contains 0x8; for example 0x8 & 0x17 = 0, so an adapter
        // change leaves loading and refresh state untouched.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.adapter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration; any other slot reports no
    // change.
    switch (localFieldId) {
      case 0 :
        return onChangeVmItemListData((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>>) object, fieldId);
      case 1 :
        return onChangeVmPullState((androidx.lifecycle.MutableLiveData<app.loadingstate.LoadingViewState>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmItemListData(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> VmItemListData, int fieldId) {
    // Only a change of the LiveData's value counts; returning true lets the base class schedule a
    // rebind.
    if (fieldId == BR.value) {
        synchronized(this) {
            // Bit 0x1 reaches setItems (0x1d) and setLoadingState (0x17) but not setRefreshState
            // (0x16).
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<app.loadingstate.LoadingViewState> VmPullState, int fieldId) {
    if (fieldId == BR.value) {
        synchronized(this) {
            // Bit 0x2 reaches setLoadingState and setRefreshState but not setItems, since 0x2 &
            // 0x1d = 0.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a LiveData update arriving mid-pass sets a new bit
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.velviria.newsmodule.vm.NewsVM vm = mVm;
    java.util.List<java.lang.Object> vmItemListDataBoolean = null;
    androidx.lifecycle.MutableLiveData<app.loadingstate.LoadingViewState> vmPullState = null;
    app.loadingstate.LoadingViewState vmPullStateGetValue = null;
    androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> vmItemListData = null;
    com.drakeet.multitype.MultiTypeAdapter adapter = mAdapter;
    boolean vmItemListDataBoolean$1 = false;

    // 0x1f matches any bit; the item list is read on every pass because both setItems and
    // setLoadingState use it.
    if ((dirtyFlags & 0x1fL) != 0) {


                if (vm != null) {
                    // read vm.itemListData
                    vmItemListData = vm.getItemListData();
                }
                // Registers slot 0 on the current LiveData, or on null when vm or its getter gives
                // null, so updates from a previous vm stop arriving.
                updateLiveDataRegistration(0, vmItemListData);


                if (vmItemListData != null) {
                    // read vm.itemListData.getValue()
                    vmItemListDataBoolean = vmItemListData.getValue();
                }
        // 0x17 gathers the loading-state inputs; an adapter-only change skips this block, and the
        // views that would use its values are not written either.
        if ((dirtyFlags & 0x17L) != 0) {

                // read (vm.itemListData.getValue() != null ? vm.itemListData.getValue().size() : 0) > 0
                vmItemListDataBoolean$1 = (vmItemListDataBoolean != null ? vmItemListDataBoolean.size() : 0) > 0;

                if (vm != null) {
                    // read vm.pullState
                    vmPullState = vm.getPullState();
                }
                // Slot 1 follows vm.pullState in the same way that slot 0 follows the item list.
                updateLiveDataRegistration(1, vmPullState);


                if (vmPullState != null) {
                    // read vm.pullState.getValue()
                    vmPullStateGetValue = vmPullState.getValue();
                }
        }
    }
    if ((dirtyFlags & 0x1dL) != 0) {

        // Runs when the list value, vm, adapter or a full rebind changed; the list passed may be
        // null.
        com.velviria.almanac.expansion.BindingAdapters.setItems(this.mboundView3, adapter, vmItemListDataBoolean, null);
    }
    if ((dirtyFlags & 0x17L) != 0) {

        // Receives the pull state and the non-empty flag computed above.
        com.velviria.almanac.expansion.BindingAdapters.setLoadingState(this.stateView, vmPullStateGetValue, vmItemListDataBoolean$1, null);
    }
    if ((dirtyFlags & 0x16L) != 0) {

        // The refresh layout depends only on pull state, so a list change (0x1) alone does not
        // reach it.
        com.velviria.almanac.expansion.BindingAdapters.setRefreshState(this.vRefresh, vmPullStateGetValue);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): vm.itemListData
        flag 1 (0x2L): vm.pullState
        flag 2 (0x4L): vm
        flag 3 (0x8L): adapter
        flag 4 (0x10L): null
      flag mapping end*/
}
