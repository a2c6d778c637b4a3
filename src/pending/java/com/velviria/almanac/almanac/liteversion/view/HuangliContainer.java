/*
 * Shows one day of almanac data as a vertical card and turns taps on its parts into navigation or
 * callback events. A caller passes data to setHuangLi, which inflates and binds the child views
 * once, picks a green or red text palette from the day's holiday flags, and then fills every child
 * view from the same AlmanacData. The shared almanacData and colorState fields are read later by
 * the click handlers and by the week badge, so the palette must be set before the views are
 * filled. Taps on the yi, ji, zodiac, time, constellation and caiwei views go to the registered
 * callback, while the festival, solar term, zeri and top taps open screens directly.
 */
package com.velviria.almanac.almanac.liteversion.view;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.view.HuangliViewContract;
import com.velviria.almanac.base.algorithmic.CaiTuChecker;
import com.velviria.almanac.liteversion.widget.ConstellationUtils;
import com.velviria.almanac.liteversion.widget.DrawableUtils;
import com.velviria.almanac.liteversion.widget.LiteLuopanView;
import com.velviria.almanac.liteversion.widget.LiteWeekView;
import com.velviria.almanac.liteversion.widget.PicsurroundView;
import com.velviria.almanac.liteversion.widget.ZodiacsAfoulView;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;
import com.velviria.almanac.route.almanac.AlmanacNavigator;
import com.velviria.almanac.route.web.WebNavigator;
import com.velviria.almanac.util.app.ActivityLauncher;
import com.velviria.almanac.util.app.AppConfig;
import com.velviria.almanac.util.common.ResourceUtils;
import com.velviria.almanac.util.common.YijiFormatter;
import com.velviria.alg.huangli.core.HuangLi.Festival;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import oms.mmc.util.AppConfig;

/**
 * Acts as its own OnClickListener, so the single onClick switch handles every child that bindViews
 * registers.
 */
public class HuangliContainer extends LinearLayout implements View.OnClickListener {
    /**
     * Stored by both constructors and used for inflation, string lookups and drawable lookups.
     */
    private Context context;
    /**
     * Stays null until setHuangliViewCallback is called; every dispatcher checks it, so taps made
     * before then do nothing.
     */
    private HuangliViewContract.Callback viewCallback;

    // top back view
    private View topLayView;

    // 近期吉日
    private TextView zeriView;
    // 节假日
    private TextView fesHolidayText;
    private TextView fesHolidayMoreText;
    // 节气
    private TextView topDayText;
    private TextView topHolidayText;
    private ImageView topJieqiImage;
    private TextView fesJieqiText;
    // 农历日期和生肖
    private PicsurroundView dateView;
    private ZodiacsAfoulView zodiacsView;

    // 星期
    private LiteWeekView weekView;

    // 宜忌
    private TextView yiView;
    private TextView jiView;

    // 财神方位
    private LiteLuopanView caiweiView;

    // 时辰吉凶
    private PicsurroundView timeView;

    private PicsurroundView constellationView;

    public HuangliContainer(Context context) {
        super(context);
        this.context = context;
    }

    public HuangliContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Guards the layout against being inflated twice, because setHuangLi may be called again for
     * each new day and would otherwise append a second copy of the children.
     */
    private boolean inflated = false;

    private void inflateLayout() {
        if (!inflated) {
            inflated = true;
            this.setOrientation(LinearLayout.VERTICAL);
            this.setBackgroundResource(R.drawable.alc_home_hl_top_bg_color);
            // Passing this as the root attaches the inflated layout as children of this container,
            // which is why bindViews can find them right after.
            this.inflate(context, R.layout.alc_liteversion_huangli_layout, this);
            bindViews();
        }
    }

