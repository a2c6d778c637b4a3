package oms.mmc.fu.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fu.FyLingFuActivity;
import oms.mmc.fu.R;
import oms.mmc.fu.adapter.LingFuListAdapter;
import oms.mmc.fu.module.bean.LingFu;
import oms.mmc.fu.mylingfu.MyLingFuActivity;
import oms.mmc.fu.ui.creator.DadeFuyunItemsCreator;
import oms.mmc.fu.ui.dialog.IntroductionDialog;
import oms.mmc.fu.ui.fragment.FyBaseFragment;
import oms.mmc.fu.view.DadeTopLayout;
import oms.mmc.fu.view.FyTitleView;
import provider.LingFuProvider;

/**
 * 选精灵界面: the charms of the catalogue ({@code fy_lingfu_names}, type 7), three a row, under a tab per kind (the
 * catalogue has one kind); a charm the user holds ({@link LingFuProvider}) shows as asked for. A charm tapped opens its
 * page {@link FyLingFuActivity}, where it is bought; the menu opens the user's charms {@link MyLingFuActivity}.
 */
public class FyChoiceMainFragment extends FyBaseFragment implements DadeFuyunItemsCreator.ItemActionListener, View.OnClickListener {

    public static final String IS_HIDE_BACK_BTN = "isHideBackBtn";
    private static final String PREFS = "fy_choice";

