/*
 * Binds a settings screen's two RecyclerViews to a view model. One list shows modeListData through
 * modeAdapter; the other shows feixingSettingListData through settingAdapter. Each setter and each
 * LiveData change sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the lock and updates only the lists whose inputs changed. The two
 * LiveData are observed in slots 0 and 1, which onFieldChange maps back to flags. A full
 * invalidation also applies grid decoration and list settings.
 */
package com.velviria.almanac.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.settings.R;

public class SettingActivityFeixingBindingImpl extends SettingActivityFeixingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The title bar is found by view id rather than by tag and lands in slot 3. Slots 0–2 hold
        // the tagged root and the two lists, hence the size 4 given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 3);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 0x20 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;

    public SettingActivityFeixingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingActivityFeixingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed fields, matching the local ids 0 and 1 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[3]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Flag 5 alone is enough, because both masks in
                // executeBindings (0x39 and 0x2e) include 0x20, so every input is re-read.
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
        // An unknown id returns false, telling the caller this layout has no such variable. A
        // wrong value type for a known id fails at the cast.
        boolean variableSet = true;
        if (bindingids.BR.settingAdapter == variableId) {
            setSettingAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (bindingids.BR.vm == variableId) {
            setVm((com.velviria.almanac.settings.vm.FeiXingSettingVm) variable);
        }
        else if (bindingids.BR.modeAdapter == variableId) {
            setModeAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettingAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter SettingAdapter) {
        this.mSettingAdapter = SettingAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(bindingids.BR.settingAdapter);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.velviria.almanac.settings.vm.FeiXingSettingVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(bindingids.BR.vm);
        super.requestRebind();
    }
    @Override
    public void setModeAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter ModeAdapter) {
        this.mModeAdapter = ModeAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(bindingids.BR.modeAdapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are the slots passed to updateLiveDataRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeVmModeListData((androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.base.bean.setting.FeiXingModeData>>) object, fieldId);
            case 1 :
                return onChangeVmFeixingSettingListData((androidx.lifecycle.MutableLiveData<java.util.List<setting.SettingItems.SettingItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmModeListData(androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.base.bean.setting.FeiXingModeData>> VmModeListData, int fieldId) {
        // Only the whole-value change id marks the list dirty; any other field id reports no
        // change.
        if (fieldId == bindingids.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFeixingSettingListData(androidx.lifecycle.MutableLiveData<java.util.List<setting.SettingItems.SettingItem>> VmFeixingSettingListData, int fieldId) {
        if (fieldId == bindingids.BR._all) {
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
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setter that runs mid-binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.drakeet.multitype.MultiTypeAdapter settingAdapter = mSettingAdapter;
        java.util.List<com.velviria.almanac.base.bean.setting.FeiXingModeData> vmModeListDataGetValue = null;
        com.drakeet.multitype.MultiTypeAdapter modeAdapter = mModeAdapter;
        java.util.List<setting.SettingItems.SettingItem> vmFeixingSettingListDataGetValue = null;
        com.velviria.almanac.settings.vm.FeiXingSettingVm vm = mVm;
        androidx.lifecycle.LiveData<java.util.List<com.velviria.almanac.base.bean.setting.FeiXingModeData>> vmModeListData = null;
        androidx.lifecycle.LiveData<java.util.List<setting.SettingItems.SettingItem>> vmFeixingSettingListData = null;

        if ((dirtyFlags & 0x3fL) != 0) {


                // 0x39 covers flags 0, 3, 4 and 5. Example: setModeAdapter sets 0x10, and 0x10 &
                // 0x39 is nonzero, so the first list rebinds. But 0x10 & 0x2e is 0, so the second
                // list is untouched.
                if ((dirtyFlags & 0x39L) != 0) {

                            if (vm != null) {
                                // read vm.getModeListData()
                                vmModeListData = vm.getModeListData();
                            }
                            // Runs even when vm is null, so slot 0 follows whatever LiveData the
                            // current vm supplies, including none.
                            updateLiveDataRegistration(0, vmModeListData);


                            if (vmModeListData != null) {
                                // read vm.getModeListData().getValue()
                                vmModeListDataGetValue = vmModeListData.getValue();
                            }
                }
                // 0x2e covers flags 1, 2, 3 and 5, so a vm change (0x8) falls in both masks and
                // refreshes both lists.
                if ((dirtyFlags & 0x2eL) != 0) {

                            if (vm != null) {
                                // read vm.getFeixingSettingListData()
                                vmFeixingSettingListData = vm.getFeixingSettingListData();
                            }
                            updateLiveDataRegistration(1, vmFeixingSettingListData);


                            if (vmFeixingSettingListData != null) {
                                // read vm.getFeixingSettingListData().getValue()
                                vmFeixingSettingListDataGetValue = vmFeixingSettingListData.getValue();
                            }
                }
        }
        // Runs only on full invalidation, so the decoration is added once per invalidateAll, not
        // on every data change.
        if ((dirtyFlags & 0x20L) != 0) {

                com.velviria.almanac.expansion.BindingAdapters.setItemDecoration(this.mboundView1, decoration.DecorationFactory.INSTANCE.gridDecoration(10f, 10f));
                com.velviria.almanac.expansion.BindingAdapters.applyRecyclerViewSetting(this.mboundView1, null);
                com.velviria.almanac.expansion.BindingAdapters.applyRecyclerViewSetting(this.mboundView2, null);
        }
        if ((dirtyFlags & 0x39L) != 0) {

                // With no vm, or with no value in its LiveData, the list passed here is null.
                com.velviria.almanac.expansion.BindingAdapters.bindAdapterData(this.mboundView1, modeAdapter, vmModeListDataGetValue, null);
        }
        if ((dirtyFlags & 0x2eL) != 0) {

                com.velviria.almanac.expansion.BindingAdapters.bindAdapterData(this.mboundView2, settingAdapter, vmFeixingSettingListDataGetValue, null);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): vm.modeListData
        flag 1 (0x2L): vm.feixingSettingListData
        flag 2 (0x4L): settingAdapter
        flag 3 (0x8L): vm
        flag 4 (0x10L): modeAdapter
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
