/*
 * Resolves this module's Android data-binding layouts to their binding classes, and answers the
 * reverse lookups that the data-binding library asks of a mapper. A resource layout id is first
 * turned into a small local number through a static sparse table. That number selects a switch
 * case, which checks the root view's tag string before it constructs the matching binding. A
 * second table maps the same tag strings back to resource layout ids, and a third maps
 * binding-variable ids to their names. All three tables are filled once in static initializers and
 * are only read afterwards, so an instance carries no state of its own.
 */
package com.velviria.almanac.feature;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.feature.databinding.AlmanacActivityDetailsBindingImpl;
import com.velviria.almanac.feature.databinding.AlmanacBinderDetailsBindingImpl;
import com.velviria.almanac.feature.databinding.AlmanacBinderDetailsTextBindingImpl;
import com.velviria.almanac.feature.databinding.AlmanacBinderYijiBindingImpl;
import com.velviria.almanac.feature.databinding.ArchivesActivityPickerBindingImpl;
import com.velviria.almanac.feature.databinding.ArchivesBinderUserBindingImpl;
import com.velviria.almanac.feature.databinding.ArchivesDialogUserPayMenusBindingImpl;
import com.velviria.almanac.feature.databinding.ArchivesUiMainBindingImpl;
import com.velviria.almanac.feature.databinding.CourseActivityBookChapterContentBindingImpl;
import com.velviria.almanac.feature.databinding.CourseActivityBookChapterListBindingImpl;
import com.velviria.almanac.feature.databinding.CourseActivityBookListBindingImpl;
import com.velviria.almanac.feature.databinding.CourseActivityBookReadingSettingsBindingImpl;
import com.velviria.almanac.feature.databinding.CourseActivityCourseDetailsBindingImpl;
import com.velviria.almanac.feature.databinding.CourseBinderBlockBooksBindingImpl;
import com.velviria.almanac.feature.databinding.CourseBinderBlockBooksChildBindingImpl;
import com.velviria.almanac.feature.databinding.CourseBinderBlockCategoryBindingImpl;
import com.velviria.almanac.feature.databinding.CourseBinderBlockCategoryChildBindingImpl;
import com.velviria.almanac.feature.databinding.CourseBinderBlockCoursesBindingImpl;
import com.velviria.almanac.feature.databinding.CourseBinderBlockCoursesChildBindingImpl;
import com.velviria.almanac.feature.databinding.CourseBinderBookChapterAuthorBindingImpl;
import com.velviria.almanac.feature.databinding.CourseBinderBookChapterBindingImpl;
import com.velviria.almanac.feature.databinding.CourseBinderBookListBindingImpl;
import com.velviria.almanac.feature.databinding.CourseBinderHandBookBindingImpl;
import com.velviria.almanac.feature.databinding.CourseDetailsBinderBannerBindingImpl;
import com.velviria.almanac.feature.databinding.CourseDetailsBinderClassesBindingImpl;
import com.velviria.almanac.feature.databinding.CourseDetailsBinderIntroBindingImpl;
import com.velviria.almanac.feature.databinding.CourseDetailsBinderNodeBindingImpl;
import com.velviria.almanac.feature.databinding.CourseFragmentBookListBindingImpl;
import com.velviria.almanac.feature.databinding.CourseFragmentClassBindingImpl;
import com.velviria.almanac.feature.databinding.CourseFragmentDetailsBindingImpl;
import com.velviria.almanac.feature.databinding.CourseFragmentHandBookBindingImpl;
import com.velviria.almanac.feature.databinding.CourseFragmentIntroBindingImpl;
import com.velviria.almanac.feature.databinding.DreamItemHotBindingImpl;
import com.velviria.almanac.feature.databinding.DreamItemSearchBindingImpl;
import com.velviria.almanac.feature.databinding.DreamItemTypeBindingImpl;
import com.velviria.almanac.feature.databinding.DreamUiDetailsBindingImpl;
import com.velviria.almanac.feature.databinding.DreamUiMainBindingImpl;
import com.velviria.almanac.feature.databinding.DreamUiSearchBindingImpl;
import com.velviria.almanac.feature.databinding.FolkloreDialogDecodeBindingImpl;
import com.velviria.almanac.feature.databinding.FolkloreItemOmenBindingImpl;
import com.velviria.almanac.feature.databinding.FolkloreUiMainBindingImpl;
import com.velviria.almanac.feature.databinding.HandbookActivityDetailsBindingImpl;
import com.velviria.almanac.feature.databinding.HandbookActivityMainBindingImpl;
import com.velviria.almanac.feature.databinding.HandbookItemCategoryBindingImpl;
import com.velviria.almanac.feature.databinding.HandbookItemDetailsImageBindingImpl;
import com.velviria.almanac.feature.databinding.HandbookItemDetailsTextBindingImpl;
import com.velviria.almanac.feature.databinding.HandbookItemEssayBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixFmMainNewBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixFmMainOldBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixItemDecodeGodBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixItemDecodeVipIntroBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixItemGodBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixItemMainNewBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixItemMainNewBodyBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixItemMainNewTitleBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixItemMainOldBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixItemMySaveBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixUiGodDetailsBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixUiMySaveBindingImpl;
import com.velviria.almanac.feature.databinding.GarratixUiResultBindingImpl;
import com.velviria.almanac.feature.databinding.ToolsActivityCesuanListBindingImpl;
import com.velviria.almanac.feature.databinding.ToolsActivityToolsListBindingImpl;
import com.velviria.almanac.feature.databinding.VipActivityVipGuideBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockCourseBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockCourseChildBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockImageColumns2BindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockImageColumns2ChildBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockToolsBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockToolsChildBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockWallpaperBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockWallpaperChildBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockWealBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockWealChildBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderGuideProduct1BindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderGuideProductBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderNewUserBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderSaleProductBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderSaleWealBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderSubProductBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderUserBindingImpl;
import com.velviria.almanac.feature.databinding.VipFmMainTabBindingImpl;
import com.velviria.almanac.feature.databinding.VipFmVipContentBindingImpl;
import com.velviria.almanac.feature.databinding.VipFmVipDetailBindingImpl;
import com.velviria.almanac.feature.databinding.VipFmVipSaleBindingImpl;
import com.velviria.almanac.feature.databinding.VipFmVipSubBindingImpl;
import com.velviria.almanac.feature.databinding.WallpaperActivityPreviewBindingImpl;
import com.velviria.almanac.feature.databinding.WallpaperBinderPreviewBindingImpl;
import com.velviria.almanac.feature.databinding.WallpaperDialogDownloadBindingImpl;
import com.velviria.almanac.feature.databinding.WallpaperDialogIntroBindingImpl;
import com.velviria.almanac.feature.databinding.XingzuoFmMainBindingImpl;
import com.velviria.almanac.feature.databinding.XingzuoFmYunshiBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the library's DataBinderMapper so the data-binding runtime can ask an instance for
 * bindings. Every method is a lookup over the static tables, so any number of instances behave the
 * same. Adding a layout takes four matching edits: a new positive LAYOUT_ constant, its
 * INTERNAL_LAYOUT_ID_LOOKUP entry, a case in the single-view getDataBinder, and its tag entry in
 * InnerLayoutIdLookup. If the table entry or the case is missing, getDataBinder returns null for
 * that layout; if the tag entry is missing, getLayoutId returns 0 for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers run without gaps from 1 to 91. They start at 1 rather than 0 because
   * SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder reads 0 as "not a
   * layout of this module". Each value must also be unique, because the switch dispatches on it,
   * and two case labels with the same constant value would not compile.
   */
  private static final int LAYOUT_ALMANACACTIVITYDETAILS = 1;

  private static final int LAYOUT_ALMANACBINDERDETAILS = 2;

  private static final int LAYOUT_ALMANACBINDERDETAILSTEXT = 3;

  private static final int LAYOUT_ALMANACBINDERYIJI = 4;

  private static final int LAYOUT_ARCHIVESACTIVITYPICKER = 5;

  private static final int LAYOUT_ARCHIVESBINDERUSER = 6;

  private static final int LAYOUT_ARCHIVESDIALOGUSERPAYMENUS = 7;

  private static final int LAYOUT_ARCHIVESUIMAIN = 8;

  private static final int LAYOUT_COURSEACTIVITYBOOKCHAPTERCONTENT = 9;

  private static final int LAYOUT_COURSEACTIVITYBOOKCHAPTERLIST = 10;

  private static final int LAYOUT_COURSEACTIVITYBOOKLIST = 11;

  private static final int LAYOUT_COURSEACTIVITYBOOKREADINGSETTINGS = 12;

  private static final int LAYOUT_COURSEACTIVITYCOURSEDETAILS = 13;

  /**
   * The course block layouts come in parent and CHILD pairs with consecutive numbers: 14 and 15,
   * 16 and 17, 18 and 19. Each member of a pair has its own tag and binding class, and the two are
   * never resolved through a shared case.
   */
  private static final int LAYOUT_COURSEBINDERBLOCKBOOKS = 14;

  private static final int LAYOUT_COURSEBINDERBLOCKBOOKSCHILD = 15;

  private static final int LAYOUT_COURSEBINDERBLOCKCATEGORY = 16;

  private static final int LAYOUT_COURSEBINDERBLOCKCATEGORYCHILD = 17;

  private static final int LAYOUT_COURSEBINDERBLOCKCOURSES = 18;

  private static final int LAYOUT_COURSEBINDERBLOCKCOURSESCHILD = 19;

  private static final int LAYOUT_COURSEBINDERBOOKCHAPTER = 20;

  private static final int LAYOUT_COURSEBINDERBOOKCHAPTERAUTHOR = 21;

  private static final int LAYOUT_COURSEBINDERBOOKLIST = 22;

  private static final int LAYOUT_COURSEBINDERHANDBOOK = 23;

  private static final int LAYOUT_COURSEDETAILSBINDERBANNER = 24;

  private static final int LAYOUT_COURSEDETAILSBINDERCLASSES = 25;

  private static final int LAYOUT_COURSEDETAILSBINDERINTRO = 26;

  private static final int LAYOUT_COURSEDETAILSBINDERNODE = 27;

  private static final int LAYOUT_COURSEFRAGMENTBOOKLIST = 28;

  private static final int LAYOUT_COURSEFRAGMENTCLASS = 29;

  private static final int LAYOUT_COURSEFRAGMENTDETAILS = 30;

  private static final int LAYOUT_COURSEFRAGMENTHANDBOOK = 31;

  private static final int LAYOUT_COURSEFRAGMENTINTRO = 32;

  /**
   * Numbers 33 to 38 are the dream layouts. Every group appears in the same relative order in the
   * constants, the sparse table, the switch and the tag map, so the four lists can be compared
   * line by line when one of them is edited.
   */
  private static final int LAYOUT_DREAMITEMHOT = 33;

  private static final int LAYOUT_DREAMITEMSEARCH = 34;

  private static final int LAYOUT_DREAMITEMTYPE = 35;

  private static final int LAYOUT_DREAMUIDETAILS = 36;

  private static final int LAYOUT_DREAMUIMAIN = 37;

  private static final int LAYOUT_DREAMUISEARCH = 38;

  private static final int LAYOUT_FOLKLOREDIALOGDECODE = 39;

  private static final int LAYOUT_FOLKLOREITEMOMEN = 40;

  private static final int LAYOUT_FOLKLOREUIMAIN = 41;

  private static final int LAYOUT_HANDBOOKACTIVITYDETAILS = 42;

  private static final int LAYOUT_HANDBOOKACTIVITYMAIN = 43;

  private static final int LAYOUT_HANDBOOKITEMCATEGORY = 44;

  private static final int LAYOUT_HANDBOOKITEMDETAILSIMAGE = 45;

  private static final int LAYOUT_HANDBOOKITEMDETAILSTEXT = 46;

  private static final int LAYOUT_HANDBOOKITEMESSAY = 47;

  /**
   * Constants 48 to 60 carry LINGQIAN names, but the static block below registers them against the
   * garratix_ layouts. When tracing a garratix layout through this class, search by numeric value
   * or by layout name rather than by constant name.
   */
  private static final int LAYOUT_LINGQIANFMMAINNEW = 48;

  private static final int LAYOUT_LINGQIANFMMAINOLD = 49;

  private static final int LAYOUT_LINGQIANITEMDECODEGOD = 50;

  private static final int LAYOUT_LINGQIANITEMDECODEVIPINTRO = 51;

  private static final int LAYOUT_LINGQIANITEMGOD = 52;

  private static final int LAYOUT_LINGQIANITEMMAINNEW = 53;

  private static final int LAYOUT_LINGQIANITEMMAINNEWBODY = 54;

  private static final int LAYOUT_LINGQIANITEMMAINNEWTITLE = 55;

  private static final int LAYOUT_LINGQIANITEMMAINOLD = 56;

  private static final int LAYOUT_LINGQIANITEMMYSAVE = 57;

  private static final int LAYOUT_LINGQIANUIGODDETAILS = 58;

  private static final int LAYOUT_LINGQIANUIMYSAVE = 59;

  private static final int LAYOUT_LINGQIANUIRESULT = 60;

  private static final int LAYOUT_TOOLSACTIVITYCESUANLIST = 61;

  private static final int LAYOUT_TOOLSACTIVITYTOOLSLIST = 62;

  /**
   * Numbers 63 to 85 are the vip layouts, the largest group. Five of them come as a block layout
   * followed by its _CHILD layout on the next number: 64 and 65, 66 and 67, 68 and 69, 70 and 71,
   * 72 and 73.
   */
  private static final int LAYOUT_VIPACTIVITYVIPGUIDE = 63;

  private static final int LAYOUT_VIPBINDERBLOCKCOURSE = 64;

  private static final int LAYOUT_VIPBINDERBLOCKCOURSECHILD = 65;

  /**
   * The 2 in IMAGECOLUMNS2 belongs to the layout name vip_binder_block_image_columns2; nothing in
   * this class reads it as a count.
   */
  private static final int LAYOUT_VIPBINDERBLOCKIMAGECOLUMNS2 = 66;

  private static final int LAYOUT_VIPBINDERBLOCKIMAGECOLUMNS2CHILD = 67;

  private static final int LAYOUT_VIPBINDERBLOCKTOOLS = 68;

  private static final int LAYOUT_VIPBINDERBLOCKTOOLSCHILD = 69;

  private static final int LAYOUT_VIPBINDERBLOCKWALLPAPER = 70;

  private static final int LAYOUT_VIPBINDERBLOCKWALLPAPERCHILD = 71;

  private static final int LAYOUT_VIPBINDERBLOCKWEAL = 72;

  private static final int LAYOUT_VIPBINDERBLOCKWEALCHILD = 73;

  private static final int LAYOUT_VIPBINDERGUIDEPRODUCT = 74;

  private static final int LAYOUT_VIPBINDERGUIDEPRODUCT1 = 75;

  private static final int LAYOUT_VIPBINDERNEWUSER = 76;

  private static final int LAYOUT_VIPBINDERSALEPRODUCT = 77;

  private static final int LAYOUT_VIPBINDERSALEWEAL = 78;

  private static final int LAYOUT_VIPBINDERSUBPRODUCT = 79;

  private static final int LAYOUT_VIPBINDERUSER = 80;

  private static final int LAYOUT_VIPFMMAINTAB = 81;

  private static final int LAYOUT_VIPFMVIPCONTENT = 82;

  private static final int LAYOUT_VIPFMVIPDETAIL = 83;

  private static final int LAYOUT_VIPFMVIPSALE = 84;

  private static final int LAYOUT_VIPFMVIPSUB = 85;

  private static final int LAYOUT_WALLPAPERACTIVITYPREVIEW = 86;

  private static final int LAYOUT_WALLPAPERBINDERPREVIEW = 87;

  private static final int LAYOUT_WALLPAPERDIALOGDOWNLOAD = 88;

  private static final int LAYOUT_WALLPAPERDIALOGINTRO = 89;

  private static final int LAYOUT_XINGZUOFMMAIN = 90;

  /**
   * 91 is the highest local number, and it equals the number of layouts put in each layout table.
   * The capacity hints of INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys use the same
   * count, so a new layout should raise both hints along with the new constant.
   */
  private static final int LAYOUT_XINGZUOFMYUNSHI = 91;

  /**
   * Maps a resource id from R.layout to this class's local number, 1 to 91. Resource ids are large
   * and scattered integers, so a SparseIntArray keyed by them avoids boxing and keeps the switch
   * in getDataBinder on small constants. The array is sized for the 91 put calls below. Looking up
   * an id that was never put returns 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(91);

  static {
    // Runs once, when the class is initialized, so the table is complete before any getDataBinder
    // call can read it. Example: R.layout.almanac_activity_details maps to 1, so getDataBinder
    // called with that resource id enters case LAYOUT_ALMANACACTIVITYDETAILS.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_details, LAYOUT_ALMANACACTIVITYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_binder_details, LAYOUT_ALMANACBINDERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_binder_details_text, LAYOUT_ALMANACBINDERDETAILSTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_binder_yiji, LAYOUT_ALMANACBINDERYIJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.archives_activity_picker, LAYOUT_ARCHIVESACTIVITYPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.archives_binder_user, LAYOUT_ARCHIVESBINDERUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.archives_dialog_user_pay_menus, LAYOUT_ARCHIVESDIALOGUSERPAYMENUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.archives_ui_main, LAYOUT_ARCHIVESUIMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_activity_book_chapter_content, LAYOUT_COURSEACTIVITYBOOKCHAPTERCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_activity_book_chapter_list, LAYOUT_COURSEACTIVITYBOOKCHAPTERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_activity_book_list, LAYOUT_COURSEACTIVITYBOOKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_activity_book_reading_settings, LAYOUT_COURSEACTIVITYBOOKREADINGSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_activity_course_details, LAYOUT_COURSEACTIVITYCOURSEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_binder_block_books, LAYOUT_COURSEBINDERBLOCKBOOKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_binder_block_books_child, LAYOUT_COURSEBINDERBLOCKBOOKSCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_binder_block_category, LAYOUT_COURSEBINDERBLOCKCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_binder_block_category_child, LAYOUT_COURSEBINDERBLOCKCATEGORYCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_binder_block_courses, LAYOUT_COURSEBINDERBLOCKCOURSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_binder_block_courses_child, LAYOUT_COURSEBINDERBLOCKCOURSESCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_binder_book_chapter, LAYOUT_COURSEBINDERBOOKCHAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_binder_book_chapter_author, LAYOUT_COURSEBINDERBOOKCHAPTERAUTHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_binder_book_list, LAYOUT_COURSEBINDERBOOKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_binder_hand_book, LAYOUT_COURSEBINDERHANDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_details_binder_banner, LAYOUT_COURSEDETAILSBINDERBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_details_binder_classes, LAYOUT_COURSEDETAILSBINDERCLASSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_details_binder_intro, LAYOUT_COURSEDETAILSBINDERINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_details_binder_node, LAYOUT_COURSEDETAILSBINDERNODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_fragment_book_list, LAYOUT_COURSEFRAGMENTBOOKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_fragment_class, LAYOUT_COURSEFRAGMENTCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_fragment_details, LAYOUT_COURSEFRAGMENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_fragment_hand_book, LAYOUT_COURSEFRAGMENTHANDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_fragment_intro, LAYOUT_COURSEFRAGMENTINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dream_item_hot, LAYOUT_DREAMITEMHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dream_item_search, LAYOUT_DREAMITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dream_item_type, LAYOUT_DREAMITEMTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dream_ui_details, LAYOUT_DREAMUIDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dream_ui_main, LAYOUT_DREAMUIMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dream_ui_search, LAYOUT_DREAMUISEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folklore_dialog_decode, LAYOUT_FOLKLOREDIALOGDECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folklore_item_omen, LAYOUT_FOLKLOREITEMOMEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folklore_ui_main, LAYOUT_FOLKLOREUIMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.handbook_activity_details, LAYOUT_HANDBOOKACTIVITYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.handbook_activity_main, LAYOUT_HANDBOOKACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.handbook_item_category, LAYOUT_HANDBOOKITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.handbook_item_details_image, LAYOUT_HANDBOOKITEMDETAILSIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.handbook_item_details_text, LAYOUT_HANDBOOKITEMDETAILSTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.handbook_item_essay, LAYOUT_HANDBOOKITEMESSAY);
    // The garratix layouts are keyed under the LINGQIAN constants 48 to 60. For instance,
    // R.layout.garratix_fm_main_new maps to 48 and reaches the case that builds
    // GarratixFmMainNewBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.garratix_fm_main_new, LAYOUT_LINGQIANFMMAINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.garratix_fm_main_old, LAYOUT_LINGQIANFMMAINOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.garratix_item_decode_god, LAYOUT_LINGQIANITEMDECODEGOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.garratix_item_decode_vip_intro, LAYOUT_LINGQIANITEMDECODEVIPINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.garratix_item_god, LAYOUT_LINGQIANITEMGOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.garratix_item_main_new, LAYOUT_LINGQIANITEMMAINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.garratix_item_main_new_body, LAYOUT_LINGQIANITEMMAINNEWBODY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.garratix_item_main_new_title, LAYOUT_LINGQIANITEMMAINNEWTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.garratix_item_main_old, LAYOUT_LINGQIANITEMMAINOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.garratix_item_my_save, LAYOUT_LINGQIANITEMMYSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.garratix_ui_god_details, LAYOUT_LINGQIANUIGODDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.garratix_ui_my_save, LAYOUT_LINGQIANUIMYSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.garratix_ui_result, LAYOUT_LINGQIANUIRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tools_activity_cesuan_list, LAYOUT_TOOLSACTIVITYCESUANLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tools_activity_tools_list, LAYOUT_TOOLSACTIVITYTOOLSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_activity_vip_guide, LAYOUT_VIPACTIVITYVIPGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_course, LAYOUT_VIPBINDERBLOCKCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_course_child, LAYOUT_VIPBINDERBLOCKCOURSECHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_image_columns2, LAYOUT_VIPBINDERBLOCKIMAGECOLUMNS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_image_columns2_child, LAYOUT_VIPBINDERBLOCKIMAGECOLUMNS2CHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_tools, LAYOUT_VIPBINDERBLOCKTOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_tools_child, LAYOUT_VIPBINDERBLOCKTOOLSCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_wallpaper, LAYOUT_VIPBINDERBLOCKWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_wallpaper_child, LAYOUT_VIPBINDERBLOCKWALLPAPERCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_weal, LAYOUT_VIPBINDERBLOCKWEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_weal_child, LAYOUT_VIPBINDERBLOCKWEALCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_guide_product, LAYOUT_VIPBINDERGUIDEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_guide_product1, LAYOUT_VIPBINDERGUIDEPRODUCT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_new_user, LAYOUT_VIPBINDERNEWUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_sale_product, LAYOUT_VIPBINDERSALEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_sale_weal, LAYOUT_VIPBINDERSALEWEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_sub_product, LAYOUT_VIPBINDERSUBPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_user, LAYOUT_VIPBINDERUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_fm_main_tab, LAYOUT_VIPFMMAINTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_fm_vip_content, LAYOUT_VIPFMVIPCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_fm_vip_detail, LAYOUT_VIPFMVIPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_fm_vip_sale, LAYOUT_VIPFMVIPSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_fm_vip_sub, LAYOUT_VIPFMVIPSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_activity_preview, LAYOUT_WALLPAPERACTIVITYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_binder_preview, LAYOUT_WALLPAPERBINDERPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_dialog_download, LAYOUT_WALLPAPERDIALOGDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_dialog_intro, LAYOUT_WALLPAPERDIALOGINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xingzuo_fm_main, LAYOUT_XINGZUOFMMAIN);
    // Last entry, number 91. A layout appended after it needs the next unused number, 92, together
    // with a matching case and a tag entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xingzuo_fm_yunshi, LAYOUT_XINGZUOFMYUNSHI);
  }

  /**
   * Lists the mappers of the other packages whose layouts and variables this class does not cover,
   * so they can be consulted alongside this one. A new ArrayList holding six freshly created
   * mappers is built on every call, and the entries keep the order in which they are added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 6 matches the six add calls that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The library's own base-adapters mapper is added first. The other five are the
    // DataBinderMapperImpl classes of the base and modelnterface packages and of the fast,
    // fast.multitype and fastdialog packages, each named by its fully qualified name because every
    // one shares this class's simple name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.base.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.modelnterface.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    result.add(new oms.mmc.fastdialog.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding object for one inflated root view. The resource id is translated through
   * INTERNAL_LAYOUT_ID_LOOKUP. An id that does not belong to this module yields 0, and the method
   * then returns null without touching the view, so a caller can try another mapper. For an id
   * that does belong here, the view's tag must be the exact string its case expects, which stops a
   * view inflated from one layout from being wrapped in another layout's binding class.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.dream_item_hot gives 33, while any resource id absent from the table gives
    // 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The positive test relies on the local numbers starting at 1, so 0 can only mean an id absent
    // from the table.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so this method asks nothing of
      // views from other modules.
      final Object tag = view.getTag();
      // A null tag is rejected up front with its own message. Without this check, equals would be
      // false for every literal, and the case would throw an "invalid tag" error reporting
      // "Received: null" instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on its string literal, so the tag's runtime type does not matter: a
      // tag that is not a matching String falls through to that case's IllegalArgumentException.
      // Every number from 1 to 91 has a case, and each case either returns a binding or throws.
      switch(localizedLayoutId) {
        // Example: the almanac_activity_details id gives 1. A root tagged
        // "layout/almanac_activity_details_0" yields AlmanacActivityDetailsBindingImpl, and a root
        // tagged for any other layout makes this case throw.
        case  LAYOUT_ALMANACACTIVITYDETAILS: {
          if ("layout/almanac_activity_details_0".equals(tag)) {
            return new AlmanacActivityDetailsBindingImpl(bindingComponent, view);
          }
          // Throwing here, rather than falling out of the switch, keeps a mismatched view from
          // ever reaching the final return null. The message carries the received tag, so a caller
          // sees which layout the view actually came from.
          throw new IllegalArgumentException("The tag for almanac_activity_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACBINDERDETAILS: {
          if ("layout/almanac_binder_details_0".equals(tag)) {
            return new AlmanacBinderDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for almanac_binder_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACBINDERDETAILSTEXT: {
          if ("layout/almanac_binder_details_text_0".equals(tag)) {
            return new AlmanacBinderDetailsTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for almanac_binder_details_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACBINDERYIJI: {
          if ("layout/almanac_binder_yiji_0".equals(tag)) {
            return new AlmanacBinderYijiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for almanac_binder_yiji is invalid. Received: " + tag);
        }
        case  LAYOUT_ARCHIVESACTIVITYPICKER: {
          if ("layout/archives_activity_picker_0".equals(tag)) {
            return new ArchivesActivityPickerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for archives_activity_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ARCHIVESBINDERUSER: {
          if ("layout/archives_binder_user_0".equals(tag)) {
            return new ArchivesBinderUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for archives_binder_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ARCHIVESDIALOGUSERPAYMENUS: {
          if ("layout/archives_dialog_user_pay_menus_0".equals(tag)) {
            return new ArchivesDialogUserPayMenusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for archives_dialog_user_pay_menus is invalid. Received: " + tag);
        }
        case  LAYOUT_ARCHIVESUIMAIN: {
          if ("layout/archives_ui_main_0".equals(tag)) {
            return new ArchivesUiMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for archives_ui_main is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEACTIVITYBOOKCHAPTERCONTENT: {
          if ("layout/course_activity_book_chapter_content_0".equals(tag)) {
            return new CourseActivityBookChapterContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_activity_book_chapter_content is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEACTIVITYBOOKCHAPTERLIST: {
          if ("layout/course_activity_book_chapter_list_0".equals(tag)) {
            return new CourseActivityBookChapterListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_activity_book_chapter_list is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEACTIVITYBOOKLIST: {
          if ("layout/course_activity_book_list_0".equals(tag)) {
            return new CourseActivityBookListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_activity_book_list is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEACTIVITYBOOKREADINGSETTINGS: {
          if ("layout/course_activity_book_reading_settings_0".equals(tag)) {
            return new CourseActivityBookReadingSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_activity_book_reading_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEACTIVITYCOURSEDETAILS: {
          if ("layout/course_activity_course_details_0".equals(tag)) {
            return new CourseActivityCourseDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_activity_course_details is invalid. Received: " + tag);
        }
        // The block and block-child layouts are separate entries. A root tagged
        // course_binder_block_books_child cannot be bound through this parent case, because equals
        // compares the whole tag and not a prefix.
        case  LAYOUT_COURSEBINDERBLOCKBOOKS: {
          if ("layout/course_binder_block_books_0".equals(tag)) {
            return new CourseBinderBlockBooksBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_binder_block_books is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEBINDERBLOCKBOOKSCHILD: {
          if ("layout/course_binder_block_books_child_0".equals(tag)) {
            return new CourseBinderBlockBooksChildBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_binder_block_books_child is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEBINDERBLOCKCATEGORY: {
          if ("layout/course_binder_block_category_0".equals(tag)) {
            return new CourseBinderBlockCategoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_binder_block_category is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEBINDERBLOCKCATEGORYCHILD: {
          if ("layout/course_binder_block_category_child_0".equals(tag)) {
            return new CourseBinderBlockCategoryChildBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_binder_block_category_child is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEBINDERBLOCKCOURSES: {
          if ("layout/course_binder_block_courses_0".equals(tag)) {
            return new CourseBinderBlockCoursesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_binder_block_courses is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEBINDERBLOCKCOURSESCHILD: {
          if ("layout/course_binder_block_courses_child_0".equals(tag)) {
            return new CourseBinderBlockCoursesChildBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_binder_block_courses_child is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEBINDERBOOKCHAPTER: {
          if ("layout/course_binder_book_chapter_0".equals(tag)) {
            return new CourseBinderBookChapterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_binder_book_chapter is invalid. Received: " + tag);
        }
        // course_binder_book_chapter and course_binder_book_chapter_author share a prefix, but
        // each tag is matched in full. The chapter case therefore never accepts the author
        // layout's root, and this case never accepts the chapter's.
        case  LAYOUT_COURSEBINDERBOOKCHAPTERAUTHOR: {
          if ("layout/course_binder_book_chapter_author_0".equals(tag)) {
            return new CourseBinderBookChapterAuthorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_binder_book_chapter_author is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEBINDERBOOKLIST: {
          if ("layout/course_binder_book_list_0".equals(tag)) {
            return new CourseBinderBookListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_binder_book_list is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEBINDERHANDBOOK: {
          if ("layout/course_binder_hand_book_0".equals(tag)) {
            return new CourseBinderHandBookBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_binder_hand_book is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEDETAILSBINDERBANNER: {
          if ("layout/course_details_binder_banner_0".equals(tag)) {
            return new CourseDetailsBinderBannerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_details_binder_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEDETAILSBINDERCLASSES: {
          if ("layout/course_details_binder_classes_0".equals(tag)) {
            return new CourseDetailsBinderClassesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_details_binder_classes is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEDETAILSBINDERINTRO: {
          if ("layout/course_details_binder_intro_0".equals(tag)) {
            return new CourseDetailsBinderIntroBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_details_binder_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEDETAILSBINDERNODE: {
          if ("layout/course_details_binder_node_0".equals(tag)) {
            return new CourseDetailsBinderNodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_details_binder_node is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEFRAGMENTBOOKLIST: {
          if ("layout/course_fragment_book_list_0".equals(tag)) {
            return new CourseFragmentBookListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_fragment_book_list is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEFRAGMENTCLASS: {
          if ("layout/course_fragment_class_0".equals(tag)) {
            return new CourseFragmentClassBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_fragment_class is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEFRAGMENTDETAILS: {
          if ("layout/course_fragment_details_0".equals(tag)) {
            return new CourseFragmentDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_fragment_details is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEFRAGMENTHANDBOOK: {
          if ("layout/course_fragment_hand_book_0".equals(tag)) {
            return new CourseFragmentHandBookBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_fragment_hand_book is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEFRAGMENTINTRO: {
          if ("layout/course_fragment_intro_0".equals(tag)) {
            return new CourseFragmentIntroBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for course_fragment_intro is invalid. Received: " + tag);
        }
        // The dream cases, 33 to 38, follow the same two-step test: the id selects the case and
        // the tag confirms the root. Neither test alone is enough to construct
        // DreamItemHotBindingImpl.
        case  LAYOUT_DREAMITEMHOT: {
          if ("layout/dream_item_hot_0".equals(tag)) {
            return new DreamItemHotBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dream_item_hot is invalid. Received: " + tag);
        }
        case  LAYOUT_DREAMITEMSEARCH: {
          if ("layout/dream_item_search_0".equals(tag)) {
            return new DreamItemSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dream_item_search is invalid. Received: " + tag);
        }
        case  LAYOUT_DREAMITEMTYPE: {
          if ("layout/dream_item_type_0".equals(tag)) {
            return new DreamItemTypeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dream_item_type is invalid. Received: " + tag);
        }
        case  LAYOUT_DREAMUIDETAILS: {
          if ("layout/dream_ui_details_0".equals(tag)) {
            return new DreamUiDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dream_ui_details is invalid. Received: " + tag);
        }
        case  LAYOUT_DREAMUIMAIN: {
          if ("layout/dream_ui_main_0".equals(tag)) {
            return new DreamUiMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dream_ui_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DREAMUISEARCH: {
          if ("layout/dream_ui_search_0".equals(tag)) {
            return new DreamUiSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dream_ui_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLKLOREDIALOGDECODE: {
          if ("layout/folklore_dialog_decode_0".equals(tag)) {
            return new FolkloreDialogDecodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for folklore_dialog_decode is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLKLOREITEMOMEN: {
          if ("layout/folklore_item_omen_0".equals(tag)) {
            return new FolkloreItemOmenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for folklore_item_omen is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLKLOREUIMAIN: {
          if ("layout/folklore_ui_main_0".equals(tag)) {
            return new FolkloreUiMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for folklore_ui_main is invalid. Received: " + tag);
        }
        case  LAYOUT_HANDBOOKACTIVITYDETAILS: {
          if ("layout/handbook_activity_details_0".equals(tag)) {
            return new HandbookActivityDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for handbook_activity_details is invalid. Received: " + tag);
        }
        case  LAYOUT_HANDBOOKACTIVITYMAIN: {
          if ("layout/handbook_activity_main_0".equals(tag)) {
            return new HandbookActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for handbook_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_HANDBOOKITEMCATEGORY: {
          if ("layout/handbook_item_category_0".equals(tag)) {
            return new HandbookItemCategoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for handbook_item_category is invalid. Received: " + tag);
        }
        case  LAYOUT_HANDBOOKITEMDETAILSIMAGE: {
          if ("layout/handbook_item_details_image_0".equals(tag)) {
            return new HandbookItemDetailsImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for handbook_item_details_image is invalid. Received: " + tag);
        }
        case  LAYOUT_HANDBOOKITEMDETAILSTEXT: {
          if ("layout/handbook_item_details_text_0".equals(tag)) {
            return new HandbookItemDetailsTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for handbook_item_details_text is invalid. Received: " + tag);
        }
        case  LAYOUT_HANDBOOKITEMESSAY: {
          if ("layout/handbook_item_essay_0".equals(tag)) {
            return new HandbookItemEssayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for handbook_item_essay is invalid. Received: " + tag);
        }
        // The Garratix cases cover both "main_new" and "main_old" families. Each family has its
        // own binding classes, and a view from one family is refused by the other family's case.
        case  LAYOUT_LINGQIANFMMAINNEW: {
          if ("layout/garratix_fm_main_new_0".equals(tag)) {
            return new GarratixFmMainNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for garratix_fm_main_new is invalid. Received: " + tag);
        }
        case  LAYOUT_LINGQIANFMMAINOLD: {
          if ("layout/garratix_fm_main_old_0".equals(tag)) {
            return new GarratixFmMainOldBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for garratix_fm_main_old is invalid. Received: " + tag);
        }
        case  LAYOUT_LINGQIANITEMDECODEGOD: {
          if ("layout/garratix_item_decode_god_0".equals(tag)) {
            return new GarratixItemDecodeGodBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for garratix_item_decode_god is invalid. Received: " + tag);
        }
        case  LAYOUT_LINGQIANITEMDECODEVIPINTRO: {
          if ("layout/garratix_item_decode_vip_intro_0".equals(tag)) {
            return new GarratixItemDecodeVipIntroBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for garratix_item_decode_vip_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_LINGQIANITEMGOD: {
          if ("layout/garratix_item_god_0".equals(tag)) {
            return new GarratixItemGodBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for garratix_item_god is invalid. Received: " + tag);
        }
        case  LAYOUT_LINGQIANITEMMAINNEW: {
          if ("layout/garratix_item_main_new_0".equals(tag)) {
            return new GarratixItemMainNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for garratix_item_main_new is invalid. Received: " + tag);
        }
        // The main_new_body and main_new_title layouts are distinct from garratix_item_main_new.
        // Each has its own tag literal and binding class, so a body or title root passed with the
        // main_new id fails that case's check.
        case  LAYOUT_LINGQIANITEMMAINNEWBODY: {
          if ("layout/garratix_item_main_new_body_0".equals(tag)) {
            return new GarratixItemMainNewBodyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for garratix_item_main_new_body is invalid. Received: " + tag);
        }
        case  LAYOUT_LINGQIANITEMMAINNEWTITLE: {
          if ("layout/garratix_item_main_new_title_0".equals(tag)) {
            return new GarratixItemMainNewTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for garratix_item_main_new_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LINGQIANITEMMAINOLD: {
          if ("layout/garratix_item_main_old_0".equals(tag)) {
            return new GarratixItemMainOldBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for garratix_item_main_old is invalid. Received: " + tag);
        }
        case  LAYOUT_LINGQIANITEMMYSAVE: {
          if ("layout/garratix_item_my_save_0".equals(tag)) {
            return new GarratixItemMySaveBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for garratix_item_my_save is invalid. Received: " + tag);
        }
        case  LAYOUT_LINGQIANUIGODDETAILS: {
          if ("layout/garratix_ui_god_details_0".equals(tag)) {
            return new GarratixUiGodDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for garratix_ui_god_details is invalid. Received: " + tag);
        }
        case  LAYOUT_LINGQIANUIMYSAVE: {
          if ("layout/garratix_ui_my_save_0".equals(tag)) {
            return new GarratixUiMySaveBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for garratix_ui_my_save is invalid. Received: " + tag);
        }
        case  LAYOUT_LINGQIANUIRESULT: {
          if ("layout/garratix_ui_result_0".equals(tag)) {
            return new GarratixUiResultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for garratix_ui_result is invalid. Received: " + tag);
        }
        // tools_activity_cesuan_list and tools_activity_tools_list differ only in their middle
        // word. Because each case compares the full tag, the two roots are never swapped.
        case  LAYOUT_TOOLSACTIVITYCESUANLIST: {
          if ("layout/tools_activity_cesuan_list_0".equals(tag)) {
            return new ToolsActivityCesuanListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tools_activity_cesuan_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLSACTIVITYTOOLSLIST: {
          if ("layout/tools_activity_tools_list_0".equals(tag)) {
            return new ToolsActivityToolsListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tools_activity_tools_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPACTIVITYVIPGUIDE: {
          if ("layout/vip_activity_vip_guide_0".equals(tag)) {
            return new VipActivityVipGuideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_activity_vip_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPBINDERBLOCKCOURSE: {
          if ("layout/vip_binder_block_course_0".equals(tag)) {
            return new VipBinderBlockCourseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_binder_block_course is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPBINDERBLOCKCOURSECHILD: {
          if ("layout/vip_binder_block_course_child_0".equals(tag)) {
            return new VipBinderBlockCourseChildBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_binder_block_course_child is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPBINDERBLOCKIMAGECOLUMNS2: {
          if ("layout/vip_binder_block_image_columns2_0".equals(tag)) {
            return new VipBinderBlockImageColumns2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_binder_block_image_columns2 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPBINDERBLOCKIMAGECOLUMNS2CHILD: {
          if ("layout/vip_binder_block_image_columns2_child_0".equals(tag)) {
            return new VipBinderBlockImageColumns2ChildBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_binder_block_image_columns2_child is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPBINDERBLOCKTOOLS: {
          if ("layout/vip_binder_block_tools_0".equals(tag)) {
            return new VipBinderBlockToolsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_binder_block_tools is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPBINDERBLOCKTOOLSCHILD: {
          if ("layout/vip_binder_block_tools_child_0".equals(tag)) {
            return new VipBinderBlockToolsChildBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_binder_block_tools_child is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPBINDERBLOCKWALLPAPER: {
          if ("layout/vip_binder_block_wallpaper_0".equals(tag)) {
            return new VipBinderBlockWallpaperBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_binder_block_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPBINDERBLOCKWALLPAPERCHILD: {
          if ("layout/vip_binder_block_wallpaper_child_0".equals(tag)) {
            return new VipBinderBlockWallpaperChildBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_binder_block_wallpaper_child is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPBINDERBLOCKWEAL: {
          if ("layout/vip_binder_block_weal_0".equals(tag)) {
            return new VipBinderBlockWealBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_binder_block_weal is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPBINDERBLOCKWEALCHILD: {
          if ("layout/vip_binder_block_weal_child_0".equals(tag)) {
            return new VipBinderBlockWealChildBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_binder_block_weal_child is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPBINDERGUIDEPRODUCT: {
          if ("layout/vip_binder_guide_product_0".equals(tag)) {
            return new VipBinderGuideProductBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_binder_guide_product is invalid. Received: " + tag);
        }
        // This tag literal ends in product1_0. The 1 is part of the layout name
        // vip_binder_guide_product1, so this case and the vip_binder_guide_product case (74) never
        // accept the same root.
        case  LAYOUT_VIPBINDERGUIDEPRODUCT1: {
          if ("layout/vip_binder_guide_product1_0".equals(tag)) {
            return new VipBinderGuideProduct1BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_binder_guide_product1 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPBINDERNEWUSER: {
          if ("layout/vip_binder_new_user_0".equals(tag)) {
            return new VipBinderNewUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_binder_new_user is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPBINDERSALEPRODUCT: {
          if ("layout/vip_binder_sale_product_0".equals(tag)) {
            return new VipBinderSaleProductBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_binder_sale_product is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPBINDERSALEWEAL: {
          if ("layout/vip_binder_sale_weal_0".equals(tag)) {
            return new VipBinderSaleWealBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_binder_sale_weal is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPBINDERSUBPRODUCT: {
          if ("layout/vip_binder_sub_product_0".equals(tag)) {
            return new VipBinderSubProductBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_binder_sub_product is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPBINDERUSER: {
          if ("layout/vip_binder_user_0".equals(tag)) {
            return new VipBinderUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_binder_user is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPFMMAINTAB: {
          if ("layout/vip_fm_main_tab_0".equals(tag)) {
            return new VipFmMainTabBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_fm_main_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPFMVIPCONTENT: {
          if ("layout/vip_fm_vip_content_0".equals(tag)) {
            return new VipFmVipContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_fm_vip_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPFMVIPDETAIL: {
          if ("layout/vip_fm_vip_detail_0".equals(tag)) {
            return new VipFmVipDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_fm_vip_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPFMVIPSALE: {
          if ("layout/vip_fm_vip_sale_0".equals(tag)) {
            return new VipFmVipSaleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_fm_vip_sale is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPFMVIPSUB: {
          if ("layout/vip_fm_vip_sub_0".equals(tag)) {
            return new VipFmVipSubBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_fm_vip_sub is invalid. Received: " + tag);
        }
        // The wallpaper activity, binder and dialog layouts (86 to 89) each resolve to their own
        // binding class. A dialog root passed with the activity's layout id fails this tag check
        // and throws.
        case  LAYOUT_WALLPAPERACTIVITYPREVIEW: {
          if ("layout/wallpaper_activity_preview_0".equals(tag)) {
            return new WallpaperActivityPreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for wallpaper_activity_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERBINDERPREVIEW: {
          if ("layout/wallpaper_binder_preview_0".equals(tag)) {
            return new WallpaperBinderPreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for wallpaper_binder_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERDIALOGDOWNLOAD: {
          if ("layout/wallpaper_dialog_download_0".equals(tag)) {
            return new WallpaperDialogDownloadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for wallpaper_dialog_download is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERDIALOGINTRO: {
          if ("layout/wallpaper_dialog_intro_0".equals(tag)) {
            return new WallpaperDialogIntroBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for wallpaper_dialog_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_XINGZUOFMMAIN: {
          if ("layout/xingzuo_fm_main_0".equals(tag)) {
            return new XingzuoFmMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for xingzuo_fm_main is invalid. Received: " + tag);
        }
        case  LAYOUT_XINGZUOFMYUNSHI: {
          if ("layout/xingzuo_fm_yunshi_0".equals(tag)) {
            return new XingzuoFmYunshiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for xingzuo_fm_yunshi is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is missing from INTERNAL_LAYOUT_ID_LOOKUP, because every
    // case above either returns a binding or throws.
    return null;
  }

  /**
   * Overload of the mapper contract that takes several root views. It returns null at once for a
   * null or empty array. For a resource id of this module it still requires the first view to
   * carry a tag, but the switch has no cases, so every call either throws on a missing tag or
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Testing the length first keeps views[0] below from throwing ArrayIndexOutOfBoundsException
    // on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload. For example, R.layout.xingzuo_fm_main gives
    // 90 here, but no case acts on it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout of this module is dispatched here, so control leaves the switch for every local
      // number and reaches the return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to the R.layout resource id; it does not return the
   * local number 1 to 91. It returns 0 for a null tag and for any tag missing from
   * InnerLayoutIdLookup, such as a tag belonging to another module's layout. Example:
   * "layout/dream_ui_main_0" returns R.layout.dream_ui_main, which INTERNAL_LAYOUT_ID_LOOKUP then
   * turns into 37.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so this guard is what turns a null tag into an explicit 0. It
    // also returns before InnerLayoutIdLookup is touched, so the guard alone never triggers
    // building that map.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that nested class's static initializer.
    // The 91-entry map is therefore built on the first lookup with a non-null tag, not when this
    // class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A hit is unboxed to int. A miss returns null from HashMap.get and is turned into 0, which
    // avoids the NullPointerException that unboxing null would throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name through InnerBrLookup. Ids 0 to 32 are defined; any
   * other id returns null, because SparseArray.get returns null for a missing key. Example: 13
   * gives "item".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup, the same lazy holder arrangement used for the tag
    // map.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Keeps the variable-name table in its own nested class, so the table is built only when
   * convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 33 matches the ids 0 to 32 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(33);

    static {
      // Id 0 is "_all", the data-binding library's reserved id that stands for every variable. The
      // remaining names are stored in alphabetical order with ascending ids, so a new name can
      // change the ids of the names that follow it in this table.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "barTitle");
      sKeys.put(3, "bodyAdapter");
      sKeys.put(4, "bodyList");
      sKeys.put(5, "content");
      sKeys.put(6, "data");
      sKeys.put(7, "extraData");
      sKeys.put(8, "godsAdapter");
      sKeys.put(9, "handbookAdapter");
      sKeys.put(10, "hotAdapter");
      // isSelect (11) and isSelected (12) are two separate names with separate ids. A lookup
      // returns exactly the string stored for its id, with no matching on similar names.
      sKeys.put(11, "isSelect");
      sKeys.put(12, "isSelected");
      sKeys.put(13, "item");
      sKeys.put(14, "itemDecoration");
      sKeys.put(15, "jiAdapter");
      sKeys.put(16, "levelAdapter");
      sKeys.put(17, "name");
      sKeys.put(18, "newAdapter");
      sKeys.put(19, "oldAdapter");
      sKeys.put(20, "pageAdapter");
      sKeys.put(21, "productAdapter");
      sKeys.put(22, "searchAdapter");
      sKeys.put(23, "subTitle");
      sKeys.put(24, "tabIndex");
      sKeys.put(25, "textColor");
      sKeys.put(26, "titleAdapter");
      sKeys.put(27, "titleList");
      sKeys.put(28, "typeAdapter");
      sKeys.put(29, "vipIntroAdapter");
      // Example: convertBrIdToString(30) returns "vm", while 33 or -1 returns null.
      sKeys.put(30, "vm");
      sKeys.put(31, "wealAdapter");
      sKeys.put(32, "yiAdapter");
    }
  }

  /**
   * Reverse table for getLayoutId, keyed by the same tag literals that the switch in getDataBinder
   * compares against. If a tag were changed in only one of the two places, getLayoutId and
   * getDataBinder would disagree about that layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 91 is a sizing hint for the 91 entries. The tag literals below are
     * all distinct; a repeated key would quietly replace the earlier value, because HashMap.put
     * overwrites.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(91);

    static {
      // Values are this module's R.layout ids, the same ids used as keys in
      // INTERNAL_LAYOUT_ID_LOOKUP. getLayoutId followed by a get on that table therefore leads
      // back to the local number; here "layout/almanac_activity_details_0" leads back to 1.
      sKeys.put("layout/almanac_activity_details_0", com.velviria.almanac.feature.R.layout.almanac_activity_details);
      sKeys.put("layout/almanac_binder_details_0", com.velviria.almanac.feature.R.layout.almanac_binder_details);
      sKeys.put("layout/almanac_binder_details_text_0", com.velviria.almanac.feature.R.layout.almanac_binder_details_text);
      sKeys.put("layout/almanac_binder_yiji_0", com.velviria.almanac.feature.R.layout.almanac_binder_yiji);
      sKeys.put("layout/archives_activity_picker_0", com.velviria.almanac.feature.R.layout.archives_activity_picker);
      sKeys.put("layout/archives_binder_user_0", com.velviria.almanac.feature.R.layout.archives_binder_user);
      sKeys.put("layout/archives_dialog_user_pay_menus_0", com.velviria.almanac.feature.R.layout.archives_dialog_user_pay_menus);
      sKeys.put("layout/archives_ui_main_0", com.velviria.almanac.feature.R.layout.archives_ui_main);
      sKeys.put("layout/course_activity_book_chapter_content_0", com.velviria.almanac.feature.R.layout.course_activity_book_chapter_content);
      sKeys.put("layout/course_activity_book_chapter_list_0", com.velviria.almanac.feature.R.layout.course_activity_book_chapter_list);
      sKeys.put("layout/course_activity_book_list_0", com.velviria.almanac.feature.R.layout.course_activity_book_list);
      sKeys.put("layout/course_activity_book_reading_settings_0", com.velviria.almanac.feature.R.layout.course_activity_book_reading_settings);
      sKeys.put("layout/course_activity_course_details_0", com.velviria.almanac.feature.R.layout.course_activity_course_details);
      sKeys.put("layout/course_binder_block_books_0", com.velviria.almanac.feature.R.layout.course_binder_block_books);
      sKeys.put("layout/course_binder_block_books_child_0", com.velviria.almanac.feature.R.layout.course_binder_block_books_child);
      sKeys.put("layout/course_binder_block_category_0", com.velviria.almanac.feature.R.layout.course_binder_block_category);
      sKeys.put("layout/course_binder_block_category_child_0", com.velviria.almanac.feature.R.layout.course_binder_block_category_child);
      sKeys.put("layout/course_binder_block_courses_0", com.velviria.almanac.feature.R.layout.course_binder_block_courses);
      sKeys.put("layout/course_binder_block_courses_child_0", com.velviria.almanac.feature.R.layout.course_binder_block_courses_child);
      sKeys.put("layout/course_binder_book_chapter_0", com.velviria.almanac.feature.R.layout.course_binder_book_chapter);
      sKeys.put("layout/course_binder_book_chapter_author_0", com.velviria.almanac.feature.R.layout.course_binder_book_chapter_author);
      sKeys.put("layout/course_binder_book_list_0", com.velviria.almanac.feature.R.layout.course_binder_book_list);
      sKeys.put("layout/course_binder_hand_book_0", com.velviria.almanac.feature.R.layout.course_binder_hand_book);
      sKeys.put("layout/course_details_binder_banner_0", com.velviria.almanac.feature.R.layout.course_details_binder_banner);
      sKeys.put("layout/course_details_binder_classes_0", com.velviria.almanac.feature.R.layout.course_details_binder_classes);
      sKeys.put("layout/course_details_binder_intro_0", com.velviria.almanac.feature.R.layout.course_details_binder_intro);
      sKeys.put("layout/course_details_binder_node_0", com.velviria.almanac.feature.R.layout.course_details_binder_node);
      sKeys.put("layout/course_fragment_book_list_0", com.velviria.almanac.feature.R.layout.course_fragment_book_list);
      sKeys.put("layout/course_fragment_class_0", com.velviria.almanac.feature.R.layout.course_fragment_class);
      sKeys.put("layout/course_fragment_details_0", com.velviria.almanac.feature.R.layout.course_fragment_details);
      sKeys.put("layout/course_fragment_hand_book_0", com.velviria.almanac.feature.R.layout.course_fragment_hand_book);
      sKeys.put("layout/course_fragment_intro_0", com.velviria.almanac.feature.R.layout.course_fragment_intro);
      sKeys.put("layout/dream_item_hot_0", com.velviria.almanac.feature.R.layout.dream_item_hot);
      sKeys.put("layout/dream_item_search_0", com.velviria.almanac.feature.R.layout.dream_item_search);
      sKeys.put("layout/dream_item_type_0", com.velviria.almanac.feature.R.layout.dream_item_type);
      sKeys.put("layout/dream_ui_details_0", com.velviria.almanac.feature.R.layout.dream_ui_details);
      sKeys.put("layout/dream_ui_main_0", com.velviria.almanac.feature.R.layout.dream_ui_main);
      sKeys.put("layout/dream_ui_search_0", com.velviria.almanac.feature.R.layout.dream_ui_search);
      sKeys.put("layout/folklore_dialog_decode_0", com.velviria.almanac.feature.R.layout.folklore_dialog_decode);
      sKeys.put("layout/folklore_item_omen_0", com.velviria.almanac.feature.R.layout.folklore_item_omen);
      sKeys.put("layout/folklore_ui_main_0", com.velviria.almanac.feature.R.layout.folklore_ui_main);
      sKeys.put("layout/handbook_activity_details_0", com.velviria.almanac.feature.R.layout.handbook_activity_details);
      sKeys.put("layout/handbook_activity_main_0", com.velviria.almanac.feature.R.layout.handbook_activity_main);
      sKeys.put("layout/handbook_item_category_0", com.velviria.almanac.feature.R.layout.handbook_item_category);
      sKeys.put("layout/handbook_item_details_image_0", com.velviria.almanac.feature.R.layout.handbook_item_details_image);
      sKeys.put("layout/handbook_item_details_text_0", com.velviria.almanac.feature.R.layout.handbook_item_details_text);
      sKeys.put("layout/handbook_item_essay_0", com.velviria.almanac.feature.R.layout.handbook_item_essay);
      // Garratix tags map to the garratix_ resource ids, which the outer table files under the
      // LINGQIAN constants 48 to 60.
      sKeys.put("layout/garratix_fm_main_new_0", com.velviria.almanac.feature.R.layout.garratix_fm_main_new);
      sKeys.put("layout/garratix_fm_main_old_0", com.velviria.almanac.feature.R.layout.garratix_fm_main_old);
      sKeys.put("layout/garratix_item_decode_god_0", com.velviria.almanac.feature.R.layout.garratix_item_decode_god);
      sKeys.put("layout/garratix_item_decode_vip_intro_0", com.velviria.almanac.feature.R.layout.garratix_item_decode_vip_intro);
      sKeys.put("layout/garratix_item_god_0", com.velviria.almanac.feature.R.layout.garratix_item_god);
      sKeys.put("layout/garratix_item_main_new_0", com.velviria.almanac.feature.R.layout.garratix_item_main_new);
      sKeys.put("layout/garratix_item_main_new_body_0", com.velviria.almanac.feature.R.layout.garratix_item_main_new_body);
      sKeys.put("layout/garratix_item_main_new_title_0", com.velviria.almanac.feature.R.layout.garratix_item_main_new_title);
      sKeys.put("layout/garratix_item_main_old_0", com.velviria.almanac.feature.R.layout.garratix_item_main_old);
      sKeys.put("layout/garratix_item_my_save_0", com.velviria.almanac.feature.R.layout.garratix_item_my_save);
      sKeys.put("layout/garratix_ui_god_details_0", com.velviria.almanac.feature.R.layout.garratix_ui_god_details);
      sKeys.put("layout/garratix_ui_my_save_0", com.velviria.almanac.feature.R.layout.garratix_ui_my_save);
      sKeys.put("layout/garratix_ui_result_0", com.velviria.almanac.feature.R.layout.garratix_ui_result);
      sKeys.put("layout/tools_activity_cesuan_list_0", com.velviria.almanac.feature.R.layout.tools_activity_cesuan_list);
      sKeys.put("layout/tools_activity_tools_list_0", com.velviria.almanac.feature.R.layout.tools_activity_tools_list);
      sKeys.put("layout/vip_activity_vip_guide_0", com.velviria.almanac.feature.R.layout.vip_activity_vip_guide);
      sKeys.put("layout/vip_binder_block_course_0", com.velviria.almanac.feature.R.layout.vip_binder_block_course);
      sKeys.put("layout/vip_binder_block_course_child_0", com.velviria.almanac.feature.R.layout.vip_binder_block_course_child);
      sKeys.put("layout/vip_binder_block_image_columns2_0", com.velviria.almanac.feature.R.layout.vip_binder_block_image_columns2);
      sKeys.put("layout/vip_binder_block_image_columns2_child_0", com.velviria.almanac.feature.R.layout.vip_binder_block_image_columns2_child);
      sKeys.put("layout/vip_binder_block_tools_0", com.velviria.almanac.feature.R.layout.vip_binder_block_tools);
      sKeys.put("layout/vip_binder_block_tools_child_0", com.velviria.almanac.feature.R.layout.vip_binder_block_tools_child);
      sKeys.put("layout/vip_binder_block_wallpaper_0", com.velviria.almanac.feature.R.layout.vip_binder_block_wallpaper);
      sKeys.put("layout/vip_binder_block_wallpaper_child_0", com.velviria.almanac.feature.R.layout.vip_binder_block_wallpaper_child);
      sKeys.put("layout/vip_binder_block_weal_0", com.velviria.almanac.feature.R.layout.vip_binder_block_weal);
      sKeys.put("layout/vip_binder_block_weal_child_0", com.velviria.almanac.feature.R.layout.vip_binder_block_weal_child);
      sKeys.put("layout/vip_binder_guide_product_0", com.velviria.almanac.feature.R.layout.vip_binder_guide_product);
      sKeys.put("layout/vip_binder_guide_product1_0", com.velviria.almanac.feature.R.layout.vip_binder_guide_product1);
      sKeys.put("layout/vip_binder_new_user_0", com.velviria.almanac.feature.R.layout.vip_binder_new_user);
      sKeys.put("layout/vip_binder_sale_product_0", com.velviria.almanac.feature.R.layout.vip_binder_sale_product);
      sKeys.put("layout/vip_binder_sale_weal_0", com.velviria.almanac.feature.R.layout.vip_binder_sale_weal);
      sKeys.put("layout/vip_binder_sub_product_0", com.velviria.almanac.feature.R.layout.vip_binder_sub_product);
      sKeys.put("layout/vip_binder_user_0", com.velviria.almanac.feature.R.layout.vip_binder_user);
      sKeys.put("layout/vip_fm_main_tab_0", com.velviria.almanac.feature.R.layout.vip_fm_main_tab);
      sKeys.put("layout/vip_fm_vip_content_0", com.velviria.almanac.feature.R.layout.vip_fm_vip_content);
      sKeys.put("layout/vip_fm_vip_detail_0", com.velviria.almanac.feature.R.layout.vip_fm_vip_detail);
      sKeys.put("layout/vip_fm_vip_sale_0", com.velviria.almanac.feature.R.layout.vip_fm_vip_sale);
      sKeys.put("layout/vip_fm_vip_sub_0", com.velviria.almanac.feature.R.layout.vip_fm_vip_sub);
      sKeys.put("layout/wallpaper_activity_preview_0", com.velviria.almanac.feature.R.layout.wallpaper_activity_preview);
      sKeys.put("layout/wallpaper_binder_preview_0", com.velviria.almanac.feature.R.layout.wallpaper_binder_preview);
      sKeys.put("layout/wallpaper_dialog_download_0", com.velviria.almanac.feature.R.layout.wallpaper_dialog_download);
      sKeys.put("layout/wallpaper_dialog_intro_0", com.velviria.almanac.feature.R.layout.wallpaper_dialog_intro);
      sKeys.put("layout/xingzuo_fm_main_0", com.velviria.almanac.feature.R.layout.xingzuo_fm_main);
      // Final entry: getLayoutId("layout/xingzuo_fm_yunshi_0") returns R.layout.xingzuo_fm_yunshi,
      // whose local number is 91.
      sKeys.put("layout/xingzuo_fm_yunshi_0", com.velviria.almanac.feature.R.layout.xingzuo_fm_yunshi);
    }
  }
}
