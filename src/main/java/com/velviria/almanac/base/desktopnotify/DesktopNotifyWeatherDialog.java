/*
 * Shows a desktop weather notice. Its data step reads a title, body and city ID from the intent
 * and closes the dialog if any of them is empty. Otherwise it shows the text and requests current
 * weather for that city, then fills in the icon, description and temperature from the result. A
 * load error closes the dialog. initView only sets the shared header title, and OK opens the
 * weather page.
 */
package com.velviria.almanac.base.desktopnotify;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velviria.almanac.base.R;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNow;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData;
import com.velviria.almanac.util.res.ResourceHelper;

import error.ErrorInfo;

import weather.CalendarRouter;
import weather.WeatherRepository;

import app.weather.listener.NowWeatherListener;

public class DesktopNotifyWeatherDialog extends DesktopNotifyBaseDialog {
    private TextView alc_desktop_weather_temp_tv;
    private TextView alc_desktop_weather_title_desc_tv;
    private ImageView alc_desktop_weather_title_iv;

    /**
     * Runs from initData, so it executes before initView and before the base class wires the
     * buttons.
     */
    private void intView() {
        TextView title = findViewById(R.id.alc_desktop_weather_title_tv);
        TextView desc = findViewById(R.id.alc_desktop_weather_desc_tv);
        alc_desktop_ok_btn.setText(R.string.alc_desktop_dialog_open_weather);

        String titleStr = getIntent().getStringExtra("action_desktop_weather_notify_title");
        String contentStr = getIntent().getStringExtra("action_desktop_weather_notify_content");
        desc.setMovementMethod(ScrollingMovementMethod.getInstance());

        String cityId = getIntent().getStringExtra("action_desktop_weather_notify_city_id");
        // finish does not end onCreate, so the base class still calls initView and sets the click
        // listeners after this return.
        if (TextUtils.isEmpty(titleStr) || TextUtils.isEmpty(contentStr) || TextUtils.isEmpty(cityId)) {
            finish();
            return;
        }

        title.setText(titleStr);
        // These patterns are a literal backslash followed by r or n, not real line breaks: content
        // arriving as Rain\nlater is shown as Rainlater.
        desc.setText(contentStr.replace("\\r","").replace("\\n",""));

        // These views are looked up only on the success path, before the request starts, so the
        // callback can use them.
        alc_desktop_weather_title_iv = findViewById(R.id.alc_desktop_weather_title_iv);
        alc_desktop_weather_title_desc_tv = findViewById(R.id.alc_desktop_weather_title_desc_tv);
        alc_desktop_weather_temp_tv = findViewById(R.id.alc_desktop_weather_temp_tv);

        WeatherRepository.loadNowWeather(true, cityId, new NowWeatherListener() {
            @Override
            public void onNowLoaded(@Nullable WeatherNowData.Results results) {
                // A null result leaves the views as the layout defined them.
                if (results == null) return;
                WeatherNow now = results.now;
                // Fallback icon, used when the weather code is empty.
                int weatherIcon = R.drawable.alc_weather_code_99;
                if (!TextUtils.isEmpty(now.code)) {
                    weatherIcon = WeatherRepository.getWeatherIconId(getActivity(), now.code);
                }

                alc_desktop_weather_title_iv.setImageResource(weatherIcon);
                alc_desktop_weather_title_desc_tv.setText(now.text);
                alc_desktop_weather_temp_tv.setText(now.temperature);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Any load error closes the dialog, even though the title and body are already on
                // screen.
                finish();
            }
        });
    }

    @Override
    protected void dealWithOkBtn() {
        CalendarRouter.openWeatherPage(this);
    }

    @Override
    protected String getDialogTitle() {
        return "天气弹窗提醒";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.alc_desktop_weather_notify_dialog;
    }

    @Override
    protected void initData() {
        intView();
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.alc_desktop_tilte);
        title.setText(Html.fromHtml(ResourceHelper.getString(R.string.alc_desktop_dialog_title)));
    }
}
