/*
 * Shows the master reading for the current contact inside the pager of
 * ElrevanMingPanAnalysisActivity. onCreate reads the bean from the arguments, resolves the current
 * contact, checks whether the "master" item is paid and builds a MingPan. onViewCreated wires the
 * prev/next and icon buttons, fills the pay tips when unpaid, and then has the host run
 * DaShiLoadThread, whose DaShiZhenYan result comes back through mHandler into initView. initView
 * appends one item per PersonInfo, an optional kaiyun block and a footer to the container.
 * setupFolwView, called with the page position, labels the buttons and stores the position that
 * onClick uses to move the pager.
 */
package com.talvavan.elrevan.lib.system.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velviria.almanac.util.res.ToastUtils;
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanAnalysisActivity;
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanPanYearActivity;
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanHomeActivity;
import com.talvavan.elrevan.lib.system.utils.AnalyticsUtil;

import statistics.StatConstants;

import java.util.List;

import router.PageJumper;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.BaseZiWeiFragment;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDaShiZengYanBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact;
import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import app.util3.DensityUtils;
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsManager;
import oms.mmc.fortune.utils.LingFuNavigator;
import oms.mmc.elrevan.model.DaShiZhenYan;
import oms.mmc.elrevan.model.KaiYunInfo;

import cache.ContactManager;
import imageloader.ImageDisplayLoader;
import app.promo.OnlineParams;
import pay.PayRecordHelper;

/**
 * Master analysis page for the current contact, one of the pages of the host's pager at positions
 * 0 to 12. The host must be a ElrevanMingPanAnalysisActivity, since the code casts getActivity() to
 * it. The content container only becomes visible once the "master" item is paid.
 */
public class ElrevanMasterAnalysisFragment extends BaseZiWeiFragment implements View.OnClickListener {
    /**
     * Argument key for the boolean that onCreate reads into hidetopview; both getArguments and
     * newInstance write it.
     */
    public static final String HIDETOPVIEW = "hidetopview";

    /**
     * Argument key for the serialized ElreVanDaShiZengYanBean; only getArguments writes it, so a
     * fragment built by newInstance alone starts with a null bean.
     */
    public static final String DASHI_DATA = "dashi_data";

    private Button liunian_tv_next;

    /**
     * Builds the full argument bundle, bean included, but does not create the fragment; the caller
     * must pass it to setArguments. A null bean is stored as is and makes onCreate show the
     * init-data toast.
     */
    public static Bundle getArguments(String title, boolean hidetopview, ElreVanDaShiZengYanBean s) {
        Bundle args = new Bundle();
        args.putString("menu_title", title);
        args.putBoolean(HIDETOPVIEW, hidetopview);
        args.putSerializable(DASHI_DATA, s);
        return args;
    }

    /**
     * Wraps entry index of the goods_msg string array in a SpannableString; index must be inside
     * the array or an ArrayIndexOutOfBoundsException is thrown. initView asks for index 3 for its
     * footer.
     */
    private SpannableString getShopSpannable(int index) {
        String message = getResources().getStringArray(R.array.goods_msg)[index];
        return new SpannableString(message);
    }

    private Button liunian_tv_prev;

    /**
     * Set in onCreate from the pay record for the "master" item; decides whether initView shows
     * the content container and whether onViewCreated shows the pay view.
     */
    private boolean isPay = false;

    private boolean hidetopview = false;

