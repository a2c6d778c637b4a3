/*
 * Concrete binding for fate_holder_yinyuan_peach. The constructor maps the layout's views into a
 * seven-slot array, keeps three text views, and calls invalidateAll so the first pass binds them.
 * setBean and setVariable store the bean and mark the single dirty bit; requestRebind then leads
 * to executeBindings, which clears the bit and writes the peach title, the good text and the bad
 * text. mDirtyFlags is shared by these methods and only touched under the object's lock.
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

/** Pushes the bean onto the views of fate_holder_yinyuan_peach; any change rebinds the whole layout. */
public class FateHolderYinyuanPeachBindingImpl extends FateHolderYinyuanPeachBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root and slots 1 to 3 are the tagged text views; the views with ids go to
        // slots 4 to 6.
        sViewsWithIds.put(R.id.vHistogram, 4);
        sViewsWithIds.put(R.id.vRvGoodPeach, 5);
        sViewsWithIds.put(R.id.vRvBadPeach, 6);
    }
    private final TextView text1;
    private final TextView text2;
    private final TextView text3;

    public FateHolderYinyuanPeachBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has seven slots: the root, the three bound texts and the three id views
        // registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FateHolderYinyuanPeachBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.velviria.almanac.fate.widget.HistogramView) bindings[4], (androidx.recyclerview.widget.RecyclerView) bindings[5], (androidx.recyclerview.widget.RecyclerView) bindings[6]);
        text1 = (TextView) bindings[1];
        text2 = (TextView) bindings[2];
        text3 = (TextView) bindings[3];
        // The root and the three bound texts carry tags only so the library can map them, and the
        // tags are cleared once the views are found.
        for (int i = 0; i <= 3; i++) ((View) bindings[i]).setTag(null);
        // This stores the binding on the root view, so the library can find it again from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x1 instead of OR-ing it in is enough, because 0x1 is the only bit any
            // path sets.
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
        // Only BR.bean is known here. A false return tells the caller the id is no variable of
        // this layout, and a value of another type fails the cast with ClassCastException.
        if (BR.bean == variableId) {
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
        // No observable fields are registered, since the local field count is 0. A change inside
        // the bean is therefore not seen, and setBean must be called again to redraw.
        return false;
    }

    /** The lines of a section, one paragraph each; null items are left out. */
    private static String joinLines(java.util.List<?> lines) {
        StringBuilder text = new StringBuilder();
        for (Object line : lines) if (line != null) text.append(text.length() == 0 ? "" : "\n").append(line);
        return text.toString();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the same lock that invalidateAll sets it with. A setBean
            // after this point marks the binding dirty again and gets its own rebind.
            mDirtyFlags = 0;
        }
        // Any null link from the bean down to the field yields null, which leaves the text view
        // empty. A non-null value is shown through its toString.
        text1.setText(java.util.Optional.ofNullable(mBean).map(x -> x.getGanQing()).map(x -> x.getPeach()).map(x -> x.getTitle()).map(Object::toString).orElse(null));
        text2.setText(java.util.Optional.ofNullable(mBean).map(x -> x.getGanQing()).map(x -> x.getPeach()).map(x -> x.getPositiveDesc()).map(Object::toString).orElse(null));
        text3.setText(java.util.Optional.ofNullable(mBean).map(x -> x.getGanQing()).map(x -> x.getPeach()).map(x -> x.getNegativeDesc()).map(Object::toString).orElse(null));
    }

    /**
     * Every bit starts set; the constructor's invalidateAll narrows it to 0x1 before any bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
