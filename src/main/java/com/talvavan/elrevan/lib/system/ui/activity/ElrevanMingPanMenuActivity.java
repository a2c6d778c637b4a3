/*
 * Shows the analysis menu for the contact that ContactManager marks as current, with the contact's
 * name as the bar title. onCreate loads the contact, then initView fills a grid from ICON_RES and
 * a string-array resource of titles, and wires the grid, the master-words button and that button's
 * layout. Each choice logs analytics events and opens ElrevanMingPanAnalysisActivity through an
 * intent with request code 1; a result code of 1 from that page closes this menu as well. An int
 * extra on the launching intent can open one of the first ten analyses straight away.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.almanac.util.res.ToastUtils;
import com.talvavan.elrevan.lib.system.utils.AnalyticsUtil;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact;
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsManager;
import oms.mmc.fortunetelling.independent.ziwei.util.WindowTransitionManager;
import oms.mmc.fortunetelling.independent.ziwei.util.ElreVanPageIds;

import cache.ContactManager;
import statistics.StatisticsEvents;

/**
 * Menu screen for the current contact: a grid of analysis entries plus a separate master-words
 * entry, each opening ElrevanMingPanAnalysisActivity.
 */
public class ElrevanMingPanMenuActivity extends ZiWeiBaseActionBarActivity implements View.OnClickListener {
    private ElrevanContact mContact;
    private GridView mGridView;
    private Button mDaShiZhenYan;
    private LinearLayout mDaShiZhenYanRootLayout;

    /**
     * Icons for the twelve grid cells. The length of this array sets the adapter's count, and the
     * grid position indexes it, the titles array and the four event arrays below, so all of them
     * must keep the same order and length.
     */
    public static final int[] ICON_RES = {
            R.drawable.elrevan_plug_menu_00,
            R.drawable.elrevan_plug_menu_02,
            R.drawable.elrevan_plug_menu_08,
            R.drawable.elrevan_plug_menu_04,
            R.drawable.elrevan_plug_menu_07,
            R.drawable.elrevan_plug_menu_01,
            R.drawable.elrevan_plug_menu_10,
            R.drawable.elrevan_plug_menu_03,
            R.drawable.elrevan_plug_menu_09,
            R.drawable.elrevan_plug_menu_11,
            R.drawable.elrevan_plug_menu_05,
            R.drawable.elrevan_plug_menu_06,
    };

