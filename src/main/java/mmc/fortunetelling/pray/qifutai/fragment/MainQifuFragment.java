/*
 * Renders one altar page for a single entry of MainActivity.myGods, chosen by the "position"
 * argument, or an empty placeholder page when that position equals the list size.
 * onActivityCreated runs initView, which finds views and wires clicks, and then initData, which
 * picks mGod and calls refreshGongPing. refreshGongPing checks each offering's timestamp against
 * today, draws the offerings and starts the flame, smoke, halo and bling animations. Clicks open
 * offering or god dialogs whose success callbacks add fude through FudeUtils and push the new
 * total to the activity. The fields yanState, dengHuoState, isShowFlower, isShowFruit and
 * mXiangType are shared state that refreshGongPing updates and later clicks read.
 */
package mmc.fortunetelling.pray.qifutai.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velviria.almanac.base.AlmanacApplication;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.base.fragment.BaseLingjiFragment;
import com.velviria.almanac.qifu.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import action.ActionLauncher;

import imageloader.ImageLoader;

import rank.RankDialogLauncher;

import galmerio.view.DotParticle;
import galmerio.view.Particle;

import io.ConfigHelper;

import user.UserManager;

import mmc.fortunetelling.pray.qifutai.MainActivity;
import mmc.fortunetelling.pray.qifutai.activity.NewYearXiangActivity;
import com.velviria.almanac.qifu.dao.God;
import com.velviria.almanac.qifu.dao.GongPing;
import com.velviria.almanac.qifu.dao.TaoCanGongPing;
import com.velviria.almanac.qifu.dao.Treasure;
import mmc.fortunetelling.pray.qifutai.dialog.FirstGuideDialog;
import mmc.fortunetelling.pray.qifutai.dialog.GongPingDialog;
import mmc.fortunetelling.pray.qifutai.http.GodHttpClient;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.util.BroadcastController;
import mmc.fortunetelling.pray.qifutai.util.CaiGodActiveHelper;
import mmc.fortunetelling.pray.qifutai.util.DateUtils;
import mmc.fortunetelling.pray.qifutai.util.FudeUtils;
import mmc.fortunetelling.pray.qifutai.util.GiftNavigator;
import mmc.fortunetelling.pray.qifutai.util.GodDataUtil;
import mmc.fortunetelling.pray.qifutai.util.GongPingImageUtils;
import mmc.fortunetelling.pray.qifutai.util.JsonCacheManager;
import oms.mmc.util.NetworkUtil;
import mmc.fortunetelling.pray.qifutai.util.PrefsHelper;
import mmc.fortunetelling.pray.qifutai.util.QifuPageInit;
import com.velviria.almanac.qifu.widget.FireAnimView;
import galmerio.view.ShapeFlowView;
import mmc.fortunetelling.pray.qifutai.widget.YanAnimView;
import mmc.qifumainview.view.BuySuccessDialog;

import imageloader.ImageDisplayLoader;

import oms.mmc.fortune.utils.LingFuNavigator;
import oms.mmc.numerology.Lunar;
import oms.mmc.util.BaseClickListener;
import oms.mmc.util.ContextUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import settings.SettingKeys;

import callback.HttpCallback;
import httpclient.HttpResponse;
import httperror.HttpError;

/**
 * Populated pages use the fragment itself as click listener and dispatch on view id in onClick;
 * empty pages get EmptyClickListener instead, chosen in initView.
 */
public class MainQifuFragment extends BaseLingjiFragment implements View.OnClickListener {
    public static int NEWYEAR_CALLBACK = 3;
    /**
     * The 21 guangquanXY views are looked up lazily inside qiFuGuangQuanAnim: X picks the
     * container (guangquan0, guangquan1 or guangquan2) and Y the child halo image, where the 7
     * slot holds child 7, 8 or 9 depending on the stage. They stay null until a stage needs them,
     * which is why hideView checks for null.
     */
    ImageView guangquan01;
    ImageView guangquan02;
    ImageView guangquan03;
    ImageView guangquan04;
    ImageView guangquan05;
    ImageView guangquan06;
    ImageView guangquan07;
    ImageView guangquan11;
    ImageView guangquan12;
    ImageView guangquan13;
    ImageView guangquan14;
    ImageView guangquan15;
    ImageView guangquan16;
    ImageView guangquan17;
    ImageView guangquan21;
    ImageView guangquan22;
    ImageView guangquan23;
    ImageView guangquan24;
    ImageView guangquan25;
    ImageView guangquan26;
    ImageView guangquan27;
    /**
     * Host activity, cast in initView; the fragment reads myGods and currentUserId from it and
     * reports fude and belt state back to it, so the host must be a MainActivity.
     */
    private MainActivity mActivity;
    /**
     * Index into mActivity.myGods taken from the arguments, default 0; a value equal to the list
     * size marks the extra empty page.
     */
    private int position;
    /**
     * True for the trailing empty page; then mGod is a placeholder with godid -1, clicks go to
     * EmptyClickListener and no smoke or bling is shown.
     */
    private boolean isEmpty;
    private View seat1, seat2, seat3;
    private ShapeFlowView mFlowView;
    private ShapeFlowView mFlowViewCbg;
    private ImageView wallpaper, vase1, vase2, plate, cup, xianglu, xianglubig, belt, newyearxiangIv, hongbaoIv, cangbaoge;
    private ImageView daxian1, daxian2, daxian3, denglightIv, dengxinIv;
    private ProgressBar daxianPb1, daxianPb2, daxianPb3;
    private FrameLayout bling0, bling1, bling2, guangquan0, guangquan1, guangquan2;
    private ImageView qifumingdeng;
    private RelativeLayout mNewyearEntryRoot, mQifumingdengRoot, mCangbaogeRoot;
    private RelativeLayout newyearEntry;
    private Animation animBling1, animBling2, animBling3;
    private ImageView mAnimaStarIV, mAnimaGuangquanTableIV, mAnimaGuangquanXianIV;
    private ImageView mLaZhuleft, mLaZhuRight;
    /**
     * The god record shown on this page. initData takes it from myGods, setLampAndTreasure reloads
     * it by godid from GodDataUtil, and onActivityResult may reload it again, so code should read
     * this field afresh rather than keep the object.
     */
    private UserGod mGod;
    private FirstGuideDialog firstGuideDialog;
    /**
     * firstGuideDialog, XianDialog and gongFengDialog are created once and reused, with their
     * content view reset on each show; gongPingDialog is rebuilt for every offering click.
     */
    private BuySuccessDialog XianDialog;
    private BuySuccessDialog gongFengDialog;
    private GongPingDialog gongPingDialog;
    /**
     * 今天是否显示鲜花
     */
    private boolean isShowFlower = true;
    /**
     * 今天是否显示水果
     */
    private boolean isShowFruit = true;
    /**
     * Whole days between today and mGod's update time, set by checkGongPingStatus;
     * qiFuGuangQuanAnim shows no halo when it exceeds 3 and the god has total days.
     */
    private int stopDay;
    /* 0表示停供 1表示正常 */
    private int yanState = 0;
    /* 蜡烛火焰状态 0表示停供 1表示正常 */
    private int dengHuoState = 0;
    /**
     * Copy of the record's is_init flag. 0 makes a belt click open the big gift page with request
     * 501, and onResume uses it to pick the belt image.
     */
    private int mbeltAnim;
    /**
     * 蜡烛类型
     */
    private int mLaZhuType = 2;
    /**
     * Subclassification of the type "3" offering, from getGongPingType: 1 draws it in xianglu with
     * a two-hour lifetime, 2 switches to xianglubig with a day-long lifetime in
     * checkGongPingStatus.
     */
    private int mXiangType = 1;
    /**
     * Set only when UserManager reports user info; it stays null otherwise.
     */
    private String userId;
    private ImageView vIvQuickLight;
    private ImageView vIvSlowLight;
    /**
     * Set true by setNewYearCGodAnim once CaiGodActiveHelper reports the special date; nothing in
     * this class sets it back.
     */
    private boolean isNewYearCaiYun;
    /**
     * Endless rotations built in setNewYearCGodAnim and cancelled in onDestroy.
     */
    private ObjectAnimator mCGodGuang1;
    private ObjectAnimator mCGodGuang2;
    private ObjectAnimator mCGodGuang3;
    /**
     * Flame and smoke views, started by refreshGongPing when dengHuoState or yanState is 1 and
     * stopped in onDestroy.
     */
    private FireAnimView mLazhuFire1, mLazhuFire2;
    private YanAnimView mXiangLuYan;

    /**
     * Adds addHeard points to mGod through FudeUtils, then re-reads the stored record by id so the
     * header gets the persisted total rather than the in-memory one, and plays the gain animation
     * with the same delta. Callers pass 10 after a god-2 offering, or the result extra plus 10
     * after a package.
     */
    private void addGongEnd(int addHeard) {
        FudeUtils.addFude(addHeard, mGod);
        UserGod userGod = GodDataUtil.getUserGodById(mGod.getId());
        long fude = userGod.getGod_fude();
        mActivity.setCurrentHeart(mGod.getId(), fude, true);
        mActivity.addHeartAnim(addHeard);
    }

