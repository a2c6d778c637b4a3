/*
 * Binds one ParentData bean to a mother-section layout of fifteen views. Thirteen views found by
 * binding tag are held here, and twelve of them receive values from bean.mother and its
 * sub-objects. Two views found by id, a CirclePercentageView and a RecyclerView, are passed to the
 * superclass with no bound values. setBean stores the bean, raises bit 0x1 of mDirtyFlags and asks
 * for a rebind, while invalidateAll sets bit 0x2. executeBindings later takes and clears those
 * bits under the instance lock. It then walks bean → mother → parts with a null check at each step
 * and pushes titles, descriptions, two ColorBaZiPan tables and two visibility switches into the
 * views.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.ParentData;
import com.velviria.almanac.fate.widget.AddUserTipView;
import com.velviria.almanac.fate.widget.BaZiTableView;

import almanac.bindings.main.BindingIds;

public class FateHolderParentMotherBindingImpl extends FateHolderParentMotherBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vCirclePerentage, 13);
        sViewsWithIds.put(R.id.vRvWuXingValue, 14);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Gets true from setGoneByBool only when bean.mother is non-null. mboundView2 gets the
     * opposite value.
     */
    @NonNull
    private final AddUserTipView mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final BaZiTableView mboundView3;
    @NonNull
    private final BaZiTableView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;

    /**
     * mapBindings scans the inflated root into a 15-slot array, filling slots 0–12 by binding tag
     * and slots 13–14 by the id table. The private constructor casts each slot, so the layout must
     * keep these view types at these indices or a ClassCastException follows.
     */
    public FateHolderParentMotherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FateHolderParentMotherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. There are none, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (com.velviria.almanac.fate.widget.CirclePercentageView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag set at inflation, so the view's tag is free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (AddUserTipView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (BaZiTableView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (BaZiTableView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Links the root to this binding so that DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        // Only schedules the first bind. hasPendingBindings reports true until it runs.
        invalidateAll();
    }

    /**
     * Bit 0x1 marks a new bean and bit 0x2 a full invalidate. The all-ones field initializer is
     * replaced with 0x2 here during construction.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed, so any pending 0x1 is dropped. 0x2 alone still
                // passes the 0x3 mask in executeBindings, so every view is rebound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts. With no observed fields and no included bindings, nothing else
            // can be pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the bean id is handled, and any other id returns false. A value that is not a
        // ParentData throws ClassCastException at the cast, while null passes and later clears all
        // bound views.
        if (BindingIds.bean == variableId) {
            setBean((ParentData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable ParentData Bean) {
        // The field is written outside the lock. executeBindings reads it once after taking the
        // flags, so a bean set during a pass is picked up by the next pass that its 0x1 bit
        // schedules.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's bean property. requestRebind then defers the view
        // update to the next frame, and executePendingBindings forces it at once.
        notifyPropertyChanged(BindingIds.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever marks this binding dirty through
        // this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting in one locked block means a setBean that races with this pass
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // bean
        ParentData bean = mBean;
        String beanMotherHealthTitle = null;
        java.util.List<java.lang.String> beanMotherShiYiDec = null;
        com.velviria.almanac.fate.bean.ParentShiYiX beanMotherShiYi = null;
        boolean beanMotherIsNull = false;
        com.velviria.almanac.fate.bean.ParentRelationX beanMotherRelation = null;
        com.velviria.almanac.fate.bean.ParentHealthX beanMotherHealth = null;
        java.lang.String beanMotherShiYiTitle = null;
        com.velviria.almanac.fate.bean.ParentBaZiAnalysisX beanMotherBaZiAnalysis = null;
        java.lang.String beanMotherBaZiAnalysisTitle = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan beanMotherRelativePan = null;
        java.lang.String beanMotherBaZiAnalysisDec = null;
        com.velviria.almanac.fate.bean.ParentMother beanMother = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan beanMotherYourBaZiPan = null;
        java.lang.String beanMotherRelationTitle = null;
        java.util.List<java.lang.String> beanMotherHealthDec = null;
        java.lang.String beanMotherRelationDec = null;
        boolean beanMotherIsNullBeanMotherBoolean1ViewGONEViewVISIBLE = false;


        // Only bits 0x1 and 0x2 exist, so any nonzero snapshot passes this mask. A snapshot of 0
        // leaves every view untouched.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves beanMother null, and then every value read below also stays
                // null.
                if (bean != null) {
                    // read bean.mother
                    beanMother = bean.getMother();
                }


                if (beanMother != null) {
                    // read bean.mother.yourBaZiPan
                    beanMotherYourBaZiPan = beanMother.getYourBaZiPan();
                    // read bean.mother.baZiAnalysis
                    beanMotherBaZiAnalysis = beanMother.getBaZiAnalysis();
                    // read bean.mother.relativePan
                    beanMotherRelativePan = beanMother.getRelativePan();
                    // read bean.mother.relation
                    beanMotherRelation = beanMother.getRelation();
                    // read bean.mother.shiYi
                    beanMotherShiYi = beanMother.getShiYi();
                    // read bean.mother.health
                    beanMotherHealth = beanMother.getHealth();
                }


                // Both branches compute the same isNull, but only the non-null branch sets the
                // second flag. For example, a null mother gives isNull true and the flag false,
                // and a present mother gives isNull false and the flag true. mboundView1 and
                // mboundView2 therefore always receive opposite booleans.
                if (beanMother == null) {
                    // read bean.mother == null
                    beanMotherIsNull = ((beanMother) == (null));
                } else {
                    // read bean.mother == null
                    beanMotherIsNull = ((beanMother) == (null));
                    // read !(bean.mother == null)
                    beanMotherIsNullBeanMotherBoolean1ViewGONEViewVISIBLE = !(beanMotherIsNull);
                }


                if (beanMotherBaZiAnalysis != null) {
                    // read bean.mother.baZiAnalysis.dec
                    beanMotherBaZiAnalysisDec = beanMotherBaZiAnalysis.getDec();
                    // read bean.mother.baZiAnalysis.title
                    beanMotherBaZiAnalysisTitle = beanMotherBaZiAnalysis.getTitle();
                }


                if (beanMotherRelation != null) {
                    // read bean.mother.relation.title
                    beanMotherRelationTitle = beanMotherRelation.getTitle();
                    // read bean.mother.relation.dec
                    beanMotherRelationDec = beanMotherRelation.getDec();
                }


                if (beanMotherShiYi != null) {
                    // read bean.mother.shiYi.title
                    beanMotherShiYiTitle = beanMotherShiYi.getTitle();
                    // read bean.mother.shiYi.dec
                    beanMotherShiYiDec = beanMotherShiYi.getDec();
                }


                if (beanMotherHealth != null) {
                    // read bean.mother.health.title
                    beanMotherHealthTitle = beanMotherHealth.getTitle();
                    // read bean.mother.health.dec
                    beanMotherHealthDec = beanMotherHealth.getDec();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Null strings from missing sections are passed on as they are, so stale text from an
            // earlier bean is replaced too.
            com.velviria.almanac.base.adapter.BindingAdapters.setGoneByBool(this.mboundView1, beanMotherIsNullBeanMotherBoolean1ViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.mboundView10, beanMotherRelationDec);
            TextViewBindingAdapter.setText(this.mboundView11, beanMotherHealthTitle);
            // Health and shiYi descriptions are lists, so they go through bindRemark rather than
            // setText. A missing section reaches bindRemark as null.
            com.velviria.almanac.fate.adapter.BaziBindingAdapters.bindRemark(this.mboundView12, beanMotherHealthDec);
            com.velviria.almanac.base.adapter.BindingAdapters.setGoneByBool(this.mboundView2, beanMotherIsNull);
            // Both tables are bound even when the pans are null, so bindBaziPan receives null
            // whenever mother or its pan is absent.
            com.velviria.almanac.fate.widget.BaZiTableView.bindBaziPan(this.mboundView3, beanMotherYourBaZiPan);
            com.velviria.almanac.fate.widget.BaZiTableView.bindBaziPan(this.mboundView4, beanMotherRelativePan);
            TextViewBindingAdapter.setText(this.mboundView5, beanMotherShiYiTitle);
            com.velviria.almanac.fate.adapter.BaziBindingAdapters.bindRemark(this.mboundView6, beanMotherShiYiDec);
            TextViewBindingAdapter.setText(this.mboundView7, beanMotherBaZiAnalysisTitle);
            TextViewBindingAdapter.setText(this.mboundView8, beanMotherBaZiAnalysisDec);
            TextViewBindingAdapter.setText(this.mboundView9, beanMotherRelationTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