    // 友盟ID
    String[] umengIds = new String[]{
            ElreVanPageIds.MENU_0_EVENT_ID,
            ElreVanPageIds.MENU_1_EVENT_ID,
            ElreVanPageIds.MENU_2_EVENT_ID,
            ElreVanPageIds.MENU_3_EVENT_ID,
            ElreVanPageIds.MENU_4_EVENT_ID,
            ElreVanPageIds.MENU_5_EVENT_ID,
            ElreVanPageIds.MENU_6_EVENT_ID,
            ElreVanPageIds.MENU_7_EVENT_ID,
            ElreVanPageIds.MENU_8_EVENT_ID,
            ElreVanPageIds.MENU_9_EVENT_ID,
            ElreVanPageIds.MENU_10_EVENT_ID,
            ElreVanPageIds.MENU_11_EVENT_ID
    };
    // 友盟NAME
    String[] umengNames = new String[]{
            ElreVanPageIds.MENU_0_EVENT_NAME,
            ElreVanPageIds.MENU_1_EVENT_NAME,
            ElreVanPageIds.MENU_2_EVENT_NAME,
            ElreVanPageIds.MENU_3_EVENT_NAME,
            ElreVanPageIds.MENU_4_EVENT_NAME,
            ElreVanPageIds.MENU_5_EVENT_NAME,
            ElreVanPageIds.MENU_6_EVENT_NAME,
            ElreVanPageIds.MENU_7_EVENT_NAME,
            ElreVanPageIds.MENU_8_EVENT_NAME,
            ElreVanPageIds.MENU_9_EVENT_NAME,
            ElreVanPageIds.MENU_10_EVENT_NAME,
            ElreVanPageIds.MENU_11_EVENT_NAME

    };
    // FIREBASE ID
    String[] fireBaseIds = new String[]{
            AnalyticsUtil.FIREBASE_MENU_0_ID,
            AnalyticsUtil.FIREBASE_MENU_1_ID,
            AnalyticsUtil.FIREBASE_MENU_2_ID,
            AnalyticsUtil.FIREBASE_MENU_3_ID,
            AnalyticsUtil.FIREBASE_MENU_4_ID,
            AnalyticsUtil.FIREBASE_MENU_5_ID,
            AnalyticsUtil.FIREBASE_MENU_6_ID,
            AnalyticsUtil.FIREBASE_MENU_7_ID,
            AnalyticsUtil.FIREBASE_MENU_8_ID,
            AnalyticsUtil.FIREBASE_MENU_9_ID,
            AnalyticsUtil.FIREBASE_MENU_10_ID,
            AnalyticsUtil.FIREBASE_MENU_11_ID
    };
    // FIREBASE NAME
    String[] fireBaseNames = new String[]{
            AnalyticsUtil.FIREBASE_MENU_0_NAME,
            AnalyticsUtil.FIREBASE_MENU_1_NAME,
            AnalyticsUtil.FIREBASE_MENU_2_NAME,
            AnalyticsUtil.FIREBASE_MENU_3_NAME,
            AnalyticsUtil.FIREBASE_MENU_4_NAME,
            AnalyticsUtil.FIREBASE_MENU_5_NAME,
            AnalyticsUtil.FIREBASE_MENU_6_NAME,
            AnalyticsUtil.FIREBASE_MENU_7_NAME,
            AnalyticsUtil.FIREBASE_MENU_8_NAME,
            AnalyticsUtil.FIREBASE_MENU_9_NAME,
            AnalyticsUtil.FIREBASE_MENU_10_NAME,
            AnalyticsUtil.FIREBASE_MENU_11_NAME
    };
    /**
     * Event ids that goAnalysisView logs for the analysis index it opens. A grid tap logs umengIds
     * first and then these, so one tap reports both sets.
     */
    String[] newUmengIds = new String[]{
            StatisticsEvents.ANALYSIS_0_EVENT_ID,
            StatisticsEvents.ANALYSIS_1_EVENT_ID,
            StatisticsEvents.ANALYSIS_2_EVENT_ID,
            StatisticsEvents.ANALYSIS_3_EVENT_ID,
            StatisticsEvents.ANALYSIS_4_EVENT_ID,
            StatisticsEvents.ANALYSIS_5_EVENT_ID,
            StatisticsEvents.ANALYSIS_6_EVENT_ID,
            StatisticsEvents.ANALYSIS_7_EVENT_ID,
            StatisticsEvents.ANALYSIS_8_EVENT_ID,
            StatisticsEvents.ANALYSIS_9_EVENT_ID,
            StatisticsEvents.ANALYSIS_10_EVENT_ID,
            StatisticsEvents.ANALYSIS_11_EVENT_ID,
            StatisticsEvents.ANALYSIS_12_EVENT_ID
    };

    /**
     * Names paired index by index with newUmengIds.
     */
    String[] newUmengNames = new String[]{
            StatisticsEvents.ANALYSIS_0_EVENT_NAME,
            StatisticsEvents.ANALYSIS_1_EVENT_NAME,
            StatisticsEvents.ANALYSIS_2_EVENT_NAME,
            StatisticsEvents.ANALYSIS_3_EVENT_NAME,
            StatisticsEvents.ANALYSIS_4_EVENT_NAME,
            StatisticsEvents.ANALYSIS_5_EVENT_NAME,
            StatisticsEvents.ANALYSIS_6_EVENT_NAME,
            StatisticsEvents.ANALYSIS_7_EVENT_NAME,
            StatisticsEvents.ANALYSIS_8_EVENT_NAME,
            StatisticsEvents.ANALYSIS_9_EVENT_NAME,
            StatisticsEvents.ANALYSIS_10_EVENT_NAME,
            StatisticsEvents.ANALYSIS_11_EVENT_NAME,
            StatisticsEvents.ANALYSIS_12_EVENT_NAME,
    };

