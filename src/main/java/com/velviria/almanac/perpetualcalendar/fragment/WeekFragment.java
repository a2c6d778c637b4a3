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
import com.velviria.almanac.note.util.JishiDBUtils;
import com.velviria.almanac.perpetualcalendar.R;
import com.velviria.almanac.perpetualcalendar.view.DayCellLayout;
import com.velviria.almanac.perpetualcalendar.view.WeekLayout;
import com.velviria.almanac.util.res.AlmanacPrefs;

import app.calendar2.CalendarUtils;
import event.DateClickEvent;
import event.EmsUpdateMonth;
import eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows one week per ViewPager page, counted from HuangLiFactory.startCalendar. Page 0 is the
 * short first week that holds the start date, and every later page spans 7 days.
 */
public class WeekFragment extends AlcBaseFragment {

    private static final boolean DEBUG = true;
    private Calendar mThatCalendar; // 该日期不能超过的日期
    private Calendar mSelectedCalendar;
    private Calendar realSelectedMonth; // 选中日期的年月
    private ViewPager mViewPager;
    private CommonPagerAdapter<List<DayCellLayout.DayCellState>> mViewPagerAdapter;

    private boolean isNeedReset = DEBUG;

    // 根据当前周开始，来设置偏移量
    private int mWeekOffset = 5;
    private int mCurrentPostionOfWeek;


