/*
 * Abstract binding for fate_week_tab_item. It exposes its one TextView as tvTab and holds the
 * tab's text. setTabText is left to the subclass, which writes the text into tvTab on rebind. Both
 * inflate methods go through ViewDataBinding.inflateInternal with the layout id and the default
 * binding component.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import java.lang.String;

/** Data binding for fate_week_tab_item: a weekday's tab. */
public abstract class FateWeekTabItemBinding extends ViewDataBinding {
    /**
     * Callers may style this view directly, but each rebind overwrites its text with mTabText.
     */
    @NonNull public final TextView tvTab;

    /**
     * This is null until setTabText is called; getTabText returns whatever was last stored.
     */
    @Bindable protected String mTabText;

    protected FateWeekTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTab) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTab = tvTab;
    }

    public abstract void setTabText(@Nullable String tabText);

    @Nullable
    public String getTabText() {
        return mTabText;
    }

    @NonNull
    public static FateWeekTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateWeekTabItemBinding>inflateInternal(inflater, R.layout.fate_week_tab_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateWeekTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        // This inflates with no parent and attachToRoot false, so the caller adds the root itself.
        return inflate(inflater, null, false);
    }
}
