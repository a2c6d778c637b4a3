/*
 * Shows a month calendar as a grid: seven weekday header cells, then the day cells that
 * AlmanacDataFactory returns for the displayed year and month, with one cell highlighted as
 * selected. Every navigation path (previous or next month, today, the lunar date picker and the
 * public showDate) ends in show(). show() stores the month, reloads the adapter and refreshes the
 * title button and the highlight. mSelectPosition is shared state: it is either a grid position
 * that counts the 7 header cells, or -1, which tells setupDateText to pick a default. Tapping a
 * day cell passes its solar date to MainActivity.showHuangLi.
 */
package oms.mmc.app.almanac.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.app.almanac.BaseSlidingActivity;
import oms.mmc.app.almanac.MainActivity;
import oms.mmc.app.almanac.SettingActivity;
import oms.mmc.app.almanac.data.AlmanacData;
import oms.mmc.app.almanac.data.AlmanacDataFactory;
import oms.mmc.app.view.YueLiGridView;
import oms.mmc.fortunetelling.gmpay.almanac2.R;
import oms.mmc.util.AppConfig;
import oms.mmc.fu.view.LunarDatePicker;
import oms.mmc.widget.LunarDatePickerDialog;

/**
 * 月历界面
 * 
 */
public class YueLiFragment extends BaseAlmanacFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        LunarDatePickerDialog.OnDateSetListener {
    /**
     * Argument keys read back in onCreate; monthOfYear is 1-based (January is 1), matching
     * Calendar.MONTH + 1 there.
     */
    static final String KEY_YEAR = "year";
    static final String KEY_MONTHOFYEAR = "monthOfYear";
    static final String KEY_DAY = "day";

    private Button mSelectDateBtn;
    private YueLiGridView mYueLiGridView;

    private YueliAdapter mYueliAdapter;
    private AlmanacDataFactory mFactory;

    /**
     * Year and 1-based month currently shown; they are set only by show() and read by navigation,
     * the title text and cell colouring.
     */
    private int mYear;
    private int mMonthOfYear;

    /**
     * Today's date, captured once in onCreate; it is used to default the selection and to colour
     * today's cell.
     */
    private int mNowYear;
    private int mNowMonthOfYear;
    private int mNowDay;
    /**
     * Created lazily on the first selectDate call, then reused and updated on later calls.
     */
    private LunarDatePickerDialog mLunarDatePickerDialog;
    /**
     * Grid index of the highlighted cell, header row included, so a real day is always at 7 or
     * more; -1 means "no explicit choice yet".
     */
    private int mSelectPosition = -1;
    
