/*
 * Declares the binding for one child's item layout. It exposes two public views, a
 * CirclePercentageView and a RecyclerView, and two bindable variables: bean, the child's
 * ParentChildData, and all, the ParentData for the whole report. The setters are abstract and the
 * getters return the stored fields, so a getter returns the last value set even before a rebind
 * has run.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.ParentChildData;
import com.velviria.almanac.fate.bean.ParentData;
import com.velviria.almanac.fate.widget.CirclePercentageView;

/** Data binding for fate_holder_parent_child_item: one child against the record (both charts, bond, character, health). */
public abstract class FateHolderParentChildItemBinding extends ViewDataBinding {
    @NonNull public final CirclePercentageView vCirclePerentage;
    @NonNull public final RecyclerView vRvWuXingValue;

    @Bindable protected ParentChildData mBean;
    @Bindable protected ParentData mAll;

    protected FateHolderParentChildItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CirclePercentageView vCirclePerentage, RecyclerView vRvWuXingValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vCirclePerentage = vCirclePerentage;
        this.vRvWuXingValue = vRvWuXingValue;
    }

    /**
     * The implementation stores the value and marks the whole layout for a rebind; the views
     * change on the next pass, not during this call.
     */
    public abstract void setBean(@Nullable ParentChildData bean);

    public abstract void setAll(@Nullable ParentData all);

    @Nullable
    public ParentChildData getBean() {
        return mBean;
    }

    @Nullable
    public ParentData getAll() {
        return mAll;
    }

    @NonNull
    public static FateHolderParentChildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderParentChildItemBinding>inflateInternal(inflater, R.layout.fate_holder_parent_child_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
