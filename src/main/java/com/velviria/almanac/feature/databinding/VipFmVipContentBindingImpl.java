/*
 * Binds a VIP content screen: user avatar and name, an expiry text, a list and a loading-status
 * view, with clicks on the avatar and the name sent to the view model's onLoginClick. Four
 * LiveData slots are watched: the login user and the VIP record, both read from manager INSTANCE
 * objects, and the view model's item list and pull state. Each change sets one dirty bit, as do
 * setVm, setAdapter and invalidateAll. executeBindings snapshots the bits, re-reads and
 * re-registers only the sources whose masks are hit, and calls only the matching adapters.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.feature.R;

/**
 * Dirty bits: 0x1 login user, 0x2 VIP record, 0x4 item list, 0x8 pull state, 0x10 vm, 0x20
 * adapter, 0x40 full invalidation; 0x80 and 0x100 record which login-user branch was taken during
 * a pass.
 */
public class VipFmVipContentBindingImpl extends VipFmVipContentBinding implements callback.ClickListener.Callback  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // spaceBlackBg is found by id alone, at index 6 of the seven slots.
        sViewsWithIds.put(R.id.spaceBlackBg, 6);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public VipFmVipContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VipFmVipContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching localFieldId cases 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[6]
            , (com.galravan.widget.multiple.MultipleStatusView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.mboundView5.setTag(null);
        this.stateView.setTag(null);
        this.tvExpiredAt.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new callback.ClickListener(this, 1);
        mCallback7 = new callback.ClickListener(this, 2);
        // The listeners must exist before this call, because the first pass (bit 0x40) attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is inside every mask tested in executeBindings, so a full invalidation
                // refreshes every view and attaches the listeners again.
                mDirtyFlags = 0x40L;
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
        // Any id other than vm or adapter returns false.
        if (app.route.BindingVariables.vm == variableId) {
            setVm((com.velviria.almanac.feature.vip.vm.VipContentVM) variable);
        }
        else if (app.route.BindingVariables.adapter == variableId) {
            setAdapter((com.velviria.almanac.base.adapter.BaseMultiTypeAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.feature.vip.vm.VipContentVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 is in the 0x52, 0x74 and 0x58 masks, so a new vm refreshes the expiry text,
            // the list and the status, but not the avatar or the name.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(app.route.BindingVariables.vm);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x20 appears only in the 0x74 mask, so a new adapter re-runs setItems alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(app.route.BindingVariables.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot ids match the updateLiveDataRegistration calls in executeBindings: 0 login
                // user, 1 VIP record, 2 item list, 3 pull state.
                return onChangeServiceLoginManagerINSTANCELoginUser((androidx.lifecycle.MutableLiveData<com.velviria.talvavan.login.http.TalvavanUserInFo>) object, fieldId);
            case 1 :
                return onChangeServicePayManagerINSTANCEVIPRECORD((androidx.lifecycle.MutableLiveData<com.talvavan.pay.model.ServiceModel>) object, fieldId);
            case 2 :
                return onChangeVmItemListData((androidx.lifecycle.MutableLiveData<java.util.List<oms.mmc.repository.dto.model.AdBlockModel>>) object, fieldId);
            case 3 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<app.loadingstate.LoadingViewState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeServiceLoginManagerINSTANCELoginUser(androidx.lifecycle.MutableLiveData<com.velviria.talvavan.login.http.TalvavanUserInFo> ServiceLoginManagerINSTANCELoginUser, int fieldId) {
        // Only a whole-value change (BindingVariables.all) counts; returning true lets the base
        // class schedule a rebind, and false ignores the event. The three handlers below follow
        // the same rule for their own bits.
        if (fieldId == app.route.BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeServicePayManagerINSTANCEVIPRECORD(androidx.lifecycle.MutableLiveData<com.talvavan.pay.model.ServiceModel> ServicePayManagerINSTANCEVIPRECORD, int fieldId) {
        if (fieldId == app.route.BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmItemListData(androidx.lifecycle.MutableLiveData<java.util.List<oms.mmc.repository.dto.model.AdBlockModel>> VmItemListData, int fieldId) {
        if (fieldId == app.route.BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<app.loadingstate.LoadingViewState> VmPullState, int fieldId) {
        if (fieldId == app.route.BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: a change that arrives during this pass sets a new
            // bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.feature.vip.vm.VipContentVM vm = mVm;
        androidx.lifecycle.LiveData<com.velviria.talvavan.login.http.TalvavanUserInFo> serviceLoginManagerINSTANCELoginUser = null;
        java.lang.String vipDateVmServiceService = null;
        androidx.lifecycle.LiveData<java.util.List<oms.mmc.repository.dto.model.AdBlockModel>> vmItemListData = null;
        com.talvavan.pay.model.ServiceModel servicePayManagerINSTANCEVIPRECORDGetValue = null;
        androidx.lifecycle.LiveData<app.loadingstate.LoadingViewState> vmPullState1 = null;
        androidx.lifecycle.LiveData<com.talvavan.pay.model.ServiceModel> servicePayManagerINSTANCEVIPRECORD = null;
        java.lang.String serviceLoginManagerINSTANCELoginUserAvatar = null;
        app.loadingstate.LoadingViewState vmPullState2 = null;
        com.velviria.almanac.base.adapter.BaseMultiTypeAdapter adapter = mAdapter;
        java.lang.String serviceLoginManagerINSTANCELoginUserNickNameTvString = null;
        com.velviria.talvavan.login.http.TalvavanUserInFo serviceLoginManagerINSTANCELoginUserGetValue = null;
        java.lang.String serviceLoginManagerINSTANCELoginUserNickName = null;
        boolean serviceLoginManagerINSTANCELoginUserBooleanServiceLoginManagerINSTANCELoginUserNul = false;
        java.util.List<oms.mmc.repository.dto.model.AdBlockModel> vmItemListData1 = null;

        // 0x52 means full, vm or VIP record; fetching the record again and re-registering slot 1
        // keeps the observer on whatever LiveData the manager currently returns.
        if ((dirtyFlags & 0x52L) != 0) {

                // read VipManager.INSTANCE.getVipRecord()
                servicePayManagerINSTANCEVIPRECORD = account.VipManager.INSTANCE.getVipRecord();
                updateLiveDataRegistration(1, servicePayManagerINSTANCEVIPRECORD);


            if (servicePayManagerINSTANCEVIPRECORD != null) {
                // read VipManager.INSTANCE.getVipRecord().getValue()
                servicePayManagerINSTANCEVIPRECORDGetValue = servicePayManagerINSTANCEVIPRECORD.getValue();
            }
            // With no vm the expiry text stays null; when a vm exists, a null record value is
            // still passed to formatVipDate.
            if (vm != null) {
                // read vm.formatVipDate(VipManager.INSTANCE.getVipRecord().getValue())
                vipDateVmServiceService = vm.formatVipDate(servicePayManagerINSTANCEVIPRECORDGetValue);
            }
        }
        // 0x41 means full invalidation or a login-user change.
        if ((dirtyFlags & 0x41L) != 0) {

                // read UserManager.INSTANCE.getLoginUserLive()
                serviceLoginManagerINSTANCELoginUser = com.velviria.almanac.manager.UserManager.INSTANCE.getLoginUserLive();
                updateLiveDataRegistration(0, serviceLoginManagerINSTANCELoginUser);


            if (serviceLoginManagerINSTANCELoginUser != null) {
                // read UserManager.INSTANCE.getLoginUserLive().getValue()
                serviceLoginManagerINSTANCELoginUserGetValue = serviceLoginManagerINSTANCELoginUser.getValue();
            }

            // read UserManager.INSTANCE.getLoginUserLive().getValue() != null
            serviceLoginManagerINSTANCELoginUserBooleanServiceLoginManagerINSTANCELoginUserNul = serviceLoginManagerINSTANCELoginUserGetValue != null;
            if((dirtyFlags & 0x41L) != 0) {
                if(serviceLoginManagerINSTANCELoginUserBooleanServiceLoginManagerINSTANCELoginUserNul) {
                        // 0x100 marks a logged-in user; the nickname is read below only under this
                        // bit.
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                if(serviceLoginManagerINSTANCELoginUserGetValue != null) {
                    // read UserManager.INSTANCE.getLoginUserLive().getValue().avatar
                    serviceLoginManagerINSTANCELoginUserAvatar = serviceLoginManagerINSTANCELoginUserGetValue.getAvatar();
                }

        }
        // 0x7e covers every bit that can affect the list or the status; the inner masks then split
        // them apart.
        if ((dirtyFlags & 0x7eL) != 0) {


            // 0x74 means full, adapter, vm or item list.
            if ((dirtyFlags & 0x74L) != 0) {

                    if (vm != null) {
                        // read vm.getItemListData()
                        vmItemListData = vm.getItemListData();
                    }
                    // Runs even when vm is null; registering null drops slot 2, so the old vm's
                    // list no longer triggers rebinds.
                    updateLiveDataRegistration(2, vmItemListData);


                if (vmItemListData != null) {
                    // read vm.getItemListData().getValue()
                    vmItemListData1 = vmItemListData.getValue();
                }
            }
            // 0x58 means full, vm or pull state.
            if ((dirtyFlags & 0x58L) != 0) {

                    if (vm != null) {
                        // read vm.getPullState()
                        vmPullState1 = vm.getPullState();
                    }
                    updateLiveDataRegistration(3, vmPullState1);


                if (vmPullState1 != null) {
                    // read vm.getPullState().getValue()
                    vmPullState2 = vmPullState1.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {

                if(serviceLoginManagerINSTANCELoginUserGetValue != null) {
                    // read UserManager.INSTANCE.getLoginUserLive().getValue().nickName
                    serviceLoginManagerINSTANCELoginUserNickName = serviceLoginManagerINSTANCELoginUserGetValue.getNickName();
                }
        }
        // Example: a logged-in user with nickname "Ann" shows "Ann"; a null LiveData or a null
        // value shows the base_login_register string.
        if ((dirtyFlags & 0x41L) != 0) {

                // read UserManager.INSTANCE.getLoginUserLive().getValue() != null ? ...nickName : @string/base_login_register
                serviceLoginManagerINSTANCELoginUserNickNameTvString = ((serviceLoginManagerINSTANCELoginUserBooleanServiceLoginManagerINSTANCELoginUserNul) ? (serviceLoginManagerINSTANCELoginUserNickName) : (tvUserName.getResources().getString(R.string.base_login_register)));
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // This layout uses setAvatar rather than loadImage, with the default avatar drawable
            // as the last argument.
            com.velviria.almanac.expansion.BindingAdapters.setAvatar(this.ivAvatar, serviceLoginManagerINSTANCELoginUserAvatar, androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAvatar.getContext(), R.drawable.liba_login_image_avatar));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, serviceLoginManagerINSTANCELoginUserNickNameTvString);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Attached only on full invalidation; the callbacks read mVm when clicked, so a later
            // setVm needs no new listeners.
            this.ivAvatar.setOnClickListener(mCallback6);
            this.tvUserName.setOnClickListener(mCallback7);
        }
        // Example: the list LiveData posts a value and onFieldChange sets 0x4; in the next pass
        // only the 0x7e and 0x74 checks pass, so setItems is the only adapter called.
        if ((dirtyFlags & 0x74L) != 0) {

            com.velviria.almanac.expansion.BindingAdapters.setItems(this.mboundView5, adapter, vmItemListData1, null);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            // Receives the current pull state, or null when there is no vm, no LiveData or no
            // value.
            com.velviria.almanac.expansion.BindingAdapters.setStatus(this.stateView, vmPullState2, null, null);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvExpiredAt, vipDateVmServiceService);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // sourceId 1 is the avatar listener and 2 the name listener; both call the same vm
            // method with the clicked view.
            case 1: {
                // localize variables for thread safety
                // vm
                com.velviria.almanac.feature.vip.vm.VipContentVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // mVm was copied to a local first, so a concurrent setVm cannot null it between
                // the check and the call; with no vm the click does nothing.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.onLoginClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.velviria.almanac.feature.vip.vm.VipContentVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.onLoginClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
