/*
 * Binds one child's item layout from two variables: bean, the child's ParentChildData, and all,
 * the report's ParentData. setVariable routes ids to setBean and setAll, and each setter stores
 * its value and calls invalidateAll, which sets the single dirty flag and requests a rebind.
 * executeBindings clears the flags under the lock and then pushes every view from the current
 * values. It reads each nested object once and passes null wherever a link is missing; the
 * record's chart comes from all and every other view from bean.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.adapter.BaziBindingAdapters;
import com.velviria.almanac.fate.bean.ParentAdvantage;
import com.velviria.almanac.fate.bean.ParentCharacter;
import com.velviria.almanac.fate.bean.ParentChildData;
import com.velviria.almanac.fate.bean.ParentData;
import com.velviria.almanac.fate.bean.ParentHealthXX;
import com.velviria.almanac.fate.bean.ParentRelationXX;
import com.velviria.almanac.fate.widget.BaZiTableView;
import com.velviria.almanac.fate.widget.CirclePercentageView;
import almanac.bindings.main.BindingIds;

/**
 * Pushes a child and the whole report onto fate_holder_parent_child_item: the record's chart (all.younger.yourBaZiPan)
 * beside the child's, the child's name, bond, character and health; any change rebinds the whole layout.
 */
public class FateHolderParentChildItemBindingImpl extends FateHolderParentChildItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Keys are view ids and values are slots in the bindings array; slots 10 and 11 must match
        // the casts passed to the superclass constructor.
        sViewsWithIds.put(R.id.vCirclePerentage, 10);
        sViewsWithIds.put(R.id.vRvWuXingValue, 11);
    }
    private final TextView name;
    private final BaZiTableView yourPan;
    private final BaZiTableView childPan;
    private final TextView relationTitle;
    private final TextView relationDec;
    private final TextView characterTitle;
    private final TextView advantage;
    private final TextView healthTitle;
    private final TextView healthDec;

    public FateHolderParentChildItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size for slots 0 to 11, one more than the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FateHolderParentChildItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CirclePercentageView) bindings[10], (RecyclerView) bindings[11]);
        name = (TextView) bindings[1];
        yourPan = (BaZiTableView) bindings[2];
        childPan = (BaZiTableView) bindings[3];
        relationTitle = (TextView) bindings[4];
        relationDec = (TextView) bindings[5];
        characterTitle = (TextView) bindings[6];
        advantage = (TextView) bindings[7];
        healthTitle = (TextView) bindings[8];
        healthDec = (TextView) bindings[9];
        // Clears the tags of slots 0 to 9 (slot 0 is the root); the views with ids in slots 10 and
        // 11 keep theirs.
        for (int i = 0; i <= 9; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: executeBindings never reads the bits, so any nonzero value
            // only marks a pass as pending.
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
        // Any other id returns false, so the caller can tell the variable does not belong to this
        // layout.
        if (BindingIds.bean == variableId) {
            setBean((ParentChildData) variable);
        } else if (BindingIds.all == variableId) {
            setAll((ParentData) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBean(@Nullable ParentChildData bean) {
        this.mBean = bean;
        invalidateAll();
    }

    @Override
    public void setAll(@Nullable ParentData all) {
        this.mAll = all;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared before the variables are read, so a setter that runs during this
        // pass sets them again and schedules its own pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ParentChildData bean = mBean;
        ParentData all = mAll;
        // The record's chart needs both all and all.younger; if either is null, the view gets
        // null.
        BaZiTableView.bindBaziPan(yourPan, all == null || all.getYounger() == null ? null : all.getYounger().getYourBaZiPan());
        BaZiTableView.bindBaziPan(childPan, bean == null ? null : bean.getRelativePan());
        name.setText(bean == null ? null : bean.getName());
        ParentRelationXX relation = bean == null ? null : bean.getRelation();
        relationTitle.setText(relation == null ? null : relation.getTitle());
        relationDec.setText(relation == null ? null : relation.getDec());
        ParentCharacter character = bean == null ? null : bean.getCharacter();
        characterTitle.setText(character == null ? null : character.getTitle());
        ParentAdvantage good = character == null ? null : character.getAdvantage();
        // Example: a dec of ["a", null, "b"] shows as "a" and "b" on two lines, while a null dec
        // gives null text.
        advantage.setText(good == null || good.getDec() == null ? null : joinLines(good.getDec()));
        ParentHealthXX health = bean == null ? null : bean.getHealth();
        healthTitle.setText(health == null ? null : health.getTitle());
        BaziBindingAdapters.bindRemark(healthDec, health == null ? null : health.getDec());
    }

    /** The lines of a section, one paragraph each; null items are left out. */
    private static String joinLines(java.util.List<?> lines) {
        StringBuilder text = new StringBuilder();
        // A newline goes before every kept item except the first, so a leading null adds no blank
        // line; an empty or all-null list gives an empty string.
        for (Object line : lines) if (line != null) text.append(text.length() == 0 ? "" : "\n").append(line);
        return text.toString();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
