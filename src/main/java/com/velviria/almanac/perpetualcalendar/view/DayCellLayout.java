/*
 * Draws one day of a month calendar grid: the day number, lunar and ganzhi lines, a holiday badge
 * and a jishi icon over a checkable background. Construction inflates alc_yueli_item_layout into
 * the cell and caches three colors and the region type. onFinishInflate, which runs only after the
 * cell's own XML has been inflated, then looks up the six child views, and bindState needs them.
 * Each bindState call copies a DayCellState into those views, choosing visibility, text, colors
 * and badge background from its flags and its AlmanacData.
 */
package com.velviria.almanac.perpetualcalendar.view;

import app.almanac.color.ColorManager;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;
import com.velviria.almanac.perpetualcalendar.R;
import com.velviria.almanac.util.res.AlmanacPrefs;
import com.velviria.almanac.util.res.HuangLiTextHelper;

import java.util.Calendar;

import locale.widget.LocaleHelper;

import oms.mmc.util.AppConfig;

public class DayCellLayout extends FrameLayout {
    private static final boolean DEBUG = AppConfig.DEBUG;
    private CheckedTextView background;
    private TextView dayText;
    private TextView lunarText;
    private TextView ganzhiText;
    private TextView holidayText;
    private ImageView jishiImage;
    /**
     * Shared ColorManager instance, used only for the white text of a checked cell.
     */
    private ColorManager themeConfig = ColorManager.getInstance();
    private int primaryColor;
    private int grayColor;
    private int redColor;
    private int regionType;

    public DayCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DayCellLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setClickable(true);
        inflate(context, R.layout.alc_yueli_item_layout, this);
        Resources res = getResources();
        // Colors are resolved once per cell, so each bind only assigns cached ints.
        primaryColor = res.getColor(R.color.alc_hl_color_black_first);
        grayColor = res.getColor(R.color.alc_hl_color_gray_first);
        redColor = res.getColor(R.color.alc_base_red);
        // Read once here, so a later change of the region is not picked up by an existing
        // cell.
        regionType = LocaleHelper.INSTANCE.getRegionType(context);
    }

    private void bindCalendar(Calendar date) {
        // 该方法目前没用的
    }

    /**
     * Ignores null. Otherwise it keeps a reference to s and writes the current ganzhi preference
     * into s.showCyclical, so binding changes the caller's state object.
     */
    public void bindState(DayCellState s) {
        if (s == null) {
            return;
        }

        state = s;
        AlmanacData almanacData = s.almanacData;
        boolean isHideDetailDate = s.hideDetails;
        final boolean showGZ = AlmanacPrefs.isShowGanzhi(getContext());
        // Calendar.DATE is the day of the month, so the first of any month shows as 1.
        int index = s.date.get(Calendar.DATE);
        final boolean isCurrMonth = s.inMonth;
        s.showCyclical = showGZ;

        String text = String.valueOf(index);
        background.setChecked(s.checked);
        background.setSelected(s.selected);
        dayText.setText(text);
        if (s.selected) {
            bindCalendar(s.date);
        }
        // INVISIBLE keeps the icon's space in the layout, where GONE would drop it.
        jishiImage.setVisibility(s.showJishi ? VISIBLE : INVISIBLE);

        // Cells outside the shown month are removed from layout with GONE rather than drawn empty.
        if (isCurrMonth) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }

        // This early return skips the text colors and the holiday badge, so a reused cell keeps
        // the colors and badge from its previous bind.
        if (isHideDetailDate) {
            lunarText.setVisibility(GONE);
            ganzhiText.setVisibility(GONE);
            return;
        }

        ganzhiText.setVisibility(s.showCyclical ? VISIBLE : GONE);
        lunarText.setVisibility(View.VISIBLE);
        // From here on almanacData must be non-null.
        lunarText.setText(almanacData.lunarDayStr);

        ganzhiText.setText(HuangLiTextHelper.removeHashes(almanacData.cyclicalDayStr));

        // Colors are reset only for in-month cells; the others are already GONE.
        if (isCurrMonth) {
            if (almanacData.isHoliday || almanacData.isWeekEnd) {
                dayText.setTextColor(redColor);
                lunarText.setTextColor(redColor);
                ganzhiText.setTextColor(redColor);
                holidayText.setTextColor(redColor);
            } else {
                dayText.setTextColor(primaryColor);
                lunarText.setTextColor(primaryColor);
                ganzhiText.setTextColor(primaryColor);
                holidayText.setTextColor(grayColor);
            }

            // Runs after the holiday and weekday choice, so white overrides red or black; a
            // checked Sunday, for example, shows white text.
            if (s.checked) {
                dayText.setTextColor(themeConfig.getWhiteColor());
                lunarText.setTextColor(themeConfig.getWhiteColor());
                ganzhiText.setTextColor(themeConfig.getWhiteColor());
                holidayText.setTextColor(themeConfig.getWhiteColor());
            }
        }

        // isPublicHoliday is tested first, so a day flagged both as public holiday and isTiaoXiu
        // gets the holiday badge.
        if (almanacData.isPublicHoliday) {
            // 2 表示香港地区
            if (regionType == 2) {
                holidayText.setBackgroundResource(R.drawable.alc_yueli_holiday_hk_bg);
            } else {
                holidayText.setBackgroundResource(R.drawable.alc_yueli_holiday_bg);
            }
        } else if (almanacData.isTiaoXiu) {
            holidayText.setBackgroundResource(R.drawable.alc_yueli_tiaoxiu_bg);
        } else {
            // Clearing to transparent removes any badge left by a previous bind of this cell.
            holidayText.setBackgroundColor(this.getResources().getColor(R.color.oms_mmc_transparent));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        background = (CheckedTextView) findViewById(R.ViewIds.alc_calendar_item_background);
        dayText = (TextView) findViewById(R.ViewIds.alc_calendar_item_day_text);
        lunarText = (TextView) findViewById(R.ViewIds.alc_calendar_item_day_lunar_text);
        ganzhiText = (TextView) findViewById(R.ViewIds.alc_calendar_item_gz_text);
        holidayText = (TextView) findViewById(R.ViewIds.huangli_holiday_text);
        jishiImage = (ImageView) findViewById(R.ViewIds.alc_calendar_item_jishi_image);
    }

    private DayCellState state;

    /**
     * Plain mutable holder filled by the caller and passed to bindState. hideDetails hides the
     * lunar and ganzhi lines, and showCyclical is overwritten during binding.
     */
    public static class DayCellState {
        public AlmanacData almanacData;
        public Calendar date;
        public boolean checked;
        public boolean selected;
        public boolean inMonth;
        public boolean showJishi;
        public boolean showCyclical;
        public boolean hideDetails;
    }

    /**
     * A day of the older week pager (WeekFragment) under its field names; WeekLayout.setDayCells binds it as the
     * cell's state. isMarked and isHighlighted have nothing to draw on this cell.
     */
    public static class DayCellData extends DayCellState {
        public boolean isToday;
        public boolean isSelected;
        public boolean isMarked;
        public boolean isHighlighted;
        public Calendar solarCalendar;
        public boolean isCurrentMonth;
        public boolean hasReminder;
    }

}
