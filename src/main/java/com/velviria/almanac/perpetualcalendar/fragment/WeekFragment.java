/*
 * Shows a strip of weeks that can be swiped, where each ViewPager page is one week counted from
 * HuangLiFactory's start date, and builds its cells from almanac data and stored reminders. Page 0
 * is a short first week of mWeekOffset days, set in onViewCreated from the user's week-start
 * setting. Each later page starts (page-1)*7+mWeekOffset days after the start, and getWeekPosition
 * maps a day count back to its page. While attached, EventBus date events move the pager to the
 * event's date and redraw it, and swiping updates mSelectedCalendar.
 */
package com.velviria.almanac.perpetualcalendar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.velviria.alg.huangli.core.HuangLiFactory;
import com.velviria.almanac.base.algorithmic.AlmanacHelper;
import com.velviria.almanac.base.fragment.AlcBaseFragment;
import com.velviria.almanac.base.view.adapter.CommonPagerAdapter;
import com.velviria.almanac.base.view.adapter.PagerItem;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.perpetualcalendar.R;
import com.velviria.almanac.perpetualcalendar.view.DayCellLayout;
import com.velviria.almanac.perpetualcalendar.view.WeekLayout;
import com.velviria.almanac.util.res.AlmanacPrefs;

import ia.EmsUpdateDay;
import ia.EmsUpdateMonth;
import de.greenrobot.event.EventBus;
import app.calendar2.CalendarUtils;
import com.velviria.almanac.note.util.JishiDBUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekFragment extends AlcBaseFragment {

    /**
     * Constant true. Besides guarding the log strings, it is also used directly, as DEBUG or
     * !DEBUG, to set several flags below to true or false.
     */
    private static final boolean DEBUG = true;
    /**
     * onPageSelected replaces any page start later than this date with this date. It is set once
     * in onViewCreated from the fragment argument.
     */
    private Calendar mThatCalendar; // 该日期不能超过的日期
    private Calendar mSelectedCalendar;
    /**
     * makeWeekDatas draws this date as selected. Only updateWeek and onViewCreated change it, so a
     * swipe moves mSelectedCalendar but leaves the highlighted cell where it was.
     */
    private Calendar realSelectedMonth; // 选中日期的年月
    private ViewPager mViewPager;
    private CommonPagerAdapter<List<DayCellLayout.DayCellData>> mViewPagerAdapter;

    private boolean isNeedReset = DEBUG;

    // 根据当前周开始，来设置偏移量
    private int mWeekOffset = 5;
    /**
     * Index of the last selected page, written in onViewCreated and onPageSelected.
     */
    private int mCurrentPostionOfWeek;


    public WeekFragment() {

    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alc_fragment_week, null);
    }

    /**
     * 更新Fragment信息
     */
    public void notifyDataSetChanged() {
        // mViewPagerAdapter exists only after onViewCreated, so updateWeek calls this only once
        // mViewPager has been set.
        mViewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered here and unregistered in onDetach, so the onEventMainThread handlers get
        // events only while the fragment is attached. The EventBus method name makes them run on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 日历更新消息
     */
    public void onEventMainThread(EmsUpdateDay day) {

        if (DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append("[week] [update] EmsUpdateDay, date: ");
            sb.append(CalendarUtils.formatDate(day.day));
        }

        // Day and month events both go to updateWeek and are handled the same way, by the date
        // they carry.
        updateWeek(day.day);
    }

    /**
     * 日历更新消息
     */
    public void onEventMainThread(EmsUpdateMonth month) {

        if (DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append("[week] [update] EmsUpdateMonth, date: ");
            sb.append(CalendarUtils.formatDate(month.month));
        }

        updateWeek(month.month);
    }

    /**
     * 更新选中日期所在的周
     *
     * @param mMonth 当前日期
     */
    private void updateWeek(Calendar mMonth) {

        // The event's Calendar is kept by reference, so mSelectedCalendar and realSelectedMonth
        // become that same object.
        Calendar dayTime = mMonth;

        // 点了和上面一样的返回
        if (CalendarUtils.isSameDay(dayTime, mSelectedCalendar)) {
            // If the date is the same day as the current selection, including the argument date
            // set at start, nothing is moved or redrawn.
            return;
        }

        mSelectedCalendar = dayTime;

        // 设置真真的日期
        realSelectedMonth = dayTime;

        if (DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append("[week] [update] mSelectedCalendar, date: ");
            sb.append(CalendarUtils.formatDate(mSelectedCalendar));
        }

        // 更新当前的周
        if (mViewPager != null) {
            // The adapter is refreshed even when the page stays the same, so the selected cell is
            // redrawn within the same week.
            int currentItem = mViewPager.getCurrentItem();
            int calculatePosition = calendarToPosition(mSelectedCalendar);
            // The pager moves only when the target week differs. With DEBUG true the jump has no
            // animation and isNeedReset becomes false. For example, offset 5 and a date 12 days
            // after the start give page 2.
            if (currentItem != calculatePosition) {
                isNeedReset = !DEBUG;
                mViewPager.setCurrentItem(calculatePosition, !DEBUG);
            }

            // 更新周视图
            notifyDataSetChanged();
        }
    }


    /**
     * 根据传入的日期计算周的位置
     */
    private int calendarToPosition(Calendar calendar) {
        // Uses the absolute day count from the start, so the page index is never negative,
        // whichever sign getDaysBetween returns.
        return getWeekPosition((int) (Math.abs(CalendarUtils.getDaysBetween(calendar, HuangLiFactory.startCalendar))));
    }

    /**
     * 根据间隔天数计算周的位置
     *
     * @param daysBetween 间隔的天数
     */
    private int getWeekPosition(int daysBetween) {
        int position;

        // Example with offset 5: days 0..4 go to page 0, day 5 (page 1's first day) to page 1, and 12 days gives
        // (12-5)/7+1 = 2.
        if (daysBetween < mWeekOffset) {
            position = 0;
        } else {
            daysBetween -= mWeekOffset;
            position = daysBetween / 7 + 1;
        }
        return position;
    }

    /**
     * createItem only inflates an empty week layout. updateItem fills it with the cells of the
     * week that begins on that page's first day.
     */
    private class WeekPageItem extends PagerItem<List<DayCellLayout.DayCellData>> {

        @Override
        public View createItem(LayoutInflater inflater, int position, List<DayCellLayout.DayCellData> datas) {

            if (DEBUG) {
                StringBuilder sb = new StringBuilder();
                sb.append("[week] onCreateItem, position=");
                sb.append(position);
            }

            return inflater.inflate(R.layout.alc_layout_week, null);
        }

        @Override
        public void updateItem(Object object, int position, List<DayCellLayout.DayCellData> datas) {
            View baseView = (View) object;

            if (DEBUG) {
                StringBuilder sb = new StringBuilder();
                sb.append("[week] onUpdateItem, position=");
                sb.append(position);
            }

            super.updateItem(baseView, position, datas);

            WeekLayout viewLayout = (WeekLayout) baseView.findViewById(R.id.alc_week_layout);

            // 设置背景色
            viewLayout.setBackgroundColor(getActivity().getResources().getColor(android.R.color.white));
            Calendar calendar = positonToCalendar(position);
            // positonToCalendar returns a new Calendar, and makeWeekDatas overwrites it while
            // scanning reminders.
            viewLayout.setDayCells(makeWeekDatas(calendar));
        }
    }

    /**
     * Inverse of getWeekPosition. Page 0 starts at the range start itself, and page n starts
     * (n-1)*7+mWeekOffset days later. For example, with offset 5, page 2 gives start+12 days, and
     * getWeekPosition(12) returns 2.
     */
    private Calendar positonToCalendar(int position) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTimeInMillis(HuangLiFactory.startTimeInMillis);

        if (position != 0) {
            cal.add(Calendar.DAY_OF_MONTH, (position - 1) * 7 + mWeekOffset);
        }

        return cal;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Bundle data = getArguments();
        // Date to open on, in milliseconds, written by newInstance under the same key. It falls
        // back to the current time when the key is absent.
        long ms = data.getLong("ext_data", System.currentTimeMillis());

        Calendar temp = Calendar.getInstance();
        temp.clear();
        temp.setTimeInMillis(HuangLiFactory.startTimeInMillis);

        // mWeekOffset must be computed before the adapter below is created, because getCount, page
        // dates and calendarToPosition all depend on it.
        int weekStart = AlmanacPrefs.getWeekStart(getActivity());

        int firstDayOfWeek = CalendarUtils.getFirstDayOfWeek(weekStart);
        int curDayOfweek = temp.get(Calendar.DAY_OF_WEEK);

        // firstDayOfWeek counts from Sunday as 0. Example: start on DAY_OF_WEEK 4 (Wednesday) with Sunday first
        // gives (0-4+7)%7+1 = 4, the days to the next week head. A start already on the first weekday gives 7.
        mWeekOffset = ((firstDayOfWeek - curDayOfweek + 7) % 7) + 1;

        if (DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append("[week] [init] weekOffset: ");
            sb.append(mWeekOffset);
        }

        // mWeekOffset is already stored as an int, so reloading temp with the argument date leaves
        // it unchanged. From here on, the three date fields all point to this one object.
        temp.clear();
        temp.setTimeInMillis(ms);
        mThatCalendar = temp;
        mSelectedCalendar = temp;
        realSelectedMonth = temp;

        // viewpager 初始化
        mViewPager = (ViewPager) root.findViewById(R.id.alc_calendar_week_viewpager);
        mViewPagerAdapter = new CommonPagerAdapter<List<DayCellLayout.DayCellData>>(getLayoutInflater(savedInstanceState), new WeekPageItem()) {
            @Override
            public int getCount() {
                // The page count is the page of the last date plus one. For example, offset 5 and
                // 12 days to the end give page 2, so there are 3 pages.
                int daysBetween = (int) CalendarUtils.getDaysBetween(HuangLiFactory.endCalendar, HuangLiFactory.startCalendar);
                int weekPosition = getWeekPosition(daysBetween);

                return weekPosition + 1; // 因为从0开始，所以需要加1
            }
        };
        mViewPagerAdapter.setForceUpdate(true);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                if (DEBUG) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("[week] [viewpager] onPageScrollStateChanged, state=");
                    sb.append(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // 记录位置
                mCurrentPostionOfWeek = position;

                Calendar calendar = positonToCalendar(position);

                // A page whose first day falls after mThatCalendar selects mThatCalendar instead.
                // Earlier pages select their own first day.
                if (CalendarUtils.isBefore(mThatCalendar, calendar)) {
                    calendar = mThatCalendar;
                }
                mSelectedCalendar = calendar;

                if (DEBUG) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("[week] [viewpager] onPageSelected, position=");
                    sb.append(position);
                    sb.append(", calendar=");
                    sb.append(CalendarUtils.formatDate(calendar));
                }
            }
        });
        // The adapter is attached before setCurrentItem so the target position falls within
        // getCount. Passing false jumps straight to the week without animation.
        mViewPager.setAdapter(mViewPagerAdapter);

        int currentPosition = calendarToPosition(mSelectedCalendar);
        mCurrentPostionOfWeek = currentPosition;
        mViewPager.setCurrentItem(mCurrentPostionOfWeek, false);
    }

    /**
     * Builds one cell for each entry that AlmanacHelper returns for the week starting at calendar,
     * and flags today, the realSelectedMonth day and days with a stored reminder. calendar is
     * overwritten inside the reminder loop, so its year, month and day are read first.
     */
    private List<DayCellLayout.DayCellData> makeWeekDatas(Calendar calendar) {
        List<AlmanacData> list = AlmanacHelper.getAlmanacList(getActivity(), calendar); // 获取得是当前周的数据
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        // Calendar.MONTH counts from 0. nowmonth is the month number passed to getJishiList,
        // together with the following month, so reminders for a week that runs past the month end
        // are loaded too.
        int nowmonth = month + 1;
        List<JishiMap> lunarByGongliFromDb = JishiDBUtils.getJishiList(year, nowmonth);
        List<JishiMap> lunarByGongliFromDb2 = JishiDBUtils.getJishiList(year, nowmonth + 1);
        lunarByGongliFromDb.addAll(lunarByGongliFromDb2);
        if (DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append("[week] ");
            sb.append("dateyear:");
            sb.append(year);
            sb.append(" month:");
            sb.append(nowmonth);
            sb.append("day:");
            sb.append(day);
            sb.append(" size:");
            sb.append(lunarByGongliFromDb.size());
        }
        // today is read once per call, so every cell is compared against the same moment.
        Calendar today = Calendar.getInstance();
        List<DayCellLayout.DayCellData> dayCellDatas = new ArrayList<DayCellLayout.DayCellData>();
        for (AlmanacData data : list) {
            DayCellLayout.DayCellData dayCellData = new DayCellLayout.DayCellData();

            dayCellData.isToday = CalendarUtils.isSameDay(data.solar, today);
            dayCellData.isSelected = CalendarUtils.isSameDay(data.solar, realSelectedMonth); //其实这里有点疑问。
            if (DEBUG) {
                StringBuilder sb = new StringBuilder();
                sb.append("[week] isSelected:");
                sb.append(CalendarUtils.formatDate(data.solar));
                sb.append(" ");
                sb.append(dayCellData.isSelected);
            }

            // Because DEBUG is true, isMarked and isHighlighted always end up false and
            // isCurrentMonth always ends up true.
            dayCellData.isMarked = !DEBUG;
            dayCellData.almanacData = data;
            dayCellData.isHighlighted = !DEBUG;

            dayCellData.solarCalendar = data.solar;

            int _day = data.solar.get(Calendar.DAY_OF_MONTH);
            int _month = data.solar.get(Calendar.MONTH);

            dayCellData.isCurrentMonth = DEBUG; // 设置为公历月的数据

            // 有事件提醒的日期需要标记
            for (int i = 0; i < lunarByGongliFromDb.size(); i++) {
                calendar.clear();
                // Alert times are in seconds. The long literal makes the product a long, so it
                // does not overflow int. Each alert is matched to the cell by month and day only.
                calendar.setTimeInMillis(lunarByGongliFromDb.get(i).getAlertTime() * 1000L);
                int dismonth = calendar.get(Calendar.MONTH);
                int disday = calendar.get(Calendar.DATE);
                if (DEBUG) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("[week]");
                    sb.append("month: ");
                    sb.append(dismonth);
                    sb.append(" day:");
                    sb.append(disday);
                    sb.append("  solayMonth:");
                    sb.append(_month);
                    sb.append("  solayDay:");
                    sb.append(_day);
                }
                if (disday == _day && _month == dismonth) {
                    // This only ever sets hasReminder to true, so a match on any one entry marks
                    // the cell.
                    dayCellData.hasReminder = DEBUG;
                }
            }
            dayCellDatas.add(dayCellData);
        }

        return dayCellDatas;
    }


    ////////////////////////////////
    // 静态实例的地方
    ///////////////////////////////

    public static WeekFragment newInstance(long date) {
        // Takes the date in milliseconds. onViewCreated reads it back under the "ext_data" key.
        WeekFragment weekFragment = new WeekFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("ext_data", date);
        weekFragment.setArguments(bundle);
        return weekFragment;
    }


}
