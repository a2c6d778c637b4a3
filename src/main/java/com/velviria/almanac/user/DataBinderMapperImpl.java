/*
 * Maps the user module's five layouts to their binding classes. getDataBinder turns a layout id
 * into a local number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the
 * tag that layout carries and builds the matching binding. getLayoutId does the reverse, from tag
 * to layout id, through a separate name table. Both tables must list the same five layouts with
 * matching tags, and the base adapters mapper is named as a dependency.
 */
package com.velviria.almanac.user;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.user.databinding.UserActivityOrderListBindingImpl;
import com.velviria.almanac.user.databinding.UserActivityCouponBindingImpl;
import com.velviria.almanac.user.databinding.UserBinderCardsBindingImpl;
import com.velviria.almanac.user.databinding.UserBinderCardsMenuBindingImpl;
import com.velviria.almanac.user.databinding.UserFragmentUserCenterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The user module's data-binding mapper, in the form Android's build generates: layout ids to the module's
 * binding classes, and the root tag each layout carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get answers 0 for an unknown key, which
   * getDataBinder reads as a layout of no concern here.
   */
  private static final int LAYOUT_USERBINDERCARDS = 1;
  private static final int LAYOUT_USERBINDERCARDSMENU = 2;
  private static final int LAYOUT_USERFRAGMENTUSERCENTER = 3;

  private static final int LAYOUT_USERACTIVITYORDERLIST = 4;

  private static final int LAYOUT_USERACTIVITYCOUPON = 5;

  /**
   * Sized 6 for five entries; the array grows if more are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_activity_coupon, LAYOUT_USERACTIVITYCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_activity_order_list, LAYOUT_USERACTIVITYORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_binder_cards, LAYOUT_USERBINDERCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_binder_cards_menu, LAYOUT_USERBINDERCARDSMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_fragment_user_center, LAYOUT_USERFRAGMENTUSERCENTER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, a layout id from another module maps to 0 and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every layout here is matched by its tag, so an untagged root cannot be matched and is
      // refused.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no default because every value in the lookup has a case, so a new layout
      // needs both a lookup entry and a case.
      switch(localizedLayoutId) {
        case  LAYOUT_USERACTIVITYCOUPON: {
          if("layout/user_activity_coupon_0".equals(tag)) {
            return new UserActivityCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACTIVITYORDERLIST: {
          if("layout/user_activity_order_list_0".equals(tag)) {
            return new UserActivityOrderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_order_list is invalid. Received: " + tag);
        }
        case  LAYOUT_USERBINDERCARDS: {
          if("layout/user_binder_cards_0".equals(tag)) {
            return new UserBinderCardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_binder_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_USERBINDERCARDSMENU: {
          if("layout/user_binder_cards_menu_0".equals(tag)) {
            return new UserBinderCardsMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_binder_cards_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_USERFRAGMENTUSERCENTER: {
          if("layout/user_fragment_user_center_0".equals(tag)) {
            return new UserFragmentUserCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_user_center is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here is matched for a set of root views, so this answers null for any id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 at once, the same answer as an unknown tag below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // This mapper names no BR ids, so every id gives null.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the base adapters mapper so that its bindings are searched along with this module's.
    ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(1);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }

  /**
   * The name table sits in a nested class, so Java initialises it only when getLayoutId first
   * reads it, not when the mapper is loaded.
   */
  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(6);

    static {
      layoutIdsByName.put("layout/user_activity_coupon_0", R.layout.user_activity_coupon);
      layoutIdsByName.put("layout/user_activity_order_list_0", R.layout.user_activity_order_list);
      layoutIdsByName.put("layout/user_binder_cards_0", R.layout.user_binder_cards);
      layoutIdsByName.put("layout/user_binder_cards_menu_0", R.layout.user_binder_cards_menu);
      layoutIdsByName.put("layout/user_fragment_user_center_0", R.layout.user_fragment_user_center);
    }
  }
}
