package com.velviria.almanac.fate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.fate.bean.FortunePluginToday;

/**
 * Data binding for fate_holder_today_multiple: the day's tag and general comment. The concrete subclass binds the views; this type holds the variable.
 */
public abstract class FateHolderTodayMultipleBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTag;

    @NonNull
    public final TextView tvComment;

    @Bindable
    protected FortunePluginToday mBean;

    protected FateHolderTodayMultipleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTag, TextView tvComment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTag = tvTag;
        this.tvComment = tvComment;
    }

    public abstract void setBean(@Nullable FortunePluginToday bean);

    @Nullable
    public FortunePluginToday getBean() {
        return mBean;
    }
}