    /**
     * Each id looked up here must exist in the inflated layout, since the clickable ones are used
     * at once. The top day text, holiday text, solar term image, lunar date view and week view get
     * no click listener.
     */
    private void bindViews() {
        topLayView = findViewById(R.id.alc_lite_huangli_top_lay_view);
        topLayView.setOnClickListener(this);

        zeriView = (TextView) findViewById(R.id.alc_lite_huangli_zeri_view);
        zeriView.setOnClickListener(this);
        fesHolidayText = (TextView) findViewById(R.id.alc_lite_huangli_fes_holiday_text);
        fesHolidayText.setOnClickListener(this);
        fesHolidayMoreText = (TextView) findViewById(R.id.alc_lite_huangli_fes_holiday_more_text);
        fesHolidayMoreText.setOnClickListener(this);

        topDayText = (TextView) findViewById(R.id.alc_lite_huangli_top_day_text);
        topHolidayText = (TextView) findViewById(R.id.alc_lite_huangli_top_holiday_tv);
        topJieqiImage = (ImageView) findViewById(R.id.alc_lite_huangli_top_jieqi_iv);
        fesJieqiText = (TextView) findViewById(R.id.alc_lite_huangli_fes_jieqi_text);
        fesJieqiText.setOnClickListener(this);

        dateView = (PicsurroundView) findViewById(R.id.alc_lite_huangli_date_view);
        zodiacsView = (ZodiacsAfoulView) findViewById(R.id.alc_lite_huangli_zodiacs_view);
        zodiacsView.setOnClickListener(this);

        weekView = (LiteWeekView) findViewById(R.id.alc_lite_huangli_week_view);

        yiView = (TextView) findViewById(R.id.alc_lite_huangli_yi_view);
        yiView.setOnClickListener(this);
        caiweiView = (LiteLuopanView) findViewById(R.id.alc_lite_huangli_caiwei_view);
        caiweiView.setOnClickListener(this);
        jiView = (TextView) findViewById(R.id.alc_lite_huangli_ji_view);
        jiView.setOnClickListener(this);
        timeView = (PicsurroundView) findViewById(R.id.alc_lite_huangli_time_view);
        timeView.setOnClickListener(this);

        constellationView = (PicsurroundView) findViewById(R.id.alc_lite_huangli_constellation_view);
        constellationView.setOnClickListener(this);
    }

    private void dispatchCaiwei() {
        // Unlike the other dispatchers, this one forwards the whole data object, so it also needs
        // data to have been set.
        if (almanacData != null && viewCallback != null) {
            viewCallback.onCaiweiClick(almanacData);
        }
    }

    private void dispatchConstellation() {
        if (viewCallback != null) {
            // Each dispatcher sends its own fixed number to onItemClick, and the callback tells
            // the views apart only by that number.
            viewCallback.onItemClick(20);
        }
    }

    private void dispatchTime() {
        if (viewCallback != null) {
            viewCallback.onItemClick(2);
        }
    }

    private void dispatchJi() {
        if (viewCallback != null) {
            viewCallback.onItemClick(1);
        }

    }

    private void dispatchYi() {
        if (viewCallback != null) {
            viewCallback.onItemClick(0);
        }

    }

    private void dispatchZodiacs() {
        if (viewCallback != null) {
            viewCallback.onItemClick(4);
        }
    }

    /**
     * Collects the ids of the day's festivals and opens the festival detail screen for the
     * displayed date. Ids of types 0 and 1 are listed before all others, which is the reverse of
     * the text order built in buildFestivalText. Nothing opens when data is null or the festival
     * list is null or empty.
     */
    private void shareFestivals() {
        if (almanacData != null) {
            List<Festival> festivals = almanacData.festivalList;
            if (festivals != null && !festivals.isEmpty()) {
                List<String> ids = new ArrayList<String>();
                // festival types 0 and 1 come first, all others after them
                for (Festival f : festivals) {
                    if (f.festivalType == 0 || f.festivalType == 1) {
                        ids.add(String.valueOf(f.id));
                    }
                }
                for (Festival f : festivals) {
                    if (f.festivalType != 0 && f.festivalType != 1) {
                        ids.add(String.valueOf(f.id));
                    }
                }

                if (ids.size() == 0) {
                    return;
                }

                Calendar calendar = Calendar.getInstance();
                // clear() zeroes every field first, so the current hour, minute and second are not
                // carried into the date that is passed on.
                calendar.clear();
                calendar.set(Calendar.YEAR, almanacData.solarYear);
                // solarMonth is 0-based like Calendar.MONTH.
                calendar.set(Calendar.MONTH, almanacData.solarMonth);
                calendar.set(Calendar.DATE, almanacData.solarDay);
                AlmanacNavigator.openFestivalDetail(getContext(), calendar, ids.toArray(new String[0]));
            }
        }
    }

    private int colorState = 0; // 0 绿色 1 红色

    private void updateColorState() {
        // Since && binds tighter than ||, the day is red when it is a holiday that is not a
        // tiaoxiu day, or a public holiday, or its caiTuId is a red day for CaiTuChecker.
        boolean main = almanacData.isHoliday && !almanacData.isTiaoXiu || almanacData.isPublicHoliday
                || CaiTuChecker.isRedDay(almanacData.caiTuId) ? true : false;
        colorState = main ? 1 : 0;
        applyTextColors();
    }

