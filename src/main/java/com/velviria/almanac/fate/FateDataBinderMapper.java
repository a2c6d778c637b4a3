package com.velviria.almanac.fate;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.fate.databinding.BaziFragmentYunshiBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayChartBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayYunBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayTagBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayShichenBindingImpl;
import com.velviria.almanac.fate.databinding.BaziBinderGridFourBindingImpl;
import com.velviria.almanac.fate.databinding.BaziBinderGridMenuBindingImpl;
import com.velviria.almanac.fate.databinding.BaziYunshiActivityMainBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderTodayMultipleBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderTodayScoreBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fate module's data-binding mapper for the layouts of it in the build: the entries of the module's
 * DataBinderMapperImpl (in src/pending/java until all its bindings are in), in the same form.
 */
public class FateDataBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_FATEVIEWBAZITABLE = 104;
  private static final int LAYOUT_FATEHOLDERPARENTSUMMARY = 72;
  private static final int LAYOUT_FATEHOLDERPARENTLOCK = 70;
  private static final int LAYOUT_FATEHOLDERPARENTCHILD = 67;
  private static final int LAYOUT_FATEHOLDERPARENTFATHER = 69;
  private static final int LAYOUT_FATEHOLDERPARENTMOTHER = 71;
  private static final int LAYOUT_FATEACTIVITYPARENT = 17;
  private static final int LAYOUT_FATEHOLDERPARENTCHILDITEM = 68;
  private static final int LAYOUT_FATEHOLDERTODAYMULTIPLE = 77;
  private static final int LAYOUT_FATEHOLDERTODAYSCORE = 78;
  private static final int LAYOUT_BAZIFRAGMENTYUNSHI = 79;
  private static final int LAYOUT_FATEHOLDERDAYCHART = 80;
  private static final int LAYOUT_FATEHOLDERDAYYUN = 81;
  private static final int LAYOUT_FATEHOLDERDAYTAG = 82;
  private static final int LAYOUT_FATEHOLDERDAYSHICHEN = 83;
  private static final int LAYOUT_BAZIBINDERGRIDFOUR = 84;
  private static final int LAYOUT_BAZIBINDERGRIDMENU = 85;
  private static final int LAYOUT_BAZIYUNSHIACTIVITYMAIN = 86;

  private static final int LAYOUT_FATEFRAGMENTDAYTAB = 23;

  private static final int LAYOUT_FATEFRAGMENTMONTHTAB = 26;

  private static final int LAYOUT_FATEFRAGMENTWEEKTAB = 28;

  private static final int LAYOUT_FATEFRAGMENTYEARTAB = 29;

  private static final int LAYOUT_FATEHOLDERWEEKCHART = 87;

  private static final int LAYOUT_FATEWEEKTABITEM = 105;

  private static final int LAYOUT_FATEADAPTERWEEKYUN = 21;

  private static final int LAYOUT_FATEHOLDERMONTHYUN = 65;

  private static final int LAYOUT_FATEADAPTERMONTHYUN = 20;

  private static final int LAYOUT_FATEHOLDERMONTHCHART = 59;

  private static final int LAYOUT_FATEHOLDERLIUNIANBUJV = 51;

  private static final int LAYOUT_FATEHOLDERLIUNIANSYNTHETICAL = 53;

  private static final int LAYOUT_FATEMAINTABITEM = 103;

  private static final int LAYOUT_FATEACTIVITYQUESTIONANSWER = 18;

  private static final int LAYOUT_FATEHOLDERTENQUESTIONHEAD = 75;

  private static final int LAYOUT_FATEACTIVITYDAYUN = 13;

  private static final int LAYOUT_FATEHOLDERDAYUNHEADER = 44;

  private static final int LAYOUT_FATEHOLDERDAYUNJIEDU = 45;

  private static final int LAYOUT_FATEHOLDERDAYUNLOCK = 46;

  private static final int LAYOUT_FATEACTIVITYLIUNIAN = 15;

  private static final int LAYOUT_FATEACTIVITYHEALTH = 14;

  private static final int LAYOUT_FATEHOLDERHEALTHSUMMARY = 50;

  private static final int LAYOUT_FATEHOLDERHEALTHANALYSIS = 48;

  private static final int LAYOUT_FATEHOLDERHEALTHLOCK = 49;
  private static final int LAYOUT_FATEACTIVITYBUSINESS = 12;
  private static final int LAYOUT_FATEHOLDERBUSINESSAFTER = 30;
  private static final int LAYOUT_FATEHOLDERBUSINESSANALYSIS = 31;
  private static final int LAYOUT_FATEHOLDERBUSINESSCONGENITALPOWER = 32;
  private static final int LAYOUT_FATEHOLDERBUSINESSCREATEBUSINESS = 33;
  private static final int LAYOUT_FATEHOLDERBUSINESSGOODPEOPLE = 34;
  private static final int LAYOUT_FATEHOLDERBUSINESSINDUSTRYANALYSIS = 35;
  private static final int LAYOUT_FATEHOLDERBUSINESSJIEDU = 36;
  private static final int LAYOUT_FATEHOLDERBUSINESSLOCK = 37;
  private static final int LAYOUT_FATEHOLDERBUSINESSPATTERN = 38;

  private static final int LAYOUT_FATEACTIVITYBAZIMINGGE = 9;

  private static final int LAYOUT_FATEHOLDERMINGGEGEJV = 55;

  private static final int LAYOUT_FATEHOLDERMINGGEHEADER = 56;

  private static final int LAYOUT_FATEHOLDERMINGGEJIEDU = 57;

  private static final int LAYOUT_FATEACTIVITYWEALTH = 19;
  private static final int LAYOUT_FATEHOLDERWEALTHINVESTMENT = 106;
  private static final int LAYOUT_FATEACTIVITYBAZIYINYUAN = 10;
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
  private static final int LAYOUT_FATEHOLDERYINYUANPEACH = 100;
  private static final int LAYOUT_FATEHOLDERYINYUANSUMMARIZE = 101;
  private static final int LAYOUT_FATEACTIVITYMONTHFATEDESC = 16;
  private static final int LAYOUT_FATEFRAGMENTMONTH = 25;
  private static final int LAYOUT_FATEHOLDERMONTHDESCCONTENT = 60;
  private static final int LAYOUT_FATEHOLDERMONTHDESCHEAD = 61;
  private static final int LAYOUT_FATEHOLDERMONTHSCORE = 64;
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_summarize, LAYOUT_FATEHOLDERYINYUANSUMMARIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_peach, LAYOUT_FATEHOLDERYINYUANPEACH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_nature_analysis, LAYOUT_FATEHOLDERYINYUANNATUREANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_marriage_after_live, LAYOUT_FATEHOLDERYINYUANMARRIAGEAFTERLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_marriage_after, LAYOUT_FATEHOLDERYINYUANMARRIAGEAFTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_marriage, LAYOUT_FATEHOLDERYINYUANMARRIAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_lock, LAYOUT_FATEHOLDERYINYUANLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_jiedu, LAYOUT_FATEHOLDERYINYUANJIEDU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_essay_zhengyuan, LAYOUT_FATEHOLDERYINYUANESSAYZHENGYUAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_essay_change, LAYOUT_FATEHOLDERYINYUANESSAYCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_congenital_zhengyuan, LAYOUT_FATEHOLDERYINYUANCONGENITALZHENGYUAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_congenital_analysis, LAYOUT_FATEHOLDERYINYUANCONGENITALANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_analysis, LAYOUT_FATEHOLDERYINYUANANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_ba_zi_yin_yuan, LAYOUT_FATEACTIVITYBAZIYINYUAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_wealth_investment, LAYOUT_FATEHOLDERWEALTHINVESTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_wealth, LAYOUT_FATEACTIVITYWEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_mingge_jiedu, LAYOUT_FATEHOLDERMINGGEJIEDU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_mingge_header, LAYOUT_FATEHOLDERMINGGEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_mingge_gejv, LAYOUT_FATEHOLDERMINGGEGEJV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_ba_zi_ming_ge, LAYOUT_FATEACTIVITYBAZIMINGGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_health_lock, LAYOUT_FATEHOLDERHEALTHLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_business, LAYOUT_FATEACTIVITYBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_after, LAYOUT_FATEHOLDERBUSINESSAFTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_analysis, LAYOUT_FATEHOLDERBUSINESSANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_congenital_power, LAYOUT_FATEHOLDERBUSINESSCONGENITALPOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_create_business, LAYOUT_FATEHOLDERBUSINESSCREATEBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_good_people, LAYOUT_FATEHOLDERBUSINESSGOODPEOPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_industry_analysis, LAYOUT_FATEHOLDERBUSINESSINDUSTRYANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_jiedu, LAYOUT_FATEHOLDERBUSINESSJIEDU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_lock, LAYOUT_FATEHOLDERBUSINESSLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_pattern, LAYOUT_FATEHOLDERBUSINESSPATTERN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_health_analysis, LAYOUT_FATEHOLDERHEALTHANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_health_summary, LAYOUT_FATEHOLDERHEALTHSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_health, LAYOUT_FATEACTIVITYHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_liu_nian, LAYOUT_FATEACTIVITYLIUNIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_dayun_lock, LAYOUT_FATEHOLDERDAYUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_dayun_jiedu, LAYOUT_FATEHOLDERDAYUNJIEDU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_dayun_header, LAYOUT_FATEHOLDERDAYUNHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_da_yun, LAYOUT_FATEACTIVITYDAYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_tenquestion_head, LAYOUT_FATEHOLDERTENQUESTIONHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_question_answer, LAYOUT_FATEACTIVITYQUESTIONANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_main_tab_item, LAYOUT_FATEMAINTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_liunian_synthetical, LAYOUT_FATEHOLDERLIUNIANSYNTHETICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_liunian_bujv, LAYOUT_FATEHOLDERLIUNIANBUJV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_chart, LAYOUT_FATEHOLDERMONTHCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_adapter_month_yun, LAYOUT_FATEADAPTERMONTHYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_yun, LAYOUT_FATEHOLDERMONTHYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_adapter_week_yun, LAYOUT_FATEADAPTERWEEKYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_week_tab_item, LAYOUT_FATEWEEKTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_week_chart, LAYOUT_FATEHOLDERWEEKCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_fragment_year_tab, LAYOUT_FATEFRAGMENTYEARTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_fragment_week_tab, LAYOUT_FATEFRAGMENTWEEKTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_fragment_month_tab, LAYOUT_FATEFRAGMENTMONTHTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_fragment_day_tab, LAYOUT_FATEFRAGMENTDAYTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_yunshi_activity_main, LAYOUT_BAZIYUNSHIACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_binder_grid_menu, LAYOUT_BAZIBINDERGRIDMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_binder_grid_four, LAYOUT_BAZIBINDERGRIDFOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_day_shichen, LAYOUT_FATEHOLDERDAYSHICHEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_day_tag, LAYOUT_FATEHOLDERDAYTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_day_yun, LAYOUT_FATEHOLDERDAYYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_day_chart, LAYOUT_FATEHOLDERDAYCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_fragment_yunshi, LAYOUT_BAZIFRAGMENTYUNSHI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_today_multiple, LAYOUT_FATEHOLDERTODAYMULTIPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_today_score, LAYOUT_FATEHOLDERTODAYSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_parent_child_item, LAYOUT_FATEHOLDERPARENTCHILDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_parent, LAYOUT_FATEACTIVITYPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_parent_lock, LAYOUT_FATEHOLDERPARENTLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_parent_child, LAYOUT_FATEHOLDERPARENTCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_parent_father, LAYOUT_FATEHOLDERPARENTFATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_parent_mother, LAYOUT_FATEHOLDERPARENTMOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_parent_summary, LAYOUT_FATEHOLDERPARENTSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_view_bazi_table, LAYOUT_FATEVIEWBAZITABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_month_fate_desc, LAYOUT_FATEACTIVITYMONTHFATEDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_fragment_month, LAYOUT_FATEFRAGMENTMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_desc_content, LAYOUT_FATEHOLDERMONTHDESCCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_desc_head, LAYOUT_FATEHOLDERMONTHDESCHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_score, LAYOUT_FATEHOLDERMONTHSCORE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FATEACTIVITYMONTHFATEDESC: {
          if ("layout/fate_activity_month_fate_desc_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateActivityMonthFateDescBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_activity_month_fate_desc is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEFRAGMENTMONTH: {
          if ("layout/fate_fragment_month_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateFragmentMonthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_fragment_month is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERMONTHDESCCONTENT: {
          if ("layout/fate_holder_month_desc_content_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderMonthDescContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_month_desc_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERMONTHDESCHEAD: {
          if ("layout/fate_holder_month_desc_head_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderMonthDescHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_month_desc_head is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERMONTHSCORE: {
          if ("layout/fate_holder_month_score_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderMonthScoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_month_score is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERYINYUANSUMMARIZE: {
          if ("layout/fate_holder_yinyuan_summarize_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderYinyuanSummarizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_yinyuan_summarize is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERYINYUANPEACH: {
          if ("layout/fate_holder_yinyuan_peach_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderYinyuanPeachBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_yinyuan_peach is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERYINYUANNATUREANALYSIS: {
          if ("layout/fate_holder_yinyuan_nature_analysis_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderYinyuanNatureAnalysisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_yinyuan_nature_analysis is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERYINYUANMARRIAGEAFTERLIVE: {
          if ("layout/fate_holder_yinyuan_marriage_after_live_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderYinyuanMarriageAfterLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_yinyuan_marriage_after_live is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERYINYUANMARRIAGEAFTER: {
          if ("layout/fate_holder_yinyuan_marriage_after_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderYinyuanMarriageAfterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_yinyuan_marriage_after is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERYINYUANMARRIAGE: {
          if ("layout/fate_holder_yinyuan_marriage_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderYinyuanMarriageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_yinyuan_marriage is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERYINYUANLOCK: {
          if ("layout/fate_holder_yinyuan_lock_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderYinyuanLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_yinyuan_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERYINYUANJIEDU: {
          if ("layout/fate_holder_yinyuan_jiedu_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderYinyuanJieduBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_yinyuan_jiedu is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERYINYUANESSAYZHENGYUAN: {
          if ("layout/fate_holder_yinyuan_essay_zhengyuan_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderYinyuanEssayZhengyuanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_yinyuan_essay_zhengyuan is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERYINYUANESSAYCHANGE: {
          if ("layout/fate_holder_yinyuan_essay_change_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderYinyuanEssayChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_yinyuan_essay_change is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERYINYUANCONGENITALZHENGYUAN: {
          if ("layout/fate_holder_yinyuan_congenital_zhengyuan_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderYinyuanCongenitalZhengyuanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_yinyuan_congenital_zhengyuan is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERYINYUANCONGENITALANALYSIS: {
          if ("layout/fate_holder_yinyuan_congenital_analysis_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderYinyuanCongenitalAnalysisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_yinyuan_congenital_analysis is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERYINYUANANALYSIS: {
          if ("layout/fate_holder_yinyuan_analysis_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderYinyuanAnalysisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_yinyuan_analysis is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEACTIVITYBAZIYINYUAN: {
          if ("layout/fate_activity_ba_zi_yin_yuan_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateActivityBaZiYinYuanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_activity_ba_zi_yin_yuan is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERWEALTHINVESTMENT: {
          if ("layout/fate_holder_wealth_investment_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderWealthInvestmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_wealth_investment is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEACTIVITYWEALTH: {
          if ("layout/fate_activity_wealth_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateActivityWealthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_activity_wealth is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERMINGGEJIEDU: {
          if ("layout/fate_holder_mingge_jiedu_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderMinggeJieduBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_mingge_jiedu is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERMINGGEHEADER: {
          if ("layout/fate_holder_mingge_header_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderMinggeHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_mingge_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERMINGGEGEJV: {
          if ("layout/fate_holder_mingge_gejv_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderMinggeGejvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_mingge_gejv is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEACTIVITYBAZIMINGGE: {
          if ("layout/fate_activity_ba_zi_ming_ge_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateActivityBaZiMingGeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_activity_ba_zi_ming_ge is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEACTIVITYBUSINESS: {
          if ("layout/fate_activity_business_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateActivityBusinessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_activity_business is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERBUSINESSAFTER: {
          if ("layout/fate_holder_business_after_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderBusinessAfterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_business_after is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERBUSINESSANALYSIS: {
          if ("layout/fate_holder_business_analysis_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderBusinessAnalysisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_business_analysis is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERBUSINESSCONGENITALPOWER: {
          if ("layout/fate_holder_business_congenital_power_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderBusinessCongenitalPowerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_business_congenital_power is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERBUSINESSCREATEBUSINESS: {
          if ("layout/fate_holder_business_create_business_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderBusinessCreateBusinessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_business_create_business is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERBUSINESSGOODPEOPLE: {
          if ("layout/fate_holder_business_good_people_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderBusinessGoodPeopleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_business_good_people is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERBUSINESSINDUSTRYANALYSIS: {
          if ("layout/fate_holder_business_industry_analysis_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderBusinessIndustryAnalysisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_business_industry_analysis is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERBUSINESSJIEDU: {
          if ("layout/fate_holder_business_jiedu_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderBusinessJieduBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_business_jiedu is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERBUSINESSLOCK: {
          if ("layout/fate_holder_business_lock_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderBusinessLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_business_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERBUSINESSPATTERN: {
          if ("layout/fate_holder_business_pattern_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderBusinessPatternBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_business_pattern is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERHEALTHLOCK: {
          if ("layout/fate_holder_health_lock_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderHealthLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_health_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERHEALTHANALYSIS: {
          if ("layout/fate_holder_health_analysis_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderHealthAnalysisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_health_analysis is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERHEALTHSUMMARY: {
          if ("layout/fate_holder_health_summary_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderHealthSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_health_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEACTIVITYHEALTH: {
          if ("layout/fate_activity_health_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateActivityHealthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_activity_health is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEACTIVITYLIUNIAN: {
          if ("layout/fate_activity_liu_nian_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateActivityLiuNianBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_activity_liu_nian is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERDAYUNLOCK: {
          if ("layout/fate_holder_dayun_lock_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderDayunLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_dayun_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERDAYUNJIEDU: {
          if ("layout/fate_holder_dayun_jiedu_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderDayunJieduBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_dayun_jiedu is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERDAYUNHEADER: {
          if ("layout/fate_holder_dayun_header_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderDayunHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_dayun_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEACTIVITYDAYUN: {
          if ("layout/fate_activity_da_yun_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateActivityDaYunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_activity_da_yun is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERTENQUESTIONHEAD: {
          if ("layout/fate_holder_tenquestion_head_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderTenquestionHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_tenquestion_head is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEACTIVITYQUESTIONANSWER: {
          if ("layout/fate_activity_question_answer_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateActivityQuestionAnswerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_activity_question_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEMAINTABITEM: {
          if ("layout/fate_main_tab_item_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateMainTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_main_tab_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERLIUNIANSYNTHETICAL: {
          if ("layout/fate_holder_liunian_synthetical_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderLiunianSyntheticalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_liunian_synthetical is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERLIUNIANBUJV: {
          if ("layout/fate_holder_liunian_bujv_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderLiunianBujvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_liunian_bujv is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERMONTHCHART: {
          if ("layout/fate_holder_month_chart_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderMonthChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_month_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEADAPTERMONTHYUN: {
          if ("layout/fate_adapter_month_yun_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateAdapterMonthYunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_adapter_month_yun is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERMONTHYUN: {
          if ("layout/fate_holder_month_yun_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderMonthYunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_month_yun is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEADAPTERWEEKYUN: {
          if ("layout/fate_adapter_week_yun_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateAdapterWeekYunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_adapter_week_yun is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEWEEKTABITEM: {
          if ("layout/fate_week_tab_item_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateWeekTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_week_tab_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERWEEKCHART: {
          if ("layout/fate_holder_week_chart_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderWeekChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_week_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEFRAGMENTYEARTAB: {
          if ("layout/fate_fragment_year_tab_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateFragmentYearTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_fragment_year_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEFRAGMENTWEEKTAB: {
          if ("layout/fate_fragment_week_tab_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateFragmentWeekTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_fragment_week_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEFRAGMENTMONTHTAB: {
          if ("layout/fate_fragment_month_tab_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateFragmentMonthTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_fragment_month_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEFRAGMENTDAYTAB: {
          if ("layout/fate_fragment_day_tab_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateFragmentDayTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_fragment_day_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_BAZIYUNSHIACTIVITYMAIN: {
          if ("layout/bazi_yunshi_activity_main_0".equals(tag)) {
            return new BaziYunshiActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bazi_yunshi_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_BAZIBINDERGRIDMENU: {
          if ("layout/bazi_binder_grid_menu_0".equals(tag)) {
            return new BaziBinderGridMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bazi_binder_grid_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_BAZIBINDERGRIDFOUR: {
          if ("layout/bazi_binder_grid_four_0".equals(tag)) {
            return new BaziBinderGridFourBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bazi_binder_grid_four is invalid. Received: " + tag);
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
        case  LAYOUT_FATEHOLDERDAYYUN: {
          if ("layout/fate_holder_day_yun_0".equals(tag)) {
            return new FateHolderDayYunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_day_yun is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERDAYCHART: {
          if ("layout/fate_holder_day_chart_0".equals(tag)) {
            return new FateHolderDayChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_day_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_BAZIFRAGMENTYUNSHI: {
          if ("layout/bazi_fragment_yunshi_0".equals(tag)) {
            return new BaziFragmentYunshiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bazi_fragment_yunshi is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERTODAYMULTIPLE: {
          if ("layout/fate_holder_today_multiple_0".equals(tag)) {
            return new FateHolderTodayMultipleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_today_multiple is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEVIEWBAZITABLE: {
          if ("layout/fate_view_bazi_table_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateViewBaziTableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_view_bazi_table is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERPARENTSUMMARY: {
          if ("layout/fate_holder_parent_summary_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderParentSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_parent_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERPARENTCHILD: {
          if ("layout/fate_holder_parent_child_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderParentChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_parent_child is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERPARENTFATHER: {
          if ("layout/fate_holder_parent_father_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderParentFatherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_parent_father is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERPARENTMOTHER: {
          if ("layout/fate_holder_parent_mother_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderParentMotherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_parent_mother is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERPARENTLOCK: {
          if ("layout/fate_holder_parent_lock_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderParentLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_parent_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEACTIVITYPARENT: {
          if ("layout/fate_activity_parent_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateActivityParentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_activity_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERPARENTCHILDITEM: {
          if ("layout/fate_holder_parent_child_item_0".equals(tag)) {
            return new com.velviria.almanac.fate.databinding.FateHolderParentChildItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_parent_child_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERTODAYSCORE: {
          if ("layout/fate_holder_today_score_0".equals(tag)) {
            return new FateHolderTodayScoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_today_score is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
    static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(2);

    static {
      layoutIdsByName.put("layout/fate_holder_yinyuan_summarize_0", R.layout.fate_holder_yinyuan_summarize);
      layoutIdsByName.put("layout/fate_holder_yinyuan_peach_0", R.layout.fate_holder_yinyuan_peach);
      layoutIdsByName.put("layout/fate_holder_yinyuan_nature_analysis_0", R.layout.fate_holder_yinyuan_nature_analysis);
      layoutIdsByName.put("layout/fate_holder_yinyuan_marriage_after_live_0", R.layout.fate_holder_yinyuan_marriage_after_live);
      layoutIdsByName.put("layout/fate_holder_yinyuan_marriage_after_0", R.layout.fate_holder_yinyuan_marriage_after);
      layoutIdsByName.put("layout/fate_holder_yinyuan_marriage_0", R.layout.fate_holder_yinyuan_marriage);
      layoutIdsByName.put("layout/fate_holder_yinyuan_lock_0", R.layout.fate_holder_yinyuan_lock);
      layoutIdsByName.put("layout/fate_holder_yinyuan_jiedu_0", R.layout.fate_holder_yinyuan_jiedu);
      layoutIdsByName.put("layout/fate_holder_yinyuan_essay_zhengyuan_0", R.layout.fate_holder_yinyuan_essay_zhengyuan);
      layoutIdsByName.put("layout/fate_holder_yinyuan_essay_change_0", R.layout.fate_holder_yinyuan_essay_change);
      layoutIdsByName.put("layout/fate_holder_yinyuan_congenital_zhengyuan_0", R.layout.fate_holder_yinyuan_congenital_zhengyuan);
      layoutIdsByName.put("layout/fate_holder_yinyuan_congenital_analysis_0", R.layout.fate_holder_yinyuan_congenital_analysis);
      layoutIdsByName.put("layout/fate_holder_yinyuan_analysis_0", R.layout.fate_holder_yinyuan_analysis);
      layoutIdsByName.put("layout/fate_activity_ba_zi_yin_yuan_0", R.layout.fate_activity_ba_zi_yin_yuan);
      layoutIdsByName.put("layout/fate_holder_wealth_investment_0", R.layout.fate_holder_wealth_investment);
      layoutIdsByName.put("layout/fate_activity_wealth_0", R.layout.fate_activity_wealth);
      layoutIdsByName.put("layout/fate_holder_mingge_jiedu_0", R.layout.fate_holder_mingge_jiedu);
      layoutIdsByName.put("layout/fate_holder_mingge_header_0", R.layout.fate_holder_mingge_header);
      layoutIdsByName.put("layout/fate_holder_mingge_gejv_0", R.layout.fate_holder_mingge_gejv);
      layoutIdsByName.put("layout/fate_activity_ba_zi_ming_ge_0", R.layout.fate_activity_ba_zi_ming_ge);
      layoutIdsByName.put("layout/fate_holder_health_lock_0", R.layout.fate_holder_health_lock);
      layoutIdsByName.put("layout/fate_activity_business_0", R.layout.fate_activity_business);
      layoutIdsByName.put("layout/fate_holder_business_after_0", R.layout.fate_holder_business_after);
      layoutIdsByName.put("layout/fate_holder_business_analysis_0", R.layout.fate_holder_business_analysis);
      layoutIdsByName.put("layout/fate_holder_business_congenital_power_0", R.layout.fate_holder_business_congenital_power);
      layoutIdsByName.put("layout/fate_holder_business_create_business_0", R.layout.fate_holder_business_create_business);
      layoutIdsByName.put("layout/fate_holder_business_good_people_0", R.layout.fate_holder_business_good_people);
      layoutIdsByName.put("layout/fate_holder_business_industry_analysis_0", R.layout.fate_holder_business_industry_analysis);
      layoutIdsByName.put("layout/fate_holder_business_jiedu_0", R.layout.fate_holder_business_jiedu);
      layoutIdsByName.put("layout/fate_holder_business_lock_0", R.layout.fate_holder_business_lock);
      layoutIdsByName.put("layout/fate_holder_business_pattern_0", R.layout.fate_holder_business_pattern);
      layoutIdsByName.put("layout/fate_holder_health_analysis_0", R.layout.fate_holder_health_analysis);
      layoutIdsByName.put("layout/fate_holder_health_summary_0", R.layout.fate_holder_health_summary);
      layoutIdsByName.put("layout/fate_activity_health_0", R.layout.fate_activity_health);
      layoutIdsByName.put("layout/fate_activity_liu_nian_0", R.layout.fate_activity_liu_nian);
      layoutIdsByName.put("layout/fate_holder_dayun_lock_0", R.layout.fate_holder_dayun_lock);
      layoutIdsByName.put("layout/fate_holder_dayun_jiedu_0", R.layout.fate_holder_dayun_jiedu);
      layoutIdsByName.put("layout/fate_holder_dayun_header_0", R.layout.fate_holder_dayun_header);
      layoutIdsByName.put("layout/fate_activity_da_yun_0", R.layout.fate_activity_da_yun);
      layoutIdsByName.put("layout/fate_holder_tenquestion_head_0", R.layout.fate_holder_tenquestion_head);
      layoutIdsByName.put("layout/fate_activity_question_answer_0", R.layout.fate_activity_question_answer);
      layoutIdsByName.put("layout/fate_main_tab_item_0", R.layout.fate_main_tab_item);
      layoutIdsByName.put("layout/fate_holder_liunian_synthetical_0", R.layout.fate_holder_liunian_synthetical);
      layoutIdsByName.put("layout/fate_holder_liunian_bujv_0", R.layout.fate_holder_liunian_bujv);
      layoutIdsByName.put("layout/fate_holder_month_chart_0", R.layout.fate_holder_month_chart);
      layoutIdsByName.put("layout/fate_adapter_month_yun_0", R.layout.fate_adapter_month_yun);
      layoutIdsByName.put("layout/fate_holder_month_yun_0", R.layout.fate_holder_month_yun);
      layoutIdsByName.put("layout/fate_adapter_week_yun_0", R.layout.fate_adapter_week_yun);
      layoutIdsByName.put("layout/fate_week_tab_item_0", R.layout.fate_week_tab_item);
      layoutIdsByName.put("layout/fate_holder_week_chart_0", R.layout.fate_holder_week_chart);
      layoutIdsByName.put("layout/fate_fragment_year_tab_0", R.layout.fate_fragment_year_tab);
      layoutIdsByName.put("layout/fate_fragment_week_tab_0", R.layout.fate_fragment_week_tab);
      layoutIdsByName.put("layout/fate_fragment_month_tab_0", R.layout.fate_fragment_month_tab);
      layoutIdsByName.put("layout/fate_fragment_day_tab_0", R.layout.fate_fragment_day_tab);
      layoutIdsByName.put("layout/bazi_yunshi_activity_main_0", R.layout.bazi_yunshi_activity_main);
      layoutIdsByName.put("layout/bazi_binder_grid_menu_0", R.layout.bazi_binder_grid_menu);
      layoutIdsByName.put("layout/bazi_binder_grid_four_0", R.layout.bazi_binder_grid_four);
      layoutIdsByName.put("layout/fate_holder_day_shichen_0", R.layout.fate_holder_day_shichen);
      layoutIdsByName.put("layout/fate_holder_day_tag_0", R.layout.fate_holder_day_tag);
      layoutIdsByName.put("layout/fate_holder_day_yun_0", R.layout.fate_holder_day_yun);
      layoutIdsByName.put("layout/fate_holder_day_chart_0", R.layout.fate_holder_day_chart);
      layoutIdsByName.put("layout/bazi_fragment_yunshi_0", R.layout.bazi_fragment_yunshi);
      layoutIdsByName.put("layout/fate_holder_today_multiple_0", R.layout.fate_holder_today_multiple);
      layoutIdsByName.put("layout/fate_holder_today_score_0", R.layout.fate_holder_today_score);
      layoutIdsByName.put("layout/fate_holder_parent_child_item_0", R.layout.fate_holder_parent_child_item);
      layoutIdsByName.put("layout/fate_activity_parent_0", R.layout.fate_activity_parent);
      layoutIdsByName.put("layout/fate_holder_parent_lock_0", R.layout.fate_holder_parent_lock);
      layoutIdsByName.put("layout/fate_holder_parent_summary_0", R.layout.fate_holder_parent_summary);
      layoutIdsByName.put("layout/fate_view_bazi_table_0", R.layout.fate_view_bazi_table);
      layoutIdsByName.put("layout/fate_activity_month_fate_desc_0", R.layout.fate_activity_month_fate_desc);
      layoutIdsByName.put("layout/fate_fragment_month_0", R.layout.fate_fragment_month);
      layoutIdsByName.put("layout/fate_holder_month_desc_content_0", R.layout.fate_holder_month_desc_content);
      layoutIdsByName.put("layout/fate_holder_month_desc_head_0", R.layout.fate_holder_month_desc_head);
      layoutIdsByName.put("layout/fate_holder_month_score_0", R.layout.fate_holder_month_score);
    }
  }
}
