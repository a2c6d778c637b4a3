/*
 * Declares the typed view handle for a layout with a title box holding a title and a tag, plus a
 * content text, and no bound variables. The handle only exposes the four views. The binding pass
 * writes nothing, so their contents are set through these fields. Instances come from inflating
 * the layout or from bind on a view already inflated from it.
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
import com.velviria.almanac.fate.R;

/** Data binding for fate_holder_month_desc_sub_content: a month question's sub-section. */
public abstract class FateHolderMonthDescSubContentBinding extends ViewDataBinding {
    /**
     * The box around the title and the tag, located by its id.
     */
    @NonNull public final LinearLayout vLlTitleBox;
    /**
     * The binding pass gives this text and the next two no value, so they show whatever the layout
     * or the caller sets.
     */
    @NonNull public final TextView vTvTitle;
    @NonNull public final TextView vTvTag;
    @NonNull public final TextView vTvContent;

    protected FateHolderMonthDescSubContentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout vLlTitleBox, TextView vTvTitle, TextView vTvTag, TextView vTvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vLlTitleBox = vLlTitleBox;
        this.vTvTitle = vTvTitle;
        this.vTvTag = vTvTag;
        this.vTvContent = vTvContent;
    }

    @NonNull
    public static FateHolderMonthDescSubContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and returns the binding for its views.
        return ViewDataBinding.<FateHolderMonthDescSubContentBinding>inflateInternal(inflater, R.layout.fate_holder_month_desc_sub_content, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderMonthDescSubContentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller places the root.
        return inflate(inflater, null, false);
    }

    /**
     * Wraps a view that was inflated from this layout; the layout id tells the library which
     * binding to build, and the result is cast to this type.
     */
    public static FateHolderMonthDescSubContentBinding bind(@NonNull View view) {
        return (FateHolderMonthDescSubContentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_holder_month_desc_sub_content);
    }
}
