/*
 * Abstract base for the calendar style card. It holds the list view and two text views found in
 * the layout, plus an adapter and a raw list as bindable variables. Their setters are abstract, so
 * change handling lives in the subclass that the mapper builds for the tag
 * "layout/calendar_block_mode_0". The getters only return the stored fields.
 */
package com.velviria.almanac.perpetualcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.perpetualcalendar.R;

import java.util.List;

/**
 * Data binding for calendar_block_mode: the calendar tab's card of its styles (title, "more" and the styles' list).
 * The concrete subclass binds the list; this type holds the variables.
 */
public abstract class CalendarBlockModeBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final AppCompatTextView tvCardTitle;

    @NonNull
    public final AppCompatTextView tvMore;

    @Bindable
    protected BaseMultiTypeAdapter mAdapter;

    /**
     * A raw List: this class checks no element type, so what the items must be is left to the
     * subclass and the adapter.
     */
    @Bindable
    protected List mData;

    /**
     * The three view arguments come from the subclass's mapBindings lookup, and their order here
     * must match what it passes.
     */
    protected CalendarBlockModeBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvList,
            AppCompatTextView tvCardTitle, AppCompatTextView tvMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvList = rvList;
        this.tvCardTitle = tvCardTitle;
        this.tvMore = tvMore;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    public abstract void setData(@Nullable List data);

    @Nullable
    public List getData() {
        return mData;
    }

    @NonNull
    public static CalendarBlockModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // In the mapper, R.layout.calendar_block_mode maps to local number 13, whose tag check
        // then constructs CalendarBlockModeBindingImpl.
        return ViewDataBinding.<CalendarBlockModeBinding>inflateInternal(inflater, R.layout.calendar_block_mode, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CalendarBlockModeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is left unattached.
        return inflate(inflater, null, false);
    }

    /**
     * Throws from the mapper if the root tag is missing or belongs to another layout.
     */
    public static CalendarBlockModeBinding bind(@NonNull View view) {
        return (CalendarBlockModeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.calendar_block_mode);
    }
}
