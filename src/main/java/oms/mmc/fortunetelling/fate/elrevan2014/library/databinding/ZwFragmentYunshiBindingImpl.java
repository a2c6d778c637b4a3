/*
 * Binds a fragment layout whose RecyclerView shows the view model's content list. The constructor
 * maps the inflated views into a 7-slot array, hands them to the parent class and marks everything
 * dirty. After that, setVm and changes to the observed LiveData set further bits in mDirtyFlags.
 * executeBindings clears those bits under the lock, observes vm.contentList again and pushes its
 * current value into the list through BindingAdapters.setListData. The bits are 0x1 for a
 * content-list change, 0x2 for a new view model and 0x4 for a full invalidation.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

import binding.BR;

public class ZwFragmentYunshiBindingImpl extends ZwFragmentYunshiBinding {

    /**
     * Null because this layout pulls in no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array. Slots 0 (root) and 1 (rvContent) are
        // not listed because those views are found through their binding tags, which the
        // constructor clears after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llBottom, 2);
        sViewsWithIds.put(R.id.llBottomAdd, 3);
        sViewsWithIds.put(R.id.llBottomUnlock, 4);
        sViewsWithIds.put(R.id.ivBottom, 5);
        sViewsWithIds.put(R.id.statusView, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ZwFragmentYunshiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the slot count: index 0 is the root, 1 is rvContent, and 2 to 6 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ZwFragmentYunshiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding tracks, which is only
        // vm.contentList at local id 0. Each cast follows the slot numbers in sViewsWithIds; for
        // example, ivBottom is slot 5.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.talvavan.pay.LoadStateView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings read, so the views' tags
        // are free afterwards.
        this.mboundView0.setTag(null);
        this.rvContent.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Sets flag 0x4 so the first executeBindings fills the list even before setVm is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Every check in executeBindings tests the 0x7 mask, so
                // 0x4 alone is enough to rebind everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, for example after setVm and until executeBindings clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is known here. Any other id returns false and changes nothing, and
        // a vm value of the wrong type fails the cast with ClassCastException.
        if (BR.vm == variableId) {
            setVm((com.talvavan.elrevan.lib.system.viewmodel.YunShiTabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.talvavan.elrevan.lib.system.viewmodel.YunShiTabViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 marks the new view model; its contentList is not read until executeBindings
            // runs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the slot that executeBindings registers with
                // updateLiveDataRegistration(0, ...).
                return onChangeVmContentList((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmContentList(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> VmContentList, int fieldId) {
        // Only a whole-object change (BR._all) counts. Returning true makes the base class
        // schedule a rebind.
        if (fieldId == BR._all) {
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
            // Takes a snapshot of the flags and resets them under the lock, so changes arriving
            // during binding set fresh bits and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<java.lang.Object> vmContentListGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<java.lang.Object>> vmContentList = null;
        com.talvavan.elrevan.lib.system.viewmodel.YunShiTabViewModel vm = mVm;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.contentList
                    vmContentList = vm.getContentList();
                }
                // When vm is null this registers a null LiveData, which drops the observer left on
                // a previous view model's list.
                updateLiveDataRegistration(0, vmContentList);


                if (vmContentList != null) {
                    // read vm.contentList.getValue()
                    vmContentListGetValue = vmContentList.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives null when vm is null, when its LiveData is null, or when the LiveData holds
            // no value yet.
            com.velviria.almanac.base.adapter.BindingAdapters.setListData(this.rvContent, vmContentListGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.contentList
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
