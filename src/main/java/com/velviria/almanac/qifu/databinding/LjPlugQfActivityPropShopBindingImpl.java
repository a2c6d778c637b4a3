/*
 * Keeps a dirty-flag bitmask and pushes the view model's item list into the layout's RecyclerView.
 * Bits are set by setVm (0x2), setAdapter (0x4), a list change (0x1) and invalidateAll (0x8), and
 * each of these schedules a rebind. executeBindings takes and clears the flags under the object's
 * lock, then reads the view model's MutableLiveData list. It registers that LiveData as observed
 * slot 0, so later value changes return through onFieldChange, and hands the adapter and list
 * value to BindingAdapters.bindAdapter.
 */
package com.velviria.almanac.qifu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.viewmodel.BuddhaPropShopVM;

import bindingconstants.BindingVariables;

import oms.mmc.fast.multitype.RAdapter;

public class LjPlugQfActivityPropShopBindingImpl extends LjPlugQfActivityPropShopBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps view ids to their index in the bindings array: entries 2–5 are the id views, while 0
    // (root) and 1 (RecyclerView) are not listed here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.vBaseTopView, 2);
    sViewsWithIds.put(R.id.vBaseLoadView, 3);
    sViewsWithIds.put(R.id.vATVCoinNum, 4);
    sViewsWithIds.put(R.id.vACTVRecharge, 5);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final androidx.recyclerview.widget.RecyclerView mboundView1;

  // state status.
  private long mDirtyFlags = -1L;

  public LjPlugQfActivityPropShopBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is the bindings array size: root, RecyclerView and the four id views at 2 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private LjPlugQfActivityPropShopBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 matches the single observed slot, 0, used for the list LiveData.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (com.velviria.almanac.widget.BaseLoadView) bindings[3]
        , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The views are already captured from bindings, so their tags are cleared.
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass binds even if no variable is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, replacing pending bits; since executeBindings tests the mask
        // 0xf, any non-zero value forces a full pass.
        mDirtyFlags = 0x8L;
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
    // Unknown ids return false so callers can tell the variable was not taken by this layout.
    boolean variableSet = true;
    if (BindingVariables.vm == variableId) {
      setVm((com.velviria.almanac.qifu.viewmodel.BuddhaPropShopVM) variable);
    }
    else if (BindingVariables.adapter == variableId) {
      setAdapter((oms.mmc.fast.multitype.RAdapter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAdapter(@Nullable RAdapter Adapter) {
    this.mAdapter = Adapter;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingVariables.adapter);
    super.requestRebind();
  }

  @Override
  public void setVm(@Nullable BuddhaPropShopVM Vm) {
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is ever registered, so any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeVmMItemList((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmMItemList(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> VmMItemList, int fieldId) {
    // A change of the list's value (the LiveData reports _all) sets bit 0x1. Returning true requests a rebind.
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the lock means a setter that runs during binding sets fresh bits and causes
      // another pass rather than being lost.
      mDirtyFlags = 0;
    }
    com.velviria.almanac.qifu.viewmodel.BuddhaPropShopVM vm = mVm;
    oms.mmc.fast.multitype.RAdapter adapter = mAdapter;
    java.util.List<java.lang.Object> vmMItemListValue = null;
    androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> vmMItemList = null;

    // The mask covers all four bits, so any change re-reads the view model and list. For example,
    // setAdapter alone leaves 0x4, and 0x4 & 0xf is non-zero, so the list is fetched again too.
    if ((dirtyFlags & 0xfL) != 0) {

        vmMItemList = null;
        if (vm != null) {
            // read vm.mItemList
            vmMItemList = vm.getMItemList();
        }
        // Slot 0 now follows whichever LiveData was read; a null view model yields a null here,
        // and no list is observed.
        updateLiveDataRegistration(0, vmMItemList);


        // The value stays null when the view model or LiveData is null or has no value yet, and
        // bindAdapter receives that null.
        if (vmMItemList != null) {
            // read vm.mItemList.getValue()
            vmMItemListValue = vmMItemList.getValue();
        }
    }
    if ((dirtyFlags & 0xfL) != 0) {

        // Runs under the same condition as the block above, so the adapter and list are always
        // bound together.
        com.velviria.almanac.qifu.util.BindingAdapters.bindAdapter(this.mboundView1, adapter, vmMItemListValue, null);
    }
  }
}
