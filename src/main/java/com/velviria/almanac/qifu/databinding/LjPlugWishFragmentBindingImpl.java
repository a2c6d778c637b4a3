/*
 * Keeps the wish tab's views in step with its WishViewModel. Setters and LiveData changes OR bits
 * into mDirtyFlags under the object's lock and ask for a rebind. executeBindings then takes and
 * clears the flags in one step, re-registers observation of the vm's merit count and block list,
 * and redraws only the text or list whose bits, or the full-rebind bit, are set. The constructor
 * ends with invalidateAll, so the first pass draws both.
 */
package com.velviria.almanac.qifu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velviria.almanac.qifu.R;

import java.util.List;

import bindingconstants.BindingVariables;
import mmc.wish.main.WishViewModel;
import oms.mmc.fast.multitype.RAdapter;

/** Pushes the wish tab's view model onto lj_plug_wish_fragment. Local fields: 0 vm.mFDNumber, 1 vm.mBlocks. */
public class LjPlugWishFragmentBindingImpl extends LjPlugWishFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 0 to 2 are the root, the merit text and the block list, found by tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.vIvWishBg, 3);
    sViewsWithIds.put(R.id.vIvHomeWishTopBg, 4);
    sViewsWithIds.put(R.id.vSRLWish, 5);
    sViewsWithIds.put(R.id.vNslWish, 6);
    sViewsWithIds.put(R.id.vIvHomeWishSearcher, 7);
    sViewsWithIds.put(R.id.vIvHomeChatMessage, 8);
  }

  @NonNull
  private final FrameLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final RecyclerView mboundView2;

  // 0x1 merit, 0x2 blocks, 0x4 vm, 0x8 adapter, 0x10 a full rebind.
  private long mDirtyFlags = -1L;

  public LjPlugWishFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the slot count: the three tagged views plus the six ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private LjPlugWishFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the number of LiveData local fields, merit and blocks. Slots are passed in the super
    // constructor's parameter order, not the id table's, so slot 8, the chat icon, goes first.
    super(bindingComponent, root, 2, (ImageView) bindings[8], (ImageView) bindings[7], (ImageView) bindings[4],
        (ImageView) bindings[3], (NestedScrollView) bindings[6], (SmartRefreshLayout) bindings[5]);
    this.mboundView0 = (FrameLayout) bindings[0];
    // The bound views' tags are cleared once they are found; the root alone gets a tag again, from
    // setRootTag.
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (RecyclerView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs: 0x10 alone falls in both masks in executeBindings (0x15 and
      // 0x1e), so every binding reruns.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until the first executeBindings, since the flags start at -1 and
      // are then set to 0x10.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // An id this layout does not use returns false, so the caller can tell the variable was not
    // taken.
    if (BindingVariables.vm == variableId) {
      setVm((WishViewModel) variable);
    } else if (BindingVariables.adapter == variableId) {
      setAdapter((RAdapter) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setAdapter(@Nullable RAdapter adapter) {
    this.mAdapter = adapter;
    synchronized (this) {
      // 0x8 lies only in the list mask 0x1e, so a new adapter leaves the merit text alone.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BindingVariables.adapter);
    super.requestRebind();
  }

  @Override
  public void setVm(@Nullable WishViewModel vm) {
    this.mVm = vm;
    synchronized (this) {
      // 0x4 lies in both masks, so a new vm redraws the text and the list.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingVariables.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (fieldId != BindingVariables._all) {
      return false;
    }
    synchronized (this) {
      // Local field 0 is merit, which sets 0x1 for the text only; any other id, here 1 for blocks,
      // sets 0x2 for the list only.
      mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Zeroing inside the lock means a change arriving later in this pass sets fresh bits and
      // causes another pass.
      mDirtyFlags = 0;
    }
    WishViewModel vm = mVm;
    RAdapter adapter = mAdapter;
    MutableLiveData<Integer> merit = vm == null ? null : vm.getMFDNumber();
    MutableLiveData<List<Object>> blocks = vm == null ? null : vm.getMBlocks();
    // Called on every pass, so a replaced vm moves observation to its own LiveData, and a null vm
    // drops both slots.
    updateLiveDataRegistration(0, merit);
    updateLiveDataRegistration(1, blocks);
    // Example: if only merit changed, the flags are 0x1; 0x1 & 0x15 is nonzero but 0x1 & 0x1e is
    // zero, so only the text is set.
    if ((dirtyFlags & 0x15L) != 0) {
      Integer value = merit == null ? null : merit.getValue();
      // A null vm or an unset value shows 0 in the merit string.
      mboundView1.setText(getRoot().getContext().getString(R.string.lj_plug_wish_merit, value == null ? 0 : value));
    }
    if ((dirtyFlags & 0x1eL) != 0) {
      // A null vm or an empty LiveData passes null items to bindAdapter.
      com.velviria.almanac.qifu.util.BindingAdapters.bindAdapter(mboundView2, adapter, blocks == null ? null : blocks.getValue(), null);
    }
  }
}
