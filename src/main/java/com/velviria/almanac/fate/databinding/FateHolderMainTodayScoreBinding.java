/*
 * Gives the fate page's day-score layout a binding class with no view fields and no variables.
 * Callers get an instance in one of two ways: the inflate overloads inflate the layout, and bind
 * attaches to a view that was already inflated from it.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

/** Data binding for fate_holder_main_today_score: the fate page's day score. */
public abstract class FateHolderMainTodayScoreBinding extends ViewDataBinding {

    /**
     * Only subclasses call this. The local field count goes straight to ViewDataBinding and sets
     * how many observable fields it tracks.
     */
    protected FateHolderMainTodayScoreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FateHolderMainTodayScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout id and wraps the result through the default component. Root and
        // attachToRoot work as in LayoutInflater: a non-null root with false supplies layout
        // params but does not add the view.
        return ViewDataBinding.<FateHolderMainTodayScoreBinding>inflateInternal(inflater, R.layout.fate_holder_main_today_score, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderMainTodayScoreBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null root and false, the view comes back detached and has no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    public static FateHolderMainTodayScoreBinding bind(@NonNull View view) {
        // The cast assumes the view was inflated from fate_holder_main_today_score.
        return (FateHolderMainTodayScoreBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_holder_main_today_score);
    }
}