    private WindowTransitionManager windowTransitionManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayShowHomeEnabled(true);
        setDisplayHomeAsUpEnabled(true);
        // The layout must be set before initView, because its findViewById calls would otherwise
        // find no views.
        setContentView(R.layout.elrevan_plug_mingpan_menu);
        // The contact is loaded before the views are set up so the bar title can be set from it.
        setContact();
        initView();

        // Logs the menu page event, with this class's name as the label.
        StatisticsManager.Companion.getInstance().onEvent(getActivity(), StatisticsEvents.MENU_PAGE_EVENT_ID, ElrevanMingPanMenuActivity.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The button and its enclosing layout share this listener, so a tap on either one opens
        // the master-words page.
        if (v == mDaShiZhenYan || v == mDaShiZhenYanRootLayout) {
            AnalyticsUtil.onEventWithLabel(getActivity(), AnalyticsUtil.FIREBASE_MASTER_WORDS_ID, AnalyticsUtil.FIREBASE_MASTER_WORDS_NAME);
            AnalyticsUtil.onEventWithLabel(getActivity(), "ztm_dashizengyan", "知天命-大师赠言");
            StatisticsManager.Companion.getInstance().onEvent(getActivity(), ElreVanPageIds.MASTER_WORDS_EVENT_ID, ElreVanPageIds.MASTER_WORDS_EVENT_NAME);

            // 大师贈言
            Bundle bundle = ElrevanMingPanAnalysisActivity.getArgument(12, false, 1);
            // Analysis index 12 lies past the grid's positions 0 to 11, so this page is reached
            // only from this click and not through goAnalysisView.
            Intent intent = new Intent(this, ElrevanMingPanAnalysisActivity.class);
            intent.putExtras(bundle);
            // Request code 1 matches the check in onActivityResult.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Reads the current contact from ContactManager. If there is none, it shows a toast and calls
     * finish; otherwise the contact's name becomes the bar title.
     */
    private void setContact() {
        mContact = ContactManager.Companion.getInstance().getCurrentContact();
        if (mContact == null) {
            ToastUtils.show(this, "请选择一个用户档案");
            finish();
        } else {
            setBarTitle(mContact.getName());
        }
    }

    public void initView() {
        mGridView = findViewById(R.id.elrevan_plug_gridview);

        mGridView.setAdapter(new MenuAdapter());
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes fireBaseIds and umengIds directly, so it must stay
                // below their length of twelve, which matches ICON_RES.
                AnalyticsUtil.onEventWithLabel(getActivity(), fireBaseIds[position], fireBaseNames[position]);
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), umengIds[position], umengNames[position]);

                goAnalysisView(position);
            }
        });
        mDaShiZhenYan = findViewById(R.id.elrevan_plug_menu_dashi_btn);

        mDaShiZhenYanRootLayout = findViewById(R.id.elrevan_plug_menu_dashi_root_layout);

        mDaShiZhenYan.setOnClickListener(this);
        mDaShiZhenYanRootLayout.setOnClickListener(this);

        Intent intent = getIntent();
        // The default of 0 means no analysis opens automatically.
        int position = intent.getIntExtra("WebBrowserActivity.KEY_MAIN_TO_MENU_ID", 0);
        // Values 1 to 10 open the analysis one index lower, so 3 opens index 2. Any other value,
        // including 11 or 12, only shows the menu.
        if ((position >= 1) && (position <= 10)) {
            switch (position) {
                case 1:
                    goAnalysisView(0);
                    break;
                case 2:
                    goAnalysisView(1);
                    break;
                case 3:
                    goAnalysisView(2);
                    break;
                case 4:
                    goAnalysisView(3);
                    break;
                case 5:
                    goAnalysisView(4);
                    break;
                case 6:
                    goAnalysisView(5);
                    break;
                case 7:
                    goAnalysisView(6);
                    break;
                case 8:
                    goAnalysisView(7);
                    break;
                case 9:
                    goAnalysisView(8);
                    break;
                case 10:
                    goAnalysisView(9);
                    break;
            }

        }
    }

    /**
     * Logs the newer event for the index, then opens the analysis page with that index as its
     * argument and request code 1, then records the open through AnalyticsUtil. It is called from
     * grid taps and from the intent extra in initView.
     */
    private void goAnalysisView(int position) {
        StatisticsManager.Companion.getInstance().onEvent(getActivity(), newUmengIds[position], newUmengNames[position]);

        Bundle bundle = ElrevanMingPanAnalysisActivity.getArgument(position, false, 1);
        Intent intent = new Intent(this, ElrevanMingPanAnalysisActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);

        AnalyticsUtil.logAnalysisOpened(position, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both launches use request code 1, so an analysis page that returns result code 1 also
        // closes this menu. Any other result leaves the menu open.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }

    /**
     * Each item is an ICON_RES drawable with a title from a string-array resource, both looked up
     * by the same position. The title array therefore needs at least twelve entries.
     */
    class MenuAdapter extends BaseAdapter {
        /**
         * Loaded once, when the adapter is built, from the activity's resources.
         */
        String[] titles = getResources().getStringArray(R.array.elrevan_plug_mingpan_menu_analysis);

        @Override
        public int getCount() {
            return ICON_RES.length;
        }

        @Override
        public Object getItem(int position) {
            return ICON_RES[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItemHolder holder;
            View item;
            // A new view is inflated and tagged with its holder, while a recycled view reuses the
            // holder in its tag. Because of this, the image and text are set again below for every
            // call.
            if (convertView == null) {
                holder = new MenuItemHolder();
                item = LayoutInflater.from(getActivity()).inflate(R.layout.elrevan_plug_mingpan_menu_item, null);
                holder.icon = (ImageView) item.findViewById(R.id.menu_item_img);
                holder.title = (TextView) item.findViewById(R.id.menu_item_txt);
                item.setTag(holder);
            } else {
                item = convertView;
                holder = (MenuItemHolder) convertView.getTag();
            }
            holder.icon.setImageResource(ICON_RES[position]);
            holder.title.setText(titles[position]);
            // Four rows fill the grid's height
            int height = mGridView.getHeight() / 4;
            // Each cell gets a quarter of the grid's current height, so an 800 px grid gives 200
            // px cells. Before the grid is laid out, getHeight returns 0, which gives cells of
            // zero height.
            item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return item;
        }
    }

    private class MenuItemHolder {
        ImageView icon;
        TextView title;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow logs a back event and closes this screen.
        if (itemId == android.R.id.home) {
            StatisticsManager.Companion.getInstance().onEvent(getActivity(), StatisticsEvents.BACK_EVENT_ID, StatisticsEvents.BACK_EVENT_NAME);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets up window transitions: when the enter transition ends the grid is shown, and when the
     * return transition starts the grid is hidden.
     */
    private void setupWindowAnimations() {
        windowTransitionManager = new WindowTransitionManager(this);
        windowTransitionManager.setEnterTransitionListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {

                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {

                        // Removing the listener first means it acts only once, on the first enter
                        // transition that ends.
                        transition.removeListener(this);
                        windowTransitionManager.showView(mGridView);
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {

                    }

                    @Override
                    public void onTransitionPause(Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(Transition transition) {

                    }
                }
        );
        windowTransitionManager.setReturnTransitionListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                // The listener removes itself, so only the first return transition hides the grid.
                transition.removeListener(this);
                windowTransitionManager.hideView(mGridView);
            }

            @Override
            public void onTransitionEnd(Transition transition) {

            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }

        });
    }

    @Override
    public boolean useFragment() {
        return true;
    }
}
