/*
 * Declares the four views and the YunshiToday variable of the day's tag card, and inflates
 * fate_holder_day_tag. The subclass built by inflateInternal supplies the views and implements
 * setBean. getBean returns the last value set, or null before any.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.base.bean.YunshiToday;
import com.velviria.almanac.fate.R;

/** Data binding for fate_holder_day_tag: the day's tag and the day's sentence. */
public abstract class FateHolderDayTagBinding extends ViewDataBinding {
    /**
     * The constructor sets these once from the views mapBindings found, in the layout's binding
     * order.
     */
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvToday;
    @NonNull public final LinearLayout llYiYan;
    @NonNull public final TextView tvYiYan;

    @Bindable protected YunshiToday mBean;

    /**
     * _localFieldCount goes straight to the base class, which sizes its observed-field tracking
     * from it.
     */
    protected FateHolderDayTagBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvToday, LinearLayout llYiYan, TextView tvYiYan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvToday = tvToday;
        this.llYiYan = llYiYan;
        this.tvYiYan = tvYiYan;
    }

    public abstract void setBean(@Nullable YunshiToday bean);

    @Nullable
    public YunshiToday getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderDayTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and returns its binding, using the app's default binding component.
        return ViewDataBinding.<FateHolderDayTagBinding>inflateInternal(inflater, R.layout.fate_holder_day_tag, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderDayTagBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root's layout_ attributes are dropped, so prefer the
        // three-argument form inside a list.
        return inflate(inflater, null, false);
    }
}
