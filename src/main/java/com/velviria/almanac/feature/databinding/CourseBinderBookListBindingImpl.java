/*
 * Binds one book onto three views from a single dirty flag. setData stores the book, marks the
 * binding dirty and requests a rebind. executeBindings clears the flag and then writes the name,
 * loads the cover and shows or hides the member badge, reading the book through one local copy.
 * The flag is only touched while holding the binding's lock.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velviria.almanac.expansion.BindingAdapters;
import android.widget.ImageView;
import android.widget.TextView;
import com.velviria.almanac.feature.course.bean.Book;

import oms.mmc.fast.BR;

/** Fills course_binder_book_list from its variables. */
public class CourseBinderBookListBindingImpl extends CourseBinderBookListBinding {

    public CourseBinderBookListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root and the views the constructor reads at indexes 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private CourseBinderBookListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3]);
        // Clears the lookup tag on the root and on each of the three views.
        for (int i = 0; i < 4; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        // mDirtyFlags is already all ones, because field initializers run right after super
        // returns.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, since executeBindings always redraws all three views.
            mDirtyFlags = 0x1L;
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
        // Other ids return false; a value that is not a Book fails the cast.
        if (BR.data == variableId) {
            setData((Book) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable Book data) {
        this.mData = data;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any reported change marks the binding dirty, and true asks for a rebind.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first, so a setData arriving mid-bind marks the binding again and gets
            // another pass.
            mDirtyFlags = 0;
        }
        // The name, cover and badge all read this one copy, so they describe the same book.
        Book book = mData;
        tvName.setText(book == null ? null : book.getName());
        BindingAdapters.loadImage(ivCover, book == null ? null : book.getImg_url(), null);
        // Visible only for a non-null book whose isVip returns true. Otherwise it is GONE and
        // takes no space; for example, a null book hides the badge.
        ivVip.setVisibility(book != null && book.isVip() ? View.VISIBLE : View.GONE);
    }

    private <T> T value(int field, LiveData<T> live) {
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    /**
     * Starts with every bit set, so the binding is pending from construction.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
