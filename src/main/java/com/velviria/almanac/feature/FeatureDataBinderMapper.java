/*
 * Maps the feature module's layout resource ids to binding classes, so the data-binding framework
 * can build a binding for an inflated root view. A static block registers each layout once through
 * put, which fills two tables: resource id to a local id, and root tag string to resource id.
 * getDataBinder looks up the local id, checks that the view's tag names the same layout, and then
 * switches on the local id to construct the binding. getLayoutId answers the reverse lookup from a
 * tag. Unregistered layouts and view arrays give null, and collectDependencies adds the
 * base-adapters mapper as a further source of bindings.
 */
package com.velviria.almanac.feature;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.feature.databinding.ArchivesActivityPickerBindingImpl;
import com.velviria.almanac.feature.databinding.ArchivesDialogUserPayMenusBindingImpl;
import com.velviria.almanac.feature.databinding.ArchivesUiMainBindingImpl;
import com.velviria.almanac.feature.databinding.DreamItemHotBindingImpl;
import com.velviria.almanac.feature.databinding.DreamItemSearchBindingImpl;
import com.velviria.almanac.feature.databinding.DreamItemTypeBindingImpl;
import com.velviria.almanac.feature.databinding.DreamUiDetailsBindingImpl;
import com.velviria.almanac.feature.databinding.DreamUiMainBindingImpl;
import com.velviria.almanac.feature.databinding.DreamUiSearchBindingImpl;
import com.velviria.almanac.feature.databinding.FolkloreDialogDecodeBindingImpl;
import com.velviria.almanac.feature.databinding.FolkloreItemOmenBindingImpl;
import com.velviria.almanac.feature.databinding.FolkloreUiMainBindingImpl;

import com.velviria.almanac.feature.databinding.GarratixFmMainNewBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixItemMainNewBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixItemMainNewBodyBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixFmMainOldBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixItemDecodeGodBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixItemDecodeVipIntroBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixItemGodBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixItemMainNewTitleBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixItemMainOldBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixItemMySaveBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixUiGodDetailsBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixUiMySaveBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixUiResultBindingImpl;
import com.velviria.almanac.feature.databinding.HandbookActivityDetailsBindingImpl;
import com.velviria.almanac.feature.databinding.HandbookActivityMainBindingImpl;
import com.velviria.almanac.feature.databinding.HandbookItemCategoryBindingImpl;
import com.velviria.almanac.feature.databinding.HandbookItemDetailsImageBindingImpl;
import com.velviria.almanac.feature.databinding.HandbookItemDetailsTextBindingImpl;
import com.velviria.almanac.feature.databinding.HandbookItemEssayBindingImpl;

import com.velviria.almanac.feature.databinding.ToolsActivityCesuanListBindingImpl;
import com.velviria.almanac.feature.databinding.ToolsActivityToolsListBindingImpl;
import com.velviria.almanac.feature.databinding.WallpaperActivityPreviewBindingImpl;
import com.velviria.almanac.feature.databinding.XingzuoFmYunshiBindingImpl;
import com.velviria.almanac.feature.databinding.WallpaperBinderPreviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The feature module's data-binding mapper for the layouts of it in the build: the entries of the module's
 * DataBinderMapperImpl (in src/pending/java until all its bindings are in), in the same form.
 */
