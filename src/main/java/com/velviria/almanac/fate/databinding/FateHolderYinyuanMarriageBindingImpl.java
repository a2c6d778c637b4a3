/*
 * Spreads the HunYinYunShi part of a BaZiYinYuanData over eleven text views: an overall title,
 * then the HeHun summary, score, MingJu and Book blocks. Titles and single values are shown
 * through toString, and every Dec line list goes through joinLines. setBean stores the bean and
 * requests a rebind. executeBindings recomputes all eleven texts from scratch, and each one falls
 * back to null on its own when a link in its chain is null.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.BaZiYinYuanData;
import oms.mmc.fast.BR;

/** Pushes the bean onto the views of fate_holder_yinyuan_marriage; any change rebinds the whole layout. */
public class FateHolderYinyuanMarriageBindingImpl extends FateHolderYinyuanMarriageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    }
    private final TextView text1;
    private final TextView text2;
    private final TextView text3;
    private final TextView text4;
    private final TextView text5;
    private final TextView text6;
    private final TextView text7;
    private final TextView text8;
    private final TextView text9;
    private final TextView text10;
    private final TextView text11;

    public FateHolderYinyuanMarriageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are twelve slots: the root at 0 and text1 to text11 at 1 to 11, all found by
        // binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FateHolderYinyuanMarriageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        text1 = (TextView) bindings[1];
        text2 = (TextView) bindings[2];
        text3 = (TextView) bindings[3];
        text4 = (TextView) bindings[4];
        text5 = (TextView) bindings[5];
        text6 = (TextView) bindings[6];
        text7 = (TextView) bindings[7];
        text8 = (TextView) bindings[8];
        text9 = (TextView) bindings[9];
        text10 = (TextView) bindings[10];
        text11 = (TextView) bindings[11];
        // Clears the binding tags on the root and all eleven text views, since no view here is
        // matched by id.
        for (int i = 0; i <= 11; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bean is the only variable, so one dirty bit is enough for all eleven views.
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
        if (BR.bean == variableId) {
            // Passing anything other than a BaZiYinYuanData or null makes this cast throw
            // ClassCastException.
            setBean((BaZiYinYuanData) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBean(@Nullable BaZiYinYuanData bean) {
        this.mBean = bean;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so nothing here
        // asks for a rebind.
        return false;
    }

    /** The lines of a section, one paragraph each; null items are left out. */
    private static String joinLines(java.util.List<?> lines) {
        StringBuilder text = new StringBuilder();
        // For example, ["a", null, "b"] becomes "a\nb". A list with no items gives "", which still
        // replaces the old text.
        for (Object line : lines) if (line != null) text.append(text.length() == 0 ? "" : "\n").append(line);
        return text.toString();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before mBean is read, so a setBean during this pass leaves the
            // binding pending for one more bind.
            mDirtyFlags = 0;
        }
        text1.setText(java.util.Optional.ofNullable(mBean).map(x -> x.getHunYinYunShi()).map(x -> x.getTitle()).map(Object::toString).orElse(null));
        text2.setText(java.util.Optional.ofNullable(mBean).map(x -> x.getHunYinYunShi()).map(x -> x.getHeHun()).map(x -> x.getZongShu()).map(x -> x.getTitle()).map(Object::toString).orElse(null));
        // Only text3, text6 and text11 take line lists. A null list there leaves the view null,
        // while an empty list sets "".
        text3.setText(java.util.Optional.ofNullable(mBean).map(x -> x.getHunYinYunShi()).map(x -> x.getHeHun()).map(x -> x.getZongShu()).map(x -> x.getDec()).map(x -> joinLines(x)).map(Object::toString).orElse(null));
        text4.setText(java.util.Optional.ofNullable(mBean).map(x -> x.getHunYinYunShi()).map(x -> x.getHeHun()).map(x -> x.getScore()).map(x -> x.getTitle()).map(Object::toString).orElse(null));
        // The score description is converted with toString and is not joined like the Dec lists.
        text5.setText(java.util.Optional.ofNullable(mBean).map(x -> x.getHunYinYunShi()).map(x -> x.getHeHun()).map(x -> x.getScore()).map(x -> x.getScoreDesc()).map(Object::toString).orElse(null));
        text6.setText(java.util.Optional.ofNullable(mBean).map(x -> x.getHunYinYunShi()).map(x -> x.getHeHun()).map(x -> x.getScore()).map(x -> x.getDec()).map(x -> joinLines(x)).map(Object::toString).orElse(null));
        text7.setText(java.util.Optional.ofNullable(mBean).map(x -> x.getHunYinYunShi()).map(x -> x.getHeHun()).map(x -> x.getMingJu()).map(x -> x.getTitle()).map(Object::toString).orElse(null));
        // text8 and text9 read the same General value from the male and female entries of MingJu,
        // so a null on one side blanks only that view.
        text8.setText(java.util.Optional.ofNullable(mBean).map(x -> x.getHunYinYunShi()).map(x -> x.getHeHun()).map(x -> x.getMingJu()).map(x -> x.getMale()).map(x -> x.getGeneral()).map(Object::toString).orElse(null));
        text9.setText(java.util.Optional.ofNullable(mBean).map(x -> x.getHunYinYunShi()).map(x -> x.getHeHun()).map(x -> x.getMingJu()).map(x -> x.getFemale()).map(x -> x.getGeneral()).map(Object::toString).orElse(null));
        text10.setText(java.util.Optional.ofNullable(mBean).map(x -> x.getHunYinYunShi()).map(x -> x.getHeHun()).map(x -> x.getBook()).map(x -> x.getTitle()).map(Object::toString).orElse(null));
        text11.setText(java.util.Optional.ofNullable(mBean).map(x -> x.getHunYinYunShi()).map(x -> x.getHeHun()).map(x -> x.getBook()).map(x -> x.getDec()).map(x -> joinLines(x)).map(Object::toString).orElse(null));
    }

    /**
     * Every bit is set at creation, so the binding counts as pending before its first bind, and
     * invalidateAll in the constructor then narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
