/*
 * Binds a TenQuestionData bean to a head layout holding a four-column chart and two descriptive
 * texts. Column i takes index i of the shiShen, tianGan and diZhi lists in
 * bean.answer.colorBaZiPan, with the tianGan and diZhi cells also taking a color. Each column also
 * gets a zangGan spannable built by FateDisplayUtils for that index. qiGuaSiZhuDesc and
 * content.dec fill the last two views. setBean and invalidateAll set bits 0x1 and 0x2 and request
 * a rebind. executeBindings takes and clears those bits under the lock, then reads every value
 * through null checks and list lookups that yield null when an index is out of range, and writes
 * all views in one pass.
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

import com.velviria.almanac.base.adapter.BindingAdapters;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.ColorBaZiPan;
import com.velviria.almanac.fate.bean.DiZhi;
import com.velviria.almanac.fate.bean.ShiShen;
import com.velviria.almanac.fate.bean.TenQuestionAnswer;
import com.velviria.almanac.fate.bean.TenQuestionContent;
import com.velviria.almanac.fate.bean.TenQuestionData;
import com.velviria.almanac.fate.bean.TianGan;

import java.util.List;

import almanac.bindings.main.BindingIds;
import almanac.bindings.tenquestion.FateDisplayUtils;

public class FateHolderTenquestionHeadBindingImpl extends FateHolderTenquestionHeadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id with no expressions: tvGuaTitle goes to slot 19, vRvGua to slot 20 and
        // vLockBox to slot 21 of the mapBindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvGuaTitle, 19);
        sViewsWithIds.put(R.id.vRvGua, 20);
        sViewsWithIds.put(R.id.vLockBox, 21);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * mboundView1 through mboundView4 show the shiShen value of columns 0–3.
     */
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    /**
     * mboundView13 through mboundView16 show the zangGan spannable for columns 0–3.
     */
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final TextView mboundView16;
    /**
     * Shows answer.qiGuaSiZhuDesc.
     */
    @NonNull
    private final TextView mboundView17;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    /**
     * mboundView5 through mboundView8 show the tianGan value and color of columns 0–3.
     */
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    /**
     * mboundView9 through mboundView12 show the diZhi value and color of columns 0–3.
     */
    @NonNull
    private final TextView mboundView9;

    public FateHolderTenquestionHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-two slots: 0–18 are filled by binding tag and 19–21 by the id table. Every slot
        // is cast below, so the layout must keep these view types at these indices or a
        // ClassCastException follows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FateHolderTenquestionHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. The superclass views are passed in its parameter order,
        // which takes slot 18, then 19, then the lock box in 21 before the recycler in 20.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (com.velviria.almanac.fate.widget.FateLockBoxView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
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
        // tvAnalysis is a superclass field, but it is bound, receiving content.dec at the end of
        // executeBindings. Its binding tag is therefore cleared like the mboundView fields. The
        // id-only views keep their tags.
        this.tvAnalysis.setTag(null);
        setRootTag(root);
        // Only schedules the first bind. hasPendingBindings stays true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, dropping any pending 0x1. 0x2 still
                // passes the 0x3 mask, so all nineteen bound views are rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no observed fields and no included bindings, these bits are the only pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the bean id is handled, and other ids return false. A value that is not a
        // TenQuestionData throws ClassCastException at the cast, while null passes and blanks
        // every bound view.
        if (BindingIds.bean == variableId) {
            setBean((TenQuestionData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable TenQuestionData Bean) {
        // mBean is written outside the lock. The next executeBindings, which the 0x1 bit
        // schedules, reads it once after taking the flags.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were registered, so no field change can reach this callback or
        // dirty the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and the reset happen in one locked block, so a setBean arriving mid-pass
            // keeps its bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // bean
        TenQuestionData bean = mBean;
        TenQuestionAnswer beanAnswer = null;
        TenQuestionContent beanAnswerContent = null;
        ColorBaZiPan beanAnswerColorBaZiPan = null;
        String beanAnswerQiGuaSiZhuDesc = null;
        List<String> beanAnswerContentDec = null;
        List<ShiShen> beanAnswerColorBaZiPanShiShen = null;
        List<DiZhi> beanAnswerColorBaZiPanDiZhi = null;
        List<TianGan> beanAnswerColorBaZiPanTianGan = null;
        CharSequence zangGan0 = null;
        CharSequence zangGan1 = null;
        CharSequence zangGan2 = null;
        CharSequence zangGan3 = null;
        ShiShen beanAnswerColorBaZiPanShiShen0 = null;
        ShiShen beanAnswerColorBaZiPanShiShen1 = null;
        ShiShen beanAnswerColorBaZiPanShiShen2 = null;
        ShiShen beanAnswerColorBaZiPanShiShen3 = null;
        DiZhi beanAnswerColorBaZiPanDiZhi0 = null;
        DiZhi beanAnswerColorBaZiPanDiZhi1 = null;
        DiZhi beanAnswerColorBaZiPanDiZhi2 = null;
        DiZhi beanAnswerColorBaZiPanDiZhi3 = null;
        TianGan beanAnswerColorBaZiPanTianGan0 = null;
        TianGan beanAnswerColorBaZiPanTianGan1 = null;
        TianGan beanAnswerColorBaZiPanTianGan2 = null;
        TianGan beanAnswerColorBaZiPanTianGan3 = null;
        String beanAnswerColorBaZiPanShiShen0Value = null;
        String beanAnswerColorBaZiPanShiShen1Value = null;
        String beanAnswerColorBaZiPanShiShen2Value = null;
        String beanAnswerColorBaZiPanShiShen3Value = null;
        String beanAnswerColorBaZiPanDiZhi0Color = null;
        String beanAnswerColorBaZiPanDiZhi0Value = null;
        String beanAnswerColorBaZiPanDiZhi1Color = null;
        String beanAnswerColorBaZiPanDiZhi1Value = null;
        String beanAnswerColorBaZiPanDiZhi2Color = null;
        String beanAnswerColorBaZiPanDiZhi2Value = null;
        String beanAnswerColorBaZiPanDiZhi3Color = null;
        String beanAnswerColorBaZiPanDiZhi3Value = null;
        String beanAnswerColorBaZiPanTianGan0Color = null;
        String beanAnswerColorBaZiPanTianGan0Value = null;
        String beanAnswerColorBaZiPanTianGan1Color = null;
        String beanAnswerColorBaZiPanTianGan1Value = null;
        String beanAnswerColorBaZiPanTianGan2Color = null;
        String beanAnswerColorBaZiPanTianGan2Value = null;
        String beanAnswerColorBaZiPanTianGan3Color = null;
        String beanAnswerColorBaZiPanTianGan3Value = null;

        // Bits 0x1 and 0x2 are the only flags, so any nonzero snapshot enters here. A zero
        // snapshot skips both the reads and the view writes.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves answer null. Every local below then keeps its null default,
                // and every view receives null.
                if (bean != null) {
                    // read bean.answer
                    beanAnswer = bean.getAnswer();
                }


                if (beanAnswer != null) {
                    // read bean.answer.content
                    beanAnswerContent = beanAnswer.getContent();
                    // read bean.answer.colorBaZiPan
                    beanAnswerColorBaZiPan = beanAnswer.getColorBaZiPan();
                    // read bean.answer.qiGuaSiZhuDesc
                    beanAnswerQiGuaSiZhuDesc = beanAnswer.getQiGuaSiZhuDesc();
                }


                // A null content leaves dec null, and that null list is what bindRemark gets for
                // tvAnalysis.
                if (beanAnswerContent != null) {
                    // read bean.answer.content.dec
                    beanAnswerContentDec = beanAnswerContent.getDec();
                }


                // If colorBaZiPan is null, all three lists stay null. The getZangGanSpannable
                // calls that follow sit outside any null check, so FateDisplayUtils receives a
                // null pan for indices 0–3 whenever bean, answer or colorBaZiPan is null.
                if (beanAnswerColorBaZiPan != null) {
                    // read bean.answer.colorBaZiPan.shiShen
                    beanAnswerColorBaZiPanShiShen = beanAnswerColorBaZiPan.getShiShen();
                    // read bean.answer.colorBaZiPan.diZhi
                    beanAnswerColorBaZiPanDiZhi = beanAnswerColorBaZiPan.getDiZhi();
                    // read bean.answer.colorBaZiPan.tianGan
                    beanAnswerColorBaZiPanTianGan = beanAnswerColorBaZiPan.getTianGan();
                }


                // read FateDisplayUtils.INSTANCE.getZangGanSpannable(2, bean.answer.colorBaZiPan)
                zangGan2 = FateDisplayUtils.INSTANCE.getZangGanSpannable(2, beanAnswerColorBaZiPan);
                // read FateDisplayUtils.INSTANCE.getZangGanSpannable(1, bean.answer.colorBaZiPan)
                zangGan1 = FateDisplayUtils.INSTANCE.getZangGanSpannable(1, beanAnswerColorBaZiPan);
                // read FateDisplayUtils.INSTANCE.getZangGanSpannable(0, bean.answer.colorBaZiPan)
                zangGan0 = FateDisplayUtils.INSTANCE.getZangGanSpannable(0, beanAnswerColorBaZiPan);
                // read FateDisplayUtils.INSTANCE.getZangGanSpannable(3, bean.answer.colorBaZiPan)
                zangGan3 = FateDisplayUtils.INSTANCE.getZangGanSpannable(3, beanAnswerColorBaZiPan);


                // ViewDataBinding.getFromList returns null for an index outside 0..size-1, so a
                // list shorter than four only blanks the missing columns. For example, a shiShen
                // list of size 3 gives shiShen3 null, so shiShen3Value stays null and mboundView4
                // gets null text.
                if (beanAnswerColorBaZiPanShiShen != null) {
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.shiShen, 2)
                    beanAnswerColorBaZiPanShiShen2 = ViewDataBinding.getFromList(beanAnswerColorBaZiPanShiShen, 2);
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.shiShen, 1)
                    beanAnswerColorBaZiPanShiShen1 = ViewDataBinding.getFromList(beanAnswerColorBaZiPanShiShen, 1);
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.shiShen, 0)
                    beanAnswerColorBaZiPanShiShen0 = ViewDataBinding.getFromList(beanAnswerColorBaZiPanShiShen, 0);
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.shiShen, 3)
                    beanAnswerColorBaZiPanShiShen3 = ViewDataBinding.getFromList(beanAnswerColorBaZiPanShiShen, 3);
                }


                // The indices are read in mixed order, but each result goes to its own local, so
                // the order has no effect. Each diZhi and tianGan element supplies both a value
                // and a color.
                if (beanAnswerColorBaZiPanDiZhi != null) {
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.diZhi, 3)
                    beanAnswerColorBaZiPanDiZhi3 = ViewDataBinding.getFromList(beanAnswerColorBaZiPanDiZhi, 3);
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.diZhi, 2)
                    beanAnswerColorBaZiPanDiZhi2 = ViewDataBinding.getFromList(beanAnswerColorBaZiPanDiZhi, 2);
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.diZhi, 1)
                    beanAnswerColorBaZiPanDiZhi1 = ViewDataBinding.getFromList(beanAnswerColorBaZiPanDiZhi, 1);
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.diZhi, 0)
                    beanAnswerColorBaZiPanDiZhi0 = ViewDataBinding.getFromList(beanAnswerColorBaZiPanDiZhi, 0);
                }


                if (beanAnswerColorBaZiPanTianGan != null) {
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.tianGan, 3)
                    beanAnswerColorBaZiPanTianGan3 = ViewDataBinding.getFromList(beanAnswerColorBaZiPanTianGan, 3);
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.tianGan, 0)
                    beanAnswerColorBaZiPanTianGan0 = ViewDataBinding.getFromList(beanAnswerColorBaZiPanTianGan, 0);
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.tianGan, 1)
                    beanAnswerColorBaZiPanTianGan1 = ViewDataBinding.getFromList(beanAnswerColorBaZiPanTianGan, 1);
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.tianGan, 2)
                    beanAnswerColorBaZiPanTianGan2 = ViewDataBinding.getFromList(beanAnswerColorBaZiPanTianGan, 2);
                }


                // Each element is checked on its own, so a null entry inside an otherwise full
                // list blanks only that one column.
                if (beanAnswerColorBaZiPanShiShen2 != null) {
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.shiShen, 2).value
                    beanAnswerColorBaZiPanShiShen2Value = beanAnswerColorBaZiPanShiShen2.getValue();
                }
                if (beanAnswerColorBaZiPanShiShen1 != null) {
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.shiShen, 1).value
                    beanAnswerColorBaZiPanShiShen1Value = beanAnswerColorBaZiPanShiShen1.getValue();
                }
                if (beanAnswerColorBaZiPanShiShen0 != null) {
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.shiShen, 0).value
                    beanAnswerColorBaZiPanShiShen0Value = beanAnswerColorBaZiPanShiShen0.getValue();
                }
                if (beanAnswerColorBaZiPanShiShen3 != null) {
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.shiShen, 3).value
                    beanAnswerColorBaZiPanShiShen3Value = beanAnswerColorBaZiPanShiShen3.getValue();
                }
                // Value and color come from the same element. When it is null, both stay null, and
                // setTextColorFromString receives null for that column.
                if (beanAnswerColorBaZiPanDiZhi3 != null) {
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.diZhi, 3).color
                    beanAnswerColorBaZiPanDiZhi3Color = beanAnswerColorBaZiPanDiZhi3.getColor();
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.diZhi, 3).value
                    beanAnswerColorBaZiPanDiZhi3Value = beanAnswerColorBaZiPanDiZhi3.getValue();
                }
                if (beanAnswerColorBaZiPanDiZhi2 != null) {
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.diZhi, 2).color
                    beanAnswerColorBaZiPanDiZhi2Color = beanAnswerColorBaZiPanDiZhi2.getColor();
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.diZhi, 2).value
                    beanAnswerColorBaZiPanDiZhi2Value = beanAnswerColorBaZiPanDiZhi2.getValue();
                }
                if (beanAnswerColorBaZiPanDiZhi1 != null) {
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.diZhi, 1).color
                    beanAnswerColorBaZiPanDiZhi1Color = beanAnswerColorBaZiPanDiZhi1.getColor();
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.diZhi, 1).value
                    beanAnswerColorBaZiPanDiZhi1Value = beanAnswerColorBaZiPanDiZhi1.getValue();
                }
                if (beanAnswerColorBaZiPanDiZhi0 != null) {
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.diZhi, 0).color
                    beanAnswerColorBaZiPanDiZhi0Color = beanAnswerColorBaZiPanDiZhi0.getColor();
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.diZhi, 0).value
                    beanAnswerColorBaZiPanDiZhi0Value = beanAnswerColorBaZiPanDiZhi0.getValue();
                }
                if (beanAnswerColorBaZiPanTianGan3 != null) {
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.tianGan, 3).value
                    beanAnswerColorBaZiPanTianGan3Value = beanAnswerColorBaZiPanTianGan3.getValue();
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.tianGan, 3).color
                    beanAnswerColorBaZiPanTianGan3Color = beanAnswerColorBaZiPanTianGan3.getColor();
                }
                if (beanAnswerColorBaZiPanTianGan0 != null) {
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.tianGan, 0).value
                    beanAnswerColorBaZiPanTianGan0Value = beanAnswerColorBaZiPanTianGan0.getValue();
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.tianGan, 0).color
                    beanAnswerColorBaZiPanTianGan0Color = beanAnswerColorBaZiPanTianGan0.getColor();
                }
                if (beanAnswerColorBaZiPanTianGan1 != null) {
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.tianGan, 1).value
                    beanAnswerColorBaZiPanTianGan1Value = beanAnswerColorBaZiPanTianGan1.getValue();
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.tianGan, 1).color
                    beanAnswerColorBaZiPanTianGan1Color = beanAnswerColorBaZiPanTianGan1.getColor();
                }
                if (beanAnswerColorBaZiPanTianGan2 != null) {
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.tianGan, 2).value
                    beanAnswerColorBaZiPanTianGan2Value = beanAnswerColorBaZiPanTianGan2.getValue();
                    // read ViewDataBinding.getFromList(bean.answer.colorBaZiPan.tianGan, 2).color
                    beanAnswerColorBaZiPanTianGan2Color = beanAnswerColorBaZiPanTianGan2.getColor();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Column i draws every cell from index i. For column 0, mboundView1 gets shiShen[0],
            // mboundView5 gets tianGan[0], mboundView9 gets diZhi[0] and mboundView13 gets zangGan
            // 0.
            TextViewBindingAdapter.setText(this.mboundView1, beanAnswerColorBaZiPanShiShen0Value);
            BindingAdapters.setTextColorFromString(this.mboundView10, beanAnswerColorBaZiPanDiZhi1Color);
            TextViewBindingAdapter.setText(this.mboundView10, beanAnswerColorBaZiPanDiZhi1Value);
            BindingAdapters.setTextColorFromString(this.mboundView11, beanAnswerColorBaZiPanDiZhi2Color);
            TextViewBindingAdapter.setText(this.mboundView11, beanAnswerColorBaZiPanDiZhi2Value);
            BindingAdapters.setTextColorFromString(this.mboundView12, beanAnswerColorBaZiPanDiZhi3Color);
            TextViewBindingAdapter.setText(this.mboundView12, beanAnswerColorBaZiPanDiZhi3Value);
            // The zangGan results are passed as CharSequence, not converted to String, so spans
            // built by getZangGanSpannable reach the TextView.
            TextViewBindingAdapter.setText(this.mboundView13, zangGan0);
            TextViewBindingAdapter.setText(this.mboundView14, zangGan1);
            TextViewBindingAdapter.setText(this.mboundView15, zangGan2);
            TextViewBindingAdapter.setText(this.mboundView16, zangGan3);
            TextViewBindingAdapter.setText(this.mboundView17, beanAnswerQiGuaSiZhuDesc);
            TextViewBindingAdapter.setText(this.mboundView2, beanAnswerColorBaZiPanShiShen1Value);
            TextViewBindingAdapter.setText(this.mboundView3, beanAnswerColorBaZiPanShiShen2Value);
            TextViewBindingAdapter.setText(this.mboundView4, beanAnswerColorBaZiPanShiShen3Value);
            TextViewBindingAdapter.setText(this.mboundView5, beanAnswerColorBaZiPanTianGan0Value);
            BindingAdapters.setTextColorFromString(this.mboundView5, beanAnswerColorBaZiPanTianGan0Color);
            TextViewBindingAdapter.setText(this.mboundView6, beanAnswerColorBaZiPanTianGan1Value);
            BindingAdapters.setTextColorFromString(this.mboundView6, beanAnswerColorBaZiPanTianGan1Color);
            TextViewBindingAdapter.setText(this.mboundView7, beanAnswerColorBaZiPanTianGan2Value);
            BindingAdapters.setTextColorFromString(this.mboundView7, beanAnswerColorBaZiPanTianGan2Color);
            BindingAdapters.setTextColorFromString(this.mboundView8, beanAnswerColorBaZiPanTianGan3Color);
            TextViewBindingAdapter.setText(this.mboundView8, beanAnswerColorBaZiPanTianGan3Value);
            BindingAdapters.setTextColorFromString(this.mboundView9, beanAnswerColorBaZiPanDiZhi0Color);
            TextViewBindingAdapter.setText(this.mboundView9, beanAnswerColorBaZiPanDiZhi0Value);
            // content.dec is a list, so it goes through bindRemark rather than setText. A missing
            // bean, answer or content reaches it as null.
            com.velviria.almanac.fate.adapter.BaziBindingAdapters.bindRemark(this.tvAnalysis, beanAnswerContentDec);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
