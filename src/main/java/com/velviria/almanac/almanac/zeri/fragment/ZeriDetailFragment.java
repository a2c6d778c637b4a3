/*
 * Shows the detail page for one date picked from a date-selection result, and lets the user
 * schedule it, open a marriage-related screen or share it. onCreate reads the serialized
 * ResultData.Item argument, derives mTitle and starts the view-model loads. getFragmentView binds
 * the views. onViewCreated builds AlmanacData for the item's timestamp, computes the score, fills
 * mArrayMap through ZeriDetailHelper and renders it with setContentDetail. mData, mTitle, mScore
 * and mArrayMap are shared by rendering, onClick and goShare, so those handlers depend on
 * onViewCreated having run first.
 */
package com.velviria.almanac.almanac.zeri.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velviria.almanac.almanac.BR;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.adapter.ZeRiTipAdapter;
import com.velviria.almanac.almanac.bean.ZeriQA;
import com.velviria.almanac.almanac.databinding.AlmanacItemZeriOtherLuckDayBinding;
import com.velviria.almanac.almanac.databinding.AlmanacZeriDetailFragmentBinding;
import com.velviria.almanac.almanac.zeri.bean.ResultData;
import com.velviria.almanac.almanac.zeri.bean.ZeriDetailItemData;
import com.velviria.almanac.almanac.zeri.view.ZeriShareView;
import com.velviria.almanac.almanac.zeri.vm.ZeRiDetailsVm;
import com.velviria.almanac.base.activity.AlcBaseActivity;
import com.velviria.almanac.base.adapter.RecyclerHolder;
import com.velviria.almanac.base.algorithmic.AlmanacHelper;
import com.velviria.almanac.base.bean.DefaultBcPageConfigKt;
import com.velviria.almanac.base.ext.UiExtKt;
import com.velviria.almanac.base.fragment.AlcBaseDateFragment;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType;
import com.velviria.almanac.system.ActivityLauncher;
import com.velviria.almanac.util.res.AlmanacPrefs;
import com.velviria.almanac.util.res.ResourceHelper;

import java.util.Calendar;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.device.ScreenUtils2;

import app.almanac.adapter.ViewBindingAdapter2;
import app.remind2.AlmanacNavigator;
import account.VipManager;
import note.AlmanacRouter;
import com.talvavan.pay.SpanBuilder;
import detail.ZeriDetailHelper;
import share.ShareUtils;
import calendar.CalendarUtils;

import oms.mmc.bcpage.config.BCPageConfig;
import oms.mmc.fast.multitype.RAdapter;
import oms.mmc.repository.dto.model.AdContentModel;

/**
 * 择日详情页
 */

public class ZeriDetailFragment extends AlcBaseDateFragment implements View.OnClickListener {

    /**
     * Almanac data for the item's timestamp, set in onViewCreated and read by the score, the date
     * lines, onClick and goShare.
     */
    private AlmanacData mData; // 日期信息
    private TextView mAdviceTv;
    private TextView mXiuTv;
    private ImageView mJxIv; // 吉凶
    private TextView mSolarTv;
    private TextView mLunarTv;
    /**
     * setContentDetail clears this container and refills it with one row per detail entry.
     */
    private LinearLayout mContentLayout; // 吉时宜忌的内容
    private Button mAddScheduleBtn;
    private Button mMarryBookBtn;
    private Button mShareBtn;
    // 择日项
    private ResultData.Item mItem;

    /**
     * Set in onViewCreated from ZeriDetailHelper.showScore, or 0 when the item has no zeriType; it
     * is forwarded to the share screen.
     */
    private int mScore; // 得分
    /**
     * The zeriType's shownName, or its name when shownName is empty; it stays null if the item has
     * no zeriType.
     */
    private String mTitle; // 标题
    private ZeRiDetailsVm viewModel;
    private AlmanacZeriDetailFragmentBinding binding;
    /**
     * Detail entries filled by the ZeriDetailHelper calls in onViewCreated; only the keys jishi,
     * fangwei, liyue and xiangchong are rendered here and forwarded to the share screen.
     */
    private ArrayMap<String, ZeriDetailItemData> mArrayMap = new ArrayMap<>();

