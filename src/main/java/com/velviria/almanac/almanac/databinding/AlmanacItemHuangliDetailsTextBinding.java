/*
 * Holds the two text views of almanac_item_huangli_details_text and the two bindable values shown
 * in them: a HuangLiDetails entry and a title colour. Callers get an instance from an inflate
 * overload, or from bind on a view that is already inflated. Both paths resolve the layout's
 * concrete binding through the data binding library with the default component. Callers then call
 * the setters, and the concrete class writes the stored values into the views on the next rebind.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;

/**
 * Data binding for almanac_item_huangli_details_text. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class AlmanacItemHuangliDetailsTextBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.TextView tvContent;

    /**
     * The subclass's setData assigns this and schedules a rebind. getData returns it as stored, so
     * it is null until a value is set.
     */
    @androidx.databinding.Bindable
    protected com.velviria.almanac.almanac.bean.HuangLiDetails mData;

    /**
     * Applied to the title view as a colour int on every rebind. It stays at the int default of 0
     * until setTextColor is called.
     */
    @androidx.databinding.Bindable
    protected int mTextColor;

    protected AlmanacItemHuangliDetailsTextBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
    }

    public abstract void setData(@Nullable com.velviria.almanac.almanac.bean.HuangLiDetails data);

    @Nullable
    public com.velviria.almanac.almanac.bean.HuangLiDetails getData() {
        return mData;
    }

    public abstract void setTextColor(int textColor);

    public int getTextColor() {
        return mTextColor;
    }

    @NonNull
    public static AlmanacItemHuangliDetailsTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacItemHuangliDetailsTextBinding>inflateInternal(inflater, R.layout.almanac_item_huangli_details_text, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacItemHuangliDetailsTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attachment, so the caller must add the
        // returned root view to a container itself.
        return inflate(inflater, null, false);
    }

    /**
     * The view is expected to be the root of this layout, since the result is cast to this type.
     */
    public static AlmanacItemHuangliDetailsTextBinding bind(@NonNull View view) {
        return (AlmanacItemHuangliDetailsTextBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.almanac_item_huangli_details_text);
    }
}
