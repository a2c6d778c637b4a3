/*
 * Declares the binding for the children's section layout: two public views, an AddUserTipView and
 * a RecyclerView, and a static inflate that builds the concrete binding through
 * ViewDataBinding.inflateInternal with the default binding component. The constructor only stores
 * the views it is given; the subclass finds them in the inflated tree.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.widget.AddUserTipView;

/** Data binding for fate_holder_parent_child: the children's section (the list of children, or the tip to add them). */
public abstract class FateHolderParentChildBinding extends ViewDataBinding {
    @NonNull public final AddUserTipView vAdd;
    @NonNull public final RecyclerView vRvList;

    protected FateHolderParentChildBinding(Object _bindingComponent, View _root, int _localFieldCount, AddUserTipView vAdd, RecyclerView vRvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vAdd = vAdd;
        this.vRvList = vRvList;
    }

    @NonNull
    public static FateHolderParentChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the inflated view is not
        // added to it.
        return ViewDataBinding.<FateHolderParentChildBinding>inflateInternal(inflater, R.layout.fate_holder_parent_child, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
