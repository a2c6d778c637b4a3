/*
 * Shows the days in a chosen date range that suit, or should be avoided for, one activity type,
 * optionally filtered by one or two birth dates. onCreate reads the ZeriType argument and
 * onViewCreated binds the views. onActivityCreated then sets a default range and birth dates,
 * builds the adapter and calls requestData(1). requestData sends the auspicious marriage type to
 * the server in pages and scans every other type day by day in LoadResultTask. Both paths end in
 * updateUI, which stores the result. selectData then rebuilds the visible list from the snapshot
 * in tempItemList, applies the switch filters and groups the days by month.
 */
package com.velviria.almanac.almanac.zeri.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.alg.huangli.core.HuangLi;
import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarUtil;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.zeri.adapter.ZeriResultAdapter;
import com.velviria.almanac.almanac.zeri.bean.ResultData;
import com.velviria.almanac.almanac.zeri.bean.ResultProfile;
import com.velviria.almanac.almanac.zeri.bean.ZeriResult;
import com.velviria.almanac.almanac.zeri.bean.ZeriResultGroup;
import com.velviria.almanac.almanac.zeri.dialog.ZeRiYuanLiDialog;
import com.velviria.almanac.almanac.zeri.vm.ZeRiResultVm;
import com.velviria.almanac.base.algorithmic.AlmanacHelper;
import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.base.bean.DefaultBcPageConfigKt;
import com.velviria.almanac.base.fragment.AlcBaseDateFragment;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType;
import com.velviria.almanac.modelnterface.module.http.HttpCallback;
import com.velviria.almanac.util.res.AlmanacPrefs;
import com.velviria.almanac.util.res.GsonUtils;
import com.velviria.almanac.util.res.ResourceHelper;
import com.velviria.almanac.util.res.ToastUtils;
import com.velviria.almanac.util.view.SwitchView;
import com.velviria.almanac.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import almanac.region.ZeriChecker;

import app.almanac.display.DateUtils;

import event.RefreshEvent;

import helper.MarryDataHelper;
import helper.MingGongUtils;
import helper.ResultItemFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

import error.ErrorInfo;

import oms.mmc.bcpage.config.BCPageConfig;
import oms.mmc.fast.multitype.RAdapter;
import oms.mmc.util.ChineseConverter;

import app.almanac.calendar.HuangLiRules;
import app.almanac.calendar.LuckyDayChecker;
import rules.ScoreCalculator;

import app.util3.KvStore;
import app.util3.ScreenUtils2;

import app.almanac.zeri.ZeriResultBinder;

/**
 * Description 择日结果
 */
public class ZeRiResultFragment extends AlcBaseDateFragment implements View.OnClickListener, ZeriResultBinder.ZeriActionListener {
    private TextView descTitleText;
    private TextView descText;
    private TextView birthText;
    private TextView startText;
    private TextView endText;
    private TextView faleTimeText;
    private TextView famaleTimeText;
    private TextView faleMessageText;
    private TextView famaleMessageText;
    /**
     * The birth switch changes what is requested and so reloads the data. The weekend, top-rated
     * and ping switches only refilter the loaded result through selectData.
     */
    private SwitchView birthCheckBox;
    private SwitchView fesCheckBox;
    private SwitchView goodCheckBox;
    private SwitchView pingCheckBox;
    /**
     * These panels open the first and second birth-date pickers (modes 2 and 3 in onClick).
     */
    private View falePannel;
    private View famalePannel;

    /**
     * initAdapter uses the measured height of topView plus 60dp as the scroll point past which the
     * floating count bar replaces the in-list header.
     */
    private View topView;
    /**
     * With the birth switch on, panel1 is shown for single-person types and panel2 for types where
     * zeriType.isDouble is true.
     */
    private View panel1, panel2;
    private View headerView;
    private View emptyView;
    private View errorView;
    private RelativeLayout rlFloat;
    private TextView tvZeriYuanli;
    private NestedScrollView scrollView;
    private ZeRiResultVm viewModel;

    /**
     * These are the first and second birth dates. requestData sends them as firstBirth and
     * secondBirth only while the birth switch is open, and sends 0 otherwise, which every later
     * step reads as "no person".
     */
    private Calendar baziPart1Calendar;
    private Calendar baziPart2Calendar;
    /**
     * The search range defaults to now until 12 months later. onDateSet replaces either end only
     * after checkSelectedDate accepts it.
     */
    private Calendar startCalendar, endCalendar;
    private View birthTipView;

