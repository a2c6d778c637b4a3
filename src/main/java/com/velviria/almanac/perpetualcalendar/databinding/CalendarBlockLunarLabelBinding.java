/*
 * Abstract base for the lunar label block. It stores a label colour, label text and body text as
 * bindable fields and leaves their setters to the generated subclass. The layout keeps no view
 * fields here, so the constructor passes only the root. inflate and bind go through the
 * data-binding library, which asks DataBinderMapperImpl for the concrete class using this layout's
 * id and root tag.
 */
package com.velviria.almanac.perpetualcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.perpetualcalendar.R;

/**
 * Data binding for calendar_block_lunar_label: a coloured label and a text. The concrete subclass
 * finds the views and binds them; this type holds the variables.
 */
public abstract class CalendarBlockLunarLabelBinding extends ViewDataBinding {

    /**
     * An ARGB int that stays 0 until set, and 0 is fully transparent.
     */
    @Bindable
    protected int mLabelColor;

    @Bindable
    protected String mLabelText;

    @Bindable
    protected String mText;

    /**
     * The local field count comes from the subclass, and no view references are kept at this
     * level.
     */
    protected CalendarBlockLunarLabelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setLabelColor(int labelColor);

    public int getLabelColor() {
        return mLabelColor;
    }

    public abstract void setLabelText(@Nullable String labelText);

    @Nullable
    public String getLabelText() {
        return mLabelText;
    }

    public abstract void setText(@Nullable String text);

    @Nullable
    public String getText() {
        return mText;
    }

    @NonNull
    public static CalendarBlockLunarLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the mapper accepts the root only if its tag is
        // "layout/calendar_block_lunar_label_0".
        return ViewDataBinding.<CalendarBlockLunarLabelBinding>inflateInternal(inflater, R.layout.calendar_block_lunar_label, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CalendarBlockLunarLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Throws from the mapper if the view's root tag is missing or names another layout.
     */
    public static CalendarBlockLunarLabelBinding bind(@NonNull View view) {
        return (CalendarBlockLunarLabelBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.calendar_block_lunar_label);
    }
}
