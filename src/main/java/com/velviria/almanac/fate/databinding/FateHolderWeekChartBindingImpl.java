/*
 * Binds a Week and a tab index onto the week chart layout. The constructor takes the 34 views that
 * mapBindings located, passes all but slot 0 to the base class, and schedules a first bind. Each
 * setter stores its value and marks the whole layout dirty. executeBindings later clears that mark
 * and writes the week's overall comment into tvComment. mDirtyFlags, guarded by the instance lock,
 * is the only state the setters and the bind pass share.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.base.bean.Week;
import com.velviria.almanac.fate.widget.BubbleDialogView;
import com.velviria.almanac.fate.widget.DanceNumberView;
import com.velviria.almanac.fate.widget.SemiCircleProgressView;
import com.velviria.almanac.fate.widget.VerticalProgressView;
import java.lang.Integer;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_holder_week_chart; any change rebinds the whole layout. */
public class FateHolderWeekChartBindingImpl extends FateHolderWeekChartBinding {

    /**
     * There are no included layouts and no map of ids, so no view in the 34-slot array is looked
     * up by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateHolderWeekChartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    private FateHolderWeekChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TabLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (SemiCircleProgressView) bindings[4], (TextView) bindings[5], (VerticalProgressView) bindings[6], (DanceNumberView) bindings[7], (TextView) bindings[8], (VerticalProgressView) bindings[9], (DanceNumberView) bindings[10], (TextView) bindings[11], (VerticalProgressView) bindings[12], (DanceNumberView) bindings[13], (TextView) bindings[14], (VerticalProgressView) bindings[15], (DanceNumberView) bindings[16], (TextView) bindings[17], (VerticalProgressView) bindings[18], (DanceNumberView) bindings[19], (LinearLayout) bindings[20], (TextView) bindings[21], (TextView) bindings[22], (LinearLayout) bindings[23], (TextView) bindings[24], (TextView) bindings[25], (LinearLayout) bindings[26], (TextView) bindings[27], (TextView) bindings[28], (LinearLayout) bindings[29], (TextView) bindings[30], (TextView) bindings[31], (BubbleDialogView) bindings[32], (TextView) bindings[33]);
        // Clears the tag on each of the 34 mapped views, slot 0 included, so the binding tags do
        // not stay on the views.
        for (int i = 0; i < 34; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        // Starts fully dirty and asks for a rebind, so the views show the current variables even
        // if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writing 1 is enough. executeBindings rebinds everything whichever bit is set, and
            // hasPendingBindings only tests for nonzero.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for the two variables this layout declares. Any other id returns false
        // and changes nothing. A value of the wrong type fails the cast with ClassCastException.
        if (BR.tabIndex == variableId) {
            setTabIndex((Integer) variable);
        } else if (BR.week == variableId) {
            setWeek((Week) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setTabIndex(@Nullable Integer tabIndex) {
        // There is no equality check, so setting the same value still schedules a full rebind.
        this.mTabIndex = tabIndex;
        invalidateAll();
    }

    @Override
    public void setWeek(@Nullable Week week) {
        this.mWeek = week;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the views are written, so a setter that runs during this
            // pass marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        // the scores and tags are the holder's; the week's comment comes from its overall figure
        com.velviria.almanac.base.bean.FigureX total = mWeek == null ? null : mWeek.getFigures(com.velviria.almanac.base.bean.YunShiData.ScoreType.Zonghe);
        // A comment of ["calm", "rest"] shows as the two lines "calm\nrest". A missing week,
        // figure or comment sets null text, which leaves the view empty.
        this.tvComment.setText(total == null || total.getComment() == null ? null : android.text.TextUtils.join("\n", total.getComment()));
    }

    /**
     * All ones, so the binding counts as pending from the moment the field is set. The
     * constructor's invalidateAll then narrows it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