    /**
     * Sets only the title and flag arguments; content shows only if the bean is also supplied, as
     * getArguments does.
     */
    public static ElrevanMasterAnalysisFragment newInstance(String menu_title, boolean hidetopview) {
        ElrevanMasterAnalysisFragment detailFragment = new ElrevanMasterAnalysisFragment();
        Bundle args = new Bundle();
        args.putString("menu_title", menu_title);
        args.putBoolean(HIDETOPVIEW, hidetopview);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    private MingPan mMingPan;

    private DaShiZhenYan mDaShiZhenYan;

    private ElreVanDaShiZengYanBean mElreVanDaShiZengYanBean;

    private ElrevanContact mContact;

    @Override
    public String getFragmentName() {
        return StatConstants.FRAGMENT_MASTER_ANALYSIS;
    }

    /**
     * Builds the DaShiZhenYan off the main thread from mMingPan, the activity and mContact, then
     * posts it to mHandler as message 0. It reads those fields when it runs, so it must start
     * after onCreate has set them.
     */
    class DaShiLoadThread extends Thread {
        @Override
        public void run() {
            DaShiZhenYan daShiZhenYan = new DaShiZhenYan(mMingPan, getActivity(), mContact);
            mHandler.obtainMessage(0, daShiZhenYan).sendToTarget();
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; message 0 caches the loaded
     * result in mDaShiZhenYan, so a later view re-creation can render it without loading again,
     * and then renders it.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops results that arrive after the fragment was detached, when getActivity() and
            // the views can no longer be used.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case 0: {
                    mDaShiZhenYan = (DaShiZhenYan) msg.obj;
                    initView(mDaShiZhenYan);
                    break;
                }
            }
        }
    };

    /**
     * Appends views to elrevan_plug_dashi_container rather than replacing them, so each call on
     * the same view adds another copy. A missing bean or person list ends with a failure toast.
     * Person items come from the bean, the kaiyun block from the argument.
     */
    public void initView(DaShiZhenYan daShiZhenYan) {
        if (mElreVanDaShiZengYanBean == null) {
            ToastUtils.show(getActivity(), getActivity().getString(R.string.tip_get_data_fail));
            return;
        }
        if (mElreVanDaShiZengYanBean.getPersonInfo() == null) {
            ToastUtils.show(getActivity(), getActivity().getString(R.string.tip_get_data_fail));
            return;
        }
        List<ElreVanDaShiZengYanBean.PersonInfo> personInfos = mElreVanDaShiZengYanBean.getPersonInfo();

        LinearLayout nLayout = (LinearLayout) findViewById(R.id.elrevan_plug_dashi_container);
        // Both are needed: the activity supplies the inflater and colors, and the container
        // receives every view.
        if (getActivity() != null && nLayout != null) {
            findViewById(R.id.progressBar1).setVisibility(View.GONE);
            // The views are built either way; without payment the container is only hidden.
            if (!isPay) {
                nLayout.setVisibility(View.GONE);
            } else {
                nLayout.setVisibility(View.VISIBLE);
            }

            LayoutInflater in = getActivity().getLayoutInflater();
            if (personInfos != null && personInfos.size() > 0) {

                // A null entry stops the whole render there: items already added stay, but later
                // items, the kaiyun block and the footer are skipped.
                for (int i = 0; i < personInfos.size(); i++) {
                    ElreVanDaShiZengYanBean.PersonInfo personInfo = personInfos.get(i);
                    View view = in.inflate(R.layout.elrevan_plug_dashi_zhenyan_item, null);

                    TextView elrevan_plug_dashi_title = (TextView) view.findViewById(R.id.elrevan_plug_dashi_title);
                    TextView elrevan_plug_dashi_content = (TextView) view.findViewById(R.id.elrevan_plug_dashi_content);
                    TextView elrevan_plug_tiedian_content = (TextView) view.findViewById(R.id.elrevan_plug_tiedian_content);
                    TextView elrevan_plug_dashi_jianyi_content = (TextView) view.findViewById(R.id.elrevan_plug_dashi_jianyi_content);
                    if (personInfo == null) {
                        ToastUtils.show(getActivity(), getActivity().getString(R.string.tip_get_data_fail));
                        return;
                    }
                    elrevan_plug_dashi_title.setText(personInfo.getTitle());
                    // Joins the non-empty parts with newlines, e.g. main star "A", empty auxiliary
                    // star, score "C" gives "A\nC"; if all three are empty the text view keeps its
                    // layout text.
                    StringBuilder contentStr = new StringBuilder();
                    if (!TextUtils.isEmpty(personInfo.getMain_star())) {
                        contentStr.append(personInfo.getMain_star());
                        contentStr.append("\n");
                    }
                    if (!TextUtils.isEmpty(personInfo.getFu_zhu_star())) {
                        contentStr.append(personInfo.getFu_zhu_star());
                        contentStr.append("\n");
                    }
                    if (!TextUtils.isEmpty(personInfo.getZhong_he_fen())) {
                        contentStr.append(personInfo.getZhong_he_fen());
                    }
                    String content = contentStr.toString();
                    if (!TextUtils.isEmpty(content)) {
                        elrevan_plug_dashi_content.setText(content);
                    }

                    // Each feature gets its own trailing newline, so ["x","y"] becomes "x\ny\n"; a
                    // null or empty list sets nothing and leaves the feature block as in the
                    // layout.
                    if (personInfo.getFeature() != null && personInfo.getFeature().size() > 0) {
                        StringBuilder tiedianStr = new StringBuilder();
                        for (int j = 0; j < personInfo.getFeature().size(); j++) {
                            tiedianStr.append(personInfo.getFeature().get(j) + "\n");
                        }
                        String tiedian = tiedianStr.toString();
                        if (!TextUtils.isEmpty(tiedian)) {
                            elrevan_plug_tiedian_content.setText(tiedian);
                        } else {
                            view.findViewById(R.id.elrevan_plug_dashitedian).setVisibility(View.GONE);
                        }
                    }
                    // With no proposal the advice block is hidden instead of left blank.
                    String adv = personInfo.getProposal();
                    if (!TextUtils.isEmpty(adv)) {
                        elrevan_plug_dashi_jianyi_content.setText(adv);
                    } else {
                        view.findViewById(R.id.elrevan_plug_dashijianyi).setVisibility(View.GONE);
                    }
                    nLayout.addView(view);
                }
            }
            // The kaiyun block is optional and always comes after all person items.
            if (daShiZhenYan != null) {

                KaiYunInfo kaiYun = daShiZhenYan.getKaiYunFangFa();
                if (kaiYun != null) {
                    View view = in.inflate(R.layout.elrevan_plug_dashi_kaiyun_item, null);

                    TextView elrevan_plug_dashi_name = (TextView) view.findViewById(R.id.elrevan_plug_dashi_name);
                    TextView elrevan_plug_dashi_title = (TextView) view.findViewById(R.id.elrevan_plug_dashi_title);
                    TextView elrevan_plug_dashi_content = (TextView) view.findViewById(R.id.elrevan_plug_dashi_content);

                    elrevan_plug_dashi_name.setText(kaiYun.getName());
                    elrevan_plug_dashi_title.setText(kaiYun.getTitle());
                    String contentStr = kaiYun.getContent();
                    contentStr = contentStr.replace("\n", "\n");
                    elrevan_plug_dashi_content.setText(contentStr);
                    nLayout.addView(view);
                }
            }

            // Footer built in code: 15 dp padding on left, right and bottom, none on top, white
            // background, 16 sp text; LinkMovementMethod lets any clickable spans in it respond to
            // taps.
            TextView textView = new TextView(getActivity());
            SpannableString spannableString = getShopSpannable(3);
            textView.setText(spannableString);
            int leftMargin = DensityUtils.dipToPx(getActivity(), 15);
            textView.setPadding(leftMargin, 0, leftMargin, leftMargin);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.oms_mmc_white));
            textView.setTextSize(16);
            textView.setTextColor(getActivity().getResources().getColor(R.color.color_text_333333));

            nLayout.addView(textView);

        }
    }

    @Override
    public void onClick(View v) {
        // Positions up to 11 advance the host pager by one; on the last page, 12, it opens the
        // yearly page for the current year instead. currentPosition is 0 until setupFolwView sets
        // it.
        if (v == liunian_tv_next) {
            if (currentPosition <= 11) {
                ((ElrevanMingPanAnalysisActivity) getActivity()).mViewPager.setCurrentItem(currentPosition + 1);
            } else if (currentPosition == 12) {
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), StatConstants.EVENT_MASTER_TO_YEAR, StatConstants.LABEL_MASTER_TO_YEAR);

                Intent pakage = new Intent(getActivity(), ElrevanPanYearActivity.class);
                pakage.putExtras(ElrevanPanYearActivity.getArguments(ElreVanHomeActivity.Companion.getCurrentYear(), true));
                startActivity(pakage);
            }
        } else if (v == liunian_tv_prev) {
            // Moves back one page except on the first, where setupFolwView also hides this button.
            if (currentPosition >= 1) {
                ((ElrevanMingPanAnalysisActivity) getActivity()).mViewPager.setCurrentItem(currentPosition - 1);
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), StatConstants.EVENT_MASTER_PREV, StatConstants.LABEL_MASTER_PREV);
            }
        } else if (v.getId() == R.id.vDade_Icon) {
            LingFuNavigator.openDade(getActivity());
        } else if (v.getId() == R.id.vQfmd_Icon) {
            PageJumper.INSTANCE.jump(getActivity(), "");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with arguments.
        hidetopview = getArguments().getBoolean(HIDETOPVIEW);
        mElreVanDaShiZengYanBean = (ElreVanDaShiZengYanBean) getArguments().getSerializable(DASHI_DATA);
        if (this.mElreVanDaShiZengYanBean == null) {
            ToastUtils.show(getActivity(), getString(R.string.tip_get_init_data));
        }
        ContactManager contactManager = ContactManager.Companion.getInstance();
        mContact = contactManager.getCurrentContact();
        // Without a current contact the host activity is finished and the rest is skipped, so
        // mMingPan and isPay stay unset.
        if (this.mContact == null) {
            ToastUtils.show(getActivity(), "请选择一个档案");
            getActivity().finish();

            return;
        }
        isPay = PayRecordHelper.getInstance().isPaid(mContact, "master");

        // The chart comes from the contact's lunar date and gender; DaShiLoadThread reads it
        // later.
        mMingPan = MingGongFactory.getInstance(getActivity()).createMingPan(getActivity(), mContact.getLunar(), mContact.getGender());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters declared on the layout's root are not
        // applied.
        return inflater.inflate(R.layout.elrevan_plug_activity_mingpan_dashi, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View payView = view.findViewById(R.id.elrevan_plug_pay_view_id);
        liunian_tv_next = view.findViewById(R.id.liunian_tv_next);
        liunian_tv_prev = view.findViewById(R.id.liunian_tv_prev);

        view.findViewById(R.id.vQfmd_Icon).setOnClickListener(this);
        view.findViewById(R.id.vDade_Icon).setOnClickListener(this);

        liunian_tv_prev.setOnClickListener(this);
        liunian_tv_next.setOnClickListener(this);

        // The pay-tap handler is attached only when the host activity is present.
        ElrevanMingPanAnalysisActivity activity = (ElrevanMingPanAnalysisActivity) getActivity();
        TextView textView = view.findViewById(R.id.elrevan_plug_analysis_text);
        if (activity != null) {
            LinearLayout nLayout = (LinearLayout) view.findViewById(R.id.elrevan_plug_analysis_pay);
            nLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.goMingPanPayActivity();
                    Bundle b = new Bundle();
                    // Analytics event for the pay tap, tagged with item type 13.
                    b.putString("item_type", "13");
                    AnalyticsUtil.logEvent(requireContext(), "V540_life_luck_detail", b);

                    StatisticsManager.Companion.getInstance().onEvent(getActivity(), StatConstants.EVENT_MASTER_PAY, StatConstants.LABEL_MASTER_PAY);
                }
            });
        }
        ImageView imageView = findViewById(R.id.dashi_bg_img);

        // Banner URL comes from an online parameter, with the given URL as the fallback when none
        // is set.
        String url = OnlineParams.getInstance().getParamWithContext(this.getContext(), "master_top_pic_url", "https://images.example/banner/master-top-750x322.png");

        ImageDisplayLoader.getInstance().displayImage(getActivity(), url, imageView, 0);

        // Unpaid: one tip row per content entry, titled only where the title array has a matching
        // index, e.g. 3 contents and 2 titles leave the third row untitled.
        if (isPay == false) {
            LinearLayout tip_view = (LinearLayout) payView.findViewById(R.id.elrevan_pay_tip_container);
            String[] tipslist = activity.getPayTips(4);
            String[] tipscontentlist = activity.getPayContentTips(4);

            for (int i = 0; i < tipscontentlist.length; i++) {
                View tipview = LayoutInflater.from(getActivity()).inflate(R.layout.elrevan_plug_pay_tips_item, null);
                TextView tv_title = (TextView) tipview.findViewById(R.id.elrevan_pay_tips_title);
                TextView tv_content = (TextView) tipview.findViewById(R.id.elrevan_pay_tips_content);
                if (tipslist != null && tipslist.length > i) {
                    tv_title.setText(tipslist[i]);
                }
                tv_content.setText(tipscontentlist[i]);

                tip_view.addView(tipview);
            }
            payView.setVisibility(View.VISIBLE);
        } else {
            payView.setVisibility(View.GONE);
        }

        // The spinner stays visible until initView hides it.
        findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
        // A result cached from an earlier view is rendered at once; otherwise the host runs
        // DaShiLoadThread and the result arrives through mHandler.
        if (mDaShiZhenYan == null) {

            ElrevanMingPanAnalysisActivity tmp = (ElrevanMingPanAnalysisActivity) getActivity();
            if (tmp != null) {
                tmp.submitTask(new DaShiLoadThread());
            }
        } else{
            initView(mDaShiZhenYan);
        }
    }

    /**
     * Pager position of this page, 0 to 12; setupFolwView writes it and onClick reads it.
     */
    private int currentPosition;

    private int mCurrentPosition = 12;


    /**
     * Stores pos, then labels the buttons from elrevan_plug_mingpan_menu_analysis_right: prev
     * shows the entry before pos, next the entry after, e.g. pos 3 gives "<" plus entry 2 and
     * entry 4 plus ">". Indices 0 to 12 are read, so the array needs at least 13 entries. If the
     * buttons are not bound yet, only the position is saved.
     */
    public void setupFolwView(int pos) {
        currentPosition = pos;

        if (liunian_tv_prev == null || liunian_tv_next == null) {
            return;
        }
        if (pos == 0) {
            liunian_tv_prev.setVisibility(View.GONE);
        } else {
            liunian_tv_prev.setVisibility(View.VISIBLE);

            liunian_tv_prev.setText("<" + getResources().getStringArray(R.array.elrevan_plug_mingpan_menu_analysis_right)[pos - 1]);
        }
        // On the last page the next button leads to the yearly page, so it gets the liunian title
        // instead of a menu entry.
        if (pos == 12) {
            liunian_tv_next.setVisibility(View.VISIBLE);
            liunian_tv_next.setText(R.string.elrevan_plug_liunian_title);
        } else {
            liunian_tv_next.setText(getResources().getStringArray(R.array.elrevan_plug_mingpan_menu_analysis_right)[pos + 1] + ">");
        }
    }
}