    /**
     * Built lazily on the first getValue; its ad click handler serves the ask button set up in
     * onViewCreated.
     */
    private final Lazy<BCPageConfig> pageConfig = LazyKt.lazy(() -> (DefaultBcPageConfigKt.getDefaultPageConfig((model, integer, model1) -> false)));
    /**
     * Lazy, so requireActivity() is first called from onViewCreated, when the fragment is
     * attached; requireActivity() throws if the fragment is not attached.
     */
    private final Lazy<RAdapter> pageAdapter =
            LazyKt.lazy(() -> (DefaultBcPageConfigKt.createBlockAdapter(requireActivity(), new RAdapter(), pageConfig.getValue(), null, null)));
    private ActivityLauncher launcher = new ActivityLauncher(this);

    /**
     * The item is stored under "ext_data_1", the same key onCreate reads it back from.
     */
    public static ZeriDetailFragment getInstance(ResultData.Item item) {
        ZeriDetailFragment fragment = new ZeriDetailFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("ext_data_1", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Appends rows in a fixed order: jishi, fangwei, liyue, xiangchong. Absent keys are skipped,
     * and only fangwei uses its own layout. Clearing first keeps a second call from duplicating
     * rows.
     */
    private void setContentDetail() {
        mContentLayout.removeAllViews();
        VipManager.isVip();
        if (mArrayMap.size() > 0) {
            ZeriDetailItemData tmpA = mArrayMap.get("jishi");
            if (tmpA != null)
                setView(tmpA);

            ZeriDetailItemData tmpC = mArrayMap.get("fangwei");
            if (tmpC != null)
                setFangWeiView(tmpC);

            ZeriDetailItemData tmpB = mArrayMap.get("liyue");
            if (tmpB != null)
                setView(tmpB);

            ZeriDetailItemData tmpD = mArrayMap.get("xiangchong");
            if (tmpD != null)
                setView(tmpD);
        }
    }

    /**
     * Expects the detail as segments split by the full-width comma, each shaped like name（label）.
     * Segment i fills tvTitle(i+1) with the name and tvLabel(i+1) with the label, so "A（B），C（D）"
     * gives tvTitle1=A, tvLabel1=B, tvTitle2=C and tvLabel2=D.
     */
    private void setFangWeiView(ZeriDetailItemData tmpC) {
        try {
            View tmpView = LayoutInflater.from(getActivity()).inflate(R.layout.alc_layout_zeri_fangwei, mContentLayout, false);
            TextView titleTv = (TextView) tmpView.findViewById(R.id.almanac_zeri_detail_title_tv);
            titleTv.setText(tmpC.getTitle());

            String[] arrays = tmpC.getDetail().split("，");
            for (int i = 0; i < arrays.length; i++) {
                // A segment without "（" makes indexOf return -1, so substring throws and control
                // lands in the catch below.
                String subStr = arrays[i].substring(0, arrays[i].indexOf("（")).trim();
                ((TextView) tmpView.findViewById(ResourceHelper.getIdResId(getActivity(), "tvTitle" + (i + 1)))).setText(subStr);
                String subStr2 = arrays[i].substring(arrays[i].indexOf("（") + 1, arrays[i].indexOf("）")).trim();
                ((TextView) tmpView.findViewById(ResourceHelper.getIdResId(getActivity(), "tvLabel" + (i + 1)))).setText(subStr2);
            }
            // The row is added only after every segment has parsed, so a failure never leaves a
            // half-filled row in the container.
            mContentLayout.addView(tmpView, mContentLayout.getChildCount());
        } catch (Exception e) {
            // Any failure while parsing or looking up views falls back to the plain title/detail
            // row.
            setView(tmpC);
        }
    }

    /**
     * Plain row showing the title and detail text as given, appended after any rows already in the
     * container.
     */
    private void setView(ZeriDetailItemData tmpB) {
        View tmpView1 = LayoutInflater.from(getActivity()).inflate(R.layout.almanac_zeri_detail_item, mContentLayout, false);
        TextView titleTv = (TextView) tmpView1.findViewById(R.id.almanac_zeri_detail_title_tv);
        TextView contentTv = (TextView) tmpView1.findViewById(R.id.almanac_zeri_detail_content_tv);
        titleTv.setText(tmpB.getTitle());
        contentTv.setText(tmpB.getDetail());
        mContentLayout.addView(tmpView1, mContentLayout.getChildCount());
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept because onViewCreated sets its lifecycle owner, view model and
        // adapters.
        binding = AlmanacZeriDetailFragmentBinding.inflate(inflater, container, false);

        View rootView = binding.getRoot();

        mAdviceTv = rootView.findViewById(R.id.almanac_zeri_detail_jianyi_tv);
        mJxIv = rootView.findViewById(R.id.almanac_zeri_detail_jianyi_iv);
        mSolarTv = rootView.findViewById(R.id.almanac_zeri_gongli_tv);
        mLunarTv = rootView.findViewById(R.id.almanac_zeri_nongli_tv);
        mXiuTv = rootView.findViewById(R.id.almanac_zeri_xiu_tv);
        mContentLayout = rootView.findViewById(R.id.almanac_zeri_bottom_container);
        mAddScheduleBtn = rootView.findViewById(R.id.almanac_zeri_schedule_btn);
        mMarryBookBtn = rootView.findViewById(R.id.almanac_zeri_marry_btn);
        mShareBtn = rootView.findViewById(R.id.almanac_zeri_share_btn);

        // All three buttons share this fragment as their listener; onClick tells them apart by
        // comparing view identity.
        mAddScheduleBtn.setOnClickListener(this);
        mMarryBookBtn.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        return rootView;
    }

    /**
     * Renders the current score, title, date and detail rows into an off-screen ZeriShareView
     * sized to the screen, converts it to a bitmap and hands it to ShareUtils. It reads mData,
     * mTitle, mScore and mArrayMap, so it needs onViewCreated to have filled them.
     */
    public void goShare() {
        ZeriShareView zeriShareView = new ZeriShareView(getActivity());
        int[] screen = ScreenUtils2.getScreenSize(getActivity());
        int width = screen[0];
        int height = screen[1];
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        zeriShareView.setLayoutParams(new ViewGroup.LayoutParams(widthSpec, heightSpec));
        // The lucky-day check gets mTitle without a suffix, while the share screen receives the
        // suffixed title and trims it.
        zeriShareView.setScore(mScore, CalendarUtils.isLuckyDay(mData, mTitle));
        zeriShareView.setTitleText(mTitle + getString(R.string.almanac_zeshi_detail_title_suffix));
        zeriShareView.setDate(mData);
        zeriShareView.setDetailRows(true, mArrayMap);
        Bitmap bitmap = zeriShareView.toBitmap();
        ShareUtils.shareBitmap(requireActivity(), bitmap);
    }

    @Override
    public void onClick(View v) {
        if (v == mAddScheduleBtn) {
            // The reminder keeps the selected day's date and minutes from mData.solar but takes
            // the hour of day from the current time.
            Calendar defaultCalendar = Calendar.getInstance();
            Calendar reminderTime = Calendar.getInstance();
            reminderTime.setTimeInMillis(mData.solar.getTimeInMillis());
            reminderTime.set(Calendar.HOUR_OF_DAY, defaultCalendar.get(Calendar.HOUR_OF_DAY));

            // Keys ext_data_1 to ext_data_3 carry a true flag, the reminder time and the plain
            // title to the add-schedule screen.
            Bundle bundle = new Bundle();
            bundle.putBoolean("ext_data_1", true);
            bundle.putLong("ext_data_2", reminderTime.getTimeInMillis());
            bundle.putString("ext_data_3", mTitle);
            AlmanacRouter.openAddSchedule(getActivity(), bundle);
        } else if (v == mMarryBookBtn) {
            long maleBirth = AlmanacPrefs.getLongPref(getActivity(), "key_zeri_male");
            long femaleBirth = AlmanacPrefs.getLongPref(getActivity(), "key_zeri_famale");
            // A stored birth time of zero or below counts as unset and is replaced by the current
            // time.
            maleBirth = maleBirth <= 0 ? System.currentTimeMillis() : maleBirth;
            femaleBirth = femaleBirth <= 0 ? System.currentTimeMillis() : femaleBirth;
            long priorityDate = mData.solar.getTimeInMillis();
            AlmanacNavigator.openHuangJiaAddition(getActivity(), maleBirth, femaleBirth, priorityDate);
        } else if (v == mShareBtn) {
            // These are the keys ZeriShareFragment reads: ext_data becomes its zeri flag,
            // ext_data_1 its title, ext_data_2 the date and ext_data_3 the score. That fragment
            // drops the last two characters of this title before its lucky-day check.
            Bundle bundle = new Bundle();
            bundle.putBoolean("ext_data", true);
            bundle.putString("ext_data_1", mTitle + getString(R.string.almanac_zeshi_detail_title_suffix));
            bundle.putLong("ext_data_2", mData.solar.getTimeInMillis());
            bundle.putInt("ext_data_3", mScore);
            // Only entries present in mArrayMap are copied, and the share screen skips any key
            // that is missing.
            ZeriDetailItemData tmpA = mArrayMap.get("jishi");
            if (tmpA != null)
                bundle.putSerializable("jishi", tmpA);
            ZeriDetailItemData tmpB = mArrayMap.get("liyue");
            if (tmpB != null)
                bundle.putSerializable("liyue", tmpB);
            ZeriDetailItemData tmpC = mArrayMap.get("fangwei");
            if (tmpC != null)
                bundle.putSerializable("fangwei", tmpC);
            ZeriDetailItemData tmpD = mArrayMap.get("xiangchong");
            if (tmpD != null)
                bundle.putSerializable("xiangchong", tmpD);
            AlmanacNavigator.openZeriShare(getActivity(), bundle);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the view model survives configuration changes and is the
        // same instance handed to the data binding in onViewCreated.
        viewModel = new ViewModelProvider(this).get(ZeRiDetailsVm.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mItem = (ResultData.Item) bundle.getSerializable("ext_data_1");
            viewModel.init(mItem);
        }
        // Without an item there is nothing to show, so the host activity is closed.
        if (mItem == null) {
            getActivity().finish();
            return;
        }
        // With no zeriType, mTitle stays unset and no page data is loaded.
        ZeriType zeriType = mItem.zeriType;
        if (zeriType == null)
            return;

        mTitle = TextUtils.isEmpty(zeriType.shownName) ? mItem.zeriType.name : mItem.zeriType.shownName;
        if (getActivity() instanceof AlcBaseActivity) {
            ((AlcBaseActivity) getActivity()).setShownTitle(mTitle + getString(R.string.almanac_zeri_detail_title_suffix));
        }
        // Started once per fragment creation, before the view exists.
        viewModel.loadPageData();
        viewModel.loadOtherLuckDay(mItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tips are fetched again on every resume, guarded by the same item and zeriType checks.
        if (mItem != null && mItem.zeriType != null) {
            viewModel.getZeRiTips(getActivity(), mItem.zeriType.id);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The almanac-link click handler below also captures this calendar, so it must stay at the
        // item's timestamp.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mItem.timeStamp);
        // mData must be set before anything below, because the score, the date lines and the
        // detail map all read it.
        mData = AlmanacHelper.getCachedAlmanacData(getActivity(), calendar);
        mMarryBookBtn.setVisibility(viewModel.isMarry() ? View.VISIBLE : View.GONE);
        mAdviceTv.setText(getString(R.string.alc_almanac_zeri_detail_jianyi_title, mTitle));
        // Falls back to 0 when there is no zeriType, because the score is looked up by the
        // zeriType's name.
        mScore = mItem.zeriType != null ? ZeriDetailHelper.showScore(mJxIv, mData, mItem.zeriType.name) : 0;

        // One SpanBuilder is reused for all three lines and cleared after each use, so the next
        // line starts empty.
        SpanBuilder span = new SpanBuilder();
        ZeriDetailHelper.appendSolarDate(getActivity(), mData, span);
        mSolarTv.setText(span);
        // LinkMovementMethod makes clickable spans in the solar date respond to taps.
        mSolarTv.setMovementMethod(LinkMovementMethod.getInstance());
        mSolarTv.setHighlightColor(0xff666666);
        span.clear();

        ZeriDetailHelper.appendLunarDate(getActivity(), mData, span);
        mLunarTv.setText(span);
        span.clear();

        ZeriDetailHelper.appendXiu(getActivity(), mItem, span);
        mXiuTv.setText(span);
        span.clear();

        // 填充详情项
        mArrayMap.clear();
        // Four helpers fill the map in turn; ArrayMap.put replaces an existing key, so a later
        // helper that writes the same key wins.
        ZeriDetailHelper.putAlmanacDetails(true, getActivity(), mData, mArrayMap);
        ZeriDetailHelper.putAlmanacExtraDetails(true, getActivity(), mData, mArrayMap);
        ZeriDetailHelper.putItemDetails(getActivity(), mItem, mArrayMap);
        ZeriDetailHelper.putTitleDetails(getActivity(), mData, mTitle, mItem.zeriType != null && mItem.zeriType.isDouble, mArrayMap);

        // Rendering runs only after all four helpers have filled the map.
        setContentDetail();

        // The view lifecycle owner lets bound LiveData update the layout and stop when the view is
        // destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setVm(viewModel);
        RAdapter adapter = new RAdapter();
        // Only AlmanacData items are registered, and OtherLuckDayAdapter draws them.
        adapter.register(AlmanacData.class, new OtherLuckDayAdapter());
        binding.setAdapter(adapter);
        binding.setPageAdapter(pageAdapter.getValue());
        viewModel.getZeriQAData().observe(getViewLifecycleOwner(), (Observer<ZeriQA>) zeriQA -> {
            if (zeriQA != null) {
                binding.tvTips.setText(UiExtKt.localizeChineseText(zeriQA.getTips()));
            }
        });

        viewModel.getButtonData().observe(getViewLifecycleOwner(), model -> {
            // The ask button shows only when the ad list is non-null and non-empty; its text and
            // click come from the first ad.
            boolean boo = model.getAdList() == null || model.getAdList().isEmpty();

            binding.almanacZeriMarryAskBtn.setVisibility(boo ? View.GONE : View.VISIBLE);
            if (!boo) {
                AdContentModel data = model.getAdList().get(0);
                binding.almanacZeriMarryAskBtn.setText(data.getTitle());
                // The click goes to the page config's ad click handler with the model, index 0 and
                // that first ad.
                binding.almanacZeriMarryAskBtn.setOnClickListener(v -> pageConfig.getValue().getAdClickHandler().bindAdContent(model, 0, data));
            }
        });

        ZeRiTipAdapter adapter1 = new ZeRiTipAdapter();
        binding.setTipAdapter(adapter1);

        // Opens the almanac at the item's timestamp.
        binding.tvSeeHuangLi.setOnClickListener(v -> AlmanacNavigator.openHuangli(getActivity(), calendar.getTimeInMillis()));

        binding.tvTipsTitle.setText(getString(R.string.zeri_knowledge, mTitle));
        binding.tvNotice.setText(mTitle + getString(R.string.zeri_ji_notice));
    }

    /**
     * Binds each AlmanacData item by setting it as the item layout's item variable; the generated
     * binding inflates the row.
     */
    private class OtherLuckDayAdapter extends ViewBindingAdapter2<AlmanacData, AlmanacItemZeriOtherLuckDayBinding> {

        @Override
        public void bindView(@NonNull AlmanacItemZeriOtherLuckDayBinding mBinding, AlmanacData item, @NonNull RecyclerHolder holder) {
            mBinding.setVariable(BR.item, item);
        }

        @Override
        public AlmanacItemZeriOtherLuckDayBinding createBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
            return AlmanacItemZeriOtherLuckDayBinding.inflate(inflater, viewGroup, false);
        }
    }
}