public class FeatureDataBinderMapper extends DataBinderMapper {
  /**
   * These local ids are the case labels in getDataBinder. They are neither in order nor
   * contiguous, but each must be distinct and above zero. Zero is what SparseIntArray returns for
   * a missing key, and a repeated value would make two case labels clash, so the switch would not
   * compile.
   */
  private static final int LAYOUT_ALMANACACTIVITYDETAILS = 1;
  private static final int LAYOUT_ALMANACBINDERDETAILS = 2;
  private static final int LAYOUT_ALMANACBINDERDETAILSTEXT = 3;
  private static final int LAYOUT_ALMANACBINDERYIJI = 4;
  private static final int LAYOUT_COURSEACTIVITYCOURSEDETAILS = 13;
  private static final int LAYOUT_COURSEDETAILSBINDERBANNER = 24;
  private static final int LAYOUT_COURSEDETAILSBINDERCLASSES = 25;
  private static final int LAYOUT_COURSEDETAILSBINDERNODE = 27;
  private static final int LAYOUT_COURSEFRAGMENTDETAILS = 30;
  private static final int LAYOUT_VIPACTIVITYVIPGUIDE = 63;
  private static final int LAYOUT_VIPBINDERGUIDEPRODUCT = 74;
  private static final int LAYOUT_VIPBINDERGUIDEPRODUCT1 = 75;
  /**
   * A constant's place in this list has no meaning. These ids fall between 9 and 85 while their
   * neighbours above run up to 75, so a new layout needs a value checked against every constant,
   * not just the last one.
   */
  private static final int LAYOUT_COURSEACTIVITYBOOKCHAPTERCONTENT = 9;
  private static final int LAYOUT_COURSEACTIVITYBOOKCHAPTERLIST = 10;
  private static final int LAYOUT_COURSEBINDERBOOKCHAPTER = 20;
  private static final int LAYOUT_COURSEBINDERBOOKCHAPTERAUTHOR = 21;
  private static final int LAYOUT_VIPBINDERSUBPRODUCT = 79;
  private static final int LAYOUT_VIPFMVIPSUB = 85;
  private static final int LAYOUT_VIPFMVIPCONTENT = 84;
  private static final int LAYOUT_COURSEACTIVITYBOOKLIST = 11;
  private static final int LAYOUT_COURSEBINDERBLOCKBOOKS = 14;
  private static final int LAYOUT_COURSEBINDERBLOCKCATEGORY = 16;
  private static final int LAYOUT_COURSEBINDERBLOCKCATEGORYCHILD = 17;
  private static final int LAYOUT_COURSEBINDERBLOCKCOURSES = 18;
  private static final int LAYOUT_COURSEBINDERBLOCKCOURSESCHILD = 19;
  private static final int LAYOUT_COURSEBINDERBOOKLIST = 22;
  private static final int LAYOUT_COURSEFRAGMENTBOOKLIST = 28;
  private static final int LAYOUT_COURSEFRAGMENTCLASS = 29;
  private static final int LAYOUT_ARCHIVESACTIVITYPICKER = 5;
  private static final int LAYOUT_ARCHIVESDIALOGUSERPAYMENUS = 7;
  private static final int LAYOUT_ARCHIVESUIMAIN = 8;
  private static final int LAYOUT_DREAMITEMHOT = 33;
  private static final int LAYOUT_DREAMITEMSEARCH = 34;
  private static final int LAYOUT_DREAMITEMTYPE = 35;
  private static final int LAYOUT_DREAMUIDETAILS = 36;
  private static final int LAYOUT_DREAMUIMAIN = 37;
  private static final int LAYOUT_DREAMUISEARCH = 38;
  private static final int LAYOUT_FOLKLOREDIALOGDECODE = 39;
  private static final int LAYOUT_FOLKLOREITEMOMEN = 40;
  private static final int LAYOUT_FOLKLOREUIMAIN = 41;
  /**
   * The garratix layouts are registered under these LINGQIAN-named constants. Only the value
   * matters to the lookups, and it must match the case that builds the garratix binding.
   */
  private static final int LAYOUT_LINGQIANFMMAINNEW = 48;
  private static final int LAYOUT_LINGQIANITEMMAINNEW = 53;
  private static final int LAYOUT_LINGQIANITEMMAINNEWBODY = 54;
  private static final int LAYOUT_LINGQIANFMMAINOLD = 49;
  private static final int LAYOUT_LINGQIANITEMDECODEGOD = 50;
  private static final int LAYOUT_LINGQIANITEMDECODEVIPINTRO = 51;
  private static final int LAYOUT_LINGQIANITEMGOD = 52;
  private static final int LAYOUT_LINGQIANITEMMAINNEWTITLE = 55;
  private static final int LAYOUT_LINGQIANITEMMAINOLD = 56;
  private static final int LAYOUT_LINGQIANITEMMYSAVE = 57;
  private static final int LAYOUT_LINGQIANUIGODDETAILS = 58;
  private static final int LAYOUT_LINGQIANUIMYSAVE = 59;
  private static final int LAYOUT_LINGQIANUIRESULT = 60;
  private static final int LAYOUT_HANDBOOKACTIVITYDETAILS = 42;
  private static final int LAYOUT_HANDBOOKACTIVITYMAIN = 43;
  private static final int LAYOUT_HANDBOOKITEMCATEGORY = 44;
  private static final int LAYOUT_HANDBOOKITEMDETAILSIMAGE = 45;
  private static final int LAYOUT_HANDBOOKITEMDETAILSTEXT = 46;
  private static final int LAYOUT_HANDBOOKITEMESSAY = 47;
  private static final int LAYOUT_TOOLSACTIVITYCESUANLIST = 61;
  private static final int LAYOUT_TOOLSACTIVITYTOOLSLIST = 62;
  private static final int LAYOUT_WALLPAPERACTIVITYPREVIEW = 86;
  private static final int LAYOUT_WALLPAPERBINDERPREVIEW = 87;
  private static final int LAYOUT_XINGZUOFMYUNSHI = 91;
  private static final int LAYOUT_COURSEBINDERHANDBOOK = 23;
  private static final int LAYOUT_COURSEFRAGMENTHANDBOOK = 31;

