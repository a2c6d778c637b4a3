/*
 * Binds the question-and-answer screen's layout to a FateQuestionAnswerViewModel, feeding its
 * questionStr, status and contentList LiveData into a TextView, an EmptyAndLoadView and a
 * RecyclerView. setVm and LiveData changes set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the flags and touches only the views whose inputs are
 * marked. Each LiveData is re-read and re-registered when its own bit, the vm bit (0x8) or the
 * invalidate-all bit (0x10) is set. Every flag access holds the binding's lock.
 */
package com.velviria.almanac.fate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.fate.R;

import bindings.BR;

public class FateActivityQuestionAnswerBindingImpl extends FateActivityQuestionAnswerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only titleBar and vSmartRefresh get fixed slots (4 and 5) by id; mapBindings fills slots
        // 0 to 3 with the root and the bound views.
        sViewsWithIds.put(R.id.titleBar, 4);
        sViewsWithIds.put(R.id.vSmartRefresh, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FateActivityQuestionAnswerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root, 1 vTvQuestionDec, 2 vEmptyBox, 3 vRvContent, 4 titleBar, 5
        // vSmartRefresh, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FateActivityQuestionAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed fields: questionStr, status and contentList, registered and dispatched as ids
        // 0, 1 and 2.
        super(bindingComponent, root, 3
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[4]
            , (com.velviria.almanac.fate.widget.EmptyAndLoadView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vEmptyBox.setTag(null);
        this.vRvContent.setTag(null);
        this.vTvQuestionDec.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills all three views, even before setVm is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone matches every mask in executeBindings (0x1f, 0x19, 0x1a, 0x1c),
                // so assigning it replaces the other bits.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any set bit, including an invalidateAll that has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.vm returns false and leaves the binding unchanged.
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.FateQuestionAnswerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.FateQuestionAnswerViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 appears in 0x19, 0x1a and 0x1c, so a new or null model makes all three
            // LiveData be read again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers must match the ids passed to updateLiveDataRegistration in
        // executeBindings; unknown ids return false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeVmQuestionStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmContentList((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmQuestionStr(androidx.lifecycle.MutableLiveData<java.lang.String> VmQuestionStr, int fieldId) {
        // Only BR.all is handled; bit 0x1 is present only in mask 0x19, so just the question text
        // is refreshed.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmStatus, int fieldId) {
        // Bit 0x2 is only in 0x1a, the status path.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContentList(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> VmContentList, int fieldId) {
        // Bit 0x4 is only in 0x1c, the list path.
        if (fieldId == BR.all) {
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
        // Taking and clearing the flags together means changes made during this pass set new bits
        // and cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String adaptersVmQuestionStrGetValue = null;
        int adaptersapplyStatusArgsStatusIntegerBox0UnboxIntegerVmStatusGetValue = 0;
        java.lang.Integer adaptersapplyStatusArgsStatusIntegerBox0 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> VmStatus = null;
        java.util.List<java.lang.Object> VmContentListGetValue = null;
        com.velviria.almanac.fate.viewModel.FateQuestionAnswerViewModel Vm = mVm;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> VmContentList = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> VmQuestionStr = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is questionStr (0x1) | vm (0x8) | all (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (Vm != null) {
                        // read vm.questionStr
                        VmQuestionStr = Vm.getQuestionStr();
                    }
                    // Also called with null, dropping any observer from a previous view model.
                    updateLiveDataRegistration(0, VmQuestionStr);


                    if (VmQuestionStr != null) {
                        // read vm.questionStr.getValue()
                        adaptersVmQuestionStrGetValue = VmQuestionStr.getValue();
                    }
            }
            // 0x1a is status (0x2) | vm | all.
            if ((dirtyFlags & 0x1al) != 0) {

                    if (Vm != null) {
                        // read vm.status
                        VmStatus = Vm.getStatus();
                    }
                    updateLiveDataRegistration(1, VmStatus);


                    // A null vm or value leaves the Integer null, and safeUnbox maps it to 0
                    // before applyStatus.
                    if (VmStatus != null) {
                        // read vm.status.getValue()
                        adaptersapplyStatusArgsStatusIntegerBox0 = VmStatus.getValue();
                    }


                    // read safeUnbox(vm.status.getValue())
                    adaptersapplyStatusArgsStatusIntegerBox0UnboxIntegerVmStatusGetValue = androidx.databinding.ViewDataBinding.safeUnbox(adaptersapplyStatusArgsStatusIntegerBox0);
            }
            // 0x1c is contentList (0x4) | vm | all.
            if ((dirtyFlags & 0x1cl) != 0) {

                    if (Vm != null) {
                        // read vm.contentList
                        VmContentList = Vm.getContentList();
                    }
                    updateLiveDataRegistration(2, VmContentList);


                    // With no vm or no list, setListData receives null.
                    if (VmContentList != null) {
                        // read vm.contentList.getValue()
                        VmContentListGetValue = VmContentList.getValue();
                    }
            }
        }
        // The view updates reuse the read masks; for example, a questionStr-only change (0x1)
        // skips the empty box and the list.
        if ((dirtyFlags & 0x1al) != 0) {

            com.velviria.almanac.fate.widget.EmptyAndLoadView.applyStatus(this.vEmptyBox, adaptersapplyStatusArgsStatusIntegerBox0UnboxIntegerVmStatusGetValue);
        }
        if ((dirtyFlags & 0x1cl) != 0) {

            com.velviria.almanac.base.adapter.BindingAdapters.setListData(this.vRvContent, VmContentListGetValue);
        }
        // setTextOrGone receives null when there is no vm or no question text.
        if ((dirtyFlags & 0x19l) != 0) {

            com.velviria.almanac.base.adapter.BindingAdapters.setTextOrGone(this.vTvQuestionDec, adaptersVmQuestionStrGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.questionStr
        flag 1 (0x2L): vm.status
        flag 2 (0x4L): vm.contentList
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
