/*
 * Holds the views of the zeri high layout: two tab layouts, a ViewPager2, a group list, start and
 * end date fields, a block with two birthday fields and their BaZi texts, a filter block with
 * zodiac and luck-hour fields, holiday and record lists, a switch, a search button and a result
 * container. Four adapters and a ZeRiHighVm are bindable variables. The concrete subclass uses
 * them to fill the lists and text fields from the view model's LiveData, and it connects the date
 * and filter fields to the view model's dialogs. The subclass never touches the tabs, pager,
 * switch, search button and several blocks, which are reachable only through these public fields.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighVm;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.util.view.SwitchView;

/**
 * Data binding for almanac_fragment_zeri_high: the detailed picking form: matter groups and pages, date range, couple's birthdays, filters. The concrete subclass binds the views.
 */
public abstract class AlmanacFragmentZeriHighBinding extends ViewDataBinding {
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final RecyclerView rvGroup;

    @NonNull
    public final ViewPager2 viewpager;

    @NonNull
    public final TabLayout tabIndicator;

    /**
     * Clicking this field opens the view model's calendar picker for the range start; tvEndDate
     * does the same for the range end. Each rebind shows the formatted start or end calendar here.
     */
    @NonNull
    public final TextView tvStartDate;

    @NonNull
    public final TextView tvEndDate;

    @NonNull
    public final LinearLayout blockMarry;

    /**
     * Clicking this field opens the birthday dialog for the male side, and tvFemaleBirthday opens
     * it for the female side. The subclass binds no text to either birthday field or to the BaZi
     * fields.
     */
    @NonNull
    public final TextView tvMaleBirthday;

    @NonNull
    public final TextView tvMaleBaZi;

    @NonNull
    public final TextView tvFemaleBirthday;

    @NonNull
    public final TextView tvFemaleBaZi;

    @NonNull
    public final LinearLayout blockFilters;

    /**
     * Shows the joined zodiac filters and opens the zodiac dialog when clicked. tvLuckHour does
     * the same for the luck-hour filters.
     */
    @NonNull
    public final TextView tvZodiac;

    @NonNull
    public final TextView tvLuckHour;

    @NonNull
    public final RecyclerView rvHolidayOptions;

    @NonNull
    public final RecyclerView rvRecords;

    @NonNull
    public final TextView tvZeriPingji;

    @NonNull
    public final SwitchView cbPingji;

    @NonNull
    public final TextView tvZeRiYuanLi;

    @NonNull
    public final Button btnSearch;

    @NonNull
    public final TextView blockVip;

    @NonNull
    public final FrameLayout resultParent;

    /**
     * Adapter for rvGroup, filled from the view model's group LiveData on each rebind.
     */
    @Bindable
    protected BaseMultiTypeAdapter mGroupAdapter;

    /**
     * Receives the view model's matter-type list. Unlike the other three adapters, it is updated
     * without any RecyclerView passed alongside it.
     */
    @Bindable
    protected BaseMultiTypeAdapter mZeriAdapter;

    /**
     * Adapter for rvHolidayOptions, fed from the view model's holiday LiveData.
     */
    @Bindable
    protected BaseMultiTypeAdapter mHolidayAdapter;

    /**
     * Adapter for rvRecords, fed from the view model's records LiveData.
     */
    @Bindable
    protected BaseMultiTypeAdapter mRecordsAdapter;

    /**
     * Its LiveData values supply the list items, the dates and the filters. Setting it also
     * installs the click listeners on the date, birthday and filter fields.
     */
    @Bindable
    protected ZeRiHighVm mVm;

    /**
     * Receives the 22 views the subclass found in the inflated layout, in slot order 1 to 22.
     */
    protected AlmanacFragmentZeriHighBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabLayout, RecyclerView rvGroup, ViewPager2 viewpager, TabLayout tabIndicator, TextView tvStartDate, TextView tvEndDate, LinearLayout blockMarry, TextView tvMaleBirthday, TextView tvMaleBaZi, TextView tvFemaleBirthday, TextView tvFemaleBaZi, LinearLayout blockFilters, TextView tvZodiac, TextView tvLuckHour, RecyclerView rvHolidayOptions, RecyclerView rvRecords, TextView tvZeriPingji, SwitchView cbPingji, TextView tvZeRiYuanLi, Button btnSearch, TextView blockVip, FrameLayout resultParent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.rvGroup = rvGroup;
        this.viewpager = viewpager;
        this.tabIndicator = tabIndicator;
        this.tvStartDate = tvStartDate;
        this.tvEndDate = tvEndDate;
        this.blockMarry = blockMarry;
        this.tvMaleBirthday = tvMaleBirthday;
        this.tvMaleBaZi = tvMaleBaZi;
        this.tvFemaleBirthday = tvFemaleBirthday;
        this.tvFemaleBaZi = tvFemaleBaZi;
        this.blockFilters = blockFilters;
        this.tvZodiac = tvZodiac;
        this.tvLuckHour = tvLuckHour;
        this.rvHolidayOptions = rvHolidayOptions;
        this.rvRecords = rvRecords;
        this.tvZeriPingji = tvZeriPingji;
        this.cbPingji = cbPingji;
        this.tvZeRiYuanLi = tvZeRiYuanLi;
        this.btnSearch = btnSearch;
        this.blockVip = blockVip;
        this.resultParent = resultParent;
    }

    public abstract void setGroupAdapter(@Nullable BaseMultiTypeAdapter groupAdapter);

    @Nullable
    public BaseMultiTypeAdapter getGroupAdapter() {
        return mGroupAdapter;
    }

    public abstract void setZeriAdapter(@Nullable BaseMultiTypeAdapter zeriAdapter);

    @Nullable
    public BaseMultiTypeAdapter getZeriAdapter() {
        return mZeriAdapter;
    }

    public abstract void setHolidayAdapter(@Nullable BaseMultiTypeAdapter holidayAdapter);

    @Nullable
    public BaseMultiTypeAdapter getHolidayAdapter() {
        return mHolidayAdapter;
    }

    public abstract void setRecordsAdapter(@Nullable BaseMultiTypeAdapter recordsAdapter);

    @Nullable
    public BaseMultiTypeAdapter getRecordsAdapter() {
        return mRecordsAdapter;
    }

    public abstract void setVm(@Nullable ZeRiHighVm vm);

    @Nullable
    public ZeRiHighVm getVm() {
        return mVm;
    }

    @NonNull
    public static AlmanacFragmentZeriHighBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the data binding runtime with the default component. The runtime
        // decides which concrete binding class is returned.
        return ViewDataBinding.<AlmanacFragmentZeriHighBinding>inflateInternal(inflater, R.layout.almanac_fragment_zeri_high, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacFragmentZeriHighBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }
}
