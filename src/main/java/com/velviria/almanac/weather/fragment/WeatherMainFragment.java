/*
 * Shows one swipeable weather page per saved city, plus a title bar, a row of dot indicators and a
 * summary of the first city's current weather. Setup is deferred to the first global layout pass
 * after onResume, which binds the views and loads the cached cities. setFragmentList rebuilds the
 * fragment list and the dots, and setWeatherPager uses it to refresh everything after a city is
 * added or chosen. The ViewPagerAdapter holds the same fragmentList and cityInfoList objects,
 * which are only cleared and refilled in place, so notifyDataSetChanged sees the new contents.
 * Results from the city manager (request codes 595 and 596) and IP-based location feed new cities
 * back into setWeatherPager.
 */
package com.velviria.almanac.weather.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.velviria.almanac.base.fragment.AlcBaseFragment;
import com.velviria.almanac.base.view.MyViewPager;
import com.velviria.almanac.expansion.AppExtKt;
import com.velviria.almanac.expansion.ViewExt;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData;
import com.velviria.almanac.system.CityResultLauncher;
import com.velviria.almanac.utils.Utils;
import com.velviria.almanac.weather.R;
import com.velviria.almanac.weather.activity.CityManagerActivity;
import com.velviria.almanac.weather.adapter.ViewPagerAdapter;
import com.velviria.almanac.weather.util.WeatherUpdateListener;
import com.velviria.almanac.weather.vm.WeatherViewModel;
import com.velviria.core.uit.service.UITService;

