/*
 * Holds the views of a book list screen (title bar, status view, tab strip, pager and a banner
 * image) and a nullable CourseBooksVm. The inflate methods build the layout and return the binding
 * subclass that the data binding library maps to it. setVm, defined in that subclass, stores the
 * model and schedules the views to be refilled from it.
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
import android.widget.ImageView;
import androidx.viewpager2.widget.ViewPager2;
import app.loadingstate.LoadingViewState;
import com.galravan.widget.multiple.MultipleStatusView;
import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.feature.course.vm.CourseBooksVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import oms.mmc.repository.dto.model.AdContentModel;

/** Data binding for course_activity_book_list: the book categories as tabs over their pages, and the shelf's banner. */
public abstract class CourseActivityBookListBinding extends ViewDataBinding {
    @NonNull public final AppThemeTitleBar titleBar;
    @NonNull public final MultipleStatusView stateView;
    @NonNull public final TabLayout tabLayout;
    @NonNull public final ViewPager2 viewPager;
    /**
     * ivMore is the banner image; the subclass hides it when the model offers no banner and sends
     * its clicks to the model.
     */
    @NonNull public final ImageView ivMore;

    /**
     * Read by the subclass at each binding pass; null means no model, which the subclass shows as
     * an empty status and a hidden banner.
     */
    @Bindable protected CourseBooksVm mVm;

    protected CourseActivityBookListBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar titleBar, MultipleStatusView stateView, TabLayout tabLayout, ViewPager2 viewPager, ImageView ivMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.stateView = stateView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.ivMore = ivMore;
    }

    /**
     * Implementations store vm in mVm and mark every binding dirty, so the next pass rereads
     * everything.
     */
    public abstract void setVm(@Nullable CourseBooksVm vm);

    @Nullable
    public CourseBooksVm getVm() {
        return mVm;
    }

    @NonNull
    public static CourseActivityBookListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CourseActivityBookListBinding>inflateInternal(inflater, R.layout.course_activity_book_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseActivityBookListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
