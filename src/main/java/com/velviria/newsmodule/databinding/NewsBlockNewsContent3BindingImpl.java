/*
 * Pushes one NewsBean into the news_block_news_content3 views: its title, the image URLs at list
 * positions 0 to 2, and a view count with a fixed text suffix. setData and invalidateAll only set
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the same lock, reads the bean once, and writes every bound view in one pass. tvAuthor is
 * mapped but never receives a value here.
 */
package com.velviria.newsmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.BR;

import com.velviria.newsmodule.R;

public class NewsBlockNewsContent3BindingImpl extends NewsBlockNewsContent3Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only tvAuthor is located by its id; slot 6 keeps it apart from slots 0 to 5, which hold the
    // tagged views with bound expressions.
    sViewsWithIds.put(R.id.tvAuthor, 6);
  }
  /**
   * Root ConstraintLayout from slot 0, kept so its tag can be cleared.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public NewsBlockNewsContent3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and returns a 7-element array: 0 root, 1 tvTitle, 2 to
    // 4 the image views, 5 tvCount, 6 tvAuthor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private NewsBlockNewsContent3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields are observed, which is why onFieldChange below never reports a change.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    // Clearing the tags after mapping frees each view's tag for other code; tvAuthor is skipped
    // because it was found by id, not by a tag.
    this.ivIcon.setTag(null);
    this.ivIcon1.setTag(null);
    this.ivIcon2.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvCount.setTag(null);
    this.tvTitle.setTag(null);
    // Stores this binding on the root view so a later bind call on the same root can find it.
    setRootTag(root);
    // Replaces the all-ones initial value of mDirtyFlags with the full-rebind bit before the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks a full rebind. Assigning instead of OR-ing drops a pending 0x1, but
        // executeBindings tests 0x3, so nothing is lost.
        mDirtyFlags = 0x2L;
    }
    // Schedules executeBindings rather than running it, so several changes before the next frame
    // collapse into one pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, whether from setData or invalidateAll, has not yet been consumed by
        // executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Other ids return false, so generic callers can tell the layout lacks that variable; a
    // non-NewsBean value fails the cast with ClassCastException.
    if (BR.data == variableId) {
      setData((com.velviria.newsmodule.bean.NewsBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable com.velviria.newsmodule.bean.NewsBean Data) {
    this.mData = Data;
    synchronized(this) {
        // Bit 0x1 marks data dirty; the OR keeps a pending full-rebind bit.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change can require a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and resetting the flags together means a setData that arrives during the pass sets a
    // fresh bit and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String dataTitle = null;
    java.lang.String dataViewNumJavaLangStringStringStarStringB = null;
    com.velviria.newsmodule.bean.NewsBean data = mData;
    int dataViewNum1 = 0;
    java.util.List<com.velviria.newsmodule.bean.Image> dataImages = null;
    com.velviria.newsmodule.bean.Image data1Images1 = null;
    com.velviria.newsmodule.bean.Image data1Images0 = null;
    com.velviria.newsmodule.bean.Image data1Images3 = null;
    int dataViewNumInt0 = 0;
    java.lang.String data1Images1Image_url = null;
    java.lang.String data1Images0Image_url = null;
    java.lang.String data1Images3Image_url = null;

    // Either bit, 0x1 for data or 0x2 for a full rebind, triggers the whole computation; with one
    // variable there is nothing finer to skip.
    if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean, title and images stay null and viewNum stays 0.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.images
                    dataImages = data.getImages();
                    // read data.viewNum
                    dataViewNum1 = data.getViewNum();
                }


                // data1Images3 holds position 2 despite its name; positions 0, 1 and 2 feed
                // ivIcon, ivIcon1 and ivIcon2 in that order.
                if (dataImages != null) {
                    // read data.images.get(1)
                    data1Images1 = dataImages.get(1);
                    // read data.images.get(0)
                    data1Images0 = dataImages.get(0);
                    // read data.images.get(2)
                    data1Images3 = dataImages.get(2);
                }


                // read data.images.get(1).image_url
                if (data1Images1 != null) {
                    data1Images1Image_url = data1Images1.getImage_url();
                }
                // read data.images.get(0).image_url
                if (data1Images0 != null) {
                    data1Images0Image_url = data1Images0.getImage_url();
                }
                // read data.images.get(2).image_url
                if (data1Images3 != null) {
                    data1Images3Image_url = data1Images3.getImage_url();
            }
                // For example, viewNum 12 gives "12" followed by the suffix, and a null bean gives
                // "0" followed by it.
                dataViewNumInt0 = (dataViewNum1);
            
                // read (data.viewNum) + ("\u700f\u89bd")
                dataViewNumJavaLangStringStringStarStringB = (dataViewNumInt0) + ("\u700f\u89bd");
        }
    // Uses the same mask as above, so the views are written exactly when the values were
    // recomputed.
    if ((dirtyFlags & 0x3L) != 0) {

        // A URL is null when the bean, the list or that entry is null, and it is passed to
        // loadImage as is.
        com.velviria.almanac.expansion.BindingAdapters.loadImage(this.ivIcon, data1Images0Image_url, null, null);
        com.velviria.almanac.expansion.BindingAdapters.loadImage(this.ivIcon1, data1Images1Image_url, null, null);
        com.velviria.almanac.expansion.BindingAdapters.loadImage(this.ivIcon2, data1Images3Image_url, null, null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, dataViewNumJavaLangStringStringStarStringB);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, dataTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
      flag mapping end*/
}