    public static YueLiFragment newInstance(int year, int monthOfYear, int day) {
        YueLiFragment fragment = new YueLiFragment();
        Bundle argu = new Bundle();
        argu.putInt(KEY_YEAR, year);
        argu.putInt(KEY_MONTHOFYEAR, monthOfYear);
        argu.putInt(KEY_DAY, day);
        fragment.setArguments(argu);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	// Called before super.onCreate; the rest of onCreate does not depend on it.
    	requestAds(false);
    	
        super.onCreate(savedInstanceState);
        // The factory and adapter must exist before show() below, which uses both.
        mFactory = new AlmanacDataFactory(getActivity());
        mYueliAdapter = new YueliAdapter(getActivity());
        Calendar calendar = Calendar.getInstance();
        mNowYear = calendar.get(Calendar.YEAR);
        mNowMonthOfYear = calendar.get(Calendar.MONTH) + 1;
        mNowDay = calendar.get(Calendar.DAY_OF_MONTH);
        
        Bundle argu = getArguments();
        if (argu != null) {
            int year = argu.getInt(KEY_YEAR, calendar.get(Calendar.YEAR));
            int monthOfYear = argu.getInt(KEY_MONTHOFYEAR, calendar.get(Calendar.MONTH) + 1);
            int day = argu.getInt(KEY_DAY, calendar.get(Calendar.DAY_OF_MONTH));
            // The first of the month falls in column `offset`, after the 7 header cells. For
            // example, if the 1st is a Wednesday (offset 3) and day is 10, the position is 3 + 7 +
            // 10 - 1 = 19, and getItem(19) reads datas.get(12).
            mSelectPosition = getOffset(year, monthOfYear) + 7 + day - 1;
            // The view does not exist yet, so setupSelectDateButton returns early here;
            // onViewCreated repeats it once the button is found.
            show(year, monthOfYear);
            AppConfig.d("月历:" + year + ":" + monthOfYear + ":" + day);
        } else {
            show(mNowYear, mNowMonthOfYear);
        }
    }
    
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
    
    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.almanac_yueli_fragment, null);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSelectDateBtn = (Button) view.findViewById(R.id.yueli_date_select_button);
        mSelectDateBtn.setOnClickListener(this);
        view.findViewById(R.id.yueli_next_button).setOnClickListener(this);
        view.findViewById(R.id.yueli_prev_button).setOnClickListener(this);
        view.findViewById(R.id.yueli_today_button).setOnClickListener(this);
        mYueLiGridView = (YueLiGridView) view.findViewById(R.id.yueli_gridview);
        mYueLiGridView.setOnItemClickListener(this);
        mYueLiGridView.setIconResource(R.drawable.almanac_yueli_select_item);
        mYueLiGridView.setAdapter(mYueliAdapter);
        // This is the first point at which the title text and highlight can be applied, because
        // show() ran in onCreate before these views existed.
        setupSelectDateButton();
    }
    
	@Override
	protected void setupTopLeftBottom(Button leftbtn) {
		leftbtn.setBackgroundResource(oms.mmc.fortunetelling.gmpay.almanac2.R.drawable.almanac_setting_btn);
		leftbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), SettingActivity.class);
				// Request code 100 identifies the result from the settings screen.
				startActivityForResult(i, 100);
			}
		});
	}
	
	@Override
	protected void setupTopRightBottom(Button rightbtn) {
		rightbtn.setBackgroundResource(oms.mmc.fortunetelling.gmpay.almanac2.R.drawable.almanac_more_btn);
		rightbtn.setVisibility(View.VISIBLE);
		rightbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity activity = getActivity();
				// The toggle only applies when the host activity supports a sliding menu;
				// otherwise the click does nothing.
				if (activity instanceof BaseSlidingActivity) {
					((BaseSlidingActivity)activity).toggle();
				}
			}
		});
	}
    
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.yueli_next_button) {
            showNextMonth();
        } else if (viewId == R.id.yueli_prev_button) {
            showPrevMonth();
        } else if (viewId == R.id.yueli_date_select_button) {
            selectDate();
        } else if (viewId == R.id.yueli_today_button) {
            today();
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 6 are weekday headers with no data (getItem returns null), so taps on
        // them are ignored.
        if (position >= 7) {
            AlmanacData data = mYueliAdapter.getItem(position);
            ((MainActivity) getActivity())
                    .showHuangLi(true, data.getSolarYear(), data.getSolarMonth(), data.getSolarDay());
        }
    }
    
    private void today() {
        // Resetting to -1 lets setupDateText select today's cell, because show() is given the
        // current month.
        mSelectPosition = -1;
        show(mNowYear, mNowMonthOfYear);
    }

	@SuppressLint("NewApi")
	private void selectDate() {
        if (mLunarDatePickerDialog == null) {
            // The dialog opens at the 1st of the displayed month; the 0 argument is passed through
            // unchanged to the dialog and to update below.
            mLunarDatePickerDialog = new LunarDatePickerDialog(getActivity(), this, 0, mYear, mMonthOfYear, 1);
        } else {
            // After the first open, the picker is moved to the highlighted cell's date. That cell
            // is at 7 or more once setupDateText has run, so data is normally non-null.
            AlmanacData data = mYueliAdapter.getItem(mSelectPosition);
            if (data != null) {
                mLunarDatePickerDialog.update(0, data.getSolarYear(), data.getSolarMonth(), data.getSolarDay());
            }
        }
        mLunarDatePickerDialog.show();
    }
    
    @Override
    public void showDate(int year, int monthOfYear, int dayOfMonth) {
        // This uses the same position formula as onCreate, so show() keeps this explicit selection
        // instead of choosing a default.
        mSelectPosition = getOffset(year, monthOfYear) + 7 + dayOfMonth - 1;
        show(year, monthOfYear);
    }
    
    @Override
    public void onDateSet(LunarDatePicker picker, int type, int year, int monthOfYear, int dayOfMonth, String date) {
        // Only years from 1901 to 2048 inclusive are shown; any other choice is just logged and
        // the calendar stays as it is.
        if (year <= 2048 && year >= 1901) {
            if (AppConfig.Debug)
                AppConfig.d("选择日期:" + year + ":" + monthOfYear + ":" + dayOfMonth);
            showDate(year, monthOfYear, dayOfMonth);
        } else {
            AppConfig.d("年份越界了!");
        }
    }

    private void showPrevMonth() {
        // Going back from January wraps to December of the previous year, for example 2020/1
        // becomes 2019/12. No year range check is applied here.
        int m = mMonthOfYear - 1;
        int y = mYear;
        if (m == 0) {
            m = 12;
            y = y - 1;
        }
        mSelectPosition = -1;
        show(y, m);
    }

    private void showNextMonth() {
        // Going forward from December wraps to January of the next year, for example 2020/12
        // becomes 2021/1.
        int m = mMonthOfYear + 1;
        int y = mYear;
        if (m > 12) {
            m = 1;
            y = y + 1;
        }
        mSelectPosition = -1;
        show(y, m);
    }

    private int getOffset(final int year, final int monthOfYear) {
        Calendar calendar = Calendar.getInstance();
        // Only the weekday of the 1st is read, so the time-of-day fields left from getInstance()
        // do not matter.
        calendar.set(year, monthOfYear - 1, 1);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        return getWeek(week);
    }

    private void setupDateText() {
        if (mYueLiGridView != null) {
            int pos = mSelectPosition;
            // When no date was chosen, the default is today in the current month, otherwise the
            // 1st of the month. The result is stored so later reads such as selectDate see a real
            // position.
            if (pos == -1) {
                int offset = getOffset(mYear, mMonthOfYear);
                if (mYear == mNowYear && mMonthOfYear == mNowMonthOfYear) {
                    pos = offset + 7 + mNowDay - 1;
                } else {
                    pos = offset + 7;
                }
                mSelectPosition = pos;
            }
            mYueLiGridView.showIconPosition(pos);
        }
    }

    private void setupSelectDateButton() {
        if (mSelectDateBtn != null) {
            setupDateText();
            // The format string receives the year and the 1-based month as its two arguments.
            String text = getString(R.string.almanac_yueli_date_format, mYear, mMonthOfYear);
            mSelectDateBtn.setText(text);
        }
    }

    private void show(final int year, final int monthOfYear) {
        mYear = year;
        mMonthOfYear = monthOfYear;

        // The list replaces the adapter's contents; the grid redraws through notifyDataSetChanged.
        List<AlmanacData> list = getYueLiDatas(year, monthOfYear);
        mYueliAdapter.setDatas(list);
        setupSelectDateButton();
    }

    private List<AlmanacData> getYueLiDatas(int year, int month) {
        return mFactory.getYueLiAlmanacDatas(year, month);
    }

    /**
     * Maps Calendar.DAY_OF_WEEK (SUNDAY=1 to SATURDAY=7) to a Sunday-first column from 0 to 6; an
     * unexpected value falls back to column 0.
     */
    private int getWeek(int week) {
        switch (week) {
            case Calendar.SUNDAY:
                return 0;
            case Calendar.MONDAY:
                return 1;
            case Calendar.TUESDAY:
                return 2;
            case Calendar.WEDNESDAY:
                return 3;
            case Calendar.THURSDAY:
                return 4;
            case Calendar.FRIDAY:
                return 5;
            case Calendar.SATURDAY:
                return 6;
        }
        return 0;
    }

    /**
     * Adapts the factory's day list to the grid by putting 7 header positions in front of it, so
     * data index = position - 7.
     */
    private class YueliAdapter extends BaseAdapter {
        List<AlmanacData> datas;
        LayoutInflater inflater;
        String[] weekArray;

        int inBgColor;
        int outBgColor;
        int todayBgColor;
        ColorStateList holidayColor;
        ColorStateList outFontColor;
        ColorStateList inFontColor;
        ColorStateList todayColor;
        
        YueliAdapter(Context context) {
            // Uses the fragment's resources; this is safe in onCreate because the fragment is
            // attached at that point.
            Resources res = getResources();
            datas = new ArrayList<AlmanacData>();
            inflater = LayoutInflater.from(context);
            // Indexed by positions 0 to 6, so the array must list the days in the same
            // Sunday-first order that getWeek produces.
            weekArray = res.getStringArray(R.array.almanac_week);
            inBgColor = res.getColor(R.color.almanac_yueli_current_month_bg_color);
            outBgColor = res.getColor(R.color.almanac_yueli_last_month_bg_color);
            todayBgColor = res.getColor(R.color.almanac_yueli_today_bg);
            holidayColor = res.getColorStateList(R.color.almanac_yueli_holiday_text);
            inFontColor = res.getColorStateList(R.color.almanac_yueli_normal_text);
            outFontColor = res.getColorStateList(R.color.almanac_yueli_last_text);
            todayColor = res.getColorStateList(R.color.almanac_yueli_today_text);
        }

        private void setDatas(List<AlmanacData> list) {
            // The list is copied into the adapter's own list, so later changes to the caller's
            // list do not affect the grid.
            datas.clear();
            datas.addAll(list);
            notifyDataSetChanged();
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            // An empty month returns 0, so no header row is shown either; otherwise, for example,
            // 35 days give 42 cells.
            return datas.size() == 0 ? 0 : datas.size() + 7;
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public AlmanacData getItem(int position) {
            return position < 7 ? null : datas.get(position - 7);
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < 7) {
                // Header cells are inflated fresh every time and carry no tag. The tag check below
                // therefore re-inflates a recycled header view instead of reusing it as a day
                // cell.
                convertView = inflater.inflate(R.layout.almanac_yueli_header_item, null);
                TextView weekText = (TextView) convertView.findViewById(R.id.huangli_week_text);
                weekText.setText(weekArray[position]);
            } else {
                ViewHolder holder;
                if (convertView == null || convertView.getTag() == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.almanac_yueli_item_layout, null);
                    holder.calendarText = (TextView) convertView.findViewById(R.id.huangli_calendar_day_text);
                    holder.lunarText = (TextView) convertView.findViewById(R.id.huangli_lunar_day_text);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                AlmanacData data = getItem(position);
                holder.calendarText.setText(String.valueOf(data.getSolarDay()));
                holder.lunarText.setText(data.getLunarDayStr());
                // Colour priority: today's cell first, then days of the displayed month (holiday
                // or normal text), then the other days in the list, which are drawn in the
                // out-of-month colours.
                if (mNowYear == data.getSolarYear() && mNowMonthOfYear == data.getSolarMonth() && mNowDay == data.getSolarDay()) {
                    convertView.setBackgroundColor(todayBgColor);
                    holder.calendarText.setTextColor(todayColor);
                    holder.lunarText.setTextColor(todayColor);
                } else if (mMonthOfYear == data.getSolarMonth()) {
                    convertView.setBackgroundColor(inBgColor);
                    if (data.isHoliday()) {
                        holder.calendarText.setTextColor(holidayColor);
                        holder.lunarText.setTextColor(holidayColor);
                    } else {
                        holder.calendarText.setTextColor(inFontColor);
                        holder.lunarText.setTextColor(inFontColor);
                    }
                } else {
                    convertView.setBackgroundColor(outBgColor);
                    holder.calendarText.setTextColor(outFontColor);
                    holder.lunarText.setTextColor(outFontColor);
                }
            }
            return convertView;
        }

        /**
         * Caches the two text views of a day cell in its tag, so recycled cells skip the
         * findViewById calls.
         */
        class ViewHolder {
            TextView calendarText;
            TextView lunarText;
        }
    }
}
