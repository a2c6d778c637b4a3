/*
 * Maps this module's data-bound layouts to the binding classes built for them, and gives the data
 * binding runtime the names of its binding variables and the mappers of the modules it builds on.
 * Each registered R.layout id is first turned into a small internal id from 1 to 107 through a
 * sparse table filled once at class load. getDataBinder then uses that id's block of fifty to pick
 * one of three helper methods. The helper checks the root view's tag against the one string it
 * accepts before constructing the binding. getLayoutId runs the other way, from a tag string to
 * the resource id, through a separate map in a nested class, and convertBrIdToString reads a fixed
 * table of variable names. Because the constants, both lookup tables and the switch cases are
 * filled independently, all of them must be changed together whenever a layout is added, renamed
 * or removed.
 */
package com.velviria.almanac.fate;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.fate.databinding.BaziBinderGridFourBindingImpl;
import com.velviria.almanac.fate.databinding.BaziBinderGridMenuBindingImpl;
import com.velviria.almanac.fate.databinding.BaziFragmentYunshiBindingImpl;
import com.velviria.almanac.fate.databinding.BaziLiunianLiuyueBinderBindingImpl;
import com.velviria.almanac.fate.databinding.BaziLiunianLiuyueBinderItemBindingImpl;
import com.velviria.almanac.fate.databinding.BaziTopMessageItemBindingImpl;
import com.velviria.almanac.fate.databinding.BaziYunshiActivityMainBindingImpl;
import com.velviria.almanac.fate.databinding.BaziyunshiTopBannerItemBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityBaZiMingGeBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityBaZiYinYuanBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityBaziVipBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityBusinessBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityDaYunBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityHealthBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityLiuNianBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityMonthFateDescBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityParentBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityQuestionAnswerBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityWealthBindingImpl;
import com.velviria.almanac.fate.databinding.FateAdapterMonthYunBindingImpl;
import com.velviria.almanac.fate.databinding.FateAdapterWeekYunBindingImpl;
import com.velviria.almanac.fate.databinding.FateBaziVipProductBindingImpl;
import com.velviria.almanac.fate.databinding.FateFragmentDayTabBindingImpl;
import com.velviria.almanac.fate.databinding.FateFragmentMainBindingImpl;
import com.velviria.almanac.fate.databinding.FateFragmentMonthBindingImpl;
import com.velviria.almanac.fate.databinding.FateFragmentMonthTabBindingImpl;
import com.velviria.almanac.fate.databinding.FateFragmentTodayBindingImpl;
import com.velviria.almanac.fate.databinding.FateFragmentWeekTabBindingImpl;
import com.velviria.almanac.fate.databinding.FateFragmentYearTabBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderBusinessAfterBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderBusinessAnalysisBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderBusinessCongenitalPowerBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderBusinessCreateBusinessBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderBusinessGoodPeopleBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderBusinessIndustryAnalysisBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderBusinessJieduBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderBusinessLockBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderBusinessPatternBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayChartBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayLuckyBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayShichenBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayTagBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayYunBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayunHeaderBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayunJieduBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayunLockBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderGuaHeadBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderHealthAnalysisBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderHealthLockBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderHealthSummaryBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderLiunianBujvBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderLiunianEmotionBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderLiunianSyntheticalBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMainTodayScoreBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMinggeGejvBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMinggeHeaderBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMinggeJieduBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMonthAnalysisBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMonthChartBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMonthDescContentBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMonthDescHeadBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMonthDescSubContentBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMonthQuestionBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMonthScoreBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMonthYunBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderNewMainHeadBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderParentChildBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderParentChildItemBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderParentFatherBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderParentLockBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderParentMotherBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderParentSummaryBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderQuestionDecBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderQuestionEmotionBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderTenquestionHeadBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderTodayKaiyunBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderTodayMultipleBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderTodayScoreBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderWealthAnalysisBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderWealthCongenitalBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderWealthInvestmentBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderWealthLockBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderWealthPatternBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderWealthProductWealthBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderWealthStageBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderWealthSummaryBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderWeekChartBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderWeekTagBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanAnalysisBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanCongenitalAnalysisBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanCongenitalZhengyuanBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanEssayChangeBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanEssayZhengyuanBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanJieduBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanLockBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanMarriageAfterBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanMarriageAfterLiveBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanMarriageBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanNatureAnalysisBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanPeachBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanSummarizeBindingImpl;
import com.velviria.almanac.fate.databinding.FateItemMonthDescZangganBindingImpl;
import com.velviria.almanac.fate.databinding.FateMainTabItemBindingImpl;
import com.velviria.almanac.fate.databinding.FateViewBaziTableBindingImpl;
import com.velviria.almanac.fate.databinding.FateWeekTabItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data binding runtime calls these overrides when it inflates or binds a layout. Two outcomes
 * of getDataBinder matter to callers: a null result means this mapper does not know the layout,
 * and a thrown exception means the layout is known but the view does not carry the expected tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 107, each used exactly once, and 0 stays unused. That gap matters
   * because SparseIntArray.get returns 0 for a missing key, and getDataBinder treats anything not
   * above 0 as an unknown layout. The number also decides routing: this id, 1, gives (1 - 1) / 50
   * = 0 and is served by internalGetViewDataBinding0.
   */
  private static final int LAYOUT_BAZIBINDERGRIDFOUR = 1;

  private static final int LAYOUT_BAZIBINDERGRIDMENU = 2;

  private static final int LAYOUT_BAZIFRAGMENTYUNSHI = 3;

  private static final int LAYOUT_BAZILIUNIANLIUYUEBINDER = 4;

  private static final int LAYOUT_BAZILIUNIANLIUYUEBINDERITEM = 5;

  private static final int LAYOUT_BAZITOPMESSAGEITEM = 6;

  private static final int LAYOUT_BAZIYUNSHIACTIVITYMAIN = 7;

  private static final int LAYOUT_BAZIYUNSHITOPBANNERITEM = 8;

  /**
   * Value 9 is followed in the file by 11 and then 10, so declaration order here differs from
   * numeric order. The lookup table and the switch cases go by the constant's value, never by its
   * position, so each name must keep exactly the number it is registered and switched under.
   */
  private static final int LAYOUT_FATEACTIVITYBAZIMINGGE = 9;

  /**
   * The vip activity is 11 and the yin yuan activity below is 10. The static block registers each
   * layout under its own constant, so the swap in declaration order has no effect on which binding
   * class a view gets.
   */
  private static final int LAYOUT_FATEACTIVITYBAZIVIP = 11;

  private static final int LAYOUT_FATEACTIVITYBAZIYINYUAN = 10;

  private static final int LAYOUT_FATEACTIVITYBUSINESS = 12;

  private static final int LAYOUT_FATEACTIVITYDAYUN = 13;

  private static final int LAYOUT_FATEACTIVITYHEALTH = 14;

  private static final int LAYOUT_FATEACTIVITYLIUNIAN = 15;

  private static final int LAYOUT_FATEACTIVITYMONTHFATEDESC = 16;

  private static final int LAYOUT_FATEACTIVITYPARENT = 17;

  private static final int LAYOUT_FATEACTIVITYQUESTIONANSWER = 18;

  private static final int LAYOUT_FATEACTIVITYWEALTH = 19;

  private static final int LAYOUT_FATEADAPTERMONTHYUN = 20;

  private static final int LAYOUT_FATEADAPTERWEEKYUN = 21;

  private static final int LAYOUT_FATEBAZIVIPPRODUCT = 22;

  private static final int LAYOUT_FATEFRAGMENTDAYTAB = 23;

  private static final int LAYOUT_FATEFRAGMENTMAIN = 24;

  private static final int LAYOUT_FATEFRAGMENTMONTH = 25;

  private static final int LAYOUT_FATEFRAGMENTMONTHTAB = 26;

  private static final int LAYOUT_FATEFRAGMENTTODAY = 27;

  private static final int LAYOUT_FATEFRAGMENTWEEKTAB = 28;

  private static final int LAYOUT_FATEFRAGMENTYEARTAB = 29;

  private static final int LAYOUT_FATEHOLDERBUSINESSAFTER = 30;

  private static final int LAYOUT_FATEHOLDERBUSINESSANALYSIS = 31;

  private static final int LAYOUT_FATEHOLDERBUSINESSCONGENITALPOWER = 32;

  private static final int LAYOUT_FATEHOLDERBUSINESSCREATEBUSINESS = 33;

  private static final int LAYOUT_FATEHOLDERBUSINESSGOODPEOPLE = 34;

  private static final int LAYOUT_FATEHOLDERBUSINESSINDUSTRYANALYSIS = 35;

  private static final int LAYOUT_FATEHOLDERBUSINESSJIEDU = 36;

  private static final int LAYOUT_FATEHOLDERBUSINESSLOCK = 37;

  private static final int LAYOUT_FATEHOLDERBUSINESSPATTERN = 38;

  private static final int LAYOUT_FATEHOLDERDAYCHART = 39;

  private static final int LAYOUT_FATEHOLDERDAYLUCKY = 40;

  private static final int LAYOUT_FATEHOLDERDAYSHICHEN = 41;

  private static final int LAYOUT_FATEHOLDERDAYTAG = 42;

  /**
   * Values 44 to 46 are declared ahead of 43, which is LAYOUT_FATEHOLDERDAYYUN further down. All
   * four fall in block 0, since (46 - 1) / 50 = 0, so their placement in the file changes nothing
   * as long as the values stay unique.
   */
  private static final int LAYOUT_FATEHOLDERDAYUNHEADER = 44;

  private static final int LAYOUT_FATEHOLDERDAYUNJIEDU = 45;

  private static final int LAYOUT_FATEHOLDERDAYUNLOCK = 46;

  /**
   * The value 43 fills the gap left between the day tag (42) and the dayun header (44). Without it
   * the range 1 to 107 would have a hole, and the layout registered under this constant would have
   * no case to build its binding.
   */
  private static final int LAYOUT_FATEHOLDERDAYYUN = 43;

  private static final int LAYOUT_FATEHOLDERGUAHEAD = 47;

  private static final int LAYOUT_FATEHOLDERHEALTHANALYSIS = 48;

  private static final int LAYOUT_FATEHOLDERHEALTHLOCK = 49;

  /**
   * 50 is the last id of block 0: (50 - 1) / 50 = 0, so health summary is the final case served by
   * internalGetViewDataBinding0. Giving it 51 would move it into block 1 and require its case to
   * move with it.
   */
  private static final int LAYOUT_FATEHOLDERHEALTHSUMMARY = 50;

  /**
   * 51 opens block 1: (51 - 1) / 50 = 1. Every id from here through 100 must have its case in
   * internalGetViewDataBinding1 rather than the first helper, or getDataBinder gets null back for
   * that layout.
   */
  private static final int LAYOUT_FATEHOLDERLIUNIANBUJV = 51;

  private static final int LAYOUT_FATEHOLDERLIUNIANEMOTION = 52;

  private static final int LAYOUT_FATEHOLDERLIUNIANSYNTHETICAL = 53;

  private static final int LAYOUT_FATEHOLDERMAINTODAYSCORE = 54;

  private static final int LAYOUT_FATEHOLDERMINGGEGEJV = 55;

  private static final int LAYOUT_FATEHOLDERMINGGEHEADER = 56;

  private static final int LAYOUT_FATEHOLDERMINGGEJIEDU = 57;

  private static final int LAYOUT_FATEHOLDERMONTHANALYSIS = 58;

  private static final int LAYOUT_FATEHOLDERMONTHCHART = 59;

  private static final int LAYOUT_FATEHOLDERMONTHDESCCONTENT = 60;

  private static final int LAYOUT_FATEHOLDERMONTHDESCHEAD = 61;

  private static final int LAYOUT_FATEHOLDERMONTHDESCSUBCONTENT = 62;

  private static final int LAYOUT_FATEHOLDERMONTHQUESTION = 63;

  private static final int LAYOUT_FATEHOLDERMONTHSCORE = 64;

  private static final int LAYOUT_FATEHOLDERMONTHYUN = 65;

  /**
   * fate_holder_new_main_head (66) and the fate_fragment_new_main layout registered much later
   * (106) are separate entries with separate tags. Each needs its own constant, lookup entry and
   * case.
   */
  private static final int LAYOUT_FATEHOLDERNEWMAINHEAD = 66;

  private static final int LAYOUT_FATEHOLDERPARENTCHILD = 67;

  private static final int LAYOUT_FATEHOLDERPARENTCHILDITEM = 68;

  private static final int LAYOUT_FATEHOLDERPARENTFATHER = 69;

  private static final int LAYOUT_FATEHOLDERPARENTLOCK = 70;

  private static final int LAYOUT_FATEHOLDERPARENTMOTHER = 71;

  private static final int LAYOUT_FATEHOLDERPARENTSUMMARY = 72;

  private static final int LAYOUT_FATEHOLDERQUESTIONDEC = 73;

  private static final int LAYOUT_FATEHOLDERQUESTIONEMOTION = 74;

  private static final int LAYOUT_FATEHOLDERTENQUESTIONHEAD = 75;

  private static final int LAYOUT_FATEHOLDERTODAYKAIYUN = 76;

  private static final int LAYOUT_FATEHOLDERTODAYMULTIPLE = 77;

  private static final int LAYOUT_FATEHOLDERTODAYSCORE = 78;

  private static final int LAYOUT_FATEHOLDERWEALTHANALYSIS = 79;

  private static final int LAYOUT_FATEHOLDERWEALTHCONGENITAL = 80;

  private static final int LAYOUT_FATEHOLDERWEALTHINVESTMENT = 81;

  private static final int LAYOUT_FATEHOLDERWEALTHLOCK = 82;

  private static final int LAYOUT_FATEHOLDERWEALTHPATTERN = 83;

  private static final int LAYOUT_FATEHOLDERWEALTHPRODUCTWEALTH = 84;

  private static final int LAYOUT_FATEHOLDERWEALTHSTAGE = 85;

  private static final int LAYOUT_FATEHOLDERWEALTHSUMMARY = 86;

  private static final int LAYOUT_FATEHOLDERWEEKCHART = 87;

  private static final int LAYOUT_FATEHOLDERWEEKTAG = 88;

  private static final int LAYOUT_FATEHOLDERYINYUANANALYSIS = 89;

  private static final int LAYOUT_FATEHOLDERYINYUANCONGENITALANALYSIS = 90;

  private static final int LAYOUT_FATEHOLDERYINYUANCONGENITALZHENGYUAN = 91;

  private static final int LAYOUT_FATEHOLDERYINYUANESSAYCHANGE = 92;

  private static final int LAYOUT_FATEHOLDERYINYUANESSAYZHENGYUAN = 93;

  private static final int LAYOUT_FATEHOLDERYINYUANJIEDU = 94;

  private static final int LAYOUT_FATEHOLDERYINYUANLOCK = 95;

  private static final int LAYOUT_FATEHOLDERYINYUANMARRIAGE = 96;

  private static final int LAYOUT_FATEHOLDERYINYUANMARRIAGEAFTER = 97;

  private static final int LAYOUT_FATEHOLDERYINYUANMARRIAGEAFTERLIVE = 98;

  private static final int LAYOUT_FATEHOLDERYINYUANNATUREANALYSIS = 99;

  /**
   * 100 is the last id of block 1, because (100 - 1) / 50 = 1. The next value, 101, is the first
   * one routed to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FATEHOLDERYINYUANPEACH = 100;

  /**
   * 101 begins block 2: (101 - 1) / 50 = 2, so this and every later id are built in
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FATEHOLDERYINYUANSUMMARIZE = 101;

  private static final int LAYOUT_FATEITEMMONTHDESCZANGGAN = 102;

  private static final int LAYOUT_FATEMAINTABITEM = 103;

  private static final int LAYOUT_FATEVIEWBAZITABLE = 104;

  /**
   * 105 is the last id in the run declared in name order. The two constants after it were added
   * past the end of that run rather than slotted in, so none of the existing numbers had to
   * change.
   */
  private static final int LAYOUT_FATEWEEKTABITEM = 105;

  /** The fate main page and a day question's page (block 2). */
  private static final int LAYOUT_FATEFRAGMENTNEWMAIN = 106;

  /**
   * 107 is the highest internal id. A new layout taking 108 would still route to the third helper,
   * since (108 - 1) / 50 = 2. An id of 151 or more would give an index of 3, which needs both a
   * fourth helper and a new case in the dispatcher's switch.
   */
  private static final int LAYOUT_FATEACTIVITYTODAYDESC = 107;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. The capacity of 107
   * matches the number of put calls in the static block and is only a sizing hint; a lookup of any
   * resource id that was never put here returns 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(107);

  static {
    // Runs once, at class initialization, before any getDataBinder call can read the table. Each
    // line pairs a layout resource with the constant of the matching name. That pairing must agree
    // with the case the constant selects, since that case builds the binding class for the same
    // layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_binder_grid_four, LAYOUT_BAZIBINDERGRIDFOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_binder_grid_menu, LAYOUT_BAZIBINDERGRIDMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_fragment_yunshi, LAYOUT_BAZIFRAGMENTYUNSHI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_liunian_liuyue_binder, LAYOUT_BAZILIUNIANLIUYUEBINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_liunian_liuyue_binder_item, LAYOUT_BAZILIUNIANLIUYUEBINDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_top_message_item, LAYOUT_BAZITOPMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_yunshi_activity_main, LAYOUT_BAZIYUNSHIACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baziyunshi_top_banner_item, LAYOUT_BAZIYUNSHITOPBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_ba_zi_ming_ge, LAYOUT_FATEACTIVITYBAZIMINGGE);
    // The yin yuan layout goes under 10 and the vip layout on the next line under 11, matching
    // their constants even though the constants were declared the other way round.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_ba_zi_yin_yuan, LAYOUT_FATEACTIVITYBAZIYINYUAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_bazi_vip, LAYOUT_FATEACTIVITYBAZIVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_business, LAYOUT_FATEACTIVITYBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_da_yun, LAYOUT_FATEACTIVITYDAYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_health, LAYOUT_FATEACTIVITYHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_liu_nian, LAYOUT_FATEACTIVITYLIUNIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_month_fate_desc, LAYOUT_FATEACTIVITYMONTHFATEDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_parent, LAYOUT_FATEACTIVITYPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_question_answer, LAYOUT_FATEACTIVITYQUESTIONANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_wealth, LAYOUT_FATEACTIVITYWEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_adapter_month_yun, LAYOUT_FATEADAPTERMONTHYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_adapter_week_yun, LAYOUT_FATEADAPTERWEEKYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_bazi_vip_product, LAYOUT_FATEBAZIVIPPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_fragment_day_tab, LAYOUT_FATEFRAGMENTDAYTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_fragment_main, LAYOUT_FATEFRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_fragment_month, LAYOUT_FATEFRAGMENTMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_fragment_month_tab, LAYOUT_FATEFRAGMENTMONTHTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_fragment_today, LAYOUT_FATEFRAGMENTTODAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_fragment_week_tab, LAYOUT_FATEFRAGMENTWEEKTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_fragment_year_tab, LAYOUT_FATEFRAGMENTYEARTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_after, LAYOUT_FATEHOLDERBUSINESSAFTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_analysis, LAYOUT_FATEHOLDERBUSINESSANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_congenital_power, LAYOUT_FATEHOLDERBUSINESSCONGENITALPOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_create_business, LAYOUT_FATEHOLDERBUSINESSCREATEBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_good_people, LAYOUT_FATEHOLDERBUSINESSGOODPEOPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_industry_analysis, LAYOUT_FATEHOLDERBUSINESSINDUSTRYANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_jiedu, LAYOUT_FATEHOLDERBUSINESSJIEDU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_lock, LAYOUT_FATEHOLDERBUSINESSLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_pattern, LAYOUT_FATEHOLDERBUSINESSPATTERN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_day_chart, LAYOUT_FATEHOLDERDAYCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_day_lucky, LAYOUT_FATEHOLDERDAYLUCKY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_day_shichen, LAYOUT_FATEHOLDERDAYSHICHEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_day_tag, LAYOUT_FATEHOLDERDAYTAG);
    // Entries are put in numeric order 42, 43, 44 even though the constants were declared out of
    // order. SparseIntArray keeps its keys sorted by resource id in any case, so insertion order
    // has no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_day_yun, LAYOUT_FATEHOLDERDAYYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_dayun_header, LAYOUT_FATEHOLDERDAYUNHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_dayun_jiedu, LAYOUT_FATEHOLDERDAYUNJIEDU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_dayun_lock, LAYOUT_FATEHOLDERDAYUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_gua_head, LAYOUT_FATEHOLDERGUAHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_health_analysis, LAYOUT_FATEHOLDERHEALTHANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_health_lock, LAYOUT_FATEHOLDERHEALTHLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_health_summary, LAYOUT_FATEHOLDERHEALTHSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_liunian_bujv, LAYOUT_FATEHOLDERLIUNIANBUJV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_liunian_emotion, LAYOUT_FATEHOLDERLIUNIANEMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_liunian_synthetical, LAYOUT_FATEHOLDERLIUNIANSYNTHETICAL);
    // fate_holder_main_today_score (54) and fate_holder_today_score (78) are two distinct layouts.
    // Mixing up their constants here would hand a view the wrong binding class, or make the tag
    // check throw.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_main_today_score, LAYOUT_FATEHOLDERMAINTODAYSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_mingge_gejv, LAYOUT_FATEHOLDERMINGGEGEJV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_mingge_header, LAYOUT_FATEHOLDERMINGGEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_mingge_jiedu, LAYOUT_FATEHOLDERMINGGEJIEDU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_analysis, LAYOUT_FATEHOLDERMONTHANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_chart, LAYOUT_FATEHOLDERMONTHCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_desc_content, LAYOUT_FATEHOLDERMONTHDESCCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_desc_head, LAYOUT_FATEHOLDERMONTHDESCHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_desc_sub_content, LAYOUT_FATEHOLDERMONTHDESCSUBCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_question, LAYOUT_FATEHOLDERMONTHQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_score, LAYOUT_FATEHOLDERMONTHSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_yun, LAYOUT_FATEHOLDERMONTHYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_new_main_head, LAYOUT_FATEHOLDERNEWMAINHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_parent_child, LAYOUT_FATEHOLDERPARENTCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_parent_child_item, LAYOUT_FATEHOLDERPARENTCHILDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_parent_father, LAYOUT_FATEHOLDERPARENTFATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_parent_lock, LAYOUT_FATEHOLDERPARENTLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_parent_mother, LAYOUT_FATEHOLDERPARENTMOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_parent_summary, LAYOUT_FATEHOLDERPARENTSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_question_dec, LAYOUT_FATEHOLDERQUESTIONDEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_question_emotion, LAYOUT_FATEHOLDERQUESTIONEMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_tenquestion_head, LAYOUT_FATEHOLDERTENQUESTIONHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_today_kaiyun, LAYOUT_FATEHOLDERTODAYKAIYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_today_multiple, LAYOUT_FATEHOLDERTODAYMULTIPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_today_score, LAYOUT_FATEHOLDERTODAYSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_wealth_analysis, LAYOUT_FATEHOLDERWEALTHANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_wealth_congenital, LAYOUT_FATEHOLDERWEALTHCONGENITAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_wealth_investment, LAYOUT_FATEHOLDERWEALTHINVESTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_wealth_lock, LAYOUT_FATEHOLDERWEALTHLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_wealth_pattern, LAYOUT_FATEHOLDERWEALTHPATTERN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_wealth_product_wealth, LAYOUT_FATEHOLDERWEALTHPRODUCTWEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_wealth_stage, LAYOUT_FATEHOLDERWEALTHSTAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_wealth_summary, LAYOUT_FATEHOLDERWEALTHSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_week_chart, LAYOUT_FATEHOLDERWEEKCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_week_tag, LAYOUT_FATEHOLDERWEEKTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_analysis, LAYOUT_FATEHOLDERYINYUANANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_congenital_analysis, LAYOUT_FATEHOLDERYINYUANCONGENITALANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_congenital_zhengyuan, LAYOUT_FATEHOLDERYINYUANCONGENITALZHENGYUAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_essay_change, LAYOUT_FATEHOLDERYINYUANESSAYCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_essay_zhengyuan, LAYOUT_FATEHOLDERYINYUANESSAYZHENGYUAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_jiedu, LAYOUT_FATEHOLDERYINYUANJIEDU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_lock, LAYOUT_FATEHOLDERYINYUANLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_marriage, LAYOUT_FATEHOLDERYINYUANMARRIAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_marriage_after, LAYOUT_FATEHOLDERYINYUANMARRIAGEAFTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_marriage_after_live, LAYOUT_FATEHOLDERYINYUANMARRIAGEAFTERLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_nature_analysis, LAYOUT_FATEHOLDERYINYUANNATUREANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_peach, LAYOUT_FATEHOLDERYINYUANPEACH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_summarize, LAYOUT_FATEHOLDERYINYUANSUMMARIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_item_month_desc_zanggan, LAYOUT_FATEITEMMONTHDESCZANGGAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_main_tab_item, LAYOUT_FATEMAINTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_view_bazi_table, LAYOUT_FATEVIEWBAZITABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_week_tab_item, LAYOUT_FATEWEEKTABITEM);
    // The last two entries carry internal ids 106 and 107. Both land in block 2, so their cases
    // sit in internalGetViewDataBinding2 together with ids 101 to 105.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_fragment_new_main, LAYOUT_FATEFRAGMENTNEWMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_today_desc, LAYOUT_FATEACTIVITYTODAYDESC);
  }

  /**
   * Builds the binding for a layout inflated as a single root view. The resource id is translated
   * to an internal id; for an unregistered layout that yields 0 and the method returns null
   * without reading the view. For a registered layout the view must carry a tag, and the helper
   * chosen by block compares it with the one accepted string before constructing the binding class
   * from the component and view it was given.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: the resource id registered for fate_holder_day_yun yields 43. A resource id from
    // another module's R class, never put into this table, yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // This test relies on internal ids starting at 1, so a table miss (0) can never be mistaken
    // for a real layout.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so each helper compares the same object that the
      // null check below saw.
      final Object tag = view.getTag();
      // A missing tag on a registered layout is reported with a RuntimeException rather than null.
      // That lets a caller tell a known layout whose root lacks its tag apart from a layout this
      // mapper does not handle.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into blocks of 50, one lookup method per block
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked routing: (id - 1) / 50 with integer division maps 1 to 50 onto 0, 51 to 100 onto 1,
      // and 101 to 150 onto 2. For example, fate_holder_liunian_bujv (51) gives 50 / 50 = 1, and
      // fate_activity_today_desc (107) gives 106 / 50 = 2.
      switch(methodIndex) {
        case 0: {
          // Index 0 covers internal ids 1 to 50, from the bazi grid four layout through the health
          // summary holder.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Index 1 covers internal ids 51 to 100, from the liunian bujv holder through the
          // yinyuan peach holder.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          // Index 2 covers ids 101 to 107. With 107 as the highest id the index never exceeds 2;
          // an index with no case here would fall through to the null return below.
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layouts this mapper does not register. Returning null rather than throwing
    // leaves room for the mappers listed in collectDependencies to handle the layout.
    return null;
  }

  /**
   * Builds bindings for internal ids 1 to 50. Each case accepts exactly one tag: "layout/", then
   * the layout's file name, then "_0". On a match it constructs the binding; on any other tag it
   * throws IllegalArgumentException naming the layout and echoing the tag received. An id from
   * outside this block matches no case and yields null.
   */
  @SuppressWarnings("unchecked")
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Case labels are the constants, not literal numbers, so the cases may appear in any order.
    // Here yin yuan (10) is listed before vip (11), and day yun (43) before the dayun cases (44 to
    // 46).
    switch(localizedLayoutId) {
      case  LAYOUT_BAZIBINDERGRIDFOUR: {
        // equals is called on the string literal, so a tag that is not a String, such as an
        // Integer, simply compares false. It then reaches the exception below rather than causing
        // a ClassCastException.
        if ("layout/bazi_binder_grid_four_0".equals(tag)) {
          return new BaziBinderGridFourBindingImpl(component, view);
        }
        // The tag is appended by string concatenation, so a tag of any type appears through its
        // toString. Any tag other than the single accepted string ends here, including one with a
        // different suffix than _0 or one from a different layout.
        throw new IllegalArgumentException("The tag for bazi_binder_grid_four is invalid. Received: " + tag);
      }
      case  LAYOUT_BAZIBINDERGRIDMENU: {
        if ("layout/bazi_binder_grid_menu_0".equals(tag)) {
          return new BaziBinderGridMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bazi_binder_grid_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_BAZIFRAGMENTYUNSHI: {
        if ("layout/bazi_fragment_yunshi_0".equals(tag)) {
          return new BaziFragmentYunshiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bazi_fragment_yunshi is invalid. Received: " + tag);
      }
      case  LAYOUT_BAZILIUNIANLIUYUEBINDER: {
        if ("layout/bazi_liunian_liuyue_binder_0".equals(tag)) {
          return new BaziLiunianLiuyueBinderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bazi_liunian_liuyue_binder is invalid. Received: " + tag);
      }
      case  LAYOUT_BAZILIUNIANLIUYUEBINDERITEM: {
        if ("layout/bazi_liunian_liuyue_binder_item_0".equals(tag)) {
          return new BaziLiunianLiuyueBinderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bazi_liunian_liuyue_binder_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BAZITOPMESSAGEITEM: {
        if ("layout/bazi_top_message_item_0".equals(tag)) {
          return new BaziTopMessageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bazi_top_message_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BAZIYUNSHIACTIVITYMAIN: {
        if ("layout/bazi_yunshi_activity_main_0".equals(tag)) {
          return new BaziYunshiActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bazi_yunshi_activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_BAZIYUNSHITOPBANNERITEM: {
        if ("layout/baziyunshi_top_banner_item_0".equals(tag)) {
          return new BaziyunshiTopBannerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for baziyunshi_top_banner_item is invalid. Received: " + tag);
      }
      // Id 9 is the last value before the out-of-order pair 10 and 11. Like every case, it
      // constructs its binding only after the exact tag match, so a view inflated from a
      // neighbouring layout is rejected here, not silently bound to the wrong class.
      case  LAYOUT_FATEACTIVITYBAZIMINGGE: {
        if ("layout/fate_activity_ba_zi_ming_ge_0".equals(tag)) {
          return new FateActivityBaZiMingGeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_ba_zi_ming_ge is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEACTIVITYBAZIYINYUAN: {
        if ("layout/fate_activity_ba_zi_yin_yuan_0".equals(tag)) {
          return new FateActivityBaZiYinYuanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_ba_zi_yin_yuan is invalid. Received: " + tag);
      }
      // Reached for id 11. Because the case label is the constant, it stays correct even though
      // its value is lower in the file's declaration order than in the switch's listing.
      case  LAYOUT_FATEACTIVITYBAZIVIP: {
        if ("layout/fate_activity_bazi_vip_0".equals(tag)) {
          return new FateActivityBaziVipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_bazi_vip is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEACTIVITYBUSINESS: {
        if ("layout/fate_activity_business_0".equals(tag)) {
          return new FateActivityBusinessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_business is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEACTIVITYDAYUN: {
        if ("layout/fate_activity_da_yun_0".equals(tag)) {
          return new FateActivityDaYunBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_da_yun is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEACTIVITYHEALTH: {
        if ("layout/fate_activity_health_0".equals(tag)) {
          return new FateActivityHealthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_health is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEACTIVITYLIUNIAN: {
        if ("layout/fate_activity_liu_nian_0".equals(tag)) {
          return new FateActivityLiuNianBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_liu_nian is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEACTIVITYMONTHFATEDESC: {
        if ("layout/fate_activity_month_fate_desc_0".equals(tag)) {
          return new FateActivityMonthFateDescBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_month_fate_desc is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEACTIVITYPARENT: {
        if ("layout/fate_activity_parent_0".equals(tag)) {
          return new FateActivityParentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_parent is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEACTIVITYQUESTIONANSWER: {
        if ("layout/fate_activity_question_answer_0".equals(tag)) {
          return new FateActivityQuestionAnswerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_question_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEACTIVITYWEALTH: {
        if ("layout/fate_activity_wealth_0".equals(tag)) {
          return new FateActivityWealthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_wealth is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEADAPTERMONTHYUN: {
        if ("layout/fate_adapter_month_yun_0".equals(tag)) {
          return new FateAdapterMonthYunBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_adapter_month_yun is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEADAPTERWEEKYUN: {
        if ("layout/fate_adapter_week_yun_0".equals(tag)) {
          return new FateAdapterWeekYunBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_adapter_week_yun is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEBAZIVIPPRODUCT: {
        if ("layout/fate_bazi_vip_product_0".equals(tag)) {
          return new FateBaziVipProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_bazi_vip_product is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEFRAGMENTDAYTAB: {
        if ("layout/fate_fragment_day_tab_0".equals(tag)) {
          return new FateFragmentDayTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_fragment_day_tab is invalid. Received: " + tag);
      }
      // fate_fragment_main (24) and fate_fragment_new_main (106) are distinct layouts with
      // different tags and binding classes. A view inflated from one is rejected by the other's
      // case, because the tag strings differ.
      case  LAYOUT_FATEFRAGMENTMAIN: {
        if ("layout/fate_fragment_main_0".equals(tag)) {
          return new FateFragmentMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_fragment_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEFRAGMENTMONTH: {
        if ("layout/fate_fragment_month_0".equals(tag)) {
          return new FateFragmentMonthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_fragment_month is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEFRAGMENTMONTHTAB: {
        if ("layout/fate_fragment_month_tab_0".equals(tag)) {
          return new FateFragmentMonthTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_fragment_month_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEFRAGMENTTODAY: {
        if ("layout/fate_fragment_today_0".equals(tag)) {
          return new FateFragmentTodayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_fragment_today is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEFRAGMENTWEEKTAB: {
        if ("layout/fate_fragment_week_tab_0".equals(tag)) {
          return new FateFragmentWeekTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_fragment_week_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEFRAGMENTYEARTAB: {
        if ("layout/fate_fragment_year_tab_0".equals(tag)) {
          return new FateFragmentYearTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_fragment_year_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERBUSINESSAFTER: {
        if ("layout/fate_holder_business_after_0".equals(tag)) {
          return new FateHolderBusinessAfterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_business_after is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERBUSINESSANALYSIS: {
        if ("layout/fate_holder_business_analysis_0".equals(tag)) {
          return new FateHolderBusinessAnalysisBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_business_analysis is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERBUSINESSCONGENITALPOWER: {
        if ("layout/fate_holder_business_congenital_power_0".equals(tag)) {
          return new FateHolderBusinessCongenitalPowerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_business_congenital_power is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERBUSINESSCREATEBUSINESS: {
        if ("layout/fate_holder_business_create_business_0".equals(tag)) {
          return new FateHolderBusinessCreateBusinessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_business_create_business is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERBUSINESSGOODPEOPLE: {
        if ("layout/fate_holder_business_good_people_0".equals(tag)) {
          return new FateHolderBusinessGoodPeopleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_business_good_people is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERBUSINESSINDUSTRYANALYSIS: {
        if ("layout/fate_holder_business_industry_analysis_0".equals(tag)) {
          return new FateHolderBusinessIndustryAnalysisBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_business_industry_analysis is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERBUSINESSJIEDU: {
        if ("layout/fate_holder_business_jiedu_0".equals(tag)) {
          return new FateHolderBusinessJieduBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_business_jiedu is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERBUSINESSLOCK: {
        if ("layout/fate_holder_business_lock_0".equals(tag)) {
          return new FateHolderBusinessLockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_business_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERBUSINESSPATTERN: {
        if ("layout/fate_holder_business_pattern_0".equals(tag)) {
          return new FateHolderBusinessPatternBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_business_pattern is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERDAYCHART: {
        if ("layout/fate_holder_day_chart_0".equals(tag)) {
          return new FateHolderDayChartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_day_chart is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERDAYLUCKY: {
        if ("layout/fate_holder_day_lucky_0".equals(tag)) {
          return new FateHolderDayLuckyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_day_lucky is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERDAYSHICHEN: {
        if ("layout/fate_holder_day_shichen_0".equals(tag)) {
          return new FateHolderDayShichenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_day_shichen is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERDAYTAG: {
        if ("layout/fate_holder_day_tag_0".equals(tag)) {
          return new FateHolderDayTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_day_tag is invalid. Received: " + tag);
      }
      // Id 43, placed before the dayun header case (44) as in the lookup table. This case is
      // required for every id from 1 to 50 to have a binding to build.
      case  LAYOUT_FATEHOLDERDAYYUN: {
        if ("layout/fate_holder_day_yun_0".equals(tag)) {
          return new FateHolderDayYunBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_day_yun is invalid. Received: " + tag);
      }
      // "layout/fate_holder_dayun_header_0" and "layout/fate_holder_day_yun_0" differ only in
      // spelling after "day". equals compares the full string, so a view inflated from one layout
      // is never accepted by the other's case.
      case  LAYOUT_FATEHOLDERDAYUNHEADER: {
        if ("layout/fate_holder_dayun_header_0".equals(tag)) {
          return new FateHolderDayunHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_dayun_header is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERDAYUNJIEDU: {
        if ("layout/fate_holder_dayun_jiedu_0".equals(tag)) {
          return new FateHolderDayunJieduBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_dayun_jiedu is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERDAYUNLOCK: {
        if ("layout/fate_holder_dayun_lock_0".equals(tag)) {
          return new FateHolderDayunLockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_dayun_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERGUAHEAD: {
        if ("layout/fate_holder_gua_head_0".equals(tag)) {
          return new FateHolderGuaHeadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_gua_head is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERHEALTHANALYSIS: {
        if ("layout/fate_holder_health_analysis_0".equals(tag)) {
          return new FateHolderHealthAnalysisBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_health_analysis is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERHEALTHLOCK: {
        if ("layout/fate_holder_health_lock_0".equals(tag)) {
          return new FateHolderHealthLockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_health_lock is invalid. Received: " + tag);
      }
      // Last case of block 0, id 50. Cases for ids 1 through 50 are all present in this switch, so
      // the null return below is not reached for a value getDataBinder routes here.
      case  LAYOUT_FATEHOLDERHEALTHSUMMARY: {
        if ("layout/fate_holder_health_summary_0".equals(tag)) {
          return new FateHolderHealthSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_health_summary is invalid. Received: " + tag);
      }
    }
    // Returned only for an id that has no case in this switch. getDataBinder never sends such an
    // id here while every id in 1 to 50 has its case.
    return null;
  }

  /**
   * Builds bindings for internal ids 51 to 100 under the same one-tag-per-layout rule as the first
   * helper. The dispatcher sends this method only ids whose (id - 1) / 50 equals 1, so a case for
   * an id outside 51 to 100 placed here would never be reached.
   */
  @SuppressWarnings("unchecked")
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // First case of block 1. fate_holder_liunian_bujv has id 51, the smallest value for which
      // (id - 1) / 50 equals 1.
      case  LAYOUT_FATEHOLDERLIUNIANBUJV: {
        if ("layout/fate_holder_liunian_bujv_0".equals(tag)) {
          return new FateHolderLiunianBujvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_liunian_bujv is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERLIUNIANEMOTION: {
        if ("layout/fate_holder_liunian_emotion_0".equals(tag)) {
          return new FateHolderLiunianEmotionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_liunian_emotion is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERLIUNIANSYNTHETICAL: {
        if ("layout/fate_holder_liunian_synthetical_0".equals(tag)) {
          return new FateHolderLiunianSyntheticalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_liunian_synthetical is invalid. Received: " + tag);
      }
      // Id 54. The tag checked here names the main-today-score layout; a view from
      // fate_holder_today_score (78) carries a different tag and is rejected here.
      case  LAYOUT_FATEHOLDERMAINTODAYSCORE: {
        if ("layout/fate_holder_main_today_score_0".equals(tag)) {
          return new FateHolderMainTodayScoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_main_today_score is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMINGGEGEJV: {
        if ("layout/fate_holder_mingge_gejv_0".equals(tag)) {
          return new FateHolderMinggeGejvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_mingge_gejv is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMINGGEHEADER: {
        if ("layout/fate_holder_mingge_header_0".equals(tag)) {
          return new FateHolderMinggeHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_mingge_header is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMINGGEJIEDU: {
        if ("layout/fate_holder_mingge_jiedu_0".equals(tag)) {
          return new FateHolderMinggeJieduBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_mingge_jiedu is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMONTHANALYSIS: {
        if ("layout/fate_holder_month_analysis_0".equals(tag)) {
          return new FateHolderMonthAnalysisBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_month_analysis is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMONTHCHART: {
        if ("layout/fate_holder_month_chart_0".equals(tag)) {
          return new FateHolderMonthChartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_month_chart is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMONTHDESCCONTENT: {
        if ("layout/fate_holder_month_desc_content_0".equals(tag)) {
          return new FateHolderMonthDescContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_month_desc_content is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMONTHDESCHEAD: {
        if ("layout/fate_holder_month_desc_head_0".equals(tag)) {
          return new FateHolderMonthDescHeadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_month_desc_head is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMONTHDESCSUBCONTENT: {
        if ("layout/fate_holder_month_desc_sub_content_0".equals(tag)) {
          return new FateHolderMonthDescSubContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_month_desc_sub_content is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMONTHQUESTION: {
        if ("layout/fate_holder_month_question_0".equals(tag)) {
          return new FateHolderMonthQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_month_question is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMONTHSCORE: {
        if ("layout/fate_holder_month_score_0".equals(tag)) {
          return new FateHolderMonthScoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_month_score is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMONTHYUN: {
        if ("layout/fate_holder_month_yun_0".equals(tag)) {
          return new FateHolderMonthYunBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_month_yun is invalid. Received: " + tag);
      }
      // Id 66. The binding built here is unrelated to the fate_fragment_new_main binding built in
      // the third helper, despite the shared words in the names.
      case  LAYOUT_FATEHOLDERNEWMAINHEAD: {
        if ("layout/fate_holder_new_main_head_0".equals(tag)) {
          return new FateHolderNewMainHeadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_new_main_head is invalid. Received: " + tag);
      }
      // The accepted tag is a prefix of the parent child item tag used in the next case. equals
      // still needs the entire string, so a tag for one of these layouts never satisfies the
      // other.
      case  LAYOUT_FATEHOLDERPARENTCHILD: {
        if ("layout/fate_holder_parent_child_0".equals(tag)) {
          return new FateHolderParentChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_parent_child is invalid. Received: " + tag);
      }
      // Id 68. Its tag "layout/fate_holder_parent_child_item_0" must match exactly, so
      // "layout/fate_holder_parent_child_0" fails here and ends in the exception.
      case  LAYOUT_FATEHOLDERPARENTCHILDITEM: {
        if ("layout/fate_holder_parent_child_item_0".equals(tag)) {
          return new FateHolderParentChildItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_parent_child_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERPARENTFATHER: {
        if ("layout/fate_holder_parent_father_0".equals(tag)) {
          return new FateHolderParentFatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_parent_father is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERPARENTLOCK: {
        if ("layout/fate_holder_parent_lock_0".equals(tag)) {
          return new FateHolderParentLockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_parent_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERPARENTMOTHER: {
        if ("layout/fate_holder_parent_mother_0".equals(tag)) {
          return new FateHolderParentMotherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_parent_mother is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERPARENTSUMMARY: {
        if ("layout/fate_holder_parent_summary_0".equals(tag)) {
          return new FateHolderParentSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_parent_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERQUESTIONDEC: {
        if ("layout/fate_holder_question_dec_0".equals(tag)) {
          return new FateHolderQuestionDecBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_question_dec is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERQUESTIONEMOTION: {
        if ("layout/fate_holder_question_emotion_0".equals(tag)) {
          return new FateHolderQuestionEmotionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_question_emotion is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERTENQUESTIONHEAD: {
        if ("layout/fate_holder_tenquestion_head_0".equals(tag)) {
          return new FateHolderTenquestionHeadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_tenquestion_head is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERTODAYKAIYUN: {
        if ("layout/fate_holder_today_kaiyun_0".equals(tag)) {
          return new FateHolderTodayKaiyunBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_today_kaiyun is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERTODAYMULTIPLE: {
        if ("layout/fate_holder_today_multiple_0".equals(tag)) {
          return new FateHolderTodayMultipleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_today_multiple is invalid. Received: " + tag);
      }
      // Id 78, the plain today score holder. It is kept separate from the main today score holder
      // (54) in the same block, each with its own tag and binding class.
      case  LAYOUT_FATEHOLDERTODAYSCORE: {
        if ("layout/fate_holder_today_score_0".equals(tag)) {
          return new FateHolderTodayScoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_today_score is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERWEALTHANALYSIS: {
        if ("layout/fate_holder_wealth_analysis_0".equals(tag)) {
          return new FateHolderWealthAnalysisBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_wealth_analysis is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERWEALTHCONGENITAL: {
        if ("layout/fate_holder_wealth_congenital_0".equals(tag)) {
          return new FateHolderWealthCongenitalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_wealth_congenital is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERWEALTHINVESTMENT: {
        if ("layout/fate_holder_wealth_investment_0".equals(tag)) {
          return new FateHolderWealthInvestmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_wealth_investment is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERWEALTHLOCK: {
        if ("layout/fate_holder_wealth_lock_0".equals(tag)) {
          return new FateHolderWealthLockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_wealth_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERWEALTHPATTERN: {
        if ("layout/fate_holder_wealth_pattern_0".equals(tag)) {
          return new FateHolderWealthPatternBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_wealth_pattern is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERWEALTHPRODUCTWEALTH: {
        if ("layout/fate_holder_wealth_product_wealth_0".equals(tag)) {
          return new FateHolderWealthProductWealthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_wealth_product_wealth is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERWEALTHSTAGE: {
        if ("layout/fate_holder_wealth_stage_0".equals(tag)) {
          return new FateHolderWealthStageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_wealth_stage is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERWEALTHSUMMARY: {
        if ("layout/fate_holder_wealth_summary_0".equals(tag)) {
          return new FateHolderWealthSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_wealth_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERWEEKCHART: {
        if ("layout/fate_holder_week_chart_0".equals(tag)) {
          return new FateHolderWeekChartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_week_chart is invalid. Received: " + tag);
      }
      // Id 88. Like every case in this helper, a tag mismatch throws rather than returning null.
      // getDataBinder passes that exception on to its caller unchanged.
      case  LAYOUT_FATEHOLDERWEEKTAG: {
        if ("layout/fate_holder_week_tag_0".equals(tag)) {
          return new FateHolderWeekTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_week_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANANALYSIS: {
        if ("layout/fate_holder_yinyuan_analysis_0".equals(tag)) {
          return new FateHolderYinyuanAnalysisBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_analysis is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANCONGENITALANALYSIS: {
        if ("layout/fate_holder_yinyuan_congenital_analysis_0".equals(tag)) {
          return new FateHolderYinyuanCongenitalAnalysisBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_congenital_analysis is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANCONGENITALZHENGYUAN: {
        if ("layout/fate_holder_yinyuan_congenital_zhengyuan_0".equals(tag)) {
          return new FateHolderYinyuanCongenitalZhengyuanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_congenital_zhengyuan is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANESSAYCHANGE: {
        if ("layout/fate_holder_yinyuan_essay_change_0".equals(tag)) {
          return new FateHolderYinyuanEssayChangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_essay_change is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANESSAYZHENGYUAN: {
        if ("layout/fate_holder_yinyuan_essay_zhengyuan_0".equals(tag)) {
          return new FateHolderYinyuanEssayZhengyuanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_essay_zhengyuan is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANJIEDU: {
        if ("layout/fate_holder_yinyuan_jiedu_0".equals(tag)) {
          return new FateHolderYinyuanJieduBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_jiedu is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANLOCK: {
        if ("layout/fate_holder_yinyuan_lock_0".equals(tag)) {
          return new FateHolderYinyuanLockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANMARRIAGE: {
        if ("layout/fate_holder_yinyuan_marriage_0".equals(tag)) {
          return new FateHolderYinyuanMarriageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_marriage is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANMARRIAGEAFTER: {
        if ("layout/fate_holder_yinyuan_marriage_after_0".equals(tag)) {
          return new FateHolderYinyuanMarriageAfterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_marriage_after is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANMARRIAGEAFTERLIVE: {
        if ("layout/fate_holder_yinyuan_marriage_after_live_0".equals(tag)) {
          return new FateHolderYinyuanMarriageAfterLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_marriage_after_live is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANNATUREANALYSIS: {
        if ("layout/fate_holder_yinyuan_nature_analysis_0".equals(tag)) {
          return new FateHolderYinyuanNatureAnalysisBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_nature_analysis is invalid. Received: " + tag);
      }
      // Last case of block 1, id 100. Ids 51 to 100 all have cases in this switch, so the null
      // return below is not reached for a value getDataBinder routes here.
      case  LAYOUT_FATEHOLDERYINYUANPEACH: {
        if ("layout/fate_holder_yinyuan_peach_0".equals(tag)) {
          return new FateHolderYinyuanPeachBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_peach is invalid. Received: " + tag);
      }
    }
    // Returned only for an id with no case in this switch, which cannot happen for the ids
    // getDataBinder routes here while all of 51 to 100 are covered.
    return null;
  }

  /**
   * Builds bindings for internal ids 101 to 107, the tail of the layout list. It follows the same
   * exact-tag rule as the other two helpers; any future id up to 150 would also need its case
   * here.
   */
  @SuppressWarnings("unchecked")
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 101, the first value for which (id - 1) / 50 equals 2.
      case  LAYOUT_FATEHOLDERYINYUANSUMMARIZE: {
        if ("layout/fate_holder_yinyuan_summarize_0".equals(tag)) {
          return new FateHolderYinyuanSummarizeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_summarize is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEITEMMONTHDESCZANGGAN: {
        if ("layout/fate_item_month_desc_zanggan_0".equals(tag)) {
          return new FateItemMonthDescZangganBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_item_month_desc_zanggan is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEMAINTABITEM: {
        if ("layout/fate_main_tab_item_0".equals(tag)) {
          return new FateMainTabItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_main_tab_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEVIEWBAZITABLE: {
        if ("layout/fate_view_bazi_table_0".equals(tag)) {
          return new FateViewBaziTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_view_bazi_table is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEWEEKTABITEM: {
        if ("layout/fate_week_tab_item_0".equals(tag)) {
          return new FateWeekTabItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_week_tab_item is invalid. Received: " + tag);
      }
      // Id 106. Its binding class is written with its fully qualified name instead of an import;
      // that refers to the same class an import would, so construction is unchanged.
      case  LAYOUT_FATEFRAGMENTNEWMAIN: {
        if ("layout/fate_fragment_new_main_0".equals(tag)) {
          return new com.velviria.almanac.fate.databinding.FateFragmentNewMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_fragment_new_main is invalid. Received: " + tag);
      }
      // Id 107, the highest internal id and the last case the dispatcher can reach through index
      // 2.
      case  LAYOUT_FATEACTIVITYTODAYDESC: {
        if ("layout/fate_activity_today_desc_0".equals(tag)) {
          return new com.velviria.almanac.fate.databinding.FateActivityTodayDescBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_today_desc is invalid. Received: " + tag);
      }
    }
    // Returned only for an id with no case here. Ids 101 to 107 are all covered, so this is not
    // reached for any registered layout.
    return null;
  }

  /**
   * Overload for a layout whose inflation yields several root views passed as an array. It returns
   * null for a null or empty array. For a registered layout it requires the first view to carry a
   * tag, throwing otherwise, and then returns null; for an unregistered layout it returns null
   * directly. No binding object is constructed on any path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array returns null instead of raising
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same translation as the single-view method, giving 0 for any resource id not put in the
    // static block.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so callers of this overload receive null.
    return null;
  }

  /**
   * Reverse lookup from a view tag to its R.layout id, returning 0 when the tag is unknown.
   * Example: "layout/fate_week_tab_item_0" returns R.layout.fate_week_tab_item, while
   * "layout/fate_week_tab_item_1" and any other unregistered string return 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered before the nested class is touched. LayoutTagToId, and with it its
    // map, is therefore not initialized by a call that passes null.
    if (tag == null) {
      return 0;
    }
    // The first access here initializes LayoutTagToId and fills its map. A miss yields a null
    // Integer rather than throwing.
    Integer tmpVal = LayoutTagToId.layoutIdsByTag.get(tag);
    // The unboxing happens only on the non-null branch, so a miss cannot raise a
    // NullPointerException and becomes 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding variable id into its name from the BrIdNames table, for example 18
   * into "vm" and 0 into "_all". An id outside 0 to 19 returns null, since SparseArray.get gives
   * null for a missing key and no default is substituted.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdNames.brIdNames.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of the libraries and modules this module builds on, so their layouts and
   * variable ids can be resolved alongside these. Each call builds a new list holding fresh mapper
   * instances. The capacity of 6 equals the number of add calls, and the list order is the order
   * of those calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> listOfDataBinderMappers = new ArrayList<DataBinderMapper>(6);
    // The base adapters mapper of the AndroidX data binding library comes first in the returned
    // list.
    listOfDataBinderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The next five entries are mappers from this program's other modules and from external
    // libraries. Each is a class of the same simple name in its own package, and all of them must
    // be present at runtime for this method to complete.
    listOfDataBinderMappers.add(new com.velviria.almanac.base.DataBinderMapperImpl());
    listOfDataBinderMappers.add(new com.velviria.almanac.modelnterface.DataBinderMapperImpl());
    listOfDataBinderMappers.add(new oms.mmc.fast.DataBinderMapperImpl());
    listOfDataBinderMappers.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    listOfDataBinderMappers.add(new oms.mmc.fastdialog.DataBinderMapperImpl());
    return listOfDataBinderMappers;
  }

  /**
   * Holds the tag-to-resource-id map that getLayoutId reads. As a nested static class, its static
   * block runs on first use rather than when the outer class loads. Every key is the same string
   * the matching case in the helper methods accepts, so a tag that getLayoutId resolves is also
   * one getDataBinder accepts for that layout.
   */
  private static class LayoutTagToId {
    /**
     * The 105 passed in is an initial capacity hint, not a limit. HashMap resizes as needed while
     * the 107 puts below run.
     */
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(105);

    static {
      // Keys take the form "layout/<name>_0" used in the tag checks. Values are the R.layout
      // constants that also key INTERNAL_LAYOUT_ID_LOOKUP, so tag, resource id and internal id
      // form one chain from view to binding class.
      layoutIdsByTag.put("layout/bazi_binder_grid_four_0", R.layout.bazi_binder_grid_four);
      layoutIdsByTag.put("layout/bazi_binder_grid_menu_0", R.layout.bazi_binder_grid_menu);
      layoutIdsByTag.put("layout/bazi_fragment_yunshi_0", R.layout.bazi_fragment_yunshi);
      layoutIdsByTag.put("layout/bazi_liunian_liuyue_binder_0", R.layout.bazi_liunian_liuyue_binder);
      layoutIdsByTag.put("layout/bazi_liunian_liuyue_binder_item_0", R.layout.bazi_liunian_liuyue_binder_item);
      layoutIdsByTag.put("layout/bazi_top_message_item_0", R.layout.bazi_top_message_item);
      layoutIdsByTag.put("layout/bazi_yunshi_activity_main_0", R.layout.bazi_yunshi_activity_main);
      layoutIdsByTag.put("layout/baziyunshi_top_banner_item_0", R.layout.baziyunshi_top_banner_item);
      layoutIdsByTag.put("layout/fate_activity_ba_zi_ming_ge_0", R.layout.fate_activity_ba_zi_ming_ge);
      layoutIdsByTag.put("layout/fate_activity_ba_zi_yin_yuan_0", R.layout.fate_activity_ba_zi_yin_yuan);
      layoutIdsByTag.put("layout/fate_activity_bazi_vip_0", R.layout.fate_activity_bazi_vip);
      layoutIdsByTag.put("layout/fate_activity_business_0", R.layout.fate_activity_business);
      layoutIdsByTag.put("layout/fate_activity_da_yun_0", R.layout.fate_activity_da_yun);
      layoutIdsByTag.put("layout/fate_activity_health_0", R.layout.fate_activity_health);
      layoutIdsByTag.put("layout/fate_activity_liu_nian_0", R.layout.fate_activity_liu_nian);
      layoutIdsByTag.put("layout/fate_activity_month_fate_desc_0", R.layout.fate_activity_month_fate_desc);
      layoutIdsByTag.put("layout/fate_activity_parent_0", R.layout.fate_activity_parent);
      layoutIdsByTag.put("layout/fate_activity_question_answer_0", R.layout.fate_activity_question_answer);
      layoutIdsByTag.put("layout/fate_activity_wealth_0", R.layout.fate_activity_wealth);
      layoutIdsByTag.put("layout/fate_adapter_month_yun_0", R.layout.fate_adapter_month_yun);
      layoutIdsByTag.put("layout/fate_adapter_week_yun_0", R.layout.fate_adapter_week_yun);
      layoutIdsByTag.put("layout/fate_bazi_vip_product_0", R.layout.fate_bazi_vip_product);
      layoutIdsByTag.put("layout/fate_fragment_day_tab_0", R.layout.fate_fragment_day_tab);
      layoutIdsByTag.put("layout/fate_fragment_main_0", R.layout.fate_fragment_main);
      layoutIdsByTag.put("layout/fate_fragment_month_0", R.layout.fate_fragment_month);
      layoutIdsByTag.put("layout/fate_fragment_month_tab_0", R.layout.fate_fragment_month_tab);
      layoutIdsByTag.put("layout/fate_fragment_today_0", R.layout.fate_fragment_today);
      layoutIdsByTag.put("layout/fate_fragment_week_tab_0", R.layout.fate_fragment_week_tab);
      layoutIdsByTag.put("layout/fate_fragment_year_tab_0", R.layout.fate_fragment_year_tab);
      layoutIdsByTag.put("layout/fate_holder_business_after_0", R.layout.fate_holder_business_after);
      layoutIdsByTag.put("layout/fate_holder_business_analysis_0", R.layout.fate_holder_business_analysis);
      layoutIdsByTag.put("layout/fate_holder_business_congenital_power_0", R.layout.fate_holder_business_congenital_power);
      layoutIdsByTag.put("layout/fate_holder_business_create_business_0", R.layout.fate_holder_business_create_business);
      layoutIdsByTag.put("layout/fate_holder_business_good_people_0", R.layout.fate_holder_business_good_people);
      layoutIdsByTag.put("layout/fate_holder_business_industry_analysis_0", R.layout.fate_holder_business_industry_analysis);
      layoutIdsByTag.put("layout/fate_holder_business_jiedu_0", R.layout.fate_holder_business_jiedu);
      layoutIdsByTag.put("layout/fate_holder_business_lock_0", R.layout.fate_holder_business_lock);
      layoutIdsByTag.put("layout/fate_holder_business_pattern_0", R.layout.fate_holder_business_pattern);
      layoutIdsByTag.put("layout/fate_holder_day_chart_0", R.layout.fate_holder_day_chart);
      layoutIdsByTag.put("layout/fate_holder_day_lucky_0", R.layout.fate_holder_day_lucky);
      layoutIdsByTag.put("layout/fate_holder_day_shichen_0", R.layout.fate_holder_day_shichen);
      layoutIdsByTag.put("layout/fate_holder_day_tag_0", R.layout.fate_holder_day_tag);
      layoutIdsByTag.put("layout/fate_holder_day_yun_0", R.layout.fate_holder_day_yun);
      layoutIdsByTag.put("layout/fate_holder_dayun_header_0", R.layout.fate_holder_dayun_header);
      layoutIdsByTag.put("layout/fate_holder_dayun_jiedu_0", R.layout.fate_holder_dayun_jiedu);
      layoutIdsByTag.put("layout/fate_holder_dayun_lock_0", R.layout.fate_holder_dayun_lock);
      layoutIdsByTag.put("layout/fate_holder_gua_head_0", R.layout.fate_holder_gua_head);
      layoutIdsByTag.put("layout/fate_holder_health_analysis_0", R.layout.fate_holder_health_analysis);
      layoutIdsByTag.put("layout/fate_holder_health_lock_0", R.layout.fate_holder_health_lock);
      layoutIdsByTag.put("layout/fate_holder_health_summary_0", R.layout.fate_holder_health_summary);
      layoutIdsByTag.put("layout/fate_holder_liunian_bujv_0", R.layout.fate_holder_liunian_bujv);
      layoutIdsByTag.put("layout/fate_holder_liunian_emotion_0", R.layout.fate_holder_liunian_emotion);
      layoutIdsByTag.put("layout/fate_holder_liunian_synthetical_0", R.layout.fate_holder_liunian_synthetical);
      layoutIdsByTag.put("layout/fate_holder_main_today_score_0", R.layout.fate_holder_main_today_score);
      layoutIdsByTag.put("layout/fate_holder_mingge_gejv_0", R.layout.fate_holder_mingge_gejv);
      layoutIdsByTag.put("layout/fate_holder_mingge_header_0", R.layout.fate_holder_mingge_header);
      layoutIdsByTag.put("layout/fate_holder_mingge_jiedu_0", R.layout.fate_holder_mingge_jiedu);
      layoutIdsByTag.put("layout/fate_holder_month_analysis_0", R.layout.fate_holder_month_analysis);
      layoutIdsByTag.put("layout/fate_holder_month_chart_0", R.layout.fate_holder_month_chart);
      layoutIdsByTag.put("layout/fate_holder_month_desc_content_0", R.layout.fate_holder_month_desc_content);
      layoutIdsByTag.put("layout/fate_holder_month_desc_head_0", R.layout.fate_holder_month_desc_head);
      layoutIdsByTag.put("layout/fate_holder_month_desc_sub_content_0", R.layout.fate_holder_month_desc_sub_content);
      layoutIdsByTag.put("layout/fate_holder_month_question_0", R.layout.fate_holder_month_question);
      layoutIdsByTag.put("layout/fate_holder_month_score_0", R.layout.fate_holder_month_score);
      layoutIdsByTag.put("layout/fate_holder_month_yun_0", R.layout.fate_holder_month_yun);
      layoutIdsByTag.put("layout/fate_holder_new_main_head_0", R.layout.fate_holder_new_main_head);
      layoutIdsByTag.put("layout/fate_holder_parent_child_0", R.layout.fate_holder_parent_child);
      layoutIdsByTag.put("layout/fate_holder_parent_child_item_0", R.layout.fate_holder_parent_child_item);
      layoutIdsByTag.put("layout/fate_holder_parent_father_0", R.layout.fate_holder_parent_father);
      layoutIdsByTag.put("layout/fate_holder_parent_lock_0", R.layout.fate_holder_parent_lock);
      layoutIdsByTag.put("layout/fate_holder_parent_mother_0", R.layout.fate_holder_parent_mother);
      layoutIdsByTag.put("layout/fate_holder_parent_summary_0", R.layout.fate_holder_parent_summary);
      layoutIdsByTag.put("layout/fate_holder_question_dec_0", R.layout.fate_holder_question_dec);
      layoutIdsByTag.put("layout/fate_holder_question_emotion_0", R.layout.fate_holder_question_emotion);
      layoutIdsByTag.put("layout/fate_holder_tenquestion_head_0", R.layout.fate_holder_tenquestion_head);
      layoutIdsByTag.put("layout/fate_holder_today_kaiyun_0", R.layout.fate_holder_today_kaiyun);
      layoutIdsByTag.put("layout/fate_holder_today_multiple_0", R.layout.fate_holder_today_multiple);
      layoutIdsByTag.put("layout/fate_holder_today_score_0", R.layout.fate_holder_today_score);
      layoutIdsByTag.put("layout/fate_holder_wealth_analysis_0", R.layout.fate_holder_wealth_analysis);
      layoutIdsByTag.put("layout/fate_holder_wealth_congenital_0", R.layout.fate_holder_wealth_congenital);
      layoutIdsByTag.put("layout/fate_holder_wealth_investment_0", R.layout.fate_holder_wealth_investment);
      layoutIdsByTag.put("layout/fate_holder_wealth_lock_0", R.layout.fate_holder_wealth_lock);
      layoutIdsByTag.put("layout/fate_holder_wealth_pattern_0", R.layout.fate_holder_wealth_pattern);
      layoutIdsByTag.put("layout/fate_holder_wealth_product_wealth_0", R.layout.fate_holder_wealth_product_wealth);
      layoutIdsByTag.put("layout/fate_holder_wealth_stage_0", R.layout.fate_holder_wealth_stage);
      layoutIdsByTag.put("layout/fate_holder_wealth_summary_0", R.layout.fate_holder_wealth_summary);
      layoutIdsByTag.put("layout/fate_holder_week_chart_0", R.layout.fate_holder_week_chart);
      layoutIdsByTag.put("layout/fate_holder_week_tag_0", R.layout.fate_holder_week_tag);
      layoutIdsByTag.put("layout/fate_holder_yinyuan_analysis_0", R.layout.fate_holder_yinyuan_analysis);
      layoutIdsByTag.put("layout/fate_holder_yinyuan_congenital_analysis_0", R.layout.fate_holder_yinyuan_congenital_analysis);
      layoutIdsByTag.put("layout/fate_holder_yinyuan_congenital_zhengyuan_0", R.layout.fate_holder_yinyuan_congenital_zhengyuan);
      layoutIdsByTag.put("layout/fate_holder_yinyuan_essay_change_0", R.layout.fate_holder_yinyuan_essay_change);
      layoutIdsByTag.put("layout/fate_holder_yinyuan_essay_zhengyuan_0", R.layout.fate_holder_yinyuan_essay_zhengyuan);
      layoutIdsByTag.put("layout/fate_holder_yinyuan_jiedu_0", R.layout.fate_holder_yinyuan_jiedu);
      layoutIdsByTag.put("layout/fate_holder_yinyuan_lock_0", R.layout.fate_holder_yinyuan_lock);
      layoutIdsByTag.put("layout/fate_holder_yinyuan_marriage_0", R.layout.fate_holder_yinyuan_marriage);
      layoutIdsByTag.put("layout/fate_holder_yinyuan_marriage_after_0", R.layout.fate_holder_yinyuan_marriage_after);
      layoutIdsByTag.put("layout/fate_holder_yinyuan_marriage_after_live_0", R.layout.fate_holder_yinyuan_marriage_after_live);
      layoutIdsByTag.put("layout/fate_holder_yinyuan_nature_analysis_0", R.layout.fate_holder_yinyuan_nature_analysis);
      layoutIdsByTag.put("layout/fate_holder_yinyuan_peach_0", R.layout.fate_holder_yinyuan_peach);
      layoutIdsByTag.put("layout/fate_holder_yinyuan_summarize_0", R.layout.fate_holder_yinyuan_summarize);
      layoutIdsByTag.put("layout/fate_item_month_desc_zanggan_0", R.layout.fate_item_month_desc_zanggan);
      layoutIdsByTag.put("layout/fate_main_tab_item_0", R.layout.fate_main_tab_item);
      layoutIdsByTag.put("layout/fate_view_bazi_table_0", R.layout.fate_view_bazi_table);
      layoutIdsByTag.put("layout/fate_week_tab_item_0", R.layout.fate_week_tab_item);
      // These two tags resolve to the layouts with internal ids 106 and 107. Renaming either
      // layout means changing this string, the matching case string and both R.layout references
      // together.
      layoutIdsByTag.put("layout/fate_fragment_new_main_0", R.layout.fate_fragment_new_main);
      layoutIdsByTag.put("layout/fate_activity_today_desc_0", R.layout.fate_activity_today_desc);
    }
  }

  /**
   * A fixed table from binding variable ids to their names, read only by convertBrIdToString. The
   * ids run contiguously from 0 to 19, and the names are listed in ascending character order,
   * which puts "_all" first because the underscore sorts before lowercase letters.
   */
  private static class BrIdNames {
    /**
     * The capacity of 20 matches the twenty puts below. SparseArray keeps its int keys sorted, so
     * each get is a binary search.
     */
    static final SparseArray<String> brIdNames = new SparseArray<>(20);

    static {
      // Id 0 is "_all", the name the data binding library uses for the id that stands for every
      // bindable property at once.
      brIdNames.put(0, "_all");
      // "adapter" at 1 and "all" at 2 are names separate from "_all", so convertBrIdToString(2)
      // returns "all", not "_all".
      brIdNames.put(1, "adapter");
      brIdNames.put(2, "all");
      brIdNames.put(3, "bean");
      brIdNames.put(4, "data");
      brIdNames.put(5, "figure");
      brIdNames.put(6, "itemDecoration");
      brIdNames.put(7, "needNaYin");
      brIdNames.put(8, "needNaYinTitle");
      brIdNames.put(9, "needShiShenTitle");
      brIdNames.put(10, "needZangGangTitle");
      brIdNames.put(11, "pageAdapter");
      brIdNames.put(12, "productAdapter");
      brIdNames.put(13, "row");
      brIdNames.put(14, "shiChen");
      brIdNames.put(15, "tabIndex");
      brIdNames.put(16, "tabText");
      brIdNames.put(17, "type");
      // Example: convertBrIdToString(18) returns "vm", while convertBrIdToString(20) returns null,
      // since 19 is the highest id put here.
      brIdNames.put(18, "vm");
      brIdNames.put(19, "week");
    }
  }
}
