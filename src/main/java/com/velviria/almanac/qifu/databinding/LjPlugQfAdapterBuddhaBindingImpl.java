/*
 * Ties one row layout of the buddha adapter to an Item and the BuddhaAdapter. It looks up the
 * row's views once into a 75-slot array and feeds the item's gift flag and image strings to the
 * BindingAdapters visibility helpers for seven views. It also attaches twenty click listeners. A
 * dirty-flag mask is shared between the setters and executeBindings under the object's lock, and
 * it decides which of those two groups runs on the next binding pass. Each listener carries a
 * source id, and a click comes back through _internalCallbackOnClick, which turns that id into a
 * fixed code for adapter.clickUI. Item and adapter are read at click time, so swapping them later
 * changes what existing listeners report without re-attaching them.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.qifu.R;

import bindingcallback.BuddhaPropClickListener;

/**
 * Implementing ClickCallbackHandler lets every BuddhaPropClickListener built in the constructor
 * call back into this same instance, so a click always sees this binding's current mItem and
 * mAdapter.
 */
public class LjPlugQfAdapterBuddhaBindingImpl extends LjPlugQfAdapterBuddhaBinding implements BuddhaPropClickListener.ClickCallbackHandler {

    /**
     * The layout has no included sub-layouts, so mapBindings gets null here and only looks up
     * plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 26 through 74 of the bindings array. mapBindings finds these views by
     * id, while slots 0 to 25 are filled from the binding tags on the views that the constructor
     * later clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // ivBg lands in slot 26, which the private constructor passes as the seventh view argument
        // to the base class.
        sViewsWithIds.put(R.ViewIds.ivBg, 26);
        sViewsWithIds.put(R.ViewIds.vACIVLeftBuddhaLightHead1, 27);
        sViewsWithIds.put(R.ViewIds.vACIVLeftBuddhaLightHead2, 28);
        sViewsWithIds.put(R.ViewIds.vACIVLeftBuddhaLightHead3, 29);
        sViewsWithIds.put(R.ViewIds.vACIVLeftBuddhaLightHead4, 30);
        sViewsWithIds.put(R.ViewIds.vACIVLeftBuddhaLightHead5, 31);
        sViewsWithIds.put(R.ViewIds.vACIVLeftBuddhaStool, 32);
        sViewsWithIds.put(R.ViewIds.vACIVLeftBuddha, 33);
        sViewsWithIds.put(R.ViewIds.vACIVLeftBuddhaLight, 34);
        sViewsWithIds.put(R.ViewIds.vFlLeftBuddhaStar, 35);
        sViewsWithIds.put(R.ViewIds.vAIvLeftBuddhaStar1, 36);
        sViewsWithIds.put(R.ViewIds.vAIvLeftBuddhaStar2, 37);
        sViewsWithIds.put(R.ViewIds.vACIVRightBuddhaLightHead1, 38);
        sViewsWithIds.put(R.ViewIds.vACIVRightBuddhaLightHead2, 39);
        sViewsWithIds.put(R.ViewIds.vACIVRightBuddhaLightHead3, 40);
        sViewsWithIds.put(R.ViewIds.vACIVRightBuddhaLightHead4, 41);
        sViewsWithIds.put(R.ViewIds.vACIVRightBuddhaLightHead5, 42);
        sViewsWithIds.put(R.ViewIds.vACIVRightBuddhaStool, 43);
        sViewsWithIds.put(R.ViewIds.vACIVRightBuddha, 44);
        sViewsWithIds.put(R.ViewIds.vFlRightBuddhaStar, 45);
        sViewsWithIds.put(R.ViewIds.vAIvRightBuddhaStar1, 46);
        sViewsWithIds.put(R.ViewIds.vAIvRightBuddhaStar2, 47);
        sViewsWithIds.put(R.ViewIds.vACIVCenterBuddhaLightHead1, 48);
        sViewsWithIds.put(R.ViewIds.vACIVCenterBuddhaLightHead2, 49);
        sViewsWithIds.put(R.ViewIds.vACIVCenterBuddhaLightHead3, 50);
        sViewsWithIds.put(R.ViewIds.vACIVCenterBuddhaLightHead4, 51);
        sViewsWithIds.put(R.ViewIds.vACIVCenterBuddhaLightHead5, 52);
        sViewsWithIds.put(R.ViewIds.vACIVCenterBuddhaStool, 53);
        sViewsWithIds.put(R.ViewIds.vACIVCenterBuddha, 54);
        sViewsWithIds.put(R.ViewIds.vFlCenterBuddhaStar, 55);
        sViewsWithIds.put(R.ViewIds.vAIvCenterBuddhaStar1, 56);
        sViewsWithIds.put(R.ViewIds.vAIvCenterBuddhaStar2, 57);
        sViewsWithIds.put(R.ViewIds.vAIvCenterBuddhaStar3, 58);
        sViewsWithIds.put(R.ViewIds.vYanAnimView, 59);
        sViewsWithIds.put(R.ViewIds.vYanAnimView1, 60);
        sViewsWithIds.put(R.ViewIds.vYanAnimView2, 61);
        sViewsWithIds.put(R.ViewIds.vIvDade, 62);
        sViewsWithIds.put(R.ViewIds.vACIVCbg, 63);
        sViewsWithIds.put(R.ViewIds.vSuperShapeFlowViewCbg, 64);
        sViewsWithIds.put(R.ViewIds.vACIVLamp, 65);
        sViewsWithIds.put(R.ViewIds.vSuperShapeFlowViewLamp, 66);
        sViewsWithIds.put(R.ViewIds.vAIvRightRes, 67);
        sViewsWithIds.put(R.ViewIds.vCLResTopLeft1, 68);
        sViewsWithIds.put(R.ViewIds.vAIvLeftRes1, 69);
        sViewsWithIds.put(R.ViewIds.vAIvLeftRes, 70);
        sViewsWithIds.put(R.ViewIds.vACIVGiftAnim1, 71);
        sViewsWithIds.put(R.ViewIds.vACIVGiftAnim2, 72);
        sViewsWithIds.put(R.ViewIds.vACIVGiftAnim3, 73);
        // vSIVScreen takes the highest slot, 74, so the array needs 75 entries, matching the size
        // the public constructor gives to mapBindings; a new id-only view would need slot 75 and a
        // larger size.
        sViewsWithIds.put(R.ViewIds.vSIVScreen, 74);
    }
    /**
     * The listener fields are final and built once in the constructor. mCallbackN is created with
     * source id N minus 10, for example mCallback27 with id 17, and that id picks the case in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    /**
     * mapBindings walks the root's view tree a single time and returns the 75-slot array that the
     * private constructor casts into the base class's view fields.
     */
    public LjPlugQfAdapterBuddhaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 75, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed to super is the count of observable local fields, which is why onFieldChange
     * has no cases. The arguments after it must follow the base constructor's order, and each cast
     * must match the view type the layout puts at that slot, or a ClassCastException is thrown
     * here.
     */
    private LjPlugQfAdapterBuddhaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[63]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[54]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[49]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[50]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[51]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[52]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[53]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[71]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[72]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[73]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[65]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[40]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[41]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[43]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[56]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[57]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[58]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[70]
            , (com.velviria.almanac.base.view.SvgaFixImageView) bindings[69]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[46]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[47]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[67]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[68]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.velviria.almanac.qifu.widget.FireAnimView) bindings[6]
            , (com.velviria.almanac.qifu.widget.FireAnimView) bindings[8]
            , (android.widget.FrameLayout) bindings[55]
            , (android.widget.FrameLayout) bindings[35]
            , (android.widget.FrameLayout) bindings[45]
            , (android.widget.ImageView) bindings[62]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[12]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[74]
            , (oms.mmc.centerservice.widget.SuperShapeFlowView) bindings[64]
            , (oms.mmc.centerservice.widget.SuperShapeFlowView) bindings[66]
            , (android.view.View) bindings[11]
            , (com.velviria.almanac.qifu.widget.SuperIncenseView) bindings[59]
            , (com.velviria.almanac.qifu.widget.SuperIncenseView) bindings[60]
            , (com.velviria.almanac.qifu.widget.SuperIncenseView) bindings[61]
            );
        // These 26 views are the ones mapBindings located through their binding tags (slots 0 to
        // 25). Their tags are set back to null so the lookup markers do not stay on the views.
        this.clContent.setTag(null);
        this.giftAnim.setTag(null);
        this.item11.setTag(null);
        this.item12.setTag(null);
        this.itemDade.setTag(null);
        this.itemLeftDaXian.setTag(null);
        this.vACIVCake.setTag(null);
        this.vACIVCandleLeft.setTag(null);
        this.vACIVCandleRight.setTag(null);
        this.vACIVCup.setTag(null);
        this.vACIVFlowerLeft.setTag(null);
        this.vACIVFlowerRight.setTag(null);
        this.vACIVFood.setTag(null);
        this.vACIVFruit.setTag(null);
        this.vACIVLampCandle.setTag(null);
        this.vACIVLampLight.setTag(null);
        this.vACIVScreen.setTag(null);
        this.vACIVWish.setTag(null);
        this.vCLCenterBuddha.setTag(null);
        this.vCLResTopLeft.setTag(null);
        this.vCLResTopRight.setTag(null);
        this.vCLRightBuddha.setTag(null);
        this.vFireAnimViewCandleLeft.setTag(null);
        this.vFireAnimViewCandleRight.setTag(null);
        this.vSIVIncense.setTag(null);
        this.vViewIncense.setTag(null);
        // Stores this binding on the root view so the library can find it again from the view, for
        // example through DataBindingUtil.getBinding.
        setRootTag(root);
        // listeners
        mCallback27 = new BuddhaPropClickListener(this, 17);
        mCallback15 = new BuddhaPropClickListener(this, 5);
        mCallback30 = new BuddhaPropClickListener(this, 20);
        mCallback16 = new BuddhaPropClickListener(this, 6);
        mCallback28 = new BuddhaPropClickListener(this, 18);
        mCallback25 = new BuddhaPropClickListener(this, 15);
        mCallback13 = new BuddhaPropClickListener(this, 3);
        mCallback14 = new BuddhaPropClickListener(this, 4);
        mCallback26 = new BuddhaPropClickListener(this, 16);
        mCallback23 = new BuddhaPropClickListener(this, 13);
        mCallback11 = new BuddhaPropClickListener(this, 1);
        mCallback19 = new BuddhaPropClickListener(this, 9);
        mCallback12 = new BuddhaPropClickListener(this, 2);
        mCallback24 = new BuddhaPropClickListener(this, 14);
        mCallback17 = new BuddhaPropClickListener(this, 7);
        mCallback21 = new BuddhaPropClickListener(this, 11);
        mCallback29 = new BuddhaPropClickListener(this, 19);
        mCallback20 = new BuddhaPropClickListener(this, 10);
        mCallback22 = new BuddhaPropClickListener(this, 12);
        mCallback18 = new BuddhaPropClickListener(this, 8);
        // Runs only after every listener field is assigned, because the pass it schedules binds
        // those fields under bit 0x4. It also replaces the all-ones starting mask with exactly
        // 0x4.
        invalidateAll();
    }

    /**
     * Sets the mask to 0x4 and drops any other pending bits. This is still a full refresh, because
     * 0x4 is covered by both the 0x5 test and the 0x4 test in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // requestRebind only schedules executeBindings; it does not run the bindings here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero mask means a pass is still owed, including the all-ones value the field
        // starts with.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id that is neither item nor adapter, so callers can tell the
        // variable does not belong to this layout. A value of the wrong class for a known id
        // throws ClassCastException at the cast instead.
        boolean variableSet = true;
        if (bindingconstants.BindingVariables.item == variableId) {
            setItem((com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item) variable);
        }
        else if (bindingconstants.BindingVariables.adapter == variableId) {
            setAdapter((com.velviria.almanac.qifu.adapter.BuddhaAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item) {
        // Bit 0x1 marks the item as dirty. On the next pass, 0x1 & 0x5 is non-zero, so visibility
        // is recomputed, but 0x1 & 0x4 is zero, so the listeners stay as they are.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells any property-change callbacks registered on this binding that the item property
        // changed; this happens before the rebind is requested.
        notifyPropertyChanged(bindingconstants.BindingVariables.item);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.velviria.almanac.qifu.adapter.BuddhaAdapter Adapter) {
        // Bit 0x2 is set, but no test in executeBindings covers it, so an adapter change alone
        // leads to a pass that binds nothing. The new adapter is picked up the next time any click
        // reads mAdapter.
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(bindingconstants.BindingVariables.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the local field count is 0. As a result no
        // field change ever marks a bit dirty or triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the mask and resets it in one locked step. A setter that runs during this pass
        // then sets fresh bits and schedules another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean itemShowGiftAnim = false;
        // These defaults are what the visibility helpers receive when Item is null: the gift flag
        // stays false and every image string stays null.
        java.lang.String itemRightCandleImg = null;
        java.lang.String itemLampImg = null;
        java.lang.String itemLeftCandleImg = null;
        java.lang.String itemLeftBuddhaImg = null;
        // Reads mItem once, so all five values come from the same item even if setItem runs while
        // the pass is in progress.
        com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;

        // 0x5 combines the item bit (0x1) with the full-refresh bit (0x4). After setItem alone the
        // mask is 0x1, and 0x1 & 0x5 = 1, so the values are read. After setAdapter alone the mask
        // is 0x2, and 0x2 & 0x5 = 0, so this block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                if (Item != null) {
                    // read Item.isShowGiftAnim
                    itemShowGiftAnim = Item.isShowGiftAnim();
                    // read Item.rightCandleImg
                    itemRightCandleImg = Item.getRightCandleImg();
                    // read Item.lampImg
                    itemLampImg = Item.getLampImg();
                    // read Item.leftCandleImg
                    itemLeftCandleImg = Item.getLeftCandleImg();
                    // read Item.leftBuddhaImg
                    itemLeftBuddhaImg = Item.getLeftBuddhaImg();
                }
        }
        // The same test is repeated, so the helpers run whenever the values were read. Some
        // strings drive two views: itemLeftBuddhaImg goes to both itemLeftDaXian and
        // vCLRightBuddha, and itemLampImg goes to both lamp views.
        if ((dirtyFlags & 0x5L) != 0) {

            com.velviria.almanac.qifu.util.BindingAdapters.bindVisible(this.giftAnim, itemShowGiftAnim);
            com.velviria.almanac.qifu.util.BindingAdapters.bindTextVisible(this.itemLeftDaXian, itemLeftBuddhaImg);
            com.velviria.almanac.qifu.util.BindingAdapters.bindTextVisible(this.vACIVLampCandle, itemLampImg);
            com.velviria.almanac.qifu.util.BindingAdapters.bindTextVisible(this.vACIVLampLight, itemLampImg);
            com.velviria.almanac.qifu.util.BindingAdapters.bindTextVisible(this.vCLRightBuddha, itemLeftBuddhaImg);
            com.velviria.almanac.qifu.util.BindingAdapters.bindTextVisible(this.vFireAnimViewCandleLeft, itemLeftCandleImg);
            com.velviria.almanac.qifu.util.BindingAdapters.bindTextVisible(this.vFireAnimViewCandleRight, itemRightCandleImg);
        }
        // Listeners are attached only on a full refresh. They are final and read item and adapter
        // when clicked, so they never need re-attaching when either value changes.
        if ((dirtyFlags & 0x4L) != 0) {

            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.item11, mCallback27);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.item12, mCallback28);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.itemDade, mCallback26);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.itemLeftDaXian, mCallback12);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.vACIVCake, mCallback22);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.vACIVCandleLeft, mCallback15);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.vACIVCandleRight, mCallback16);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.vACIVCup, mCallback24);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.vACIVFlowerLeft, mCallback17);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.vACIVFlowerRight, mCallback18);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.vACIVFood, mCallback21);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.vACIVFruit, mCallback23);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.vACIVScreen, mCallback11);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.vACIVWish, mCallback25);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.vCLCenterBuddha, mCallback14);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.vCLResTopLeft, mCallback30);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.vCLResTopRight, mCallback29);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.vCLRightBuddha, mCallback13);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.vSIVIncense, mCallback20);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.vViewIncense, mCallback19);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number the matching BuddhaPropClickListener was built with. Ids 1 to 20
        // each have a case, and any other id matches none and does nothing.
        switch(sourceId) {
            // From vACIVScreen through mCallback11; sends code 7.
            case 1: {
                // localize variables for thread safety
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                // A click that arrives before setAdapter is dropped silently. Item is not checked,
                // so clickUI may receive null when no item has been set yet.
                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {











                    // Passes the item held at click time, not the one present at the last binding
                    // pass.
                    adapter.clickUI(7, Item);
                }
                break;
            }
            // From itemLeftDaXian through mCallback12; sends code 101.
            case 2: {
                // localize variables for thread safety
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {










                    adapter.clickUI(101, Item);
                }
                break;
            }
            // From vCLRightBuddha through mCallback13; sends code 102.
            case 3: {
                // localize variables for thread safety
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {











                    adapter.clickUI(102, Item);
                }
                break;
            }
            // From vCLCenterBuddha through mCallback14; sends code 100.
            case 4: {
                // localize variables for thread safety
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {











                    adapter.clickUI(100, Item);
                }
                break;
            }
            // From vACIVCandleLeft through mCallback15; sends code 9. Case 6 sends the same code
            // for vACIVCandleRight, so the code and item alone do not distinguish the two candles.
            case 5: {
                // localize variables for thread safety
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {










                    adapter.clickUI(9, Item);
                }
                break;
            }
            // From vACIVCandleRight through mCallback16; sends code 9, the same as case 5.
            case 6: {
                // localize variables for thread safety
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {










                    adapter.clickUI(9, Item);
                }
                break;
            }
            // From vACIVFlowerLeft through mCallback17; sends code 1. Case 8 sends the same code
            // for the right flower.
            case 7: {
                // localize variables for thread safety
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {











                    adapter.clickUI(1, Item);
                }
                break;
            }
            // From vACIVFlowerRight through mCallback18; sends code 1, the same as case 7.
            case 8: {
                // localize variables for thread safety
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {










                    adapter.clickUI(1, Item);
                }
                break;
            }
            // From vViewIncense through mCallback19; sends code 3. Case 10 sends the same code for
            // vSIVIncense.
            case 9: {
                // localize variables for thread safety
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {










                    adapter.clickUI(3, Item);
                }
                break;
            }
            // From vSIVIncense through mCallback20; sends code 3, so clicking either incense view
            // has the same effect.
            case 10: {
                // localize variables for thread safety
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {











                    adapter.clickUI(3, Item);
                }
                break;
            }
            // From vACIVFood through mCallback21; sends code 10.
            case 11: {
                // localize variables for thread safety
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {










                    adapter.clickUI(10, Item);
                }
                break;
            }
            // From vACIVCake through mCallback22; sends code 11.
            case 12: {
                // localize variables for thread safety
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {










                    adapter.clickUI(11, Item);
                }
                break;
            }
            // From vACIVFruit through mCallback23; sends code 2.
            case 13: {
                // localize variables for thread safety
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {










                    adapter.clickUI(2, Item);
                }
                break;
            }
            // From vACIVCup through mCallback24; sends code 5.
            case 14: {
                // localize variables for thread safety
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {










                    adapter.clickUI(5, Item);
                }
                break;
            }
            // From vACIVWish through mCallback25; sends code 103.
            case 15: {
                // localize variables for thread safety
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {










                    adapter.clickUI(103, Item);
                }
                break;
            }
            // From itemDade through mCallback26; sends code 108.
            case 16: {
                // localize variables for thread safety
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {










                    adapter.clickUI(108, Item);
                }
                break;
            }
            // From item11 through mCallback27; sends code 104.
            case 17: {
                // localize variables for thread safety
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {










                    adapter.clickUI(104, Item);
                }
                break;
            }
            // From item12 through mCallback28; sends code 105.
            case 18: {
                // localize variables for thread safety
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {










                    adapter.clickUI(105, Item);
                }
                break;
            }
            // From vCLResTopRight through mCallback29; sends code 106.
            case 19: {
                // localize variables for thread safety
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {










                    adapter.clickUI(106, Item);
                }
                break;
            }
            // From vCLResTopLeft through mCallback30; sends code 107, the last id handled.
            case 20: {
                // localize variables for thread safety
                // adapter
                com.velviria.almanac.qifu.adapter.BuddhaAdapter adapter = mAdapter;
                // Item
                com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item Item = mItem;
                // adapter != null
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {










                    adapter.clickUI(107, Item);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): adapter
        flag 2 (0x4L): null
    flag mapping end*/
}