    public WeekFragment() {

    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.alc_fragment_week, null);
        return root;
    }

    /**
     * 更新Fragment信息
     */
    public void notifyDataSetChanged() {
        mViewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered here and unregistered in onDetach, so DateClickEvent/EmsUpdateMonth events
        // reach the fragment only while it is attached.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getInstance().unregister(this);
    }

    /**
     * 日历更新消息 (a day tapped in a week row, WeekLayout)
     */
    public void onEventMainThread(DateClickEvent day) {

        if (DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append("[week] [update] DateClickEvent, date: ");
            sb.append(day.date.getTime());
        }

        updateWeek(day.date);
    }

    /**
     * 日历更新消息
     */
    public void onEventMainThread(EmsUpdateMonth month) {

        if (DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append("[week] [update] EmsUpdateMonth, date: ");
            sb.append(month.month.getTime());
        }

        updateWeek(month.month);
    }

    /**
     * 更新选中日期所在的周
     *
     * @param mMonth 当前日期
     */
    private void updateWeek(Calendar mMonth) {

        Calendar dayTime = mMonth;

        // 点了和上面一样的返回
        if (CalendarUtils.isSameDay(dayTime, mSelectedCalendar)) {
            return;
        }

        // The fields alias the event's Calendar object rather than a copy.
        mSelectedCalendar = dayTime;

        // 设置真真的日期
        realSelectedMonth = dayTime;

        if (DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append("[week] [update] mSelectedCalendar, date: ");
            sb.append(mSelectedCalendar.getTime());
        }

        // 更新当前的周
        if (mViewPager != null) {
            int currentItem = mViewPager.getCurrentItem();
            int calculatePosition = calendarToPosition(mSelectedCalendar);
            if (currentItem != calculatePosition) {
                // DEBUG is always true, so this sets isNeedReset to false and makes setCurrentItem
                // jump without animation.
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
        // Math.abs makes a date N days before the start map to the same page as one N days after
        // it.
        return getWeekPosition((int) (Math.abs(CalendarUtils.daysBetween(calendar, HuangLiFactory.startCalendar))));
    }

    /**
     * 根据间隔天数计算周的位置
     *
     * @param daysBetween 间隔的天数
     */
    private int getWeekPosition(int daysBetween) {
        int position;

        // Example with offset 4: days 0..3 go to page 0, and 11 days gives (11-4)/7+1 = 2.
        if (daysBetween < mWeekOffset) {
            position = 0;
        } else {
            daysBetween -= mWeekOffset;
            position = daysBetween / 7 + 1;
        }
        return position;
    }

    private class WeekPageItem extends PagerItem<List<DayCellLayout.DayCellState>> {

        @Override
        public View createItem(LayoutInflater inflater, int position, List<DayCellLayout.DayCellState> datas) {

            if (DEBUG) {
                StringBuilder sb = new StringBuilder();
                sb.append("[week] onCreateItem, position=");
                sb.append(position);
            }

            View view = inflater.inflate(R.layout.alc_layout_week, null);

            return view;
        }

        @Override
        public void updateItem(Object object, int position, List<DayCellLayout.DayCellState> datas) {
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
            viewLayout.bindDays(makeWeekDatas(calendar));
        }
    }

    /**
     * Inverse of getWeekPosition. Page p > 0 starts at start + (p-1)*7 + offset days. With offset
     * 4, page 2 is start + 11.
     */
    private Calendar positonToCalendar(int position) {
        Calendar cal = Calendar.getInstance();
        // clear() resets every field, so only the millis set below define the date.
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
        // Expects the arguments bundle from newInstance. A missing "ext_data" falls back to the
        // current time.
        long ms = data.getLong("ext_data", System.currentTimeMillis());

        Calendar temp = Calendar.getInstance();
        temp.clear();
        temp.setTimeInMillis(HuangLiFactory.startTimeInMillis);

        int firstDayOfWeek = AlmanacPrefs.getFirstDayOfWeek(getActivity());
        int curDayOfweek = temp.get(Calendar.DAY_OF_WEEK);

        // The days from the start to the first week head. Example: start on DAY_OF_WEEK 4 with
        // firstDayOfWeek 1 gives (1-4+7)%7 = 4. A start already on the first weekday gives 0 (page 0
        // then holds no day of its own and page 1 is the start's week).
        mWeekOffset = (firstDayOfWeek - curDayOfweek + 7) % 7;

        if (DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append("[week] [init] weekOffset: ");
            sb.append(mWeekOffset);
        }

        temp.clear();
        temp.setTimeInMillis(ms);
        // All three fields share this one Calendar until updateWeek or onPageSelected replaces one
        // of them.
        mThatCalendar = temp;
        mSelectedCalendar = temp;
        realSelectedMonth = temp;

        // viewpager 初始化
        mViewPager = (ViewPager) root.findViewById(R.id.alc_calendar_week_viewpager);
        mViewPagerAdapter = new CommonPagerAdapter<List<DayCellLayout.DayCellState>>(getLayoutInflater(savedInstanceState), new WeekPageItem()) {
            @Override
            public int getCount() {
                int daysBetween = (int) CalendarUtils.daysBetween(HuangLiFactory.endCalendar, HuangLiFactory.startCalendar);
                int weekPosition = getWeekPosition(daysBetween);

                // Page count is the index of the page holding endCalendar, plus one.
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

                // A page whose first day lies after mThatCalendar selects mThatCalendar instead.
                // realSelectedMonth is left unchanged, so the highlighted cell does not move on
                // swipe.
                if (mThatCalendar.before(calendar)) {
                    calendar = mThatCalendar;
                }
                mSelectedCalendar = calendar;

                if (DEBUG) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("[week] [viewpager] onPageSelected, position=");
                    sb.append(position);
                    sb.append(", calendar=");
                    sb.append(calendar.getTime());
                }
            }
        });
        // The adapter must be set before setCurrentItem, or there is no page to jump to.
        mViewPager.setAdapter(mViewPagerAdapter);

        int currentPosition = calendarToPosition(mSelectedCalendar);
        mCurrentPostionOfWeek = currentPosition;
        mViewPager.setCurrentItem(mCurrentPostionOfWeek, false);
    }

    private List<DayCellLayout.DayCellState> makeWeekDatas(Calendar calendar) {
        List<AlmanacData> list = AlmanacHelper.getWeekAlmanacData(getActivity(), calendar); // 获取得是当前周的数据
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        int nowmonth = month + 1;
        // The notes due in this month and the next, because a week can cross a month boundary.
        List<JishiMap> lunarByGongliFromDb = getJishiList(year, month, 2);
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
        Calendar today = Calendar.getInstance();
        List<DayCellLayout.DayCellState> dayCellDatas = new ArrayList<DayCellLayout.DayCellState>();
        for (AlmanacData data : list) {
            DayCellLayout.DayCellState dayCellData = new DayCellLayout.DayCellState();

            dayCellData.checked = CalendarUtils.isSameDay(data.solar, today);
            dayCellData.selected = CalendarUtils.isSameDay(data.solar, realSelectedMonth); //其实这里有点疑问。
            if (DEBUG) {
                StringBuilder sb = new StringBuilder();
                sb.append("[week] isSelected:");
                sb.append(data.solar.getTime());
                sb.append(" ");
                sb.append(dayCellData.selected);
            }

            // DEBUG is always true, so inMonth and showJishi are true.
            dayCellData.almanacData = data;

            dayCellData.date = data.solar;

            int _day = data.solar.get(Calendar.DAY_OF_MONTH);
            int _month = data.solar.get(Calendar.MONTH);

            dayCellData.inMonth = DEBUG; // 设置为公历月的数据

            // 有事件提醒的日期需要标记
            for (int i = 0; i < lunarByGongliFromDb.size(); i++) {
                // The calendar argument is reused as scratch here. year, month and day were read
                // from it beforehand, so nothing after this point relies on its original date.
                calendar.clear();
                // Alert time is in seconds. The 1000L makes the multiplication long so the
                // milliseconds cannot overflow int.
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
                // Matches month and day only, so a reminder from another year with the same month
                // and day also marks the cell.
                if (disday == _day && _month == dismonth) {
                    dayCellData.showJishi = DEBUG;
                }
            }
            dayCellDatas.add(dayCellData);
        }

        return dayCellDatas;
    }


    /**
     * The notes (not yet done) whose alert falls in the given months from month (0-based) of year.
     */
    private List<JishiMap> getJishiList(int year, int month, int months) {
        Calendar from = Calendar.getInstance();
        from.clear();
        from.set(year, month, 1);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.MONTH, months);
        return JishiDBUtils.getInstance(getActivity()).findDue(from.getTimeInMillis() / 1000, to.getTimeInMillis() / 1000 - 1);
    }

    ////////////////////////////////
    // 静态实例的地方
    ///////////////////////////////

    public static WeekFragment newInstance(long date) {
        WeekFragment weekFragment = new WeekFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("ext_data", date);
        weekFragment.setArguments(bundle);
        return weekFragment;
    }


}
