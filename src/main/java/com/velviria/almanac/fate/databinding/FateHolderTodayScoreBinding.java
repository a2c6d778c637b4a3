package com.velviria.almanac.fate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.fate.bean.FortunePluginBean;

/**
 * Data binding for fate_holder_today_score: the day's overall score and its title. The concrete subclass binds the views; this type holds the variable.
 */
public abstract class FateHolderTodayScoreBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvScoreTitle;

    @NonNull
    public final TextView tvScore;

    @Bindable
    protected FortunePluginBean mBean;

    protected FateHolderTodayScoreBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvScoreTitle, TextView tvScore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvScoreTitle = tvScoreTitle;
        this.tvScore = tvScore;
    }

    public abstract void setBean(@Nullable FortunePluginBean bean);

    @Nullable
    public FortunePluginBean getBean() {
        return mBean;
    }
}
