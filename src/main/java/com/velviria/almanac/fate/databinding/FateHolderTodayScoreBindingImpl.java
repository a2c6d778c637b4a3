/*
 * Binds a FortunePluginBean to fate_holder_today_score, showing the title and score of the first
 * Score in bean.getData().getToday().getScores(). setBean and setVariable store the bean, set
 * dirty bit 0x1 and request a rebind, while invalidateAll sets bit 0x2. executeBindings clears
 * every bit and recomputes both views from the bean, whichever bit was set.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velviria.almanac.base.bean.Score;
import com.velviria.almanac.fate.bean.FortunePluginBean;
import com.velviria.almanac.fate.bean.FortunePluginToday;

import java.util.List;

import oms.mmc.fast.BR;

/**
 * Pushes the bean's first score (the day's overall one) onto the views of fate_holder_today_score.
 */
public class FateHolderTodayScoreBindingImpl extends FateHolderTodayScoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateHolderTodayScoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With no id map, mapBindings places the views by their binding tags: slot 0 the root, 1
        // tvScoreTitle, 2 tvScore. The constructor then clears those tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FateHolderTodayScoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.tvScoreTitle.setTag(null);
        this.tvScore.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.bean is accepted; any other id returns false, and a value that is not a
        // FortunePluginBean throws ClassCastException.
        if (BR.bean == variableId) {
            setBean((FortunePluginBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBean(@Nullable FortunePluginBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // A null bean, data or today at any step yields null here, and a null or empty score list
        // also leaves total null. In those cases both views get null text and show empty.
        FortunePluginToday today = mBean == null || mBean.getData() == null ? null : mBean.getData().getToday();
        List<Score> scores = today == null ? null : today.getScores();
        // Only the first score is used; for example, scores [("Overall", 86), ("Love", 70)] give
        // tvScoreTitle "Overall" and tvScore "86" through String.valueOf.
        Score total = scores == null || scores.isEmpty() ? null : scores.get(0);
        TextViewBindingAdapter.setText(this.tvScoreTitle, total == null ? null : total.getTitle());
        TextViewBindingAdapter.setText(this.tvScore, total == null ? null : String.valueOf(total.getScore()));
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): set by invalidateAll
    flag mapping end*/
}
