/*
 * Shows the detailed reading for one palace of a Zi Wei chart and the links, shop and pay views
 * around it. onCreate builds a MingPan for the current contact, finds the palace index from the
 * server's ming-palace text and the menu position, and checks payment records. onViewCreated fills
 * the server-supplied text on the main thread and hands a DataLoadThread to the host activity.
 * That thread builds the four chart cards and a locally computed reading (setupDataBottom) and
 * posts each part to mHandler, whose handleMessage updates the views on the main thread for the
 * codes it has cases for. Both threads share mPosition, mGongPosition, isPayed, mMingPan and
 * mContact, and isDataLoading keeps onDestroy from clearing the chart while the loader runs.
 */
package com.talvavan.elrevan.lib.system.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pay.PayRecordHelper;

import com.talvavan.pay.MessageToast;
import com.talvavan.elrevan.lib.system.pay.dialog.MingpanPayDialog;
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanMingYunActivity;
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanContactAddActivity;
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanAnalysisActivity;
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanPanYearActivity;
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanHomeActivity;
import com.talvavan.elrevan.lib.system.ui.view.SmartScrollView;
import com.talvavan.elrevan.lib.system.utils.AnalyticsUtil;

import umeng.UmengEventIds;

import mingpan.MingPanAdapter;
import mingpan.PositionUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import router.PageJumper;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.ActionBarBrower;
import oms.mmc.fortunetelling.independent.ziwei.BaseZiWeiFragment;
import oms.mmc.fortunetelling.independent.ziwei.XueTangDetailActivtiy;
import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanMingPanDetailBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact;
import oms.mmc.fortunetelling.independent.elrevan.data.GongData;
import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.data.Star;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType;
import oms.mmc.fortunetelling.independent.ziwei.util.CommentUtils;
import oms.mmc.fortunetelling.independent.ziwei.util.ScoreUtil;
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsManager;
import oms.mmc.fortunetelling.independent.ziwei.view.CustomHorizontalScrollView;
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView;
import oms.mmc.fortune.utils.LingFuNavigator;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarConverter;
import util2.StringUtils;
import oms.mmc.util.ContextUtil;
import oms.mmc.elrevan.model.DaShiZhenYan;
import oms.mmc.elrevan.model.GeJuPanDuan;
import oms.mmc.elrevan.model.ResultInfo;

import analysis.FuDeFactory;
import analysis.FuQiFactory;
import analysis.GeJuFactory;
import analysis.GongFenXiFactory;
import analysis.GongJiXiongFactory;
import analysis.GongWeiFactory;
import analysis.HuaKeFactory;
import analysis.HuaLuFactory;
import analysis.HuaQuanFactory;
import analysis.ShenGongFactory;
import analysis.ShiYeFactory;
import analysis.XingGeFactory;

import result.GeJuResult;
import result.ResultPair;

import cache.ContactManager;

/**
 * 描        述：紫微命盘详细解析
 */
public class ElrevanMingPanAnalysisFragment extends BaseZiWeiFragment implements Handler.Callback, View.OnClickListener {

    /**
     * Pairs a string from a reading-topic resource array with the group number of that array and
     * its position in it; setupKeyValue fills mKeyMap with these, and the group and index match
     * the arguments gotoXueTang takes.
     */
    private class KeyEntry {
        String key;
        int group;
        int index;

        public KeyEntry(String mKey, int mGroup, int mIndex) {
            key = mKey;
            group = mGroup;
            index = mIndex;
        }
    }

    /**
     * Page index last passed to setupFolwView; it indexes the prev/next statistics arrays,
     * umengIds in getFragmentName, and the switches in postUmeng and postUnmeng.
     */
    private int mCurrentPosition;
    /**
     * Set to true by setupDataBottom when the palace has no star of type 0 or 1; from then on the
     * opposite palace's main stars stand in, and several title checks let stars from the opposite
     * palace count as "in" this palace.
     */
    private boolean isNoMainStar = false;

    /**
     * Taken from ContactManager in onCreate; when it is null the host is finished and
     * onViewCreated does nothing. Its gender and calendar drive the gender-specific texts and the
     * age computation.
     */
    private ElrevanContact mContact;
    /**
     * The what codes of mHandler messages; each must stay distinct from the others and from
     * SHOW_SHOP_GOODS_MSG, since handleMessage switches on them.
     */
    public static final int MESSAGE_FUDE = 1;
    public static final int MESSAGE_CAIYUN = 2;
    public static final int MESSAGE_FUQI = 3;
    public static final int MESSAGE_MINGGONG = 4;
    public static final int MESSAGE_TIANZAI = 5;
    public static final int MESSAGE_ADDPAYVIEW = 6;
    public static final int MESSAGE_FUQIGONG = 7;
    public static final int MESSAGE_PART_TOPS = 9;
    public static final int MESSAGE_CAIYUN2 = 15;
    public static final int MESSAGE_GEJU = 12;
    /**
     * 引导提示
     */
    public static final int MESSAGE_YINGDAO_TIPS = 13;
    /**
     * 影响数据
     */
    public static final int MESSAGE_YINGXIANG = 14;

    /**
     * Menu position read from the arguments under KEY_POSITION; onCreate subtracts it from
     * mMinggong to get mPosition, and updateElrevanData checks it to decide whether the year link
     * follows the influence text.
     */
    private int mMPosKey;

    /**
     * Pieces of one elrevan_plug_result_title entry split at '#'; updateElrevanData shows piece 1
     * as the influence title, so the chosen entry needs at least two pieces.
     */
    private String[] mResultTitle;
    /**
     * 命宫及其他
     */
    public static final int MESSAGE_PART_MIDLE = 10;

    public static final int MESSAGE_SHIYUE = 11;

    /**
     * Passed to AbsoluteSizeSpan with dip set to true, so headings are 16 density-independent
     * pixels.
     */
    public static final int FONT_TITLE_SIZE = 16;
    /**
     * 图片Key
     */
    public static final String IMAGE_KEY = "[image] ";
    /**
     * Argument keys; getInstance and getArguments write them and onGetBundle reads the same keys
     * back.
     */
    public static final String MINGPAN_DATA = "mingpan_all_data";
    public static final String KEY_TITLE = "menu_title";
    public static final String KEY_NEW_DATA = "elrevan_data_new";

    public static final String KEY_POSITION = "menu_position";
    private String title;
    /**
     * Chart index of the palace being read. onCreate computes it as mMinggong minus mMPosKey and
     * adds 12 when negative, so it stays in 0..11; every neighbour index helper is relative to it.
     */
    private int mPosition;
    /**
     * Starts true; isModlePay overwrites it only for relative palaces 2, 8, 4 and 5, so all other
     * palaces are treated as paid. handleMessage builds the spouse section only while it is true,
     * and isPayedNew adds the pay view only while it is false.
     */
    private boolean isPayed = true;

    /**
     * Set by isModlePay to 0 for relative palace 2, 1 for 8, 2 for 4 and 3 for 5; isPayedNew
     * treats 0 differently from the others when choosing whether the guide view shows.
     */
    private int payTipsPos;
    /**
     * Server chart data: onCreate reads the ming and shen palace text from its center block, and
     * each MingPanAdapter in handleMessage is given it to draw its card.
     */
    private DataBean mElreVanDataBean;
    /**
     * Server reading for this palace; updateElrevanData renders it and returns early when it is
     * null.
     */
    private ElreVanMingPanDetailBean mElreVanMingPanDetailBean;

    private TextView yinDao;

    /**
     * Summary texts for the middle block, created on the first setupDataBottom run and then filled
     * step by step before being posted with MESSAGE_PART_MIDLE.
     */
    private ResultInfo mResultInfo;

    /**
     * Created in onCreate with this fragment as the callback, so it belongs to the main thread's
     * looper and messages posted by DataLoadThread are handled there.
     */
    private Handler mHandler;

    private MingPan mMingPan;

    private TextView gongWei;
    private TextView zhuXing;
    private TextView jiXing;
    private TextView xiongXing;
    private TextView gongweiJixong;

    /**
     * Heading, warning and tip colours, loaded in onCreate before any span is built.
     */
    private int colorZiSe, colorRed, colorBlue;

    private TextView infoDataText;

    private SmartScrollView mScrollView;
    private LinearLayout mTextLayout;
    private CustomHorizontalScrollView mScrollViewLayout;

    private Button liunian_tv_prev;
    private Button liunian_tv_next;

    /**
     * Thirteen event ids, one per page position 0..12, read by getFragmentName.
     */
    String[] umengIds = new String[]{
            UmengEventIds.MINGPAN_PAGE_0, UmengEventIds.MINGPAN_PAGE_1, UmengEventIds.MINGPAN_PAGE_2,
            UmengEventIds.MINGPAN_PAGE_3, UmengEventIds.MINGPAN_PAGE_4, UmengEventIds.MINGPAN_PAGE_5,
            UmengEventIds.MINGPAN_PAGE_6, UmengEventIds.MINGPAN_PAGE_7, UmengEventIds.MINGPAN_PAGE_8,
            UmengEventIds.MINGPAN_PAGE_9, UmengEventIds.MINGPAN_PAGE_10, UmengEventIds.MINGPAN_PAGE_11,
            UmengEventIds.MINGPAN_PAGE_12
    };
    /**
     * Thirteen page names in the same order as umengIds.
     */
    String[] umengNames = new String[]{
            UmengEventIds.MINGPAN_PAGE_NAME_0, UmengEventIds.MINGPAN_PAGE_NAME_1, UmengEventIds.MINGPAN_PAGE_NAME_2,
            UmengEventIds.MINGPAN_PAGE_NAME_3, UmengEventIds.MINGPAN_PAGE_NAME_4, UmengEventIds.MINGPAN_PAGE_NAME_5,
            UmengEventIds.MINGPAN_PAGE_NAME_6, UmengEventIds.MINGPAN_PAGE_NAME_7, UmengEventIds.MINGPAN_PAGE_NAME_8,
            UmengEventIds.MINGPAN_PAGE_NAME_9, UmengEventIds.MINGPAN_PAGE_NAME_10, UmengEventIds.MINGPAN_PAGE_NAME_11,
            UmengEventIds.MINGPAN_PAGE_NAME_12
    };

    /**
     * Twelve ids for the previous button; onClick reads index mCurrentPosition − 1, so page 1 maps
     * to index 0 and page 12 to index 11.
     */
    private String[] UmengPrevClickIds = new String[]{
            UmengEventIds.PREV_CLICK_0, UmengEventIds.PREV_CLICK_1, UmengEventIds.PREV_CLICK_2,
            UmengEventIds.PREV_CLICK_3, UmengEventIds.PREV_CLICK_4, UmengEventIds.PREV_CLICK_5, UmengEventIds.PREV_CLICK_6,
            UmengEventIds.PREV_CLICK_7, UmengEventIds.PREV_CLICK_8, UmengEventIds.PREV_CLICK_9,
            UmengEventIds.PREV_CLICK_10, UmengEventIds.PREV_CLICK_11,
    };

    /**
     * Values paired by index with UmengPrevClickIds; both arrays must keep the same length and
     * order.
     */
    private String[] UmengPrevValueClickIds = new String[]{
            UmengEventIds.PREV_CLICK_VALUE_0, UmengEventIds.PREV_CLICK_VALUE_1, UmengEventIds.PREV_CLICK_VALUE_2,
            UmengEventIds.PREV_CLICK_VALUE_3, UmengEventIds.PREV_CLICK_VALUE_4, UmengEventIds.PREV_CLICK_VALUE_5,
            UmengEventIds.PREV_CLICK_VALUE_6, UmengEventIds.PREV_CLICK_VALUE_7, UmengEventIds.PREV_CLICK_VALUE_8,
            UmengEventIds.PREV_CLICK_VALUE_9, UmengEventIds.PREV_CLICK_VALUE_10, UmengEventIds.PREV_CLICK_VALUE_11,

    };
    /**
     * Twelve ids for the next button, indexed by mCurrentPosition for pages 0..11; page 12 opens
     * the year page instead.
     */
    private String[] UmengNextClickIds = new String[]{
            UmengEventIds.NEXT_CLICK_0, UmengEventIds.NEXT_CLICK_1, UmengEventIds.NEXT_CLICK_2,
            UmengEventIds.NEXT_CLICK_3, UmengEventIds.NEXT_CLICK_4, UmengEventIds.NEXT_CLICK_5, UmengEventIds.NEXT_CLICK_6,
            UmengEventIds.NEXT_CLICK_7, UmengEventIds.NEXT_CLICK_8, UmengEventIds.NEXT_CLICK_9,
            UmengEventIds.NEXT_CLICK_10, UmengEventIds.NEXT_CLICK_11
    };
    /**
     * Values paired by index with UmengNextClickIds.
     */
    private String[] UmengNextValueClickIds = new String[]{
            UmengEventIds.NEXT_CLICK_VALUE_0, UmengEventIds.NEXT_CLICK_VALUE_1, UmengEventIds.NEXT_CLICK_VALUE_2,
            UmengEventIds.NEXT_CLICK_VALUE_3, UmengEventIds.NEXT_CLICK_VALUE_4, UmengEventIds.NEXT_CLICK_VALUE_5,
            UmengEventIds.NEXT_CLICK_VALUE_6, UmengEventIds.NEXT_CLICK_VALUE_7, UmengEventIds.NEXT_CLICK_VALUE_8,
            UmengEventIds.NEXT_CLICK_VALUE_9, UmengEventIds.NEXT_CLICK_VALUE_10, UmengEventIds.NEXT_CLICK_VALUE_11
    };

    /**
     * Maps each reading-topic string to its KeyEntry; built in onCreate through setupKeyValue and
     * cleared and dropped in onDestroy.
     */
    HashMap<String, KeyEntry> mKeyMap = null;


    /**
     * Adds every string of keys with group m and its index; because HashMap.put replaces, a string
     * that appears twice keeps the group and index of its last occurrence.
     */
    private void putKeyToMap(String[] keys, int m) {
        for (int i = 0; i < keys.length; i++) {
            mKeyMap.put(keys[i], new KeyEntry(keys[i], m, i));
        }
    }

    /**
     * Loads the four topic arrays as groups 0 (base), 1, 2 and 3. The base array must have at
     * least 18 entries, because entries 14 and 17 are looked up directly.
     */
    private void setupKeyValue() {
        mKeyMap = new HashMap<String, KeyEntry>();
        Resources res = getResources();
        String[] baseChildren = res.getStringArray(R.array.elrevan_plug_xuetang_child_base);
        String[] zhuxingstrings = res.getStringArray(R.array.elrevan_plug_xuetang_child_zhuxing);
        String[] fuxingstrings = res.getStringArray(R.array.elrevan_plug_xuetang_child_fuxing);
        String[] yixingstring = res.getStringArray(R.array.elrevan_plug_xuetang_child_yixing);
        putKeyToMap(baseChildren, 0);

        // The two base entries are removed before the other groups are added, so a later array
        // that holds the same string still puts it back with its own group and index.
        mKeyMap.remove(baseChildren[14]);
        mKeyMap.remove(baseChildren[17]);
        putKeyToMap(zhuxingstrings, 1);
        putKeyToMap(fuxingstrings, 2);
        putKeyToMap(yixingstring, 3);
    }

