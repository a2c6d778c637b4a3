/*
 * Declares the binding type for one compass reading row: a title, a content text and a lock
 * button. It has two bindable values, the parsed reading and a boxed VIP flag. Callers set both
 * after inflating, and the concrete subclass uses the flag to decide whether the content or the
 * lock button is shown.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;


/**
 * Data binding for almanac_item_compass_info: one reading (data), shown when unlocked (isVip), else its lock button.
 * The concrete subclass binds the views.
 */
public abstract class AlmanacItemCompassInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView btnLock;

    @NonNull
    public final android.widget.TextView tvContent;

    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Holds the reading last set. Its title is shown whether or not the row is unlocked.
     */
    @Bindable
    protected com.velviria.almanac.almanac.bean.CompassParseData mData;

    /**
     * The subclass treats null as locked, exactly like false.
     */
    @Bindable
    protected java.lang.Boolean mIsVip;

    protected AlmanacItemCompassInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnLock, android.widget.TextView tvContent, android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLock = btnLock;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    /**
     * Abstract so that the subclass can mark the binding dirty and request a rebind as well as
     * store the value.
     */
    public abstract void setData(@Nullable com.velviria.almanac.almanac.bean.CompassParseData data);

    @Nullable
    public com.velviria.almanac.almanac.bean.CompassParseData getData() {
        return mData;
    }

    public abstract void setIsVip(@Nullable java.lang.Boolean isVip);

    @Nullable
    public java.lang.Boolean getIsVip() {
        return mIsVip;
    }

    @NonNull
    public static AlmanacItemCompassInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacItemCompassInfoBinding>inflateInternal(inflater, R.layout.almanac_item_compass_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and unattached, so the caller places the root view.
     */
    @NonNull
    public static AlmanacItemCompassInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
