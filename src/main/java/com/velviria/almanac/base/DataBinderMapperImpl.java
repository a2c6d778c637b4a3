/*
 * Maps a layout id to its binding class in two steps: the resource id goes through
 * INTERNAL_LAYOUT_ID_LOOKUP to a small local constant, then a switch on that constant checks the
 * view's root tag and builds the matching Impl. getLayoutId goes the other way, from a tag string
 * to the resource id, through LayoutIdLookup. Layouts that are not in these tables give null or 0.
 * collectDependencies names the library adapters' mapper as the one other mapper this one relies
 * on.
 */
package com.velviria.almanac.base;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.base.databinding.BaseBinderBlockColumns1BindingImpl;
import com.velviria.almanac.base.databinding.BaseBinderBlockColumns2BindingImpl;
import com.velviria.almanac.base.databinding.BaseBinderBlockGridImageBindingImpl;
import com.velviria.almanac.base.databinding.BaseBinderBlockContentRatioImgBindingImpl;
import com.velviria.almanac.base.databinding.BaseBinderBlockContentSizeImgBindingImpl;
import com.velviria.almanac.base.databinding.YunshiDialogTodayLuckBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The base module's data-binding mapper, in the form Android's build generates: layout ids to
 * the module's binding classes (the content-block binders' layouts), and the root tag each layout carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means the layout does not belong here.
   */
  private static final int LAYOUT_BASEBINDERBLOCKCOLUMNS1 = 1;
  private static final int LAYOUT_BASEBINDERBLOCKCOLUMNS2 = 2;
  private static final int LAYOUT_BASEBINDERBLOCKGRIDIMAGE = 3;
  private static final int LAYOUT_BASEBINDERBLOCKCONTENTRATIOIMG = 4;
  private static final int LAYOUT_BASEBINDERBLOCKCONTENTSIZEIMG = 5;
  private static final int LAYOUT_YUNSHIDIALOGTODAYLUCK = 6;

  /**
   * 5 is only the starting capacity; the array grows to hold the six entries put into it below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    // Each put pairs one layout resource with its local constant; a layout added to the module
    // needs an entry here, a constant above and a case in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_binder_block_columns1, LAYOUT_BASEBINDERBLOCKCOLUMNS1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_binder_block_columns2, LAYOUT_BASEBINDERBLOCKCOLUMNS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_binder_block_grid_image, LAYOUT_BASEBINDERBLOCKGRIDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_binder_block_content_ratio_img, LAYOUT_BASEBINDERBLOCKCONTENTRATIOIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_binder_block_content_size_img, LAYOUT_BASEBINDERBLOCKCONTENTSIZEIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_dialog_today_luck, LAYOUT_YUNSHIDIALOGTODAYLUCK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.base_binder_block_grid_image gives 3 and selects the grid-image case;
    // an unknown id gives 0, skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a root tag cannot be matched to a layout variant, so this fails at once
      // rather than building the wrong binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASEBINDERBLOCKCOLUMNS1: {
          // Only the exact tag string is accepted; a root carrying any other tag reaches the throw
          // below.
          if("layout/base_binder_block_columns1_0".equals(tag)) {
            return new BaseBinderBlockColumns1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_binder_block_columns1 is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEBINDERBLOCKCOLUMNS2: {
          if("layout/base_binder_block_columns2_0".equals(tag)) {
            return new BaseBinderBlockColumns2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_binder_block_columns2 is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEBINDERBLOCKGRIDIMAGE: {
          if("layout/base_binder_block_grid_image_0".equals(tag)) {
            return new BaseBinderBlockGridImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_binder_block_grid_image is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEBINDERBLOCKCONTENTRATIOIMG: {
          if("layout/base_binder_block_content_ratio_img_0".equals(tag)) {
            return new BaseBinderBlockContentRatioImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_binder_block_content_ratio_img is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEBINDERBLOCKCONTENTSIZEIMG: {
          if("layout/base_binder_block_content_size_img_0".equals(tag)) {
            return new BaseBinderBlockContentSizeImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_binder_block_content_size_img is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNSHIDIALOGTODAYLUCK: {
          if("layout/yunshi_dialog_today_luck_0".equals(tag)) {
            return new YunshiDialogTodayLuckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunshi_dialog_today_luck is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in the lookup table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this module is bound from several root views, so this overload returns null for
    // every id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0, the same answer as for an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdsByName.get(tag);
    // Guards the unboxing: a tag missing from the map would give null, and that becomes 0 here.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // This mapper gives no names for binding ids.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(1);
    // The library's base-adapters mapper is the only dependency listed.
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }

  private static class LayoutIdLookup {
    /**
     * Keyed by the same tag strings that getDataBinder compares against; as above, 5 is the
     * starting capacity and the map grows for the six entries.
     */
    static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(5);

    static {
      layoutIdsByName.put("layout/base_binder_block_columns1_0", R.layout.base_binder_block_columns1);
      layoutIdsByName.put("layout/base_binder_block_columns2_0", R.layout.base_binder_block_columns2);
      layoutIdsByName.put("layout/base_binder_block_grid_image_0", R.layout.base_binder_block_grid_image);
      layoutIdsByName.put("layout/base_binder_block_content_ratio_img_0", R.layout.base_binder_block_content_ratio_img);
      layoutIdsByName.put("layout/base_binder_block_content_size_img_0", R.layout.base_binder_block_content_size_img);
      layoutIdsByName.put("layout/yunshi_dialog_today_luck_0", R.layout.yunshi_dialog_today_luck);
    }
  }
}
