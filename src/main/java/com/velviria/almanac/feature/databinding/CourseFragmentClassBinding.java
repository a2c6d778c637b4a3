/*
 * Declares the binding for course_fragment_class: a status view and pull-to-refresh layout around
 * a block list, plus a row with a book name and chapter. Its variables are the CourseMainVm and
 * the list adapter. CourseFragmentClassBindingImpl reads the view model's LiveData to fill the
 * status view, refresh layout and list. The inflate methods create the binding from the layout.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.loadingstate.LoadingViewState;
import com.galravan.widget.multiple.MultipleStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.course.vm.CourseMainVm;
import java.util.List;

/** Data binding for course_fragment_class: the almanac class page: its blocks in a pull-to-refresh list, and the chapter read last. */
public abstract class CourseFragmentClassBinding extends ViewDataBinding {
    @NonNull public final MultipleStatusView stateView;
    @NonNull public final SmartRefreshLayout smartRefresh;
    @NonNull public final RecyclerView rvList;
    /**
     * These three views are public so code holding the binding can reach them; executeBindings in
     * CourseFragmentClassBindingImpl does not write them.
     */
    @NonNull public final LinearLayout clLast;
    @NonNull public final TextView tvBookName;
    @NonNull public final TextView tvChapter;

    @Bindable protected CourseMainVm mVm;
    @Bindable protected BaseMultiTypeAdapter mAdapter;

    /**
     * The view arguments arrive in the order mapBindings numbers them in
     * CourseFragmentClassBindingImpl, slots 1 to 6.
     */
    protected CourseFragmentClassBinding(Object _bindingComponent, View _root, int _localFieldCount, MultipleStatusView stateView, SmartRefreshLayout smartRefresh, RecyclerView rvList, LinearLayout clLast, TextView tvBookName, TextView tvChapter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stateView = stateView;
        this.smartRefresh = smartRefresh;
        this.rvList = rvList;
        this.clLast = clLast;
        this.tvBookName = tvBookName;
        this.tvChapter = tvChapter;
    }

    public abstract void setVm(@Nullable CourseMainVm vm);

    @Nullable
    public CourseMainVm getVm() {
        return mVm;
    }

    /**
     * The implementation stores the adapter and invalidates the binding, so the list is bound with
     * it on the next pass.
     */
    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static CourseFragmentClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CourseFragmentClassBinding>inflateInternal(inflater, R.layout.course_fragment_class, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseFragmentClassBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller attaches the root view.
        return inflate(inflater, null, false);
    }
}
