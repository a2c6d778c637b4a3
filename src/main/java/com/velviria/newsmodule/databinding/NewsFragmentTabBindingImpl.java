/*
 * Keeps the news_fragment_tab views in step with a NewsVM and a MultiTypeAdapter by recording
 * changes as bits in mDirtyFlags and reapplying only the binding adapters those bits affect.
 * Setters and LiveData change callbacks set bits under the object's lock and request a rebind.
 * executeBindings later takes and clears the mask, reads the vm's item list and pull state, and
 * re-registers their observers. It then pushes the values into rvList, stateView and vRefresh.
 */
package com.velviria.newsmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import binding.BindingIds;

import com.drakeet.multitype.MultiTypeAdapter;
import com.velviria.almanac.expansion.BindingAdapters;
import com.velviria.newsmodule.vm.NewsVM;

import app.loadingstate.LoadingViewState;

import java.util.List;

public class NewsFragmentTabBindingImpl extends NewsFragmentTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public NewsFragmentTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots from the layout's binding tags: 0 is the NestedScrollView
        // root, 1 is stateView, 2 is vRefresh and 3 is rvList. The private constructor casts each
        // slot to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NewsFragmentTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.galravan.widget.multiple.MultipleStatusView) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rvList.setTag(null);
        this.stateView.setTag(null);
        this.vRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone is enough, because it lies inside every mask
                // tested in executeBindings (0x1f, 0x17, 0x1d, 0x16).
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
        if (BindingIds.vm == variableId) {
            setVm((com.velviria.newsmodule.vm.NewsVM) variable);
        }
        else if (BindingIds.adapter == variableId) {
            setAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else {
            variableSet = false;
        }
            // false tells the caller the id is not a variable of this layout.
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.velviria.newsmodule.vm.NewsVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is in every mask, since a new vm means new LiveData to read and observe for all
            // three views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.vm);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable MultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // 0x8 is part of only the 0x1f and 0x1d masks, so a new adapter rebinds the list but
            // not the status or refresh views.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot numbers match updateLiveDataRegistration in executeBindings: 0 is the item
                // list and 1 is the pull state.
                return onChangeVmItemListData((MutableLiveData<List<Object>>) object, fieldId);
            case 1 :
                return onChangeVmPullState((MutableLiveData<LoadingViewState>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmItemListData(MutableLiveData<List<Object>> VmItemListData, int fieldId) {
        // Returning true makes ViewDataBinding schedule a rebind. Any other field id is ignored.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmPullState(MutableLiveData<LoadingViewState> VmPullState, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a flag set while this pass runs is kept for the next
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewsVM vm = mVm;
        MultiTypeAdapter adapter = mAdapter;
        boolean hasItems = false;
        List vmItemListDataValue = null;
        LoadingViewState vmPullStateValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            LiveData vmItemListData = null;
            if (vm != null) {
                vmItemListData = vm.getItemListData();
            }
            // Re-registering on each pass moves the observer to the current vm's LiveData. A null
            // vm leaves slot 0 unobserved.
            updateLiveDataRegistration(0, vmItemListData);
            if (vmItemListData != null) {
                vmItemListDataValue = (List) vmItemListData.getValue();
            }

            // The pull state is read only when a flag other than the adapter flag is set. For
            // example, dirty 0x8 skips this block, and neither block below that uses the pull
            // state includes 0x8.
            if ((dirtyFlags & 0x17L) != 0) {
                // A null or empty list gives false.
                hasItems = (vmItemListDataValue != null ? vmItemListDataValue.size() : 0) > 0;

                LiveData vmPullState = null;
                if (vm != null) {
                    vmPullState = vm.getPullState();
                }
                updateLiveDataRegistration(1, vmPullState);
                if (vmPullState != null) {
                    vmPullStateValue = (LoadingViewState) vmPullState.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            BindingAdapters.bindRecyclerList(this.rvList, adapter, vmItemListDataValue, null);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            BindingAdapters.bindStatusView(this.stateView, vmPullStateValue, hasItems, null);
        }
        // 0x16 leaves out the item-list flag, so list updates alone do not touch the refresh
        // layout.
        if ((dirtyFlags & 0x16L) != 0) {
            BindingAdapters.bindRefreshState(this.vRefresh, vmPullStateValue);
        }
    }

    /**
     * The all-ones start value is replaced by 0x10 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
/* flag mapping
    flag 0 (0x1L): vm.itemListData
    flag 1 (0x2L): vm.pullState
    flag 2 (0x4L): vm
    flag 3 (0x8L): adapter
    flag 4 (0x10L): null
  flag mapping end*/
}
