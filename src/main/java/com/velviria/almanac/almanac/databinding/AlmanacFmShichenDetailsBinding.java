/*
 * Exposes the four text views of almanac_fm_shichen_details as public fields, since the layout
 * binds no data and code outside the binding must fill them. inflate creates the layout through
 * the default data-binding component.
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

/** Data binding for almanac_fm_shichen_details: a double hour's page. It has no variables. */
public abstract class AlmanacFmShichenDetailsBinding extends ViewDataBinding {
    /**
     * The name, JiXiong, info and folklore views, in the order the constructor receives them; each
     * is non-null once inflated.
     */
    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.TextView tvJiXiong;

    @NonNull
    public final android.widget.TextView tvInfo;

    @NonNull
    public final android.widget.TextView tvFolklore;

    protected AlmanacFmShichenDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvName, android.widget.TextView tvJiXiong, android.widget.TextView tvInfo, android.widget.TextView tvFolklore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvJiXiong = tvJiXiong;
        this.tvInfo = tvInfo;
        this.tvFolklore = tvFolklore;
    }

    @NonNull
    public static AlmanacFmShichenDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot false only borrows the parent's layout parameters, and the caller adds the
        // view itself.
        return ViewDataBinding.<AlmanacFmShichenDetailsBinding>inflateInternal(inflater, R.layout.almanac_fm_shichen_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
