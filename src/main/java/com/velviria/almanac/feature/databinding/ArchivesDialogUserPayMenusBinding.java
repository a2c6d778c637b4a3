/*
 * Holds the pay-menus dialog's close button, subtitle and list, plus two bindable variables: the
 * record and the RAdapter that lists its services. The constructor looks each view up by id, and
 * the subclass's setters store a variable and ask for a rebind. inflate and bind are the ways in,
 * and both are tied to the archives_dialog_user_pay_menus layout.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.pay.model.RecordModel;
import com.velviria.almanac.feature.R;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Data binding for archives_dialog_user_pay_menus. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class ArchivesDialogUserPayMenusBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnClose;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final RecyclerView rvList;

    /**
     * The record whose services the list shows; it is null until setData runs.
     */
    @Bindable
    protected RecordModel mData;

    /**
     * The adapter the subclass attaches to rvList on each rebind.
     */
    @Bindable
    protected RAdapter mAdapter;

    protected ArchivesDialogUserPayMenusBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = _root.findViewById(R.id.btnClose);
        this.tvSubTitle = _root.findViewById(R.id.tvSubTitle);
        this.rvList = _root.findViewById(R.id.rvList);
    }

    public abstract void setData(@Nullable RecordModel data);

    @Nullable
    public RecordModel getData() {
        return mData;
    }

    public abstract void setAdapter(@Nullable RAdapter adapter);

    @Nullable
    public RAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static ArchivesDialogUserPayMenusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root. No one-argument
        // overload exists here, so callers always pass both.
        return ViewDataBinding.<ArchivesDialogUserPayMenusBinding>inflateInternal(inflater, R.layout.archives_dialog_user_pay_menus, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArchivesDialogUserPayMenusBinding bind(@NonNull View view) {
        // Wraps an already inflated view of this layout instead of inflating a new one.
        return (ArchivesDialogUserPayMenusBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.archives_dialog_user_pay_menus);
    }
}