    /**
     * Shows a confirm dialog for removing mGod's god. Confirm sends removeGod; when the server
     * reply parses as success it deletes the local record and its offerings, drops the god from
     * myGods, repoints the stored "last daxian" preferences and asks the activity to refresh its
     * adapter. Cancel only logs an event and closes the dialog.
     */
    private void byeDaXian() {
        final BuySuccessDialog dialog = new BuySuccessDialog(getActivity(), R.style.qifu_xian_dialog);
        dialog.setContentView(R.layout.lingji_qifu_tip_dialog);
        TextView tip_text = (TextView) dialog.findViewById(R.id.qifu_tip_text);
        final Button btn_ok = (Button) dialog.findViewById(R.id.qifu_tip_button2);
        final Button btn_cancle = (Button) dialog.findViewById(R.id.qifu_tip_button1);
        String name = GodDataUtil.getGod(mGod.getGodid()).getName();
        tip_text.setText(getString(R.string.qifu_back_text1, name));
        btn_cancle.setText(R.string.qifu_back_text2);
        btn_ok.setText(R.string.qifu_back_text3);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u795e\u660e_\u9001\u795e\u53d6\u6d88\uff1aV1024_qifutai_shenming_songshen_ok");
                // Without a network no request is sent and the confirm dialog stays open, because
                // the return skips the dismiss at the end of this handler.
                if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.qifu_netwrok_unavailable), Toast.LENGTH_LONG).show();
                    return;
                }
                // Read before the request so the success callback can tell whether the removed god
                // was the one stored as the last daxian; 1 is the default when nothing is stored.
                int lastDaxianId = (Integer) PrefsHelper.get(AlmanacApplication.getContext(), "qifutai_last_daxian_index" + mActivity.currentUserId, 1);
                final int gonggongId = mGod.getGodid();
                // Ids are sent as strings: current user id, godid of the removed god, and the
                // record id of this UserGod.
                GodHttpClient.getInstance().removeGod(mActivity.currentUserId + "", gonggongId + "", mGod.getId() + "", new HttpCallback<String>() {
                    @Override
                    public void onResponse(HttpResponse httpResponse) {

                    }

                    @Override
                    public void onSuccess(String data) {
                        // The reply can arrive after the fragment is detached; mGod and mActivity
                        // are not touched then.
                        if (isDetached()) {
                            return;
                        }
                        //解除成功
                        if (ResponseParser.parse(data).isSuccess()) {
                            // Local cleanup runs only after the server confirms, so a failed reply
                            // leaves the local altar unchanged.
                            GodDataUtil.deleteUserGod(mGod.getId());
                            GodDataUtil.deleteGodGongPings((int) mGod.getId().longValue()); //从本地移除此id的神灵和供品
                            // Finds the position of the first myGods entry with the removed godid;
                            // index counts the entries passed before the break.
                            int index = 0;
                            Iterator<UserGod> iterator = mActivity.myGods.iterator();

                            while (iterator.hasNext()) {
                                UserGod userGod = iterator.next();
                                if (userGod.getGodid().intValue() == gonggongId) {
                                    break;
                                }
                                ++index;
                            }
                            mActivity.myGods.remove(index);
                            PrefsHelper.put(AlmanacApplication.getContext(), "qifutai_localpush" + gonggongId, 3);
                            God yilajie;
                            // If the removed god was the stored last daxian and others remain, the
                            // last entry of myGods becomes the new one; e.g. godids [3, 9, 12]
                            // left after removing 5 store index 12 together with its continue
                            // days, total days and xiang time.
                            if (gonggongId == lastDaxianId && mActivity.myGods.size() > 0) {
                                yilajie = GodDataUtil.getGod(mActivity.myGods.get(mActivity.myGods.size() - 1).getGodid());
                                // A god whose id is 0 is treated as unusable, so god 1 is looked
                                // up instead; url, name and type are written only when that lookup
                                // gives a non-zero id.
                                if (yilajie.getId().intValue() == 0) {
                                    yilajie = GodDataUtil.getGod(1);
                                }

                                if (yilajie.getId().intValue() != 0) {
                                    PrefsHelper.put(AlmanacApplication.getContext(), "qifutai_last_daxian_url" + mActivity.currentUserId, yilajie.getUrl());
                                    PrefsHelper.put(AlmanacApplication.getContext(), "qifutai_last_daxian_name2" + mActivity.currentUserId, yilajie.getName());
                                    PrefsHelper.put(AlmanacApplication.getContext(), "qifutai_last_daxian_type" + mActivity.currentUserId, yilajie.getType());
                                }

                                PrefsHelper.put(AlmanacApplication.getContext(), "qifutai_last_daxian_index" + mActivity.currentUserId, mActivity.myGods.get(mActivity.myGods.size() - 1).getGodid());
                                PrefsHelper.put(AlmanacApplication.getContext(), "qifutai_last_daxian_continue_day" + mActivity.currentUserId, mActivity.myGods.get(mActivity.myGods.size() - 1).getContinue_days());
                                PrefsHelper.put(AlmanacApplication.getContext(), "qifutai_last_daxian_total_day" + mActivity.currentUserId, mActivity.myGods.get(mActivity.myGods.size() - 1).getTotal_days());
                                PrefsHelper.put(AlmanacApplication.getContext(), "qifutai_last_daxian_time" + mActivity.currentUserId, mActivity.myGods.get(mActivity.myGods.size() - 1).getXiangTime());
                            } else if (mActivity.myGods.size() <= 0) {
                                yilajie = GodDataUtil.getGod(1);
                                if (yilajie.getId().intValue() != 0) {
                                    PrefsHelper.put(AlmanacApplication.getContext(), "qifutai_last_daxian_url" + mActivity.currentUserId, yilajie.getUrl());
                                    PrefsHelper.put(AlmanacApplication.getContext(), "qifutai_last_daxian_name2" + mActivity.currentUserId, yilajie.getName());
                                    PrefsHelper.put(AlmanacApplication.getContext(), "qifutai_last_daxian_type" + mActivity.currentUserId, yilajie.getType());
                                }

                                PrefsHelper.put(AlmanacApplication.getContext(), "qifutai_last_daxian_index" + mActivity.currentUserId, 1);
                                PrefsHelper.put(AlmanacApplication.getContext(), "qifutai_last_daxian_continue_day" + mActivity.currentUserId, 0);
                                PrefsHelper.put(AlmanacApplication.getContext(), "qifutai_last_daxian_total_day" + mActivity.currentUserId, 0);
                                PrefsHelper.put(AlmanacApplication.getContext(), "qifutai_last_daxian_time" + mActivity.currentUserId, Long.valueOf(0L));
                            }
                            // XianDialog is the god dialog whose bye link opened this confirm
                            // flow, so it is closed as well.
                            XianDialog.dismiss();
                            // Clearing yanState makes a running bling chain hide its containers at
                            // its next animation end.
                            yanState = 0;
                            mActivity.updateAdpter(gonggongId, 2);
                        }
                    }

                    @Override
                    public void onError(HttpError error) {
                        // Network or server errors only show a toast; nothing local changes.
                        Toast.makeText(getActivity(), R.string.lingji_netword_unusual, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                // Closes the confirm dialog right after the request is queued; the outcome is
                // handled in the callback above.
                dialog.dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u795e\u660e_\u9001\u795e\u53d6\u6d88\uff1aV1024_qifutai_shenming_songshen_cancle");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 检查供品状态
     */
    private void checkGongPingStatus() {
        // Timestamps on UserGod are in seconds, hence the multiplication by 1000 for Date and the
        // division of currentTimeMillis below.
        long flowerTime = mGod.getFlowerTime();
        long friutTime = mGod.getFriutTime();
        long xiangTime = mGod.getXiangTime();
        long lazhuTime = mGod.getLazhuTime();
        long updateTime = mGod.getUpdate_time();
        Date flowerdate = new Date(flowerTime * 1000);
        Date friutdate = new Date(friutTime * 1000);
        Date xiangdate = new Date(xiangTime * 1000);
        Date updatedate = new Date(updateTime * 1000);
        Date lazhuDate = new Date(lazhuTime * 1000);
        long currentTime = System.currentTimeMillis() / 1000;
        String nowDay = DateUtils.getToday();

        // Each offering counts only for the calendar day it was placed: its formatted date is
        // compared with DateUtils.getToday(). A lazhu from an earlier day is cleared to -1 and its
        // placeholder animation (slot 6) starts.
        String csdate = DateUtils.formatDate(lazhuDate);
        if (!nowDay.equals(csdate)) {
            mGod.setLazhuId(-1);
            setObjectLight(6, true);
        }

        // Flower and fruit follow the same day rule and also record isShowFlower and isShowFruit,
        // which gate later clicks and parts of setObjectLight.
        String cfdate = DateUtils.formatDate(flowerdate);
        if (nowDay.equals(cfdate)) {
            isShowFlower = true;
        } else {
            isShowFlower = false;
            mGod.setFlowerId(-1);
            setObjectLight(0, true);
        }
        String cFdate = DateUtils.formatDate(friutdate);
        if (nowDay.equals(cFdate)) {
            isShowFruit = true;
        } else {
            isShowFruit = false;
            mGod.setFriutId(-1);
            setObjectLight(1, true);
        }
        // A type 2 item lasts the whole day; once the day changes its id is cleared and mXiangType
        // is recomputed, which then falls back to the package or default subclassification.
        if (mXiangType == 2) {
            String xDate = DateUtils.formatDate(xiangdate);
            if (!nowDay.equals(xDate)) {
                mGod.setXiangId(-1);
                yanState = 0;
                mXiangType = getGongPingType("3");
            }
        } else {
            String xDate = DateUtils.formatDate(xiangdate);
            if (nowDay.equals(xDate)) {
                // On the same day, id 155 or an active package keeps the big gift animation
                // running and sets yanState to 1 with no time limit; any other item stops that
                // animation and is held to the two-hour window below.
                if (mGod.getXiangId() != 155 && mGod.getTaocanId() <= 0) {
                    stopBigGiftAnimation();

                    //判断当前时间是否过期
                    if ((currentTime - xiangTime) < 2 * 60 * 60 && mGod.getXiangId() != -1) {
                        // Reached while less than 2*60*60 = 7200 s have passed since placement and
                        // an id is still set; e.g. placed at 10:00, it still counts at 11:59 and
                        // is cleared from 12:00 on.
                        yanState = 1;
                    } else {
                        // Expired or already cleared: show the empty xiang background, drop the
                        // image and clear the id.
                        xianglu.setBackgroundResource(R.drawable.lingji_qifutai_xiang0);
                        xianglu.setImageBitmap(null);
                        mGod.setXiangId(-1);
                        yanState = 0;
                    }
                } else {
                    startBigGiftAnimation();
                    yanState = 1;
                }
            } else {
                // An item from an earlier day is cleared and the slot 2 placeholder animation
                // starts; yanState keeps its current value in this branch.
                stopBigGiftAnimation();
                xianglu.setBackgroundResource(R.drawable.lingji_qifutai_xiang0);
                mGod.setXiangId(-1);
                setObjectLight(2, true);
            }
        }
        String uDate = DateUtils.formatDate(updatedate);
        // Whole days between today and the last update; 1 means updated yesterday, so only a gap
        // above 1 counts as missed days.
        int intervalDays = Integer.valueOf(DateUtils.getIntervalDays(nowDay, uDate));
        stopDay = intervalDays;
        // Example: last update 4 days ago gives intervalDays 4, stopDay 4 and stop_days 3.
        if (intervalDays > 1) {
            // Below 81 continue days any missed day resets the stored streak, but only when this
            // god is the one stored as the last daxian.
            if ((mGod != null && mGod.getContinue_days() < 81)
                    && mGod != null
                    && ((Integer) PrefsHelper.get(AlmanacApplication.getContext(), "qifutai_last_daxian_index" + mActivity.currentUserId, 1)).intValue() == mGod.getGodid().intValue()) {
                PrefsHelper.put(AlmanacApplication.getContext(), "qifutai_last_daxian_continue_day" + mActivity.currentUserId, 0);
            }

            // Above 81 days the streak survives short breaks and is reset only after a gap above 5
            // days; e.g. 90 days with a 4-day gap is kept, a 6-day gap resets it.
            if (intervalDays > 2 && mGod != null && mGod.getContinue_days() > 81 && intervalDays > 5 && ((Integer) PrefsHelper.get(AlmanacApplication.getContext(), "qifutai_last_daxian_index" + mActivity.currentUserId, 1)).intValue() == mGod.getGodid().intValue()) {
                PrefsHelper.put(AlmanacApplication.getContext(), "qifutai_last_daxian_continue_day" + mActivity.currentUserId, 0);
            }

            mGod.setStop_days(intervalDays - 1);
        }
        // Refreshes the belt flag from the record so onResume and the belt click see current data.
        mbeltAnim = mGod.getIs_init();
    }

    /**
     * @param type 供品类型
     * @return 供品的子类型
     */
    private int getGongPingType(String type) {
        // 默认值：蜡烛2，香1
        int taoCanId = mGod.getTaocanId();
        // Without a package the stored item's subclassification decides; when no item is stored or
        // it has no subclassification the defaults are 1 for "3" and 2 for "9", and other types
        // fall through to 1.
        if (taoCanId <= 0) {
            // 套餐的优先判断，本地供奉的判断次之

            int id = 0;
            if ("3".equals(type)) {
                id = mGod.getXiangId();
            } else if ("9".equals(type)) {
                id = mGod.getLazhuId();
            }

            if (id > 0) {
                GongPing gongPing = GodDataUtil.getGongPing(id);
                if (gongPing != null && gongPing.getSubclassification() != null) {
                    return gongPing.getSubclassification();
                } else if ("3".equals(type)) {
                    return 1;
                } else if ("9".equals(type)) {
                    return 2;
                }
            } else if ("3".equals(type)) {
                return 1;
            } else if ("9".equals(type)) {
                return 2;
            }
        } else {
            // With a package, packages_list is a JSON array; the first element whose "type" string
            // equals the argument gives "subclassification", default 2. Example:
            // [{"type":"3","subclassification":2}] asked for "3" returns 2.
            GongPing gongPing = GodDataUtil.getGongPing(taoCanId);
            if (gongPing != null) {
                try {
                    String packages_list = gongPing.getPackages_list();
                    if (!TextUtils.isEmpty(packages_list)) {
                        JSONArray ja = new JSONArray(packages_list);
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.optJSONObject(i);
                            if (type.equals(jo.optString("type"))) {
                                return jo.optInt("subclassification", 2);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed list yields 2 for any type.
                    return 2;
                }
            }
        }
        // Also reached for a package with no matching element, an empty list or an unknown package
        // id, so a package without a "9" entry gives 1 even for "9".
        return 1;
    }

    /**
     * Builds the id grid for GongPingDialog. Items with a negative score are moved after the
     * others, keeping relative order within each group. Types 6 and 7 give one column; other types
     * give rows of three.
     */
    private Integer[][] getGongpings(int type) {
        Integer[][] gongPings = null;
        List<GongPing> gongPingList;
        if (type == 6 || type == 7) {
            // 负分供品排在后面，单列显示
            gongPingList = GodDataUtil.getGongPingsByType(type);
            List<GongPing> first = new ArrayList<GongPing>();
            List<GongPing> last = new ArrayList<GongPing>();
            for (GongPing gp : gongPingList) {
                if (gp.getScore() < 0) {
                    last.add(gp);
                } else {
                    first.add(gp);
                }
            }
            gongPingList.clear();
            gongPingList.addAll(first);
            gongPingList.addAll(last);
            // One id per row, e.g. 5 items give a 5x1 grid.
            gongPings = new Integer[gongPingList.size()][1];
            int i = 0;
            for (GongPing item : gongPingList) {
                gongPings[i][0] = item.getId();
                i++;
            }
        } else {
            List<GongPing> huaList;
            // For type 3 the subclassification 2 items come first, each repeated three times so
            // that each fills a whole row; subclassification 1 items follow, non-negative scores
            // before negative ones.
            if (type == 3) {
                huaList = GodDataUtil.getGongPingsBySub(type, 1);
                List<GongPing> guoList = GodDataUtil.getGongPingsBySub(type, 2);
                List<GongPing> finalList = new ArrayList<GongPing>();

                List<GongPing> first = new ArrayList<GongPing>();
                List<GongPing> last = new ArrayList<GongPing>();
                for (GongPing os : guoList) {
                    finalList.add(os);
                    finalList.add(os);
                    finalList.add(os);
                }

                for (GongPing os : huaList) {
                    if (os.getScore() < 0) {
                        last.add(os);
                    } else {
                        first.add(os);
                    }
                }

                huaList.clear();
                huaList.addAll(finalList);
                huaList.addAll(first);
                huaList.addAll(last);
            } else {
                huaList = GodDataUtil.getGongPingsByType(type);

                List<GongPing> first = new ArrayList<GongPing>();
                List<GongPing> last = new ArrayList<GongPing>();
                for (GongPing os : huaList) {
                    if (os.getScore() < 0) {
                        last.add(os);
                    } else {
                        first.add(os);
                    }
                }
                huaList.clear();
                huaList.addAll(first);
                huaList.addAll(last);
            }
            // Rows round up: 7 items give 2 full rows plus 1, so 3 rows; the last row is [id,
            // null, null] because unset Integer cells stay null.
            int row = huaList.size() / 3;
            if (huaList.size() % 3 > 0) {
                row += 1;
            }

            gongPings = new Integer[row][3];
            int i = 0, j = 0;
            // Fills row by row; j wraps to 0 and i advances after every third id.
            for (GongPing os : huaList) {
                gongPings[i][j++] = os.getId();
                if (j == 3) {
                    i++;
                    j = 0;
                }
            }
        }

        return gongPings;
    }

    /**
     * Starts login when no user info exists but still goes on to log the event and open the gift
     * page for mGod's god.
     */
    private void gotoLibao() {
        if (UserManager.getInstance().getUserInfo() == null) {
            UserManager.getInstance().getLoginHandler().goLogin(getActivity());
        }

        MobclickAgent.onEvent(getContext(), "V550_qifu_qifutai_libao_click", "进入礼包");
        GiftNavigator.openLibao(mActivity, mGod.getGodid());
    }

    /**
     * Shows the god dialog for mGod: image, continue days and introduction come from mGod's god.
     * The bye link, the image and the detail button are handled in onClick, which opens byeDaXian,
     * FirstGuideDialog or the ranking.
     */
    private void gotoQingXianWithDialog(int godid) {
        if (XianDialog == null) {
            XianDialog = new BuySuccessDialog(getActivity(), R.style.qifu_xian_dialog);
        }
        // The content view is set again on every call, so the views found below and their
        // listeners belong to the freshly inflated layout.
        XianDialog.setContentView(R.layout.lingji_qifu_xian_dialog);

        ImageView imageView = (ImageView) XianDialog.findViewById(R.id.lingji_qifutai_xiang);
        TextView bye = (TextView) XianDialog.findViewById(R.id.lingji_qifutai_xian_bye);
        TextView gohome = (TextView) XianDialog.findViewById(R.id.lingji_qifutai_xian_gohome);
        TextView thisContinueDay = (TextView) XianDialog.findViewById(R.id.lignji_qifutai_continue_textview);
        TextView introduce = (TextView) XianDialog.findViewById(R.id.lingji_qifutai_xian_introduce);
        Button detail = (Button) XianDialog.findViewById(R.id.lingji_qifutai_xian_detail);

        bye.setOnClickListener(this);

        // setFlags replaces each paint's whole flag set with just the underline flag.
        bye.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        gohome.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        God god = GodDataUtil.getGod(mGod.getGodid());
        ImageLoader.getInstance().displayImage(getActivity(), god.getUrl(), imageView, R.drawable.qifu_qingxian);
        thisContinueDay.setText(getString(R.string.qifu_qingxian_dialog_text1, mGod.getContinue_days()));
        introduce.setText(god.getIntroduce());
        imageView.setOnClickListener(this);
        introduce.setOnClickListener(this);
        detail.setOnClickListener(this);
        XianDialog.show();
    }

    /**
     * Clears the running animation before hiding, so a repeating animation stops too; null views
     * are skipped because the halo views are found lazily.
     */
    private void hideView(View view) {
        if (view != null) {
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses mGod for this page and draws the god images, seats and wallpaper, then the offerings
     * and treasures. On the empty page a placeholder record with godid -1 is drawn; when myGods is
     * empty on a non-empty page the placeholder is set and drawing stops.
     */
    private void initData() {
        if (isEmpty) {
            mGod = new UserGod(0L, -1, 0, 0L, 0, 0L, 0, 0, 0, 0, 0L, -1, 0L, -1, 0L, -1, 0L, -1, 0L, -1, 0L, -1, 0L, 0, -1, 0L, "", -1, 0L, -1, 0L);
        } else {
            if (mActivity.myGods.size() == 0) {
                mGod = new UserGod(0L, -1, 0, 0L, 0, 0L, 0, 0, 0, 0, 0L, -1, 0L, -1, 0L, -1, 0L, -1, 0L, -1, 0L, -1, 0L, 0, -1, 0L, "", -1, 0L, -1, 0L);
                return;
            }
            // position is below myGods.size() here because isEmpty is false.
            mGod = mActivity.myGods.get(position);
            if (mGod == null) {
                return;
            }
        }

        int gonggongid = mGod.getGodid();

        God god = GodDataUtil.getGod(mGod.getGodid());
        // Faction 2 gods get the gp_151 wallpaper and qifu_shentai_2 seats; everything else,
        // including a god whose id is 0, uses gp_149 and qifu_shentai_1.
        if (god.getId() != 0 && god.getFaction() == 2) {
            wallpaper.setBackgroundResource(R.drawable.gp_151);
            seat1.setBackgroundResource(R.drawable.qifu_shentai_2);
            seat2.setBackgroundResource(R.drawable.qifu_shentai_2);
            seat3.setBackgroundResource(R.drawable.qifu_shentai_2);
        } else {
            wallpaper.setBackgroundResource(R.drawable.gp_149);
            seat1.setBackgroundResource(R.drawable.qifu_shentai_1);
            seat2.setBackgroundResource(R.drawable.qifu_shentai_1);
            seat3.setBackgroundResource(R.drawable.qifu_shentai_1);
        }

        // Godids 7, 25 and 23 are drawn as a trio on three seats, 23 left, 25 middle and 7 right,
        // whichever of them this page belongs to. daxian1 and daxian3 get click listeners here;
        // daxian2 already has one from initView.
        if (gonggongid == 7 || gonggongid == 25 || gonggongid == 23) {
            ImageLoader.getInstance().displayImageWithProgress(getActivity(), GodDataUtil.getGod(23).getUrl(), daxian1, R.drawable.qifu_qingxian, daxianPb1);
            ImageLoader.getInstance().displayImageWithProgress(getActivity(), GodDataUtil.getGod(25).getUrl(), daxian2, R.drawable.qifu_qingxian, daxianPb2);
            ImageLoader.getInstance().displayImageWithProgress(getActivity(), GodDataUtil.getGod(7).getUrl(), daxian3, R.drawable.qifu_qingxian, daxianPb3);

            daxian1.setOnClickListener(this);
            daxian3.setOnClickListener(this);

            daxian1.setVisibility(View.VISIBLE);
            daxian2.setVisibility(View.VISIBLE);
            daxian3.setVisibility(View.VISIBLE);
            seat1.setVisibility(View.VISIBLE);
            seat2.setVisibility(View.VISIBLE);
            seat3.setVisibility(View.VISIBLE);
        } else {
            // The placeholder godid -1 shows the default image instead of loading a url.
            if (gonggongid == -1) {
                daxian2.setImageResource(R.drawable.qifu_qingxian);
            } else {
                ImageLoader.getInstance().displayImageWithProgress(getActivity(), GodDataUtil.getGod(gonggongid).getUrl(), daxian2, R.drawable.qifu_qingxian, daxianPb2);
            }

            daxian1.setVisibility(View.GONE);
            daxian2.setVisibility(View.VISIBLE);
            daxian3.setVisibility(View.GONE);
            seat1.setVisibility(View.GONE);
            seat2.setVisibility(View.VISIBLE);
            seat3.setVisibility(View.GONE);
        }

        // refreshGongPing runs before setLampAndTreasure, which afterwards replaces mGod with a
        // fresh copy from GodDataUtil.
        refreshGongPing();
        setLampAndTreasure();

    }

    /**
     * Only fills userId; no id is requested when UserManager has no user info.
     */
    private void initUserData() {
        if (UserManager.getInstance().getUserInfo() != null) {
            userId = UserManager.getInstance().getUserId();
        }
    }

    /**
     * Finds views, decides isEmpty, configures the new-year icons from remote config and wires
     * click listeners. It must run before initData because it sets mActivity, position, isEmpty
     * and the view fields those methods use.
     */
    private void initView() {
        mActivity = (MainActivity) getActivity();
        position = getArguments().getInt("position", 0); //  默认为0
        List<UserGod> myGods = mActivity.myGods;
        // The adapter adds one page past the last god; that page, or any page when myGods is null,
        // is the empty one.
        if (myGods == null || position == myGods.size()) { //补充空adapter
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        seat1 = findViewById(R.id.qifu_shentai0);
        seat2 = findViewById(R.id.qifu_shentai1);
        seat3 = findViewById(R.id.qifu_shentai2);
        wallpaper = (ImageView) findViewById(R.id.qifu_wallpaper);
        daxian1 = (ImageView) findViewById(R.id.qifu_daxian0);
        daxian2 = (ImageView) findViewById(R.id.qifu_daxian1);
        daxian3 = (ImageView) findViewById(R.id.qifu_daxian2);
        mAnimaStarIV = (ImageView) findViewById(R.id.lingji_qifu_newyear_anim_star);
        mAnimaGuangquanTableIV = (ImageView) findViewById(R.id.lingji_qifu_newyear_anim_guangquan_table);
        mAnimaGuangquanXianIV = (ImageView) findViewById(R.id.lingji_qifu_newyear_anim_guangquan_xian);

        daxianPb1 = (ProgressBar) findViewById(R.id.qifu_daxian0_pb);
        daxianPb2 = (ProgressBar) findViewById(R.id.qifu_daxian1_pb);
        daxianPb3 = (ProgressBar) findViewById(R.id.qifu_daxian2_pb);
        guangquan0 = (FrameLayout) findViewById(R.id.lingji_qifutai_guangquan0);
        guangquan1 = (FrameLayout) findViewById(R.id.lingji_qifutai_guangquan1);
        guangquan2 = (FrameLayout) findViewById(R.id.lingji_qifutai_guangquan2);

        bling0 = (FrameLayout) findViewById(R.id.lingji_qifutai_bling0);
        bling1 = (FrameLayout) findViewById(R.id.lingji_qifutai_bling1);
        bling2 = (FrameLayout) findViewById(R.id.lingji_qifutai_bling2);
        xianglu = (ImageView) findViewById(R.id.qifu_xianglu);
        xianglubig = (ImageView) findViewById(R.id.qifu_xianglu_big);
        vase1 = (ImageView) findViewById(R.id.qifu_vase1);
        vase2 = (ImageView) findViewById(R.id.qifu_vase2);
        plate = (ImageView) findViewById(R.id.qifu_plate);
        cup = (ImageView) findViewById(R.id.qifu_cup);

        cangbaoge = (ImageView) findViewById(R.id.qifu_cangbaoge);
        mFlowViewCbg = (ShapeFlowView) findViewById(R.id.qifu_cangbaoge_item_flow);
        belt = (ImageView) findViewById(R.id.qifu_belt);

        qifumingdeng = (ImageView) findViewById(R.id.qifu_galmerio);
        denglightIv = (ImageView) findViewById(R.id.qfmdMyLampFrontLight);
        dengxinIv = (ImageView) findViewById(R.id.qfmdMyLampXin);

        mQifumingdengRoot = (RelativeLayout) findViewById(R.id.qifu_galmerio_root);

        mCangbaogeRoot = (RelativeLayout) findViewById(R.id.qifu_cangbaoge_root);
        mCangbaogeRoot.setVisibility(View.GONE);
        daxian2.setOnClickListener(this);

        newyearEntry = (RelativeLayout) findViewById(R.id.qifu_newyear_entry);
        mLazhuFire1 = (FireAnimView) findViewById(R.id.qifu_lazhu1_huo);
        mLazhuFire2 = (FireAnimView) findViewById(R.id.qifu_lazhu2_huo);
        mXiangLuYan = (YanAnimView) findViewById(R.id.qifu_xianglu_yan);

        mLaZhuleft = (ImageView) findViewById(R.id.qifu_lazhu1);
        mLaZhuRight = (ImageView) findViewById(R.id.qifu_lazhu2);

        vIvQuickLight = (ImageView) findViewById(R.id.iv_quick_light);
        vIvSlowLight = (ImageView) findViewById(R.id.iv_slow_light);

        newyearxiangIv = (ImageView) findViewById(R.id.qifu_cgod_newyear_xiang_iv);
        hongbaoIv = (ImageView) findViewById(R.id.qifu_cgod_newyear_hongbao_iv);
        // Icon urls come from ConfigHelper with empty defaults; an empty url leaves the layout
        // image in place.
        String urlXiang = ConfigHelper.getInstance().getString(getActivity(), "qifutai_xiang_icon", "");
        String urlHongbao = ConfigHelper.getInstance().getString(getActivity(), "qifutai_hongbao_icon", "");
        if (!TextUtils.isEmpty(urlXiang)) {
            ImageDisplayLoader.getInstance().displayImage(getActivity(), urlXiang, newyearxiangIv, 0);
        }
        if (!TextUtils.isEmpty(urlHongbao)) {
            ImageDisplayLoader.getInstance().displayImage(getActivity(), urlHongbao, hongbaoIv, 0);
        }

        // The config is JSON such as {"isShowXiang":true,"isShowBao":false}; it is ignored on the
        // empty page. Each flag either attaches this fragment as listener or hides the matching
        // views.
        String newYearConfig = ConfigHelper.getInstance().getString(getActivity(), SettingKeys.NEW_YEAR_CONFIG, "");
        if (TextUtils.isEmpty(newYearConfig) || isEmpty) {
            newyearxiangIv.setVisibility(View.GONE);
            vIvQuickLight.setVisibility(View.GONE);
            vIvSlowLight.setVisibility(View.GONE);

            hongbaoIv.setVisibility(View.GONE);
        } else {
            try {
                JSONObject json = new JSONObject(newYearConfig);
                // getBoolean throws when a key is missing or not boolean, which lands in the catch
                // and hides all new-year views.
                boolean xiang = json.getBoolean("isShowXiang");
                boolean bao = json.getBoolean("isShowBao");
                if (xiang) {
                    newyearxiangIv.setOnClickListener(this);
                } else {
                    newyearxiangIv.setVisibility(View.GONE);
                    vIvQuickLight.setVisibility(View.GONE);
                    vIvSlowLight.setVisibility(View.GONE);
                }
                if (bao) {
                    hongbaoIv.setOnClickListener(this);
                } else {
                    hongbaoIv.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any parse failure hides both new-year icons and the two light views.
                newyearxiangIv.setVisibility(View.GONE);
                vIvQuickLight.setVisibility(View.GONE);
                vIvSlowLight.setVisibility(View.GONE);

                hongbaoIv.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }


        // Empty pages route the altar views to EmptyClickListener; populated pages route them to
        // onClick, and only populated pages make the wallpaper clickable.
        if (mActivity.myGods.size() == 0 || isEmpty) {
            EmptyClickListener listener = new EmptyClickListener();
            xianglu.setOnClickListener(listener);
            xianglubig.setOnClickListener(listener);
            vase1.setOnClickListener(listener);
            vase2.setOnClickListener(listener);
            plate.setOnClickListener(listener);
            cup.setOnClickListener(listener);
            belt.setOnClickListener(listener);
            qifumingdeng.setOnClickListener(listener);
            newyearEntry.setOnClickListener(listener);
            cangbaoge.setOnClickListener(listener);
            mLaZhuleft.setOnClickListener(listener);
            mLaZhuRight.setOnClickListener(listener);
        } else {
            xianglu.setOnClickListener(this);
            xianglubig.setOnClickListener(this);
            vase1.setOnClickListener(this);
            vase2.setOnClickListener(this);
            plate.setOnClickListener(this);
            cup.setOnClickListener(this);
            belt.setOnClickListener(this);
            cangbaoge.setOnClickListener(this);
            wallpaper.setOnClickListener(this);
            qifumingdeng.setOnClickListener(this);
            newyearEntry.setOnClickListener(this);
            mLaZhuleft.setOnClickListener(this);
            mLaZhuRight.setOnClickListener(this);
        }

        // Hides the new-year entry; setNewYearCGodAnim can show it again on special dates.
        setNewYearGift();

        ImageView dadeBtn = (ImageView) findViewById(R.id.qifu_dade);
        dadeBtn.setOnClickListener(new BaseClickListener() {

            @Override
            protected void onViewClick(View paramAnonymousView) {
                LingFuNavigator.open(getActivity(), 0);
            }
        });
        // The qifu_dade background must be an AnimationDrawable, otherwise this cast throws; the
        // frame animation starts once here.
        AnimationDrawable animaframe = (AnimationDrawable) dadeBtn.getBackground();
        animaframe.start();
    }

    /**
     * Starts the particle flow over the lamp area. The ten particles are created only when the
     * view has no shapes yet, so repeated refreshes reuse them.
     */
    private void openAnimation() {

        mFlowView = (ShapeFlowView) findViewById(R.id.qifu_galmerio_item_flow);

        if (mFlowView == null) return;
        if (!mFlowView.hasShapeEntity()) {
            List<Particle> list = new ArrayList<Particle>();
            for (int i = 0; i < 10; i++) {
                // First argument is a random value in [0, 70); the particles are bounded by
                // mQifumingdengRoot.
                DotParticle flowShape = new DotParticle(Math.random() * 70, 0.3f, mQifumingdengRoot);
                list.add(flowShape);
            }
            mFlowView.setShapeEntity(list);
        }
        mFlowView.startFlow();
    }

    /**
     * Same particle flow for the cangbaoge area, bounded by mCangbaogeRoot, which initView hides.
     */
    private void openAnimationCbg() {

        // Looked up again on every call because onDestroy sets the field to null.
        mFlowViewCbg = (ShapeFlowView) findViewById(R.id.qifu_cangbaoge_item_flow);

        if (mFlowViewCbg == null) return;
        if (!mFlowViewCbg.hasShapeEntity()) {
            List<Particle> list = new ArrayList<Particle>();
            for (int i = 0; i < 10; i++) {
                DotParticle flowShape = new DotParticle(Math.random() * 70, 0.3f, mCangbaogeRoot);
                list.add(flowShape);
            }
            mFlowViewCbg.setShapeEntity(list);
        }
        mFlowViewCbg.startFlow();
    }

    /**
     * 供奉光圈动画
     *
     * @param stage 供奉天数所到的关口
     */
    private void qiFuGuangQuanAnim(int stage) {
        // A per-record preference remembers that the streak was broken, so the halo stays off
        // until three continue days are reached again.
        boolean isStop = (Boolean) PrefsHelper.get(AlmanacApplication.getContext(), "QIFUTAI_GONGFENG_IS_STOP" + mGod.getId(), false);
        //超过3天不供奉则不执行动画
        if (mGod.getTotal_days() > 0 && stopDay > 3) {
            // Example: total days 20 and stopDay 5 set the flag and show nothing; after resuming,
            // continue days 1 and 2 still show nothing, and at 3 the flag is cleared and halos
            // return.
            PrefsHelper.put(AlmanacApplication.getContext(), "QIFUTAI_GONGFENG_IS_STOP" + mGod.getId(), true);
            return;
        } else {
            if (isStop && mGod.getContinue_days() < 3) {
                return;
            }
            PrefsHelper.put(AlmanacApplication.getContext(), "QIFUTAI_GONGFENG_IS_STOP" + mGod.getId(), false);
        }

        int gonggongid = mGod.getGodid();
        // Side containers are shown only for the 7, 25, 23 trio; otherwise they are INVISIBLE,
        // which keeps their layout space.
        if (gonggongid == 7 || gonggongid == 25 || gonggongid == 23) {
            guangquan0.setVisibility(View.VISIBLE);
            guangquan2.setVisibility(View.VISIBLE);
        } else {
            guangquan0.setVisibility(View.INVISIBLE);
            guangquan2.setVisibility(View.INVISIBLE);
        }

        // All halo images from an earlier call are hidden first; the null ones have not been
        // looked up yet.
        hideView(guangquan01);
        hideView(guangquan02);
        hideView(guangquan03);
        hideView(guangquan04);
        hideView(guangquan05);
        hideView(guangquan06);
        hideView(guangquan07);
        hideView(guangquan11);
        hideView(guangquan12);
        hideView(guangquan13);
        hideView(guangquan14);
        hideView(guangquan15);
        hideView(guangquan16);
        hideView(guangquan17);
        hideView(guangquan21);
        hideView(guangquan22);
        hideView(guangquan23);
        hideView(guangquan24);
        hideView(guangquan25);
        hideView(guangquan26);
        hideView(guangquan27);

        // From refreshGongPing the stage is total days / 7, e.g. 45 days gives stage 6. Stages 5
        // and above show children 4, 5 and 6 plus one top ring: child 7 for stage 5, child 8 for
        // stage 6 and child 9 for anything higher.
        if (stage >= 5) {
            Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.qifu_guangquan_anim1);
            Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.qifu_guangquan_anim2);
            guangquan14 = (ImageView) guangquan1.findViewById(R.id.qifutai_guangquan4);
            guangquan15 = (ImageView) guangquan1.findViewById(R.id.qifutai_guangquan5);
            guangquan16 = (ImageView) guangquan1.findViewById(R.id.qifutai_guangquan6);

            if (stage == 5) {
                guangquan17 = (ImageView) guangquan1.findViewById(R.id.qifutai_guangquan7);
            } else if (stage == 6) {
                guangquan17 = (ImageView) guangquan1.findViewById(R.id.qifutai_guangquan8);
            } else {
                guangquan17 = (ImageView) guangquan1.findViewById(R.id.qifutai_guangquan9);
            }

            God god = GodDataUtil.getGod(mGod.getGodid());
            // Faction 2 gods use the alternate drawable for child 6.
            if (god.getId() != 0 && god.getFaction() == 2) {
                guangquan16.setImageResource(R.drawable.lingji_qifu_guangquan5_1);
            } else {
                guangquan16.setImageResource(R.drawable.lingji_qifu_guangquan5);

            }

            guangquan14.setVisibility(View.VISIBLE);
            guangquan15.setVisibility(View.VISIBLE);
            guangquan16.setVisibility(View.VISIBLE);
            guangquan17.setVisibility(View.VISIBLE);

            guangquan14.startAnimation(animation2);
            guangquan15.startAnimation(animation1);
            guangquan16.startAnimation(animation2);
            guangquan17.startAnimation(animation1);

            // The same rings are added on the two side containers only for the trio; one Animation
            // object drives several views at once.
            if (gonggongid == 7 || gonggongid == 25 || gonggongid == 23) {
                guangquan04 = (ImageView) guangquan0.findViewById(R.id.qifutai_guangquan4);
                guangquan05 = (ImageView) guangquan0.findViewById(R.id.qifutai_guangquan5);
                guangquan06 = (ImageView) guangquan0.findViewById(R.id.qifutai_guangquan6);
                if (stage == 5) {
                    guangquan07 = (ImageView) guangquan0.findViewById(R.id.qifutai_guangquan7);
                } else if (stage == 6) {
                    guangquan07 = (ImageView) guangquan0.findViewById(R.id.qifutai_guangquan8);
                } else {
                    guangquan07 = (ImageView) guangquan0.findViewById(R.id.qifutai_guangquan9);
                }

                guangquan24 = (ImageView) guangquan2.findViewById(R.id.qifutai_guangquan4);
                guangquan25 = (ImageView) guangquan2.findViewById(R.id.qifutai_guangquan5);
                guangquan26 = (ImageView) guangquan2.findViewById(R.id.qifutai_guangquan6);
                if (stage == 5) {
                    guangquan27 = (ImageView) guangquan2.findViewById(R.id.qifutai_guangquan7);
                } else if (stage == 6) {
                    guangquan27 = (ImageView) guangquan2.findViewById(R.id.qifutai_guangquan8);
                } else {
                    guangquan27 = (ImageView) guangquan2.findViewById(R.id.qifutai_guangquan9);
                }

                guangquan04.setVisibility(View.VISIBLE);
                guangquan05.setVisibility(View.VISIBLE);
                guangquan06.setVisibility(View.VISIBLE);
                guangquan07.setVisibility(View.VISIBLE);

                guangquan24.setVisibility(View.VISIBLE);
                guangquan25.setVisibility(View.VISIBLE);
                guangquan26.setVisibility(View.VISIBLE);
                guangquan27.setVisibility(View.VISIBLE);

                guangquan04.startAnimation(animation2);
                guangquan05.startAnimation(animation1);
                guangquan06.startAnimation(animation2);
                guangquan07.startAnimation(animation1);

                guangquan24.startAnimation(animation2);
                guangquan25.startAnimation(animation1);
                guangquan26.startAnimation(animation2);
                guangquan27.startAnimation(animation1);
            }
        } else if (stage == 4) {
            // Stage 4 (28 to 34 total days) shows children 4, 5 and 6 without a top ring.
            Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.qifu_guangquan_anim1);
            Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.qifu_guangquan_anim2);
            guangquan14 = (ImageView) guangquan1.findViewById(R.id.qifutai_guangquan4);
            guangquan15 = (ImageView) guangquan1.findViewById(R.id.qifutai_guangquan5);
            guangquan16 = (ImageView) guangquan1.findViewById(R.id.qifutai_guangquan6);

            God god = GodDataUtil.getGod(mGod.getGodid());
            if (god.getId() != 0 && god.getFaction() == 2) {
                guangquan16.setImageResource(R.drawable.lingji_qifu_guangquan5_1);
            } else {
                guangquan16.setImageResource(R.drawable.lingji_qifu_guangquan5);
            }

            guangquan14.setVisibility(View.VISIBLE);
            guangquan15.setVisibility(View.VISIBLE);
            guangquan16.setVisibility(View.VISIBLE);

            guangquan14.startAnimation(animation2);
            guangquan15.startAnimation(animation1);
            guangquan16.startAnimation(animation2);

            if (gonggongid == 7 || gonggongid == 25 || gonggongid == 23) {
                guangquan04 = (ImageView) guangquan0.findViewById(R.id.qifutai_guangquan4);
                guangquan05 = (ImageView) guangquan0.findViewById(R.id.qifutai_guangquan5);
                guangquan06 = (ImageView) guangquan0.findViewById(R.id.qifutai_guangquan6);
                guangquan24 = (ImageView) guangquan2.findViewById(R.id.qifutai_guangquan4);
                guangquan25 = (ImageView) guangquan2.findViewById(R.id.qifutai_guangquan5);
                guangquan26 = (ImageView) guangquan2.findViewById(R.id.qifutai_guangquan6);
                guangquan04.setVisibility(View.VISIBLE);
                guangquan05.setVisibility(View.VISIBLE);
                guangquan06.setVisibility(View.VISIBLE);
                guangquan24.setVisibility(View.VISIBLE);
                guangquan25.setVisibility(View.VISIBLE);
                guangquan26.setVisibility(View.VISIBLE);
                guangquan04.startAnimation(animation2);
                guangquan05.startAnimation(animation1);
                guangquan06.startAnimation(animation2);

                guangquan24.startAnimation(animation2);
                guangquan25.startAnimation(animation1);
                guangquan26.startAnimation(animation2);
            }
        } else if (stage == -2) {
            // Negative stages use child 1 and child 2 with their own animations; the call in
            // refreshGongPing passes only values of 0 or more.
            guangquan11 = (ImageView) guangquan1.findViewById(R.id.qifutai_guangquan1);
            guangquan11.setVisibility(View.VISIBLE);
            Animation animation0 = AnimationUtils.loadAnimation(getActivity(), R.anim.qifu_guangquan_anim0);
            guangquan11.startAnimation(animation0);
            if (gonggongid == 7 || gonggongid == 25 || gonggongid == 23) {
                guangquan01 = (ImageView) guangquan0.findViewById(R.id.qifutai_guangquan1);
                guangquan21 = (ImageView) guangquan2.findViewById(R.id.qifutai_guangquan1);
                guangquan01.setVisibility(View.VISIBLE);
                guangquan21.setVisibility(View.VISIBLE);
                guangquan01.startAnimation(animation0);
                guangquan21.startAnimation(animation0);
            }
        } else if (stage == -1) {
            guangquan12 = (ImageView) guangquan1.findViewById(R.id.qifutai_guangquan2);
            guangquan12.setVisibility(View.VISIBLE);
            Animation animation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.qifu_guangquan_anim3);
            guangquan12.startAnimation(animation3);

            if (gonggongid == 7 || gonggongid == 25 || gonggongid == 23) {
                guangquan02 = (ImageView) guangquan0.findViewById(R.id.qifutai_guangquan2);
                guangquan22 = (ImageView) guangquan2.findViewById(R.id.qifutai_guangquan2);
                guangquan02.setVisibility(View.VISIBLE);
                guangquan22.setVisibility(View.VISIBLE);
                guangquan02.startAnimation(animation3);
                guangquan22.startAnimation(animation3);
            }
        } else if (stage >= 0 && stage < 4) {
            // Stage 0 (1 to 6 total days) shows child 3 with anim0; stages 1 and 3 show it with
            // anim3.
            if (stage == 3 || stage == 0 || stage == 1) {
                guangquan13 = (ImageView) guangquan1.findViewById(R.id.qifutai_guangquan3);
                guangquan13.setVisibility(View.VISIBLE);
                Animation animation0 = AnimationUtils.loadAnimation(getActivity(), R.anim.qifu_guangquan_anim0);
                Animation animation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.qifu_guangquan_anim3);
                if (stage == 0) {
                    guangquan13.startAnimation(animation0);
                }
                if (stage == 3 || stage == 1) {
                    guangquan13.startAnimation(animation3);
                }

                if (gonggongid == 7 || gonggongid == 25 || gonggongid == 23) {
                    guangquan03 = (ImageView) guangquan0.findViewById(R.id.qifutai_guangquan3);
                    guangquan23 = (ImageView) guangquan2.findViewById(R.id.qifutai_guangquan3);
                    guangquan03.setVisibility(View.VISIBLE);
                    guangquan23.setVisibility(View.VISIBLE);
                    if (stage == 0) {
                        guangquan03.startAnimation(animation0);
                        guangquan23.startAnimation(animation0);
                    }
                    if (stage == 3 || stage == 1) {
                        guangquan03.startAnimation(animation3);
                        guangquan23.startAnimation(animation3);
                    }
                }
            }

            // Stages 2 and 3 add children 4 and 5, here with anim1 on child 4 and anim2 on child
            // 5, the reverse of stages 4 and above.
            if (stage == 3 || stage == 2) {
                Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.qifu_guangquan_anim1);
                Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.qifu_guangquan_anim2);
                guangquan14 = (ImageView) guangquan1.findViewById(R.id.qifutai_guangquan4);
                guangquan15 = (ImageView) guangquan1.findViewById(R.id.qifutai_guangquan5);
                guangquan14.setVisibility(View.VISIBLE);
                guangquan15.setVisibility(View.VISIBLE);

                guangquan14.startAnimation(animation1);
                guangquan15.startAnimation(animation2);

                if (gonggongid == 7 || gonggongid == 25 || gonggongid == 23) {
                    guangquan04 = (ImageView) guangquan0.findViewById(R.id.qifutai_guangquan4);
                    guangquan05 = (ImageView) guangquan0.findViewById(R.id.qifutai_guangquan5);
                    guangquan24 = (ImageView) guangquan2.findViewById(R.id.qifutai_guangquan4);
                    guangquan25 = (ImageView) guangquan2.findViewById(R.id.qifutai_guangquan5);
                    guangquan04.setVisibility(View.VISIBLE);
                    guangquan05.setVisibility(View.VISIBLE);
                    guangquan24.setVisibility(View.VISIBLE);
                    guangquan25.setVisibility(View.VISIBLE);

                    guangquan04.startAnimation(animation1);
                    guangquan05.startAnimation(animation2);
                    guangquan24.startAnimation(animation1);
                    guangquan25.startAnimation(animation2);
                }
            }
        }
    }

    /**
     * Re-evaluates every offering and redraws the page from mGod. Any exception stops the rest of
     * the refresh without a message.
     */
    private void refreshGongPing() {
        try {
            // mXiangType must be known before checkGongPingStatus, which branches on it.
            mXiangType = getGongPingType("3");//首先判断香供奉
            // First pass clears expired ids so showNormalGongPing draws only current items.
            checkGongPingStatus();
            setLaZhuSize();
            showNormalGongPing();
            setQiFuGalmeRioShow();
            // Second pass runs after drawing: for an item from an earlier day, showNormalGongPing
            // set the placeholder background without starting it, and this pass starts it again
            // through setObjectLight.
            checkGongPingStatus();
            if (mGod.getTotal_days() > 0) {
                // Halo stage is whole weeks of total days, e.g. 15 days gives stage 2.
                qiFuGuangQuanAnim(mGod.getTotal_days() / 7);
            }
            // 最终判定yanState
            if (isEmpty) {
                // An empty page shows no smoke or bling, whatever the checks above set.
                yanState = 0;
            }
            // Flame state follows the lazhu id left after the checks: -1 means none today.
            if (mGod.getLazhuId() == -1) {
                dengHuoState = 0;
            } else {
                dengHuoState = 1;
            }
            /* 点燃光芒和跳动 */
            if (yanState == 1) {
                setBling(true);
            } else {
                setBling(false);
            }
            /* 点燃火焰和跳动 */
            if (dengHuoState == 1) {
                // Flames are only started here; with no lazhu they are left as they are.
                mLazhuFire1.startAnim();
                mLazhuFire2.startAnim();
            }

            if (yanState == 1) {
                // Smoke runs only while yanState is 1; otherwise the view is hidden.
                mXiangLuYan.startAnim();
            } else {
                mXiangLuYan.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Applies a package's contents to mGod in memory: each listed offer id is written into the
     * matching slot and stamped with the current time in seconds, so checkGongPingStatus treats it
     * as placed today. Types other than 1, 2, 3, 5, 7 and 9 are ignored, as are entries without an
     * offerid.
     */
    private void resetUserGod(int taocanId) {
        try {
            long currentTime = System.currentTimeMillis() / 1000;
            GongPing gongPing = GodDataUtil.getGongPing(taocanId);
            String packages_list = gongPing.getPackages_list();
            // Example: [{type 1, offerid 12}, {type 9, offerid 40}] sets flowerId 12 and lazhuId
            // 40, both with the same timestamp.
            List<TaoCanGongPing> taoCanList = JsonCacheManager.getInstance().parseList(TaoCanGongPing.class, packages_list);
            for (TaoCanGongPing taoCan : taoCanList) {
                if (taoCan.getType() == 1) {
                    if (taoCan.getOfferid() != null) {
                        mGod.setFlowerId(taoCan.getOfferid());
                        mGod.setFlowerTime(currentTime);
                    }
                } else if (taoCan.getType() == 2) {
                    if (taoCan.getOfferid() != null) {
                        mGod.setFriutId(taoCan.getOfferid());
                        mGod.setFriutTime(currentTime);
                    }
                } else if (taoCan.getType() == 3) {
                    if (taoCan.getOfferid() != null) {
                        mGod.setXiangId(taoCan.getOfferid());
                        mGod.setXiangTime(currentTime);
                    }
                } else if (taoCan.getType() == 5) {
                    if (taoCan.getOfferid() != null) {
                        mGod.setCupId(taoCan.getOfferid());
                        mGod.setCupTime(currentTime);
                    }
                } else if (taoCan.getType() == 7) {
                    if (taoCan.getOfferid() != null) {
                        mGod.setWallId(taoCan.getOfferid());
                        mGod.setWallTime(currentTime);
                    }
                } else if (taoCan.getType() == 9) {
                    if (taoCan.getOfferid() != null) {
                        mGod.setLazhuId(taoCan.getOfferid());
                        mGod.setLazhuTime(currentTime);
                    }
                }
            }
            // The package id is stored last, so an exception midway leaves it unset while slots
            // written before it stay changed.
            mGod.setTaocanId(taocanId);
            mGod.setTaocanTime(currentTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the bling glow and keeps it pulsing by chaining two fade animations; false hides the
     * three containers.
     */
    private void setBling(boolean ishow) {
        if (ishow) {
            // The trio shows glow on all three seats; a single god only on the middle one.
            if (mGod.getGodid() == 7 || mGod.getGodid() == 23 || mGod.getGodid() == 25) {
                bling0.setVisibility(View.VISIBLE);
                bling1.setVisibility(View.VISIBLE);
                bling2.setVisibility(View.VISIBLE);
            } else {
                bling0.setVisibility(View.INVISIBLE);
                bling1.setVisibility(View.VISIBLE);
                bling2.setVisibility(View.INVISIBLE);
            }
            ImageView bling1_1 = (ImageView) bling1.findViewById(R.id.qifutai_bling1);
            ImageView bling1_2 = (ImageView) bling1.findViewById(R.id.qifutai_bling2);
            ImageView bling0_1 = (ImageView) bling0.findViewById(R.id.qifutai_bling1);
            ImageView bling0_2 = (ImageView) bling0.findViewById(R.id.qifutai_bling2);

            ImageView bling2_1 = (ImageView) bling2.findViewById(R.id.qifutai_bling1);
            ImageView bling2_2 = (ImageView) bling2.findViewById(R.id.qifutai_bling2);

            ImageView bling1_3 = (ImageView) bling1.findViewById(R.id.qifutai_bling3);
            // On lunar day 1 or 15 an extra glow with its own animation appears on the middle
            // seat.
            int day = Lunar.getInstance().getLunarDay();
            if (day == 1 || day == 15) {
                bling1_3.setVisibility(View.VISIBLE);
                animBling3 = AnimationUtils.loadAnimation(getActivity(), R.anim.qifu_bling_fade_3);
                bling1_3.startAnimation(animBling3);
            } else {
                bling1_3.setVisibility(View.INVISIBLE);
            }

            // New Animation objects are loaded on each call, so a second call starts a second
            // chain with its own listeners.
            animBling1 = AnimationUtils.loadAnimation(getActivity(), R.anim.qifu_bling_fade);
            animBling2 = AnimationUtils.loadAnimation(getActivity(), R.anim.qifu_bling_fade);
            animBling1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Each end checks yanState; once it is 0 the containers are hidden.
                    if (yanState == 0) {
                        setBling(false);
                    }
                    // animBling1 ending starts animBling2 on the *_2 images, and animBling2 ending
                    // starts animBling1 on the *_1 images, giving an alternating loop across all
                    // three containers.
                    bling1_2.startAnimation(animBling2);
                    bling0_2.startAnimation(animBling2);
                    bling2_2.startAnimation(animBling2);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animBling2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (yanState == 0) {
                        setBling(false);
                    }
                    bling1_1.startAnimation(animBling1);
                    bling0_1.startAnimation(animBling1);
                    bling2_1.startAnimation(animBling1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Only the middle *_1 image starts; the side images join from the first animation end.
            bling1_1.startAnimation(animBling1);
        } else {
            bling0.setVisibility(View.INVISIBLE);
            bling1.setVisibility(View.INVISIBLE);
            bling2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The "9" subclassification decides the size of both lazhu images; it is 2 when nothing is
     * stored and no package applies.
     */
    private void setLaZhuSize() {
        mLaZhuType = getGongPingType("9");
        GongPingImageUtils.setLaZhuSize(mLaZhuType, mLaZhuleft);
        GongPingImageUtils.setLaZhuSize(mLaZhuType, mLaZhuRight);
    }

    private void setNewYearAnim() {
        Animation entryAnim = AnimationUtils.loadAnimation(mActivity, R.anim.qifu_biggift_anim4);
        newyearEntry.startAnimation(entryAnim);
    }

    /**
     * Uses the activity's CaiGodActiveHelper when present, otherwise a new one. On a special date
     * it shows the new-year entry and spins two ray images in opposite directions; a floating
     * image is spun separately when showXiangFloat says so.
     */
    private void setNewYearCGodAnim() {
        CaiGodActiveHelper mCaiGodActiveHelp;
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            mCaiGodActiveHelp = ((MainActivity) getActivity()).mCaiGodActiveHelp;
        } else {
            mCaiGodActiveHelp = null;
        }
        if (mCaiGodActiveHelp == null) {
            mCaiGodActiveHelp = new CaiGodActiveHelper();
        }
        boolean caiYunDate = mCaiGodActiveHelp.isCaiYunDate(AlmanacApplication.getContext());
        if (caiYunDate) {
            isNewYearCaiYun = true;

            // Undoes the hiding done by setNewYearGift during initView.
            if (!newyearEntry.isShown()) {
                newyearEntry.setVisibility(View.VISIBLE);
            }

            findViewById(R.id.qifu_cgod_guang_rt).setVisibility(View.VISIBLE);
            ImageView image1 = (ImageView) findViewById(R.id.qifu_cgod_guang_1);
            ImageView image2 = (ImageView) findViewById(R.id.qifu_cgod_guang_2);
            // The "Rotation" property is animated through the view's rotation setter.
            mCGodGuang1 = ObjectAnimator.ofFloat(image1, "Rotation", 0f, 360f);
            mCGodGuang1.setDuration(16000);
            // The identity interpolator keeps the speed constant: 360 degrees per 16000 ms is 22.5
            // degrees per second, repeating endlessly.
            mCGodGuang1.setInterpolator(new Interpolator() {

                @Override
                public float getInterpolation(float input) {
                    return input;
                }
            });
            mCGodGuang1.setRepeatCount(ValueAnimator.INFINITE);

            mCGodGuang2 = ObjectAnimator.ofFloat(image2, "Rotation", 360f, 0f);
            mCGodGuang2.setDuration(16000);
            mCGodGuang2.setInterpolator(new Interpolator() {

                @Override
                public float getInterpolation(float input) {
                    return input;
                }
            });
            mCGodGuang2.setRepeatCount(ValueAnimator.INFINITE);
            mCGodGuang1.start();
            mCGodGuang2.start();

        }
        RelativeLayout xiangLayout = (RelativeLayout) findViewById(R.id.qifu_cgod_xiang_float_rt);

        // showXiangFloat receives the layout and returns whether the floating item is shown; the
        // spin starts only then.
        boolean isShowXiangRT = mCaiGodActiveHelp.showXiangFloat(getActivity(), xiangLayout);
        if (isShowXiangRT) {
            ImageView image3 = (ImageView) findViewById(R.id.qifu_cgod_xiang_float_iv);
            mCGodGuang3 = ObjectAnimator.ofFloat(image3, "Rotation", 0f, 360f);
            // 2600 ms per turn is about 138 degrees per second.
            mCGodGuang3.setDuration(2600);
            mCGodGuang3.setInterpolator(new Interpolator() {

                @Override
                public float getInterpolation(float input) {
                    return input;
                }
            });
            mCGodGuang3.setRepeatCount(ValueAnimator.INFINITE);
            mCGodGuang3.start();
        }


    }

    /**
     * Always hides the entry at setup; setNewYearCGodAnim is what can make it visible.
     */
    private void setNewYearGift() {
        newyearEntry.setVisibility(View.GONE);
    }

    /**
     * Starts or stops the placeholder frame animation for one slot: l is 0 vases, 1 plate, 2
     * xianglu, 4 cup, 5 belt, 6 lazhu, and other values do nothing. isStop true loads and starts
     * the animation; false stops it and, while attached, sets a transparent background. For the
     * belt it is the other way round: true sets the static wish image and false starts the belt
     * animation.
     */
    private void setObjectLight(int l, boolean isStop) {
        // On the empty page only the belt responds, and only while the first-belt preference is
        // still true.
        if (isEmpty) {
            boolean isFirstLight = (Boolean) PrefsHelper.get(AlmanacApplication.getContext(), "QIFUTAI_FIRST_BELT_LIGHT", true);
            if (isFirstLight) {
                if (l == 5) {
                    if (isStop) {
                        belt.setBackgroundResource(R.drawable.qifu_wish_belt);
                    } else {
                        belt.setBackgroundResource(R.drawable.qifu_belt);
                        AnimationDrawable beltAnim = (AnimationDrawable) belt.getBackground();
                        beltAnim.start();
                    }
                }
            }
        } else {
            switch (l) {
                case 0:
                    vase1.setBackgroundResource(R.drawable.qifu_vase);
                    AnimationDrawable vaseAnim = (AnimationDrawable) vase1.getBackground();
                    vase2.setBackgroundResource(R.drawable.qifu_vase);
                    AnimationDrawable vaseAnim2 = (AnimationDrawable) vase2.getBackground();
                    if (isStop) {
                        vaseAnim.start();
                        vaseAnim2.start();
                    } else {
                        vaseAnim.stop();
                        vaseAnim2.stop();

                        // isAdded guards getActivity(), which is null once the fragment is
                        // detached.
                        if (isAdded()) {
                            vase1.setBackgroundColor(getActivity().getResources().getColor(R.color.oms_mmc_transparent));
                            vase2.setBackgroundColor(getActivity().getResources().getColor(R.color.oms_mmc_transparent));
                        }
                    }
                    break;
                case 1:
                    // The plate slot is skipped while isShowFlower is false.
                    if (!isShowFlower) {
                        return;
                    }
                    plate.setBackgroundResource(R.drawable.qifu_plate);
                    AnimationDrawable plateAnim = (AnimationDrawable) plate.getBackground();
                    if (isStop) {
                        plateAnim.start();
                    } else {
                        plateAnim.stop();
                        if (isAdded()) {
                            plate.setBackgroundColor(getActivity().getResources().getColor(R.color.oms_mmc_transparent));
                        }
                    }
                    break;
                case 2:
                    // The xianglu slot is skipped while isShowFruit is false.
                    if (!isShowFruit) {
                        return;
                    }
                    xianglu.setBackgroundResource(R.drawable.qifu_xiang);
                    AnimationDrawable xiangAnim = (AnimationDrawable) xianglu.getBackground();
                    if (isStop) {
                        xiangAnim.start();
                    } else {
                        xiangAnim.stop();
                        if (isAdded()) {
                            xianglu.setBackgroundColor(getActivity().getResources().getColor(R.color.oms_mmc_transparent));
                        }
                    }
                    break;
                // The cup keeps its stopped animation background; it is not made transparent.
                case 4:
                    cup.setBackgroundResource(R.drawable.qifu_cup);
                    AnimationDrawable cupAnim = (AnimationDrawable) cup.getBackground();
                    if (isStop) {
                        cupAnim.start();
                    } else {
                        cupAnim.stop();
                    }
                    break;
                case 5:
                    if (isStop) {
                        belt.setBackgroundResource(R.drawable.qifu_wish_belt);
                    } else {
                        belt.setBackgroundResource(R.drawable.qifu_belt);
                        AnimationDrawable beltAnim = (AnimationDrawable) belt.getBackground();
                        beltAnim.start();
                    }
                    break;
                case 6:
                    mLaZhuleft.setBackgroundResource(R.drawable.qifu_anim_lazhu);
                    mLaZhuRight.setBackgroundResource(R.drawable.qifu_anim_lazhu);
                    AnimationDrawable mLeftDrawable = (AnimationDrawable) mLaZhuleft.getBackground();
                    AnimationDrawable mRightDrawable = (AnimationDrawable) mLaZhuRight.getBackground();
                    if (isStop) {
                        mLeftDrawable.start();
                        mRightDrawable.start();
                    } else {
                        mLeftDrawable.stop();
                        mRightDrawable.stop();

                        if (isAdded()) {
                            mLaZhuleft.setBackgroundColor(getActivity().getResources().getColor(R.color.oms_mmc_transparent));
                            mLaZhuRight.setBackgroundColor(getActivity().getResources().getColor(R.color.oms_mmc_transparent));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 展示一次性供奉弹窗
     */
    private void showGongFengDialog() {
        // The button text and the grid it opens depend on isShowFlower: with a flower shown today
        // it opens type 2, otherwise type 1.
        if (gongFengDialog == null) {
            gongFengDialog = new BuySuccessDialog(getActivity(), R.style.qifu_xian_dialog);
        }
        gongFengDialog.setContentView(R.layout.lingji_qifu_gongfeng_dialog);
        Button btn = (Button) gongFengDialog.findViewById(R.id.qifu_gongfeng_dailog_btn);
        if (!isShowFlower) {
            btn.setText(R.string.qifu_gongping_guidedialog_text5);
        } else {
            btn.setText(R.string.qifu_gongping_guidedialog_text6);
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowFlower) {
                    showGongPing(getGongpings(2), 2);
                } else {
                    showGongPing(getGongpings(1), 1);
                }
                gongFengDialog.dismiss();
            }
        });
        gongFengDialog.show();
    }

    /**
     * Opens a fresh GongPingDialog with the grid and mGod, logs a click event for the type and, on
     * success, refreshes the page and adds fude.
     */
    private void showGongPing(Integer[][] gongpings, int type) {
        gongPingDialog = new GongPingDialog(getActivity(), R.style.qifu_xian_dialog);

        gongPingDialog.setData(gongpings, type, mGod);
        gongPingDialog.initView();
        gongPingDialog.setGongPingListener(new GongPingDialog.GongPingListener() {

            @Override
            public void onGongPingSuccess(int godid, int gongpingid) {
                // The callback can fire after the activity started finishing; then nothing is
                // redrawn.
                if (ContextUtil.isActivityFinishing(getActivity())) {
                    return;
                }
                refreshGongPing();
                // Shows mGod's in-memory fude first; setFudeValues then adds the offering's points
                // and pushes the stored total.
                mActivity.setCurrentHeart(mGod.getId(), mGod.getGod_fude(), true);
                setFudeValues(gongpingid);
                // godid is the callback's first argument; only a value of 2 lights bling, adds 10
                // more points, broadcasts and reloads the activity's gods.
                if (godid == 2) {
                    setBling(true);

                    addGongEnd(10);
                    //发广播
                    BroadcastController.sendGongFengBroadcast(getContext());
                    ((MainActivity) getActivity()).loadUserGods();
                }


            }
        });

        // add event
        String eventType = "V550_qifu_qifutai_hua_click";
        // Types without a case, including 1 and 6, keep the default event name.
        switch (type) {
            case 2:
                eventType = "V550_qifu_qifutai_guo_click";
                break;
            case 3:
                eventType = "V550_qifu_qifutai_xiang_click";
                break;
            case 5:
                eventType = "V550_qifu_qifutai_shuibei_click";
                break;
            case 7:
                eventType = "V550_qifu_qifutai_pingfeng_click";
                break;
            case 9:
                eventType = "V550_qifu_qifutai_lazhu_click";
                break;
            default:
                break;
        }
        QifuPageInit.onEvent(eventType);

        gongPingDialog.show();
    }

    /**
     * Draws each slot from mGod's ids: -1 (or 0 and below for the wallpaper) shows the empty
     * placeholder, anything else loads that offering's image with gp_0 or the cup image as
     * fallback.
     */
    private void showNormalGongPing() {
        if (mGod.getWallId() <= 0) {
            wallpaper.setImageBitmap(null);
        } else {
            GongPing mGongPing = GodDataUtil.getGongPing(mGod.getWallId());
            ImageLoader.getInstance().displayImage(getActivity(), mGongPing.getUrl(), wallpaper, R.drawable.gp_0);
        }

        if (mGod.getFlowerId() == -1) {
            vase1.setBackgroundResource(R.drawable.qifu_vase);
            vase2.setBackgroundResource(R.drawable.qifu_vase);
            vase1.setImageBitmap(null);
            vase2.setImageBitmap(null);
        } else {
            setObjectLight(0, false);
            // 显示底图,缓存对象
            GongPing temp0 = GodDataUtil.getGongPing(mGod.getFlowerId());
            // Returns before drawing the remaining slots when the fragment is no longer attached.
            if (!isAdded()) return;
            // vase2 first gets a placeholder transformed from gp_0, then displayImagePair loads
            // the url into vase1 and passes vase2 along as its pair.
            Bitmap bm = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.gp_0);
            if (bm != null) {
                Resources res = getActivity().getResources();
                BitmapDrawable bd = new BitmapDrawable(res, GongPingImageUtils.transformBitmap(bm, 0));
                vase2.setImageDrawable(bd);

                ImageLoader.getInstance().displayImagePair(getActivity(), temp0.getUrl(), vase1, R.drawable.gp_0, vase2);

            } else {
                // If gp_0 cannot be decoded both vases fall back to the empty placeholder.
                vase1.setBackgroundResource(R.drawable.qifu_vase);
                vase2.setBackgroundResource(R.drawable.qifu_vase);
                vase1.setImageBitmap(null);
                vase2.setImageBitmap(null);
            }


        }

        if (mGod.getFriutId() == -1) {
            plate.setBackgroundResource(R.drawable.qifu_plate);
            plate.setImageBitmap(null);
        } else {
            setObjectLight(1, false);
            GongPing temp1 = GodDataUtil.getGongPing(mGod.getFriutId());
            ImageDisplayLoader.getInstance().displayImage(getActivity(), temp1.getUrl(), plate, R.drawable.gp_0);
        }

        // Only one of xianglu and xianglubig is visible, chosen by mXiangType.
        if (mXiangType == 2) {
            xianglu.setVisibility(View.GONE);
            xianglubig.setVisibility(View.VISIBLE);
        } else {
            xianglu.setVisibility(View.VISIBLE);
            xianglubig.setVisibility(View.GONE);
        }
        // A cleared type 2 item leaves xianglubig as it was; only type 1 resets xianglu.
        if (mGod.getXiangId() == -1) {
            if (mXiangType == 1) {
                xianglu.setBackgroundResource(R.drawable.lingji_qifutai_xiang0);
                xianglu.setImageBitmap(null);
            }
        } else {
            GongPing temp2 = GodDataUtil.getGongPing(mGod.getXiangId());
            if (mXiangType == 1) {
                setObjectLight(2, false);
                ImageLoader.getInstance().displayImage(getActivity(), temp2.getUrl(), xianglu, R.drawable.gp_0);
            } else {
                ImageLoader.getInstance().displayImage(getActivity(), temp2.getUrl(), xianglubig, R.drawable.gp_0);
            }

        }
        if (mGod.getCupId() == -1) {
            cup.setImageResource(R.drawable.lingji_qifutai_watercup1);
        } else {
            // Same attach check; if it fails, the cup and lazhu slots and the new-year animation
            // are skipped.
            if (!isAdded()) return;
            cup.setBackgroundColor(getActivity().getResources().getColor(R.color.oms_mmc_transparent));

            GongPing temp4 = GodDataUtil.getGongPing(mGod.getCupId());
            ImageLoader.getInstance().displayImage(getActivity(), temp4.getUrl(), cup, R.drawable.lingji_qifutai_watercup1);
        }

        if (mGod.getLazhuId() == -1) {
            mLaZhuleft.setBackgroundResource(R.drawable.lingji_qifutai_lazhulight);
            mLaZhuRight.setBackgroundResource(R.drawable.lingji_qifutai_lazhulight);
            mLaZhuleft.setImageBitmap(null);
            mLaZhuRight.setImageBitmap(null);
        } else {
            GongPing temp4 = GodDataUtil.getGongPing(mGod.getLazhuId());
            setObjectLight(6, false);
            ImageLoader.getInstance().displayImage(getActivity(), temp4.getUrl(), mLaZhuleft, R.drawable.gp_0);
            ImageLoader.getInstance().displayImage(getActivity(), temp4.getUrl(), mLaZhuRight, R.drawable.gp_0);
        }


        // New-year animations run only for real gods, once per redraw.
        if (!isEmpty) {
            setNewYearCGodAnim();
        }


    }

    /**
     * Delegates the god invitation flow to the activity; null is passed as the clicked view.
     */
    private void showQingXianDialog() {
        mActivity.onGreatImmortalClick(null);

    }

    /**
     * Starts slow and quick rotations on the two light views even when initView has hidden them.
     */
    private void startYearIncenseAnimation() {
        Animation lowRotate = AnimationUtils.loadAnimation(getActivity(), R.anim.qifu_biggift_rotate_anim_slow);
        vIvSlowLight.startAnimation(lowRotate);

        Animation quickRotate = AnimationUtils.loadAnimation(getActivity(), R.anim.qifu_biggift_rotate_anim_quick);
        vIvQuickLight.startAnimation(quickRotate);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first: initData needs mActivity, position, isEmpty and the view
        // fields it sets.
        initView();
        startYearIncenseAnimation();
        initUserData();
        initData();
    }

    /**
     * Handles results delivered to this fragment: 300 after a package and 501 after the big gift
     * page. Exceptions, including a null data intent, are swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 300:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        int sureFlag = data.getIntExtra("qifutai_taocan_zengfude_type", 0);
                        // zengfude_type 0 takes the first branch; any other value takes the
                        // second.
                        if (sureFlag == 0) {
                            int packageId = data.getIntExtra("qifutai_taocan_taocanid", 0);
                            int godid = data.getIntExtra("qifutai_taocan_godid", 0);
                            int addHeard = data.getIntExtra("qifutai_taocan_zengfude", 10);
                            // Results for another god are ignored in this branch.
                            if (godid == mGod.getGodid()) {
                                refreshGongPing();
                                mActivity.setCurrentHeart(mGod.getId(), mGod.getGod_fude(), true);
                                setFudeValues(packageId);
                                // Gongpin type 3 also lights bling and adds the extra plus 10,
                                // e.g. the default extra 10 becomes 20 points.
                                if (data.getIntExtra("qifutai_taocan_zengfude_gongpin_type", 0) == 3) {
                                    setBling(true);
                                    addGongEnd(addHeard + 10);
                                    // 发广播
                                    BroadcastController.sendGongFengBroadcast(getContext());
                                }

                            }
                        } else {
                            int packageId = data.getIntExtra("qifutai_taocan_taocanid", 0);
                            int godid = data.getIntExtra("qifutai_taocan_godid", 0);
                            int addMoney = data.getIntExtra("qifutai_taocan_zengfude", 0);
                            boolean isAddQian = data.getBooleanExtra("qifutai_qian_fresh", false);
                            if (godid == mGod.getGodid()) {
                                // With no flower on the altar the package contents are applied to
                                // mGod locally so they draw as placed today.
                                if (mGod.getFlowerId() == -1) {
                                    resetUserGod(packageId);
                                }

                                // qifutai_qian_fresh replaces mGod with the stored record for this
                                // godid before redrawing.
                                if (isAddQian) {
                                    mGod = GodDataUtil.getUserGodByGodId(godid);
                                }


                                refreshGongPing();
                                // The header total is read from storage rather than from mGod.
                                UserGod userGod = GodDataUtil.getUserGodByGodId(godid);
                                long fude = userGod.getGod_fude();
                                mActivity.setCurrentHeart(mGod.getId(), fude, true);
                                mActivity.addHeartAnim(addMoney);
                            }
                            // This broadcast is sent even when the result belongs to another god.
                            BroadcastController.sendGongFengBroadcast(getContext());

                        }
                    }
                } catch (Exception e) {
                }

                break;

            case 501:
                // On result code 901 is_init is re-read, so onResume, which runs after this
                // callback, picks the matching belt image.
                if (resultCode == 901) {
                    try {
                        UserGod userGod = GodDataUtil.getUserGodById(mGod.getId());
                        if (userGod != null) {
                            mbeltAnim = userGod.getIs_init();
                        }

                    } catch (Exception e) {

                    }
                }

                break;

            default:
                break;
        }

    }

    /**
     * Dispatches clicks on populated pages by view id; cangbaoge and newyearxiangIv are matched by
     * reference.
     */
    @Override
    public void onClick(View v) {
        // Every click first hands the belt view to the activity.
        mActivity.setCurrentBelt(belt);
        if (v.getId() == R.id.qifu_daxian0) {
            QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u795e\u660e\uff1aV1024_qifutai_shen_click");
            gotoQingXianWithDialog(23);
        } else if (v.getId() == R.id.qifu_daxian1) {
            QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u795e\u660e\uff1aV1024_qifutai_shen_click");
            if (isEmpty) {
                showQingXianDialog();
            } else {
                int gotoQingXianId = 0;
                int adapterPositionId = mGod.getGodid();
                // For the trio the middle seat passes 25; other gods pass their own godid.
                if (adapterPositionId == 7 || adapterPositionId == 23 || adapterPositionId == 25) {
                    gotoQingXianId = 25;
                } else {
                    gotoQingXianId = mGod.getGodid();
                }
                gotoQingXianWithDialog(gotoQingXianId);
            }

        } else if (v.getId() == R.id.qifu_daxian2) {
            QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u795e\u660e\uff1aV1024_qifutai_shen_click");
            gotoQingXianWithDialog(7);
        } else if (v.getId() == R.id.qifu_xianglu || v.getId() == R.id.qifu_xianglu_big) {
            // xianglu offerings open only while isShowFruit is true; otherwise the prompt dialog
            // opens instead.
            if (isShowFruit) {
                showGongPing(getGongpings(3), 3);
            } else {
                // 弹出提示
                showGongFengDialog();
            }

        } else if (v.getId() == R.id.qifu_vase1 || v.getId() == R.id.qifu_vase2) {
            showGongPing(getGongpings(1), 1);
        } else if (v.getId() == R.id.qifu_plate) {
            // Same gate for the plate, using isShowFlower.
            if (isShowFlower) {
                showGongPing(getGongpings(2), 2);
            } else {
                // 弹出提示
                showGongFengDialog();
            }

        } else if (v.getId() == R.id.qifu_cup) {
            showGongPing(getGongpings(5), 5);
        } else if (v.getId() == R.id.qifu_wallpaper) {
            showGongPing(getGongpings(7), 7);
        } else if (v.getId() == R.id.lingji_qifutai_xiang) {
            if (firstGuideDialog == null) {
                firstGuideDialog = new FirstGuideDialog(getActivity(), R.style.qifu_xian_dialog);
            }
            firstGuideDialog.show();
        } else if (v.getId() == R.id.lingji_qifutai_xian_bye) {
            QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u795e\u660e_\u9001\u795e\uff1aV1024_qifutai_shenming_songshen");
            byeDaXian();
        } else if (v.getId() == R.id.lingji_qifutai_xian_detail) {
            QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u795e\u660e_\u4f9b\u5949\u6392\u884c\uff1aV1024_qifutai_shenming_gongfengpaihang");
            RankDialogLauncher.launch(getActivity(), mGod.getGodid());
        } else if (v.getId() == R.id.qifu_belt) {
            QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u7948\u613f\uff1aV1024_qifutai_qiyuan_click");
            if (isEmpty) {
                showQingXianDialog();
            } else {
                // Re-reads is_init from storage on each click; 0 opens the big gift page with
                // request 501, anything else goes to the wish page.
                mbeltAnim = GodDataUtil.getUserGodById(Long.valueOf(mGod.getId())).getIs_init();
                if (mbeltAnim == 0) {
                    GiftNavigator.openBigGift(getActivity(), mGod.getId(), 501);
                } else {
                    mActivity.gotoMakeWish(mGod.getGodid(), mGod.getId().intValue());
                }
            }
            MobclickAgent.onEvent(getContext(), "V550_qifu_qifutai_qiyuanpai_click");
        } else if (v.getId() == R.id.qifu_galmerio) {
            // 事件
            QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u706f\uff1aV1014_qifutai_galmerio_click");
            ActionLauncher.INSTANCE.openGalmeRio(mActivity, "");
        } else if (v.getId() == R.id.qifu_newyear_entry) {
            // 礼包页面点击事件
            gotoLibao();
            QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u798f\u888b\uff1aV1014_qifutai_daoju_click");
        } else if (v == cangbaoge) {
            QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u85cf\u5b9d\u9601\uff1aV1014_qifutai_shengpin_click");
        } else if (v.getId() == R.id.qifu_lazhu1 || v.getId() == R.id.qifu_lazhu2) {
            showGongPing(getGongpings(9), 9);
        } else if (v == newyearxiangIv) {
            // 新年香
            if (UserManager.getInstance().getUserInfo() == null) {
                // Without user info the new-year page does not open.
                Toast.makeText(getActivity(), "登录后才能使用哦", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(getActivity(), NewYearXiangActivity.class);
            // Started through the activity with request 1001, so the result goes to the activity
            // rather than to this fragment's onActivityResult.
            getActivity().startActivityForResult(intent, 1001);
            io.EventReporter.onEvent(getActivity(), "V1014_qifutai_xinnianxiang_click");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_qifu_activity_main, null);
    }

    /**
     * Stops particle flows, flame and smoke views and the endless rotations before
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (newyearEntry != null) {
            newyearEntry.clearAnimation();
        }

        if (mFlowView != null) {
            mFlowView.stopFlow();
            // Nulled so openAnimation looks the view up again if called later.
            mFlowView = null;
        }
        if (mFlowViewCbg != null) {
            mFlowViewCbg.stopFlow();
            mFlowViewCbg = null;
        }

        if (mLazhuFire1 != null) {
            mLazhuFire1.stopAnim();
        }
        if (mLazhuFire2 != null) {
            mLazhuFire2.stopAnim();
        }
        if (mXiangLuYan != null) {
            mXiangLuYan.stopAnim();
        }
        if (mCGodGuang1 != null) {
            mCGodGuang1.cancel();
        }
        if (mCGodGuang2 != null) {
            mCGodGuang2.cancel();
        }
        if (mCGodGuang3 != null) {
            mCGodGuang3.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first-belt preference defaults to true.
        boolean isFirstBelt = (Boolean) PrefsHelper.get(AlmanacApplication.getContext(), "QIFUTAI_FIRST_BELT_LIGHT", true);
        // Read as (!isEmpty && mbeltAnim == 0) || isFirstBelt: true sets the static wish belt,
        // false starts the belt animation. On the empty page setObjectLight acts only while the
        // preference is true.
        if (!isEmpty && mbeltAnim == 0 || isFirstBelt) {
            setObjectLight(5, true);
        } else {
            setObjectLight(5, false);
        }


    }

    /**
     * Adds the fude earned by offering n to mGod. Type 7 offerings and unknown ids add nothing.
     * Score counts only when positive, divided by nums and then by 10 before
     * FudeUtils.calculateFude; grant_fude_num is added on top.
     */
    public void setFudeValues(int n) {
        int addFude = 0;
        GongPing temp5 = GodDataUtil.getGongPing(n);
        if (temp5 != null) {
            if (temp5.getType() != 7) {

                int fude = temp5.getScore();
                int nums = temp5.getNums();
                // nums below 1 is treated as 1 so the division cannot be by zero.
                if (nums < 1) nums = 1;
                if (fude > 0) {
                    // fude / nums is integer division before the float division: score 25 with
                    // nums 2 gives 12, then 1.2f.
                    addFude = FudeUtils.calculateFude(fude / nums / 10f);
                    FudeUtils.addFude(addFude, mGod);
                }
                new StringBuilder().append("fude使用供品的时候补偿的福德 ").append(Math.round((float) fude / 10));
                // Bonus points go both into the running total for the animation and onto mGod.
                if (temp5.getGrant_fude_num() != null && temp5.getGrant_fude_num() > 0) {
                    addFude += temp5.getGrant_fude_num();
                    FudeUtils.addFude(temp5.getGrant_fude_num(), mGod);
                }

            }
        }
        // Only a positive gain updates the header, using the stored total for this record.
        if (addFude > 0) {
            UserGod userGod = GodDataUtil.getUserGodById(mGod.getId());
            long fude = userGod.getGod_fude();
            mActivity.setCurrentHeart(mGod.getId(), fude, true);
            mActivity.addHeartAnim(addFude);
        }
    }

    /**
     * Reloads mGod by godid and reads its treasure JSON with Gson: a lamp r_image replaces the
     * lamp image, a treasure r_image replaces cangbaoge. Exceptions are swallowed.
     */
    public void setLampAndTreasure() {
        try {
            // The null check below covers a lookup that yields no record; then the default lamp
            // branch runs.
            mGod = GodDataUtil.getUserGodByGodId(mGod.getGodid());//更新数据
            if (mGod != null && !TextUtils.isEmpty(mGod.getTreasure())) {
                Gson gson = new Gson();
                Treasure treasure = gson.fromJson(mGod.getTreasure(), Treasure.class);
                // Without a lamp image the front light and wick views are hidden; the lamp image
                // itself keeps its layout resource.
                if (treasure != null && treasure.getLamp() != null && treasure.getLamp().getR_image() != null) {
                    new StringBuilder().append("treasure.getLamp().getR_image()").append(treasure.getLamp().getR_image());
                    ImageDisplayLoader.getInstance().displayImage(getActivity(), treasure.getLamp().getR_image(), qifumingdeng, R.drawable.lamp_default);
                } else {
                    //设置默认灯图片
                    denglightIv.setVisibility(View.GONE);
                    dengxinIv.setVisibility(View.GONE);
                }

                // Without a treasure image cangbaoge keeps its current drawable.
                if (treasure != null && treasure.getTreasure() != null && treasure.getTreasure().getR_image() != null) {
                    ImageDisplayLoader.getInstance().displayImage(getActivity(), treasure.getTreasure().getR_image(), cangbaoge, R.drawable.qifu_cangbaoge);
                }
            } else {
                //设置默认灯图片
                denglightIv.setVisibility(View.GONE);
                dengxinIv.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Starts both particle flows after 300 ms on a Handler tied to the calling thread's Looper;
     * nothing is scheduled when qifumingdeng was not found.
     */
    public void setQiFuGalmeRioShow() {
        if (qifumingdeng != null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    openAnimation();
                    openAnimationCbg();
                }
            }, 300);

        }

    }

    /**
     * Shows the three big gift images and starts one animation on each; checkGongPingStatus calls
     * it for id 155 or an active package.
     */
    public void startBigGiftAnimation() {
        mAnimaStarIV.setVisibility(View.VISIBLE);
        mAnimaGuangquanTableIV.setVisibility(View.VISIBLE);
        mAnimaGuangquanXianIV.setVisibility(View.VISIBLE);

        Animation animaStar = AnimationUtils.loadAnimation(getActivity(), R.anim.qifu_biggift_anim1);
        Animation animaTable = AnimationUtils.loadAnimation(getActivity(), R.anim.qifu_biggift_anim0);

        Animation animaGuangxian = AnimationUtils.loadAnimation(getActivity(), R.anim.qifu_biggift_anim3);
        mAnimaStarIV.startAnimation(animaStar);
        mAnimaGuangquanTableIV.startAnimation(animaTable);
        mAnimaGuangquanXianIV.startAnimation(animaGuangxian);
    }

    public void stopBigGiftAnimation() {
        // Returns without changes if any of the three views has not been found yet.
        if (mAnimaStarIV == null || mAnimaGuangquanTableIV == null || mAnimaGuangquanXianIV == null) {
            return;
        }

        mAnimaStarIV.clearAnimation();
        mAnimaGuangquanTableIV.clearAnimation();
        mAnimaGuangquanXianIV.clearAnimation();

        mAnimaStarIV.setVisibility(View.GONE);
        mAnimaGuangquanTableIV.setVisibility(View.GONE);
        mAnimaGuangquanXianIV.setVisibility(View.GONE);
    }

    /**
     * Click handler for the empty page: logs an event for the tapped view, then shows the
     * qifu_qingxian_must toast and opens the god invitation flow.
     */
    private class EmptyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.qifu_daxian0) {
                QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u795e\u660e\uff1aV1024_qifutai_shen_click");
            } else if (v.getId() == R.id.qifu_daxian2) {
                QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u795e\u660e\uff1aV1024_qifutai_shen_click");
            } else if (v.getId() == R.id.qifu_xianglu || v.getId() == R.id.qifu_xianglu_big) {
                QifuPageInit.onEvent("V550_qifu_qifutai_xiang_click");
            } else if (v.getId() == R.id.qifu_vase1 || v.getId() == R.id.qifu_vase2) {
                QifuPageInit.onEvent("V550_qifu_qifutai_hua_click");
            } else if (v.getId() == R.id.lingji_qifutai_xian_bye) {
                QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u795e\u660e_\u9001\u795e\uff1aV1024_qifutai_shenming_songshen");
            } else if (v.getId() == R.id.lingji_qifutai_xian_detail) {
                QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u795e\u660e_\u4f9b\u5949\u6392\u884c\uff1aV1024_qifutai_shenming_gongfengpaihang");
            } else if (v.getId() == R.id.qifu_belt) {
                QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u7948\u613f\uff1aV1024_qifutai_qiyuan_click");
            } else if (v.getId() == R.id.qifu_galmerio) {
                QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u706f\uff1aV1014_qifutai_galmerio_click");
            } else if (v.getId() == R.id.qifu_newyear_entry) {
                QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u798f\u888b\uff1aV1014_qifutai_daoju_click");
            } else if (v == cangbaoge) {
                QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u85cf\u5b9d\u9601\uff1aV1014_qifutai_shengpin_click");
            } else if (v.getId() == R.id.qifu_lazhu1 || v.getId() == R.id.qifu_lazhu2) {
                QifuPageInit.onEvent("\u7948\u798f\u53f0_\u795e\u53f0_\u8721\u70db_\u9009\u62e9\u8721\u70db\uff1aV1024_qifu_qifutai_lazhu_choose");
            } else if (v == newyearxiangIv) {
                io.EventReporter.onEvent(getActivity(), "V1014_qifutai_xinnianxiang_click");
            } else if (v == hongbaoIv) {
                io.EventReporter.onEvent(getActivity(), "V1014_qifutai_chouhongbao_click");
            } else if (v.getId() == R.id.qifu_plate) {
                QifuPageInit.onEvent("V550_qifu_qifutai_guo_click");
            } else if (v.getId() == R.id.qifu_cup) {
                QifuPageInit.onEvent("V550_qifu_qifutai_shuibei_click");
            }
            // Runs for every click, including views with no matching branch above.
            Toast.makeText(getActivity(), R.string.qifu_qingxian_must, Toast.LENGTH_SHORT).show();
            showQingXianDialog();
        }
    }
}
