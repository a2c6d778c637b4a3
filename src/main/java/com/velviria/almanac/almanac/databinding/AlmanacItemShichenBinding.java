/*
 * Holds the single label view of almanac_item_shichen and the bindable content string that is
 * written into it. inflate returns the layout's concrete binding, built with the default
 * component.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;

/** Data binding for almanac_item_shichen: one double hour's chip, its text the content variable. */
public abstract class AlmanacItemShichenBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvLabel;

    /**
     * Starts null. The subclass's setContent assigns it and schedules the label update.
     */
    @Bindable
    protected String mContent;

    protected AlmanacItemShichenBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLabel = tvLabel;
    }

    public abstract void setContent(@Nullable String content);

    @Nullable
    public String getContent() {
        return mContent;
    }

    @NonNull
    public static AlmanacItemShichenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params; with true, the inflated view
        // is added to root.
        return ViewDataBinding.<AlmanacItemShichenBinding>inflateInternal(inflater, R.layout.almanac_item_shichen, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
