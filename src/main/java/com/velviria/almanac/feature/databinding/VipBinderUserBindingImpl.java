/*
 * Binds one user item to a header row: avatar image, nickname or a login prompt, a VIP icon at the
 * end of the name, and a view whose visibility follows the item's expiring-soon flag. setData
 * stores the item and sets dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings reads
 * the item only when either bit is set, then pushes the values through binding adapters. Bit 0x2
 * alone also passes a fixed 15 to setCornerRadius on the root, so that call runs on full
 * invalidation but not on each data change.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.feature.R;

public class VipBinderUserBindingImpl extends VipBinderUserBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 4 of the bindings array is tvExpiredAt; it is found by id and has no expression,
        // so its tag is left alone below.
        sViewsWithIds.put(R.id.tvExpiredAt, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;

    public VipBinderUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 avatar, 2 name, 3 the unnamed text view, 4 tvExpiredAt; the
        // private constructor casts by these indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VipBinderUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Drops the marker tags mapBindings used to locate the bound views.
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        // The constructor ends by scheduling a first full bind, which replaces the all-ones
        // initial flag value with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 already passes both the 0x3 data mask and the 0x2
                // corner-radius check, so no pending bit is lost.
                mDirtyFlags = 0x2L;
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
        // Only the data variable belongs to this layout; any other id returns false so the caller
        // knows the value was not taken.
        if (app.route.BindingVariables.data == variableId) {
            setData((ads.UserBinder.UserItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable ads.UserBinder.UserItem Data) {
        this.mData = Data;
        synchronized(this) {
            // Sets only the data bit, so the next pass rebinds item-driven views and skips the
            // corner radius.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(app.route.BindingVariables.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                // No observable fields are registered, so no field change ever schedules a rebind
                // here.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setData racing with this pass sets a
        // fresh bit and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ads.UserBinder.UserItem data = mData;
        java.lang.CharSequence userNameBinderLoginUserNickNameTvNull = null;
        boolean userNameBinderVip = false;
        android.graphics.drawable.Drawable userNameBinderVipTvUserNameContextGetDrawableR_drawableVipIcon_vip = null;
        java.lang.String userNameBinderLoginUserAvatar = null;
        boolean userNameLoginUserBooleanUserNameBinderTvUserNameStringLoginRegistty = false;
        boolean userNameBinderExpiringSoon = false;
        com.velviria.talvavan.login.http.TalvavanUserInFo userNameBinderLoginUser = null;
        java.lang.String userNameBinderLoginUserNickName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every read keeps its default: not VIP, not expiring soon, no
                // login user; the name then falls back to the login prompt, and loadImage gets a
                // null avatar along with the default avatar drawable.
                if (data != null) {
                    // read data.expiringSoon
                    userNameBinderExpiringSoon = data.isExpiringSoon();
                    // read data.vip
                    userNameBinderVip = data.isVip();
                    // read data.loginUser
                    userNameBinderLoginUser = data.getLoginUser();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(userNameBinderVip) {
                        // Bits 0x8 and 0x4 only record which VIP branch was taken; nothing later
                        // tests them.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read data.vip ? @drawable/vip_icon_vip : null
                userNameBinderVipTvUserNameContextGetDrawableR_drawableVipIcon_vip = userNameBinderVip ? androidx.appcompat.content.res.AppCompatResources.getDrawable(tvUserName.getContext(), R.drawable.vip_icon_vip) : null;


                // read data.loginUser != null
                userNameLoginUserBooleanUserNameBinderTvUserNameStringLoginRegistty = userNameBinderLoginUser != null;
                if((dirtyFlags & 0x3L) != 0) {
                    if(userNameLoginUserBooleanUserNameBinderTvUserNameStringLoginRegistty) {
                            // 0x20 means a login user exists; the nickname is read below only
                            // under this bit.
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                if(userNameBinderLoginUser != null) {
                    // read data.loginUser.avatar
                    userNameBinderLoginUserAvatar = userNameBinderLoginUser.getAvatar();
                }

        }
        if ((dirtyFlags & 0x20L) != 0) {

                // read data.loginUser != null ? data.loginUser.nickName : null
                userNameBinderLoginUserNickName = ((userNameBinderLoginUser) != (null)) ? (userNameBinderLoginUser.getNickName()) : (null);
        }
        // Example: a login user with nickname "Ann" gives "Ann"; no login user gives the
        // base_login_register string; a user whose nickname is null gives null text.
        if ((dirtyFlags & 0x3L) != 0) {

                // read data.loginUser != null ? data.loginUser.nickName : @string/base_login_register
                userNameBinderLoginUserNickNameTvNull = userNameLoginUserBooleanUserNameBinderTvUserNameStringLoginRegistty ? userNameBinderLoginUserNickName : tvUserName.getResources().getString(R.string.base_login_register);
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // The avatar URL may be null, and the default drawable is resolved again on every pass
            // through this block.
            com.velviria.almanac.expansion.BindingAdapters.loadImage(this.ivAvatar, userNameBinderLoginUserAvatar, androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAvatar.getContext(), R.drawable.liba_login_image_avatar));
            com.velviria.almanac.expansion.BindingAdapters.setVisibleOrGone(this.mboundView3, userNameBinderExpiringSoon);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.tvUserName, userNameBinderVipTvUserNameContextGetDrawableR_drawableVipIcon_vip);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, userNameBinderLoginUserNickNameTvNull);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only when bit 0x2 is set, that is after invalidateAll and not after setData.
            com.velviria.almanac.expansion.BindingAdapters.setCornerRadius(this.mboundView0, 15.0F);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