  /**
   * A second run of ids, 92 to 107 in sequence, none of which repeats a value above.
   */
  private static final int LAYOUT_VIPFMMAINTAB = 92;
  private static final int LAYOUT_VIPFMVIPDETAIL = 93;
  private static final int LAYOUT_VIPFMVIPSALE = 94;
  private static final int LAYOUT_VIPBINDERUSER = 95;
  private static final int LAYOUT_VIPBINDERBLOCKCOURSE = 96;
  private static final int LAYOUT_VIPBINDERBLOCKCOURSECHILD = 97;
  private static final int LAYOUT_VIPBINDERBLOCKTOOLS = 98;
  private static final int LAYOUT_VIPBINDERBLOCKTOOLSCHILD = 99;
  private static final int LAYOUT_VIPBINDERBLOCKWEAL = 100;
  private static final int LAYOUT_VIPBINDERBLOCKWEALCHILD = 101;
  private static final int LAYOUT_VIPBINDERBLOCKWALLPAPER = 102;
  private static final int LAYOUT_VIPBINDERBLOCKWALLPAPERCHILD = 103;
  private static final int LAYOUT_VIPBINDERBLOCKIMAGECOLUMNS2 = 104;
  private static final int LAYOUT_VIPBINDERBLOCKIMAGECOLUMNS2CHILD = 105;
  private static final int LAYOUT_VIPBINDERSALEPRODUCT = 106;
  private static final int LAYOUT_VIPBINDERNEWUSER = 107;

  /**
   * Resource id to local id. It is written only during class initialisation through put and read
   * by getDataBinder; an absent key reads as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray();
  /**
   * Tag string "layout/<name>_0" to resource id. It serves both the tag check in getDataBinder and
   * the reverse lookup in getLayoutId.
   */
  private static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<>();

