/*
 * Serves as the almanac module's router under the ARouter path "/almanac/service/main",
 * implementing both Navigator and AlmanacService. Most methods start one of this module's screens
 * with their arguments passed straight through, or hand back an activity class or fragment for a
 * caller to host. A few forward to AlmanacDataUtil, ResourceHelper or SolarTermHealth for data.
 * The AlmanacService half instead delegates to two services looked up from ServiceLocator on each
 * call: app() for reminder and entry pages, and feature() for archives, dream and lot pages. The
 * class keeps no state, so its methods can be called in any order.
 */
package com.velviria.almanac.almanac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.almanac.activity.AlcBaiSuiActivity;
import com.velviria.almanac.almanac.activity.AlcFestivalHelperActivity;
import com.velviria.almanac.almanac.activity.AlcHolidayActivity;
import com.velviria.almanac.almanac.activity.AlcPictureActivity;
import com.velviria.almanac.almanac.activity.AlmanacCompareActivity;
import com.velviria.almanac.almanac.activity.FeiXingActivity;
import com.velviria.almanac.almanac.activity.FoDaoFestivalActivity;
import com.velviria.almanac.almanac.activity.HuangLiDetailsMainActivity;
import com.velviria.almanac.almanac.activity.HuangLiPreviewActivity;
import com.velviria.almanac.almanac.activity.SolarTermsDetailsActivity;
import com.velviria.almanac.almanac.activity.SpecialDayActivity;
import com.velviria.almanac.almanac.activity.SpecialDayDetailActivity;
import com.velviria.almanac.almanac.activity.TongShengActivity;
import com.velviria.almanac.almanac.cesuan.mazulingqian.MainActivity;
import com.velviria.almanac.almanac.luopan.CompassActivity;
import com.velviria.almanac.almanac.shichen.ui.ShiChenDetailsUI;
import com.velviria.almanac.almanac.zeri.ZeRiMainActivity;
import com.velviria.almanac.dress.activity.WuXingDressActivity;
import com.velviria.almanac.feature.archives.ui.ArchivesPickerUI;
import com.velviria.almanac.almanac.health.SolarTermHealth;
import com.velviria.almanac.util.res.ResourceHelper;
import data.AlmanacDataUtil;
import app.navigation.Navigator;
import app.remind2.AlmanacNavigator;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;
import service.AlmanacService;
import service.BottomBarController;
import service.ServiceLocator;

import java.io.Serializable;
import java.util.Calendar;

import health.HealthDetailLauncher;

@Route(path = "/almanac/service/main")
public class AlmanacServiceImpl implements Navigator, AlmanacService {
  /**
   * Nothing is set up here, and no other method needs this call first.
   */
  @Override
  public void init(Context context) {

  }

  /**
   * Starts the compass screen, passing the time, category id and name on unchanged.
   */
  @Override
  public void openArticle(Context context, long ym, int categoryId, String categoryName) {
    CompassActivity.Companion.start(context, ym, categoryId, categoryName);
  }

  /**
   * True only for the fragment built by createFragment(Object...); the YunShiFragment from the
   * no-argument form gives false.
   */
  @Override
  public boolean isFragmentShown(Fragment fragment) {
    return fragment instanceof NewHuangLiFragment;
  }

  @Override
  public void openAbout(Context mContext) {
    AlmanacCompareActivity.Companion.start(mContext);
  }

  @Override
  public void openSettings(Context mContext) {
    AlcHolidayActivity.startUI(mContext, 0);
  }

  @Override
  public void shareContent(Context context, String shareFrom, long ym, String url) {
    SolarTermsDetailsActivity.Launcher.start(context, shareFrom, ym, url);
  }

  @Override
  public String[] getPermissions() {
    // Returns the yi/ji list string array from resources, not permission names.
    return ResourceHelper.getStringArray(R.array.almanac_yiji_list);
  }

  @Override
  public int[] getPeriodDays(int dayOfPeriod) {
    return AlmanacDataUtil.getPeriodDays(dayOfPeriod);
  }

