/*
 * Shows one chapter from the chapter view model. executeBindings reads the chapter LiveData and
 * the pull state, registers both in slots 0 and 1, and writes the title, the body text and the
 * loading state. setVm and any change in a registered LiveData both mark everything dirty. The
 * next pass therefore redraws all three views together.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velviria.almanac.feature.FeatureBindingAdapters;
import android.widget.TextView;
import com.galravan.widget.multiple.MultipleStatusView;
import com.velviria.almanac.feature.course.vm.CourseBookChapterVm;
import com.velviria.almanac.widget.AppThemeTitleBar;

import java.util.Collections;
import java.util.List;

import oms.mmc.fast.BR;

/**
 * Binds one chapter's text (its title and paragraphs, and the loading state) onto course_activity_book_chapter_content.
 */
public class CourseActivityBookChapterContentBindingImpl extends CourseActivityBookChapterContentBinding {

    public CourseActivityBookChapterContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers four views: index 0 is the root, then the title bar, the status view
        // and the text view, in the order the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private CourseActivityBookChapterContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved, one each for the chapter LiveData and the pull state.
        super(bindingComponent, root, 2, (AppThemeTitleBar) bindings[1], (MultipleStatusView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        this.titleBar.setTag(null);
        this.stateView.setTag(null);
        this.tvContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // vm is the only variable this layout accepts; any other id returns false.
        if (BR.vm == variableId) {
            setVm((CourseBookChapterVm) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable CourseBookChapterVm vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in either registered LiveData marks all dirty; returning true schedules the
        // rebind.
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        com.velviria.almanac.feature.course.bean.Article article = null;
        app.loadingstate.LoadingViewState state = null;
        if (mVm != null) {
            // Registration runs on every pass, so a new LiveData object from the view model
            // replaces the one observed in that slot.
            updateLiveDataRegistration(0, mVm.getChapterData());
            updateLiveDataRegistration(1, mVm.getPullState());
            article = mVm.getChapterData().getValue();
            state = mVm.getPullState().getValue();
        }
        // A null chapter, either before loading or with no view model, blanks both the bar title
        // and the body text.
        this.titleBar.setBarTitle(article == null ? null : article.getTitle());
        this.tvContent.setText(article == null ? null : article.getContextText());
        // The status view follows the pull state; a null state is passed on as is.
        com.velviria.almanac.expansion.BindingAdapters.bindPullState(this.stateView, state, null, null);
    }

    private long mDirtyFlags = -1L;
}