    private ListView mListView = null;
    private LingFuListAdapter<DadeFuyunItemsCreator.LingFuWrapper> mListAdapter = null;
    private List<List<DadeFuyunItemsCreator.LingFuWrapper>> mLingFuWrapperList = null;
    private DadeTopLayout mDadeTopLayout = null;
    private FyTitleView titleView;
    private View redPointView;
    private AnimationSet mAnimationSetOut = null;
    private AnimationSet mAnimationSetIn = null;
    private int mCurrentSelected = 0;

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fy_activity_dadefuyun, parent, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getBooleanExtra("ext_flag", false)) {
            updateLingFu(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.fy_dade_choice_title_view);
        titleView.getTopRightView().setOnClickListener(this);
        titleView.setTopRightIcon(R.drawable.fy_dade_top_menu2, true);

        Bundle extras = getArguments();
        if (extras != null) {
            titleView.getTopLeftLayout().setVisibility(extras.getBoolean(IS_HIDE_BACK_BTN) ? View.GONE : View.VISIBLE);
        }
        titleView.getTopLeftLayout().setOnClickListener(this);
        titleView.getTopLeftView().setOnClickListener(this);

        redPointView = view.findViewById(R.id.fy_my_lingfu_redpoint);
        redPointView.setVisibility(prefs().getBoolean("red_point", true) ? View.VISIBLE : View.GONE);

        mDadeTopLayout = view.findViewById(R.id.fy_dadefuyun_top);
        mDadeTopLayout.setTitles(getString(R.string.fy_dade_kind));
        mDadeTopLayout.setOnItemSelectedListener(index -> {
            mCurrentSelected = index;
            switchBox(mCurrentSelected, true);
            MobclickAgent.onEvent(getActivity(), "UFE_dade_2", "选择了第" + (index + 1) + "个类型的符");
        });

        NotificationManager notificationManager = (NotificationManager) requireActivity().getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            notificationManager.cancel(2580);
        }
        // ext_data is 1-based; a kind the catalogue lacks shows the first.
        mCurrentSelected = requireActivity().getIntent().getIntExtra("ext_data", 1) - 1;
        if (mCurrentSelected < 0 || mCurrentSelected >= mDadeTopLayout.getChildCount()) mCurrentSelected = 0;

        mListView = view.findViewById(R.id.fy_dadefuyun_listview);
        mListAdapter = new LingFuListAdapter<>(getLayoutInflater(), new DadeFuyunItemsCreator(this));
        mListView.setAdapter(mListAdapter);

        mAnimationSetIn = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.fy_dade_bottom_in);
        mAnimationSetOut = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.fy_dade_bottom_out);
        mAnimationSetOut.setFillAfter(true);

        updateLingFu(true);

        if (requireActivity().getIntent().getBooleanExtra("ext_data_2", false)) {
            openCharm(2);
        }
        MobclickAgent.onEvent(getActivity(), "dade_home");
        MobclickAgent.onEvent(getActivity(), "highincome_dadefuyun_analyse", "选择灵符");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A charm bought on its page shows as held when the page comes back.
        mLingFuWrapperList = load();
        showGroup(mCurrentSelected, false);
        if (isAdded() && !isHidden() && prefs().getBoolean("2021", true)) { //是否第一次自动弹出
            openIntroductionsDialog(0);
            prefs().edit().putBoolean("2021", false).apply();
        }
    }

    private SharedPreferences prefs() {
        return requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void onClick(View v) {
        if (v == titleView.getTopLeftLayout() || v == titleView.getTopLeftView()) {
            requireActivity().finish();
        }
        if (v == titleView.getTopRightView()) {
            prefs().edit().putBoolean("red_point", false).apply();
            redPointView.setVisibility(View.GONE);
            startActivity(new Intent(getActivity(), MyLingFuActivity.class));
        }
    }

    @Override
    public void onQing(View v, LingFu lingFu) {
        openCharm(lingFu.getId());
        MobclickAgent.onEvent(getActivity(), "UFE_dade_6", lingFu.fuName);
    }

    @Override
    public void onClick(View v, LingFu lingFu) {
        openCharm(lingFu.getId());
        MobclickAgent.onEvent(getActivity(), "UFE_dade_3", lingFu.fuName);
    }

    private void openCharm(int id) {
        startActivity(new Intent(getActivity(), FyLingFuActivity.class)
                .putExtra("ext_data", FyLingFuActivity.TYPE).putExtra("ext_data_1", id));
    }

    private void openIntroductionsDialog(int tab) {
        IntroductionDialog dialog = IntroductionDialog.newInstance(tab);
        // Choosing qingfu in the dialog selects the charms' kind.
        dialog.setOnQingFuListener(() -> mDadeTopLayout.onClick(mDadeTopLayout.getChildAt(0)));
        dialog.showNow(getChildFragmentManager());
    }

    /** The catalogue's charms in rows of three, each the user's copy where one is held. */
    private List<List<DadeFuyunItemsCreator.LingFuWrapper>> load() {
        String[] names = getResources().getStringArray(R.array.fy_lingfu_names);
        List<LingFu> held = LingFuProvider.from(requireContext()).getAll();
        List<DadeFuyunItemsCreator.LingFuWrapper> rows = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            LingFu fu = new LingFu(FyLingFuActivity.TYPE, i, null, names[i]);
            for (LingFu h : held) {
                if (h.getType() == FyLingFuActivity.TYPE && h.getId() == i && !LingFu.isExpired(h)) fu = h;
            }
            if (i % 3 == 0) rows.add(new DadeFuyunItemsCreator.LingFuWrapper());
            DadeFuyunItemsCreator.LingFuWrapper row = rows.get(rows.size() - 1);
            if (i % 3 == 0) row.left = fu;
            else if (i % 3 == 1) row.centre = fu;
            else row.right = fu;
        }
        List<List<DadeFuyunItemsCreator.LingFuWrapper>> groups = new ArrayList<>();
        groups.add(rows);
        return groups;
    }

    private void showGroup(int index, boolean toTop) {
        if (mLingFuWrapperList == null || index >= mLingFuWrapperList.size()) return;
        mListAdapter.setData(mLingFuWrapperList.get(index));
        mListAdapter.notifyDataSetChanged();
        if (toTop) mListView.setSelection(0);
    }

    private void switchBox(final int index, final boolean isJustRefreshView) {
        mAnimationSetOut.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) { }
            @Override public void onAnimationRepeat(Animation animation) { }
            @Override
            public void onAnimationEnd(Animation animation) {
                mListView.startAnimation(mAnimationSetIn);
            }
        });
        // The rows change at once; the animations only move the list.
        showGroup(index, isJustRefreshView);
        mListView.startAnimation(mAnimationSetOut);
    }

    private void updateLingFu(boolean isJustRefreshView) {
        mLingFuWrapperList = load();
        if (isJustRefreshView) {
            mDadeTopLayout.setSelection(mCurrentSelected);
        } else {
            switchBox(mCurrentSelected, false);
        }
    }
}