    /**
     * 判断绿色还是红色
     */
    private void applyTextColors() {
        // 颜色处理
        int greenColor = DrawableUtils.getColor(getContext(), R.color.alc_hl_color_green_first);
        int redColor = DrawableUtils.getColor(getContext(), R.color.alc_hl_color_red_first);
        // Only states 0 and 1 are handled, and updateColorState only ever sets those two values.
        if (colorState == 0) {
            topDayText.setTextColor(greenColor);
            topHolidayText.setTextColor(greenColor);
            dateView.setBottomTextColor(greenColor);
            zodiacsView.setTextColor(greenColor);

            weekView.setBottomTextColor(greenColor);

            caiweiView.setBottomTextColor(greenColor);

            timeView.setTopTextColor(greenColor);

            constellationView.setBottomTextColor(greenColor);
        } else if (colorState == 1) {
            topDayText.setTextColor(redColor);
            topHolidayText.setTextColor(redColor);
            dateView.setBottomTextColor(redColor);
            zodiacsView.setTextColor(redColor);

            weekView.setBottomTextColor(redColor);

            caiweiView.setBottomTextColor(redColor);

            timeView.setTopTextColor(redColor);

            constellationView.setBottomTextColor(redColor);
        }

    }

    /**
     * Runs after updateColorState in setHuangLi, because the week badge below chooses its drawable
     * from colorState.
     */
    private void updateViews() {
        if (null != almanacData) {
            buildFestivalText();
            setDay(almanacData.solarDay);
            updateJieqiIcon();
            updateJieqiText();

            String yearStr = almanacData.lunarYearStr;
            String monthStr = almanacData.lunarMonthStr;
            String dayStr = almanacData.lunarDayStr;
            // The bottom line is a lunar prefix from resources, then the lunar day string, then
            // the day character.
            String dayText = context.getString(R.string.oms_mmc_date_lunar) + dayStr + "日";
            String dateTop = yearStr + monthStr;
            dateView.setTopText(dateTop);
            dateView.setBottomText(dayText);

            /* 更新生肖 和 冲煞 */
            int animal = almanacData.animal;
            int animalzc = almanacData.animalzc;
            // Both animal and animalzc must be valid indexes here or the lookup throws; animalzc
            // also names the right-hand drawable.
            String[] animals = context.getResources().getStringArray(R.array.oms_mmc_animals);
            String text = context.getString(R.string.alc_liteversion_zodiacs_note, animals[animalzc]);
            zodiacsView.setText(text);
            zodiacsView.setDrawableLeft(DrawableUtils.getDrawable(context, getAnimalDrawableId(animal)));
            zodiacsView.setDrawableRight(DrawableUtils.getDrawable(context, getAnimalDrawableId(animalzc)));

            weekView.setTopText(almanacData.weekENStr);
            weekView.setBottomText(almanacData.weekCNStr);
            // The badge shows only on public holiday or tiaoxiu days; otherwise it is cleared so a
            // badge from an earlier day does not stay.
            if (almanacData.isPublicHoliday || almanacData.isTiaoXiu) {
                if (colorState == 0) {
                    weekView.setDrawable(R.drawable.almanac_green_diaoxiu);
                } else if (colorState == 1) {
                    weekView.setDrawable(R.drawable.almanac_red_holiday);
                }
            } else {
                weekView.setDrawable(null);
            }

            /* 宜忌 */
            String YiEN = almanacData.yiLitedata.toString();
            String Yi = YiEN;
            // The short lite text is the default, and the full yi list replaces it only when
            // AppConfig.useFullText is true; the ji block below makes the same choice.
            if (AppConfig.useFullText(context)) {
                Yi = almanacData.yidata.toString();
            }
            String YiText = YijiFormatter.format(context, Yi);
            yiView.setText(YiText);

            // 忌
            String JiEN = almanacData.jiLitedata.toString();
            String Ji = JiEN;
            if (AppConfig.useFullText(context)) {
                Ji = almanacData.jidata.toString();
            }
            String JiText = YijiFormatter.format(context, Ji);
            jiView.setText(JiText);

            /* 财神 */
            caiweiView.setDirection(almanacData.caishenfw);
            caiweiView.setBottomText(almanacData.caishenfwStr);

            /* 时辰吉凶 */
            String temp = almanacData.shichenGan + almanacData.shichenZhi;
            // The string resource combines the shichen gan and zhi with its jixiong value; the
            // solar shichen goes on the second line.
            String ganzhi = context.getString(R.string.alc_liteversion_shichen_jx, temp, almanacData.shichenjixiong);
            timeView.setTopText(ganzhi);
            timeView.setBottomText(almanacData.solarShichen);

            // solarMonth is 0-based, so one is added before the month is passed to
            // getConstellationIndex; the result indexes both the name array and the drawable
            // lookup.
            int cIndex = ConstellationUtils.getConstellationIndex(almanacData.solarMonth + 1, almanacData.solarDay);
            constellationView.setBottomText(context
                    .getResources()
                    .getStringArray(R.array.alc_liteversion_shichen_constellation_array)[cIndex]);
            constellationView.setDrawableLeft(DrawableUtils.getDrawable(context,
                    ConstellationUtils.getConstellationDrawableId(context, cIndex)));
        }

    }

