/*
 * Holds the avatar ImageView and the name TextView of a saved-person row and inflates that layout
 * through the default binding component; it declares no bindable inputs.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;

/** Data binding for almanac_binder_zeri_records: a saved person of the date search. It has no variables. */
public abstract class AlmanacBinderZeriRecordsBinding extends ViewDataBinding {
    /**
     * Public and final, found once when the binding is built.
     */
    @NonNull
    public final android.widget.ImageView ivAvatar;

    @NonNull
    public final android.widget.TextView tvName;

    /**
     * The views come in the order of the subclass's id table: avatar, then name.
     */
    protected AlmanacBinderZeriRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAvatar, android.widget.TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
    }

    /**
     * With attachToRoot true the inflated row is added to root at once.
     */
    @NonNull
    public static AlmanacBinderZeriRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacBinderZeriRecordsBinding>inflateInternal(inflater, R.layout.almanac_binder_zeri_records, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