  @Override
  public Serializable getRangeValue(int year, int month) {
    return AlmanacDataUtil.getZeriType(year, month);
  }

  @Override
  public void openNotification(Context context, int index) {
    HuangLiPreviewActivity.start(context, index);
  }

  @Override
  public void openGuide(Context context, Integer value) {
    // The value argument is not read; the festival helper is always launched with 0.
    AlcFestivalHelperActivity.Companion.launch(context, 0);
  }

  @Override
  public void openSearch(Context mContext) {
    WuXingDressActivity.startUI(mContext);
  }

  @Override
  public void openCity(Context mContext, long ym) {
    FeiXingActivity.Companion.start(mContext, ym);
  }

  @Override
  public void openTab(Context context, int tabIndex) {
    // A positive index opens that special day's detail; zero or a negative index opens the special
    // day list.
    if (tabIndex > 0) {
      SpecialDayDetailActivity.start(context, tabIndex);
    } else {
      Intent intent = new Intent(context, SpecialDayActivity.class);
      // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context such
      // as a service or the application, so the flag is added only in that case.
      if (!(context instanceof Activity)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
    }
  }

  @Override
  public void openDetail(Context mContext, long ym) {
    ShiChenDetailsUI.Companion.start(mContext, ym);
  }

  @Override
  public void openRemind(Context mContext, int index) {
    FoDaoFestivalActivity.start(mContext, index);
  }

  @Override
  public void openSchedule(Context context, int type) {
    Bundle bundle = new Bundle();
    // The type goes in as "qian_index" of a nested Bundle stored under "display_fragment_data",
    // beside window flag -1 and EXTRA1 set to 1.
    bundle.putInt("qian_index", type);
    Intent i = new Intent(context, MainActivity.class);
    i.putExtra("display_fragment_data", bundle);
    i.putExtra("display_fragment_window_flag", -1);
    i.putExtra("EXTRA1", 1);
    // NEW_TASK is set whatever the context. CLEAR_TOP reuses a MainActivity already in the task by
    // finishing the activities above it.
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(i);
  }

  @Override
  public Class getMainActivity() {
    return ArchivesPickerUI.class;
  }

  @Override
  public void openWeb(Context context, String data, long ym) {
    HuangLiDetailsMainActivity.Companion.start(context, data, ym);
  }

  @Override
  public void openLogin(Context context) {
    TongShengActivity.startUI(context);
  }

  @Override
  public void openMode(Context mContext, Integer value) {
    AlcPictureActivity.PictureLauncher.start(mContext, value);
  }

  @Override
  public Fragment createFragment() {
    return new YunShiFragment();

  }

  @Override
  public Fragment createFragment(Object... args) {
    // args needs at least three elements, in the order Long, Integer, Integer. Fewer throws
    // ArrayIndexOutOfBoundsException, and a wrong boxed type, such as an Integer where the Long
    // goes, throws ClassCastException.
    return NewHuangLiFragment.newInstance((Long) args[0], (Integer) args[1], (Integer) args[2]);
  }

  @Override
  public void showCalendar(Fragment fragment, Calendar calendar) {

  }

  @Override
  public Class<? extends Activity> getCalendarActivity() {
    // Also returned by getYiJiActivityClass, so changing it changes both.
    return HuangLiDetailsMainActivity.class;
  }

  @Override
  public Class<? extends Activity> getSettingsActivity() {
    // Also returned by getZeJiActivityClass.
    return ZeRiMainActivity.class;
  }

  @Override
  public Class<? extends Activity> getDetailActivity() {
    return SpecialDayActivity.class;
  }


  @Override
  public void openHome(Context context) {
    AlcBaiSuiActivity.start(context);
  }

  @Override
  public String getHealthDataJson(Context context, Calendar calendar) {
    return SolarTermHealth.getHealthDataJson(context, calendar);
  }

  /** The health module's page of the category ("/health/act/detail"): its advice items, the term and the time. */
  @Override
  public void openHealthDetail(Context context, String name, String items, String mapId, long time) {
    HealthDetailLauncher.launch(context, name, items, mapId, time);
  }

  /*
   * AlmanacService: the pages that the daily notices, the almanac tab's cards, the 4x4 widget, the
   * notice settings and the constellation page open. The module's own pages are the navigator's
   * above; the notices' alarm pages, their previews and the entry are the app module's service
   * (MainRouteServiceImpl), the dream book, lots and birth records the feature module's
   * (ModuleServiceImpl).
   */
  private static BottomBarController app() {
    // Looked up on every call rather than cached, so it reflects whichever service ServiceLocator
    // holds at that moment.
    return ServiceLocator.getInstance().appService();
  }

  private static app.service.AlmanacService feature() {
    // May return null. Every caller below checks for null first and does nothing in that case, and
    // looks the service up a second time when it is present.
    return ServiceLocator.getInstance().almanacService();
  }

  @Override
  public Class<?> getJieqiActivityClass() {
    // The three remind classes come from the app module's service, not from this module.
    return app().getJieQiRemindClass();
  }

  @Override
  public Class<?> getFestivalActivityClass() {
    return app().getFestivalRemindClass();
  }

  @Override
  public Class<?> getLunarDayActivityClass() {
    return app().getChuYiRemindClass();
  }

  /** The app's entry, the splash, which counts a tap on the day's notice ("FROM" 1). */
  @Override
  public Class<?> getHuangliActivityClass() {
    return app().getSplashActivityClass();
  }

  /** The reminder engine's standing notice leads into the app. */
  @Override
  public Class<?> getRemindEntryActivityClass() {
    return app().getSplashActivityClass();
  }

  /** The day's terms at yi/ji ("TYPE", "DATE"), and the date picking. */
  @Override
  public Class<?> getYiJiActivityClass() {
    return getCalendarActivity();
  }

  @Override
  public Class<?> getZeJiActivityClass() {
    return getSettingsActivity();
  }

  @Override
  public void showTodayPreview(Context context) {
    // The three previews are opened by the app service; festivalType and the AlmanacData pass
    // through unchanged.
    app().openHuangLiRemind(context);
  }

  @Override
  public void showHolidayPreview(Context context, int festivalType, AlmanacData data) {
    app().openFestivalRemind(context, festivalType, data);
  }

  @Override
  public void showQifuPreview(Context context) {
    app().openGongFengRemind(context);
  }

  @Override
  public void openMain(Context context) {
    // Without a feature service the call is silently dropped.
    if (feature() != null) feature().openArchivesMain(context);
  }

  /** The date picking at its detailed tab, where the books' matters are picked. */
  @Override
  public void openZeRiTools(Context context) {
    AlmanacNavigator.openZeriMain(context);
  }

  @Override
  public void openFoFestival(Context context, int type) {
    // Opens the same screen as openRemind, with the type becoming FoDaoFestivalActivity's index.
    openRemind(context, type);
  }

  @Override
  public void openDreamDetail(Context context, String id) {
    if (feature() != null) feature().openDreamDetails(context, id);
  }

  @Override
  public void openDreamMore(Context context) {
    if (feature() != null) feature().openDreamMain(context);
  }

  /** A hot lot's product id is its god ("mazu", "huangdaxian" ...). */
  @Override
  public void openGarraTixDetail(Context context, String productId) {
    if (feature() != null) feature().openGarraTixGodDetails(context, productId);
  }

  @Override
  public void openGarraTixList(Context context) {
    if (feature() != null) feature().openGarraTixMain(context);
  }

  /** A picture page by its resource id. */
  @Override
  public void openLuckPicture(Context context, String id) {
    // The third argument is always an empty string.
    app().openResourceImg(context, id, "");
  }

  /** The pictures page at its last tab, the day's luck picture. */
  @Override
  public void openTodayPicture(Context context) {
    // The 5 reaches AlcPictureActivity through openMode as its mode value.
    openMode(context, 5);
  }
}