import app.weather.listener.NowWeatherListener;
import app.weather2.WeatherCityCache;
import error.ErrorInfo;
import weather.CalendarRouter;
import weather.WeatherRepository;
import app.util3.DensityUtils;
import service.ServiceLocator;
import weather.WeatherUtils2;
import widgetapi.CalendarWidgetUpdater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeatherMainFragment extends AlcBaseFragment implements View.OnClickListener {

    private View view;
    /**
     * Detail fragment registered through setWebFragment; the back button scrolls it to the top,
     * and a click does nothing while it is null.
     */
    private WeatherDetailFragment weatherDetailFragment;
    private ConstraintLayout alcWeatherAddCl;
    private LinearLayout alcWeatherIndicatorLl;
    private ImageView alcAddCityImg;
    private TextView alcWeatherBackTv, alcWeatherCityNameTv, aclWeatherNameTv, aclWeatherCityNameTv;
    private ImageView alcWeatherShareImg;
    private AlmanacData data;
    /**
     * Pages shown by the pager, index-aligned with cityInfoList and the indicator dots; the
     * adapter shares this exact list object.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Detail fragments keyed by city sign, so a city that survives a list rebuild keeps its
     * existing fragment instead of getting a new one.
     */
    private HashMap<String, Fragment> fragmentCacheMap = new HashMap<>();
    private MyViewPager alcContentPager;
    /**
     * Stays null until the first layout pass has run; onActivityResult ignores results until then.
     */
    private List<CityInfo> cityInfoList;
    /**
     * City of the page currently selected, updated by onPageSelected and by setWeatherPager.
     */
    private CityInfo cityInfo;
    private int position = 0;
    private int oldIndex = 0;
    private ConstraintLayout alcWeatherBox;
    private View alcWealtherToolbar;
    /**
     * Guards the one-time view setup, because the global layout listener fires on every layout
     * pass.
     */
    private boolean isFirst = true;
    private ViewPagerAdapter viewPagerAdapter;
    private CityResultLauncher launcher;
    private List<CityInfo> allCity = new ArrayList<>();
    private WeatherViewModel weatherViewModel;

    private ImageView alcImg;

    private void launchCityManagerActivity(Context context) {
        Intent i = new Intent(context, CityManagerActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(i, 595);
        } else {
            context.startActivity(i);
        }
    }

    /**
     * Listener removed from WeatherRepository in onDestroy, when set.
     */
    WeatherUpdateListener mWeatherHelper;

    /**
     * Rebuilds fragmentList and one 5dp indicator dot per city, and returns the position of
     * cityInfo in the list, or -1 if it is absent. cityInfo must be non-null. For example, cities
     * [A, B, C] with cityInfo B give three dots with the second one selected, and the method
     * returns 1.
     */
    private int setFragmentList(List<CityInfo> cityInfoList, CityInfo cityInfo) {
        // A null list returns 0, not -1, and leaves the current pages and dots untouched.
        if (cityInfoList == null) return 0;
        fragmentList.clear();

        int index = -1;
        HashMap<String, Fragment> fragmentTemp = new HashMap<>();
        alcWeatherIndicatorLl.removeAllViews();
        for (int i = 0; i < cityInfoList.size(); i++) {
            CityInfo ci = cityInfoList.get(i);
            // Cities whose city field is null never match. If several entries share a sign, index
            // ends on the last one, and each matching dot stays selected.
            if (ci.city != null && cityInfo.city != null && ci.getCitySign().equals(cityInfo.getCitySign())) {
                index = i;
            }
            View v = new View(getContext());
            v.setBackground(AppExtKt.createAppSelector(R.drawable.corner_5_99white_shape, R.drawable.corner_5_white_solid_shape));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.width = DensityUtils.dpToPx(getContext(), 5);
            lp.height = DensityUtils.dpToPx(getContext(), 5);
            lp.rightMargin = DensityUtils.dpToPx(getContext(), 5);
            v.setLayoutParams(lp);
            alcWeatherIndicatorLl.addView(v);
            // index has already been updated for this entry, so only the dot of a matching city is
            // marked selected.
            v.setSelected(index == i);
            Fragment fragment = fragmentCacheMap.get(ci.getCitySign());
            if (fragment != null) {
                fragmentList.add(fragment);
                fragmentTemp.put(ci.getCitySign(), fragment);
            } else {
                WeatherDetailFragment weatherFragment = new WeatherDetailFragment();
                weatherFragment.setWeatherMainFragment(this);
                weatherFragment.setArguments(WeatherDetailFragment.getArgument(ci, i));
                fragmentList.add(weatherFragment);
                fragmentTemp.put(ci.getCitySign(), weatherFragment);
            }
        }


        // The cache now holds only the cities in the new list, which drops the fragments of
        // removed cities.
        fragmentCacheMap = fragmentTemp;
        return index;

    }

    /**
     * Saves cityInfo to the city cache, then rebuilds the pager around it and shows it. A null
     * cityInfo does nothing. Callers clear cityInfoList first, because the cached cities are
     * appended to it.
     */
    private void setWeatherPager(CityInfo cityInfo) {
        if (null == cityInfo) return;

        WeatherCityCache.saveCity(Utils.getAppContext(), cityInfo);
        cityInfoList.addAll(WeatherCityCache.loadCities(Utils.getAppContext()));
        // The selected-city field takes the first cached city, while the title and the pager
        // position use the passed city.
        this.cityInfo = cityInfoList.get(0);


        int index = setFragmentList(cityInfoList, cityInfo);
        viewPagerAdapter.notifyDataSetChanged();
        // A city not found in the list (index -1) falls back to the first page.
        alcContentPager.setCurrentItem(Math.max(0, index), false);

        alcWeatherCityNameTv.setText(cityInfo.city);
        List<CityInfo> cityInfos = WeatherRepository.getCityList(getContext());
        if (cityInfos != null && cityInfos.size() != 0) {
            // Fetches live weather for the passed city only when the repository already holds at
            // least one city, and errors are ignored.
            WeatherRepository.requestNowWeather(cityInfo.city, WeatherRepository.getRequestParam(), new NowWeatherListener() {
                @Override
                public void onError(ErrorInfo errorInfo) {

                }

                @Override
                public void onNowLoaded(WeatherNowData.Results results) {
                    if (results.now == null) return;

                    String code = results.now.code;
                    String temine = results.now.temperature;
                    String textInfo = results.now.text;

                    // The condition code is parsed as an int to choose the icon, so it must be a
                    // numeric string.
                    int weatherResId = WeatherUtils2.getWeatherIconRes(getContext(), Integer.parseInt(code));
                    alcImg.setImageResource(weatherResId);
                    // The summary text is built as temperature, "℃", a space, then the text, e.g.
                    // "23℃ Sunny".
                    aclWeatherNameTv.setText(temine + "℃" + " " + textInfo);
                    aclWeatherCityNameTv.setText(cityInfo.city);

                }
            });
        }
        // Registers the 4x2 weather widget class by name before asking UITService to refresh
        // widgets, so it is included in the update.
        UITService.addWidgetClasses(new String[]{"com.velviria.almanac.widget.AlcWidgetWeather4x2"});
        UITService.updateWidgets(getActivity());
    }
    
	@Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alc_fragment_weather_main, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (cityInfoList == null) return;
        if (data == null) return;
        // 595 comes from launchCityManagerActivity; the first city in the repository list becomes
        // the one shown.
        if (595 == requestCode && Activity.RESULT_OK == resultCode) {
            cityInfoList.clear();
            // The page list is emptied here only when the weather provider reports no cache;
            // setFragmentList clears and refills it anyway.
            if (!ServiceLocator.getInstance().getWeatherProvider().isCached()) {
                fragmentList.clear();
            }
            List<CityInfo> cityInfos = WeatherRepository.getCityList(getContext());
            if (cityInfos != null && !cityInfos.isEmpty()) {
                CityInfo cityInfo = cityInfos.get(0);

                setWeatherPager(cityInfo);
            }
        } else if (596 == requestCode && Activity.RESULT_OK == resultCode) {
            cityInfoList.clear();
            if (!ServiceLocator.getInstance().getWeatherProvider().isCached()) {
                fragmentList.clear();
            }
            setWeatherPager((CityInfo) data.getSerializableExtra("cityinfo"));
            CalendarWidgetUpdater updater = ServiceLocator.getInstance().widgetUpdater();
            if (null != updater) {
                updater.broadcastUpdateToAllWidgets(Utils.getAppContext());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Scoped to the host activity's ViewModelStore, so fragments of the same activity that ask
        // the same way share this WeatherViewModel.
        weatherViewModel = new ViewModelProvider(requireActivity().getViewModelStore(),
                        requireActivity().getDefaultViewModelProviderFactory()).get(WeatherViewModel.class);
    }

    @Override
    public void onClick(View v) {
        // The back button goes through the registered detail fragment, while the weather box goes
        // through the fragment of the current page.
        if (v == alcWeatherBackTv) {
            if (weatherDetailFragment == null) return;
            weatherDetailFragment.backToTop();
        } else if (v == alcWeatherCityNameTv) {
            launchCityManagerActivity(v.getContext());
        } else if (v == alcWeatherBox) {
            ((WeatherDetailFragment) fragmentList.get(alcContentPager.getCurrentItem())).backToTop();
        } else if (v == alcAddCityImg) {
            launchCityManagerActivity(v.getContext());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance.
        launcher = new CityResultLauncher(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WeatherUpdateListener weatherUpdateListener = mWeatherHelper;
        if (weatherUpdateListener != null) {
            WeatherRepository.removeWeatherListener(weatherUpdateListener);
        }
    }

	@Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // Fills the summary only while its city label is still empty, using the repository's
            // stored current weather for the first city and making no network request. Before the
            // first layout pass the label is null and nothing happens.
            if (aclWeatherCityNameTv!=null && aclWeatherCityNameTv.getText().toString().isEmpty()) {
                List<CityInfo> cityInfos = WeatherRepository.getCityList(getContext());
                if (cityInfos == null || cityInfos.size() == 0) {
                    return;
                }
                WeatherNowData.Results results = WeatherRepository.getCurrentWeather(cityInfos.get(0).city);
                if (results == null || results.now == null) return;

                int weatherResId = WeatherUtils2.getWeatherIconRes(getContext(), Integer.parseInt(results.now.code));
                alcImg.setImageResource(weatherResId);
                aclWeatherNameTv.setText(results.now.temperature + "℃" + " " + results.now.text);
                aclWeatherCityNameTv.setText(cityInfos.get(0).city);

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go first to the detail fragment of the current page, found by pager index in
        // fragmentList; the base class handles them only if that fragment does not consume them.
        if (getView() != null && alcContentPager != null && alcContentPager.getChildCount() > 0) {
            if (((WeatherDetailFragment) fragmentList.get(alcContentPager.getCurrentItem())).onKeyDown(keyCode, event))
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // view is set in onViewCreated. A listener is added on each resume, but isFirst lets only
        // the first layout pass do the setup.
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (isFirst) {
                        isFirst = false;
                        alcWealtherToolbar = findViewById(R.id.alcWealtherToolbar);
                        alcWeatherShareImg = (ImageView) findViewById(R.id.alcWeatherShareImg);
                        alcWeatherBackTv = (TextView) findViewById(R.id.alcWeatherBackTv);
                        alcWeatherCityNameTv = (TextView) findViewById(R.id.alcWeatherCityNameTv);
                        alcWeatherIndicatorLl = (LinearLayout) findViewById(R.id.alcWeatherIndicatorLl);
                        alcWeatherAddCl = (ConstraintLayout) findViewById(R.id.alcWeatherAddCl);
                        alcAddCityImg = (ImageView) findViewById(R.id.alcAddCityImg);
                        alcWeatherBox = (ConstraintLayout) findViewById(R.id.alcWeatherBox);
                        aclWeatherNameTv = (TextView) findViewById(R.id.aclWeatherNameTv);
                        aclWeatherCityNameTv = (TextView) findViewById(R.id.aclWeatherCityNameTv);
                        alcImg = (ImageView) findViewById(R.id.aclWeatherImg);
                        alcWeatherBox.setOnClickListener(WeatherMainFragment.this);
                        alcAddCityImg.setOnClickListener(WeatherMainFragment.this);
                        List<CityInfo> cityInfos = WeatherRepository.getCityList(getContext());
                        if (cityInfos == null || cityInfos.size() == 0) {
                        } else {
                            WeatherNowData.Results results = WeatherRepository.getCurrentWeather(cityInfos.get(0).city);
                            if (results != null && results.now != null) {
                                int weatherResId = WeatherUtils2.getWeatherIconRes(getContext(), Integer.parseInt(results.now.code));
                                alcImg.setImageResource(weatherResId);
                                aclWeatherNameTv.setText(results.now.temperature + "℃" + " " + results.now.text);
                                aclWeatherCityNameTv.setText(cityInfos.get(0).city);

                            }
                        }
                        alcWeatherBackTv.setOnClickListener(WeatherMainFragment.this);
                        alcWeatherCityNameTv.setOnClickListener(WeatherMainFragment.this);
                        alcWeatherShareImg.setOnClickListener(WeatherMainFragment.this);
                        alcContentPager = (MyViewPager) findViewById(R.id.alc_weather_content);
                        alcContentPager.setEnableSlide(true);
                        // Keeps up to five pages on each side of the current one alive, so
                        // switching between nearby cities does not recreate their fragments.
                        alcContentPager.setOffscreenPageLimit(5);

                        cityInfoList = WeatherCityCache.loadCities(getActivity());
                        if (null == cityInfoList || cityInfoList.size() == 0) {
                            // With no cached city the pager stays empty and control passes to
                            // CalendarRouter.launch.
                            CalendarRouter.launch(getActivity());
                        } else {
                            alcWeatherCityNameTv.setText(cityInfoList.get(0).getCity());
                            setFragmentList(cityInfoList, cityInfoList.get(0));
                        }
                        // The adapter keeps references to these two lists, so later changes must
                        // be made in place and followed by notifyDataSetChanged.
                        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragmentList, cityInfoList);
                        alcContentPager.setAdapter(viewPagerAdapter);
                        alcContentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Keeps the selected city, toolbar colour, back button state,
                                // title and selected dot in step with the page the user lands on.
                                cityInfo = cityInfoList.get(position);
                                alcWealtherToolbar.setBackgroundColor(((WeatherDetailFragment) fragmentList.get(position)).getStatusColor());
                                setToolbarStatus(((WeatherDetailFragment) fragmentList.get(position)).getIsHiddenBackBtn());

                                WeatherMainFragment.this.position = position;
                                alcWeatherCityNameTv.setText(cityInfo.getCity());
                                for (int i = 0; i < alcWeatherIndicatorLl.getChildCount(); i++) {
                                    alcWeatherIndicatorLl.getChildAt(i).setSelected(position == i);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        allCity = WeatherCityCache.loadCities(getActivity());
                        // With no saved city, it asks the view model for an IP-based location and
                        // watches the result for as long as this fragment is alive.
                        if (allCity.isEmpty()) {
                            weatherViewModel.loadIPLocation(getActivity());
                            weatherViewModel.getLocateCity().observe(WeatherMainFragment.this, new Observer<CityInfo>() {
                                @Override
                                public void onChanged(CityInfo cityInfo) {
                                    if (null != cityInfo) {
                                        // A located city is saved, and the pages are rebuilt
                                        // around it only if the repository list is non-empty.
                                        WeatherCityCache.saveCity(getActivity(), cityInfo);
                                        if (cityInfoList != null) {
                                            cityInfoList.clear();
                                            fragmentList.clear();
                                        }
                                        List<CityInfo> cityInfos = WeatherRepository.getCityList(getContext());
                                        if (cityInfos == null || cityInfos.size() == 0) {
                                        } else {
                                            setWeatherPager(cityInfo);
                                        }

                                    }
                                }
                            });

                        }

                    }
                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Stored so onResume can attach its layout listener, and onResume skips setup while it is
        // null.
        this.view = view;
        View toolBar = findViewById(R.id.alcWealtherToolbar);
        // Publish the toolbar height once it has been laid out
        ViewExt.runAfterLayout(toolBar, () -> {
            weatherViewModel.getToolbarHeight().setValue(toolBar.getHeight());
            return null;
        });
        super.onViewCreated(view, savedInstanceState);
    }

    public void searchLocation(String address) {
    }

    /**
     * Recolours the toolbar only when fragment is the page now showing, so background pages cannot
     * change it. A current "news" state uses white, and otherwise the fragment's own status colour
     * is used.
     */
    public void setStatusColor(WeatherDetailFragment fragment) {
        if (fragmentList == null || fragmentList.size() == 0)
            return;
        Fragment statusFragment = fragmentList.get(alcContentPager.getCurrentItem());
        if (statusFragment == null) return;
        if (fragmentList.indexOf(fragment) != alcContentPager.getCurrentItem()) {
            return;
        }
        if (fragment.isCurrentNews()) {
            alcWealtherToolbar.setBackgroundColor(Color.WHITE);
        } else {
            alcWealtherToolbar.setBackgroundColor(fragment.getStatusColor());
        }
    }

    /**
     * Sets the fragment that the back button scrolls to the top.
     */
    public void setWebFragment(WeatherDetailFragment fragment) {
        this.weatherDetailFragment = fragment;
    }

    /**
     * With the back button hidden, the add-city group shows and the weather box is hidden.
     * Otherwise the back button and weather box show on a white toolbar.
     */
    public void setToolbarStatus(boolean isHiddenBackBtn) {
        if (isHiddenBackBtn) {
            alcWeatherBackTv.setVisibility(View.GONE);
            alcWeatherAddCl.setVisibility(View.VISIBLE);
            alcWeatherBox.setVisibility(View.GONE);
        } else {
            alcWeatherBackTv.setVisibility(View.VISIBLE);
            alcWealtherToolbar.setBackgroundColor(Color.WHITE);
            alcWeatherAddCl.setVisibility(View.GONE);
            alcWeatherBox.setVisibility(View.VISIBLE);
        }
        // Swiping between cities is allowed only while the weather box is hidden, which is the
        // same as when the back button is hidden.
        alcContentPager.setEnableSlide(alcWeatherBox.getVisibility() == View.GONE);
    }

}