    /**
     * 避免重复初始化视图
     */
    private boolean isLoaded = false;
    /**
     * Set to true on the main thread just before the loader is submitted and to false by the
     * loader when it finishes; volatile makes the loader's write visible to onDestroy, which reads
     * it to decide whether the chart can be released.
     */
    private volatile boolean isDataLoading = false;
    /**
     * Earthly-branch indices of the ming and shen palaces, found in onCreate by matching branch
     * names inside the server's center text; both stay 0 when nothing matches.
     */
    private int mMinggong;
    private int mShenggong;
    private TextView yingxiangContent;
    private TextView yingxiangTips;
    /**
     * Position of the read palace counted from the ming palace, 0 being the ming palace itself. It
     * decides which sections setupDataBottom builds and which links, images and events are used;
     * onCreate sets it and setupDataBottom sets it again on the loader thread from MingPan's own
     * ming index.
     */
    int mGongPosition;

    @Override
    public boolean handleMessage(Message msg) {
        if (!isAdded() || this.isDetached()) {
            return true;
        }

        switch (msg.what) {
            case MESSAGE_PART_TOPS: {
                // Expects the four GongIcon items from setupDataTop in their fixed order (this
                // palace, opposite, two trine palaces); one card is inflated per item and
                // items.get throws if fewer than four arrive.
                List<GongIcon> items = (List<GongIcon>) msg.obj;
                final LayoutInflater inflater = LayoutInflater.from(getActivity());

                LinearLayout contain = (LinearLayout) findViewById(R.id.contain_view);
                Resources res = getResources();

                for (int i = 0; i < 4; i++) {
                    View view = inflater.inflate(R.layout.elrevan_plug_mingpan_layout, null);
                    MingPanView mingPanView = (MingPanView) view.findViewById(R.id.minggong_view);
                    mingPanView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    GongIcon icon = items.get(i);
                    // Each card gets its own adapter that shows the chart centered on icon.index;
                    // the first item carries −1 as its icon resource and the others carry the
                    // opposite or trine marker.
                    MingPanAdapter adapter = new MingPanAdapter(getActivity(), mElreVanDataBean, mingPanView, icon.index, icon.iconRes, ElreVanRequestType.mingPanKan);

                    Drawable mCenterBgDrawble = res.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg);
                    adapter.setCenterBackground(mCenterBgDrawble);
                    adapter.setGongNameBgColor(res.getColor(R.color.elrevan_plug_gong_name_bg_color));
                    adapter.setGongLineColor(res.getColor(R.color.elrevan_plug_gong_line_color));
                    adapter.setSanFangSiZhengLineColor(res.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color));
                    adapter.setFocusBgColor(res.getColor(R.color.elrevan_plug_gong_bgfocus_color));
                    adapter.setSiHuaBgColor(res.getColor(R.color.elrevan_plug_gong_sihua_bg_color));
                    mingPanView.setMingAdapter(adapter);
                    contain.addView(view);
                }

                break;
            }
            case MESSAGE_YINGDAO_TIPS:
                // Indents the guide text with two full-width spaces before showing it.
                yingxiangTips.setText("　　" + msg.obj.toString());

                break;

