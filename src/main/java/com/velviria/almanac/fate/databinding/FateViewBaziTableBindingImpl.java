/*
 * Fills a four-column table layout from a ColorBaZiPan bean, a type number and a needNaYin switch.
 * Each column shows the TianGan, DiZhi, ShiShen, zang-gan and NaYin entries of one list index, 0
 * through 3. Setters store a value, OR a bit into mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits, derives only the colours, drawables and
 * strings that the set bits need, and pushes them into the views. Bits in use are 0x1 for type,
 * 0x2 for needNaYin, 0x10 for bean and 0x40 for a full invalidation, so each apply step runs when
 * its own input or the full bit is set.
 */
package com.velviria.almanac.fate.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.velviria.almanac.base.adapter.BindingAdapters;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.adapter.BaziBindingAdapters;
import com.velviria.almanac.fate.bean.ColorBaZiPan;
import com.velviria.almanac.fate.bean.DiZhi;
import com.velviria.almanac.fate.bean.ShiShen;
import com.velviria.almanac.fate.bean.TianGan;

import bindings.BR;
import almanac.bindings.tenquestion.FateDisplayUtils;

import java.util.List;

    public class FateViewBaziTableBindingImpl extends FateViewBaziTableBinding  {

    /**
     * No included layouts, so mapBindings has nothing to resolve beyond this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the vLlShiShenBox id to slot 35, so mapBindings can find this view by id even
        // though no binding expression targets it; the constructor then casts slot 35 to a
        // LinearLayout for the superclass.
        sViewsWithIds.put(R.id.vLlShiShenBox, 35);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Like mboundView0 above, each mboundViewN holds the view mapped to slot N of the bindings
     * array. Slots 25–28 receive zang-gan text, slots 31–34 receive NaYin text, and slots 7, 9,
     * 12, 14, 16, 18, 21 and 23 receive the TianGan and DiZhi tag strings.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView19;
    @NonNull
    private final android.widget.TextView mboundView21;
    @NonNull
    private final android.widget.TextView mboundView23;
    /**
     * Its background drawable is switched by needNaYin rather than by the bean.
     */
    @NonNull
    private final android.widget.TextView mboundView24;
    @NonNull
    private final android.widget.TextView mboundView25;
    @NonNull
    private final android.widget.TextView mboundView26;
    /**
     * Receives both a type-driven background colour and the zangGan2 text, from two separate apply
     * steps.
     */
    @NonNull
    private final android.widget.TextView mboundView27;
    @NonNull
    private final android.widget.TextView mboundView28;
    /**
     * Hidden together with mboundView30 when needNaYin is false.
     */
    @NonNull
    private final android.view.View mboundView29;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView30;
    @NonNull
    private final android.widget.TextView mboundView31;
    @NonNull
    private final android.widget.TextView mboundView32;
    /**
     * Like mboundView27, this view gets a type-driven background colour plus the naYin2 text.
     */
    @NonNull
    private final android.widget.TextView mboundView33;
    @NonNull
    private final android.widget.TextView mboundView34;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * Starts with every bit set, so any mask test passes until the constructor's invalidateAll
     * replaces it with 0x40. All reads and writes happen while holding this object's monitor.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 36-slot array (slots 0 to 35), using the layout's binding
     * tags plus sViewsWithIds.
     */
    public FateViewBaziTableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FateViewBaziTableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 35 and twelve text views are handed to the superclass fields. The 0 is the number
        // of locally observed fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate the view, freeing the view's tag
        // once the mapping is done. The same is done for every mapped view below.
        this.mboundView0.setTag(null);
        this.mboundView10 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.widget.TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (android.widget.TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.view.View) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (android.widget.LinearLayout) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (android.widget.TextView) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (android.widget.TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (android.widget.TextView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (android.widget.TextView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // The views held in superclass fields get the same tag reset as the local ones.
        this.vTvGFour.setTag(null);
        this.vTvGOne.setTag(null);
        this.vTvGThree.setTag(null);
        this.vTvGTwo.setTag(null);
        this.vTvShiShenFour.setTag(null);
        this.vTvShiShenOne.setTag(null);
        this.vTvShiShenThree.setTag(null);
        this.vTvShiShenTwo.setTag(null);
        this.vTvZFour.setTag(null);
        this.vTvZOne.setTag(null);
        this.vTvZThree.setTag(null);
        this.vTvZTwo.setTag(null);
        // Attaches this binding to root, so the root view can later be mapped back to this binding
        // object.
        setRootTag(root);
        // Guarantees that the first executeBindings runs every block, even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask executeBindings tests (0x41, 0x42, 0x50 and 0x51). A
                // plain assignment therefore still refreshes every view group, even though it
                // drops any bits already pending.
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings instead of running it inline, so several setter calls can fold
        // into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some view lags its field. This stays true until executeBindings
            // copies and zeroes mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a value by its BR id and returns false for ids this layout does not use. A null
        // value for the int or boolean ids throws NullPointerException on unboxing, and a bean of
        // another class throws ClassCastException.
        boolean variableSet = true;
        if (BR.type == variableId) {
            setType((int) variable);
        }
        else if (BR.needNaYin == variableId) {
            setNeedNaYin((boolean) variable);
        }
        else if (BR.needShiShenTitle == variableId) {
            setNeedShiShenTitle((boolean) variable);
        }
        else if (BR.needNaYinTitle == variableId) {
            setNeedNaYinTitle((boolean) variable);
        }
        else if (BR.bean == variableId) {
            setBean((com.velviria.almanac.fate.bean.ColorBaZiPan) variable);
        }
        else if (BR.needZangGangTitle == variableId) {
            setNeedZangGangTitle((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setType(int Type) {
        // The field is written before the bit is set, so the rebind reads the new value. Bit 0x1
        // drives the type colours and the bindBaziGzColor calls.
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.type);
        super.requestRebind();
    }
    @Override
    public void setNeedNaYin(boolean NeedNaYin) {
        // Bit 0x2 drives the mboundView24 background and the visibility of mboundView29 and
        // mboundView30.
        this.mNeedNaYin = NeedNaYin;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.needNaYin);
        super.requestRebind();
    }
    @Override
    public void setNeedShiShenTitle(boolean NeedShiShenTitle) {
        // Only stores the value: no dirty bit is set and no rebind is requested. The two other
        // title setters below behave the same way.
        this.mNeedShiShenTitle = NeedShiShenTitle;
    }
    @Override
    public void setNeedNaYinTitle(boolean NeedNaYinTitle) {
        this.mNeedNaYinTitle = NeedNaYinTitle;
    }
    @Override
    public void setBean(@Nullable com.velviria.almanac.fate.bean.ColorBaZiPan Bean) {
        // A null bean is accepted. Every list read from it below is null-guarded, so the tags,
        // values and ShiShen entries then come out null.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }
    @Override
    public void setNeedZangGangTitle(boolean NeedZangGangTitle) {
        this.mNeedZangGangTitle = NeedZangGangTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to;
        // returning false asks for no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter called during this pass sets bits for
        // the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so the whole pass works from one consistent set of
        // inputs.
        int type = mType;
        boolean needNaYin = mNeedNaYin;
        com.velviria.almanac.fate.bean.ColorBaZiPan bean = mBean;
        // Every local below gets a value on every path, either computed or a 0 or null
        // placeholder, as Java's definite-assignment rule demands. A placeholder never reaches a
        // view, because each apply step tests a mask no wider than the one that skipped the
        // computation.
        int mboundView33BgColor;
        int mboundView19BgColor;
        int mboundView3BgColor;
        int mboundView27BgColor;
        int mboundView10BgColor;
        int shiShenOneTextColor;
        int shiShenTwoTextColor;
        int shiShenThreeTextColor;
        int shiShenFourTextColor;
        String naYin0;
        String naYin1;
        String naYin2;
        String naYin3;
        CharSequence zangGan0;
        CharSequence zangGan1;
        CharSequence zangGan2;
        CharSequence zangGan3;
        Drawable shiShenOneBg;
        Drawable shiShenTwoBg;
        Drawable shiShenThreeBg;
        Drawable shiShenFourBg;
        String shiShen0Value;
        String shiShen1Value;
        String shiShen2Value;
        String shiShen3Value;
        String tianGan0Color;
        String tianGan1Color;
        String tianGan2Color;
        String tianGan3Color;
        String tianGan0Tag;
        String tianGan1Tag;
        String tianGan2Tag;
        String tianGan3Tag;
        String tianGan0Value;
        String tianGan1Value;
        String tianGan2Value;
        String tianGan3Value;
        String diZhi0Color;
        String diZhi1Color;
        String diZhi2Color;
        String diZhi3Color;
        String diZhi0Tag;
        String diZhi1Tag;
        String diZhi2Tag;
        String diZhi3Tag;
        String diZhi0Value;
        String diZhi1Value;
        String diZhi2Value;
        String diZhi3Value;

        // 0x51 covers type, bean and the full bit. Both the type colours and the TianGan and DiZhi
        // colour strings depend on something inside this mask.
        if ((dirtyFlags & 0x51L) != 0) {
            long typeDirty = dirtyFlags & 0x41L;
            if (typeDirty != 0) {
                boolean typeIsZero = type == 0;
                // The inner test repeats the outer one. The ORed bits only mark the chosen branch
                // in the local copy, which is discarded when the method returns.
                if (typeDirty != 0) {
                    dirtyFlags |= typeIsZero ? 22902276096L : 11451138048L;
                }
                // type 0 highlights the columns and titles
                shiShenFourTextColor = getColorFromResource(vTvShiShenFour,
                        typeIsZero ? R.color.fateOtherTitle : R.color.fateContentColor);
                // For example, type 0 picks fateOtherTitle, while any other value, say 3, falls to
                // fateContentColor. The same choice applies to the four ShiShen text colours.
                shiShenTwoTextColor = getColorFromResource(vTvShiShenTwo,
                        typeIsZero ? R.color.fateOtherTitle : R.color.fateContentColor);
                // getColorFromResource resolves the colour id through the given view's context.
                // The resulting int is wrapped as a ColorDrawable in the type apply step further
                // down.
                mboundView27BgColor = getColorFromResource(mboundView27,
                        typeIsZero ? R.color.fateBaziLiuRi : R.color.fateTransparent);
                mboundView3BgColor = getColorFromResource(mboundView3,
                        typeIsZero ? R.color.fateBaziLiuRi : R.color.fateTransparent);
                shiShenOneTextColor = getColorFromResource(vTvShiShenOne,
                        typeIsZero ? R.color.fateOtherTitle : R.color.fateContentColor);
                mboundView33BgColor = getColorFromResource(mboundView33,
                        typeIsZero ? R.color.fateBaziLiuRi : R.color.fateTransparent);
                mboundView19BgColor = getColorFromResource(mboundView19,
                        typeIsZero ? R.color.fateBaziLiuRi : R.color.fateTransparent);
                shiShenThreeTextColor = getColorFromResource(vTvShiShenThree,
                        typeIsZero ? R.color.fateOtherTitle : R.color.fateContentColor);
                mboundView10BgColor = getColorFromResource(mboundView10,
                        typeIsZero ? R.color.fateBaziLiuRi : R.color.fateTransparent);
            } else {
                // These placeholders are safe because the type apply step tests 0x41, which is
                // exactly the condition that skipped this branch.
                mboundView33BgColor = 0;
                mboundView19BgColor = 0;
                mboundView3BgColor = 0;
                shiShenFourTextColor = 0;
                shiShenTwoTextColor = 0;
                mboundView27BgColor = 0;
                shiShenOneTextColor = 0;
                shiShenThreeTextColor = 0;
                mboundView10BgColor = 0;
            }
            // 0x50 is set only when the bean changed or a full invalidation is pending. Text,
            // tags, zang-gan, NaYin and ShiShen drawables depend only on the bean.
            long beanDirty = dirtyFlags & 0x50L;
            if (beanDirty != 0) {
                // The column index and the bean, which may be null, are passed straight to
                // FateDisplayUtils, which builds the NaYin strings and zang-gan spannables for
                // each column.
                FateDisplayUtils fateDisplay = FateDisplayUtils.INSTANCE;
                naYin1 = fateDisplay.getNaYin(1, bean);
                zangGan2 = fateDisplay.getZangGanSpannable(2, bean);
                zangGan3 = fateDisplay.getZangGanSpannable(3, bean);
                naYin3 = fateDisplay.getNaYin(3, bean);
                naYin2 = fateDisplay.getNaYin(2, bean);
                zangGan1 = fateDisplay.getZangGanSpannable(1, bean);
                naYin0 = fateDisplay.getNaYin(0, bean);
                zangGan0 = fateDisplay.getZangGanSpannable(0, bean);
                List<ShiShen> shiShenList;
                if (bean != null) {
                    shiShenList = bean.getShiShen();
                } else {
                    shiShenList = null;
                }
                ShiShen shiShen0;
                ShiShen shiShen1;
                ShiShen shiShen2;
                ShiShen shiShen3;
                if (shiShenList != null) {
                    // getFromList returns null for an index outside the list. A ShiShen list of
                    // size 2, for example, leaves shiShen2 and shiShen3 null, so the third and
                    // fourth views get null text and the transparent background.
                    shiShen0 = getFromList(shiShenList, 0);
                    shiShen3 = getFromList(shiShenList, 3);
                    shiShen1 = getFromList(shiShenList, 1);
                    shiShen2 = getFromList(shiShenList, 2);
                } else {
                    shiShen2 = null;
                    shiShen0 = null;
                    shiShen3 = null;
                    shiShen1 = null;
                }
                Integer shiShen0Mark;
                if (shiShen0 != null) {
                    shiShen0Value = shiShen0.getValue();
                    shiShen0Mark = shiShen0.getMark();
                } else {
                    shiShen0Value = null;
                    shiShen0Mark = null;
                }
                Integer shiShen3Mark;
                if (shiShen3 != null) {
                    shiShen3Mark = shiShen3.getMark();
                    shiShen3Value = shiShen3.getValue();
                } else {
                    shiShen3Value = null;
                    shiShen3Mark = null;
                }
                Integer shiShen1Mark;
                if (shiShen1 != null) {
                    shiShen1Mark = shiShen1.getMark();
                    shiShen1Value = shiShen1.getValue();
                } else {
                    shiShen1Value = null;
                    shiShen1Mark = null;
                }
                Integer shiShen2Mark;
                if (shiShen2 != null) {
                    shiShen2Mark = shiShen2.getMark();
                    shiShen2Value = shiShen2.getValue();
                } else {
                    shiShen2Value = null;
                    shiShen2Mark = null;
                }
                // safeUnbox turns a null Integer into 0, so a missing entry or a missing mark
                // counts as unmarked. Any nonzero mark, such as 1, selects the red-stroke
                // drawable.
                boolean shiShen0Unmarked = safeUnbox(shiShen0Mark) == 0;
                boolean shiShen3Unmarked = safeUnbox(shiShen3Mark) == 0;
                boolean shiShen1Unmarked = safeUnbox(shiShen1Mark) == 0;
                boolean shiShen2Unmarked = safeUnbox(shiShen2Mark) == 0;
                if (beanDirty != 0) {
                    // These bits only mark the chosen drawable branch in the local copy. The
                    // repeated 0x50 tests that follow are all true inside this branch.
                    dirtyFlags |= shiShen0Unmarked ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x50L) != 0) {
                    dirtyFlags |= shiShen3Unmarked ? 0x400L : 0x200L;
                }
                if ((dirtyFlags & 0x50L) != 0) {
                    dirtyFlags |= shiShen1Unmarked ? 0x4000L : 0x2000L;
                }
                if ((dirtyFlags & 0x50L) != 0) {
                    dirtyFlags |= shiShen2Unmarked ? 0x400000L : 0x200000L;
                }
                // marked ShiShen entries get a red outline
                shiShenOneBg = AppCompatResources.getDrawable(vTvShiShenOne.getContext(),
                        shiShen0Unmarked ? R.drawable.fate_shape_transparent : R.drawable.fate_shape_corner2_stroke1_red);
                // Indices map to views in column order: 0 goes to One, 1 to Two, 2 to Three and 3
                // to Four, so shiShen3 decorates vTvShiShenFour.
                shiShenFourBg = AppCompatResources.getDrawable(vTvShiShenFour.getContext(),
                        shiShen3Unmarked ? R.drawable.fate_shape_transparent : R.drawable.fate_shape_corner2_stroke1_red);
                shiShenTwoBg = AppCompatResources.getDrawable(vTvShiShenTwo.getContext(),
                        shiShen1Unmarked ? R.drawable.fate_shape_transparent : R.drawable.fate_shape_corner2_stroke1_red);
                shiShenThreeBg = AppCompatResources.getDrawable(vTvShiShenThree.getContext(),
                        shiShen2Unmarked ? R.drawable.fate_shape_transparent : R.drawable.fate_shape_corner2_stroke1_red);
            } else {
                // Left null because the bean apply step tests the same 0x50 mask that skipped this
                // branch.
                shiShenThreeBg = null;
                shiShenFourBg = null;
                shiShen0Value = null;
                shiShen2Value = null;
                naYin2 = null;
                naYin1 = null;
                zangGan2 = null;
                zangGan3 = null;
                naYin3 = null;
                zangGan1 = null;
                zangGan0 = null;
                shiShenOneBg = null;
                naYin0 = null;
                shiShen3Value = null;
                shiShenTwoBg = null;
                shiShen1Value = null;
            }
            List<DiZhi> diZhiList;
            List<TianGan> tianGanList;
            // The lists are read even when only type changed. The colours of columns 0, 1 and 3
            // feed bindBaziGzColor together with type, so a type change must re-send them.
            if (bean != null) {
                tianGanList = bean.getTianGan();
                diZhiList = bean.getDiZhi();
            } else {
                tianGanList = null;
                diZhiList = null;
            }
            TianGan tianGan0;
            TianGan tianGan1;
            TianGan tianGan3;
            // Column 2 is not fetched here: its colour is applied without type, so it is read only
            // on a bean change.
            if (tianGanList != null) {
                tianGan3 = getFromList(tianGanList, 3);
                tianGan0 = getFromList(tianGanList, 0);
                tianGan1 = getFromList(tianGanList, 1);
            } else {
                tianGan0 = null;
                tianGan1 = null;
                tianGan3 = null;
            }
            DiZhi diZhi0;
            DiZhi diZhi1;
            DiZhi diZhi3;
            if (diZhiList != null) {
                diZhi0 = getFromList(diZhiList, 0);
                diZhi3 = getFromList(diZhiList, 3);
                diZhi1 = getFromList(diZhiList, 1);
            } else {
                diZhi3 = null;
                diZhi0 = null;
                diZhi1 = null;
            }
            if (tianGan3 != null) {
                // Each colour string is left null when its entry is missing; bindBaziGzColor then
                // receives that null together with type.
                tianGan3Color = tianGan3.getColor();
            } else {
                tianGan3Color = null;
            }
            if (tianGan0 != null) {
                tianGan0Color = tianGan0.getColor();
            } else {
                tianGan0Color = null;
            }
            if (tianGan1 != null) {
                tianGan1Color = tianGan1.getColor();
            } else {
                tianGan1Color = null;
            }
            if (diZhi0 != null) {
                diZhi0Color = diZhi0.getColor();
            } else {
                diZhi0Color = null;
            }
            if (diZhi3 != null) {
                diZhi3Color = diZhi3.getColor();
            } else {
                diZhi3Color = null;
            }
            if (diZhi1 != null) {
                diZhi1Color = diZhi1.getColor();
            } else {
                diZhi1Color = null;
            }
            long beanDirtyAfterFlags = dirtyFlags & 0x50L;
            // Tags and display values are used only by the bean apply step, so they are read only
            // when that step will run.
            if (beanDirtyAfterFlags != 0) {
                if (tianGan3 != null) {
                    tianGan3Tag = tianGan3.getTag();
                    tianGan3Value = tianGan3.getValue();
                } else {
                    tianGan3Value = null;
                    tianGan3Tag = null;
                }
                if (tianGan0 != null) {
                    tianGan0Tag = tianGan0.getTag();
                    tianGan0Value = tianGan0.getValue();
                } else {
                    tianGan0Value = null;
                    tianGan0Tag = null;
                }
                if (tianGan1 != null) {
                    tianGan1Tag = tianGan1.getTag();
                    tianGan1Value = tianGan1.getValue();
                } else {
                    tianGan1Value = null;
                    tianGan1Tag = null;
                }
                if (diZhi0 != null) {
                    diZhi0Value = diZhi0.getValue();
                    diZhi0Tag = diZhi0.getTag();
                } else {
                    diZhi0Tag = null;
                    diZhi0Value = null;
                }
                if (diZhi3 != null) {
                    diZhi3Value = diZhi3.getValue();
                    diZhi3Tag = diZhi3.getTag();
                } else {
                    diZhi3Tag = null;
                    diZhi3Value = null;
                }
                if (diZhi1 != null) {
                    diZhi1Tag = diZhi1.getTag();
                    diZhi1Value = diZhi1.getValue();
                } else {
                    diZhi1Value = null;
                    diZhi1Tag = null;
                }
            } else {
                diZhi3Tag = null;
                tianGan0Value = null;
                tianGan1Value = null;
                diZhi0Tag = null;
                tianGan3Value = null;
                diZhi1Value = null;
                tianGan3Tag = null;
                tianGan0Tag = null;
                tianGan1Tag = null;
                diZhi0Value = null;
                diZhi3Value = null;
                diZhi1Tag = null;
            }
            // Column 2 is fetched only on a bean change, together with its tag, value and colour.
            if (beanDirtyAfterFlags != 0) {
                TianGan tianGan2;
                if (tianGanList != null) {
                    tianGan2 = getFromList(tianGanList, 2);
                } else {
                    tianGan2 = null;
                }
                DiZhi diZhi2;
                if (diZhiList != null) {
                    diZhi2 = getFromList(diZhiList, 2);
                } else {
                    diZhi2 = null;
                }
                if (tianGan2 != null) {
                    tianGan2Tag = tianGan2.getTag();
                    // This colour goes through setTextColorFromString, with no type, unlike the
                    // colours of the other three columns.
                    tianGan2Color = tianGan2.getColor();
                    tianGan2Value = tianGan2.getValue();
                } else {
                    tianGan2Value = null;
                    tianGan2Tag = null;
                    tianGan2Color = null;
                }
                if (diZhi2 != null) {
                    diZhi2Color = diZhi2.getColor();
                    diZhi2Value = diZhi2.getValue();
                    diZhi2Tag = diZhi2.getTag();
                } else {
                    diZhi2Color = null;
                    diZhi2Value = null;
                    diZhi2Tag = null;
                }
            } else {
                diZhi2Tag = null;
                tianGan2Tag = null;
                tianGan2Value = null;
                tianGan2Color = null;
                diZhi2Color = null;
                diZhi2Value = null;
            }
        } else {
            // Used when none of type, bean or the full bit is set, for example when only needNaYin
            // changed. None of these placeholders is applied, because every step that would use
            // them tests a mask inside 0x51.
            shiShenOneTextColor = 0;
            diZhi2Tag = null;
            zangGan0 = null;
            tianGan2Tag = null;
            shiShenThreeTextColor = 0;
            zangGan1 = null;
            diZhi3Tag = null;
            zangGan2 = null;
            tianGan3Tag = null;
            shiShenFourTextColor = 0;
            shiShenTwoTextColor = 0;
            mboundView27BgColor = 0;
            mboundView33BgColor = 0;
            shiShenThreeBg = null;
            mboundView19BgColor = 0;
            mboundView3BgColor = 0;
            mboundView10BgColor = 0;
            shiShen0Value = null;
            shiShenFourBg = null;
            tianGan1Value = null;
            tianGan2Value = null;
            tianGan2Color = null;
            tianGan0Value = null;
            naYin2 = null;
            naYin1 = null;
            zangGan3 = null;
            diZhi0Tag = null;
            diZhi1Tag = null;
            shiShen2Value = null;
            diZhi2Color = null;
            naYin3 = null;
            shiShenOneBg = null;
            naYin0 = null;
            shiShen3Value = null;
            shiShenTwoBg = null;
            shiShen1Value = null;
            tianGan3Color = null;
            tianGan3Value = null;
            diZhi1Value = null;
            tianGan0Color = null;
            tianGan1Color = null;
            diZhi0Color = null;
            diZhi3Color = null;
            diZhi1Color = null;
            diZhi2Value = null;
            tianGan0Tag = null;
            tianGan1Tag = null;
            diZhi0Value = null;
            diZhi3Value = null;
        }
        // 0x42 covers needNaYin and the full bit.
        long needNaYinDirty = dirtyFlags & 0x42L;
        Drawable mboundView24Bg;
        boolean hideNaYin;
        if (needNaYinDirty != 0) {
            if (needNaYinDirty != 0) {
                // Marks the chosen branch in the local copy only, like the other branch bits.
                dirtyFlags |= needNaYin ? 0x100L : 0x80L;
            }
            // needNaYin true gives mboundView24 the fate_shape_bazi_table drawable. False gives it
            // fate_shape_shishen_left_bottom, so that cell can end the table once the NaYin rows
            // are hidden.
            mboundView24Bg = AppCompatResources.getDrawable(mboundView24.getContext(),
                    needNaYin ? R.drawable.fate_shape_bazi_table : R.drawable.fate_shape_shishen_left_bottom);
            // This is the inverse of needNaYin, because setGoneByBool takes a true value to mean
            // hide.
            hideNaYin = !needNaYin;
        } else {
            // These defaults are never applied, because the apply step tests the same 0x42 mask.
            mboundView24Bg = null;
            hideNaYin = false;
        }

        // Applies the type-derived colours: the five backgrounds become ColorDrawables, and the
        // four ShiShen views get their text colour.
        if ((dirtyFlags & 0x41L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView10, Converters.convertColorToDrawable(mboundView10BgColor));
            ViewBindingAdapter.setBackground(this.mboundView19, Converters.convertColorToDrawable(mboundView19BgColor));
            ViewBindingAdapter.setBackground(this.mboundView27, Converters.convertColorToDrawable(mboundView27BgColor));
            ViewBindingAdapter.setBackground(this.mboundView3, Converters.convertColorToDrawable(mboundView3BgColor));
            ViewBindingAdapter.setBackground(this.mboundView33, Converters.convertColorToDrawable(mboundView33BgColor));
            this.vTvShiShenFour.setTextColor(shiShenFourTextColor);
            this.vTvShiShenOne.setTextColor(shiShenOneTextColor);
            this.vTvShiShenThree.setTextColor(shiShenThreeTextColor);
            this.vTvShiShenTwo.setTextColor(shiShenTwoTextColor);
        }
        // Writes all bean-derived content. For a null bean, every text and tag set here is null
        // and the ShiShen backgrounds are null as well.
        if ((dirtyFlags & 0x50L) != 0) {
            // Tag views follow column order: mboundView7, 9, 12 and 14 carry TianGan tags 0–3, and
            // mboundView16, 18, 21 and 23 carry DiZhi tags 0–3.
            BaziBindingAdapters.bindBaziTag(this.mboundView12, tianGan2Tag);
            BaziBindingAdapters.bindBaziTag(this.mboundView14, tianGan3Tag);
            BaziBindingAdapters.bindBaziTag(this.mboundView16, diZhi0Tag);
            BaziBindingAdapters.bindBaziTag(this.mboundView18, diZhi1Tag);
            BaziBindingAdapters.bindBaziTag(this.mboundView21, diZhi2Tag);
            BaziBindingAdapters.bindBaziTag(this.mboundView23, diZhi3Tag);
            TextViewBindingAdapter.setText(this.mboundView25, zangGan0);
            TextViewBindingAdapter.setText(this.mboundView26, zangGan1);
            // mboundView27 gets its text here but its background colour from the type step, so the
            // two can change independently.
            TextViewBindingAdapter.setText(this.mboundView27, zangGan2);
            TextViewBindingAdapter.setText(this.mboundView28, zangGan3);
            TextViewBindingAdapter.setText(this.mboundView31, naYin0);
            TextViewBindingAdapter.setText(this.mboundView32, naYin1);
            TextViewBindingAdapter.setText(this.mboundView33, naYin2);
            TextViewBindingAdapter.setText(this.mboundView34, naYin3);
            BaziBindingAdapters.bindBaziTag(this.mboundView7, tianGan0Tag);
            BaziBindingAdapters.bindBaziTag(this.mboundView9, tianGan1Tag);
            TextViewBindingAdapter.setText(this.vTvGFour, tianGan3Value);
            TextViewBindingAdapter.setText(this.vTvGOne, tianGan0Value);
            // Column 2's colour is set from the string before its text. Unlike columns 0, 1 and 3,
            // it ignores type and is refreshed only on a bean change.
            BindingAdapters.setTextColorFromString(this.vTvGThree, tianGan2Color);
            TextViewBindingAdapter.setText(this.vTvGThree, tianGan2Value);
            TextViewBindingAdapter.setText(this.vTvGTwo, tianGan1Value);
            // Each ShiShen view gets its outline drawable and then its text, both taken from the
            // same list index.
            ViewBindingAdapter.setBackground(this.vTvShiShenFour, shiShenFourBg);
            TextViewBindingAdapter.setText(this.vTvShiShenFour, shiShen3Value);
            ViewBindingAdapter.setBackground(this.vTvShiShenOne, shiShenOneBg);
            TextViewBindingAdapter.setText(this.vTvShiShenOne, shiShen0Value);
            ViewBindingAdapter.setBackground(this.vTvShiShenThree, shiShenThreeBg);
            TextViewBindingAdapter.setText(this.vTvShiShenThree, shiShen2Value);
            ViewBindingAdapter.setBackground(this.vTvShiShenTwo, shiShenTwoBg);
            TextViewBindingAdapter.setText(this.vTvShiShenTwo, shiShen1Value);
            TextViewBindingAdapter.setText(this.vTvZFour, diZhi3Value);
            TextViewBindingAdapter.setText(this.vTvZOne, diZhi0Value);
            BindingAdapters.setTextColorFromString(this.vTvZThree, diZhi2Color);
            TextViewBindingAdapter.setText(this.vTvZThree, diZhi2Value);
            TextViewBindingAdapter.setText(this.vTvZTwo, diZhi1Value);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // The background swap and the hiding of both NaYin views come from the same needNaYin
            // value, so they always change together.
            ViewBindingAdapter.setBackground(this.mboundView24, mboundView24Bg);
            BindingAdapters.setGoneByBool(this.mboundView29, hideNaYin);
            BindingAdapters.setGoneByBool(this.mboundView30, hideNaYin);
        }
        // bindBaziGzColor takes both the colour string and type, so columns 0, 1 and 3 are
        // recoloured when either one changes; column 2 is handled only in the bean step above.
        if ((dirtyFlags & 0x51L) != 0) {
            BaziBindingAdapters.bindBaziGzColor(this.vTvGFour, tianGan3Color, type);
            BaziBindingAdapters.bindBaziGzColor(this.vTvGOne, tianGan0Color, type);
            BaziBindingAdapters.bindBaziGzColor(this.vTvGTwo, tianGan1Color, type);
            BaziBindingAdapters.bindBaziGzColor(this.vTvZFour, diZhi3Color, type);
            BaziBindingAdapters.bindBaziGzColor(this.vTvZOne, diZhi0Color, type);
            BaziBindingAdapters.bindBaziGzColor(this.vTvZTwo, diZhi1Color, type);
        }
    }
}