  static {
    // Each registration pairs a resource with the constant whose case builds that layout's
    // binding. A wrong pairing would still pass the tag check, because the tag is keyed by
    // resource id, but it would construct another layout's binding class.
    put(R.layout.vip_fm_main_tab, LAYOUT_VIPFMMAINTAB, "vip_fm_main_tab");
    put(R.layout.vip_fm_vip_detail, LAYOUT_VIPFMVIPDETAIL, "vip_fm_vip_detail");
    put(R.layout.vip_fm_vip_sale, LAYOUT_VIPFMVIPSALE, "vip_fm_vip_sale");
    put(R.layout.vip_binder_user, LAYOUT_VIPBINDERUSER, "vip_binder_user");
    put(R.layout.vip_binder_block_course, LAYOUT_VIPBINDERBLOCKCOURSE, "vip_binder_block_course");
    put(R.layout.vip_binder_block_course_child, LAYOUT_VIPBINDERBLOCKCOURSECHILD, "vip_binder_block_course_child");
    put(R.layout.vip_binder_block_tools, LAYOUT_VIPBINDERBLOCKTOOLS, "vip_binder_block_tools");
    put(R.layout.vip_binder_block_tools_child, LAYOUT_VIPBINDERBLOCKTOOLSCHILD, "vip_binder_block_tools_child");
    put(R.layout.vip_binder_block_weal, LAYOUT_VIPBINDERBLOCKWEAL, "vip_binder_block_weal");
    put(R.layout.vip_binder_block_weal_child, LAYOUT_VIPBINDERBLOCKWEALCHILD, "vip_binder_block_weal_child");
    put(R.layout.vip_binder_block_wallpaper, LAYOUT_VIPBINDERBLOCKWALLPAPER, "vip_binder_block_wallpaper");
    put(R.layout.vip_binder_block_wallpaper_child, LAYOUT_VIPBINDERBLOCKWALLPAPERCHILD, "vip_binder_block_wallpaper_child");
    put(R.layout.vip_binder_block_image_columns2, LAYOUT_VIPBINDERBLOCKIMAGECOLUMNS2, "vip_binder_block_image_columns2");
    put(R.layout.vip_binder_block_image_columns2_child, LAYOUT_VIPBINDERBLOCKIMAGECOLUMNS2CHILD, "vip_binder_block_image_columns2_child");
    put(R.layout.vip_binder_sale_product, LAYOUT_VIPBINDERSALEPRODUCT, "vip_binder_sale_product");
    put(R.layout.vip_binder_new_user, LAYOUT_VIPBINDERNEWUSER, "vip_binder_new_user");
    // Registration order has no effect on lookups. A layout registered twice keeps the local id
    // and tag entry of its last put, since both SparseIntArray and HashMap overwrite.
    put(R.layout.almanac_activity_details, LAYOUT_ALMANACACTIVITYDETAILS, "almanac_activity_details");
    put(R.layout.almanac_binder_details, LAYOUT_ALMANACBINDERDETAILS, "almanac_binder_details");
    put(R.layout.almanac_binder_details_text, LAYOUT_ALMANACBINDERDETAILSTEXT, "almanac_binder_details_text");
    put(R.layout.almanac_binder_yiji, LAYOUT_ALMANACBINDERYIJI, "almanac_binder_yiji");
    put(R.layout.course_activity_course_details, LAYOUT_COURSEACTIVITYCOURSEDETAILS, "course_activity_course_details");
    put(R.layout.course_details_binder_banner, LAYOUT_COURSEDETAILSBINDERBANNER, "course_details_binder_banner");
    put(R.layout.course_details_binder_classes, LAYOUT_COURSEDETAILSBINDERCLASSES, "course_details_binder_classes");
    put(R.layout.course_details_binder_node, LAYOUT_COURSEDETAILSBINDERNODE, "course_details_binder_node");
    put(R.layout.course_fragment_details, LAYOUT_COURSEFRAGMENTDETAILS, "course_fragment_details");
    put(R.layout.vip_activity_vip_guide, LAYOUT_VIPACTIVITYVIPGUIDE, "vip_activity_vip_guide");
    put(R.layout.vip_binder_guide_product, LAYOUT_VIPBINDERGUIDEPRODUCT, "vip_binder_guide_product");
    put(R.layout.vip_binder_guide_product1, LAYOUT_VIPBINDERGUIDEPRODUCT1, "vip_binder_guide_product1");
    put(R.layout.course_activity_book_chapter_content, LAYOUT_COURSEACTIVITYBOOKCHAPTERCONTENT, "course_activity_book_chapter_content");
    put(R.layout.course_activity_book_chapter_list, LAYOUT_COURSEACTIVITYBOOKCHAPTERLIST, "course_activity_book_chapter_list");
    put(R.layout.course_binder_book_chapter, LAYOUT_COURSEBINDERBOOKCHAPTER, "course_binder_book_chapter");
    put(R.layout.course_binder_book_chapter_author, LAYOUT_COURSEBINDERBOOKCHAPTERAUTHOR, "course_binder_book_chapter_author");
    put(R.layout.vip_binder_sub_product, LAYOUT_VIPBINDERSUBPRODUCT, "vip_binder_sub_product");
    put(R.layout.vip_fm_vip_sub, LAYOUT_VIPFMVIPSUB, "vip_fm_vip_sub");
    put(R.layout.vip_fm_vip_content, LAYOUT_VIPFMVIPCONTENT, "vip_fm_vip_content");
    put(R.layout.course_activity_book_list, LAYOUT_COURSEACTIVITYBOOKLIST, "course_activity_book_list");
    put(R.layout.course_binder_block_books, LAYOUT_COURSEBINDERBLOCKBOOKS, "course_binder_block_books");
    put(R.layout.course_binder_block_category, LAYOUT_COURSEBINDERBLOCKCATEGORY, "course_binder_block_category");
    put(R.layout.course_binder_block_category_child, LAYOUT_COURSEBINDERBLOCKCATEGORYCHILD, "course_binder_block_category_child");
    put(R.layout.course_binder_block_courses, LAYOUT_COURSEBINDERBLOCKCOURSES, "course_binder_block_courses");
    put(R.layout.course_binder_block_courses_child, LAYOUT_COURSEBINDERBLOCKCOURSESCHILD, "course_binder_block_courses_child");
    put(R.layout.course_binder_book_list, LAYOUT_COURSEBINDERBOOKLIST, "course_binder_book_list");
    put(R.layout.course_fragment_book_list, LAYOUT_COURSEFRAGMENTBOOKLIST, "course_fragment_book_list");
    put(R.layout.course_fragment_class, LAYOUT_COURSEFRAGMENTCLASS, "course_fragment_class");
    put(R.layout.archives_activity_picker, LAYOUT_ARCHIVESACTIVITYPICKER, "archives_activity_picker");
    put(R.layout.archives_dialog_user_pay_menus, LAYOUT_ARCHIVESDIALOGUSERPAYMENUS, "archives_dialog_user_pay_menus");
    put(R.layout.archives_ui_main, LAYOUT_ARCHIVESUIMAIN, "archives_ui_main");
    put(R.layout.dream_item_hot, LAYOUT_DREAMITEMHOT, "dream_item_hot");
    put(R.layout.dream_item_search, LAYOUT_DREAMITEMSEARCH, "dream_item_search");
    put(R.layout.dream_item_type, LAYOUT_DREAMITEMTYPE, "dream_item_type");
    put(R.layout.dream_ui_details, LAYOUT_DREAMUIDETAILS, "dream_ui_details");
    put(R.layout.dream_ui_main, LAYOUT_DREAMUIMAIN, "dream_ui_main");
    put(R.layout.dream_ui_search, LAYOUT_DREAMUISEARCH, "dream_ui_search");
    put(R.layout.folklore_dialog_decode, LAYOUT_FOLKLOREDIALOGDECODE, "folklore_dialog_decode");
    put(R.layout.folklore_item_omen, LAYOUT_FOLKLOREITEMOMEN, "folklore_item_omen");
    put(R.layout.folklore_ui_main, LAYOUT_FOLKLOREUIMAIN, "folklore_ui_main");
    // Worked example: this maps R.layout.garratix_fm_main_new to 48 and
    // "layout/garratix_fm_main_new_0" to that resource id. A matching view therefore reaches the
    // LAYOUT_LINGQIANFMMAINNEW case and gets a GarratixFmMainNewBindingImpl.
    put(R.layout.garratix_fm_main_new, LAYOUT_LINGQIANFMMAINNEW, "garratix_fm_main_new");
    put(R.layout.garratix_item_main_new, LAYOUT_LINGQIANITEMMAINNEW, "garratix_item_main_new");
    put(R.layout.garratix_item_main_new_body, LAYOUT_LINGQIANITEMMAINNEWBODY, "garratix_item_main_new_body");
    put(R.layout.garratix_fm_main_old, LAYOUT_LINGQIANFMMAINOLD, "garratix_fm_main_old");
    put(R.layout.garratix_item_decode_god, LAYOUT_LINGQIANITEMDECODEGOD, "garratix_item_decode_god");
    put(R.layout.garratix_item_decode_vip_intro, LAYOUT_LINGQIANITEMDECODEVIPINTRO, "garratix_item_decode_vip_intro");
    put(R.layout.garratix_item_god, LAYOUT_LINGQIANITEMGOD, "garratix_item_god");
    put(R.layout.garratix_item_main_new_title, LAYOUT_LINGQIANITEMMAINNEWTITLE, "garratix_item_main_new_title");
    put(R.layout.garratix_item_main_old, LAYOUT_LINGQIANITEMMAINOLD, "garratix_item_main_old");
    put(R.layout.garratix_item_my_save, LAYOUT_LINGQIANITEMMYSAVE, "garratix_item_my_save");
    put(R.layout.garratix_ui_god_details, LAYOUT_LINGQIANUIGODDETAILS, "garratix_ui_god_details");
    put(R.layout.garratix_ui_my_save, LAYOUT_LINGQIANUIMYSAVE, "garratix_ui_my_save");
    put(R.layout.garratix_ui_result, LAYOUT_LINGQIANUIRESULT, "garratix_ui_result");
    put(R.layout.handbook_activity_details, LAYOUT_HANDBOOKACTIVITYDETAILS, "handbook_activity_details");
    put(R.layout.handbook_activity_main, LAYOUT_HANDBOOKACTIVITYMAIN, "handbook_activity_main");
    put(R.layout.handbook_item_category, LAYOUT_HANDBOOKITEMCATEGORY, "handbook_item_category");
    put(R.layout.handbook_item_details_image, LAYOUT_HANDBOOKITEMDETAILSIMAGE, "handbook_item_details_image");
    put(R.layout.handbook_item_details_text, LAYOUT_HANDBOOKITEMDETAILSTEXT, "handbook_item_details_text");
    put(R.layout.handbook_item_essay, LAYOUT_HANDBOOKITEMESSAY, "handbook_item_essay");
    // The name argument must equal the resource name exactly. Here "tools_activity_cesuan_list"
    // becomes the key "layout/tools_activity_cesuan_list_0", which must be the tag on that
    // layout's root.
    put(R.layout.tools_activity_cesuan_list, LAYOUT_TOOLSACTIVITYCESUANLIST, "tools_activity_cesuan_list");
    put(R.layout.tools_activity_tools_list, LAYOUT_TOOLSACTIVITYTOOLSLIST, "tools_activity_tools_list");
    put(R.layout.wallpaper_activity_preview, LAYOUT_WALLPAPERACTIVITYPREVIEW, "wallpaper_activity_preview");
    put(R.layout.wallpaper_binder_preview, LAYOUT_WALLPAPERBINDERPREVIEW, "wallpaper_binder_preview");
    put(R.layout.xingzuo_fm_yunshi, LAYOUT_XINGZUOFMYUNSHI, "xingzuo_fm_yunshi");
    // The constant is spelled HANDBOOK while the resource is hand_book. Only the string argument
    // decides the tag key, so it follows the resource name.
    put(R.layout.course_binder_hand_book, LAYOUT_COURSEBINDERHANDBOOK, "course_binder_hand_book");
    put(R.layout.course_fragment_hand_book, LAYOUT_COURSEFRAGMENTHANDBOOK, "course_fragment_hand_book");
  }

