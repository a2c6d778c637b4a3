/*
 * Holds the picker page's views and its two bindable variables, the view model and the record
 * adapter, and offers the static inflate and bind entry points. The constructor finds each view by
 * id in the root. The subclass supplies the setters that store a variable and trigger a rebind.
 * Both inflate and bind use the default DataBindingComponent and the archives_activity_picker
 * layout.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravan.widget.multiple.MultipleStatusView;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.widget.AppThemeTitleBar;

/**
 * Data binding for archives_activity_picker. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class ArchivesActivityPickerBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar titleBar;

    @NonNull
    public final EditText etName;

    @NonNull
    public final RadioButton checkMale;

    @NonNull
    public final TextView etBirthday;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final MultipleStatusView stateView;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView btnConfirm;

    /**
     * Written only through the subclass's setVm, and null until a view model is set; getVm returns
     * it as it stands.
     */
    @Bindable
    protected com.velviria.almanac.feature.archives.vm.ArchivesPickerVm mVm;

    /**
     * The adapter the subclass attaches to rvList and fills with the view model's records.
     */
    @Bindable
    protected com.velviria.almanac.feature.archives.adapter.ArchivesPickerAdapter mAdapter;

    protected ArchivesActivityPickerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        // findViewById returns null for an id the layout lacks, despite the NonNull marks, so the
        // layout has to hold every id looked up here.
        this.titleBar = _root.findViewById(R.id.titleBar);
        this.etName = _root.findViewById(R.id.etName);
        this.checkMale = _root.findViewById(R.id.checkMale);
        this.etBirthday = _root.findViewById(R.id.etBirthday);
        this.btnSave = _root.findViewById(R.id.btnSave);
        this.stateView = _root.findViewById(R.id.stateView);
        this.rvList = _root.findViewById(R.id.rvList);
        this.btnConfirm = _root.findViewById(R.id.btnConfirm);
    }

    /**
     * The subclass stores the view model here and schedules a rebind.
     */
    public abstract void setVm(@Nullable com.velviria.almanac.feature.archives.vm.ArchivesPickerVm vm);

    @Nullable
    public com.velviria.almanac.feature.archives.vm.ArchivesPickerVm getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable com.velviria.almanac.feature.archives.adapter.ArchivesPickerAdapter adapter);

    @Nullable
    public com.velviria.almanac.feature.archives.adapter.ArchivesPickerAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static ArchivesActivityPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; the one-argument overload
        // passes a null root and false, which gives a detached view.
        return ViewDataBinding.<ArchivesActivityPickerBinding>inflateInternal(inflater, R.layout.archives_activity_picker, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ArchivesActivityPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Wraps a view already inflated from archives_activity_picker instead of inflating a new one.
     */
    public static ArchivesActivityPickerBinding bind(@NonNull View view) {
        return (ArchivesActivityPickerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.archives_activity_picker);
    }
}
