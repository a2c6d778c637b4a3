/*
 * A fragment that hosts a two-page ViewPager with a tab strip: one page is BianQianFragment and
 * the other is RiChengFragment, and the selected page is tracked as a tag string in currentTag.
 * onCreate sets up the tag array and titles, and onViewCreated builds the adapter and tabs and
 * then picks the first tab from intent extras. Each page change goes through the adapter's
 * onPageSelected, which updates currentTag, stores the tab in settings and posts a MenuStateEvent
 * through EventBus. Between onAttach and onDetach the fragment receives NoteTabEvent, which
 * switches tabs or opens an add screen for the current page.
 */
package com.velviria.almanac.note;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.base.fragment.AlcBaseFragment;
import com.velviria.almanac.base.util.ActivityRouter;
import com.velviria.almanac.note.fragment.BianQianFragment;
import com.velviria.almanac.note.fragment.RiChengFragment;
import com.velviria.almanac.util.res.ResourceHelper;
import com.velviria.almanac.util.res.ResourceHelper2;
import com.velviria.almanac.util.view.TabLayoutUtils;

import java.util.ArrayList;
import java.util.List;

import analytics2.EventTracker;
import de.greenrobot.event.EventBus;
import app.device.KeyboardUtils2;
import listener.ViewPagerTabSelectListener;
import locale.widget.WidgetLocaleHelper;
import service.ServiceLocator;
import message.MenuStateEvent;
import message.NoteTabEvent;
import oms.mmc.lib_highlight.HighLightView;
import oms.mmc.util.AppInfoUtils;
import page.PageInfo;
import note.AlmanacRouter;

public class NotesMainFragment extends AlcBaseFragment {
    private OnNotePageSelectListener mNotePageSelecte;
    private TabLayout mTabLayout;
    private String currentTag;
    private TextView vTvFestival;
    private String[] mTitle;
    private View mRootView;

    /**
     * Index matches pager position: entry 0 is the BianQian page and entry 1 the RiCheng page, the
     * same order in which onViewCreated adds pages, because onPageSelected reads this array by
     * position.
     */
    private String[] FRAGMENT_TAGS;

    /**
     * Id 1 opens the BianQian add screen and id 2 the RiCheng one; any other id does nothing.
     */
    private void goAdd(int id) {
        if (id == 1) {
            AlmanacRouter.openNoteBianQian(getActivity());
        } else if (id == 2) {
            AlmanacRouter.openNoteRiCheng(getActivity());
        }
    }

    /**
     * Runs from onCreate, so the array and the default first-page tag exist before setMenuItem,
     * selectTab or onPageSelected read them.
     */
    private void initTag() {
        FRAGMENT_TAGS = new String[]{
                "key_note_bianqian_fragment",
                "key_note_richeng_fragment",
        };

        currentTag = FRAGMENT_TAGS[0];
    }

    public static NotesMainFragment newInstance() {
        return new NotesMainFragment();
    }


