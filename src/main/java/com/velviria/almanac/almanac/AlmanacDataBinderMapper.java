package com.velviria.almanac.almanac;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.databinding.AlcFragmentFoDaoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The almanac module's data-binding mapper for the layouts of it in the build: the entries of the module's
 * DataBinderMapperImpl (in src/pending/java until all its bindings are in), in the same form.
 */
public class AlmanacDataBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_ALCFRAGMENTFODAO = 1;
  private static final int LAYOUT_ALMANACACTIVITYSHICHENDETAILS = 2;
  private static final int LAYOUT_ALMANACITEMSHICHEN = 3;
  private static final int LAYOUT_ALMANACFRAGMENTHUANGLICOMPARE = 4;
  private static final int LAYOUT_ALMANACACTIVITYHUANGLICOMPARE = 5;
  private static final int LAYOUT_ALMANACBLOCKVIPWEAL = 6;
  private static final int LAYOUT_ALMANACBLOCKVIPGIFT = 7;
  private static final int LAYOUT_ALMANACBLOCKHORIZONTALIMAGE = 8;
  private static final int LAYOUT_ALMANACACTIVITYCOMPASS = 9;
  private static final int LAYOUT_ALMANACACTIVITYCOMPASSAI = 10;
  private static final int LAYOUT_ALMANACITEMCOMPASSINFO = 11;
  private static final int LAYOUT_ALMANACACTIVITYCOMPASSSKIN = 12;
  private static final int LAYOUT_ALMANACITEMCOMPASSHD = 13;
  private static final int LAYOUT_ALMANACITEMCOMPASSCOMPASS = 14;
  private static final int LAYOUT_ALMANACACTIVITYCOMPASSINTRO = 15;
  private static final int LAYOUT_ALCCARDTODAYYUNSHI = 16;
  private static final int LAYOUT_ALMANACACTIVITYFEIXING = 17;
  private static final int LAYOUT_ALMANACFEIXINGITEMPICTURE = 18;
  private static final int LAYOUT_ALMANACITEMFEIXINGABOUT = 19;
  private static final int LAYOUT_ALMANACACTIVITYSOLARTERMSDETAILS = 20;
  private static final int LAYOUT_ALMANACITEMSOLARTERMSDETAILS = 21;
  private static final int LAYOUT_ALMANACITEMSOLARTERMSCARD = 22;
  private static final int LAYOUT_ALMANACITEMSOLARTERMSHEALTH = 23;
  private static final int LAYOUT_ALMANACITEMSOLARTERMSHEALTHCHILD = 24;
  private static final int LAYOUT_ALMANACITEMCARDDREAM = 25;
  private static final int LAYOUT_ALMANACITEMCARDDREAMLABEL = 26;
  private static final int LAYOUT_ALMANACITEMCARDGARRATIX = 27;
  private static final int LAYOUT_ALMANACITEMCARDGARRATIXLABEL = 28;
  private static final int LAYOUT_ALMANACITEMCARDOMENCHILD = 29;
  private static final int LAYOUT_ALMANACACTIVITYDETAILSTAB = 30;
  private static final int LAYOUT_ALMANACFRAGMENTTABHUANGLIDETAILS = 31;
  private static final int LAYOUT_ALMANACITEMHUANGLIDETAILS = 32;
  private static final int LAYOUT_ALMANACITEMHUANGLIDETAILSYIJI = 33;
  private static final int LAYOUT_ALMANACITEMHUANGLIDETAILSTEXT = 34;
  private static final int LAYOUT_ALMANACITEMCARDZERI = 35;
  private static final int LAYOUT_ALMANACITEMCARDZERICATEGORY = 36;
  private static final int LAYOUT_ALMANACFRAGMENTZERICOMMON = 37;
  private static final int LAYOUT_ALMANACFRAGMENTZERIHIGH = 38;
  private static final int LAYOUT_ALMANACBINDERZERIVIEWPAGER = 39;
  private static final int LAYOUT_ALMANACFRAGMENTZERIHIGHRESULT = 40;
  private static final int LAYOUT_ALMANACBINDERZERIHIGHMONTHHEADER = 41;
  private static final int LAYOUT_ALMANACBINDERZERIHIGHMONTHPAGER = 42;
  private static final int LAYOUT_ALMANACZERIDIALOGOPTIONS = 43;
  private static final int LAYOUT_ALMANACZERIDETAILFRAGMENT = 44;
  private static final int LAYOUT_ALMANACITEMZERIOTHERLUCKDAY = 45;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(45);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alc_fragment_fo_dao, LAYOUT_ALCFRAGMENTFODAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_shichen_details, LAYOUT_ALMANACACTIVITYSHICHENDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_shichen, LAYOUT_ALMANACITEMSHICHEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_fragment_huangli_compare, LAYOUT_ALMANACFRAGMENTHUANGLICOMPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_huangli_compare, LAYOUT_ALMANACACTIVITYHUANGLICOMPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_block_vip_weal, LAYOUT_ALMANACBLOCKVIPWEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_block_vip_gift, LAYOUT_ALMANACBLOCKVIPGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_block_horizontal_image, LAYOUT_ALMANACBLOCKHORIZONTALIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_compass, LAYOUT_ALMANACACTIVITYCOMPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_compass_ai, LAYOUT_ALMANACACTIVITYCOMPASSAI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_compass_info, LAYOUT_ALMANACITEMCOMPASSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_compass_skin, LAYOUT_ALMANACACTIVITYCOMPASSSKIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_compass_hd, LAYOUT_ALMANACITEMCOMPASSHD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_compass_compass, LAYOUT_ALMANACITEMCOMPASSCOMPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_compass_intro, LAYOUT_ALMANACACTIVITYCOMPASSINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alc_card_today_yunshi, LAYOUT_ALCCARDTODAYYUNSHI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_feixing, LAYOUT_ALMANACACTIVITYFEIXING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_feixing_item_picture, LAYOUT_ALMANACFEIXINGITEMPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_feixing_about, LAYOUT_ALMANACITEMFEIXINGABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_solar_terms_details, LAYOUT_ALMANACACTIVITYSOLARTERMSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_solar_terms_details, LAYOUT_ALMANACITEMSOLARTERMSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_solar_terms_card, LAYOUT_ALMANACITEMSOLARTERMSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_solar_terms_health, LAYOUT_ALMANACITEMSOLARTERMSHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_solar_terms_health_child, LAYOUT_ALMANACITEMSOLARTERMSHEALTHCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_card_dream, LAYOUT_ALMANACITEMCARDDREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_card_zeri, LAYOUT_ALMANACITEMCARDZERI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_card_zeri_category, LAYOUT_ALMANACITEMCARDZERICATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_card_dream_label, LAYOUT_ALMANACITEMCARDDREAMLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_card_garratix, LAYOUT_ALMANACITEMCARDGARRATIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_card_garratix_label, LAYOUT_ALMANACITEMCARDGARRATIXLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_card_omen_child, LAYOUT_ALMANACITEMCARDOMENCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_details_tab, LAYOUT_ALMANACACTIVITYDETAILSTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_fragment_tab_huangli_details, LAYOUT_ALMANACFRAGMENTTABHUANGLIDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_huangli_details, LAYOUT_ALMANACITEMHUANGLIDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_huangli_details_yiji, LAYOUT_ALMANACITEMHUANGLIDETAILSYIJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_huangli_details_text, LAYOUT_ALMANACITEMHUANGLIDETAILSTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_fragment_zeri_common, LAYOUT_ALMANACFRAGMENTZERICOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_fragment_zeri_high, LAYOUT_ALMANACFRAGMENTZERIHIGH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_binder_zeri_viewpager, LAYOUT_ALMANACBINDERZERIVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_fragment_zeri_high_result, LAYOUT_ALMANACFRAGMENTZERIHIGHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_binder_zeri_high_month_header, LAYOUT_ALMANACBINDERZERIHIGHMONTHHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_binder_zeri_high_month_pager, LAYOUT_ALMANACBINDERZERIHIGHMONTHPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_zeri_dialog_options, LAYOUT_ALMANACZERIDIALOGOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_zeri_detail_fragment, LAYOUT_ALMANACZERIDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_item_zeri_other_luck_day, LAYOUT_ALMANACITEMZERIOTHERLUCKDAY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ALMANACZERIDETAILFRAGMENT: {
          if ("layout/almanac_zeri_detail_fragment_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacZeriDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_zeri_detail_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMZERIOTHERLUCKDAY: {
          if ("layout/almanac_item_zeri_other_luck_day_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemZeriOtherLuckDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_zeri_other_luck_day is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACACTIVITYSOLARTERMSDETAILS: {
          if ("layout/almanac_activity_solar_terms_details_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacActivitySolarTermsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_solar_terms_details is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMSOLARTERMSDETAILS: {
          if ("layout/almanac_item_solar_terms_details_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_solar_terms_details is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMSOLARTERMSCARD: {
          if ("layout/almanac_item_solar_terms_card_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_solar_terms_card is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMSOLARTERMSHEALTH: {
          if ("layout/almanac_item_solar_terms_health_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsHealthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_solar_terms_health is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMSOLARTERMSHEALTHCHILD: {
          if ("layout/almanac_item_solar_terms_health_child_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsHealthChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_solar_terms_health_child is invalid. Received: " + tag);
        }
        case LAYOUT_ALCFRAGMENTFODAO: {
          if ("layout/alc_fragment_fo_dao_0".equals(tag)) {
            return new AlcFragmentFoDaoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alc_fragment_fo_dao is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACACTIVITYSHICHENDETAILS: {
          if ("layout/almanac_activity_shichen_details_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacActivityShichenDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_shichen_details is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMSHICHEN: {
          if ("layout/almanac_item_shichen_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemShichenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_shichen is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACFRAGMENTHUANGLICOMPARE: {
          if ("layout/almanac_fragment_huangli_compare_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacFragmentHuangliCompareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_fragment_huangli_compare is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACACTIVITYHUANGLICOMPARE: {
          if ("layout/almanac_activity_huangli_compare_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacActivityHuangliCompareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_huangli_compare is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACBLOCKVIPWEAL: {
          if ("layout/almanac_block_vip_weal_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacBlockVipWealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_block_vip_weal is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACBLOCKVIPGIFT: {
          if ("layout/almanac_block_vip_gift_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacBlockVipGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_block_vip_gift is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACBLOCKHORIZONTALIMAGE: {
          if ("layout/almanac_block_horizontal_image_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacBlockHorizontalImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_block_horizontal_image is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACACTIVITYCOMPASS: {
          if ("layout/almanac_activity_compass_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacActivityCompassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_compass is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACACTIVITYCOMPASSAI: {
          if ("layout/almanac_activity_compass_ai_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacActivityCompassAiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_compass_ai is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMCOMPASSINFO: {
          if ("layout/almanac_item_compass_info_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemCompassInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_compass_info is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACACTIVITYCOMPASSSKIN: {
          if ("layout/almanac_activity_compass_skin_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacActivityCompassSkinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_compass_skin is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMCOMPASSHD: {
          if ("layout/almanac_item_compass_hd_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemCompassHdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_compass_hd is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMCOMPASSCOMPASS: {
          if ("layout/almanac_item_compass_compass_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemCompassCompassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_compass_compass is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACACTIVITYCOMPASSINTRO: {
          if ("layout/almanac_activity_compass_intro_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacActivityCompassIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_compass_intro is invalid. Received: " + tag);
        }
        case LAYOUT_ALCCARDTODAYYUNSHI: {
          if ("layout/alc_card_today_yunshi_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlcCardTodayYunshiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alc_card_today_yunshi is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACACTIVITYFEIXING: {
          if ("layout/almanac_activity_feixing_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacActivityFeixingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_feixing is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACFEIXINGITEMPICTURE: {
          if ("layout/almanac_feixing_item_picture_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacFeixingItemPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_feixing_item_picture is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMFEIXINGABOUT: {
          if ("layout/almanac_item_feixing_about_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemFeixingAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_feixing_about is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMCARDZERI: {
          if ("layout/almanac_item_card_zeri_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemCardZeriBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_zeri is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMCARDZERICATEGORY: {
          if ("layout/almanac_item_card_zeri_category_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemCardZeriCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_zeri_category is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMCARDDREAM: {
          if ("layout/almanac_item_card_dream_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemCardDreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_dream is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMCARDDREAMLABEL: {
          if ("layout/almanac_item_card_dream_label_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemCardDreamLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_dream_label is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMCARDGARRATIX: {
          if ("layout/almanac_item_card_garratix_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemCardGarratixBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_garratix is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMCARDGARRATIXLABEL: {
          if ("layout/almanac_item_card_garratix_label_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemCardGarratixLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_garratix_label is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMCARDOMENCHILD: {
          if ("layout/almanac_item_card_omen_child_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemCardOmenChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_omen_child is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACACTIVITYDETAILSTAB: {
          if ("layout/almanac_activity_details_tab_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacActivityDetailsTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_details_tab is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACFRAGMENTTABHUANGLIDETAILS: {
          if ("layout/almanac_fragment_tab_huangli_details_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacFragmentTabHuangliDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_fragment_tab_huangli_details is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMHUANGLIDETAILS: {
          if ("layout/almanac_item_huangli_details_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemHuangliDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_huangli_details is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMHUANGLIDETAILSYIJI: {
          if ("layout/almanac_item_huangli_details_yiji_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemHuangliDetailsYijiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_huangli_details_yiji is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACITEMHUANGLIDETAILSTEXT: {
          if ("layout/almanac_item_huangli_details_text_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemHuangliDetailsTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_huangli_details_text is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACFRAGMENTZERICOMMON: {
          if ("layout/almanac_fragment_zeri_common_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacFragmentZeriCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_fragment_zeri_common is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACFRAGMENTZERIHIGH: {
          if ("layout/almanac_fragment_zeri_high_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacFragmentZeriHighBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_fragment_zeri_high is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACBINDERZERIVIEWPAGER: {
          if ("layout/almanac_binder_zeri_viewpager_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacBinderZeriViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_binder_zeri_viewpager is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACFRAGMENTZERIHIGHRESULT: {
          if ("layout/almanac_fragment_zeri_high_result_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacFragmentZeriHighResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_fragment_zeri_high_result is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACBINDERZERIHIGHMONTHHEADER: {
          if ("layout/almanac_binder_zeri_high_month_header_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacBinderZeriHighMonthHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_binder_zeri_high_month_header is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACBINDERZERIHIGHMONTHPAGER: {
          if ("layout/almanac_binder_zeri_high_month_pager_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacBinderZeriHighMonthPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_binder_zeri_high_month_pager is invalid. Received: " + tag);
        }
        case LAYOUT_ALMANACZERIDIALOGOPTIONS: {
          if ("layout/almanac_zeri_dialog_options_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacZeriDialogOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_zeri_dialog_options is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(1);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(1);

    static {
      layoutIdsByName.put("layout/alc_fragment_fo_dao_0", R.layout.alc_fragment_fo_dao);
      layoutIdsByName.put("layout/almanac_activity_shichen_details_0", R.layout.almanac_activity_shichen_details);
      layoutIdsByName.put("layout/almanac_item_shichen_0", R.layout.almanac_item_shichen);
      layoutIdsByName.put("layout/almanac_fragment_huangli_compare_0", R.layout.almanac_fragment_huangli_compare);
      layoutIdsByName.put("layout/almanac_activity_huangli_compare_0", R.layout.almanac_activity_huangli_compare);
      layoutIdsByName.put("layout/almanac_block_vip_weal_0", R.layout.almanac_block_vip_weal);
      layoutIdsByName.put("layout/almanac_block_vip_gift_0", R.layout.almanac_block_vip_gift);
      layoutIdsByName.put("layout/almanac_block_horizontal_image_0", R.layout.almanac_block_horizontal_image);
      layoutIdsByName.put("layout/almanac_activity_compass_0", R.layout.almanac_activity_compass);
      layoutIdsByName.put("layout/almanac_activity_compass_ai_0", R.layout.almanac_activity_compass_ai);
      layoutIdsByName.put("layout/almanac_item_compass_info_0", R.layout.almanac_item_compass_info);
      layoutIdsByName.put("layout/almanac_activity_compass_skin_0", R.layout.almanac_activity_compass_skin);
      layoutIdsByName.put("layout/almanac_item_compass_hd_0", R.layout.almanac_item_compass_hd);
      layoutIdsByName.put("layout/almanac_item_compass_compass_0", R.layout.almanac_item_compass_compass);
      layoutIdsByName.put("layout/almanac_activity_compass_intro_0", R.layout.almanac_activity_compass_intro);
      layoutIdsByName.put("layout/alc_card_today_yunshi_0", R.layout.alc_card_today_yunshi);
      layoutIdsByName.put("layout/almanac_activity_feixing_0", R.layout.almanac_activity_feixing);
      layoutIdsByName.put("layout/almanac_feixing_item_picture_0", R.layout.almanac_feixing_item_picture);
      layoutIdsByName.put("layout/almanac_item_feixing_about_0", R.layout.almanac_item_feixing_about);
      layoutIdsByName.put("layout/almanac_activity_solar_terms_details_0", R.layout.almanac_activity_solar_terms_details);
      layoutIdsByName.put("layout/almanac_item_solar_terms_details_0", R.layout.almanac_item_solar_terms_details);
      layoutIdsByName.put("layout/almanac_item_solar_terms_card_0", R.layout.almanac_item_solar_terms_card);
      layoutIdsByName.put("layout/almanac_item_solar_terms_health_0", R.layout.almanac_item_solar_terms_health);
      layoutIdsByName.put("layout/almanac_item_solar_terms_health_child_0", R.layout.almanac_item_solar_terms_health_child);
      layoutIdsByName.put("layout/almanac_item_card_dream_0", R.layout.almanac_item_card_dream);
      layoutIdsByName.put("layout/almanac_item_card_zeri_0", R.layout.almanac_item_card_zeri);
      layoutIdsByName.put("layout/almanac_item_card_zeri_category_0", R.layout.almanac_item_card_zeri_category);
      layoutIdsByName.put("layout/almanac_item_card_dream_label_0", R.layout.almanac_item_card_dream_label);
      layoutIdsByName.put("layout/almanac_item_card_garratix_0", R.layout.almanac_item_card_garratix);
      layoutIdsByName.put("layout/almanac_item_card_garratix_label_0", R.layout.almanac_item_card_garratix_label);
      layoutIdsByName.put("layout/almanac_item_card_omen_child_0", R.layout.almanac_item_card_omen_child);
      layoutIdsByName.put("layout/almanac_activity_details_tab_0", R.layout.almanac_activity_details_tab);
      layoutIdsByName.put("layout/almanac_fragment_tab_huangli_details_0", R.layout.almanac_fragment_tab_huangli_details);
      layoutIdsByName.put("layout/almanac_item_huangli_details_0", R.layout.almanac_item_huangli_details);
      layoutIdsByName.put("layout/almanac_item_huangli_details_yiji_0", R.layout.almanac_item_huangli_details_yiji);
      layoutIdsByName.put("layout/almanac_item_huangli_details_text_0", R.layout.almanac_item_huangli_details_text);
      layoutIdsByName.put("layout/almanac_fragment_zeri_common_0", R.layout.almanac_fragment_zeri_common);
      layoutIdsByName.put("layout/almanac_fragment_zeri_high_0", R.layout.almanac_fragment_zeri_high);
      layoutIdsByName.put("layout/almanac_binder_zeri_viewpager_0", R.layout.almanac_binder_zeri_viewpager);
      layoutIdsByName.put("layout/almanac_fragment_zeri_high_result_0", R.layout.almanac_fragment_zeri_high_result);
      layoutIdsByName.put("layout/almanac_binder_zeri_high_month_header_0", R.layout.almanac_binder_zeri_high_month_header);
      layoutIdsByName.put("layout/almanac_binder_zeri_high_month_pager_0", R.layout.almanac_binder_zeri_high_month_pager);
      layoutIdsByName.put("layout/almanac_zeri_dialog_options_0", R.layout.almanac_zeri_dialog_options);
      layoutIdsByName.put("layout/almanac_zeri_detail_fragment_0", R.layout.almanac_zeri_detail_fragment);
      layoutIdsByName.put("layout/almanac_item_zeri_other_luck_day_0", R.layout.almanac_item_zeri_other_luck_day);
    }
  }
}
