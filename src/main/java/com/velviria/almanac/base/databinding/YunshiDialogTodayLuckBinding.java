/*
 * Exposes the six TextViews of yunshi_dialog_today_luck as final fields: tvTitle, tvLuckContent,
 * tvTips, tvTip2, btnCancel and btnFinish. The layout declares no bindable variables, so there is
 * no setter, and text or listeners are put on these fields directly. The factories inflate the
 * layout or bind an inflated root through ViewDataBinding with the default component.
 */
package com.velviria.almanac.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.base.R;
import android.widget.TextView;

/**
 * Data binding for yunshi_dialog_today_luck. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class YunshiDialogTodayLuckBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvLuckContent;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTip2;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnFinish;


    /**
     * The six views arrive in layout order; the concrete binding casts them from slots 1 to 6 of
     * its array.
     */
    protected YunshiDialogTodayLuckBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvLuckContent, TextView tvTips, TextView tvTip2, TextView btnCancel, TextView btnFinish) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvLuckContent = tvLuckContent;
        this.tvTips = tvTips;
        this.tvTip2 = tvTip2;
        this.btnCancel = btnCancel;
        this.btnFinish = btnFinish;
    }

    /**
     * With attachToRoot false, root only supplies layout params and the caller adds the returned
     * view.
     */
    @NonNull
    public static YunshiDialogTodayLuckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<YunshiDialogTodayLuckBinding>inflateInternal(inflater, R.layout.yunshi_dialog_today_luck, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent, so the root's layout_ attributes produce no layout params.
     */
    @NonNull
    public static YunshiDialogTodayLuckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * view must be the root of an inflated yunshi_dialog_today_luck.
     */
    public static YunshiDialogTodayLuckBinding bind(@NonNull View view) {
        return (YunshiDialogTodayLuckBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.yunshi_dialog_today_luck);
    }
}