  /**
   * Fills both tables for one layout. The tag key wraps the plain name in the "layout/" prefix and
   * "_0" suffix that data binding puts on a layout's root view, so the key and the view's tag
   * compare equal.
   */
  private static void put(int layoutId, int localId, String name) {
    INTERNAL_LAYOUT_ID_LOOKUP.put(layoutId, localId);
    LAYOUT_IDS_BY_TAG.put("layout/" + name + "_0", layoutId);
  }

  /**
   * Returns null when the resource id is not registered here, so a null result means "not this
   * mapper's layout". It throws when the layout is registered but the view's tag is missing or
   * names another layout, and otherwise returns a new binding for the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that was never registered reads as 0 here, and the next check turns that into
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId <= 0) {
      return null;
    }
    // The tag is read from the root view itself and must be the "layout/<name>_0" string
    // registered for this layout.
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // This check catches a view inflated from one layout being bound as another. A tag of
    // "layout/dream_item_hot_0" with layoutId R.layout.dream_ui_main gives an expected value
    // different from layoutId, so an IllegalArgumentException is thrown. An unregistered or
    // non-string tag gives null, and that null test must come first because the comparison unboxes
    // expected.
    Integer expected = LAYOUT_IDS_BY_TAG.get(tag);
    if (expected == null || expected != layoutId) {
      throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }
    // Each case builds its layout's binding with the same component and view. For example,
    // layoutId R.layout.dream_item_hot gives local id 33, which gives DreamItemHotBindingImpl.
    // Fully qualified and imported class names both refer to the same databinding package.
    switch (localizedLayoutId) {
      // The vip layouts registered first in the static block also come first here. Switch order
      // has no effect on which case matches.
      case LAYOUT_VIPFMMAINTAB: return new com.velviria.almanac.feature.databinding.VipFmMainTabBindingImpl(component, view);
      case LAYOUT_VIPFMVIPDETAIL: return new com.velviria.almanac.feature.databinding.VipFmVipDetailBindingImpl(component, view);
      case LAYOUT_VIPFMVIPSALE: return new com.velviria.almanac.feature.databinding.VipFmVipSaleBindingImpl(component, view);
      case LAYOUT_VIPBINDERUSER: return new com.velviria.almanac.feature.databinding.VipBinderUserBindingImpl(component, view);
      case LAYOUT_VIPBINDERBLOCKCOURSE: return new com.velviria.almanac.feature.databinding.VipBinderBlockCourseBindingImpl(component, view);
      case LAYOUT_VIPBINDERBLOCKCOURSECHILD: return new com.velviria.almanac.feature.databinding.VipBinderBlockCourseChildBindingImpl(component, view);
      case LAYOUT_VIPBINDERBLOCKTOOLS: return new com.velviria.almanac.feature.databinding.VipBinderBlockToolsBindingImpl(component, view);
      case LAYOUT_VIPBINDERBLOCKTOOLSCHILD: return new com.velviria.almanac.feature.databinding.VipBinderBlockToolsChildBindingImpl(component, view);
      case LAYOUT_VIPBINDERBLOCKWEAL: return new com.velviria.almanac.feature.databinding.VipBinderBlockWealBindingImpl(component, view);
      case LAYOUT_VIPBINDERBLOCKWEALCHILD: return new com.velviria.almanac.feature.databinding.VipBinderBlockWealChildBindingImpl(component, view);
      case LAYOUT_VIPBINDERBLOCKWALLPAPER: return new com.velviria.almanac.feature.databinding.VipBinderBlockWallpaperBindingImpl(component, view);
      case LAYOUT_VIPBINDERBLOCKWALLPAPERCHILD: return new com.velviria.almanac.feature.databinding.VipBinderBlockWallpaperChildBindingImpl(component, view);
      case LAYOUT_VIPBINDERBLOCKIMAGECOLUMNS2: return new com.velviria.almanac.feature.databinding.VipBinderBlockImageColumns2BindingImpl(component, view);
      case LAYOUT_VIPBINDERBLOCKIMAGECOLUMNS2CHILD: return new com.velviria.almanac.feature.databinding.VipBinderBlockImageColumns2ChildBindingImpl(component, view);
      case LAYOUT_VIPBINDERSALEPRODUCT: return new com.velviria.almanac.feature.databinding.VipBinderSaleProductBindingImpl(component, view);
      case LAYOUT_VIPBINDERNEWUSER: return new com.velviria.almanac.feature.databinding.VipBinderNewUserBindingImpl(component, view);
      case LAYOUT_ALMANACACTIVITYDETAILS: return new com.velviria.almanac.feature.databinding.AlmanacActivityDetailsBindingImpl(component, view);
      case LAYOUT_ALMANACBINDERDETAILS: return new com.velviria.almanac.feature.databinding.AlmanacBinderDetailsBindingImpl(component, view);
      case LAYOUT_ALMANACBINDERDETAILSTEXT: return new com.velviria.almanac.feature.databinding.AlmanacBinderDetailsTextBindingImpl(component, view);
      case LAYOUT_ALMANACBINDERYIJI: return new com.velviria.almanac.feature.databinding.AlmanacBinderYijiBindingImpl(component, view);
      case LAYOUT_COURSEACTIVITYCOURSEDETAILS: return new com.velviria.almanac.feature.databinding.CourseActivityCourseDetailsBindingImpl(component, view);
      case LAYOUT_COURSEDETAILSBINDERBANNER: return new com.velviria.almanac.feature.databinding.CourseDetailsBinderBannerBindingImpl(component, view);
      case LAYOUT_COURSEDETAILSBINDERCLASSES: return new com.velviria.almanac.feature.databinding.CourseDetailsBinderClassesBindingImpl(component, view);
      case LAYOUT_COURSEDETAILSBINDERNODE: return new com.velviria.almanac.feature.databinding.CourseDetailsBinderNodeBindingImpl(component, view);
      case LAYOUT_COURSEFRAGMENTDETAILS: return new com.velviria.almanac.feature.databinding.CourseFragmentDetailsBindingImpl(component, view);
      case LAYOUT_VIPACTIVITYVIPGUIDE: return new com.velviria.almanac.feature.databinding.VipActivityVipGuideBindingImpl(component, view);
      case LAYOUT_VIPBINDERGUIDEPRODUCT: return new com.velviria.almanac.feature.databinding.VipBinderGuideProductBindingImpl(component, view);
      case LAYOUT_VIPBINDERGUIDEPRODUCT1: return new com.velviria.almanac.feature.databinding.VipBinderGuideProduct1BindingImpl(component, view);
      case LAYOUT_COURSEACTIVITYBOOKCHAPTERCONTENT: return new com.velviria.almanac.feature.databinding.CourseActivityBookChapterContentBindingImpl(component, view);
      case LAYOUT_COURSEACTIVITYBOOKCHAPTERLIST: return new com.velviria.almanac.feature.databinding.CourseActivityBookChapterListBindingImpl(component, view);
      case LAYOUT_COURSEBINDERBOOKCHAPTER: return new com.velviria.almanac.feature.databinding.CourseBinderBookChapterBindingImpl(component, view);
      case LAYOUT_COURSEBINDERBOOKCHAPTERAUTHOR: return new com.velviria.almanac.feature.databinding.CourseBinderBookChapterAuthorBindingImpl(component, view);
      case LAYOUT_VIPBINDERSUBPRODUCT: return new com.velviria.almanac.feature.databinding.VipBinderSubProductBindingImpl(component, view);
      case LAYOUT_VIPFMVIPSUB: return new com.velviria.almanac.feature.databinding.VipFmVipSubBindingImpl(component, view);
      case LAYOUT_VIPFMVIPCONTENT: return new com.velviria.almanac.feature.databinding.VipFmVipContentBindingImpl(component, view);
      case LAYOUT_COURSEACTIVITYBOOKLIST: return new com.velviria.almanac.feature.databinding.CourseActivityBookListBindingImpl(component, view);
      case LAYOUT_COURSEBINDERBLOCKBOOKS: return new com.velviria.almanac.feature.databinding.CourseBinderBlockBooksBindingImpl(component, view);
      case LAYOUT_COURSEBINDERBLOCKCATEGORY: return new com.velviria.almanac.feature.databinding.CourseBinderBlockCategoryBindingImpl(component, view);
      case LAYOUT_COURSEBINDERBLOCKCATEGORYCHILD: return new com.velviria.almanac.feature.databinding.CourseBinderBlockCategoryChildBindingImpl(component, view);
      case LAYOUT_COURSEBINDERBLOCKCOURSES: return new com.velviria.almanac.feature.databinding.CourseBinderBlockCoursesBindingImpl(component, view);
      case LAYOUT_COURSEBINDERBLOCKCOURSESCHILD: return new com.velviria.almanac.feature.databinding.CourseBinderBlockCoursesChildBindingImpl(component, view);
      case LAYOUT_COURSEBINDERBOOKLIST: return new com.velviria.almanac.feature.databinding.CourseBinderBookListBindingImpl(component, view);
      case LAYOUT_COURSEFRAGMENTBOOKLIST: return new com.velviria.almanac.feature.databinding.CourseFragmentBookListBindingImpl(component, view);
      case LAYOUT_COURSEFRAGMENTCLASS: return new com.velviria.almanac.feature.databinding.CourseFragmentClassBindingImpl(component, view);
      // Worked example: R.layout.archives_activity_picker maps to local id 5, and a root tagged
      // "layout/archives_activity_picker_0" gets an ArchivesActivityPickerBindingImpl.
      case LAYOUT_ARCHIVESACTIVITYPICKER: return new ArchivesActivityPickerBindingImpl(component, view);
      case LAYOUT_ARCHIVESDIALOGUSERPAYMENUS: return new ArchivesDialogUserPayMenusBindingImpl(component, view);
      case LAYOUT_ARCHIVESUIMAIN: return new ArchivesUiMainBindingImpl(component, view);
      case LAYOUT_DREAMITEMHOT: return new DreamItemHotBindingImpl(component, view);
      case LAYOUT_DREAMITEMSEARCH: return new DreamItemSearchBindingImpl(component, view);
      case LAYOUT_DREAMITEMTYPE: return new DreamItemTypeBindingImpl(component, view);
      case LAYOUT_DREAMUIDETAILS: return new DreamUiDetailsBindingImpl(component, view);
      case LAYOUT_DREAMUIMAIN: return new DreamUiMainBindingImpl(component, view);
      case LAYOUT_DREAMUISEARCH: return new DreamUiSearchBindingImpl(component, view);
      case LAYOUT_FOLKLOREDIALOGDECODE: return new FolkloreDialogDecodeBindingImpl(component, view);
      case LAYOUT_FOLKLOREITEMOMEN: return new FolkloreItemOmenBindingImpl(component, view);
      case LAYOUT_FOLKLOREUIMAIN: return new FolkloreUiMainBindingImpl(component, view);
      case LAYOUT_LINGQIANFMMAINNEW: return new GarratixFmMainNewBindingImpl(component, view);
      case LAYOUT_LINGQIANITEMMAINNEW: return new GarratixItemMainNewBindingImpl(component, view);
      case LAYOUT_LINGQIANITEMMAINNEWBODY: return new GarratixItemMainNewBodyBindingImpl(component, view);
      case LAYOUT_LINGQIANFMMAINOLD: return new GarratixFmMainOldBindingImpl(component, view);
      case LAYOUT_LINGQIANITEMDECODEGOD: return new GarratixItemDecodeGodBindingImpl(component, view);
      case LAYOUT_LINGQIANITEMDECODEVIPINTRO: return new GarratixItemDecodeVipIntroBindingImpl(component, view);
      case LAYOUT_LINGQIANITEMGOD: return new GarratixItemGodBindingImpl(component, view);
      case LAYOUT_LINGQIANITEMMAINNEWTITLE: return new GarratixItemMainNewTitleBindingImpl(component, view);
      case LAYOUT_LINGQIANITEMMAINOLD: return new GarratixItemMainOldBindingImpl(component, view);
      case LAYOUT_LINGQIANITEMMYSAVE: return new GarratixItemMySaveBindingImpl(component, view);
      case LAYOUT_LINGQIANUIGODDETAILS: return new GarratixUiGodDetailsBindingImpl(component, view);
      case LAYOUT_LINGQIANUIMYSAVE: return new GarratixUiMySaveBindingImpl(component, view);
      case LAYOUT_LINGQIANUIRESULT: return new GarratixUiResultBindingImpl(component, view);
      case LAYOUT_HANDBOOKACTIVITYDETAILS: return new HandbookActivityDetailsBindingImpl(component, view);
      case LAYOUT_HANDBOOKACTIVITYMAIN: return new HandbookActivityMainBindingImpl(component, view);
      case LAYOUT_HANDBOOKITEMCATEGORY: return new HandbookItemCategoryBindingImpl(component, view);
      case LAYOUT_HANDBOOKITEMDETAILSIMAGE: return new HandbookItemDetailsImageBindingImpl(component, view);
      case LAYOUT_HANDBOOKITEMDETAILSTEXT: return new HandbookItemDetailsTextBindingImpl(component, view);
      case LAYOUT_HANDBOOKITEMESSAY: return new HandbookItemEssayBindingImpl(component, view);
      case LAYOUT_TOOLSACTIVITYCESUANLIST: return new ToolsActivityCesuanListBindingImpl(component, view);
      case LAYOUT_TOOLSACTIVITYTOOLSLIST: return new ToolsActivityToolsListBindingImpl(component, view);
      case LAYOUT_WALLPAPERACTIVITYPREVIEW: return new WallpaperActivityPreviewBindingImpl(component, view);
      case LAYOUT_WALLPAPERBINDERPREVIEW: return new WallpaperBinderPreviewBindingImpl(component, view);
      case LAYOUT_XINGZUOFMYUNSHI: return new XingzuoFmYunshiBindingImpl(component, view);
      // Course handbook layouts use ids 23 and 31. They sit between course ids and must keep off
      // every other value.
      case LAYOUT_COURSEBINDERHANDBOOK: return new com.velviria.almanac.feature.databinding.CourseBinderHandBookBindingImpl(component, view);
      case LAYOUT_COURSEFRAGMENTHANDBOOK: return new com.velviria.almanac.feature.databinding.CourseFragmentHandBookBindingImpl(component, view);
    }
    // Reached only if a registered local id has no case above. It returns null, the same as for an
    // unknown layout.
    return null;
  }

  /**
   * Layouts handed over as an array of root views are never bound by this mapper; this overload
   * returns null for every input.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Reverse lookup from a root tag to its resource id. For example, "layout/handbook_item_essay_0"
   * gives R.layout.handbook_item_essay, while a null or unregistered tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    Integer id = tag == null ? null : LAYOUT_IDS_BY_TAG.get(tag);
    return id == null ? 0 : id;
  }

  /**
   * Returns null for every id, since this mapper keeps no table of BR field names.
   */
  @Override
  public String convertBrIdToString(int id) {
    return null;
  }

  /**
   * Lists further mappers for the framework to consult alongside this one. Here that is only the
   * data-binding library's base-adapters mapper, created anew on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(1);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }
}