    /**
     * Notifies the page listener first, then decides the menu state. With two tags the first
     * branch applies, so showBianQian is false only on the RiCheng tag; for example, currentTag
     * "key_note_richeng_fragment" posts MenuStateEvent(false, 1, "SUBSCRIBER"), and the BianQian
     * tag posts (true, 1, null).
     */
    private void setMenuItem() {
        boolean showBianQian = true;
        if (mNotePageSelecte != null) {
            mNotePageSelecte.onSelect(currentTag);
        }
        if (FRAGMENT_TAGS.length <= 3) {
            showBianQian = !currentTag.equals(FRAGMENT_TAGS[1]);
        } else if (FRAGMENT_TAGS.length > 3) {
            showBianQian = !currentTag.equals(FRAGMENT_TAGS[2])
                    && !currentTag.equals(FRAGMENT_TAGS[3]);
        }
        String annalAble = null;
        if (!showBianQian) {
            annalAble = "SUBSCRIBER";
        }

        EventBus.getDefault().post(new MenuStateEvent(showBianQian, 1, annalAble));

    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alc_activity_yueli_notes, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Paired with the unregister in onDetach, so NoteTabEvent is only delivered while the
        // fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTag();
        mTitle = ResourceHelper.getStringArray(R.array.alc_note_tab_title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Indexes below 3 select that tab directly. Index 3 means "add" and opens the add screen for
     * whichever page currentTag names, logging the event first. Any other index is ignored.
     */
    public void onEventMainThread(NoteTabEvent tab) {
        if (tab.index < 3) {
            mTabLayout.getTabAt(tab.index).select();
        } else if (tab.index == 3) {
            if (currentTag.equals(FRAGMENT_TAGS[1])) {
                EventTracker.onAddJishi(getActivity(), "日程");
                AlmanacRouter.openNoteRiCheng(getActivity());
            } else if (currentTag.equals(FRAGMENT_TAGS[0])) {
                EventTracker.onAddJishi(getActivity(), "便签");
                AlmanacRouter.openNoteBianQian(getActivity());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When a hidden fragment is shown again, the menu state is posted again so it matches the
        // current page.
        if (!hidden) {
            setMenuItem();
        }
    }

    /**
     * Ids 1 and 2 go through goAdd; id 3 opens the note list and records an event through the base
     * class's onEvent.
     */
    public void onNotesTopBarClick(int id) {
        if (id == 1) {
            goAdd(id);
        } else if (id == 2) {
            goAdd(id);
        } else if (id == 3) {
            AlmanacRouter.openNoteList(getActivity());
            onEvent("记事列表查询");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setMenuItem();
        // The push flag is reset in the activity's intent so later resumes do not reselect the
        // pushed tab; the tab extra is applied only when present.
        if (getActivity().getIntent().getBooleanExtra("action_from_push", false)) {
            getActivity().getIntent().putExtra("action_from_push", false);
            String tab = getActivity().getIntent().getStringExtra("action_note_tab_type");
            if (tab != null) {
                currentTag = tab;
                selectTab(tab);
            }
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        mRootView = rootView;
        ViewPager vpPages = (ViewPager) rootView.findViewById(R.id.alc_yueli_notes_viewpager);

        rootView.findViewById(R.id.vTvFestival).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityRouter.INSTANCE.open(getActivity(), "com.velviria.almanac.almanac.activity.AlcFestivalHelperActivity", -1, -1)
                        .start();
            }
        });


        // A limit of 2 covers both pages, so neither page is destroyed when the other one is
        // shown.
        vpPages.setOffscreenPageLimit(2);
        NotePagerAdapter mAdapter = new NotePagerAdapter();

        mTabLayout = (TabLayout) rootView.findViewById(R.id.alc_jishi_sliding_tabs);
        // Builds the pages in tag order, with i = 0 for BianQian and i = 1 for RiCheng, titled
        // from mTitle[i]; the title array therefore needs at least two entries.
        for (int i = 0; i < 2; i++) {
            PageInfo tabInfo;
            Bundle bundle = new Bundle();
            Class clazz = null;
            if (i == 0) {
                clazz = BianQianFragment.class;
            }
            if (i == 1) {
                clazz = RiChengFragment.class;
            }
            tabInfo = new PageInfo(mTitle[i], clazz, bundle);
            mAdapter.addPage(tabInfo);
        }
        vpPages.setAdapter(mAdapter);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tabs are created from the adapter's page titles, so this must follow setAdapter.
        mTabLayout.setupWithViewPager(vpPages);
        TabLayoutUtils.applyTabPadding(getActivity(), mTabLayout, 30, 30);

        mTabLayout.setOnTabSelectedListener(new ViewPagerTabSelectListener(vpPages));
        // Page changes reach the adapter's onPageSelected, which keeps currentTag, settings and
        // the menu in step with the pager.
        vpPages.addOnPageChangeListener(mAdapter);

        Intent in = getActivity().getIntent();
        String key = getActivity().getIntent().getStringExtra("action_note_tab_type");
        // A missing or empty tab extra falls back to the first tab.
        if (!TextUtils.isEmpty(key)) {
            selectTab(key);
        } else {
            mTabLayout.getTabAt(0).select();
        }


        showGudieView(rootView);
        if (in != null) {
            Bundle b = in.getBundleExtra("intentValueKey");
            // When the wrapper bundle carries alcSign set to true, the top margin of vLlBox is
            // removed.
            if (b != null && b.getBoolean("alcSign", false)) {
                LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.vLlBox);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll.getLayoutParams();
                lp.topMargin = 0;
                ll.setLayoutParams(lp);
            }
        }
        if (in != null) {
            Bundle b = in.getBundleExtra("intentValueKey");
            if (b != null) {
                // Runs last, so a bundled alcPosition (default 0) overrides the tab chosen above;
                // false jumps without a scroll animation.
                int position = b.getInt("alcPosition", 0);
                vpPages.setCurrentItem(position, false);
            }
        }
    }

    /**
     * Finds the index of the tag by linear search; for example, "key_note_richeng_fragment" gives
     * 1 and selects the second tab. An index past the tab count falls back to tab 0, and nothing
     * happens before onViewCreated has set mTabLayout.
     */
    public void selectTab(String key) {
        int tabIndex = -1;
        for (int i = 0; i < FRAGMENT_TAGS.length; i++) {
            if (FRAGMENT_TAGS[i].equals(key)) {
                tabIndex = i;
                break;
            }
        }
        // unknown tags leave the current tab as it is
        if (tabIndex < 0) {
            return;
        }
        if (mTabLayout != null) {
            if (mTabLayout.getTabCount() > tabIndex) {
                mTabLayout.getTabAt(tabIndex).select();
            } else {
                mTabLayout.getTabAt(0).select();
            }
        }
    }


    /**
     * Holds a single listener; each call replaces the previous one.
     */
    public void setNotePageSelecte(OnNotePageSelectListener mNotePageSelecte) {
        this.mNotePageSelecte = mNotePageSelecte;
    }

    /**
     * Keeps the page descriptions and caches each created fragment by position, so getItem returns
     * the same instance for a position; it also listens to the pager's page changes.
     */
    private class NotePagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        private List<PageInfo> pageInfos = new ArrayList();
        private SparseArray<Fragment> fragmentCache = new SparseArray<>();
        /**
         * Stays false until a page other than 0 is selected. This way the initial selection of
         * page 0 logs nothing, while every later selection, including going back to 0, is tracked.
         */
        boolean hasPageSelected = false;

        public NotePagerAdapter() {
            super(getChildFragmentManager());
        }

        public void addPage(PageInfo pageInfo) {
            pageInfos.add(pageInfo);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pageInfos.size();
        }

        @Override
        public Fragment getItem(int position) {
            PageInfo pageInfo = pageInfos.get(position);
            // A cached fragment is returned as is. Otherwise the fragment is instantiated from the
            // PageInfo class name and arguments and then cached.
            Fragment frag = fragmentCache.get(position);
            if (frag != null || pageInfo == null) {
                return frag;
            }
            Fragment di = Fragment.instantiate(getActivity(), pageInfo.fragmentClass.getName(), pageInfo.arguments);
            fragmentCache.put(position, di);
            return di;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentTag = FRAGMENT_TAGS[position];
            // The setting stores the tab 1-based: position 0 is saved as 1 and position 1 as 2.
            ServiceLocator.getInstance().getSettings().setNoteTab(getActivity(), position + 1);
            setMenuItem();
            //  便签点击隐藏输入法
            if (getItem(0) != null && getItem(0).getView() != null) {
                try {
                    EditText view = (EditText) getItem(0).getView().findViewById(R.id.alc_note_bianqian_edit);
                    KeyboardUtils2.hideKeyboard(getActivity(), view);
                } catch (Exception e) {

                }
            }
            if (position != 0 || hasPageSelected) {
                hasPageSelected = true;
                EventTracker.onJishiClicked(getActivity(), String.valueOf(getPageTitle(position)));
                if (position == 3) {
                    EventTracker.onShareLeadPic(getActivity(), "在记事页面切换到达订阅页面");

                }

                // Keeps the tab strip in step with a page reached by swiping.
                if (mTabLayout.getTabAt(position) != null) {
                    mTabLayout.getTabAt(position).select();
                }

                if (!currentTag.equals("key_note_festival_fragment")) {
                    showGudieView(mRootView);
                }
            }
        }
    }


    /**
     * Receives the current tag each time setMenuItem runs.
     */
    public interface OnNotePageSelectListener {
        public void onSelect(String tag);
    }

    /**
     * Shows the guide only when the locale check passes and ResourceHelper2 allows it for a key
     * built from "alc_note_guide_add" plus the app version code, so each version code has its own
     * key.
     */
    public void showGudieView(final View rootView) {
        if (currentTag.equals("key_note_festival_fragment")) {
            return;
        }
        if (WidgetLocaleHelper.isSupported(getContext())) {
            if (ResourceHelper2.shouldShowGuide(getActivity(), "alc_note_guide_add" + AppInfoUtils.getVersionCode(getActivity()))
                    && !currentTag.equals("key_note_festival_fragment")) {
                // Showing is delayed by 500 ms and posted on the decor view. It therefore runs on
                // the main thread after the current frame, and only while the fragment is still
                // attached to its activity.
                getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            showNoteAddGuide(rootView);
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Highlights the add menu item with a rounded mask of radius 50 and a tip image at the
     * bottom-left that closes on touch; if the layout has no such view, it does nothing.
     */
    private void showNoteAddGuide(View rootView) {
        View shareView = rootView.findViewById(R.id.alc_menu_note_add);
        if (shareView == null) {
            return;
        }
        HighLightView highLightView = new HighLightView(getActivity());
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.alc_guide_note_add_gm);
        highLightView.setTargetView(shareView)
                .setDismissOnTouch(true)
                .setTipView(imageView)
                .setLocationType(HighLightView.LOCATIONTYPE.BOTTOM_LEFT)
                .setMaskType(HighLightView.MASK_TYPE.ROUNDRECT)
                .setRadiusX(50)
                .setRadiusY(50)
                .show();
    }
}
