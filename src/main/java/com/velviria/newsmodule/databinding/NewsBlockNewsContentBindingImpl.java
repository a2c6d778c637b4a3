/*
 * Shows one NewsBean in the news_block_news_content views: a cover image, the title, and a view
 * count with a fixed suffix. setData sets bit 0x1, invalidateAll sets 0x2, and each requests a
 * rebind. executeBindings takes the bits under the lock, reads the bean once and writes the three
 * bound views. tvAuthor is found by id and left untouched.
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

public class NewsBlockNewsContentBindingImpl extends NewsBlockNewsContentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // tvAuthor goes to slot 4, after the tagged slots 0 to 3.
    sViewsWithIds.put(R.id.tvAuthor, 4);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public NewsBlockNewsContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: 0 root, 1 tvTitle, 2 tvCount, 3 ivIcon, 4 tvAuthor; the super call below picks
    // views out by these indices.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private NewsBlockNewsContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observable local fields, so onFieldChange has nothing to handle.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    // Tags are cleared only on the tagged views, freeing each one's tag for other use.
    this.ivIcon.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvCount.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // Overwrites the all-ones starting flags with the full-rebind bit so the first pass writes
    // every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Full-rebind bit; executeBindings checks 0x3, so discarding a pending 0x1 here loses
        // nothing.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.data belongs to this layout; any other id returns false and changes nothing.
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
        // The OR keeps a pending 0x2; listeners of the data property are then notified before the
        // rebind request.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing the flags in one locked step means a change made while views are being
    // written triggers a later pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.velviria.newsmodule.bean.NewsBean data = mData;
    int dataViewNum = 0;
    java.lang.String dataViewNumJavaLangStringStringStarStringArr = null;
    java.lang.String dataTitle = null;
    java.lang.String dataCoverImage = null;

    if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean, viewNum stays 0 and title and cover_image stay null.
                if (data != null) {
                    // read data.viewNum
                    dataViewNum = data.getViewNum();
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.cover_image
                    dataCoverImage = data.getCover_image();
                }


                // read (data.viewNum) + ("\u6d4f\u89c8")
                dataViewNumJavaLangStringStringStarStringArr = (dataViewNum) + ("\u6d4f\u89c8");
        }
    // Views are written only when data or a full rebind was pending; a null title or URL is passed
    // on to the adapters.
    if ((dirtyFlags & 0x3L) != 0) {

        com.velviria.almanac.expansion.BindingAdapters.loadImage(this.ivIcon, dataCoverImage, null, null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, dataViewNumJavaLangStringStringStarStringArr);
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