    /**
     * Returns false, with a toast, only when the birth switch is open and the picked date is later
     * than now. With the switch closed, any date passes.
     */
    private boolean checkBirthDay(Calendar s) {
        if (birthCheckBox.isOpened()) { // 排盘的时候 不允许选择未来时间
            Calendar today = Calendar.getInstance();
            if (today.before(s)) {
                Toast.makeText(getActivity(), R.string.alc_zeri_tips_time_birth_late, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    /**
     * The limit is 365 * 5 = 1825 days. A range that is too long shows a toast but does not return
     * at once. The same-day check and the order check run next and may return false with their own
     * toast. Otherwise the result of the range check is returned. Example: a start 2000 days
     * before the end gives a "too large" toast and then false.
     */
    private boolean checkSelectedDate(Calendar s, Calendar e) {
        int MAX_DAY = 365 * 5;
        boolean ret = Math.abs(DateUtils.millisDaysBetween(s, e)) <= MAX_DAY;
        if (!ret) {
            Toast.makeText(getActivity(), R.string.alc_zeri_tips_time_toolarge, Toast.LENGTH_SHORT).show();
        }

        if (DateUtils.isSameDay(s, e)) { // 时间不能一样
            Toast.makeText(getActivity(), R.string.alc_zeri_tips_time_nosame, Toast.LENGTH_SHORT).show();
            return false;
        } else if (DateUtils.daysBetween(s, e) > 0) { // 开始时间大于结束时间
            Toast.makeText(getActivity(), R.string.alc_zeri_tips_time_nolate, Toast.LENGTH_SHORT).show();
            return false;
        }

        return ret;
    }

    /**
     * Runs the same-day and order checks as checkSelectedDate, but on the stored range fields and
     * without the 1825-day limit.
     */
    private boolean checkStartEnd() {
        if (DateUtils.isSameDay(startCalendar, endCalendar)) { // 时间不能一样
            Toast.makeText(getActivity(), R.string.alc_zeri_tips_time_nosame, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (DateUtils.daysBetween(startCalendar, endCalendar) > 0) { // 开始时间大于结束时间
            Toast.makeText(getActivity(), R.string.alc_zeri_tips_time_nolate, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Holds the unfiltered item list of the current result. selectData restores result.dates.list
     * from it before filtering, so turning a switch off brings days back. updateUI sets it to null
     * on a fresh load and appends to it for later pages.
     */
    private List<ResultData.Item> tempItemList;

    /**
     * Prepares server items after filtering. Each item gets timeStamp, the local-midnight millis
     * of its year/month/day strings, and jian_chu is cut to its first character when it has two or
     * more. A month string "5" becomes Calendar month index 4. parseInt throws on a non-numeric
     * field.
     */
    private void dealNetData(ZeriResult result) {
        if (result == null || result.dates == null || result.dates.list == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < result.dates.list.size(); i++) {
            ResultData.Item item = result.dates.list.get(i);
            int year = Integer.parseInt(item.year);
            int month = Integer.parseInt(item.month);
            int day = Integer.parseInt(item.day);
            // clear() resets every field, including the time of day left from the previous item.
            // Without it, timeStamp would carry the current clock time instead of midnight.
            calendar.clear();
            calendar.set(year, month - 1, day);
            long timeMil = calendar.getTimeInMillis();
            item.timeStamp = timeMil;

            if (item.jian_chu != null && item.jian_chu.length() >= 2) {
                item.jian_chu = item.jian_chu.charAt(0) + "";
            }

        }
    }

    /**
     * When isSameYearShow is false, the year and month characters become "-" and the day character
     * is dropped, so "X年Y月Z日" turns into "X-Y-Z". Otherwise the string is returned as is.
     */
    private String dealTimeStr(String s, boolean isSameYearShow) {
        if (!isSameYearShow) {
            s = s.replace("年", "-");
            s = s.replace("月", "-");
            s = s.replace("日", "");
        }
        return s;
    }

    /**
     * Keeps items with isNormal true and score of at least 20 in a new list, leaving the input
     * untouched. Example: isNormal items scoring 19, 20 and 35 give a list holding the last two.
     * These are the ping days that selectData adds back.
     */
    private List<ResultData.Item> filterPingJiData(List<ResultData.Item> list) {
        List<ResultData.Item> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ResultData.Item item = list.get(i);
            if (item.score >= 20 && item.isNormal) {
                data.add(item);
            }
        }

        return data;
    }

    private RecyclerView recyclerView;
    private ZeriResultAdapter resultAdapter;
    /**
     * The whole latest result, kept so that switch changes can refilter without a reload. The
     * switches do nothing while it is null.
     */
    private ZeriResult result;
    private ZeriType zeriType;
    /**
     * currentPage and totalPage come only from server responses. They drive load-more handling and
     * the choice between showing an error view and marking a load-more failure.
     */
    private int totalPage;
    private int currentPage;
    /**
     * isGood and isFes mirror the top-rated and weekend switches and feed the mode chosen in
     * selectData.
     */
    private boolean isGood;
    private boolean isFes;

    /**
     * Makes one group per calendar month from the start month to the end month, both included. If
     * monthsBetween returns 12, 13 groups are built, empty months included. Every month scans the
     * whole list, and each group is sorted by ascending solar time. Only the first non-empty group
     * is marked expanded.
     */
    private ArrayList<ZeriResultGroup> getResultGroupList(List<ResultData.Item> list) {
        ArrayList<ZeriResultGroup> results = new ArrayList<>();
        int length = DateUtils.monthsBetween(startCalendar, endCalendar);
        length++;
        Calendar calendar = Calendar.getInstance();
        // The copy lets the loop step a month at a time without moving startCalendar.
        calendar.setTimeInMillis(startCalendar.getTimeInMillis());
        boolean isExpand = true;
        String format = "yyyy年MM月";
        for (int i = 0; i < length; i++) {
            String date = DateUtils.formatDateSafe(format, calendar.getTime());
            // The label uses the type name as "name吉日" for auspicious types and "忌name日"
            // otherwise.
            String typeText = zeriType.isYi ? zeriType.name + "吉日" : "忌" + zeriType.name + "日";
            ZeriResultGroup zeriResultGroup = new ZeriResultGroup(date, typeText, new ArrayList<>());
            for (int j = 0; j < list.size(); j++) {
                ResultData.Item item = list.get(j);
                if (DateUtils.isSameMonth(calendar, item.getSolarCalendar())) {
                    zeriResultGroup.addSubItem(item);
                }
            }

            Collections.sort(zeriResultGroup.getList(), (o1, o2) ->
                    Long.compare(o1.getSolarCalendar().getTimeInMillis(), o2.getSolarCalendar().getTimeInMillis()));
            if (!zeriResultGroup.getList().isEmpty() && isExpand) {
                zeriResultGroup.setExpand(true);
                isExpand = false;
            }

            results.add(zeriResultGroup);
            calendar.add(Calendar.MONTH, 1);
        }

        return results;
    }

    /**
     * Created in onActivityCreated before initAdapter, which hands it to the adapter. It is told
     * the birth millis and ad blocks so it can render each row.
     */
    private ZeriResultBinder zeriResultItemBuilder;

    /**
     * Sets up the adapter with the count header and the empty view, then attaches the scroll
     * switch. topView.post waits until layout, so getMeasuredHeight is not still 0. Example: a
     * 900px top area plus 60dp at density 3 (180px) gives a threshold of 1080px.
     */
    private void initAdapter() {
        resultAdapter = new ZeriResultAdapter(R.layout.alc_zeri_result_item_group, zeriResultItemBuilder);
        resultAdapter.setHeaderAndEmpty(true);
        resultAdapter.setEmptyView(emptyView);
        resultAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(resultAdapter);
        topView.post(() -> {
            int totalHeight = topView.getMeasuredHeight();
            totalHeight += ScreenUtils2.dpToPx(60.0F);
            int finalTotalHeight = totalHeight;
            // 滚动超过顶部区域时显示悬浮的计数栏
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Past the threshold, the in-list header is hidden and the floating bar rlFloat is
                // shown. tvCount and tvCount1 always receive the same count text, so the two views
                // match.
                if (scrollY > finalTotalHeight) {
                    headerView.setVisibility(View.GONE);
                    rlFloat.setVisibility(View.VISIBLE);
                } else {
                    headerView.setVisibility(View.VISIBLE);
                    rlFloat.setVisibility(View.GONE);
                }
            });
        });
    }

    /**
     * onCreate reads the type back from "ext_data" and uses getArguments() without a null check. A
     * fragment created without this factory fails there.
     */
    public static ZeRiResultFragment newInstance(ZeriType zeriType) {
        Bundle arguments = new Bundle();
        //zeriType的实体类   必须要去序列化的  不然会奔溃
        arguments.putSerializable("ext_data", zeriType);
        ZeRiResultFragment fragment = new ZeRiResultFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Ends load-more when the last page has arrived, and otherwise marks the page as done so more
     * can load. The local task always passes (1, 1), so it always ends load-more.
     */
    private void onRefreshCompleted(int page, int totalPage) {
        if (page == totalPage) {
            resultAdapter.loadMoreEnd();
        } else {
            resultAdapter.loadMoreComplete();
        }
    }

    /**
     * Replaces the list with a new one holding items that score 30 or more. An item scoring 25
     * survives the ping filter (20) but not this one.
     */
    private void onlyGood(ZeriResult result) {
        List<ResultData.Item> allItem = result.dates.list;
        List<ResultData.Item> goodItems = new ArrayList<>();
        for (int i = 0; i < allItem.size(); i++) {
            ResultData.Item item = allItem.get(i);
            if (item.score >= 30) {
                goodItems.add(item);
            }
        }

        result.dates.list = goodItems;
    }

    /**
     * Keeps an item only when week has at least three characters and the text from index 2 on is
     * exactly "六" or "日". In practice that means a three-character label ending in one of them. A
     * four-character label leaves two characters and fails the test.
     */
    private void onlyWeekend(ZeriResult result) {
        List<ResultData.Item> allItem = result.dates.list;
        List<ResultData.Item> weekendItems = new ArrayList<>();
        for (int i = 0; i < allItem.size(); i++) {
            ResultData.Item item = allItem.get(i);
            if (item.week.length() >= 3) {
                String weekStr = item.week.substring(2);
                if (weekStr.equals("六") || weekStr.equals("日")) {
                    weekendItems.add(item);
                }
            }
        }

        result.dates.list = weekendItems;
    }

    /**
     * Builds a result on the device by asking the almanac for each day in the range. The parameter
     * order is name, start millis, end millis, first birth, second birth, flag, and it must match
     * the execute call in requestDataNative because each one is cast by position.
     */
    private class LoadResultTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            String name = (String) params[0];
            long s = (long) params[1];
            long e = (long) params[2];
            long firstBirth = (long) params[3];
            long secondBirth = (long) params[4];
            // requestDataNative passes zeriType.isYi here. The flag both turns on the zodiac skip
            // and picks the auspicious branch below.
            boolean isL = (boolean) params[5]; // 是否过滤生肖

            FragmentActivity activity = getActivity();

            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(s);
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(e);

            // Entries of this array are picked by MingGongUtils indices taken from the solar year
            // of birth.
            String[] minggongName = activity.getResources().getStringArray(R.array.alc_base_minggong_items);

            ZeriResult netData = new ZeriResult();

            // 填充人信息
            ResultProfile profile = new ResultProfile();
            profile.male = new ResultProfile.Item();
            profile.female = new ResultProfile.Item();
            // nl1 and nl2 stay null when the matching birth value is 0, and every animal
            // comparison below checks for null first.
            Lunar nl1 = null, nl2 = null;
            Calendar maleCalendar = null, femaleCalendar = null;
            if (0 != firstBirth) {
                maleCalendar = Calendar.getInstance();
                maleCalendar.setTimeInMillis(firstBirth);
                nl1 = LunarUtil.toLunar(maleCalendar);
                profile.male.zodiac = Lunar.getAnimal(nl1.getAnimal());
                profile.male.life = minggongName[MingGongUtils.getMaleIndex(nl1.getSolarYear())];
                profile.male.bazi = new ResultProfile.Bazi();
                profile.male.bazi.y = Lunar.getCyclicalString(nl1.getCyclicalYear());
                profile.male.bazi.m = Lunar.getCyclicalString(nl1.getCyclicalMonth());
                profile.male.bazi.d = Lunar.getCyclicalString(nl1.getCyclicalDay());
                profile.male.bazi.h = Lunar.getCyclicalString(nl1.getCyclicalTime());
            }
            if (0 != secondBirth) {
                femaleCalendar = Calendar.getInstance();
                femaleCalendar.setTimeInMillis(secondBirth);
                nl2 = LunarUtil.toLunar(femaleCalendar);
                profile.female.zodiac = Lunar.getAnimal(nl2.getAnimal());
                profile.female.life = minggongName[MingGongUtils.getFemaleIndex(nl2.getSolarYear())];
                profile.female.bazi = new ResultProfile.Bazi();
                profile.female.bazi.y = Lunar.getCyclicalString(nl2.getCyclicalYear());
                profile.female.bazi.m = Lunar.getCyclicalString(nl2.getCyclicalMonth());
                profile.female.bazi.d = Lunar.getCyclicalString(nl2.getCyclicalDay());
                profile.female.bazi.h = Lunar.getCyclicalString(nl2.getCyclicalTime());
            }
            netData.profile = profile;

            ResultData dates = new ResultData();
            List<ResultData.Item> allItems = new ArrayList<>();
            // Walks the range one day at a time, moving the local start calendar and never the
            // fragment fields. It stops when start passes end, so the end day is included, or when
            // the activity is finishing.
            while (!activity.isFinishing()) {

                AlmanacData hlResult = AlmanacHelper.getAlmanacData(activity, start, false);

                // On auspicious searches, a day whose animalzc equals either person's animal is
                // skipped. This path must advance the day and check the end itself; a bare
                // continue would test the same day forever.
                if (isL) {
                    if ((nl1 != null && hlResult.animalzc == nl1.getAnimal()) ||
                            (nl2 != null && hlResult.animalzc == nl2.getAnimal())) { // 是否过滤生肖
                        start.add(Calendar.DAY_OF_MONTH, 1);
                        if (end.before(start)) { // 时间到，退出
                            break;
                        } else {
                            continue;
                        }
                    }
                }

                // The yi and ji data are turned into strings, so the type name is matched by
                // substring containment.
                String yi = hlResult.yidata.toString();
                String ji = hlResult.jidata.toString();

                if (isL) { // 找吉日
                    // Types 77 and 78 are judged by their own rule helpers instead of the yi/ji
                    // text. Each accepts a day scoring at least 20 that fails its helper's check,
                    // or a day its special-day check accepts.
                    if (zeriType.id == 77) {
                        if ((ScoreCalculator.getScore(hlResult, name) >= 20 && !HuangLiRules.hasAvoidTag(hlResult)) ||
                                HuangLiRules.isSpecialLuckyDay(hlResult)) {
                            ResultData.Item item = ResultItemFactory.INSTANCE.create(zeriType, hlResult);
                            item.maleCalendar = maleCalendar;
                            item.femaleCalendar = femaleCalendar;
                            allItems.add(item);
                        }
                    } else if (zeriType.id == 78) {
                        if ((ScoreCalculator.getScore(hlResult, name) >= 20 && !LuckyDayChecker.isGoodForAction(hlResult)) ||
                                LuckyDayChecker.isSpecialLunarDay(hlResult)) {
                            ResultData.Item item = ResultItemFactory.INSTANCE.create(zeriType, hlResult);
                            item.maleCalendar = maleCalendar;
                            item.femaleCalendar = femaleCalendar;
                            allItems.add(item);
                        }
                    } else if (!ji.contains(name)//是否忌
                            && !ZeriChecker.hasAuspiciousYi(hlResult) && !ZeriChecker.isSuitableFor(hlResult, name)
                            && (ScoreCalculator.getScore(hlResult, name) >= 20 || yi.contains(name))) { // 大吉|| 宜中含有
                        ResultData.Item item = ResultItemFactory.INSTANCE.create(zeriType, hlResult);
                        item.maleCalendar = maleCalendar;
                        item.femaleCalendar = femaleCalendar;
                        allItems.add(item);
                    }
                } else { // 找凶日
                    // For inauspicious searches on types 77 and 78, a day is listed when its
                    // helper check is true or when its animal equals the first person's. nl2 is
                    // not compared in these branches.
                    if (zeriType.id == 77) {
                        if (HuangLiRules.hasAvoidTag(hlResult)) { // 凶
                            ResultData.Item item = ResultItemFactory.INSTANCE.create(zeriType, hlResult);
                            item.maleCalendar = maleCalendar;
                            item.femaleCalendar = femaleCalendar;
                            allItems.add(item);
                        } else if (nl1 != null && hlResult.animalzc == nl1.getAnimal()) { // 生肖冲日
                            ResultData.Item item = ResultItemFactory.INSTANCE.create(zeriType, hlResult);
                            item.maleCalendar = maleCalendar;
                            item.femaleCalendar = femaleCalendar;
                            allItems.add(item);
                        }
                    } else if (zeriType.id == 78) {
                        if (LuckyDayChecker.isGoodForAction(hlResult)) {
                            ResultData.Item item = ResultItemFactory.INSTANCE.create(zeriType, hlResult);
                            item.maleCalendar = maleCalendar;
                            item.femaleCalendar = femaleCalendar;
                            allItems.add(item);
                        } else if (nl1 != null && hlResult.animalzc == nl1.getAnimal()) {
                            ResultData.Item item = ResultItemFactory.INSTANCE.create(zeriType, hlResult);
                            item.maleCalendar = maleCalendar;
                            item.femaleCalendar = femaleCalendar;
                            allItems.add(item);
                        }
                    } else if (ji.contains(name) // ji里面包含
                            || ZeriChecker.isSuitableFor(hlResult, name) || ZeriChecker.hasAuspiciousYi(hlResult)
                            || (nl1 != null && hlResult.animalzc == nl1.getAnimal())// 或有生肖日
                    ) {
                        ResultData.Item item = ResultItemFactory.INSTANCE.create(zeriType, hlResult);
                        item.maleCalendar = maleCalendar;
                        item.femaleCalendar = femaleCalendar;
                        allItems.add(item);
                    }
                }

                start.add(Calendar.DAY_OF_MONTH, 1);
                if (end.before(start)) { // 时间到，退出
                    break;
                }
            }
            dates.list = allItems;

            netData.dates = dates;

            return netData;
        }

        @Override
        protected void onPostExecute(Object address1) {
            super.onPostExecute(address1);
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }

            ZeriResult result = (ZeriResult) address1;
            // doInBackground always returns a result with a non-null list, so in practice only the
            // size test decides here.
            if (result == null || result.dates.list.size() == 0) {
                updateUI(result, true);
                showEmptyView();
            } else {
                updateUI(result, true);
                showNormal();
            }

            // This re-enables the inputs that requestData disabled. Passing (1, 1) ends load-more,
            // because all days arrive at once.
            setStatue(false);
            onRefreshCompleted(1, 1);
        }
    }

    /**
     * Picks the birth values from the switch. The first is sent only while the switch is open, and
     * the second only when the type is also double. Example: switch open on a single-person type
     * gives (first millis, 0).
     */
    private void requestData(int page) {
        requestData(zeriType.name, startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis(),
                birthCheckBox.isOpened() ? baziPart1Calendar.getTimeInMillis() : 0L,
                birthCheckBox.isOpened() && zeriType.isDouble ? baziPart2Calendar.getTimeInMillis() : 0L, page);
    }

    /**
     * Disables the date and birth inputs until loading ends. The auspicious marriage type,
     * accepted in either of two spellings, goes to ApiClient.requestChoice with the constant 13
     * and the page number, and its ping controls are hidden. Every other type goes to
     * requestDataNative.
     */
    protected void requestData(String name, long s, long e, long firstBirth, long secondBirth, int page) {
        setStatue(true);
        if (zeriType.isYi &&
                (zeriType.name.equals("結婚") || zeriType.name.equals("结婚"))) { // 特殊的类型
            findViewById(R.id.ll_pingji).setVisibility(View.GONE);
            findViewById(R.id.tv_pingji_tips).setVisibility(View.GONE);
            ApiClient.requestChoice(getActivity(), name, 13, s, e, firstBirth, secondBirth, page, new HttpCallback(getActivity()) {
                @Override
                public void onError(ErrorInfo e) {
                    super.onError(e);
                    if (isResumed()) {
                        if (currentPage < totalPage) {
                            resultAdapter.loadMoreFail();
                        } else {
                            showErrorView();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Re-enables the inputs that requestData disabled.
                    setStatue(false);
                }

                @Override
                public void onSuccess(String s) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    ZeriResult result = GsonUtils.fromJson(s, ZeriResult.class);
                    if (result == null) {
                        showEmptyView();
                        return;
                    }

                    if (result.dates == null || result.dates.list == null || result.dates.list.size() <= 0) {
                        showEmptyView();
                        return;
                    }
                    // Paging values are read before the birth filter removes items, so the page
                    // counts reflect the server and not the filtered list.
                    currentPage = result.dates.page;
                    totalPage = result.dates.total_pages;

                    int size = result.dates.list.size();
                    // Inside this callback the outer condition already required zeriType.isYi when
                    // the request was made. The birth calendars and lunar dates are built only for
                    // non-zero birth values.
                    if (zeriType.isYi) {// 吉日，需要处理生辰过滤
                        Calendar firstBirthCalendar = null;
                        Calendar secondBirthCalendar = null;
                        Lunar firstBirthLunar = null;
                        Lunar secondBirthLunar = null;
                        if (firstBirth != 0) {
                            firstBirthCalendar = Calendar.getInstance();
                            firstBirthCalendar.setTimeInMillis(firstBirth);
                        }
                        if (secondBirth != 0) {
                            secondBirthCalendar = Calendar.getInstance();
                            secondBirthCalendar.setTimeInMillis(secondBirth);
                        }
                        if (firstBirthCalendar != null) {
                            firstBirthLunar = LunarUtil.toLunar(firstBirthCalendar);
                        }
                        if (secondBirthCalendar != null) {
                            secondBirthLunar = LunarUtil.toLunar(secondBirthCalendar);
                        }
                        // This walks backwards so that remove(i) only shifts items that have
                        // already been checked. A day is dropped when its day-animal equals either
                        // person's zodiac animal. Only a non-zero firstBirth or secondBirth counts as a person.
                        for (int i = size - 1; i >= 0; i--) {
                            Calendar tempc = Calendar.getInstance();
                            ResultData.Item item = result.dates.list.get(i);
                            int year = Integer.parseInt(item.year);
                            int month = Integer.parseInt(item.month);
                            int day = Integer.parseInt(item.day);
                            tempc.clear();
                            tempc.set(year, month - 1, day);
                            // Each remaining item gets its own almanac lookup for its date, so
                            // that day's animalzc can be compared with each person's animal.
                            HuangLi tempR = AlmanacHelper.getCachedAlmanacData(Utils.getContext(), tempc);

                            if (firstBirthLunar != null && tempR.animalzc == firstBirthLunar.getAnimal()) {
                                result.dates.list.remove(i);
                            } else if (secondBirthLunar != null && tempR.animalzc == secondBirthLunar.getAnimal()) {
                                result.dates.list.remove(i);
                            }
                        }

                        // 带上 生辰信息
                        for (ResultData.Item item : result.dates.list) {
                            // These can be null when the matching birth value was 0.
                            item.maleCalendar = firstBirthCalendar;
                            item.femaleCalendar = secondBirthCalendar;
                        }
                    }

                    // Runs after the birth filter, so only the kept items get a timeStamp and a
                    // shortened jian_chu.
                    dealNetData(result);

                    // Only page 1 replaces the stored result. Later pages are appended to
                    // tempItemList and the stored result is filtered again.
                    updateUI(result, currentPage == 1);

                    showNormal();
                    onRefreshCompleted(currentPage, totalPage);
                }
            });
        } else {
            // For local searches, the ping switch and its tip appear only on auspicious types.
            findViewById(R.id.ll_pingji).setVisibility(zeriType.isYi ? View.VISIBLE : View.GONE);
            findViewById(R.id.tv_pingji_tips).setVisibility(zeriType.isYi ? View.VISIBLE : View.GONE);
            requestDataNative(name, s, e, firstBirth, secondBirth, zeriType.isYi);
        }
    }

    /**
     * Maps the name onto an entry of almanac_yiji_list before starting the task. The task matches
     * the name by substring in the yi/ji text, so it has to use the list's own spelling. Two
     * spellings of one type are first replaced by entry 46 of that list.
     */
    protected void requestDataNative(String name, long s, long e, long firstBirth, long secondBirth, boolean isL) {

        LoadResultTask task = new LoadResultTask();
        if (("装修".equals(name) || "裝修".equals(name))) {
            name = ResourceHelper.getStringArray(R.array.almanac_yiji_list)[46];
        }
        name = get(name);
        task.execute(name, s, e, firstBirth, secondBirth, isL);
    }

    /**
     * Compares each list entry with the input as given, its complToSimple form and its convert
     * form. On a match the input becomes that entry, and the loop keeps going, so the last
     * matching entry wins. With no match the input comes back unchanged.
     */
    private String get(String str) {
        String[] names = ResourceHelper.getStringArray(com.velviria.almanac.base.R.array.almanac_yiji_list);

        String tools = ChineseConverter.complToSimple(str);
        String target = ChineseConverter.convert(str);
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(str) || names[i].equals(tools) || names[i].equals(target)) {
                str = names[i];
            }
        }

        return str;
    }

    /**
     * Takes the weekend flag from the same index-2 text that onlyWeekend uses. It submits the
     * current range, birth values and type flags with the constant 13, as requestData does. A week
     * shorter than two characters makes substring throw, and the catch prints the error and
     * submits nothing.
     */
    public void submitMarryData(ResultData.Item item1) {

        try {
            String weekStr = item1.week.substring(2);
            boolean mIsBestDay = false;
            if ("六".equals(weekStr) || "日".equals(weekStr)) {
                mIsBestDay = true;
            }

            MarryDataHelper.submit(getActivity(), zeriType.name, 13, startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis(), birthCheckBox.isOpened() ? baziPart1Calendar.getTimeInMillis() : 0, birthCheckBox.isOpened() && zeriType.isDouble ? baziPart2Calendar.getTimeInMillis() : 0, mIsBestDay ? 1 : 0, zeriType.isYi ? 1 : 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectData(ZeriResult result) {
        // The switches map to one filter mode. Weekend plus top-rated gives 2. Top-rated alone
        // gives 1. Weekend with ping days shown on an auspicious type gives 3. Weekend alone gives 0. With no switch on,
        // the mode stays -1.
        int type = -1;
        // When both weekend and top-rated are on, mode 2 wins and the ping state is ignored. With
        // top-rated alone, isGood sets 1 and the weekend branch leaves it alone because isFes is
        // false.
        if (isFes && isGood) {
            type = 2;
        } else {
            if (isGood) {
                type = 1;
            }

            if (isFes && showPingJi && zeriType.isYi) {
                type = 3;
            } else {
                if (isFes) {
                    type = 0;
                }
            }
        }

        // The first call after a fresh load takes the snapshot, and later calls restore the
        // unfiltered list from it. Every filter below assigns a new list, and addAll runs only
        // when isYi is true, after showDefaultDate has already assigned a new list. The snapshot
        // is therefore never changed here.
        if (tempItemList == null) {
            tempItemList = result.dates.list;
        } else {
            result.dates.list = tempItemList;
        }

        // Auspicious types start from the non-ping days (see showDefaultDate). The ping days are
        // added back only in mode 3, or in the default mode when the ping switch is on.
        if (zeriType.isYi) {// 吉日 单独处理
            showDefaultDate(result);
        }

        if (type == 0) { // 周末
            onlyWeekend(result);
        } else if (type == 1) {// 上上
            onlyGood(result);
        } else if (type == 2) { // 周末+上上
            onlyWeekend(result);
            onlyGood(result);
        } else if (type == 3) {// 周末+平日
            // Example for mode 3: A (not normal, score 40, weekend), B (normal, 25, weekday) and C
            // (normal, 22, weekend) become A from the default set, plus B and C, and then A and C
            // after the weekend filter.
            result.dates.list.addAll(filterPingJiData(tempItemList));
            onlyWeekend(result);
        } else {
            if (showPingJi && zeriType.isYi) {
                result.dates.list.addAll(filterPingJiData(tempItemList));
            }
        }

        ArrayList<ZeriResultGroup> list = getResultGroupList(result.dates.list);
        resultAdapter.setNewData(list);
        // The empty state is chosen only when every month group is empty. Empty month groups alone
        // do not count as no results.
        boolean isElement = false;
        for (ZeriResultGroup model : list) {
            if (model.getList().isEmpty()) {
                continue;
            }

            isElement = true;
            break;
        }

        if (!isElement) {
            tvCount.setText(getString(R.string.almanac_zeri_count, "0"));
            tvCount1.setText(getString(R.string.almanac_zeri_count, "0"));
            ToastUtils.show(getActivity(), "抱歉沒有找到結果~");
            showEmptyView();// 数据为空布局
        } else {
            // The shown count is the size of the filtered list, which matches the number of items
            // placed in the groups.
            String countStr = String.valueOf(result.dates.list != null ? result.dates.list.size() : 0);
            tvCount.setText(getString(R.string.almanac_zeri_count, countStr));
            tvCount1.setText(getString(R.string.almanac_zeri_count, countStr));
            showNormal();
        }

        // The loading view is hidden on both paths, including after a refilter that was started by
        // a switch.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 0 picks the start date, 1 the end date, 2 the first birth date and 3 the second. onClick
     * sets it before opening the picker, and onDateSet reads it to decide which value to replace.
     */
    private int mDatePickMode = 0;

    /**
     * Calendar months are zero-based, so 1 is added. Month and day are padded to two digits before
     * filling the birth-date format string.
     */
    public void setBirthDefutTime(Calendar time, TextView tv) {
        int year = time.get(Calendar.YEAR);
        int month = time.get(Calendar.MONTH) + 1;
        int day = time.get(Calendar.DAY_OF_MONTH);
        tv.setText(getString(R.string.alc_base_date_format_ymd, year + "", DateUtils.padTwoDigits(month), DateUtils.padTwoDigits(day)));
    }

    /**
     * Same as setBirthDefutTime except that it fills the range format string
     * alb_base_date_format_ymd2.
     */
    public void setDefutTime(Calendar time, TextView tv) {
        int year = time.get(Calendar.YEAR);
        int month = time.get(Calendar.MONTH) + 1;
        int day = time.get(Calendar.DAY_OF_MONTH);
        tv.setText(getString(R.string.alc_base_date_format_ymd2, year + "", DateUtils.padTwoDigits(month), DateUtils.padTwoDigits(day)));
    }

    /**
     * onCreate loads it from KvStore with a default of true, and switchPing saves each change
     * there.
     */
    private boolean showPingJi = true;

    private View loadingView;

    private BCPageConfig buildPageConfig() {
        return DefaultBcPageConfigKt.getDefaultPageConfig((sender, id, model) -> false);
    }

    /**
     * Built only on the first getValue, which happens in the ad listener set up in
     * onActivityCreated.
     */
    private final Lazy<BCPageConfig> pageConfig = LazyKt.lazy(this::buildPageConfig);

    /**
     * While the birth switch is open, a reload goes ahead only if neither birth calendar is after
     * now. Both are checked whatever the value of isDouble.
     */
    private boolean checkCommitData() {
        if (birthCheckBox.isOpened()) { // 排盘的时候 不允许选择未来时间
            Calendar today = Calendar.getInstance();
            if (today.before(baziPart1Calendar)
                    || today.before(baziPart2Calendar)) {
                Toast.makeText(getActivity(), R.string.alc_zeri_tips_time_birth_late, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    /**
     * Turns the range fields, the birth fields and the birth switch on or off together during a
     * load. The three filter switches stay usable.
     */
    private void setStatue(boolean isLoad) {
        startText.setEnabled(!isLoad);
        endText.setEnabled(!isLoad);
        birthText.setEnabled(!isLoad);
        falePannel.setEnabled(!isLoad);
        famalePannel.setEnabled(!isLoad);
        birthCheckBox.setClickable(!isLoad);
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alc_zeri_result_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!zeriType.isYi) { // 忌日
            limitGroup.setVisibility(View.GONE);
            findViewById(R.id.ll_pingji).setVisibility(View.GONE);
            findViewById(R.id.tv_pingji_tips).setVisibility(View.GONE);
        }

        if (this.zeriType.id == -1) {
            descText.setVisibility(View.GONE);
            descTitleText.setVisibility(View.GONE);
        } else {
            descText.setText(getResources().getStringArray(R.array.almanac_yiji_analysis)[zeriType.id]);
            // The title prefers shownName, falls back to name when that is empty, and is wrapped
            // in a format string when isZeri is true.
            String title = zeriType.shownName;
            if (TextUtils.isEmpty(title)) {
                title = zeriType.name;
            }

            if (zeriType.isZeri) {
                title = getString(R.string.alc_almanac_zeri_text_type_title, title);
            }

            descTitleText.setText(title);
        }

        startCalendar = Calendar.getInstance();
        setDefutTime(startCalendar, startText);

        endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.MONTH, 12);
        setDefutTime(endCalendar, endText);

        // The code treats -1 as no stored birth date. Without one, the calendar is set to year
        // 1990, month index 2 (the third month), day 1, keeping the current time of day.
        long p1Time = AlmanacPrefs.getLongPref(getActivity(), KEY_MALE);
        long p2Time = AlmanacPrefs.getLongPref(getActivity(), KEY_FAMALE);
        if (p1Time != (-1)) {
            baziPart1Calendar = Calendar.getInstance();
            baziPart1Calendar.setTimeInMillis(p1Time);
        } else {
            baziPart1Calendar = Calendar.getInstance();
            baziPart1Calendar.set(Calendar.YEAR, 1990);
            baziPart1Calendar.set(Calendar.MONTH, 2);
            baziPart1Calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        setBirthDefutTime(baziPart1Calendar, birthText);
        setBirthDefutTime(baziPart1Calendar, faleTimeText);
        if (p2Time != (-1)) {
            baziPart2Calendar = Calendar.getInstance();
            baziPart2Calendar.setTimeInMillis(p2Time);
        } else {
            baziPart2Calendar = Calendar.getInstance();
            baziPart2Calendar.set(Calendar.YEAR, 1990);
            baziPart2Calendar.set(Calendar.MONTH, 2);
            baziPart2Calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        setBirthDefutTime(baziPart2Calendar, famaleTimeText);

        // Restores the stored birth switch and runs onCheckedChanged, which sets useBazi and the
        // panels before the first request reads them.
        boolean isOpen = AlmanacPrefs.getBooleanPref(getActivity(), KEY_IS_OPEN);
        if (isOpen) {
            birthCheckBox.setOpened(true);
            onCheckedChanged(birthCheckBox, true);
        }
        // This must exist before initAdapter passes it to the adapter, and before the view-model
        // observer calls setAdBlock on it.
        zeriResultItemBuilder = new ZeriResultBinder(getActivity(), zeriType, this);
        zeriResultItemBuilder.setTimeRange(baziPart1Calendar.getTimeInMillis(), baziPart2Calendar.getTimeInMillis());
        zeriResultItemBuilder.setAdListener((advertSdkPageConfigModel, activeModel) -> {
            if (pageConfig.getValue().getAdClickHandler() != null) {
                pageConfig.getValue().getAdClickHandler().onAdClick(advertSdkPageConfigModel, 0, activeModel);
            }
        });
        initAdapter();
        // The first load always starts at page 1.
        requestData(1);
    }

    /**
     * Saves the birth switch state and mirrors it into zeriType.useBazi on the shared argument
     * object. For double types it shows panel2 and refreshes both profile texts. The other three
     * switches are passed to their own handler.
     */
    public void onCheckedChanged(View view, boolean status) {
        if (view == birthCheckBox) {
            AlmanacPrefs.putBooleanPref(getActivity(), KEY_IS_OPEN, status);
            if (status) {
                zeriType.useBazi = true;
                birthTipView.setVisibility(View.GONE);
                if (zeriType.isDouble) {
                    panel1.setVisibility(View.GONE);
                    panel2.setVisibility(View.VISIBLE);
                    updateHeadItem();
                } else {
                    panel1.setVisibility(View.VISIBLE);
                }
            } else {
                zeriType.useBazi = false;
                birthTipView.setVisibility(View.VISIBLE);
                panel1.setVisibility(View.GONE);
                panel2.setVisibility(View.GONE);
            }
        } else if (view == fesCheckBox) {
            switchWeekEnd(status);
        } else if (view == goodCheckBox) {
            switchGood(status);
        } else if (view == pingCheckBox) {
            switchPing(status);
        }

    }

    /**
     * Does nothing until a result has been loaded. Otherwise it stores the flag, saves it under
     * "KEY_ZERI_PING_DAY" and refilters.
     */
    private void switchPing(boolean status) {
        if (result == null) {
            return;
        }

        showPingJi = status;
        KvStore.INSTANCE.putValue("KEY_ZERI_PING_DAY", status);
        selectData(result);
    }

    /**
     * Refilters the stored result with the new weekend state. Nothing is reloaded.
     */
    private void switchWeekEnd(boolean status) {
        if (result == null) {
            return;
        }

        isFes = status;
        selectData(result);
    }

    /**
     * Refilters the stored result with the new top-rated state. Nothing is reloaded.
     */
    private void switchGood(boolean status) {
        if (result == null) {
            return;
        }

        isGood = status;
        selectData(result);
    }

    @Override
    public void onClick(View v) {
        if (v == birthText || v == falePannel) {
            mDatePickMode = 2;
            showDatePickerDialog(baziPart1Calendar, 1048560L, mDatePickMode);
        } else if (v == famalePannel) {
            mDatePickMode = 3;
            showDatePickerDialog(baziPart2Calendar, 1048560L, mDatePickMode);
        } else if (v == startText) {
            mDatePickMode = 0;
            showDatePickerDialog(startCalendar, mDatePickMode);
        } else if (v == endText) {
            mDatePickMode = 1;
            showDatePickerDialog(endCalendar, mDatePickMode);
        } else if (v == errorView) {
            // 错误后点击重新拉取数据
            requestData(1);
        } else if (v == birthCheckBox) {
            // Changing the birth switch changes firstBirth and secondBirth, so it restarts from page 1.
            onCheckedChanged(birthCheckBox, birthCheckBox.isOpened());
            requestData(1);
        } else if (v == goodCheckBox) {
            // Filter switch clicks pass the switch's new opened state to onCheckedChanged, which
            // only refilters.
            onCheckedChanged(goodCheckBox, goodCheckBox.isOpened());
        } else if (v == fesCheckBox) {
            onCheckedChanged(fesCheckBox, fesCheckBox.isOpened());
        } else if (v == pingCheckBox) {
            onCheckedChanged(pingCheckBox, pingCheckBox.isOpened());
        } else if (v == tvZeriYuanli) {
            ZeRiYuanLiDialog.newInstance(zeriType.name).show(getChildFragmentManager(), "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPingJi = KvStore.INSTANCE.getBoolean("KEY_ZERI_PING_DAY", true);

        // 注册事件
        de.greenrobot.event.EventBus.getDefault().register(this);

        Bundle args = getArguments();
        zeriType = (ZeriType) args.getSerializable("ext_data");
        viewModel = new ViewModelProvider(this).get(ZeRiResultVm.class);
        viewModel.loadPageData(zeriType);
    }

    @Override
    protected void onDateSet(int year, int month, String lunarDescription, Calendar when, Lunar nl) {
        super.onDateSet(year, month, lunarDescription, when, nl);
        if (mDatePickMode == 0) {
            if (!checkSelectedDate(when, endCalendar)) {
                return;
            }

            startCalendar = when;
            startText.setText(DateUtils.formatCalendar("yyyy-MM-dd", when));
        } else if (mDatePickMode == 1) {
            if (!checkSelectedDate(startCalendar, when)) {
                return;
            }

            endCalendar = when;
            endText.setText(DateUtils.formatCalendar("yyyy-MM-dd", when));
        } else if (2 == mDatePickMode) {
            if (!checkBirthDay(when)) {
                return;
            }

            baziPart1Calendar = when;
            baziPart1Calendar.set(Calendar.MINUTE, 0);
            baziPart1Calendar.set(Calendar.MILLISECOND, 0);
            birthText.setText(lunarDescription);
            faleTimeText.setText(lunarDescription);
            updateHeadItem();
        } else if (3 == mDatePickMode) {
            if (!checkBirthDay(when)) {
                return;
            }
            baziPart2Calendar = when;
            baziPart2Calendar.set(Calendar.MINUTE, 0);
            baziPart2Calendar.set(Calendar.MILLISECOND, 0);
            famaleTimeText.setText(lunarDescription);
            updateHeadItem();

        }

        // Runs for every mode, so the row builder always has the current birth millis before the
        // reload.
        zeriResultItemBuilder.setTimeRange(baziPart1Calendar.getTimeInMillis(), baziPart2Calendar.getTimeInMillis());
        if (checkCommitData()) { // 保存生辰
            if (2 == mDatePickMode || 3 == mDatePickMode) {
                if (birthCheckBox.isOpened()) {
                    AlmanacPrefs.putLongPref(getActivity(), KEY_MALE, baziPart1Calendar.getTimeInMillis());
                    if (zeriType.isDouble) {
                        AlmanacPrefs.putLongPref(getActivity(), KEY_FAMALE, baziPart2Calendar.getTimeInMillis());
                    }
                }
            }
            requestData(1);// 重新拉取数据
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    private TextView tvCount;
    private TextView tvCount1;

    /**
     * EventBus calls this on the main thread for each RefreshEvent, and all visible rows are
     * redrawn from the current groups.
     */
    public void onEventMainThread(RefreshEvent event) {
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the same zodiac, minggong and bazi profile that LoadResultTask builds, from copies of
     * both birth calendars, and writes it into the two message texts. The second person's profile
     * is always computed, even when it is not shown.
     */
    private void updateHeadItem() {
        String[] minggongName = getResources().getStringArray(R.array.alc_base_minggong_items);

        ResultProfile profile = new ResultProfile();
        profile.male = new ResultProfile.Item();
        profile.female = new ResultProfile.Item();

        Calendar maleCalendar = Calendar.getInstance();
        maleCalendar.setTimeInMillis(baziPart1Calendar.getTimeInMillis());
        Lunar nl1 = LunarUtil.toLunar(maleCalendar);
        profile.male.zodiac = Lunar.getAnimal(nl1.getAnimal());

        profile.male.life = minggongName[MingGongUtils.getMaleIndex(nl1.getSolarYear())];
        profile.male.bazi = new ResultProfile.Bazi();
        profile.male.bazi.y = Lunar.getCyclicalString(nl1.getCyclicalYear());
        profile.male.bazi.m = Lunar.getCyclicalString(nl1.getCyclicalMonth());
        profile.male.bazi.d = Lunar.getCyclicalString(nl1.getCyclicalDay());
        profile.male.bazi.h = Lunar.getCyclicalString(nl1.getCyclicalTime());

        Calendar femaleCalendar = Calendar.getInstance();
        femaleCalendar.setTimeInMillis(baziPart2Calendar.getTimeInMillis());
        Lunar nl2 = LunarUtil.toLunar(femaleCalendar);
        profile.female.zodiac = Lunar.getAnimal(nl2.getAnimal());
        profile.female.life = minggongName[MingGongUtils.getFemaleIndex(nl2.getSolarYear())];
        profile.female.bazi = new ResultProfile.Bazi();
        profile.female.bazi.y = Lunar.getCyclicalString(nl2.getCyclicalYear());
        profile.female.bazi.m = Lunar.getCyclicalString(nl2.getCyclicalMonth());
        profile.female.bazi.d = Lunar.getCyclicalString(nl2.getCyclicalDay());
        profile.female.bazi.h = Lunar.getCyclicalString(nl2.getCyclicalTime());
        faleMessageText.setText(ResourceHelper.getFormattedString(R.string.alc_almanac_zeri_text_fale_message, profile.male.zodiac, profile.male.life, profile.male.bazi.getString()));
        famaleMessageText.setText(ResourceHelper.getFormattedString(R.string.alc_almanac_zeri_text_famale_message, profile.female.zodiac, profile.female.life, profile.female.bazi.getString()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = View.inflate(getActivity(), R.layout.alc_zeri_result_empty, null)
                .findViewById(R.id.alc_base_emptyview);
        errorView = View.inflate(getActivity(), R.layout.alc_zeri_result_error, null)
                .findViewById(R.id.alc_base_errorview);
        headerView = View.inflate(getActivity(), R.layout.alc_zeri_layout_result_count, null);
        tvCount = headerView.findViewById(R.id.tvCount);
        topView = view.findViewById(R.id.topView);
        tvCount1 = view.findViewById(R.id.tvCount1);
        loadingView = view.findViewById(R.id.loadingView);
        tvZeriYuanli = view.findViewById(R.id.tv_zeri_yuanli);
        rlFloat = view.findViewById(R.id.rlFloat);
        scrollView = view.findViewById(R.id.scrollView);
        startText = view.findViewById(R.id.alc_zeri_date_limit_start_text);
        endText = view.findViewById(R.id.alc_zeri_date_limit_end_text);
        faleMessageText = view.findViewById(R.id.almanac_zeri_result_man_message);
        famaleMessageText = view.findViewById(R.id.almanac_zeri_result_famale_message);
        faleTimeText = view.findViewById(R.id.alc_zeri_fale_time);
        famaleTimeText = view.findViewById(R.id.alc_zeri_famale_time);
        falePannel = view.findViewById(R.id.alc_zeri_fale_pannel);
        famalePannel = view.findViewById(R.id.alc_zeri_famale_pannel);
        birthText = view.findViewById(R.id.alc_zeri_bazi_part1_date_text);
        birthTipView = view.findViewById(R.id.alc_zeri_bazi_part1_date_tip);
        descText = view.findViewById(R.id.alc_zeri_date_type_desc_text);
        descTitleText = view.findViewById(R.id.alc_zeri_date_type_title_text);
        panel1 = view.findViewById(R.id.alc_zeri_bazi_part1_date_panel1);
        panel2 = view.findViewById(R.id.alc_zeri_bazi_part1_date_panel2);
        birthCheckBox = (SwitchView) view.findViewById(R.id.alc_zeri_date_limit_checkbox);
        fesCheckBox = (SwitchView) view.findViewById(R.id.cb_weekend);
        goodCheckBox = (SwitchView) view.findViewById(R.id.cb_shangji);
        pingCheckBox = (SwitchView) view.findViewById(R.id.cb_pingji);
        limitGroup = view.findViewById(R.id.clLimitGroup);
        recyclerView = view.findViewById(R.id.alc_zeri_date_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        tvZeriYuanli.setOnClickListener(this);
        errorView.setOnClickListener(this);
        fesCheckBox.setOnClickListener(this);
        goodCheckBox.setOnClickListener(this);
        pingCheckBox.setOnClickListener(this);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        birthText.setOnClickListener(this);
        birthCheckBox.setOnClickListener(this);
        famalePannel.setOnClickListener(this);
        falePannel.setOnClickListener(this);

        FrameLayout blockBanner = topView.findViewById(R.id.blockBanner);
        RAdapter adapter = DefaultBcPageConfigKt.createPageAdapter(requireActivity());
        viewModel.getBannerData().observe(getViewLifecycleOwner(), model -> {
            blockBanner.removeAllViews();
            if (model != null) {
                blockBanner.setVisibility(View.VISIBLE);
                // The banner container is cleared and rebuilt on every emission, and it is hidden
                // when the model is null.
                View blockView = DefaultBcPageConfigKt.getDefaultBlockView(requireActivity(), adapter, blockBanner, model);
                blockBanner.addView(blockView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                blockBanner.setVisibility(View.GONE);
            }
        });
        viewModel.getResultButtonData().observe(getViewLifecycleOwner(), model -> {
            // New ad data is handed to the row builder, and an already loaded result is refiltered
            // so the rows pick it up.
            zeriResultItemBuilder.setAdBlock(model);
            if (result!=null){
                selectData(result);
            }
        });
        // Shows the stored ping state, keeps the loading view up and shows "-" counts until the
        // first result is filtered.
        pingCheckBox.setOpened(showPingJi);
        loadingView.setVisibility(View.VISIBLE);
        tvCount.setText(getString(R.string.almanac_zeri_count, "-"));
        tvCount1.setText(getString(R.string.almanac_zeri_count, "-"));
    }

    public void scrollToTop() {
        //回到顶部
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Preference keys for the birth switch state and the two stored birth dates, in millis. A
     * missing birth date is read as -1.
     */
    private static final String KEY_IS_OPEN = "key_zeri_is_open_birth";
    public static final String KEY_MALE = "key_zeri_male";
    public static final String KEY_FAMALE = "key_zeri_famale";

    /**
     * Keeps items with isNormal false and a score of 0 or more in a new list. Since
     * filterPingJiData takes only isNormal items, the two sets never overlap.
     */
    private void showDefaultDate(ZeriResult result) {
        List<ResultData.Item> allItem = result.dates.list;
        List<ResultData.Item> defaultItems = new ArrayList<>();
        for (int i = 0; i < allItem.size(); i++) {
            ResultData.Item item = allItem.get(i);

            if (item.score >= 0 && !item.isNormal) { // 显示 宜日
                defaultItems.add(item);
            }
        }

        result.dates.list = defaultItems;
    }

    private View limitGroup;

    /**
     * Puts the error view in the adapter's empty slot and clears the data. A later showEmptyView
     * puts the plain empty view back.
     */
    private void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        resultAdapter.setEmptyView(errorView);
        resultAdapter.setNewData(null);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Clears the list, shows the empty view in the adapter and sets both counts to "0".
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        resultAdapter.setEmptyView(emptyView);
        resultAdapter.setNewData(null);
        tvCount.setText(getString(R.string.almanac_zeri_count, "0"));
        tvCount1.setText(getString(R.string.almanac_zeri_count, "0"));
        loadingView.setVisibility(View.GONE);
    }

    private void showNormal() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * A fresh load (page 1, or any local result) replaces the stored result and resets the
     * snapshot, so selectData snapshots the new list. A later page appends its items to the
     * snapshot and refilters the stored result. This depends on page 1 having already set
     * tempItemList.
     */
    private void updateUI(ZeriResult result, boolean isClean) {
        if (isClean) {
            this.result = result;
            tempItemList = null;
            selectData(result);
        } else {
            if (resultAdapter == null) {
                return;
            }
            tempItemList.addAll(result.dates.list);
            selectData(this.result);
        }
    }

}
