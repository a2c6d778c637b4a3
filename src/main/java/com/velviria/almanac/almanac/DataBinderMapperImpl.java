/*
 * Turns this module's layout resource ids and root-view tags into binding objects, and answers the
 * reverse lookups the data-binding library asks for. A bind request flows from the public R.layout
 * id through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 53. A switch on that number
 * then checks the root view's tag string before constructing the matching binding class. Two
 * nested tables handle the other direction: InnerLayoutIdLookup finds the layout id for a tag
 * string, and InnerBrLookup finds the variable name for a numeric id. The constants, the static
 * table, the switch cases and the tag table must all list the same layouts, because a layout left
 * out of any of them is never matched by id or never found by tag.
 */
package com.velviria.almanac.almanac;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.databinding.AlcCardTodayYunshiBindingImpl;
import com.velviria.almanac.almanac.databinding.AlcFragmentFoDaoBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacActivityCompassAiBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacActivityCompassBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacActivityCompassIntroBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacActivityCompassSkinBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacActivityDetailsTabBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacActivityFeixingBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacActivityHuangliCompareBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacActivityShichenDetailsBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacActivitySolarTermsDetailsBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriHighMonthDayBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriHighMonthHeaderBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriHighMonthPagerBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriRecordsBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriViewpagerBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacBlockHorizontalImageBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacBlockVipGiftBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacBlockVipWealBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacFeixingItemPictureBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacFmShichenDetailsBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacFragmentHuangliCompareBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacFragmentTabHuangliDetailsBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacFragmentZeriCommonBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacFragmentZeriHighBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacFragmentZeriHighResultBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCardDreamBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCardDreamLabelBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCardHuangliModeBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCardLikeBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCardGarratixBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCardGarratixLabelBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCardOmenChildBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCardWuxingBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCardZeriBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCardZeriCategoryBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCompassCompassBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCompassHdBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCompassInfoBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemFeixingAboutBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemHuangliDetailsBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemHuangliDetailsTextBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemHuangliDetailsYijiBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemShichenBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemShichenDetailsFolkloreBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsCardBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsDetailsBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsHealthBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsHealthChildBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemZeriOtherLuckDayBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacLayoutStatusLoadingZeriBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacZeriDetailFragmentBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacZeriDialogOptionsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the library's DataBinderMapper and holds no instance fields. All of its state sits in
 * static final tables filled by static initializers, so every instance answers the same way and
 * nothing changes after class initialization. Requests that do not belong to this module get null
 * or 0 back instead of an exception, and collectDependencies names the further mappers that can
 * cover them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run densely from 1 to 53, one per layout, and 0 is never assigned. That
   * matters because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as
   * "not a layout of this module". A new constant must be positive and distinct from all the
   * others, or two layouts would share one switch case and one of them could never be built.
   */
  private static final int LAYOUT_ALCCARDTODAYYUNSHI = 1;

  private static final int LAYOUT_ALCFRAGMENTFODAO = 2;

  private static final int LAYOUT_ALMANACACTIVITYCOMPASS = 3;

  private static final int LAYOUT_ALMANACACTIVITYCOMPASSAI = 4;

  private static final int LAYOUT_ALMANACACTIVITYCOMPASSINTRO = 5;

  private static final int LAYOUT_ALMANACACTIVITYCOMPASSSKIN = 6;

  private static final int LAYOUT_ALMANACACTIVITYDETAILSTAB = 7;

  private static final int LAYOUT_ALMANACACTIVITYFEIXING = 8;

  private static final int LAYOUT_ALMANACACTIVITYHUANGLICOMPARE = 9;

  private static final int LAYOUT_ALMANACACTIVITYSHICHENDETAILS = 10;

  private static final int LAYOUT_ALMANACACTIVITYSOLARTERMSDETAILS = 11;

  private static final int LAYOUT_ALMANACBINDERZERIHIGHMONTHDAY = 12;

  private static final int LAYOUT_ALMANACBINDERZERIHIGHMONTHHEADER = 13;

  private static final int LAYOUT_ALMANACBINDERZERIHIGHMONTHPAGER = 14;

  private static final int LAYOUT_ALMANACBINDERZERIRECORDS = 15;

  private static final int LAYOUT_ALMANACBINDERZERIVIEWPAGER = 16;

  private static final int LAYOUT_ALMANACBLOCKHORIZONTALIMAGE = 17;

  private static final int LAYOUT_ALMANACBLOCKVIPGIFT = 18;

  private static final int LAYOUT_ALMANACBLOCKVIPWEAL = 19;

  private static final int LAYOUT_ALMANACFEIXINGITEMPICTURE = 20;

  private static final int LAYOUT_ALMANACFMSHICHENDETAILS = 21;

  private static final int LAYOUT_ALMANACFRAGMENTHUANGLICOMPARE = 22;

  private static final int LAYOUT_ALMANACFRAGMENTTABHUANGLIDETAILS = 23;

  private static final int LAYOUT_ALMANACFRAGMENTZERICOMMON = 24;

  private static final int LAYOUT_ALMANACFRAGMENTZERIHIGH = 25;

  private static final int LAYOUT_ALMANACFRAGMENTZERIHIGHRESULT = 26;

  private static final int LAYOUT_ALMANACITEMCARDDREAM = 27;

  private static final int LAYOUT_ALMANACITEMCARDDREAMLABEL = 28;

  private static final int LAYOUT_ALMANACITEMCARDHUANGLIMODE = 29;

  private static final int LAYOUT_ALMANACITEMCARDLIKE = 30;

  /**
   * In the static table and in the switch, this constant and the next one stand for
   * almanac_item_card_garratix and almanac_item_card_garratix_label. Changing either constant
   * means changing its table entry and its case label together, or the lookup lands on a number
   * with no case.
   */
  private static final int LAYOUT_ALMANACITEMCARDLINGQIAN = 31;

  private static final int LAYOUT_ALMANACITEMCARDLINGQIANLABEL = 32;

  private static final int LAYOUT_ALMANACITEMCARDOMENCHILD = 33;

  private static final int LAYOUT_ALMANACITEMCARDWUXING = 34;

  private static final int LAYOUT_ALMANACITEMCARDZERI = 35;

  private static final int LAYOUT_ALMANACITEMCARDZERICATEGORY = 36;

  private static final int LAYOUT_ALMANACITEMCOMPASSCOMPASS = 37;

  private static final int LAYOUT_ALMANACITEMCOMPASSHD = 38;

  private static final int LAYOUT_ALMANACITEMCOMPASSINFO = 39;

  private static final int LAYOUT_ALMANACITEMFEIXINGABOUT = 40;

  private static final int LAYOUT_ALMANACITEMHUANGLIDETAILS = 41;

  private static final int LAYOUT_ALMANACITEMHUANGLIDETAILSTEXT = 42;

  private static final int LAYOUT_ALMANACITEMHUANGLIDETAILSYIJI = 43;

  private static final int LAYOUT_ALMANACITEMSHICHEN = 44;

  private static final int LAYOUT_ALMANACITEMSHICHENDETAILSFOLKLORE = 45;

  private static final int LAYOUT_ALMANACITEMSOLARTERMSCARD = 46;

  private static final int LAYOUT_ALMANACITEMSOLARTERMSDETAILS = 47;

  private static final int LAYOUT_ALMANACITEMSOLARTERMSHEALTH = 48;

  private static final int LAYOUT_ALMANACITEMSOLARTERMSHEALTHCHILD = 49;

  private static final int LAYOUT_ALMANACITEMZERIOTHERLUCKDAY = 50;

  private static final int LAYOUT_ALMANACLAYOUTSTATUSLOADINGZERI = 51;

  private static final int LAYOUT_ALMANACZERIDETAILFRAGMENT = 52;

  /**
   * The highest local number equals the count of layouts, 53, which is also the initial capacity
   * given to both lookup tables below.
   */
  private static final int LAYOUT_ALMANACZERIDIALOGOPTIONS = 53;

  /**
   * Keyed by the app-wide R.layout resource id, with the local constant as the value.
   * SparseIntArray stores primitive ints, so lookups need no boxing. Its initial capacity of 53
   * equals the number of entries put in the static block, so filling it needs no reallocation.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(53);

  static {
    // Runs once, when the class is initialized, so the table is complete before any getDataBinder
    // call can read it. Each R.layout id appears once; a repeated key would overwrite the earlier
    // value and leave one local number unreachable. Example: R.layout.almanac_item_shichen maps to
    // 44, which selects the case that builds AlmanacItemShichenBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alc_card_today_yunshi, LAYOUT_ALCCARDTODAYYUNSHI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alc_fragment_fo_dao, LAYOUT_ALCFRAGMENTFODAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_compass, LAYOUT_ALMANACACTIVITYCOMPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_compass_ai, LAYOUT_ALMANACACTIVITYCOMPASSAI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_compass_intro, LAYOUT_ALMANACACTIVITYCOMPASSINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_compass_skin, LAYOUT_ALMANACACTIVITYCOMPASSSKIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_details_tab, LAYOUT_ALMANACACTIVITYDETAILSTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_feixing, LAYOUT_ALMANACACTIVITYFEIXING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_huangli_compare, LAYOUT_ALMANACACTIVITYHUANGLICOMPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_shichen_details, LAYOUT_ALMANACACTIVITYSHICHENDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_solar_terms_details, LAYOUT_ALMANACACTIVITYSOLARTERMSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_binder_zeri_high_month_day, LAYOUT_ALMANACBINDERZERIHIGHMONTHDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_binder_zeri_high_month_header, LAYOUT_ALMANACBINDERZERIHIGHMONTHHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_binder_zeri_high_month_pager, LAYOUT_ALMANACBINDERZERIHIGHMONTHPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_binder_zeri_records, LAYOUT_ALMANACBINDERZERIRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_binder_zeri_viewpager, LAYOUT_ALMANACBINDERZERIVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_block_horizontal_image, LAYOUT_ALMANACBLOCKHORIZONTALIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_block_vip_gift, LAYOUT_ALMANACBLOCKVIPGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_block_vip_weal, LAYOUT_ALMANACBLOCKVIPWEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_feixing_item_picture, LAYOUT_ALMANACFEIXINGITEMPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_fm_shichen_details, LAYOUT_ALMANACFMSHICHENDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_fragment_huangli_compare, LAYOUT_ALMANACFRAGMENTHUANGLICOMPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_fragment_tab_huangli_details, LAYOUT_ALMANACFRAGMENTTABHUANGLIDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_fragment_zeri_common, LAYOUT_ALMANACFRAGMENTZERICOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_fragment_zeri_high, LAYOUT_ALMANACFRAGMENTZERIHIGH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_fragment_zeri_high_result, LAYOUT_ALMANACFRAGMENTZERIHIGHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_card_dream, LAYOUT_ALMANACITEMCARDDREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_card_dream_label, LAYOUT_ALMANACITEMCARDDREAMLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_card_huangli_mode, LAYOUT_ALMANACITEMCARDHUANGLIMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_card_like, LAYOUT_ALMANACITEMCARDLIKE);
    // These two garratix layouts take the LINGQIAN constants, 31 and 32; the switch cases for
    // those constants expect the garratix tags and build the garratix bindings.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_card_garratix, LAYOUT_ALMANACITEMCARDLINGQIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_card_garratix_label, LAYOUT_ALMANACITEMCARDLINGQIANLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_card_omen_child, LAYOUT_ALMANACITEMCARDOMENCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_card_wuxing, LAYOUT_ALMANACITEMCARDWUXING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_card_zeri, LAYOUT_ALMANACITEMCARDZERI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_card_zeri_category, LAYOUT_ALMANACITEMCARDZERICATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_compass_compass, LAYOUT_ALMANACITEMCOMPASSCOMPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_compass_hd, LAYOUT_ALMANACITEMCOMPASSHD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_compass_info, LAYOUT_ALMANACITEMCOMPASSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_feixing_about, LAYOUT_ALMANACITEMFEIXINGABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_huangli_details, LAYOUT_ALMANACITEMHUANGLIDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_huangli_details_text, LAYOUT_ALMANACITEMHUANGLIDETAILSTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_huangli_details_yiji, LAYOUT_ALMANACITEMHUANGLIDETAILSYIJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_shichen, LAYOUT_ALMANACITEMSHICHEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_shichen_details_folklore, LAYOUT_ALMANACITEMSHICHENDETAILSFOLKLORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_solar_terms_card, LAYOUT_ALMANACITEMSOLARTERMSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_solar_terms_details, LAYOUT_ALMANACITEMSOLARTERMSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_solar_terms_health, LAYOUT_ALMANACITEMSOLARTERMSHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_solar_terms_health_child, LAYOUT_ALMANACITEMSOLARTERMSHEALTHCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_zeri_other_luck_day, LAYOUT_ALMANACITEMZERIOTHERLUCKDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_layout_status_loading_zeri, LAYOUT_ALMANACLAYOUTSTATUSLOADINGZERI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_zeri_detail_fragment, LAYOUT_ALMANACZERIDETAILFRAGMENT);
    // After this last put the table holds 53 pairs, one per constant. A layout given a switch case
    // but no entry here is never reached, since its lookup yields 0 and the method returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_zeri_dialog_options, LAYOUT_ALMANACZERIDIALOGOPTIONS);
  }

  /**
   * Builds the binding for a layout inflated with a single root view. It returns null when
   * layoutId is not one of this module's layouts, leaving the request to other mappers. For a
   * known layout it either returns a new binding or throws; it never returns null for one. The
   * view must be non-null for known layouts, because its tag is read before anything else.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so a layout id from another module,
    // or any unrelated int, gives 0 here. Example: layoutId equal to
    // R.layout.almanac_block_vip_gift gives 18, which later picks the
    // AlmanacBlockVipGiftBindingImpl case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive local number reaches the tag check. A miss skips the view entirely and goes
    // straight to the final return of null.
    if(localizedLayoutId > 0) {
      // The root view's tag is the only evidence of which variant of the layout was inflated. It
      // is compared as a whole string against one expected value per layout, in the form
      // "layout/<name>_0".
      final Object tag = view.getTag();
      // A missing tag is rejected for every known layout before the switch, and with an exception
      // rather than null. That keeps "not my layout" (null) distinct from "my layout but malformed
      // root" (exception).
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The cases are not in numeric order, but each one is reached only through its own constant,
      // so the order has no effect on the result. Checked one by one, every local number from 1 to
      // 53 has a case here. Each case either returns or throws, so no known layout falls through
      // to the null below.
      switch(localizedLayoutId) {
        case  LAYOUT_ALMANACACTIVITYCOMPASS: {
          // Putting the literal first means a tag of any type can be compared without a cast, and
          // a non-String tag simply fails the match. Example: a tag of
          // "layout/almanac_activity_compass_0" with the compass layout id builds
          // AlmanacActivityCompassBindingImpl from the given component and view.
          if ("layout/almanac_activity_compass_0".equals(tag)) {
            // A new binding object is constructed on every call; this mapper keeps no cache. The
            // DataBindingComponent argument is passed on unchanged, whether or not it is null.
            return new AlmanacActivityCompassBindingImpl(component, view);
          }
          // A tag that is present but names a different layout ends here, with the received tag
          // quoted in the message. For instance, the compass intro layout's tag arriving with the
          // plain compass layout id fails this check instead of building the wrong binding.
          throw new IllegalArgumentException("The tag for almanac_activity_compass is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACACTIVITYCOMPASSINTRO: {
          if ("layout/almanac_activity_compass_intro_0".equals(tag)) {
            return new AlmanacActivityCompassIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_compass_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMSHICHENDETAILSFOLKLORE: {
          if ("layout/almanac_item_shichen_details_folklore_0".equals(tag)) {
            return new AlmanacItemShichenDetailsFolkloreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_shichen_details_folklore is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMSOLARTERMSCARD: {
          if ("layout/almanac_item_solar_terms_card_0".equals(tag)) {
            return new AlmanacItemSolarTermsCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_solar_terms_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMSOLARTERMSDETAILS: {
          if ("layout/almanac_item_solar_terms_details_0".equals(tag)) {
            return new AlmanacItemSolarTermsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_solar_terms_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMSOLARTERMSHEALTH: {
          if ("layout/almanac_item_solar_terms_health_0".equals(tag)) {
            return new AlmanacItemSolarTermsHealthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_solar_terms_health is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMSOLARTERMSHEALTHCHILD: {
          if ("layout/almanac_item_solar_terms_health_child_0".equals(tag)) {
            return new AlmanacItemSolarTermsHealthChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_solar_terms_health_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMZERIOTHERLUCKDAY: {
          if ("layout/almanac_item_zeri_other_luck_day_0".equals(tag)) {
            return new AlmanacItemZeriOtherLuckDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_zeri_other_luck_day is invalid. Received: " + tag);
        }
        case  LAYOUT_ALCCARDTODAYYUNSHI: {
          if ("layout/alc_card_today_yunshi_0".equals(tag)) {
            return new AlcCardTodayYunshiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alc_card_today_yunshi is invalid. Received: " + tag);
        }
        case  LAYOUT_ALCFRAGMENTFODAO: {
          if ("layout/alc_fragment_fo_dao_0".equals(tag)) {
            return new AlcFragmentFoDaoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alc_fragment_fo_dao is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACACTIVITYCOMPASSAI: {
          if ("layout/almanac_activity_compass_ai_0".equals(tag)) {
            return new AlmanacActivityCompassAiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_compass_ai is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACACTIVITYCOMPASSSKIN: {
          if ("layout/almanac_activity_compass_skin_0".equals(tag)) {
            return new AlmanacActivityCompassSkinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_compass_skin is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACACTIVITYDETAILSTAB: {
          if ("layout/almanac_activity_details_tab_0".equals(tag)) {
            return new AlmanacActivityDetailsTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_details_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACACTIVITYFEIXING: {
          if ("layout/almanac_activity_feixing_0".equals(tag)) {
            return new AlmanacActivityFeixingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_feixing is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACACTIVITYHUANGLICOMPARE: {
          if ("layout/almanac_activity_huangli_compare_0".equals(tag)) {
            return new AlmanacActivityHuangliCompareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_huangli_compare is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACACTIVITYSHICHENDETAILS: {
          if ("layout/almanac_activity_shichen_details_0".equals(tag)) {
            return new AlmanacActivityShichenDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_shichen_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACACTIVITYSOLARTERMSDETAILS: {
          if ("layout/almanac_activity_solar_terms_details_0".equals(tag)) {
            return new AlmanacActivitySolarTermsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_solar_terms_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACBINDERZERIHIGHMONTHDAY: {
          if ("layout/almanac_binder_zeri_high_month_day_0".equals(tag)) {
            return new AlmanacBinderZeriHighMonthDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_binder_zeri_high_month_day is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACBINDERZERIHIGHMONTHHEADER: {
          if ("layout/almanac_binder_zeri_high_month_header_0".equals(tag)) {
            return new AlmanacBinderZeriHighMonthHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_binder_zeri_high_month_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACBINDERZERIHIGHMONTHPAGER: {
          if ("layout/almanac_binder_zeri_high_month_pager_0".equals(tag)) {
            return new AlmanacBinderZeriHighMonthPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_binder_zeri_high_month_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACBINDERZERIRECORDS: {
          if ("layout/almanac_binder_zeri_records_0".equals(tag)) {
            return new AlmanacBinderZeriRecordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_binder_zeri_records is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACBINDERZERIVIEWPAGER: {
          if ("layout/almanac_binder_zeri_viewpager_0".equals(tag)) {
            return new AlmanacBinderZeriViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_binder_zeri_viewpager is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACBLOCKHORIZONTALIMAGE: {
          if ("layout/almanac_block_horizontal_image_0".equals(tag)) {
            return new AlmanacBlockHorizontalImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_block_horizontal_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACBLOCKVIPGIFT: {
          if ("layout/almanac_block_vip_gift_0".equals(tag)) {
            return new AlmanacBlockVipGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_block_vip_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACBLOCKVIPWEAL: {
          if ("layout/almanac_block_vip_weal_0".equals(tag)) {
            return new AlmanacBlockVipWealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_block_vip_weal is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACFEIXINGITEMPICTURE: {
          if ("layout/almanac_feixing_item_picture_0".equals(tag)) {
            return new AlmanacFeixingItemPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_feixing_item_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACFMSHICHENDETAILS: {
          if ("layout/almanac_fm_shichen_details_0".equals(tag)) {
            return new AlmanacFmShichenDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_fm_shichen_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACFRAGMENTHUANGLICOMPARE: {
          if ("layout/almanac_fragment_huangli_compare_0".equals(tag)) {
            return new AlmanacFragmentHuangliCompareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_fragment_huangli_compare is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACFRAGMENTTABHUANGLIDETAILS: {
          if ("layout/almanac_fragment_tab_huangli_details_0".equals(tag)) {
            return new AlmanacFragmentTabHuangliDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_fragment_tab_huangli_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACFRAGMENTZERICOMMON: {
          if ("layout/almanac_fragment_zeri_common_0".equals(tag)) {
            return new AlmanacFragmentZeriCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_fragment_zeri_common is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACFRAGMENTZERIHIGH: {
          if ("layout/almanac_fragment_zeri_high_0".equals(tag)) {
            return new AlmanacFragmentZeriHighBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_fragment_zeri_high is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACFRAGMENTZERIHIGHRESULT: {
          if ("layout/almanac_fragment_zeri_high_result_0".equals(tag)) {
            return new AlmanacFragmentZeriHighResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_fragment_zeri_high_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMCARDDREAM: {
          if ("layout/almanac_item_card_dream_0".equals(tag)) {
            return new AlmanacItemCardDreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_dream is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMCARDDREAMLABEL: {
          if ("layout/almanac_item_card_dream_label_0".equals(tag)) {
            return new AlmanacItemCardDreamLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_dream_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMCARDHUANGLIMODE: {
          if ("layout/almanac_item_card_huangli_mode_0".equals(tag)) {
            return new AlmanacItemCardHuangliModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_huangli_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMCARDLIKE: {
          if ("layout/almanac_item_card_like_0".equals(tag)) {
            return new AlmanacItemCardLikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_like is invalid. Received: " + tag);
        }
        // The case label is the LINGQIAN constant, 31, but the tag expected and the binding built
        // are the garratix ones. The constant, its entry in INTERNAL_LAYOUT_ID_LOOKUP and this tag
        // string must stay in step.
        case  LAYOUT_ALMANACITEMCARDLINGQIAN: {
          if ("layout/almanac_item_card_garratix_0".equals(tag)) {
            return new AlmanacItemCardGarratixBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_garratix is invalid. Received: " + tag);
        }
        // Same pairing as the case above, for local number 32 and the garratix_label layout and
        // tag.
        case  LAYOUT_ALMANACITEMCARDLINGQIANLABEL: {
          if ("layout/almanac_item_card_garratix_label_0".equals(tag)) {
            return new AlmanacItemCardGarratixLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_garratix_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMCARDOMENCHILD: {
          if ("layout/almanac_item_card_omen_child_0".equals(tag)) {
            return new AlmanacItemCardOmenChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_omen_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMCARDWUXING: {
          if ("layout/almanac_item_card_wuxing_0".equals(tag)) {
            return new AlmanacItemCardWuxingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_wuxing is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMCARDZERI: {
          if ("layout/almanac_item_card_zeri_0".equals(tag)) {
            return new AlmanacItemCardZeriBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_zeri is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMCARDZERICATEGORY: {
          if ("layout/almanac_item_card_zeri_category_0".equals(tag)) {
            return new AlmanacItemCardZeriCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_zeri_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMCOMPASSCOMPASS: {
          if ("layout/almanac_item_compass_compass_0".equals(tag)) {
            return new AlmanacItemCompassCompassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_compass_compass is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMCOMPASSHD: {
          if ("layout/almanac_item_compass_hd_0".equals(tag)) {
            return new AlmanacItemCompassHdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_compass_hd is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMCOMPASSINFO: {
          if ("layout/almanac_item_compass_info_0".equals(tag)) {
            return new AlmanacItemCompassInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_compass_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMFEIXINGABOUT: {
          if ("layout/almanac_item_feixing_about_0".equals(tag)) {
            return new AlmanacItemFeixingAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_feixing_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMHUANGLIDETAILS: {
          if ("layout/almanac_item_huangli_details_0".equals(tag)) {
            return new AlmanacItemHuangliDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_huangli_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMHUANGLIDETAILSTEXT: {
          if ("layout/almanac_item_huangli_details_text_0".equals(tag)) {
            return new AlmanacItemHuangliDetailsTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_huangli_details_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMHUANGLIDETAILSYIJI: {
          if ("layout/almanac_item_huangli_details_yiji_0".equals(tag)) {
            return new AlmanacItemHuangliDetailsYijiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_huangli_details_yiji is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMSHICHEN: {
          if ("layout/almanac_item_shichen_0".equals(tag)) {
            return new AlmanacItemShichenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_shichen is invalid. Received: " + tag);
        }
        // Local numbers 51 to 53 are handled here, after 44; numbers 45 to 50 appear near the top
        // of the switch. Together they close the set from 1 to 53.
        case  LAYOUT_ALMANACLAYOUTSTATUSLOADINGZERI: {
          if ("layout/almanac_layout_status_loading_zeri_0".equals(tag)) {
            return new AlmanacLayoutStatusLoadingZeriBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_layout_status_loading_zeri is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACZERIDETAILFRAGMENT: {
          if ("layout/almanac_zeri_detail_fragment_0".equals(tag)) {
            return new AlmanacZeriDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_zeri_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACZERIDIALOGOPTIONS: {
          if ("layout/almanac_zeri_dialog_options_0".equals(tag)) {
            return new AlmanacZeriDialogOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_zeri_dialog_options is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup produced 0, because every positive local number either returns
    // or throws inside the switch.
    return null;
  }

  /**
   * Overload for a layout whose inflation yields several root views. A null or empty array returns
   * null at once. For a layout id in this module's table, it checks only that the first view has a
   * tag, throwing RuntimeException if not, and otherwise returns null. An id outside the table
   * also returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null and length checks come first, so the views[0] access below can never throw
    // NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view overload: 0 means the id is not in this module's table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read; the remaining views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null, whether or not the layout id was found
    // in the table.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its R.layout id, returning 0 when the tag is
   * null or unknown. Example: "layout/almanac_item_card_like_0" gives
   * R.layout.almanac_item_card_like, while "layout/almanac_item_card_like_1" is not a key and
   * gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early on null also avoids touching InnerLayoutIdLookup, so a null tag never
    // triggers that table's initialization.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs its static initializer, so the tag table
    // is built only on the first non-null tag. The JVM runs class initialization once, even when
    // several threads call in at the same time.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields a null Integer, and that is turned into 0 here instead of being
    // unboxed. Unboxing null directly would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric binding-variable id to its name through InnerBrLookup, which is built on the
   * first call. SparseArray.get returns null for an absent key, so any id outside 0 to 44 gives
   * null. Examples: 41 gives "vm" and 0 gives "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call, holding one new instance of each of the seven dependency
   * mappers. Its capacity of 7 matches the number of adds. Layout ids and tags not found in this
   * class's tables are expected to be resolved by one of these mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // The first entry is the data-binding library's own base adapters mapper. The six that follow
    // are referenced by their fully qualified class names in other packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.base.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.fate.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.modelnterface.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    result.add(new oms.mmc.fastdialog.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the id-to-name table. Because it is a separate nested class, its static block
   * runs only when convertBrIdToString first reads sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 45 equals the number of puts below, for the dense keys 0 to 44.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(45);

    static {
      // Id 0 is "_all", and the remaining 44 names follow in alphabetical order with consecutive
      // ids. A name's id can therefore be checked by its position: for example, 16 is "item", 29
      // is "row" and 44 is "zeriAdapter".
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "all");
      sKeys.put(3, "bean");
      sKeys.put(4, "blockAdapter");
      sKeys.put(5, "commonAdapter");
      sKeys.put(6, "compassAdapter");
      sKeys.put(7, "content");
      sKeys.put(8, "currentIndex");
      sKeys.put(9, "data");
      sKeys.put(10, "figure");
      sKeys.put(11, "groupAdapter");
      sKeys.put(12, "hdAdapter");
      sKeys.put(13, "holidayAdapter");
      sKeys.put(14, "isUnLock");
      sKeys.put(15, "isVip");
      sKeys.put(16, "item");
      sKeys.put(17, "itemDecoration");
      sKeys.put(18, "itemList");
      sKeys.put(19, "jiAdapter");
      sKeys.put(20, "moreText");
      sKeys.put(21, "needNaYin");
      sKeys.put(22, "needNaYinTitle");
      sKeys.put(23, "needShiShenTitle");
      sKeys.put(24, "needZangGangTitle");
      sKeys.put(25, "pageAdapter");
      sKeys.put(26, "pagerAdapter");
      sKeys.put(27, "productAdapter");
      sKeys.put(28, "recordsAdapter");
      sKeys.put(29, "row");
      sKeys.put(30, "rowCellAdapter");
      sKeys.put(31, "rowFirstAdapter");
      sKeys.put(32, "shiChen");
      sKeys.put(33, "shiChenInfo");
      sKeys.put(34, "splitText");
      sKeys.put(35, "tabIndex");
      sKeys.put(36, "tabText");
      sKeys.put(37, "text");
      sKeys.put(38, "textColor");
      sKeys.put(39, "tipAdapter");
      sKeys.put(40, "type");
      sKeys.put(41, "vm");
      sKeys.put(42, "week");
      sKeys.put(43, "yiAdapter");
      // The last entry; no id above 44 is present, so convertBrIdToString returns null for 45 and
      // beyond.
      sKeys.put(44, "zeriAdapter");
    }
  }

  /**
   * Inverse of the tag checks in the switch. It holds the same 53 tag strings, but each is mapped
   * to the public R.layout id rather than to the local constant. Being a separate nested class, it
   * is loaded only when getLayoutId receives its first non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity is 53, the number of tag strings put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(53);

    static {
      // Each key must match, character for character, the string the corresponding switch case
      // compares against; otherwise getLayoutId and getDataBinder would disagree about the same
      // layout. Example: "layout/alc_card_today_yunshi_0" gives R.layout.alc_card_today_yunshi,
      // which INTERNAL_LAYOUT_ID_LOOKUP maps to local number 1.
      sKeys.put("layout/alc_card_today_yunshi_0", R.layout.alc_card_today_yunshi);
      sKeys.put("layout/alc_fragment_fo_dao_0", R.layout.alc_fragment_fo_dao);
      sKeys.put("layout/almanac_activity_compass_0", R.layout.almanac_activity_compass);
      sKeys.put("layout/almanac_activity_compass_ai_0", R.layout.almanac_activity_compass_ai);
      sKeys.put("layout/almanac_activity_compass_intro_0", R.layout.almanac_activity_compass_intro);
      sKeys.put("layout/almanac_activity_compass_skin_0", R.layout.almanac_activity_compass_skin);
      sKeys.put("layout/almanac_activity_details_tab_0", R.layout.almanac_activity_details_tab);
      sKeys.put("layout/almanac_activity_feixing_0", R.layout.almanac_activity_feixing);
      sKeys.put("layout/almanac_activity_huangli_compare_0", R.layout.almanac_activity_huangli_compare);
      sKeys.put("layout/almanac_activity_shichen_details_0", R.layout.almanac_activity_shichen_details);
      sKeys.put("layout/almanac_activity_solar_terms_details_0", R.layout.almanac_activity_solar_terms_details);
      sKeys.put("layout/almanac_binder_zeri_high_month_day_0", R.layout.almanac_binder_zeri_high_month_day);
      sKeys.put("layout/almanac_binder_zeri_high_month_header_0", R.layout.almanac_binder_zeri_high_month_header);
      sKeys.put("layout/almanac_binder_zeri_high_month_pager_0", R.layout.almanac_binder_zeri_high_month_pager);
      sKeys.put("layout/almanac_binder_zeri_records_0", R.layout.almanac_binder_zeri_records);
      sKeys.put("layout/almanac_binder_zeri_viewpager_0", R.layout.almanac_binder_zeri_viewpager);
      sKeys.put("layout/almanac_block_horizontal_image_0", R.layout.almanac_block_horizontal_image);
      sKeys.put("layout/almanac_block_vip_gift_0", R.layout.almanac_block_vip_gift);
      sKeys.put("layout/almanac_block_vip_weal_0", R.layout.almanac_block_vip_weal);
      sKeys.put("layout/almanac_feixing_item_picture_0", R.layout.almanac_feixing_item_picture);
      sKeys.put("layout/almanac_fm_shichen_details_0", R.layout.almanac_fm_shichen_details);
      sKeys.put("layout/almanac_fragment_huangli_compare_0", R.layout.almanac_fragment_huangli_compare);
      sKeys.put("layout/almanac_fragment_tab_huangli_details_0", R.layout.almanac_fragment_tab_huangli_details);
      sKeys.put("layout/almanac_fragment_zeri_common_0", R.layout.almanac_fragment_zeri_common);
      sKeys.put("layout/almanac_fragment_zeri_high_0", R.layout.almanac_fragment_zeri_high);
      sKeys.put("layout/almanac_fragment_zeri_high_result_0", R.layout.almanac_fragment_zeri_high_result);
      sKeys.put("layout/almanac_item_card_dream_0", R.layout.almanac_item_card_dream);
      sKeys.put("layout/almanac_item_card_dream_label_0", R.layout.almanac_item_card_dream_label);
      sKeys.put("layout/almanac_item_card_huangli_mode_0", R.layout.almanac_item_card_huangli_mode);
      sKeys.put("layout/almanac_item_card_like_0", R.layout.almanac_item_card_like);
      // The garratix tag resolves to R.layout.almanac_item_card_garratix, which the main table
      // maps to local number 31. Its label variant on the next line resolves the same way and maps
      // to 32.
      sKeys.put("layout/almanac_item_card_garratix_0", R.layout.almanac_item_card_garratix);
      sKeys.put("layout/almanac_item_card_garratix_label_0", R.layout.almanac_item_card_garratix_label);
      sKeys.put("layout/almanac_item_card_omen_child_0", R.layout.almanac_item_card_omen_child);
      sKeys.put("layout/almanac_item_card_wuxing_0", R.layout.almanac_item_card_wuxing);
      sKeys.put("layout/almanac_item_card_zeri_0", R.layout.almanac_item_card_zeri);
      sKeys.put("layout/almanac_item_card_zeri_category_0", R.layout.almanac_item_card_zeri_category);
      sKeys.put("layout/almanac_item_compass_compass_0", R.layout.almanac_item_compass_compass);
      sKeys.put("layout/almanac_item_compass_hd_0", R.layout.almanac_item_compass_hd);
      sKeys.put("layout/almanac_item_compass_info_0", R.layout.almanac_item_compass_info);
      sKeys.put("layout/almanac_item_feixing_about_0", R.layout.almanac_item_feixing_about);
      sKeys.put("layout/almanac_item_huangli_details_0", R.layout.almanac_item_huangli_details);
      sKeys.put("layout/almanac_item_huangli_details_text_0", R.layout.almanac_item_huangli_details_text);
      sKeys.put("layout/almanac_item_huangli_details_yiji_0", R.layout.almanac_item_huangli_details_yiji);
      sKeys.put("layout/almanac_item_shichen_0", R.layout.almanac_item_shichen);
      sKeys.put("layout/almanac_item_shichen_details_folklore_0", R.layout.almanac_item_shichen_details_folklore);
      sKeys.put("layout/almanac_item_solar_terms_card_0", R.layout.almanac_item_solar_terms_card);
      sKeys.put("layout/almanac_item_solar_terms_details_0", R.layout.almanac_item_solar_terms_details);
      sKeys.put("layout/almanac_item_solar_terms_health_0", R.layout.almanac_item_solar_terms_health);
      sKeys.put("layout/almanac_item_solar_terms_health_child_0", R.layout.almanac_item_solar_terms_health_child);
      sKeys.put("layout/almanac_item_zeri_other_luck_day_0", R.layout.almanac_item_zeri_other_luck_day);
      sKeys.put("layout/almanac_layout_status_loading_zeri_0", R.layout.almanac_layout_status_loading_zeri);
      sKeys.put("layout/almanac_zeri_detail_fragment_0", R.layout.almanac_zeri_detail_fragment);
      // The final key, bringing the table to 53 tag strings, one for each layout constant and each
      // switch case above.
      sKeys.put("layout/almanac_zeri_dialog_options_0", R.layout.almanac_zeri_dialog_options);
    }
  }
}
