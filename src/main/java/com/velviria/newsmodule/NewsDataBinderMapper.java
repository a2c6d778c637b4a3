/*
 * Maps this module's data-binding layouts to their binding classes. A static block fills two
 * tables: one from resource layout id to a small local id, and one from the expected root tag to
 * the resource id. getDataBinder checks that the layout belongs here and that the view's tag names
 * that same layout before building the matching BindingImpl. collectDependencies adds the base
 * adapters mapper so it is consulted as well.
 */
package com.velviria.newsmodule;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.newsmodule.databinding.KaiyunAdapterListBindingImpl;
import com.velviria.newsmodule.databinding.NewsBlockNewsContent3BindingImpl;
import com.velviria.newsmodule.databinding.NewsBlockNewsContentBindingImpl;
import com.velviria.newsmodule.databinding.NewsFragmentInterestingBindingImpl;
import com.velviria.newsmodule.databinding.NewsFragmentTabBindingImpl;
import com.velviria.newsmodule.databinding.NewsItemPageBannerBindingImpl;
import com.velviria.newsmodule.databinding.NewsItemPageBindingImpl;
import com.velviria.newsmodule.databinding.NewsItemRecommendBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The news module's data-binding mapper, which Android's build would generate: which binding class each of the
 * module's data-binding layouts makes.
 */
public class NewsDataBinderMapper extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * only that the layout is not this module's.
   */
  private static final int LAYOUT_KAIYUNADAPTERLIST = 1;
  private static final int LAYOUT_NEWSBLOCKNEWSCONTENT = 2;
  private static final int LAYOUT_NEWSBLOCKNEWSCONTENT3 = 3;
  private static final int LAYOUT_NEWSFRAGMENTINTERESTING = 4;
  private static final int LAYOUT_NEWSFRAGMENTTAB = 5;
  private static final int LAYOUT_NEWSITEMPAGE = 6;
  private static final int LAYOUT_NEWSITEMPAGEBANNER = 7;
  private static final int LAYOUT_NEWSITEMRECOMMEND = 8;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray();
  /**
   * Keyed by the root tag that data binding writes, in the form built by put.
   */
  private static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<>();

  static {
    put(R.layout.kaiyun_adapter_list, LAYOUT_KAIYUNADAPTERLIST, "kaiyun_adapter_list");
    put(R.layout.news_block_news_content, LAYOUT_NEWSBLOCKNEWSCONTENT, "news_block_news_content");
    put(R.layout.news_block_news_content3, LAYOUT_NEWSBLOCKNEWSCONTENT3, "news_block_news_content3");
    put(R.layout.news_fragment_interesting, LAYOUT_NEWSFRAGMENTINTERESTING, "news_fragment_interesting");
    put(R.layout.news_fragment_tab, LAYOUT_NEWSFRAGMENTTAB, "news_fragment_tab");
    put(R.layout.news_item_page, LAYOUT_NEWSITEMPAGE, "news_item_page");
    put(R.layout.news_item_page_banner, LAYOUT_NEWSITEMPAGEBANNER, "news_item_page_banner");
    put(R.layout.news_item_recommend, LAYOUT_NEWSITEMRECOMMEND, "news_item_recommend");
  }

  private static void put(int layoutId, int localId, String name) {
    INTERNAL_LAYOUT_ID_LOOKUP.put(layoutId, localId);
    // For news_item_page the tag key is "layout/news_item_page_0", which maps back to
    // R.layout.news_item_page.
    LAYOUT_IDS_BY_TAG.put("layout/" + name + "_0", layoutId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout of another module gives null, so this mapper does not claim it.
    if (localizedLayoutId <= 0) {
      return null;
    }
    final Object tag = view.getTag();
    // The root tag is how the inflated view names its layout, and a view without one cannot be
    // bound.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    Integer expected = LAYOUT_IDS_BY_TAG.get(tag);
    // The tag must name the same layout that was asked for: a view tagged
    // "layout/news_item_recommend_0" and passed with R.layout.news_item_page throws here.
    if (expected == null || expected != layoutId) {
      throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }
    switch (localizedLayoutId) {
      case LAYOUT_KAIYUNADAPTERLIST: return new KaiyunAdapterListBindingImpl(component, view);
      case LAYOUT_NEWSBLOCKNEWSCONTENT: return new NewsBlockNewsContentBindingImpl(component, view);
      case LAYOUT_NEWSBLOCKNEWSCONTENT3: return new NewsBlockNewsContent3BindingImpl(component, view);
      case LAYOUT_NEWSFRAGMENTINTERESTING: return new NewsFragmentInterestingBindingImpl(component, view);
      case LAYOUT_NEWSFRAGMENTTAB: return new NewsFragmentTabBindingImpl(component, view);
      case LAYOUT_NEWSITEMPAGE: return new NewsItemPageBindingImpl(component, view);
      case LAYOUT_NEWSITEMPAGEBANNER: return new NewsItemPageBannerBindingImpl(component, view);
      case LAYOUT_NEWSITEMRECOMMEND: return new NewsItemRecommendBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts bound from several root views are not handled, and this returns null for every
    // layout.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Gives 0 for a null or unknown tag.
    Integer id = tag == null ? null : LAYOUT_IDS_BY_TAG.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Has no names for binding ids and returns null for every id.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(1);
    // Lets the shared base adapters' bindings be found through this mapper as well.
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }
}