    private AlmanacData almanacData;

    private void buildFestivalText() {
        // 构建节假日TEXT
        List<Festival> feasts = new ArrayList<Festival>();
        // Copies the list so the loop reads a snapshot; a null festivalList would throw here.
        feasts.addAll(almanacData.festivalList);
        // 拼接 "\n" 时，如果结果是 "" 就不需要加 "\n"

        String mainR = "";
        String otherR = "";
        int len = feasts.size();
        int allowShowSize = 0;
        int mainShowSize = 0;
        // The loop stops once four names have been shown, and names of types other than 0 and 1
        // are capped at three. Festivals with empty names are skipped and count toward neither
        // limit.
        for (int i = 0; i < len && allowShowSize <= 3; i++) {
            Festival feast = feasts.get(i);
            String name = feast.name;
            if (feast.festivalType == 0 || feast.festivalType == 1) {
                if (!TextUtils.isEmpty(name)) {
                    allowShowSize++;
                    otherR += otherR.equals("") ? "" : "\n";

                    // Long names are cut. With full text on, a name over 16 chars keeps 17 chars
                    // plus "...". Otherwise any name of 7 or more keeps 6. A 10-char name with
                    // full text on fails the first test and becomes 6 chars plus "...".
                    if (name.length() > 16 && AppConfig.useFullText(getContext())) {
                        name = name.substring(0, 17) + "...";
                    } else if (name.length() >= 7) {
                        name = name.substring(0, 6) + "...";
                    }

                    otherR += name;
                }
            } else if (mainShowSize > 2) {
                continue;
            } else {
                if (!TextUtils.isEmpty(name)) {
                    allowShowSize++;
                    mainShowSize++;
                    mainR += mainR.equals("") ? "" : "\n";

                    if (name.length() > 16 && AppConfig.useFullText(getContext())) {
                        name = name.substring(0, 17) + "...";
                    } else if (name.length() >= 7) {
                        name = name.substring(0, 6) + "...";
                    }

                    mainR += name;
                }
            }
        }

        String rr = "";
        // The qilin and fenghuang strings are joined with no separator, while tanbing, the
        // other-type names and the type 0 and 1 names each start a new line when text already
        // comes before them.
        if (almanacData.isQilin) {
            String qkong = ResourceUtils.getString(R.string.alc_data_ql);
            rr += qkong;
        }
        if (almanacData.isFenghuang) {
            String qkong = ResourceUtils.getString(R.string.alc_data_fh);
            rr += qkong;
        }
        if (almanacData.isTanbing) {
            String qkong = ResourceUtils.getString(R.string.alc_data_tanbing);
            if (!TextUtils.isEmpty(rr)) {
                rr += "\n";
            }
            rr += qkong;
        }
        if (!TextUtils.isEmpty(mainR)) {
            if (!TextUtils.isEmpty(rr)) {
                rr += "\n" + mainR;
            } else {
                rr = mainR;
            }
        }

        if (!TextUtils.isEmpty(rr) && !TextUtils.isEmpty(otherR)) {
            rr += "\n";
        }

        // Type 0 and 1 names always come last in the text, after the flag strings and the
        // other-type names.
        rr += otherR;

        fesHolidayText.setText(rr);
        // The more link shows only when some text was built, so an empty day hides it.
        fesHolidayMoreText.setVisibility(TextUtils.isEmpty(rr) ? View.GONE : View.VISIBLE);
    }

