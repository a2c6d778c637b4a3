/*
 * Declares the binding for one category row: a single name text view, plus two bindable variables
 * for the handbook item and its selected flag. Rows are made with inflate or bind. The setters are
 * abstract and implemented by HandbookItemCategoryBindingImpl, and the getters return the last
 * value set, or null before any.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.feature.R;
import android.widget.TextView;
import com.velviria.almanac.feature.handbook.bean.Handbook;

/**
 * Data binding for handbook_item_category. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class HandbookItemCategoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;

    /**
     * Only its name is shown, in tvName.
     */
    @Bindable
    protected Handbook mData;

    /**
     * Boxed, so it may be null; the subclass treats null the same as false when marking the row
     * selected.
     */
    @Bindable
    protected Boolean mIsSelected;

    /**
     * The subclass passes 0 for _localFieldCount, since this row observes no LiveData.
     */
    protected HandbookItemCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
    }

    public abstract void setData(@Nullable Handbook data);

    @Nullable
    public Handbook getData() {
        return mData;
    }

    public abstract void setIsSelected(@Nullable Boolean isSelected);

    @Nullable
    public Boolean getIsSelected() {
        return mIsSelected;
    }

    /**
     * Inflates by layout id with the default binding component; root, when given, supplies layout
     * parameters.
     */
    @NonNull
    public static HandbookItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<HandbookItemCategoryBinding>inflateInternal(inflater, R.layout.handbook_item_category, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, so the row view is detached and gets no layout parameters from a
     * parent.
     */
    @NonNull
    public static HandbookItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of an inflated handbook_item_category layout.
     */
    public static HandbookItemCategoryBinding bind(@NonNull View view) {
        return (HandbookItemCategoryBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.handbook_item_category);
    }
}
