/*
 * Declares the views of the folklore decode dialog: omen, result and adjust texts, a lock panel
 * with advert and vip buttons, and a cancel button. It also holds its SolveDialogVm variable.
 * inflate creates the views from folklore_dialog_decode and bind wraps an existing root. In both
 * cases the returned concrete subclass writes the model's values into these views.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.feature.R;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.velviria.almanac.bean.folklore.OmenData;
import com.velviria.almanac.feature.folklore.vm.SolveDialogVm;

/**
 * Data binding for folklore_dialog_decode. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class FolkloreDialogDecodeBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvOmen;

    @NonNull
    public final TextView tvResult;

    @NonNull
    public final TextView tvAdjust;

    /**
     * Panel holding btnAdvert and btnVip; its visibility is left to the concrete subclass.
     */
    @NonNull
    public final LinearLayout vLock;

    @NonNull
    public final TextView btnAdvert;

    @NonNull
    public final TextView btnVip;

    /**
     * Cancel button; no code in this class attaches a listener, so callers wire it.
     */
    @NonNull
    public final TextView btnCancel;

    /**
     * Model read by the subclass on each pass; it stays null until setVm is called.
     */
    @Bindable
    protected SolveDialogVm mVm;

    protected FolkloreDialogDecodeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvOmen, TextView tvResult, TextView tvAdjust, LinearLayout vLock, TextView btnAdvert, TextView btnVip, TextView btnCancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvOmen = tvOmen;
        this.tvResult = tvResult;
        this.tvAdjust = tvAdjust;
        this.vLock = vLock;
        this.btnAdvert = btnAdvert;
        this.btnVip = btnVip;
        this.btnCancel = btnCancel;
    }

    /**
     * Implementations store the model and request a rebind.
     */
    public abstract void setVm(@Nullable SolveDialogVm vm);

    @Nullable
    public SolveDialogVm getVm() {
        return mVm;
    }

    @NonNull
    public static FolkloreDialogDecodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FolkloreDialogDecodeBinding>inflateInternal(inflater, R.layout.folklore_dialog_decode, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FolkloreDialogDecodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the dialog content with no parent and leaves it unattached.
        return inflate(inflater, null, false);
    }

    public static FolkloreDialogDecodeBinding bind(@NonNull View view) {
        return (FolkloreDialogDecodeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.folklore_dialog_decode);
    }
}
