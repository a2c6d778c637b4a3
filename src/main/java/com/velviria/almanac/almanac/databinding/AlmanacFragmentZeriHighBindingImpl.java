/*
 * Connects the zeri high layout to ZeRiHighVm. Eight LiveData values, in local field slots 0 to 7,
 * feed the group, holiday and record lists, the matter-type adapter, the two date texts and the
 * two filter texts. Setting the view model also installs click listeners that open its calendar,
 * birthday, zodiac and luck-hour dialogs. Any setter or LiveData change sets one dirty bit, and
 * executeBindings then rebinds everything through ZeriBindings helpers, so every observed value is
 * read again on each pass.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighVm;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.util.view.SwitchView;
import oms.mmc.fast.BR;

/** Binds almanac_fragment_zeri_high: the lists show the view model's groups, matter pages, holidays and records; the date and filter fields show its values and open its pickers. Local fields 0 groups, 1 pages, 2 holidays, 3 records, 4 start, 5 end, 6 zodiacs, 7 hours. */
public class AlmanacFragmentZeriHighBindingImpl extends AlmanacFragmentZeriHighBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the constructor's argument order. Slot 0 is the root, so mapBindings
        // gets 23 slots for the root and the 22 views.
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tabLayout, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvGroup, 2);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.viewpager, 3);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tabIndicator, 4);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvStartDate, 5);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvEndDate, 6);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.blockMarry, 7);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvMaleBirthday, 8);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvMaleBaZi, 9);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvFemaleBirthday, 10);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvFemaleBaZi, 11);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.blockFilters, 12);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvZodiac, 13);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvLuckHour, 14);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvHolidayOptions, 15);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvRecords, 16);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvZeriPingji, 17);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.cbPingji, 18);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvZeRiYuanLi, 19);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.btnSearch, 20);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.blockVip, 21);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.resultParent, 22);
    }

    public AlmanacFragmentZeriHighBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private AlmanacFragmentZeriHighBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 8 local fields, one for each LiveData read in executeBindings.
        super(bindingComponent, root, 8, (TabLayout) bindings[1], (RecyclerView) bindings[2], (ViewPager2) bindings[3], (TabLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (LinearLayout) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (LinearLayout) bindings[12], (TextView) bindings[13], (TextView) bindings[14], (RecyclerView) bindings[15], (RecyclerView) bindings[16], (TextView) bindings[17], (SwitchView) bindings[18], (TextView) bindings[19], (Button) bindings[20], (TextView) bindings[21], (FrameLayout) bindings[22]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding as the root view's tag after the root's layout tag is cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit stands for every variable and field, since executeBindings has no per-field
            // branches.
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
        // Only vm can be set by variable id. The four adapters can be set only through their typed
        // setters, so a generic call with any other id returns false.
        if (BR.vm == variableId) {
            setVm((ZeRiHighVm) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setGroupAdapter(@Nullable BaseMultiTypeAdapter groupAdapter) {
        // Each adapter setter marks the whole binding dirty. The new adapter is used only at the
        // next executeBindings.
        this.mGroupAdapter = groupAdapter;
        invalidateAll();
    }

    @Override
    public void setZeriAdapter(@Nullable BaseMultiTypeAdapter zeriAdapter) {
        this.mZeriAdapter = zeriAdapter;
        invalidateAll();
    }

    @Override
    public void setHolidayAdapter(@Nullable BaseMultiTypeAdapter holidayAdapter) {
        this.mHolidayAdapter = holidayAdapter;
        invalidateAll();
    }

    @Override
    public void setRecordsAdapter(@Nullable BaseMultiTypeAdapter recordsAdapter) {
        this.mRecordsAdapter = recordsAdapter;
        invalidateAll();
    }

    @Override
    public void setVm(@Nullable ZeRiHighVm vm) {
        this.mVm = vm;
        // The listeners capture this vm. With a null vm no listener is changed, so listeners from
        // an earlier vm stay on the views.
        if (vm != null) {
            // The start field passes true and the end field passes false. The birthday fields
            // below pair true with the male field and false with the female one.
            this.tvStartDate.setOnClickListener(v -> vm.showCalendarPickerDialog(v, true));
            this.tvEndDate.setOnClickListener(v -> vm.showCalendarPickerDialog(v, false));
            this.tvMaleBirthday.setOnClickListener(v -> vm.showMarryBirthdayDialog(v, true));
            this.tvFemaleBirthday.setOnClickListener(v -> vm.showMarryBirthdayDialog(v, false));
            this.tvZodiac.setOnClickListener(v -> vm.showZodiacDialog(v));
            this.tvLuckHour.setOnClickListener(v -> vm.showLuckHourDialog(v));
        }
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Whatever LiveData changed, the whole binding is marked dirty. Returning true makes
            // the base class schedule a rebind.
            mDirtyFlags = 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags before the reads lets a change that lands during this pass
            // schedule another pass.
            mDirtyFlags = 0;
        }
        ZeRiHighVm vm = mVm;
        // With no vm, the views keep what they last showed and the LiveData registrations from the
        // previous vm are not replaced.
        if (vm == null) return;
        // Each list call gets the RecyclerView, its adapter and the current LiveData value. That
        // value is null if the LiveData holds nothing yet or the getter returns null.
        ZeriBindings.list(this.rvGroup, mGroupAdapter, value(0, vm.getGroupObserver()));
        // The matter-type adapter is updated without a view, because no view is tied to it here.
        ZeriBindings.items(mZeriAdapter, value(1, vm.getZeriTypesObserver()));
        ZeriBindings.list(this.rvHolidayOptions, mHolidayAdapter, value(2, vm.getHolidayObserver()));
        ZeriBindings.list(this.rvRecords, mRecordsAdapter, value(3, vm.getRecordsObserver()));
        // ZeriBindings turns the calendars and filter lists into text, and the text is set on
        // every pass even when nothing changed.
        this.tvStartDate.setText(ZeriBindings.date(value(4, vm.getStartCalendar())));
        this.tvEndDate.setText(ZeriBindings.date(value(5, vm.getEndCalendar())));
        this.tvZodiac.setText(ZeriBindings.join(value(6, vm.getZodiacFilters())));
        this.tvLuckHour.setText(ZeriBindings.join(value(7, vm.getLuckHourFilters())));
    }

    private <T> T value(int field, LiveData<T> live) {
        // Moves the observation for this slot to the given LiveData. A null LiveData clears the
        // slot, and the method then returns null.
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows the value to the one bit
     * used.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
