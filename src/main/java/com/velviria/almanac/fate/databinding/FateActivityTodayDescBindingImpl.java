/*
 * Concrete binding that pushes a FateTodayDescViewModel's question text, load status and content
 * list into the layout's views. Changes are tracked in a bitmask: setVm, the three LiveData
 * callbacks and invalidateAll each set a bit and request a rebind. executeBindings takes and
 * clears the mask under a lock, then updates only the views whose bits are set.
 * updateLiveDataRegistration uses local IDs 0–2, and onFieldChange turns those IDs back into the
 * matching flags.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import binding.BR;

import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.widget.EmptyAndLoadView;

public class FateActivityTodayDescBindingImpl extends FateActivityTodayDescBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // vSmartRefresh has no bound expression, so it is found by its ID and put in slot 4; the
        // other views are found through binding tags in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vSmartRefresh, 4);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FateActivityTodayDescBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 through 4, matching the array indexes the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FateActivityTodayDescBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed LiveData fields, matching local IDs 0–2 in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (com.velviria.almanac.fate.widget.EmptyAndLoadView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The lookup tags are cleared once the views are captured, and setRootTag ties this
        // binding to the root view.
        this.mboundView0.setTag(null);
        this.vEmptyBox.setTag(null);
        this.vRvContent.setTag(null);
        this.vTvQuestionDec.setTag(null);
        setRootTag(root);
        // Sets flag 0x10, which is part of every branch mask, so the first executeBindings fills
        // all three views.
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    // Invalidates to tell binding to rebind all variables.
    public void invalidateAll() {
        synchronized (this) {
            // The mask is replaced rather than combined, leaving only the "all" flag until
            // executeBindings runs.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the vm variable is recognised; any other ID returns false.
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.FateTodayDescViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number is the local ID the LiveData was registered with in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeVmQuestionStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeVmStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2:
                return onChangeVmContentList((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmQuestionStr(androidx.lifecycle.MutableLiveData<java.lang.String> vmQuestionStr, int fieldId) {
        // Only a BR._all notification marks the question text dirty and reports a change; any
        // other field ID returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> vmStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContentList(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> vmContentList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.FateTodayDescViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // 0x8 is in all three branch masks, so a new view model makes every LiveData be read
            // again and re-registered.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the mask under the lock means changes that arrive during binding
            // set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmStatusGetValue = 0;
        java.lang.String vmQuestionStrGetValue = null;
        java.util.List<java.lang.Object> vmContentListGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmQuestionStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmStatus = null;
        com.velviria.almanac.fate.viewModel.FateTodayDescViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> vmContentList = null;

        // 0x1f covers all five flags; if none is set, nothing is read and no view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10, 0x8 and 0x1. For example, a status change alone sets 0x2, so 0x2 &
            // 0x19 is 0 and the question text is skipped, while 0x2 & 0x1a is non-zero and the
            // status branch runs.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.questionStr
                        vmQuestionStr = vm.getQuestionStr();
                    }
                    // With a null view model this registers null, which drops any observer on the
                    // old LiveData.
                    updateLiveDataRegistration(0, vmQuestionStr);


                if (vmQuestionStr != null) {
                    // read vm.questionStr.getValue()
                    vmQuestionStrGetValue = vmQuestionStr.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (vm != null) {
                        // read vm.status
                        vmStatus = vm.getStatus();
                    }
                    updateLiveDataRegistration(1, vmStatus);


                // safeUnbox turns a null Integer into 0, so an unset status reaches the view as 0.
                if (vmStatus != null) {
                    // read vm.status.getValue()
                    vmStatusGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmStatus.getValue());
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (vm != null) {
                        // read vm.contentList
                        vmContentList = vm.getContentList();
                    }
                    updateLiveDataRegistration(2, vmContentList);


                if (vmContentList != null) {
                    // read vm.contentList.getValue()
                    vmContentListGetValue = vmContentList.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Applied after the reads and only under the status mask, so it uses the value just
            // read.
            EmptyAndLoadView.setStatus(this.vEmptyBox, vmStatusGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.velviria.almanac.base.adapter.BindingAdapters.bindListData(this.vRvContent, vmContentListGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            com.velviria.almanac.base.adapter.BindingAdapters.bindText(this.vTvQuestionDec, vmQuestionStrGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.questionStr
        flag 1 (0x2L): vm.status
        flag 2 (0x4L): vm.contentList
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
