/*
 * Declares the binding for an essay row in the handbook list: a title text view, a VIP marker text
 * view and one bindable HandbookEssay. Rows come from inflate or bind. setData is abstract and
 * implemented by HandbookItemEssayBindingImpl, and getData returns the last item set, or null
 * before any.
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
import com.velviria.almanac.feature.handbook.bean.HandbookEssay;

/**
 * Data binding for handbook_item_essay. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class HandbookItemEssayBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    /**
     * The subclass sets only its visibility, from the essay's isVip flag.
     */
    @NonNull
    public final TextView tvVip;

    /**
     * The subclass reads its title and its VIP flag.
     */
    @Bindable
    protected HandbookEssay mData;

    /**
     * The subclass passes 0 for _localFieldCount, because nothing is observed.
     */
    protected HandbookItemEssayBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvVip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvVip = tvVip;
    }

    public abstract void setData(@Nullable HandbookEssay data);

    @Nullable
    public HandbookEssay getData() {
        return mData;
    }

    /**
     * Inflates by layout id with the default binding component; root, when given, supplies layout
     * parameters.
     */
    @NonNull
    public static HandbookItemEssayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<HandbookItemEssayBinding>inflateInternal(inflater, R.layout.handbook_item_essay, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HandbookItemEssayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of an inflated handbook_item_essay layout.
     */
    public static HandbookItemEssayBinding bind(@NonNull View view) {
        return (HandbookItemEssayBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.handbook_item_essay);
    }
}
