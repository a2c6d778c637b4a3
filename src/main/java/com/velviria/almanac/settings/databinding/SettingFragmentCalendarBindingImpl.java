/*
 * Builds the calendar settings binding by locating all 29 views once at construction. mapBindings
 * walks the inflated tree, puts the root NestedScrollView in slot 0 and each listed id in its
 * slot, and the constructor passes slots 1 to 29 to the parent. The dirty-flag methods follow the
 * ViewDataBinding contract: invalidateAll sets bit 0 and asks for a rebind, and executeBindings
 * only clears the flags. Since the layout has no variable, setVariable and onFieldChange always
 * return false.
 */
package com.velviria.almanac.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.settings.R;

/** Finds the views of setting_fragment_calendar by their ids; with no variable there is nothing to rebind. */
public class SettingFragmentCalendarBindingImpl extends SettingFragmentCalendarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each id to a slot from 1 to 29. These numbers, the array size and the constructor's
        // indices must all agree.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_week_start, 1);
        sViewsWithIds.put(R.id.tv_week_start, 2);
        sViewsWithIds.put(R.id.btn_default, 3);
        sViewsWithIds.put(R.id.tv_default_page, 4);
        sViewsWithIds.put(R.id.btn_bottom_card, 5);
        sViewsWithIds.put(R.id.btn_festival_setting, 6);
        sViewsWithIds.put(R.id.btn_w_n_l_festival_setting, 7);
        sViewsWithIds.put(R.id.btn_festival_img, 8);
        sViewsWithIds.put(R.id.btn_festival_img1, 9);
        sViewsWithIds.put(R.id.btn_gan_zhi, 10);
        sViewsWithIds.put(R.id.btn_jian_chu, 11);
        sViewsWithIds.put(R.id.btn_huang_dao, 12);
        sViewsWithIds.put(R.id.btn_nian_ba, 13);
        sViewsWithIds.put(R.id.btn_almanac_remind, 14);
        sViewsWithIds.put(R.id.btn_festival_remind, 15);
        sViewsWithIds.put(R.id.btn_gong_feng_remind, 16);
        sViewsWithIds.put(R.id.btn_notify_setting, 17);
        sViewsWithIds.put(R.id.btn_notify_calendar, 18);
        sViewsWithIds.put(R.id.btn_notify_weather, 19);
        sViewsWithIds.put(R.id.btn_notify_month, 20);
        sViewsWithIds.put(R.id.btn_sensor, 21);
        sViewsWithIds.put(R.id.setting_language_layout, 22);
        sViewsWithIds.put(R.id.tv_lang, 23);
        sViewsWithIds.put(R.id.setting_region_layout, 24);
        sViewsWithIds.put(R.id.tv_region, 25);
        sViewsWithIds.put(R.id.btn_clear_cache, 26);
        sViewsWithIds.put(R.id.tv_cache, 27);
        sViewsWithIds.put(R.id.btn_rate, 28);
        sViewsWithIds.put(R.id.btn_feedback, 29);
    }

    public SettingFragmentCalendarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 slots: one for the root and 29 for the views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private SettingFragmentCalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Localfieldcount 0 means nothing is observed. Each cast must match the type the layout
        // declares for that id, so a changed view type in the layout fails here.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[2], (android.widget.LinearLayout) bindings[3], (android.widget.TextView) bindings[4], (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[6], (android.widget.LinearLayout) bindings[7], (android.widget.ImageView) bindings[8], (android.widget.ImageView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13], (android.widget.LinearLayout) bindings[14], (android.widget.LinearLayout) bindings[15], (android.widget.LinearLayout) bindings[16], (android.widget.LinearLayout) bindings[17], (android.widget.ImageView) bindings[18], (android.widget.ImageView) bindings[19], (android.widget.ImageView) bindings[20], (android.widget.LinearLayout) bindings[21], (android.widget.LinearLayout) bindings[22], (android.widget.TextView) bindings[23], (android.widget.LinearLayout) bindings[24], (android.widget.TextView) bindings[25], (android.widget.LinearLayout) bindings[26], (android.widget.TextView) bindings[27], (android.widget.LinearLayout) bindings[28], (android.widget.LinearLayout) bindings[29]);
        ((androidx.core.widget.NestedScrollView) bindings[0]).setTag(null);
        // Tags the root with this binding so a later bind on the same view returns it.
        setRootTag(root);
        // Leaves one pending rebind, which does no more than reset the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until the first executeBindings runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions there is nothing to apply, so clearing the flags is the whole
            // job.
            mDirtyFlags = 0;
        }
    }

    /**
     * Every bit is set at first. The constructor's invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): set by invalidateAll
    flag mapping end*/
}
