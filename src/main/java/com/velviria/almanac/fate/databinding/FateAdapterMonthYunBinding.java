/*
 * Declares the row binding for one field of the month's course: a title view and two variables, a
 * type string and a LiuYueYunCheng bean. The concrete subclass implements the setters; inflate
 * goes through ViewDataBinding.inflateInternal, so the data-binding mapper supplies that subclass.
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
import com.velviria.almanac.base.bean.LiuYueYunCheng;
import com.velviria.almanac.fate.R;
import java.lang.String;

/** Data binding for fate_adapter_month_yun: one field of the month's course. */
public abstract class FateAdapterMonthYunBinding extends ViewDataBinding {
    @NonNull public final TextView tvTitle;

    /**
     * Holds whatever string the caller sets; the binding itself reads neither variable when it
     * binds.
     */
    @Bindable protected String mType;
    /**
     * Returned as stored by getBean; null until setBean runs.
     */
    @Bindable protected LiuYueYunCheng mBean;

    protected FateAdapterMonthYunBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
    }

    public abstract void setType(@Nullable String type);

    @Nullable
    public String getType() {
        return mType;
    }

    /**
     * The subclass stores the bean and invalidates the layout.
     */
    public abstract void setBean(@Nullable LiuYueYunCheng bean);

    @Nullable
    public LiuYueYunCheng getBean() {
        return mBean;
    }

    @NonNull
    public static FateAdapterMonthYunBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing a parent without attaching lets the row take its layout parameters from the
        // list.
        return ViewDataBinding.<FateAdapterMonthYunBinding>inflateInternal(inflater, R.layout.fate_adapter_month_yun, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateAdapterMonthYunBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
