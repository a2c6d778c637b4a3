/*
 * Declares the binding for the father's section. It exposes two public views, a
 * CirclePercentageView and a RecyclerView, and one bindable variable, bean, which holds the whole
 * ParentData. Only the father part is shown: the implementation reads bean.father and its nested
 * sections again on each rebind.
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
import com.velviria.almanac.fate.bean.ParentData;
import com.velviria.almanac.fate.widget.CirclePercentageView;

/** Data binding for fate_holder_parent_father: the father's section of the parents' report. */
public abstract class FateHolderParentFatherBinding extends ViewDataBinding {
    @NonNull public final CirclePercentageView vCirclePerentage;
    @NonNull public final RecyclerView vRvWuXingValue;

    @Bindable protected ParentData mBean;

    protected FateHolderParentFatherBinding(Object _bindingComponent, View _root, int _localFieldCount, CirclePercentageView vCirclePerentage, RecyclerView vRvWuXingValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vCirclePerentage = vCirclePerentage;
        this.vRvWuXingValue = vRvWuXingValue;
    }

    /**
     * In the implementation this sets a bit in the dirty flags and requests a pass; changes made
     * inside the same ParentData afterwards are not observed.
     */
    public abstract void setBean(@Nullable ParentData bean);

    @Nullable
    public ParentData getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderParentFatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderParentFatherBinding>inflateInternal(inflater, R.layout.fate_holder_parent_father, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