    private void updateJieqiIcon() {
        // Both views are hidden first so a term icon or holiday name from an earlier day does not
        // stay when the new day has neither.
        topHolidayText.setVisibility(View.GONE);
        topJieqiImage.setVisibility(View.GONE);
        // A caiTuId of -1 means no special day. Solar term ids are checked before big holiday ids,
        // so an id in both lists is shown as a solar term.
        if (almanacData.caiTuId != -1) {
            if (Arrays.asList(getResources().getStringArray(R.array.solar_terms_id)).contains(
                    String.valueOf(almanacData.caiTuId))) {
                // 节气
                int drawableId = getCaituDrawableId(almanacData.caiTuId);
                // getCaituDrawableId returns 0 when no drawable matches, and then the image stays
                // hidden.
                if (drawableId > 0) {
                    topJieqiImage.setImageResource(drawableId);
                    topJieqiImage.setVisibility(View.VISIBLE);
                } else {
                    topJieqiImage.setVisibility(View.GONE);
                }
            } else if (Arrays.asList(ResourceUtils.getStringArray(R.array.big_holiday_id)).contains(
                    String.valueOf(almanacData.caiTuId))) {
                // 大节假日
                int index = Arrays.asList(ResourceUtils.getStringArray(R.array.big_holiday_id)).indexOf(
                        String.valueOf(almanacData.caiTuId));
                // big_holiday_name must be parallel to big_holiday_id, since the index found in
                // the id list is used to read the name.
                topHolidayText.setText(ResourceUtils.getStringArray(R.array.big_holiday_name)[index]);
                topHolidayText.setVisibility(View.VISIBLE);
            }

        }

    }

    private void updateJieqiText() {
        String jieqiName = almanacData.jieQiStr;
        String result = "";
        // A null or empty term name becomes an empty string, which clears text left from an
        // earlier day.
        if (!TextUtils.isEmpty(jieqiName)) {
            result = jieqiName;
        }
        fesJieqiText.setText(result);
    }

    private void setDay(int val) {
        topDayText.setText(String.valueOf(val));
        // Turns off the extra font padding so the large day number sits tight in its box.
        topDayText.setIncludeFontPadding(false);
    }

    public int getAnimalDrawableId(int id) {
        int drawableId = 0;
        try {
            // The drawable is found by name from the animal index; getIdentifier returns 0 for a
            // missing name, and the fallback to animal 0 is used only if the lookup throws.
            drawableId = getResources().getIdentifier("alc_liteversion_animal_" + id, "drawable",
                    context.getPackageName());
        } catch (Exception e) {
            AppConfig.e("GreenAlmanacView", "没有找到资源文件!", e);
            drawableId = R.drawable.alc_liteversion_animal_0;
        }
        return drawableId;
    }

    public int getCaituDrawableId(int id) {
        int drawableId = 0;
        try {
            // Returns 0 when the lookup finds nothing or throws; callers treat a value of 0 or
            // less as no icon.
            drawableId = getResources().getIdentifier("almanac_caitu_" + id, "drawable", context.getPackageName());
        } catch (Exception e) {
        }
        return drawableId;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.alc_lite_huangli_zeri_view) {
            AlmanacNavigator.openZeri(getContext());
        } else if (id == R.id.alc_lite_huangli_fes_holiday_text || id == R.id.alc_lite_huangli_fes_holiday_more_text) {
            shareFestivals();
        } else if (id == R.id.alc_lite_huangli_fes_jieqi_text) {
            // A jieqi of -1 means the day has no solar term; otherwise it indexes the url array,
            // and the term name goes along with the url.
            int jieqi = almanacData.jieqi;
            if (jieqi != -1) {
                String url = ResourceUtils.getStringArray(R.array.alc_jieqi_urls)[jieqi];
                WebNavigator.openUrl(url, almanacData.jieQiStr);
            }

        } else if (id == R.id.alc_lite_huangli_zodiacs_view) {
            // 冲煞
            dispatchZodiacs();

        } else if (id == R.id.alc_lite_huangli_yi_view) {
            // 宜
            dispatchYi();

        } else if (id == R.id.alc_lite_huangli_ji_view) {
            // 忌
            dispatchJi();
        } else if (id == R.id.alc_lite_huangli_caiwei_view) {
            // 财神方位
            dispatchCaiwei();

        } else if (id == R.id.alc_lite_huangli_time_view) {
            // 时辰
            dispatchTime();

        } else if (id == R.id.alc_lite_huangli_constellation_view) {
            // 星座
            dispatchConstellation();

        } else if (id == R.id.alc_lite_huangli_top_lay_view) {
            // Tapping the top area opens the main screen through ActivityLauncher with the flag
            // set to true.
            ActivityLauncher.launchMain(getContext(), true);
        }

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the base class state is saved and restored, so the almanac data is not kept and
        // must be given again through setHuangLi.
        Parcelable parcel = super.onSaveInstanceState();
        return parcel;
    }

    public void setHuangLi(AlmanacData data) {
        almanacData = data;
        // The order matters: the views must be inflated and bound before the palette is applied,
        // and the palette before updateViews reads colorState.
        inflateLayout();

        updateColorState();
        updateViews();
    }

    public void setHuangliViewCallback(HuangliViewContract.Callback callback) {
        // May be called before or after setHuangLi, since the dispatchers read the callback only
        // when a tap happens.
        viewCallback = callback;
    }

}