            case MESSAGE_FUQI: {

                // The spouse section is built only for a paid reading; an unpaid one gets the pay
                // view from isPayedNew instead.
                if (isPayed) {
                    setupFuQiData();
                }
                break;
            }
            case MESSAGE_SHIYUE: {

                // The loader puts the palace's earthly branch in arg1 and the main-star list in
                // obj; setupShiYe needs both to select the career texts.
                int diZhi = msg.arg1;
                List<Star> stars = (List<Star>) msg.obj;
                setupShiYe(stars, diZhi);
                break;
            }
            case MESSAGE_GEJU: {
                GeJuResult gejuresult = (GeJuResult) msg.obj;

                // The pattern block stays hidden until this message arrives, and it arrives only
                // when the ming palace matched at least one pattern.
                findViewById(R.id.elrevan_plug_geju).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_geju).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_geju_desc).setVisibility(View.VISIBLE);
                TextView jiju = (TextView) findViewById(R.id.elrevan_plug_geju_jiju);
                TextView xiongju = (TextView) findViewById(R.id.elrevan_plug_geju_xiongju);
                TextView huoshen = (TextView) findViewById(R.id.elrevan_plug_geju_tips);
                jiju.setText(gejuresult.getJiJu());
                xiongju.setText(gejuresult.getXiongJu());
                huoshen.setText(gejuresult.getTips());

                TextView gejutext = (TextView) findViewById(R.id.elrevan_plug_geju_text);
                // LinkMovementMethod lets the clickable spans inside the pattern text (year link
                // and shop link appended by getLiuNianSpannable) react to taps.
                gejutext.setMovementMethod(LinkMovementMethod.getInstance());
                gejutext.setText(gejuresult.getText());
                break;
            }

            case SHOW_SHOP_GOODS_MSG: {
                // Posted 500 ms after a year link is appended for relative palaces 2, 3, 9 and 4.
                showShopView();

                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Adds a rating prompt under the given layout only for relative palace 2 while unpaid and not
     * yet rated. The last 6 characters of the prompt string become the link and everything before
     * is grey: for a 20-character string, 0..14 is grey and 14..20 is the link; a string shorter
     * than 6 characters makes setSpan throw.
     */
    private void gotoComment(LinearLayout view) {
        if (mGongPosition == 2 && !isPayed) {
            if (!CommentUtils.isCommented(getActivity())) {
                TextView commentTips = new TextView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 40;
                params.rightMargin = 40;
                params.bottomMargin = 40;
                commentTips.setLayoutParams(params);
                String tips = getString(R.string.coment_tips);
                SpannableString spannableString = new SpannableString(tips);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, tips.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // Marks the prompt as rated before opening the store page, so the next
                        // check finds it rated and leaves the prompt out.
                        CommentUtils.markCommented(getActivity());
                        ContextUtil.goToMarket(getActivity(), "oms.mmc.fortunetelling.gmpay.lingdongziwei2");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.elrevan_mingpan_analyse_tip));
                        ds.setUnderlineText(true);
                    }
                }, tips.length() - 6, tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentTips.setText(spannableString);
                commentTips.setMovementMethod(LinkMovementMethod.getInstance());

                view.addView(commentTips);
            }
        }
    }

    /**
     * Opens the topic detail page for the given group and index, the same pair that KeyEntry
     * holds.
     */
    private void gotoXueTang(String title, int group, int index) {
        Bundle arguments = XueTangDetailActivtiy.getArguments(group, index, title);
        Intent intent = new Intent(getActivity(), XueTangDetailActivtiy.class);
        intent.putExtras(arguments);
        startActivity(intent);
    }

    /**
     * Casts the host to ElrevanMingPanAnalysisActivity, so it only works there. The first text
     * uses a fixed price by position: 1 uses PRICES[4], 4 uses PRICES[1], 5 uses PRICES[2], 9 uses
     * PRICES[0], any other gives 0.0, shown with "HKD".
     */
    private void initPayText(final TextView textView, final int position) {
        ElrevanMingPanAnalysisActivity activity = (ElrevanMingPanAnalysisActivity) getActivity();
        float price = position == 1 ? MingpanPayDialog.PRICES[4]
                : position == 4 ? MingpanPayDialog.PRICES[1]
                : position == 5 ? MingpanPayDialog.PRICES[2]
                : position == 9 ? MingpanPayDialog.PRICES[0] : 0.0F;
        textView.setText(activity.getString(R.string.elrevan_plug_analysis_locked_btn2, String.valueOf(price) + "HKD",
                activity.mTitles[position]));
        // new Handler() binds to the calling thread's looper, so this must run on the main thread.
        // After 2 seconds the text is replaced with the price the activity returns for that title,
        // provided the fragment is still attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fetches the activity again because in 2 seconds it may have been destroyed; a
                // null activity leaves the first text in place.
                ElrevanMingPanAnalysisActivity currentActivity = (ElrevanMingPanAnalysisActivity) getActivity();
                if (currentActivity != null) {
                    String priceByTitle = currentActivity.getPriceByTitle(currentActivity.mTitles[position]);
                    if (isAdded()) {
                        String text = String.format(getActivity().getString(R.string.elrevan_plug_analysis_locked_btn2),
                                priceByTitle, currentActivity.mTitles[position]);
                        if (!TextUtils.isEmpty(text)) {
                            textView.setText(text);
                        }
                    }
                }
            }
        }, 2000L);
    }

    /**
     * Maps the palace's offset from MingPan's ming index to a payment item: 2 to "marriage", 8 to
     * "cause", 4 to "fortune", 5 to "health", each with its payTipsPos. It needs mMingPan and
     * mContact, which is why onCreate calls it last.
     */
    private void isModlePay() {
        int currentGongPostion = getCurrentGongPostion(mMingPan.getMingGongIndex(), mPosition);
        if (currentGongPostion == 2) {
            isPayed = PayRecordHelper.getInstance().isPaid(mContact, "marriage");
            payTipsPos = 0;
        } else if (currentGongPostion == 8) {
            isPayed = PayRecordHelper.getInstance().isPaid(mContact, "cause");
            payTipsPos = 1;
        } else if (currentGongPostion == 4) {
            isPayed = PayRecordHelper.getInstance().isPaid(mContact, "fortune");
            payTipsPos = 2;
        } else if (currentGongPostion == 5) {
            isPayed = PayRecordHelper.getInstance().isPaid(mContact, "health");
            payTipsPos = 3;
        }
    }

    /**
     * Builds the same bundle as getInstance without creating a fragment, under the keys
     * onGetBundle reads.
     */
    public static Bundle getArguments(String data, int position, String title, ElreVanMingPanDetailBean detailBean,
            ElreVanDataBean dataBean) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        bundle.putString(KEY_TITLE, title);
        bundle.putSerializable("data", "");
        bundle.putSerializable(KEY_NEW_DATA, detailBean);
        bundle.putSerializable(MINGPAN_DATA, dataBean);
        return bundle;
    }

    /**
     * Builds the fragment with its arguments; onCreate reads them back through onGetBundle before
     * anything else uses the position or beans.
     */
    public static ElrevanMingPanAnalysisFragment getInstance(int position, String title, ElreVanMingPanDetailBean detailBean,
            DataBean dataBean) {
        ElrevanMingPanAnalysisFragment fragment = new ElrevanMingPanAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        bundle.putString(KEY_TITLE, title);
        bundle.putSerializable("data", "");
        bundle.putSerializable(KEY_NEW_DATA, detailBean);
        bundle.putSerializable(MINGPAN_DATA, dataBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Runs on the loader thread and builds the local reading for the palace at mPosition: middle
     * summary texts, star scores, the pattern block for the ming palace, the palace-focused text
     * (yingshang) and the influence text (yingshangOther). Extra sections depend on mGongPosition
     * (10, 4, 2, 8). Every result goes to the main thread through mHandler, so nothing here
     * touches views.
     */
    private void setupDataBottom() {
        /* 获取命盘 解析的数据 */
        if (mResultInfo == null) {
            // The first run only creates the holder; a later run first reposts the holder as it
            // stands from the previous run.
            mResultInfo = new ResultInfo();
        } else {
            mHandler.obtainMessage(MESSAGE_PART_MIDLE, mResultInfo).sendToTarget();
        }

        Resources res = getResources();
        String[] tipsArray = res.getStringArray(R.array.zeiwei_yindao);

        final SpannableStringBuilder yingshang = new SpannableStringBuilder();
        final SpannableStringBuilder yingshangOther = new SpannableStringBuilder();

        // This is the palace being read, at mPosition, not necessarily the chart's ming palace.
        GongData minggongData = mMingPan.getGong(mPosition);
        // Recomputed from MingPan's own ming index, which can differ from the value onCreate
        // derived from the server text. For ming index 5: mPosition 2 gives 3, and mPosition 7
        // gives −2 + 12 = 10.
        mGongPosition = getCurrentGongPostion(mMingPan.getMingGongIndex(), mPosition);// 行宫位置 便于后面拿命盘算法做比较

        // The three related palaces are mPosition + 6 (opposite), mPosition − 4 and mPosition + 4
        // (trine), each normalized by PositionUtil.fixIndex; together with the palace itself they
        // form the four star sources used below.
        final GongData duizhaoData = mMingPan.getGong(getDuiZhaoIndex());
        GongData jiahaiData = mMingPan.getGong(getJiaHuiIndex());
        GongData jia2Data = mMingPan.getGong(getJiaHuiIndex2());

        List<Star> ming = minggongData.getStars();
        List<Star> duizhao = duizhaoData.getStars();
        List<Star> jia = jiahaiData.getStars();
        List<Star> jia2 = jia2Data.getStars();
        String mGongName = minggongData.getName();//宫名

        // Keeps only stars of type 0 or 1, the ones treated as main stars throughout this class.
        List<Star> mTempXings = getTHStarList(ming);
        StringBuffer zuxing = new StringBuffer();
        GongData mainStarData;
        if (mTempXings.isEmpty()) {
            // An empty palace borrows the opposite palace's main stars; mainStarData then points
            // to the opposite palace, and a heading naming both palaces opens the palace text.
            isNoMainStar = true;
            int jiexingIndex = PositionUtil.fixIndex(mPosition + 6);
            mainStarData = mMingPan.getGong(jiexingIndex);
            mTempXings = getTHStarList(duizhao);
            String noMainStarString = getString(R.string.elrevan_plug_analysis_info_tip, minggongData.getName(), mainStarData.getName());
            yingshang.append(getSpannbleDrawble(res)).append(getSpannableTextAndSize(noMainStarString, colorZiSe, FONT_TITLE_SIZE)).append("\n\n");

        } else {
            mainStarData = minggongData;
        }

        // Ids of the main stars, own or borrowed. A length of 1 enables the brightness texts in
        // fudeData, and a length of 2 adds the combined reading for the pair in the 10, 4 and
        // property sections.
        final Integer[] xingIds = getMainZhuXingIDs(mTempXings);

        //宫位解析
        if (mGongPosition == 0) {
            final XingGeFactory davir = new XingGeFactory(getActivity());
            XingGeFactory.XingGe datas = davir.getData(xingIds);

            yingshang.append(getSpannbleDrawble(res)).append(getSpannableTextAndSize(res.getString(R.string.elrevan_plug_analysis_info_data_minggong_title, datas.getTitle()), colorZiSe, FONT_TITLE_SIZE)).append("\n");
            yingshang.append(res.getString(R.string.elrevan_plug_analysis_info_title_advantage)).append(datas.getAdvantage()).append("\n");
            yingshang.append(res.getString(R.string.elrevan_plug_analysis_info_title_disadvantage)).append(datas.getDisadvantage()).append("\n\n");

        }

        // The branch names are indexed by the palace's earthly branch, so the array must cover
        // every value getDiZhi can return.
        String[] gongweis = getResources().getStringArray(R.array.oms_mmc_di_zhi);
        int minggongDizhi = minggongData.getDiZhi();

        GongWeiFactory gongweimoto = new GongWeiFactory(getActivity());
        // GongWeiFactory text is keyed by both the relative position and the branch, and is
        // appended after the formatted palace and branch label.
        String gongweiStrign = gongweimoto.getText(mGongPosition, minggongDizhi);
        String gongwei = getString(R.string.elrevan_plug_analysis_info_title_gongwei, minggongData.getName(), gongweis[minggongDizhi]);
        mResultInfo.setGongWei(gongwei + gongweiStrign);

        // Taken here but consumed further down when the main-star names are joined; mTempXings is
        // not changed in between, so the iterator stays valid.
        Iterator<Star> iterator = mTempXings.iterator();

        GongJiXiongFactory gongjixiong = new GongJiXiongFactory(getActivity());

        // Auspicious stars from the palace, its opposite and both trine palaces, in that order;
        // getJiXingString returns stars carrying a transformation other than id 31 (with full
        // names set) and type 3, category 6 stars.
        List<Star> jixiongList = new ArrayList<Star>();
        jixiongList.addAll(getJiXingString(ming));
        jixiongList.addAll(getJiXingString(duizhao));
        jixiongList.addAll(getJiXingString(jia));
        jixiongList.addAll(getJiXingString(jia2));

        //吉星的处理
        StringBuffer jixing = new StringBuffer();
        Iterator<Star> iter = jixiongList.iterator();
        while (iter.hasNext()) {

            Star jixingStar = iter.next();
            int indexGong = jixingStar.getGongIndex();
            String xingName = jixingStar.getName();

            Star six = jixingStar.getHuaStar();
            // A star carrying a transformation other than id 31 shows its full name, which
            // getJiXingString set to star name plus transformation name.
            if (six != null && six.getId() != 31) {
                xingName = jixingStar.getFullName();
            }

            // Location label: the palace itself is checked first, then the opposite, then either
            // trine palace; a star in none of them keeps its bare name.
            if (indexGong == mPosition) {
                xingName = getString(R.string.elrevan_plug_analysis_info_title_in_minggong, xingName, mGongName);
            } else if (indexGong == getDuiZhaoIndex()) {
                xingName = getString(R.string.elrevan_plug_analysis_duizhao, xingName);
            } else if (indexGong == getJiaHuiIndex() || indexGong == getJiaHuiIndex2()) {
                xingName = getString(R.string.elrevan_plug_analysis_jiahui, xingName);
            }
            jixing.append(xingName);

            // The separator is added only while more stars follow, so the list never ends with
            // "、".
            if (iter.hasNext()) {
                jixing.append("、");
            }
        }

        // With no auspicious star at all the line shows the placeholder string instead of an empty
        // list.
        if (jixing.length() == 0) {
            jixing.append(getString(R.string.elrevan_plug_analysis_wu_mainstar));
        }
        mResultInfo.setJiXing(getString(R.string.elrevan_plug_analysis_jixing, jixing));

        while (iterator.hasNext()) {
            Star nextStar = iterator.next();
            zuxing.append(nextStar.getName());
            if (iterator.hasNext()) {
                zuxing.append("、");
            }
        }

        // A borrowed main-star list is labelled with the borrowed-star string, an own list with
        // the main-star string.
        if (isNoMainStar) {
            mResultInfo.setZhuXing(getString(R.string.elrevan_plug_analysis_jiexing, zuxing));
        } else {
            mResultInfo.setZhuXing(getString(R.string.elrevan_plug_analysis_mainstar, zuxing));
        }

        StringBuffer xiongsha = new StringBuffer();

        // Inauspicious stars of the same four palaces: type 3, category 7 stars, plus the
        // transformation star object itself whenever it has id 31. A star can therefore contribute
        // two entries.
        List<Star> xiongxingList = new ArrayList<Star>();
        xiongxingList.addAll(getXiongXingString(ming));
        xiongxingList.addAll(getXiongXingString(duizhao));
        xiongxingList.addAll(getXiongXingString(jia));
        xiongxingList.addAll(getXiongXingString(jia2));


        Iterator<Star> iiXiongxiong = xiongxingList.iterator();

        while (iiXiongxiong.hasNext()) {
            Star nextStar = iiXiongxiong.next();
            String xingname = nextStar.getName();
            int indexGong = nextStar.getGongIndex();
            Star six = nextStar.getHuaStar();
            // For id 31 the transformation's full name is appended to the host name in the label.
            if (six != null && six.getId() == 31) {
                xingname += six.getFullName();
            }

            if (indexGong == mPosition) {
                xingname = getString(R.string.elrevan_plug_analysis_info_title_in_minggong, xingname, mGongName);
            } else if (indexGong == getDuiZhaoIndex()) {
                xingname = getString(R.string.elrevan_plug_analysis_duizhao, xingname);
            } else if (indexGong == getJiaHuiIndex() || indexGong == getJiaHuiIndex2()) {
                xingname = getString(R.string.elrevan_plug_analysis_jiahui, xingname);
            }
            xiongsha.append(xingname);
            if (iiXiongxiong.hasNext()) {
                xiongsha.append("、");
            }
        }

        // A star counts as paired when any star in the list has an id equal to its pairId. Both
        // partners are flagged, so half the flagged count is the number of pairs: two flagged
        // stars make 1 pair, worth 3 points. The flag is stored on the Star objects themselves and
        // is reset to false first for that reason.
        List<Star> mTempStars = new ArrayList<Star>();
        for (int i = 0; i < xiongxingList.size(); i++) {
            Star tempStar = xiongxingList.get(i);
            tempStar.setPaired(false);
            boolean isHave = isHaveSameData(tempStar, xiongxingList);
            if (isHave) {
                tempStar.setPaired(true);
                mTempStars.add(tempStar);
            }
        }
        int xiongXingdupl = mTempStars.size() / 2;
        xiongXingdupl = xiongXingdupl * 3;// 每一对组合得三分
        int mXiongXingScrollMing = 0;//同宫
        int mXiongXingScrollElse = 0; //其他

        // Unpaired stars score 2 in the palace itself (getMinggongIndex is the read palace) and 1
        // elsewhere.
        for (int i = 0; i < xiongxingList.size(); i++) {
            Star tempStar = xiongxingList.get(i);
            if (tempStar.isPaired()) {
                continue;
            }
            int indexGong = tempStar.getGongIndex();

            if (indexGong == getMinggongIndex()) {
                mXiongXingScrollMing++;//计算同宫凶星
            } else {
                mXiongXingScrollElse++;
            }
        }
        int xiongScrolMingFen = mXiongXingScrollMing * 2;
        // Example: one pair (3) + one unpaired star in the palace (2 × 1) + two unpaired elsewhere
        // (2) gives an inauspicious total of 7.
        int xiongScrollSum = xiongScrolMingFen + mXiongXingScrollElse + xiongXingdupl;//凶星总得分
        if (xiongsha.length() == 0) {
            xiongsha.append(getString(R.string.elrevan_plug_analysis_wu_shaxing));
        }
        mResultInfo.setXiongXing(getString(R.string.elrevan_plug_analysis_xongxing, xiongsha));

        // 吉星的评分
        List<Star> mTempStars2 = new ArrayList<Star>();
        // Same pairing rule as for the inauspicious list, again resetting the shared flag before
        // testing each star.
        for (int i = 0; i < jixiongList.size(); i++) {
            Star tempStar = jixiongList.get(i);
            tempStar.setPaired(false);
            boolean isHave = isHaveSameData(tempStar, jixiongList);
            if (isHave) {
                tempStar.setPaired(true);
                mTempStars2.add(tempStar);
            }
        }
        int jiXingdupl = mTempStars2.size() / 2;
        jiXingdupl = jiXingdupl * 3;// 每一对组合得三分

        // Transformation bonus from stars carrying a transformation other than id 31: one such
        // star scores 2 in the palace itself or 1 elsewhere, two score 3, three score 6, and none
        // or more than three score 0.
        List<Star> fourXingTemp = getSiHuaStar(jixiongList);
        int fourCount = fourXingTemp.size();
        int fourScore = 0;
        if (fourCount == 1) {
            Star star = fourXingTemp.get(0);
            int mTempGong = star.getGongIndex();
            if (mTempGong == getMinggongIndex()) {
                fourScore = 2;
            } else {
                fourScore = 1;
            }


        } else if (fourCount == 2) {
            fourScore = 3;
        } else if (fourCount == 3) {
            fourScore = 6;
        } else {
            fourScore = 0;
        }

        int mJiXingScrollMing = 0;//同宫
        int mXiongXingScrollElse2 = 0; //其他

        for (int i = 0; i < jixiongList.size(); i++) {
            Star tempStar = jixiongList.get(i);
            int indexGong = tempStar.getGongIndex();
            int divide = tempStar.getType();
            // Counts only stars that are not main-star types, are not id 15 and are unpaired; a
            // type 3 star carrying a transformation scores here as well as in the transformation
            // bonus.
            if (divide != 1 && divide != 0 && tempStar.getId() != 15 && !tempStar.isPaired()) {
                if (indexGong == getMinggongIndex()) {
                    mJiXingScrollMing++;//计算同宫吉星
                } else {
                    mXiongXingScrollElse2++;
                }
            }
        }

        int jiXingScrolMingFen = mJiXingScrollMing * 2;
        // Example: bonus 3 + one star in the palace (2) + two elsewhere (2) + no pairs gives an
        // auspicious total of 7.
        int jiXingScrollSum = fourScore + jiXingScrolMingFen + mXiongXingScrollElse2 + jiXingdupl;//吉星总得分
        res.getStringArray(R.array.elrevan_plug_xingxiang);
        float jiScore = jiXingScrollSum;
        float xiongScore = xiongScrollSum;
        // Takes element 0 of ScoreUtil.calculateScores and rounds it to two decimals: 0.4567 × 100
        // = 45.67, rounded to 46, then 46 / 100 = 0.46.
        float result = Math.round(ScoreUtil.calculateScores(jiScore, xiongScore)[0] * 100.0F) / 100.0F;

        // Number of matched patterns; it stays 0 outside the ming palace and later decides whether
        // the general sections still need the year link, since the pattern text already carries
        // one.
        int gejuSize;
        if (mGongPosition == 0) {
            GeJuPanDuan daozhia = new GeJuPanDuan(mMingPan);
            // GeJuPanDuan returns pattern ids for this chart at the rounded score; GeJuFactory
            // turns each id into an entry with level, name and content.
            List<Integer> mGejuId = daozhia.getGeJuIndex(result);
            GeJuFactory geju = new GeJuFactory(getActivity());
            List<GeJuFactory.GeJu> gejulist = geju.getGeJuList(mGejuId);

            gejuSize = gejulist.size();
            if (gejuSize != 0) {
                String[] gejustrings = res.getStringArray(R.array.elrevan_plug_geju);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                StringBuilder jijusb = new StringBuilder();
                StringBuilder xiongjusb = new StringBuilder();
                GeJuResult m = new GeJuResult();

                for (int i = 0; i < gejuSize; i++) {
                    GeJuFactory.GeJu da = gejulist.get(i);

                    // Level 50 or lower goes to the auspicious pattern list, above 50 to the
                    // inauspicious one. The separator test compares i with the last index of all
                    // patterns, not of the list the name went into.
                    if (da.level <= 50) {
                        jijusb.append(da.name);
                        if (i != gejuSize - 1) {
                            jijusb.append("、");
                        }

                    } else {
                        xiongjusb.append(da.name);
                        if (i != gejuSize - 1) {
                            xiongjusb.append("、");
                        }
                    }


                    // Every pattern also gets a heading and its content in the full pattern text,
                    // whichever list its name joined.
                    String title = getString(R.string.elrevan_plug_analysis_info_data_title, da.name);
                    sb.append(getSpannbleDrawble(res)).append(getSpannableTextAndSize(title, colorZiSe, FONT_TITLE_SIZE)).append("\n");
                    sb.append(da.content).append("\n\n");
                }
                // Passing false lets the year link post the delayed shop message for the relative
                // palaces that have one.
                getLiuNianSpannable(sb, false);
                String zhanwei = getString(R.string.elrevan_plug_geju_wu);

                // An empty list shows the placeholder string inside the label format instead of a
                // blank.
                String stringjiju = "";
                if (jijusb.length() == 0) {
                    stringjiju = getString(R.string.elrevan_plug_geju_jiju, zhanwei);
                } else {
                    stringjiju = getString(R.string.elrevan_plug_geju_jiju, jijusb);
                }
                m.setText(sb);
                String stringxiongju = "";
                if (xiongjusb.length() == 0) {
                    stringxiongju = getString(R.string.elrevan_plug_geju_xiong, zhanwei);
                } else {
                    stringxiongju = getString(R.string.elrevan_plug_geju_xiong, xiongjusb);
                }
                m.setText(sb);
                m.setJiJu(stringjiju);
                m.setXiongJu(stringxiongju);
                // The tip is taken from the elrevan_plug_geju array at ScoreUtil's level index for
                // the unrounded 吉 and 凶 scores.
                m.setTips(gejustrings[ScoreUtil.getLevelIndex(jiScore, xiongScore)]);
                // The finished pattern block goes to handleMessage, which reveals the hidden
                // pattern views and fills them.
                mHandler.obtainMessage(MESSAGE_GEJU, m).sendToTarget();
            }
        } else {
            gejuSize = 0;
        }
        // The overall palace rating string comes from DaShiZhenYan for the chart at mPosition.
        mResultInfo.setGongweiJixong(DaShiZhenYan.getZhonghefen(getActivity(), mMingPan, mPosition));
        // The guide array is indexed by mGongPosition, so it needs an entry for each of the 12
        // relative positions.
        mResultInfo.setYinDaoYu(getSpannableTextColor(tipsArray[mGongPosition], colorBlue));

        mHandler.obtainMessage(MESSAGE_PART_MIDLE, mResultInfo).sendToTarget();
        isPayed();

        jixiongList.addAll(getNoSiHuaMainStar(mTempXings));
        jixiongList.addAll(xiongxingList);

        // Transformation sources: main stars and transformation carriers of the palace (or of the
        // opposite palace when the palace is empty), transformation carriers of the other side,
        // then those of both trine palaces.
        List<Star> sihuastars = new ArrayList<Star>();

        // 命宫为空宫时，取对照宫的主星及四化星
        if (isNoMainStar) {
            sihuastars.addAll(getMainAndHuaXing(duizhao));
            sihuastars.addAll(getSiHuaStar(ming));
        } else {
            sihuastars.addAll(getMainAndHuaXing(ming));
            sihuastars.addAll(getSiHuaStar(duizhao));
        }
        sihuastars.addAll(getSiHuaStar(jia));
        sihuastars.addAll(getSiHuaStar(jia2));

        // Category 6 and 7 stars of the four palaces, the minor stars used for the influence text.
        List<Star> jixionglist = new ArrayList<Star>();
        jixionglist.addAll(getJiXiongStars(ming));
        jixionglist.addAll(getJiXiongStars(duizhao));
        jixionglist.addAll(getJiXiongStars(jia));
        jixionglist.addAll(getJiXiongStars(jia2));

        // The general branch for every relative position except 10 and 4, which build their own
        // texts below.
        if (mGongPosition != 10 && mGongPosition != 4) {
            for (Star s : sihuastars) {
                int index = s.getGongIndex();
                int divide = 0;
                String mingpan = s.getName();
                divide = s.getType();
                Star six = s.getHuaStar();
                // Full name is star name plus transformation name when the transformation is not
                // id 31.
                if (six != null && six.getId() != 31) {
                    s.setFullName(s.getName() + six.getName());
                }

                // Marked as in this palace when the star is here, or when the palace is empty and
                // the star is a main star (type 0 or 1) of the opposite palace, i.e. one of the
                // borrowed stars.
                if (index == mPosition || (isNoMainStar && index == getDuiZhaoIndex() && (divide == 1 || divide == 0))) {
                    mingpan = getString(R.string.elrevan_plug_analysis_info_title_in_minggong, mingpan, mGongName);
                } else if (index == getDuiZhaoIndex()) {
                    mingpan = getString(R.string.elrevan_plug_analysis_duizhao, mingpan);
                } else if (index == getJiaHuiIndex() || index == getJiaHuiIndex2()) {
                    mingpan = getString(R.string.elrevan_plug_analysis_jiahui, mingpan);
                }


                String fourtext = "";
                //同宫 对星
                if (index == mPosition || (isNoMainStar && index == getDuiZhaoIndex() && (divide == 1 || divide == 0))) {
                    fourtext = gongjixiong.getText(mGongPosition, mContact.getGender(), String.valueOf(s.getId()));
                    // A star without GongJiXiong text is skipped entirely, including its
                    // transformation text below, because continue jumps to the next star.
                    if (StringUtils.isEmpty(fourtext)) continue;
                    String title = getString(R.string.elrevan_plug_analysis_info_data_title, mingpan);
                    yingshang.append(getSpannbleDrawble(getResources())).append(getSpannableTextAndSize(title, colorZiSe, FONT_TITLE_SIZE));
                    yingshang.append("\n");
                    textDeal(yingshang, fourtext);
                }
                // siHua emits text only for transformation ids 28, 29 and 30; others only have
                // their names adjusted there.
                if (six != null) {
                    siHua(s, mGongPosition, yingshang, minggongData);
                }

            }

            // Collects stars whose partner is also present so that pairs print one combined
            // heading. Example: A with pairId B is visited first and stored here; when B is
            // visited it is not stored (its only candidate is its partner), but A's pairId matches
            // B's id, so the heading "A's title、B's title" is printed with B's text.
            List<Star> dup = new ArrayList<Star>();
            for (Star star : jixionglist) {
                int divide = star.getType();
                int fenlei = star.getCategory();

                String mingpantext = getTitle(star, ming, mGongName);

                boolean isHave = isHaveSameData(star, jixionglist);
                if (isHave) {
                    getTempListStar(dup, star, mingpantext);

                } else {
                    // Unpaired stars print their own entry when they are category 6 or 7 or a main
                    // type, and only if GongJiXiong has text for them.
                    if (fenlei == 6 || fenlei == 7 || divide == 1 || divide == 0) {
                        String mingpan_xiong = gongjixiong.getText(mGongPosition, mContact.getGender(), String.valueOf(star.getId()));
                        if (StringUtils.isEmpty(mingpan_xiong)) continue;
                        String title = getString(R.string.elrevan_plug_analysis_info_data_title, mingpantext);
                        yingshangOther.append(getSpannbleDrawble(getResources())).append(getSpannableTextAndSize(title, colorZiSe, FONT_TITLE_SIZE));
                        yingshangOther.append("\n");
                        yingshangOther.append(mingpan_xiong);
                        yingshangOther.append("\n\n");
                    }
                }
                for (Star star1 : dup) {
                    if (star1.getPairId() != star.getId()) {
                        continue;
                    }
                    String mingpan_xiong = gongjixiong.getText(mGongPosition, mContact.getGender(), String.valueOf(star.getId()));
                    if (StringUtils.isEmpty(mingpan_xiong)) continue;
                    // mingpantext is reassigned, so if two stored stars pair with the same star
                    // the second heading also carries the first prefix.
                    mingpantext = star1.getFullName() + "、" + mingpantext;
                    String title = getString(R.string.elrevan_plug_analysis_info_data_title, mingpantext);
                    yingshangOther.append(getSpannbleDrawble(getResources())).append(getSpannableTextAndSize(title, colorZiSe, FONT_TITLE_SIZE));
                    yingshangOther.append("\n");
                    textDeal(yingshangOther, mingpan_xiong);
                }

            }

            // The year link is added here only when there is no pattern text (which already has
            // one) and the palace is not relative 8 or 2, whose career and spouse sections append
            // their own.
            if (gejuSize == 0 && mGongPosition != 8 && mGongPosition != 2) {
                getLiuNianSpannable(yingshangOther, false);
            }
            mHandler.obtainMessage(MESSAGE_YINGXIANG, yingshangOther).sendToTarget();
        }

        // Closed only after its last use; GongJiXiong texts are looked up only inside the general
        // branch above.
        gongjixiong.close();

        //身宫
        if (mGongPosition == 0) {
            // Offset of the shen palace from the ming palace: ming 3 and shen 9 give −6, corrected
            // to 6; ShenGongFactory text is keyed by that offset.
            int sunshenIndex = mMingPan.getMingGongIndex() - mMingPan.getShenGongIndex();

            if (sunshenIndex < 0) {
                sunshenIndex = sunshenIndex + 12;
            }
            ShenGongFactory suishen = new ShenGongFactory(getActivity());
            String shensuishen = suishen.getText(sunshenIndex);
            if (!StringUtils.isEmpty(shensuishen)) {
                GongData shensuishengong = mMingPan.getGong(mMingPan.getShenGongIndex());
                // A red heading with the shen palace's name precedes its text, and the block is
                // skipped when the factory has nothing for the offset.
                yingshang.append(getSpannableTextColor(getString(R.string.elrevan_plug_analysis_info_data_dot, shensuishengong.getName()), colorRed)).append(shensuishen).append("\n\n");
            }
        }

        // Relative palace 10 uses FuDeFactory texts for its stars and for the minor stars around
        // it.
        if (mGongPosition == 10) {
            FuDeFactory fude = new FuDeFactory(getActivity());


            for (Star s : sihuastars) {
                Star six = s.getHuaStar();
                int index = s.getGongIndex();
                if (six != null) {
                    s.setFullName(s.getName() + six.getName());
                }
                // Unlike the general branch, any star of the opposite palace counts here when the
                // palace is empty, not only main types.
                if (index == getMinggongIndex() || (isNoMainStar && index == getDuiZhaoIndex())) {
                    String mingpantext = getTitle(s, ming, mGongName);
                    yingshang.append(getSpannbleDrawble(res)).append(getSpannableTextAndSize(getString(R.string.elrevan_plug_analysis_info_data_title, mingpantext), colorZiSe, FONT_TITLE_SIZE));
                    yingshang.append("\n");
                    fudeData(mTempXings, fude, mainStarData, yingshang, xingIds, s.getId());
                }
                if (s.getHuaStar() != null) {
                    siHua(s, mGongPosition, yingshang, minggongData);
                }
            }
            // Two main stars also get the combined reading, with both ids passed as the lookup
            // ids.
            if (xingIds.length == 2) {
                fudeData(mTempXings, fude, mainStarData, yingshang, xingIds, xingIds);
            }

            // Palace text for relative 10 is posted here; the general post after this block is
            // skipped for 10.
            mHandler.obtainMessage(MESSAGE_FUDE, yingshang).sendToTarget();


            List<Star> dup = new ArrayList<Star>();
            for (Star star : jixionglist) {
                int fenlei = star.getCategory();
                int divide = star.getType();

                String mingpantext = getTitle(star, ming, mGongName);

                boolean isHave = isHaveSameData(star, jixionglist);
                if (isHave) {
                    getTempListStar(dup, star, mingpantext);
                } else {
                    // Same choice as the general branch: unpaired category 6 or 7 stars or main
                    // types get an entry, here with FuDe text.
                    if (fenlei == 6 || fenlei == 7 || divide == 1 || divide == 0) {
                        String title = getString(R.string.elrevan_plug_analysis_info_data_title, mingpantext);
                        yingshangOther.append(getSpannbleDrawble(res));
                        mingpantext = getString(R.string.elrevan_plug_analysis_info_data_title, title);
                        yingshangOther.append(getSpannableTextAndSize(mingpantext, colorZiSe, FONT_TITLE_SIZE));
                        yingshangOther.append("\n");
                        fudeData(mTempXings, fude, mainStarData, yingshangOther, xingIds, star.getId());
                    }
                }

                for (Star star1 : dup) {
                    if (star1.getPairId() != star.getId()) {
                        continue;
                    }
                    String mingpantext2 = star1.getFullName() + "、" + mingpantext;
                    String title = getString(R.string.elrevan_plug_analysis_info_data_title, mingpantext2);
                    yingshangOther.append(getSpannbleDrawble(res));
                    mingpantext = getString(R.string.elrevan_plug_analysis_info_data_title, title);
                    yingshangOther.append(getSpannableTextAndSize(mingpantext, colorZiSe, FONT_TITLE_SIZE));
                    yingshangOther.append("\n");
                    fudeData(mTempXings, fude, mainStarData, yingshangOther, xingIds, star.getId());

                }
            }
            // Relative 10 never has patterns, so its influence text always ends with the year
            // link.
            getLiuNianSpannable(yingshangOther, false);
            mHandler.obtainMessage(MESSAGE_YINGXIANG, yingshangOther).sendToTarget();
        }

        // Relative palace 4 reads its stars with GongFenXiFactory group 1, then builds group 3
        // texts for the palace at mPosition + 4 and group 2 texts for the palace three places
        // after the ming palace.
        if (mGongPosition == 4) {
            GongFenXiFactory caiyun = new GongFenXiFactory(getActivity());
            for (Star s : sihuastars) {
                Star six = s.getHuaStar();
                int index = s.getGongIndex();
                if (six != null) {
                    s.setFullName(s.getName() + six.getName());
                }
                if (index == getMinggongIndex() || (isNoMainStar && index == getDuiZhaoIndex())) {
                    String mingpantext = getTitle(s, ming, mGongName);
                    yingshang.append(getSpannbleDrawble(res)).append(getSpannableTextAndSize(getString(R.string.elrevan_plug_analysis_info_data_title, mingpantext), colorZiSe, FONT_TITLE_SIZE));
                    yingshang.append("\n");
                    // Text group 1 keyed by the star id.
                    GongFenXiFactory.FenXi m = caiyun.getData(1, Integer.valueOf(s.getId()));
                    yingshang.append(m.getContent());
                    yingshang.append("\n\n");
                }
                // Stars without a transformation get no transformation text.
                if (s.getHuaStar() == null) {
                    continue;
                }
                siHua(s, mGongPosition, yingshang, minggongData);
            }

            if (xingIds.length == 2) {

                yingshang.append(getSpannbleDrawble(res));
                GongFenXiFactory.FenXi ma = caiyun.getData(1, xingIds);
                yingshang.append(getSpannableTextAndSize(getString(R.string.elrevan_plug_analysis_info_data_title, ma.getTitle()), colorZiSe, FONT_TITLE_SIZE));
                yingshang.append("\n");
                yingshang.append(ma.getContent());
                yingshang.append("\n\n");
            }

            // Palace text for relative 4 is posted here; the general post after this block is
            // skipped for 4.
            mHandler.obtainMessage(MESSAGE_CAIYUN, yingshang).sendToTarget();


            List<Star> dup = new ArrayList<Star>();
            for (Star star : jixionglist) {
                int fenlei = star.getCategory();
                int divide = star.getType();

                String mingpantext = getTitle(star, ming, mGongName);

                boolean isHave = isHaveSameData(star, jixionglist);
                if (isHave) {
                    getTempListStar(dup, star, mingpantext);
                } else {
                    // Stricter than the other branches: only category 6 or 7 stars that are not
                    // main types get an entry.
                    if ((fenlei == 6 || fenlei == 7) && (divide != 1 && divide != 0)) {

                        String title = getString(R.string.elrevan_plug_analysis_info_data_title, mingpantext);
                        yingshangOther.append(getSpannbleDrawble(res));
                        mingpantext = getString(R.string.elrevan_plug_analysis_info_data_title, title);
                        yingshangOther.append(getSpannableTextAndSize(mingpantext, colorZiSe, FONT_TITLE_SIZE));
                        yingshangOther.append("\n");

                        GongFenXiFactory.FenXi m = caiyun.getData(1, Integer.valueOf(star.getId()));
                        yingshangOther.append(m.getContent());
                        yingshangOther.append("\n\n");
                    }
                }
                for (Star star1 : dup) {
                    if (star1.getPairId() != star.getId()) {
                        continue;
                    }
                    String mingpantext2 = star1.getFullName() + "、" + mingpantext;
                    String title = getString(R.string.elrevan_plug_analysis_info_data_title, mingpantext2);
                    yingshangOther.append(getSpannbleDrawble(res));
                    mingpantext = getString(R.string.elrevan_plug_analysis_info_data_title, title);
                    yingshangOther.append(getSpannableTextAndSize(mingpantext, colorZiSe, FONT_TITLE_SIZE));
                    yingshangOther.append("\n");
                    GongFenXiFactory.FenXi ma = caiyun.getData(1, Integer.valueOf(star.getId()));
                    yingshangOther.append(ma.getContent());
                    yingshangOther.append("\n\n");
                }
            }


            if (gejuSize == 0 && mGongPosition != 8 && mGongPosition != 2) {
                getLiuNianSpannable(yingshangOther, false);
            }
            mHandler.obtainMessage(MESSAGE_YINGXIANG, yingshangOther).sendToTarget();

            List<Star> sh = new ArrayList<Star>();
            List<Star> fuxings = new ArrayList<Star>();

            // Relative position of the mPosition + 4 palace; the opposite and trine indices for
            // this part are derived from it with PositionUtil.fixIndex.
            int fuqiIndex = getCurrentGongPostion(mMingPan.getMingGongIndex(), jia2Data.getPosition());
            int duizhaoIndex = PositionUtil.fixIndex(fuqiIndex + 6);
            int juahaiindex = PositionUtil.fixIndex(fuqiIndex + 4);
            int juahaiindex2 = PositionUtil.fixIndex(fuqiIndex - 4);
            GongData duizahiData = mMingPan.getGong(duizhaoIndex);
            GongData jiahui2 = mMingPan.getGong(juahaiindex);
            GongData jiahuiData2 = mMingPan.getGong(juahaiindex2);

            // When that palace has no main stars, the opposite palace's main and transformation
            // stars stand in for its own, as in the main reading.
            List<Star> newDuizhao = getTHStarList(jia2Data.getStars());

            List<Star> temDuizhao = new ArrayList<Star>();
            temDuizhao.addAll(newDuizhao);

            if (newDuizhao.isEmpty()) {
                sh.addAll(getMainAndHuaXing(duizahiData.getStars()));
                sh.addAll(getSiHuaStar(jia2Data.getStars()));
            } else {
                sh.addAll(getMainAndHuaXing(jia2Data.getStars()));
                sh.addAll(getSiHuaStar(duizahiData.getStars()));
            }
            sh.addAll(getSiHuaStar(jiahui2.getStars()));
            sh.addAll(getSiHuaStar(jiahuiData2.getStars()));

            fuxings.addAll(getFuxing(jia2Data.getStars()));
            fuxings.addAll(getFuxing(jiahui2.getStars()));
            fuxings.addAll(getFuxing(jiahuiData2.getStars()));
            fuxings.addAll(getFuxing(duizahiData.getStars()));


            SpannableStringBuilder yingshangs1 = new SpannableStringBuilder();
            SpannableStringBuilder yingshangs2 = new SpannableStringBuilder();


            List<ResultPair> fudelist = new ArrayList<ResultPair>();
            for (Star s : sh) {
                Star six = s.getHuaStar();
                int index = s.getGongIndex();
                int divide = s.getType();

                if (six != null) {
                    s.setFullName(s.getName() + six.getName());
                }
                // Only main types (0 or 1) get the in-palace heading; the comparison uses the
                // palace's earthly branch, or the opposite palace's when the palace is empty.
                if ((index == jia2Data.getDiZhi() || (temDuizhao.isEmpty() && index == duizahiData.getDiZhi())) && (divide == 1 || divide == 0)) {
                    title = getString(R.string.elrevan_plug_analysis_info_title_in_minggong, s.getName(), jia2Data.getName());
                    yingshangs1.append(getSpannbleDrawble(res));
                    title = getString(R.string.elrevan_plug_analysis_info_data_title, title);
                    yingshangs1.append(getSpannableTextAndSize(title, colorZiSe, FONT_TITLE_SIZE));
                    yingshangs1.append("\n");
                    GongFenXiFactory.FenXi m = caiyun.getData(3, Integer.valueOf(s.getId()));
                    yingshangs1.append(m.getContent());
                    yingshangs1.append("\n\n");
                }
                if (s.getHuaStar() != null) {
                    // The transformation text is looked up with the position of the palace the
                    // star sits in.
                    siHua(s, mMingPan.getGong(s.getGongIndex()).getPosition(), yingshangs1, minggongData);
                }
            }


            List<Star> dup2 = new ArrayList<Star>();
            for (Star star : fuxings) {
                int fenlei = star.getCategory();
                int divide = star.getType();
                int index = star.getGongIndex();
                String absultext = star.getName();
                // Stars outside the palace (and outside the opposite palace when it stands in) get
                // the opposite or trine label; the rest get the in-palace label with this palace's
                // name.
                if (index != jia2Data.getDiZhi() && (!temDuizhao.isEmpty() || index != duizhaoIndex)) {
                    if (index == duizhaoIndex) {
                        absultext = getString(R.string.elrevan_plug_analysis_duizhao, absultext);
                    } else if (index == juahaiindex || index == juahaiindex2) {
                        absultext = getString(R.string.elrevan_plug_analysis_jiahui, absultext);
                    }
                } else {
                    absultext = getString(R.string.elrevan_plug_analysis_info_title_in_minggong, absultext, jia2Data.getName());
                }

                boolean isHave = isHaveSameData(star, fuxings);
                if (isHave) {
                    getTempListStar(dup2, star, absultext);

                } else {
                    if ((fenlei == 6 || fenlei == 7) && (divide != 1 && divide != 0)) {
                        yingshangs2.append(getSpannbleDrawble(res));
                        yingshangs2.append(getSpannableTextAndSize(absultext, colorZiSe, FONT_TITLE_SIZE));
                        yingshangs2.append("\n");
                        GongFenXiFactory.FenXi m = caiyun.getData(3, Integer.valueOf(star.getId()));
                        yingshangs2.append(m.getContent());
                        yingshangs2.append("\n\n");
                    }
                }
                for (Star star1 : dup2) {
                    if (star1.getPairId() != star.getId()) {
                        continue;
                    }
                    absultext = star1.getFullName() + "、" + absultext;
                    yingshangs2.append(getSpannbleDrawble(res));
                    yingshangs2.append(getSpannableTextAndSize(absultext, colorZiSe, FONT_TITLE_SIZE));
                    yingshangs2.append("\n");
                    GongFenXiFactory.FenXi m = caiyun.getData(3, Integer.valueOf(star.getId()));
                    yingshangs2.append(m.getContent());
                    yingshangs2.append("\n\n");
                }
            }
            fudelist.add(new ResultPair(yingshangs1, yingshangs2));
            /****************************************** 田宅 *******************************************/
            SpannableStringBuilder fuqiindex1 = new SpannableStringBuilder();
            SpannableStringBuilder fuqiindex2 = new SpannableStringBuilder();
            // Ming index plus 3 is kept as the raw sum; getGong below receives the value
            // normalized by PositionUtil.fixIndex.
            int tianZaiIndex = mMingPan.getMingGongIndex() + 3;
            GongData fuqigong = mMingPan.getGong(PositionUtil.fixIndex(tianZaiIndex));

            int fuqiIndex1_1 = PositionUtil.fixIndex(tianZaiIndex + 6);
            int fuqiIndex1_1_1 = PositionUtil.fixIndex(tianZaiIndex + 4);
            int fuqiIndex2_2_2 = PositionUtil.fixIndex(tianZaiIndex - 4);

            GongData fuqiIndex1_1_data = mMingPan.getGong(fuqiIndex1_1);
            GongData fuqiIndex1_1_data_gongdata = mMingPan.getGong(fuqiIndex1_1_1);
            GongData fuqiIndex2_2_2_datas = mMingPan.getGong(fuqiIndex2_2_2);

            List<Star> dup_filter_zp = getTHStarList(fuqigong.getStars());
            List<Star> sihuaxingWm = new ArrayList<Star>();
            List<Star> duizhao_ = new ArrayList<Star>();

            // True when the property palace has no main stars and the opposite palace's stars
            // stand in for them.
            boolean isDup;
            if (dup_filter_zp.isEmpty()) {
                sihuaxingWm.addAll(getMainAndHuaXing(fuqiIndex1_1_data.getStars()));
                sihuaxingWm.addAll(getSiHuaStar(fuqigong.getStars()));
                isDup = true;
            } else {
                sihuaxingWm.addAll(getMainAndHuaXing(dup_filter_zp));
                sihuaxingWm.addAll(getSiHuaStar(fuqiIndex1_1_data.getStars()));
                isDup = false;
            }

            sihuaxingWm.addAll(getSiHuaStar(fuqiIndex1_1_data_gongdata.getStars()));
            sihuaxingWm.addAll(getSiHuaStar(fuqiIndex2_2_2_datas.getStars()));

            duizhao_.addAll(getFuxing(fuqigong.getStars()));
            duizhao_.addAll(getFuxing(fuqiIndex1_1_data.getStars()));
            duizhao_.addAll(getFuxing(fuqiIndex1_1_data_gongdata.getStars()));
            duizhao_.addAll(getFuxing(fuqiIndex2_2_2_datas.getStars()));

            for (Star s : sihuaxingWm) {
                Star six = s.getHuaStar();
                int index = s.getGongIndex();
                int divide = s.getType();

                if (six != null) {
                    s.setFullName(s.getName() + six.getName());
                }

                // In-palace heading with group 2 text for stars of this palace, and for main types
                // of the opposite palace when it stands in.
                if (index == tianZaiIndex || (isDup && index == fuqiIndex1_1_data.getDiZhi() && (divide == 1 || divide == 0))) {
                    String tianZaiTitle = getString(R.string.elrevan_plug_analysis_info_title_in_minggong, s.getName(), fuqigong.getName());
                    fuqiindex1.append(getSpannbleDrawble(res)).append(getSpannableTextAndSize(getString(R.string.elrevan_plug_analysis_info_data_title, tianZaiTitle), colorZiSe, FONT_TITLE_SIZE));
                    fuqiindex1.append("\n");
                    GongFenXiFactory.FenXi m = caiyun.getData(2, Integer.valueOf(s.getId()));
                    fuqiindex1.append(m.getContent());
                    fuqiindex1.append("\n\n");
                }
                if (s.getHuaStar() != null) {
                    GongData minggongs = mMingPan.getGong(s.getGongIndex());
                    siHua(s, minggongs.getPosition(), fuqiindex1, minggongs);

                }

            }

            // Two main stars in the property palace also get the combined group 2 reading.
            Integer[] tianZaiXingIds = getMainZhuXingIDs(dup_filter_zp);
            if (tianZaiXingIds.length == 2) {
                GongFenXiFactory.FenXi ma = caiyun.getData(2, tianZaiXingIds);
                fuqiindex1.append(getSpannbleDrawble(res));
                fuqiindex1.append(getSpannableTextAndSize(getString(R.string.elrevan_plug_analysis_info_data_title, ma.getTitle()), colorZiSe, FONT_TITLE_SIZE));
                fuqiindex1.append("\n");
                fuqiindex1.append(ma.getContent());
                fuqiindex1.append("\n\n");
            }

            List<Star> dup2__ = new ArrayList<Star>();
            for (Star star : duizhao_) {
                int fenlei = star.getCategory();
                int divide = star.getType();
                String absultext = star.getName();
                int index = star.getGongIndex();
                // Same labelling rule as above, with isDup deciding whether the opposite palace
                // counts as this palace.
                if (index != tianZaiIndex && (!isDup || index != fuqiIndex1_1)) {
                    if (index == fuqiIndex1_1) {
                        absultext = getString(R.string.elrevan_plug_analysis_duizhao, absultext);
                    } else if (index == fuqiIndex1_1_1 || index == fuqiIndex2_2_2) {
                        absultext = getString(R.string.elrevan_plug_analysis_jiahui, absultext);
                    }
                } else {
                    absultext = getString(R.string.elrevan_plug_analysis_info_title_in_minggong, absultext, fuqigong.getName());
                }


                boolean isHave = isHaveSameData(star, duizhao_);
                if (isHave) {
                    getTempListStar(dup2__, star, absultext);

                } else {
                    if ((fenlei == 6 || fenlei == 7) && (divide != 1 && divide != 0)) {
                        fuqiindex2.append(getSpannbleDrawble(res));
                        fuqiindex2.append(getSpannableTextAndSize(absultext, colorZiSe, FONT_TITLE_SIZE));
                        fuqiindex2.append("\n");
                        GongFenXiFactory.FenXi m = caiyun.getData(2, Integer.valueOf(star.getId()));
                        fuqiindex2.append(m.getContent());
                        fuqiindex2.append("\n\n");
                    }

                }
                for (Star star1 : dup2__) {
                    if (star1.getPairId() != star.getId()) {
                        continue;
                    }
                    String absultext2 = star1.getFullName() + "、" + absultext;
                    String tianZaiTitle = getString(R.string.elrevan_plug_analysis_info_data_title, absultext2);
                    fuqiindex2.append(getSpannbleDrawble(res));
                    absultext = getString(R.string.elrevan_plug_analysis_info_data_title, tianZaiTitle);
                    fuqiindex2.append(getSpannableTextAndSize(absultext, colorZiSe, FONT_TITLE_SIZE));
                    fuqiindex2.append("\n");
                    GongFenXiFactory.FenXi m = caiyun.getData(2, Integer.valueOf(star.getId()));
                    fuqiindex2.append(m.getContent());
                    fuqiindex2.append("\n\n");
                }
            }
        }

        // Relative 10 and 4 posted their palace text already; every other position posts it here.
        if (mGongPosition != 10 && mGongPosition != 4) {
            mHandler.obtainMessage(MESSAGE_CAIYUN, yingshang).sendToTarget();
        }
        if (mGongPosition == 2) {
            // Triggers the spouse section on the main thread, where handleMessage checks isPayed
            // first.
            mHandler.sendEmptyMessage(MESSAGE_FUQI);
        }

        if (mGongPosition == 8) {
            // The career section needs the main stars and the palace's earthly branch, which
            // travels in arg1.
            Message msg = mHandler.obtainMessage(MESSAGE_SHIYUE, mTempXings);
            msg.arg1 = minggongData.getDiZhi(); //宫位地支传过去
            msg.sendToTarget();
        }
    }

    private void isPayed() {
    }

    /**
     * Acts only while unpaid. A non-zero payTipsPos (career, fortune, health) adds the pay view
     * without the guide; for marriage the guide view shows only when the user has already rated.
     */
    private void isPayedNew() {
        if (!isPayed) {
            if (payTipsPos != 0) {
                addTipsPayView(false);
            } else if (CommentUtils.isCommented(getActivity()) && !isPayed) {
                addTipsPayView(true);

            } else if (!CommentUtils.isCommented(getActivity()) && !isPayed) {
                addTipsPayView(false);
            } else if (!isPayed) {
                addTipsPayView(false);
            }
        }
    }

    /**
     * Heading rule for minor stars: in-palace when the star is here, or in the opposite palace of
     * an empty palace and a main type; opposite label only while the palace has any star at all;
     * trine label for the trine palaces; otherwise the bare name.
     */
    private String getTitle(Star s, List<Star> ming, String gongs) {
        int index = s.getGongIndex();
        int divide = s.getType();
        String titles = s.getName();
        String mingpantext = "";
        if (index == getMinggongIndex() || (index == getDuiZhaoIndex() && isNoMainStar && (divide == 1 || divide == 0))) {

            mingpantext = getString(R.string.elrevan_plug_analysis_info_title_in_minggong, titles, gongs);
        } else if (index == getDuiZhaoIndex() && !ming.isEmpty()) {
            mingpantext = getString(R.string.elrevan_plug_analysis_duizhao, titles);

        } else if (index == getJiaHuiIndex() || index == getJiaHuiIndex2()) {
            mingpantext = getString(R.string.elrevan_plug_analysis_jiahui, titles);
        } else {
            mingpantext = titles;
        }
        return mingpantext;
    }

    /**
     * @param list
     * @param temp
     * @param title
     */
    private void getTempListStar(List<Star> list, Star temp, String title) {

        // The first star is always stored, with its title kept as full name so a later combined
        // heading can use it.
        if (list.isEmpty()) {
            temp.setFullName(title);
            list.add(temp);
            return;
        }

        // Any other star is stored once, as soon as one stored star is neither its partner (by
        // pairId) nor the same id. With only A stored and A pairing with B, B is not stored; with
        // A and an unrelated C stored, B is.
        for (int j = 0; j < list.size(); j++) {
            Star tempStar3 = list.get(j);
            if (temp.getId() != tempStar3.getPairId() && tempStar3.getId() != temp.getId()) {
                temp.setFullName(title);
                list.add(temp);
                return;
            }
        }

    }

    /**
     * Loads the title array on first use and returns entry positon split at '#', so "X#Y" returns
     * {"X", "Y"}.
     */
    public String[] getResultTitle(int positon) {
        if (mResultTitle == null) {
            mResultTitle = getResources().getStringArray(R.array.elrevan_plug_result_title);
        }

        return mResultTitle[positon].split("#");
    }


    /**
     * The read palace's chart index, which is not necessarily MingPan's ming palace.
     */
    private int getMinggongIndex() {
        return PositionUtil.fixIndex(mPosition);
    }

    /**
     * Opposite palace, six places from the read palace.
     */
    private int getDuiZhaoIndex() {
        return PositionUtil.fixIndex(mPosition + 6);
    }

    /**
     * Trine palaces, four places on either side of the read palace, normalized by
     * PositionUtil.fixIndex.
     */
    private int getJiaHuiIndex2() {
        return PositionUtil.fixIndex(mPosition + 4);
    }

    private int getJiaHuiIndex() {
        return PositionUtil.fixIndex(mPosition - 4);
    }

    /**
     * 获取流年流月的链接Spanable
     *
     * @return
     */

    public SpannableStringBuilder getLiuNianSpannable(final SpannableStringBuilder spannableStringBuilder, boolean isAlipay) {
        SpannableString spannableString = getGoLiuNianSpannable(mGongPosition);
        spannableStringBuilder.append(spannableString);
        spannableStringBuilder.append("\n");
        if (mGongPosition == 2 || mGongPosition == 3 || mGongPosition == 9 || mGongPosition == 4) {
            if (!isAlipay) {
                Message shopMessage = new Message();
                shopMessage.what = SHOW_SHOP_GOODS_MSG;

                mHandler.sendMessageDelayed(shopMessage, 500);
            }
        } else {
            //流年流月警告
            String sssssssss = getString(R.string.elrevan_plug_analysis_info_warning);
            SpannableString warningSS = getSpannableTextColor(sssssssss, colorRed);
            if (mGongPosition == 0) {
                spannableStringBuilder.append("\n");
                SpannableString shopSpanable = getShopSpannable(1);
                spannableStringBuilder.append(shopSpanable);
                spannableStringBuilder.append("\n");
            } else if (mGongPosition == 8) {
                spannableStringBuilder.append("\n");
                SpannableString shopSpanable = getShopSpannable(2);
                spannableStringBuilder.append(shopSpanable);
                spannableStringBuilder.append("\n");
            }
            spannableStringBuilder.append(warningSS);
            spannableStringBuilder.append("\n");
        }
        return spannableStringBuilder;
    }

    /**
     * 查看流年流月SpanAble
     *
     * @return
     */
    private SpannableString getGoLiuNianSpannable(int misPayed) {

        int length = 12;
        String liunianString = null;
        if (misPayed == 2) {
            liunianString = getString(R.string.elrevan_plug_analyse_guide_text_02);
        } else if (misPayed == 3) {
            liunianString = getString(R.string.elrevan_plug_analyse_guide_text_03);
            length = 11;
        } else if (misPayed == 11) {
            liunianString = getString(R.string.elrevan_plug_analyse_guide_text_11);
        } else {
            int year = ElreVanHomeActivity.Companion.getYear();
            liunianString = getString(R.string.elrevan_plug_analysis_tips_goLiuRi, year);
            length = 8;
        }
        SpannableString liunianSpanable = new SpannableString(liunianString);
        if (misPayed == 2 || misPayed == 3 || misPayed == 11) {
            liunianSpanable.setSpan(new ContactAddSpan(), liunianString.length() - length, liunianString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            liunianSpanable.setSpan(new YearSpan(), liunianString.length() - length, liunianString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        liunianSpanable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.elrevan_analyse_detail_text_color_blue)), 0, liunianString.length() - length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return liunianSpanable;
    }

    /**
     * Icon used in front of every heading; its bounds are set to the drawable's own size because
     * an ImageSpan draws nothing with empty bounds.
     */
    public static SpannableString getSpannbleDrawble(Resources res) {
        SpannableString ss = new SpannableString(IMAGE_KEY);
        Drawable drawable = res.getDrawable(R.drawable.elrevan_plug_icon_huahua);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(span, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 设置上一个、下一个按钮
     *
     * @param position
     */
    public void setupFolwView(int position) {
        mCurrentPosition = position;
        if (liunian_tv_prev == null || liunian_tv_next == null) {
            return;
        }

        if (position == 0) {
            liunian_tv_prev.setVisibility(View.GONE);
        } else {
            liunian_tv_prev.setVisibility(View.VISIBLE);
            String title = getResources().getStringArray(R.array.elrevan_plug_mingpan_menu_analysis_right)[position - 1];
            liunian_tv_prev.setText("<" + title);
        }

        liunian_tv_next.setVisibility(View.VISIBLE);
        String title = getResources().getStringArray(R.array.elrevan_plug_mingpan_menu_analysis_right)[position + 1];
        liunian_tv_next.setText(title + ">");
    }

    /**
     * Keeps category 6 and 7 stars, the minor stars used in the influence sections.
     */
    public List<Star> getJiXiongStars(List<Star> list) {


        Iterator<Star> iterator = list.iterator();
        List<Star> sihuastars = new ArrayList<Star>();
        while (iterator.hasNext()) {

            Star nextStar = iterator.next();
            int fenlei = nextStar.getCategory();
            if ((fenlei == 6 || fenlei == 7)) {
                sihuastars.add(nextStar);
            }
        }
        return sihuastars;

    }

    /**
     * ids are the main-star ids and decide whether the brightness texts apply; xingIds are the ids
     * to look up. Two lookup ids add a heading from the returned title. For gender 0, a first id
     * from 14 to 27 uses the common text and any other the gender text; other genders always get
     * the common text.
     */
    private void fudeData(List<Star> mTempXings, FuDeFactory fude, GongData minggonData, SpannableStringBuilder yingshang, Integer[] ids, Integer... xingIds) {
        FuDeFactory.FuDe am = fude.getData(xingIds);

        if (xingIds.length == 2) {
            yingshang.append(getSpannbleDrawble(getResources()));
            yingshang.append(getSpannableTextAndSize(getString(R.string.elrevan_plug_analysis_info_data_title, am.getTitle()), colorZiSe, FONT_TITLE_SIZE));
            yingshang.append("\n");
        }
        if (mContact.getGender() == 0) {
            if ((xingIds[0] > 13) && (28 > xingIds[0])) {
                textDeal(yingshang, am.getCommonText());
            } else {
                textDeal(yingshang, am.getGenderText());
            }
        } else {
            textDeal(yingshang, am.getCommonText());
        }
        String fude_gong = am.getGongText();
        if (!StringUtils.isEmpty(fude_gong)) {
            textDeal(yingshang, fude_gong);
        }

        // ids is built from mTempXings, so a length of 1 guarantees mTempXings.get(0) exists.
        // Brightness 0 or 1 selects the bright text, 4 or 7 the dark text, and any other value
        // adds nothing.
        if (ids.length == 1) {
            //主星解析
            int type = mTempXings.get(0).getBrightness();
            String mainxinggong = null;

            switch (type) {
                case 0:
                case 1:
                    mainxinggong = am.getBrightText();
                    break;
                case 4:
                case 7:
                    mainxinggong = am.getDarkText();
                    break;
                default:
            }
            if (!StringUtils.isEmpty(mainxinggong)) {
                textDeal(yingshang, mainxinggong);
            }
            String xigong = null;
            if (!StringUtils.isEmpty(xigong)) {
                textDeal(yingshang, xigong);
            }
        }
    }


    //  当前位置的宫位的星曜ID
    public static List<String> getGongStarsId(List<Star> sihuaxing) {
        List<String> ids = new ArrayList<String>();
        for (Star sihua : sihuaxing) {
            ids.add(String.valueOf(sihua.getId()));
        }
        return ids;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.elrevan_plug_activity_mingpan_analysis, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private View rootView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            getActivity().setResult(1);
            getActivity().finish();
        }
    }

    /**
     * A chart index to centre a card on and the icon drawn on that card; −1 marks the centre card.
     */
    class GongIcon {
        int index;
        int iconRes;

        public GongIcon(int mIndex, int res) {
            index = mIndex;
            iconRes = res;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reads back the keys written by getInstance; called from onCreate before the chart is built.
     */
    protected void onGetBundle(Bundle bundle) {
        mMPosKey = bundle.getInt(KEY_POSITION);
        mElreVanMingPanDetailBean = (ElreVanMingPanDetailBean) bundle.getSerializable(KEY_NEW_DATA);
        mElreVanDataBean = (DataBean) bundle.getSerializable(MINGPAN_DATA);
        title = bundle.getString(KEY_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Restored before super.onCreate; mPosition is computed again from the arguments
            // further down.
            mPosition = savedInstanceState.getInt("curretPosition");
        }

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            onGetBundle(getArguments());
        }
        mContact = ContactManager.Companion.getInstance().getCurrentContact();

        if ((mContact) == null) {

            // Without a contact the host closes and mContact stays null, which makes onViewCreated
            // skip all setup.
            MessageToast.show(getActivity(), "请选择一个档案");
            getActivity().finish();
            return;
        }
        mMingPan = MingGongFactory.getInstance(getActivity()).createMingPan(getActivity(), mContact.getLunar(), mContact.getGender());
        // The server bean must be present here; its centre text names the ming and shen palaces.
        String minggongString = mElreVanDataBean.getMingPanKan().getCenterText().getMinggong();
        String shenggongString = mElreVanDataBean.getMingPanKan().getCenterText().getShenggong();

        //命宫
        mMinggong = 0;
        mShenggong = 0;

        if (getActivity() != null) {
            String[] sDizhistrings = getActivity().getResources().getStringArray(R.array.oms_mmc_di_zhi);
            // Each branch name found in the text overwrites the index, so when several branch
            // names occur the last one in array order wins.
            for (int i = 0; i < sDizhistrings.length; i++) {
                if (minggongString.contains(sDizhistrings[i])) {
                    mMinggong = i;
                }
                if (shenggongString.contains(sDizhistrings[i])) {
                    mShenggong = i;
                }
            }
        }

        // Example: ming branch 2 and menu position 5 give −3, corrected to 9.
        mPosition = mMinggong - mMPosKey;

        if (mPosition < 0) {
            mPosition = mPosition + 12;
        }

        mHandler = new Handler(this);
        colorRed = getResources().getColor(R.color.elrevan_analyse_detail_text_color);
        colorBlue = getResources().getColor(R.color.elrevan_plug_result_tips_color);
        colorZiSe = getResources().getColor(R.color.elrevan_plug_result_title_font);
        setupKeyValue();
        mGongPosition = getCurrentGongPostion(mMinggong, mPosition);
        mResultTitle = getResultTitle(mGongPosition);
        isModlePay();
    }

    /**
     * Detaches the scroll listener from the scroll view so it no longer reports to its old target.
     */
    public void clear() {
        if (mScrollView != null) {
            mScrollView.setScanScrollChangedListener(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommentUtils.setShowing(getActivity(), false);
        if (mKeyMap != null) {
            mKeyMap.clear();
        }
        mKeyMap = null;
        if (!isDataLoading) {
            mMingPan = null;
            mContact = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.elrevan_plug_analysis_pay || v.getId() == R.id.elrevan_pay_tip_container) {
            StatisticsManager.Companion.getInstance().recordEvent(getActivity(), "show_pay_dialog");
            postUnmeng();
            statisticPayDialog();
            // the pay step, as the master's page opens it from its pay view
            if (getActivity() instanceof ElrevanMingPanAnalysisActivity) {
                ((ElrevanMingPanAnalysisActivity) getActivity()).goMingPanPayActivity();
            }
            return;
        }

        if (v == liunian_tv_prev) {
            //第一页不找上一个
            if (mCurrentPosition >= 1) {
                StatisticsManager m = StatisticsManager.Companion.getInstance();
                m.onEvent(getActivity(), UmengPrevClickIds[mCurrentPosition - 1], UmengPrevValueClickIds[mCurrentPosition - 1]);
            }
        } else if (v == liunian_tv_next) {
            // 代表到了最后一页
            if (mCurrentPosition <= 11) {
                StatisticsManager m = StatisticsManager.Companion.getInstance();
                m.onEvent(getActivity(), UmengNextClickIds[mCurrentPosition], UmengNextValueClickIds[mCurrentPosition]);
            } else if (mCurrentPosition == 12) {
                Intent intent = new Intent(getActivity(), ElrevanPanYearActivity.class);
                Bundle arg = ElrevanPanYearActivity.getArguments(ElreVanHomeActivity.Companion.getYear(), true);
                intent.putExtras(arg);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.vDade_Icon) {
            LingFuNavigator.openDade(getActivity());
        } else if (v.getId() == R.id.vQfmd_Icon) {
            PageJumper.Companion.jumpToQfmd(getActivity(), "");
        }
    }


    /**
     * 统计相关
     */
    private void statisticPayDialog() {
        int actionType = 2;
        switch (mGongPosition) {
            case 1:
                break;
            case 4:
                actionType = 5;
                break;
            case 5:
                actionType = 6;
                break;
            case 8:
                actionType = 10;
                break;
            default:
                break;
        }
        Bundle eventBundle = new Bundle();
        eventBundle.putString("item_type", String.valueOf(actionType));
        AnalyticsUtil.onEvent(getContext(), "V540_life_luck_detail", eventBundle);

    }

    @Override
    public String getFragmentName() {
        return umengIds[mCurrentPosition];
    }

    /**
     * Builds the card list and posts it before the longer reading, so the cards can show while the
     * rest is computed. The flag is cleared only when setupDataBottom returns; if it throws,
     * isDataLoading stays true and onDestroy keeps the chart.
     */
    class DataLoadThread extends Thread {
        @Override
        public void run() {
            List<GongIcon> items = setupDataTop();
            mHandler.obtainMessage(MESSAGE_PART_TOPS, items).sendToTarget();
            setupDataBottom();
            isDataLoading = false;
        }
    }

    /**
     * Returns exactly four items in the order handleMessage expects: read palace, opposite,
     * mPosition − 4 and mPosition + 4.
     */
    private List<GongIcon> setupDataTop() {
        int mCenterPos = mPosition;
        int duiZhaoIndex = PositionUtil.fixIndex(mCenterPos + 6);
        int jiaHui = PositionUtil.fixIndex(mPosition - 4);
        int jiaHui2 = PositionUtil.fixIndex(mPosition + 4);

        List<GongIcon> items = new ArrayList<GongIcon>();
        items.add(new GongIcon(mCenterPos, -1));
        items.add(new GongIcon(duiZhaoIndex, R.drawable.elrevan_plug_zhao));
        items.add(new GongIcon(jiaHui, R.drawable.elrevan_plug_hui));
        items.add(new GongIcon(jiaHui2, R.drawable.elrevan_plug_hui));

        return items;
    }

    /**
     * 夫妻分析
     */
    private void setupFuQiData() {
        getString(R.string.elrevan_plug_analysis_info_tips);
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.elrevan_plug_result_item_one, null);
        LinearLayout contair = (LinearLayout) findViewById(R.id.elrevan_plug_other_contair);
        contair.setVisibility(View.VISIBLE);
        TextView titles = (TextView) view.findViewById(R.id.elrevan_plug_title_1);
        TextView data = (TextView) view.findViewById(R.id.analysis_info_data_txt);
        data.setMovementMethod(LinkMovementMethod.getInstance());
        titles.setText(R.string.elrevan_plug_fuqi_fenxi);

        MingPan mingPan = mMingPan;
        GongData gongData = mingPan.getGong(mingPan.getMingGongIndex());
        List<Star> xingList = getTHStarList(gongData.getStars());

        if (xingList.isEmpty()) {//空宫 取对照宫
            int juahaiindex = PositionUtil.fixIndex(mMingPan.getMingGongIndex() + 6);
            GongData duizhaoData = mMingPan.getGong(juahaiindex);
            xingList = getTHStarList(duizhaoData.getStars());
        }

        List<String> ids = new ArrayList<String>();
        for (Star star : xingList) {
            ids.add(String.valueOf(star.getId()));
        }

        FuQiFactory factory = new FuQiFactory(getActivity());
        List<FuQiFactory.FuQi> Ms = factory.getData(ids);

        Iterator<FuQiFactory.FuQi> iterator = Ms.iterator();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        Resources res = getResources();
        while (iterator.hasNext()) {
            FuQiFactory.FuQi fuqi = iterator.next();
            ssb.append(getSpannbleDrawble(res));
            ssb.append(getSpannableTextAndSize(fuqi.getTitle(), colorZiSe, FONT_TITLE_SIZE));
            ssb.append("\n");
            ssb.append(getSpannableTextColor(getString(R.string.elrevan_plug_analysis_info_title_aiqingguan), colorRed));
            textDeal(ssb, fuqi.getLoveView());
            int sryinxiang = mMingPan.getStar(fuqi.getStarId()).getBrightness();
            if (sryinxiang == 0 || sryinxiang == 1) {
                ssb.append(fuqi.getBrightText());
                ssb.append("\n\n");
            } else {
                ssb.append(fuqi.getOtherText());
                ssb.append("\n\n");
            }
            ssb.append(getSpannableTextColor(getString(R.string.elrevan_plug_analysis_info_title_jianyi), colorRed));
            textDeal(ssb, fuqi.getAdvice());
            ssb.append(getSpannableTextColor(getString(R.string.elrevan_plug_analysis_info_title_duixiang), colorRed));
            textDeal(ssb, fuqi.getPartner());
            if (!iterator.hasNext()) {
                getLiuNianSpannable(ssb, false);
            }
        }
        data.setText(ssb);
        contair.addView(view);
    }

    /**
     * Runs on the main thread through MESSAGE_SHIYUE with the main stars and earthly branch of the
     * palace. Each entry adds role, career, summary and advice; after the last, the first entry's
     * secret (when not null) and the year link are added.
     */
    private void setupShiYe(List<Star> sihuaxing, int diZhi) {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());

        List<String> ids = getGongStarsId(sihuaxing);

        ShiYeFactory juese = new ShiYeFactory(getActivity());
        List<ShiYeFactory.ShiYe> list = juese.getData(ids, String.valueOf(diZhi));
        Iterator<ShiYeFactory.ShiYe> iterator = list.iterator();

        LinearLayout contair = (LinearLayout) findViewById(R.id.elrevan_plug_other_contair);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.elrevan_plug_result_item_one, null);
        contair.setVisibility(View.VISIBLE);
        view.findViewById(R.id.elrevan_plug_tips_view).setVisibility(View.GONE);
        TextView title = (TextView) view.findViewById(R.id.elrevan_plug_title_1);
        title.setText(R.string.elrevan_plug_shiyue_fenxi);
        TextView data = (TextView) view.findViewById(R.id.analysis_info_data_txt);
        data.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        while (iterator.hasNext()) {
            ShiYeFactory.ShiYe mJueSe = iterator.next();
            ssb.append(getSpannbleDrawble(getResources()));
            ssb.append(getSpannableTextAndSize(mJueSe.getTitle(), colorZiSe, FONT_TITLE_SIZE)).append("\n");
            ssb.append(getSpannableTextColor(getString(R.string.elrevan_plug_analysis_info_title_juese), colorBlue));
            ssb.append(mJueSe.getRole()).append("\n");
            ssb.append(getSpannableTextColor(getString(R.string.elrevan_plug_analysis_info_title_zhiye), colorBlue));
            ssb.append(mJueSe.getCareer()).append("\n\n");
            ssb.append(getSpannableTextColor(getString(R.string.elrevan_plug_analysis_info_title_zongping), colorBlue));
            ssb.append(mJueSe.getSummary()).append("\n\n");
            ssb.append(getSpannableTextColor(getString(R.string.elrevan_plug_analysis_info_title_jianyi), colorBlue));
            ssb.append(mJueSe.getAdvice()).append("\n\n");
            if (!iterator.hasNext()) {
                String mijui = list.get(0).getSecret();
                if (mijui != null) {
                    ssb.append(getSpannableTextColor(getString(R.string.elrevan_plug_analysis_mijui), colorBlue));
                    ssb.append(mijui);
                    ssb.append("\n\n");
                }
                getLiuNianSpannable(ssb, false);
            }
        }
        data.setText(ssb);
        contair.addView(view);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (isLoaded || mContact == null) {
            return;
        }
        isLoaded = true;
        mScrollView = (SmartScrollView) view.findViewById(R.id.analysis_info_scrollview);

        infoDataText = (TextView) view.findViewById(R.id.analysis_info_data_txt);
        infoDataText.setMovementMethod(LinkMovementMethod.getInstance());
        mTextLayout = (LinearLayout) view.findViewById(R.id.analysis_text_layout);
        mScrollViewLayout = (CustomHorizontalScrollView) view.findViewById(R.id.scroll_view_layout);
        gongWei = (TextView) findViewById(R.id.elrevan_tv_analysis_gongwei);
        zhuXing = (TextView) findViewById(R.id.elrevan_tv_analysis_zuxing);
        jiXing = (TextView) findViewById(R.id.tv_jixing);
        xiongXing = (TextView) findViewById(R.id.tv_xongxing);
        gongweiJixong = (TextView) findViewById(R.id.tv_gongweijixong);
        yinDao = (TextView) findViewById(R.id.elrevan_tv_yindao);
        yingxiangContent = (TextView) findViewById(R.id.elrevan_plug_result_part2);
        yingxiangContent.setMovementMethod(LinkMovementMethod.getInstance());
        yingxiangTips = (TextView) findViewById(R.id.elrevan_plug_tips_part2);
        liunian_tv_next = (Button) view.findViewById(R.id.liunian_tv_next);
        liunian_tv_prev = (Button) view.findViewById(R.id.liunian_tv_prev);
        mYingxingTitle = (TextView) view.findViewById(R.id.elrevan_plug_yingxiang_title);
        view.findViewById(R.id.vDade_Icon).setOnClickListener(this);
        view.findViewById(R.id.vQfmd_Icon).setOnClickListener(this);
        liunian_tv_prev.setOnClickListener(this);

        liunian_tv_next.setOnClickListener(this);

        mYunchengTitle = (TextView) findViewById(R.id.title_txt);

        // The loader runs through the host's submitTask (ElreVanMingYunActivity's, or the chart
        // readings' page's, which hosts it too) while updateElrevanData fills in the server text
        // right away on the main thread.
        isDataLoading = true;
        if (getActivity() instanceof ElrevanMingPanAnalysisActivity) {
            ((ElrevanMingPanAnalysisActivity) getActivity()).submitTask(new DataLoadThread());
        } else {
            ElreVanMingYunActivity activity = (ElreVanMingYunActivity) getActivity();
            activity.submitTask(new DataLoadThread());
        }
        mScrollViewLayout.setOnStarScrollListener(new CustomHorizontalScrollView.OnStarScrollListener() {
            @Override
            public void onStarScroll() {
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), UmengEventIds.STAR_SCROLL, "true");
            }
        });

        // Runs right after the submit, while the loader is working; the payment view is added here
        // too so unpaid pages show it without waiting for the loader.
        updateElrevanData();
        isPayedNew();
    }

    /**
     * 计算虚岁
     *
     * @return
     */

    protected int getXuSui(Calendar cal) {
        Calendar call = LunarConverter.getSolarCalendar(cal.get(Calendar.YEAR), 1, 1, 0);
        call.set(Calendar.DATE, call.get(Calendar.DATE));
        call.set(Calendar.HOUR_OF_DAY, 0);
        call.set(Calendar.MINUTE, 0);
        call.set(Calendar.SECOND, 0);
        call.set(Calendar.MILLISECOND, 0);
        Calendar currentCalendar = Calendar.getInstance();
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int birthYear = cal.get(Calendar.YEAR);

        int xusui = currentYear - birthYear + 1;
        if (cal.getTimeInMillis() < call.getTimeInMillis()) {
            xusui++;
        }

        return xusui;
    }

    /**
     * Auspicious stars first, then inauspicious ones, from the same star list.
     */
    public List<Star> getFuxing(List<Star> starslist) {

        List<Star> sihuastar = new ArrayList<Star>();
        sihuastar.addAll(getJiXingString(starslist));
        sihuastar.addAll(getXiongXingString(starslist));
        return sihuastar;
    }

    /**
     * Turns each literal backslash-n pair in stored text into a real line break, then ends the
     * paragraph with a blank line; text must not be null.
     */
    private void textDeal(SpannableStringBuilder ssb, String text) {
        String fude_gong2 = text.replaceAll("\\\\n", "\\\n");
        SpannableString ms = new SpannableString(fude_gong2);
        ssb.append(ms);
        ssb.append("\n\n");
    }


    /**
     * Runs for the delayed SHOW_SHOP_GOODS_MSG; for relative 2 it returns early while unpaid.
     */
    public void showShopView() {
        if (mGongPosition == 0) {
            mContact.getGender();
        } else if (mGongPosition == 2) {
            if (!isPayed) {
                return;
            }
            getXuSui(mContact.getCalendar());
        }

    }

    /**
     * Fills a shop card from the given texts. A benefit text containing "font" is parsed as HTML
     * and made scrollable. The button opens the url and logs item type 8 for relative 3, 9 for
     * relative 9, and no item type for others.
     */
    public View getShopView(View rootview, int imgId, String name, String buttonnames, String benefitstring, final String url) {
        ImageView img = (ImageView) rootview.findViewById(R.id.mingpan_shop_view_img);
        TextView name_txt = (TextView) rootview.findViewById(R.id.mingpan_shop_view_img_text);
        TextView benefit = (TextView) rootview.findViewById(R.id.mingpan_shop_view_benefit_text);
        Button btn = (Button) rootview.findViewById(R.id.mingpan_shop_view_btn);
        img.setImageResource(imgId);
        name_txt.setText(name);
        btn.setText(buttonnames);

        if (benefitstring.contains("font")) {
            Spanned htmlSpanned = Html.fromHtml(benefitstring);
            benefit.setMovementMethod(ScrollingMovementMethod.getInstance());
            benefit.setText(htmlSpanned);
        } else {
            benefit.setText(benefitstring);
        }


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title", "");
                ActionBarBrower.goBrowser(getActivity(), url, intent);
                Bundle bundle = new Bundle();

                switch (mGongPosition) {
                    case 3:
                        bundle.putString("item_type", "8");
                        StatisticsManager.Companion.getInstance().onEvent(getActivity(), UmengEventIds.SHOP_VIEW_CLICK_3, UmengEventIds.SHOP_VIEW_CLICK_3_VALUE);
                        break;
                    case 9:
                        bundle.putString("item_type", "9");
                        StatisticsManager.Companion.getInstance().onEvent(getActivity(), UmengEventIds.SHOP_VIEW_CLICK_9, UmengEventIds.SHOP_VIEW_CLICK_9_VALUE);
                        break;
                    default:
                        break;
                }
                AnalyticsUtil.onEvent(getContext(), "V540_check_product", bundle);
            }
        });
        return rootview;
    }


    /**
     * The parameter shadows the field and picks the goods and url entries. The link covers the
     * text between the first 【 and 】: "ab【cd】" links 3..5. Without 【 the link starts at 0, and
     * without 】 the end is −1 and setSpan throws.
     */
    private SpannableString getShopSpannable(int mGongPosition) {
        String[] goods = getResources().getStringArray(R.array.goods_msg);
        final String[] shops = getResources().getStringArray(R.array.shop_url);
        final int shopindex = mGongPosition;
        String gooddetail = goods[shopindex];

        int startIndex = gooddetail.indexOf("【") + 1;
        int endIndex = gooddetail.indexOf("】");

        SpannableString goodString = new SpannableString(gooddetail);

        goodString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View v) {
                postUMeng(shopindex);
                Intent intent = new Intent();
                intent.putExtra("title", "");
                ActionBarBrower.goBrowser(getActivity(), shops[shopindex], intent);
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        goodString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.elrevan_analyse_detail_text_color_blue)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return goodString;
    }

    /**
     * Kept apart from the other message codes so handleMessage can tell it from them.
     */
    public static final int SHOW_SHOP_GOODS_MSG = 27;

    /**
     * Shows the other container and adds a pay view whose two click targets both go to onClick.
     * The picture follows the relative position (4 money, 5 health, 8 cause, otherwise marriage);
     * the title view is hidden and the guide view shows only when t is true.
     */
    private void addTipsPayView(boolean t) {

        LinearLayout contair = (LinearLayout) findViewById(R.id.elrevan_plug_other_contair);


        contair.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View payTipsContair = inflater.inflate(R.layout.elrevan_plug_pay_view, null);
        LinearLayout payView = (LinearLayout) payTipsContair.findViewById(R.id.elrevan_plug_analysis_pay);
        payTipsContair.findViewById(R.id.elrevan_pay_tip_container).setOnClickListener(this);
        payView.setOnClickListener(this);
        LinearLayout piccontaier = (LinearLayout) payTipsContair.findViewById(R.id.elrevan_pay_tip_container);

        if (getActivity() != null) {
            TextView text = (TextView) payTipsContair.findViewById(R.id.elrevan_plug_analysis_text);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.elrevan_plug_pay_tips_pic_item, null);
            if (view != null) {
                final ImageView img = (ImageView) view.findViewById(R.id.elrevan_pay_tips_pic);
                int payres = R.drawable.elrevan_pay_tips_pic_marriage;
                if (mGongPosition == 4) {
                    payres = R.drawable.elrevan_pay_tips_pic_money;
                } else if (mGongPosition == 5) {
                    payres = R.drawable.elrevan_pay_tips_pic_health;
                } else if (mGongPosition == 8) {
                    payres = R.drawable.elrevan_pay_tips_pic_cause;
                }
                img.setImageResource(payres);
                if (piccontaier != null) {
                    piccontaier.addView(view);
                }
            }
        }

        findViewById(R.id.analysis_info_title_view).setVisibility(View.GONE);
        findViewById(R.id.analysis_info_titile_yindao_view).setVisibility(t ? View.VISIBLE : View.GONE);
        contair.addView(payTipsContair);

    }

    /**
     * Only goods index 2 is logged on a shop link click.
     */
    private void postUMeng(int id) {
        if (id == 2) {
            StatisticsManager.Companion.getInstance().onEvent(getActivity(), UmengEventIds.SHOP_LINK_CLICK, UmengEventIds.SHOP_LINK_CLICK_VALUE);
        }
    }

    /**
     * Year link clicks are logged for pages 3, 6, 8, 9, 10 and 11.
     */
    private void postUmeng() {
        switch (mCurrentPosition) {
            case 3:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), UmengEventIds.YEAR_LINK_CLICK_3, UmengEventIds.YEAR_LINK_CLICK_3_VALUE);
                break;
            case 6:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), UmengEventIds.YEAR_LINK_CLICK_6, UmengEventIds.YEAR_LINK_CLICK_6_VALUE);
                break;
            case 8:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), UmengEventIds.YEAR_LINK_CLICK_8, UmengEventIds.YEAR_LINK_CLICK_8_VALUE);
                break;
            case 9:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), UmengEventIds.YEAR_LINK_CLICK_9, UmengEventIds.YEAR_LINK_CLICK_9_VALUE);
                break;
            case 10:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), UmengEventIds.YEAR_LINK_CLICK_10, UmengEventIds.YEAR_LINK_CLICK_10_VALUE);
                break;
            case 11:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), UmengEventIds.YEAR_LINK_CLICK_11, UmengEventIds.YEAR_LINK_CLICK_11_VALUE);
                break;
            default:
                break;
        }
    }

    /**
     * Pay clicks are logged for pages 1, 4, 5 and 9.
     */
    private void postUnmeng() {
        switch (mCurrentPosition) {
            case 1:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), UmengEventIds.PAY_CLICK_1, UmengEventIds.PAY_CLICK_1_VALUE);
                break;
            case 4:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), UmengEventIds.PAY_CLICK_4, UmengEventIds.PAY_CLICK_4_VALUE);
                break;
            case 5:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), UmengEventIds.PAY_CLICK_5, UmengEventIds.PAY_CLICK_5_VALUE);
                break;
            case 9:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), UmengEventIds.PAY_CLICK_9, UmengEventIds.PAY_CLICK_9_VALUE);
                break;
            default:
                break;
        }
    }


    /**
     * 判断星曜相同不
     *
     * @param tempStar 对比星
     * @param xings    星列表
     * @return
     */
    public static boolean isHaveSameData(Star tempStar, List<Star> xings) {
        // True as soon as any star in the list has an id equal to tempStar's pairId; an empty list
        // gives false.
        for (Star xing : xings) {
            if (xing.getId() == tempStar.getPairId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获得主星
     *
     * @param xings
     * @return
     */
    public static List<Star> getTHStarList(List<Star> xings) {

        // Keeps type 0 and 1 stars in their original order; the result is a new list, so the
        // caller can change it without touching the palace.
        List<Star> tempXings = new ArrayList<Star>();
        Iterator<Star> iterating = xings.iterator();
        while (iterating.hasNext()) {
            Star nextXing = iterating.next();
            if (nextXing.getType() == 0 || nextXing.getType() == 1) {
                tempXings.add(nextXing);
            }
        }
        return tempXings;
    }

    /**
     * Size is in density-independent pixels because the span's dip flag is true.
     */
    public static SpannableString getSpanableTextSize(String text, int fontSize) {
        SpannableString ssb = new SpannableString(text);
        ssb.setSpan(new AbsoluteSizeSpan(fontSize, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static SpannableString getSpannableTextColor(String text, int fontColor) {
        SpannableString ssb = new SpannableString(text);
        ssb.setSpan(new ForegroundColorSpan(fontColor), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static SpannableString getSpannableBoleText(String text) {
        SpannableString ssb = new SpannableString(text);
        ssb.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Colour and size spans both cover the whole text.
     */
    public static SpannableString getSpannableTextAndSize(String text, int fontColor, int fontSize) {
        SpannableString ssb = new SpannableString(text);
        ssb.setSpan(new ForegroundColorSpan(fontColor), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(fontSize, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }


    /**
     * 计算相对命宫的宫位
     *
     * @return
     */

    public static int getCurrentGongPostion(int mMinggongIndex, int gongIndex) {
        int currentGongPosition = mMinggongIndex - gongIndex;
        if (currentGongPosition < 0) {
            currentGongPosition = 12 + currentGongPosition;
        }
        return currentGongPosition;
    }

    public void onPaySuccess() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curretPosition", mPosition);

    }

    /**
     * Keeps stars carrying any transformation (id 31 included) and main types.
     */
    private List<Star> getMainAndHuaXing(List<Star> starslist) {

        List<Star> mainstar = new ArrayList<Star>();
        for (Star star : starslist) {
            if (star.getHuaStar() != null || star.getType() == 0 || star.getType() == 1) {
                mainstar.add(star);
            }
        }
        return mainstar;
    }

    /**
     * Keeps only stars that carry no transformation.
     */
    private List<Star> getNoSiHuaMainStar(List<Star> starslist) {
        List<Star> mainstar = new ArrayList<Star>();
        for (Star star : starslist) {
            if (star.getHuaStar() == null) {
                mainstar.add(star);
            }
        }
        return mainstar;
    }

    /**
     * The caller must pass a star whose transformation is not null. The transformation's full name
     * is set to the host's full name, with the transformation name appended when missing. Id 28
     * uses HuaLuFactory, 29 HuaQuanFactory and 30 HuaKeFactory (which also takes the palace type),
     * each keyed by position and host star id; other ids add no text.
     */
    public void siHua(Star s, int gongposition, SpannableStringBuilder yingshang, GongData minggongData) {

        Star six = s.getHuaStar();
        int four = six.getId();
        six.setFullName(s.getFullName());
        String mingpan = s.getFullName();
        String h = six.getFullName();
        String h2 = six.getName();
        if (h != null && h2 != null && !h.contains(h2)) {
            six.setFullName(mingpan + h2);
        }
        if (four == 28) {
            HuaLuFactory fWgong = new HuaLuFactory(getActivity());
            String fxText = fWgong.getText(gongposition, String.valueOf(s.getId()));
            if (!StringUtils.isEmpty(fxText)) {
                String tips = getString(R.string.elrevan_plug_analysis_info_data_title, six.getFullName());
                yingshang.append(getSpannbleDrawble(getResources()));
                yingshang.append(getSpannableTextAndSize(tips, colorZiSe, FONT_TITLE_SIZE));
                yingshang.append("\n");
                textDeal(yingshang, fxText);
            }
        }

        if (four == 29) {
            String huaQuanText = new HuaQuanFactory(getActivity()).getText(gongposition, String.valueOf(s.getId()));
            if (!StringUtils.isEmpty(huaQuanText)) {
                String tips = getString(R.string.elrevan_plug_analysis_info_data_title, six.getFullName());
                yingshang.append(getSpannbleDrawble(getResources()));
                yingshang.append(getSpannableTextAndSize(tips, colorZiSe, FONT_TITLE_SIZE));
                yingshang.append("\n");
                textDeal(yingshang, huaQuanText);
            }
        }
        if (four == 30) {
            String zhangmu = new HuaKeFactory(getActivity()).getText(gongposition, String.valueOf(s.getId()), minggongData.getGongType());
            if (!StringUtils.isEmpty(zhangmu)) {
                yingshang.append(getSpannbleDrawble(getResources()));
                yingshang.append(getSpannableTextAndSize(getString(R.string.elrevan_plug_analysis_info_data_title, six.getFullName()), colorZiSe, FONT_TITLE_SIZE));
                yingshang.append("\n");
                textDeal(yingshang, zhangmu);
            }
        }
    }

    /**
     * Returns the host stars whose transformation is not id 31, not the transformation objects.
     */
    public static List<Star> getSiHuaStar(List<Star> starslist) {
        List<Star> sihuastar = new ArrayList<Star>();
        Iterator<Star> iterator = starslist.iterator();
        while (iterator.hasNext()) {
            Star nextStar = iterator.next();
            Star six = nextStar.getHuaStar();
            if (six != null && six.getId() != 31) {
                sihuastar.add(nextStar);
            }
        }
        return sihuastar;

    }

    /**
     * 获取凶星
     *
     * @param list
     * @return
     */
    public static List<Star> getXiongXingString(List<Star> list) {
        Iterator<Star> iterator = list.iterator();
        List<Star> result = new ArrayList<Star>();
        while (iterator.hasNext()) {
            Star nextStar = iterator.next();
            int divide = nextStar.getType();
            int fenlei = nextStar.getCategory();
            if (divide == 3 && fenlei == 7) {
                result.add(nextStar);
            }
            Star six = nextStar.getHuaStar();
            if (six != null && six.getId() == 31) {
                result.add(six);
            }
        }

        return result;
    }

    /**
     * A host with id below 32 and a transformation other than id 31 gets name plus transformation
     * name as full name on both objects and is added once; isNext stops it being added again as a
     * type 3, category 6 star. The full names are set from the plain names, so repeated calls give
     * the same result.
     */
    public static List<Star> getJiXingString(List<Star> list) {

        Iterator<Star> iter = list.iterator();
        List<Star> result = new ArrayList<Star>();
        boolean isNext = false;
        while (iter.hasNext()) {
            Star test = iter.next();
            Star six = test.getHuaStar();
            int divide = test.getType();
            int fenlei = test.getCategory();
            isNext = false;
            if (six != null && test.getId() < 32 && six.getId() != 31) {
                six.setFullName(test.getName() + six.getName());
                test.setFullName(test.getName() + six.getName());
                result.add(test);
                isNext = true;
            }
            if (divide == 3 && fenlei == 6 && isNext == false) {
                result.add(test);
            }

        }
        return result;
    }

    /**
     * 获取星曜ID
     *
     * @return
     */
    public static Integer[] getMainZhuXingIDs(List<Star> xingList) {
        // Ids in list order, so the first id in fudeData is the first main star of the palace.
        Integer[] xingIds = new Integer[xingList.size()];

        for (int i = 0; i < xingList.size(); i++) {
            xingIds[i] = xingList.get(i).getId();
        }
        return xingIds;
    }

    /**
     * Builds a chart for the given lunar date and gender and returns the personality data for the
     * main stars of its ming palace, or of the opposite palace when the ming palace has none.
     */
    public static XingGeFactory.XingGe getXingGeData(Context context, Lunar calendar, int gender) {


        MingPan mingPan = MingGongFactory.getInstance(context).createMingPan(context, calendar, gender);

        int minggongIndex = mingPan.getMingGongIndex();
        GongData gongdata = mingPan.getGong(minggongIndex);
        List<Star> minggongxing = gongdata.getStars();

        List<Star> temp = getTHStarList(minggongxing);

        if (temp.isEmpty()) {
            int mIndex = minggongIndex + 6;
            GongData more = mingPan.getGong(PositionUtil.fixIndex(mIndex));
            temp = getTHStarList(more.getStars());
        }

        Integer[] ids = getMainZhuXingIDs(temp);

        XingGeFactory tao = new XingGeFactory(context);
        return tao.getData(ids);
    }

    private TextView mYingxingTitle;
    private TextView mYunchengTitle;

    /**
     * Runs on the main thread. Sections whose title contains either influence string go to the
     * influence text, all others to the main text. The year link follows the influence text except
     * for menu positions 0, 2, 3 and 8, and isAlipay true keeps it from posting the shop message.
     */
    private void updateElrevanData() {
        if (mElreVanMingPanDetailBean == null) {
            return;
        }

        String yunchengTitle = mElreVanMingPanDetailBean.getYun_cheng_title();
        mYunchengTitle.setText(yunchengTitle);

        String gongwei = mElreVanMingPanDetailBean.getPart_midle().getGong_wei();
        if (gongwei != null) {
            gongWei.setText(gongwei);
        }
        String zhuxing = mElreVanMingPanDetailBean.getPart_midle().getZhu_xing();
        zhuXing.setText(zhuxing);
        String jixing = mElreVanMingPanDetailBean.getPart_midle().getJi_xing();
        jiXing.setText(jixing);
        String xiongxing = mElreVanMingPanDetailBean.getPart_midle().getXiong_xing();
        xiongXing.setText(xiongxing);
        String gongweixiong = mElreVanMingPanDetailBean.getPart_midle().getGong_wei_ji_xiong();
        gongweiJixong.setText(gongweixiong);
        String yintishi = mElreVanMingPanDetailBean.getPart_midle().getYin_dao();
        yinDao.setText(yintishi);

        List<ElreVanMingPanDetailBean.MingPanFenXiBean> list = mElreVanMingPanDetailBean.getMing_pan_fen_xi();

        SpannableStringBuilder mingyunbuilder = new SpannableStringBuilder();
        SpannableStringBuilder yingxiangbuilder = new SpannableStringBuilder();

        for (int i = 0; i < list.size(); i++) {
            ElreVanMingPanDetailBean.MingPanFenXiBean mingPanFenXiBean = list.get(i);
            String title = mingPanFenXiBean.getTitle();
            if (title.contains(getResources().getString(R.string.elrevan_good_yinxiang)) || title.contains(getResources().getString(R.string.elrevan_bad_yinxiang))) {
                setBottomFenxi(list.get(i).getFen_xi(), yingxiangbuilder);
            } else {
                setBottomFenxi(list.get(i).getFen_xi(), mingyunbuilder);
            }
        }
        if (!(mMPosKey == 0 || mMPosKey == 2 || mMPosKey == 3 || mMPosKey == 8)) {
            getLiuNianSpannable(yingxiangbuilder, true);
        }
        infoDataText.setText(mingyunbuilder);
        yingxiangContent.setText(yingxiangbuilder);
        mYingxingTitle.setText(mResultTitle[1]);

    }

    /**
     * Each item becomes icon, coloured title, then its lines, each ended with a line break, and
     * one blank line.
     */
    private void setBottomFenxi(List<ElreVanMingPanDetailBean.MingPanFenXiBean.FenXiBean> fenXiBeans, SpannableStringBuilder mingyunstringbuilder) {
        for (int i = 0; i < fenXiBeans.size(); i++) {
            ElreVanMingPanDetailBean.MingPanFenXiBean.FenXiBean fenXiBean = fenXiBeans.get(i);
            List contents = fenXiBean.getContent();
            String title = fenXiBean.getTitle();
            String content = "";
            for (int j = 0; j < contents.size(); j++) {
                content += (String) contents.get(j) + "\n";
            }
            mingyunstringbuilder.append(getSpannbleDrawble(getResources()));
            mingyunstringbuilder.append(getSpannableTextAndSize(title, colorZiSe, FONT_TITLE_SIZE));
            mingyunstringbuilder.append("\n");
            mingyunstringbuilder.append(content);
            mingyunstringbuilder.append("\n");
        }
    }

    /**
     * Opens the contact-add page through the host with request code 1, logs the click and finishes
     * the host; its colour is applied only while the fragment is attached, because getResources
     * needs it.
     */
    private class ContactAddSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), ElrevanContactAddActivity.class);
            if (getActivity() != null) {
                getActivity().startActivityForResult(intent, 1);
            }
            StatisticsManager.Companion.getInstance().onEvent(getActivity(), UmengEventIds.ADD_CONTACT_CLICK, UmengEventIds.ADD_CONTACT_CLICK_VALUE);
            getActivity().finish();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (isAdded()) {
                ds.setColor(getResources().getColor(R.color.elrevan_global_color_pink));
                ds.setUnderlineText(true);
            }
        }
    }

    /**
     * Logs the year link for the current page through postUmeng and opens the year page for the
     * home page's year.
     */
    private class YearSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
            postUmeng();
            Intent intent = new Intent(getActivity(), ElrevanPanYearActivity.class);
            intent.putExtras(ElrevanPanYearActivity.getArguments(ElreVanHomeActivity.Companion.getYear(), true));
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.elrevan_global_color_pink));
            ds.setUnderlineText(true);
        }
    }


}
