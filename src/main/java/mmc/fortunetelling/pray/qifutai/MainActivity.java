/*
 * Runs a screen that pages through the gods the user has enshrined, with one MainQifuFragment page
 * per user god plus one trailing page, a row of dot indicators, a score line, a heart bar and a
 * popup menu. Startup goes onCreate → initView → init, and initView also posts checkData and guide
 * to run 100 ms later. checkData picks which DataLoader loads to start; every loader callback
 * turns its result into a Message for mHandler, which tracks readiness and starts the user-god
 * load once. The fields myGods, mPosition and adapter are shared by the pager callbacks, both
 * broadcast receivers and onActivityResult, and must stay in step with the tabs. onDestroy undoes
 * the receiver registration from initView and uploads today's cached offering records.
 */
package mmc.fortunetelling.pray.qifutai;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.hubert.guide.model.HighLight;
import com.google.gson.Gson;
import com.talvavan.pay.MessageToast;
import com.velviria.almanac.util.res.GsonUtils;
import com.velviria.almanac.base.AlmanacApplication;
import com.velviria.almanac.base.adapter.FragmentAdapter;
import com.velviria.almanac.base.bean.qifu.GongFengBean;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.R;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import guide.NewbieGuideBuilder;
import guidehighlight.HighLightPainter;
import httperror.HttpError;
import httplistener.HttpCallback;
import httpclient.HttpResponse;
import stat.event.EventReporter;
import user.UserManager;
import netcallback.ResultCallback;
import netmodel.HttpResult;
import rank.RankDialogLauncher;
import analytics2.EventTracker;
import userinfo.GiftRecorder;

import com.velviria.almanac.qifu.activity.GodListActivity;
import mmc.fortunetelling.pray.qifutai.activity.QifuMallActivity;
import com.velviria.almanac.qifu.activity.UserScoreActivity;
import com.velviria.almanac.qifu.dao.God;
import mmc.fortunetelling.pray.qifutai.dao.GongFeng;
import com.velviria.almanac.qifu.dao.GongPing;
import com.velviria.almanac.qifu.dao.Treasure;
import mmc.fortunetelling.pray.qifutai.data.QiFuDataManager;
import mmc.fortunetelling.pray.qifutai.dialog.FirstGuideDialog;
import mmc.fortunetelling.pray.qifutai.dialog.GodNameDialog;
import mmc.fortunetelling.pray.qifutai.dialog.RewardDialog;
import mmc.fortunetelling.pray.qifutai.dialog.DayDialog;
import mmc.fortunetelling.pray.qifutai.dialog.PrizeDialog;
import mmc.fortunetelling.pray.qifutai.dialog.GongPingDialog;
import mmc.fortunetelling.pray.qifutai.dialog.LoginDialog;
import mmc.fortunetelling.pray.qifutai.dialog.LoadingDialog;
import com.velviria.almanac.qifu.dialog.WishSuccessDialog;
import mmc.fortunetelling.pray.qifutai.fragment.MainQifuFragment;
import mmc.fortunetelling.pray.qifutai.http.RewardCallback;
import mmc.fortunetelling.pray.qifutai.http.GodHttpClient;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.util.AnalyticsEvents;
import mmc.fortunetelling.pray.qifutai.util.CaiGodActiveHelper;
import mmc.fortunetelling.pray.qifutai.util.PrefsHelper;
import mmc.fortunetelling.pray.qifutai.util.GuideDrawables;
import mmc.fortunetelling.pray.qifutai.util.DataLoader;
import mmc.fortunetelling.pray.qifutai.util.DateUtils;
import mmc.fortunetelling.pray.qifutai.util.GodDataUtil;
import mmc.fortunetelling.pray.qifutai.util.GiftNavigator;
import mmc.fortunetelling.pray.qifutai.util.QifuPageInit;
import mmc.fortunetelling.pray.qifutai.util.RewardClaimCallback;
import mmc.fortunetelling.pray.qifutai.util.RewardClaimer;
import mmc.fortunetelling.pray.qifutai.util.SettingsHolder;
import mmc.fortunetelling.pray.qifutai.util.FudeUtils;
import oms.mmc.util.NetworkUtil;
import mmc.fortunetelling.pray.qifutai.util.RewardPrefs;
import mmc.fortunetelling.pray.qifutai.util.WaitDialog;
import mmc.fortunetelling.pray.qifutai.widget.RoundImageView;
import mmc.gongdebang.shenfoheart.ShenFoHeartsActivity;
import mmc.qifumainview.view.QifuDialog;

import com.velviria.almanac.base.activity.BaseLingJiActivity;
import oms.mmc.util.ActivityUtil;
import oms.mmc.util.AppConfig;
import oms.mmc.util.PreferenceUtil;

/**
 * The activity is its own click listener and page-change listener. Views and the pager call back
 * into onClick, which dispatches on view id, and into onPageSelected, which moves mPosition, the
 * heart bar and the dots together. The route path lets the screen be opened by path string through
 * ARouter.
 */
@Route(path = "/shenfodian/activity/main")
public class MainActivity extends BaseLingJiActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Rebuilds replace this field with a new adapter instead of emptying it (update receiver,
     * updateAdpter mode 2), and initAdpter fills whichever adapter the field holds at that moment.
     */
    private FragmentAdapter adapter;
    /**
     * Page i shows myGods[i] for i < size, and page size is the trailing page with no god, so the
     * tab count is size + 1. Several methods replace the list wholesale and addNewUserGod appends
     * to it, so index reads are bounds-checked against mPosition.
     */
    public List<UserGod> myGods = new ArrayList<>();
    /**
     * Stays "" for a guest. It is appended to preference keys and passed to DataLoader, so guest
     * data sits under keys with no suffix.
     */
    public String currentUserId = "";
    public ViewPager viewPager;
    /**
     * Can equal myGods.size() when the trailing page is selected, which is why every
     * myGods.get(mPosition) is preceded by a size check.
     */
    public int mPosition = 0;
    private ImageView backIv;
    private ImageView moreIv;
    private Button mControlVoiceBtn;
    private TextView userScoreTv;
    private ImageView scoreIv, heartIv;
    private TextView addScoreTv;
    private TextView godHeart;
    private LinearLayout heartView;
    private TextView addHeartTv;
    private FrameLayout menuVwG;
    private RoundImageView vRvGalmeRio;
    private MediaPlayer mediaPlayer;
    private ImageView currentBelt;
    /**
     * Flipped by the menu's voice item. setVoiceBtn then either builds a new player or releases
     * the current one.
     */
    private boolean mIsOpenVoice = false; //是否打开音乐
    private PopupWindow popupMenu;

    private LoadingDialog loadingDialog;
    /**
     * Set by the login receiver. Handler case 4 clears it and reruns init; onResume reloads gods
     * while it is still set.
     */
    public boolean isGoLogin = false;
    /**
     * Running score held locally. setScoreTv adds to it and redraws, and the login receiver and
     * the 501/901 result reset it from UserManager.
     */
    private int userScore;
    private Dialog scoreTipsDialog;
    /**
     * updateData and isDo are only read in onDestroy, to decide which leave events to report.
     */
    private boolean updateData = false;
    private boolean isDo = false;
    private WaitDialog mWaitDialog;
    public CaiGodActiveHelper mCaiGodActiveHelp;

    /**
     * Readiness flags for the god load (what 4) and the offering load (what 3). checkData resets
     * them, or presets to true the one whose table already has rows, so the handler waits only on
     * loads actually started.
     */
    private boolean isGodDataReady;
    private boolean isGongPingDataReady;

    private QiFuDataManager qiFuDataManager;
    private GodHttpClient mRequestManager;
    /**
     * Becomes true on the first successful user-offering load (handler case 2). After that,
     * onResume checks local user gods against myGods instead of fetching them again.
     */
    private boolean isNetData;
    /**
     * Set when a guest confirms the login reward dialog, so the next login broadcast for this app
     * claims that reward.
     */
    private boolean isEverLoginReward;
    private LinearLayout piontLayout;
    /**
     * Guards startLoadUserGod so that only the first time both readiness flags are true starts
     * loadUserGods, whichever of handler cases 3 and 4 gets there.
     */
    private boolean loadstarted;
    private boolean isFirst;
    /**
     * Read from the "isfirstqianxian" extra. When true and gods exist, dismissing a reward dialog
     * shows the first god's name dialog instead of the highlight guide.
     */
    private boolean mIsfirstqianxian;
    private boolean isSharing;
    private QifuDialog scoreDialog;
    private FirstGuideDialog firstGuideDialog;
    private RewardDialog mRewardDialog;
    /**
     * Read from the "isJiaChiSuccess" extra. gongfeng returns at once while it is false, so the
     * highlight guide depends on this extra.
     */
    private boolean mIsJiaChiChengGong;
    private AnimationDrawable mBuchangAnim;
    /**
     * Preference key that onCreate sets to true each time this screen is created.
     */
    public static final String ENTER_QIEUTAI_ACTIVITY = "enter_qieutai_activity";
    private DayDialog dayDialog;
    private LoginDialog mLoginDialog;
    /**
     * God id that a full rebuild (updateAdpter mode 2) should reselect afterwards. -1 means none;
     * onResume sets it for action types 9, 10 and 11.
     */
    private int mKeepGodId = -1;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A nonzero userGodId extra moves the pager to the matching page. updateAdpter mode 0
        // compares the value with each entry's godid.
        int userGodId = intent.getIntExtra("userGodId", 0);
        if (userGodId != 0) {
            updateAdpter(userGodId, 0);
        }
        // The new intent is stored before the extras are read, so getIntent() here and in
        // onResume's ACTIONTYPE handling sees the new extras rather than the launch ones.
        setIntent(intent);
        if (null != getIntent() && null != getIntent().getExtras()) {
            mIsfirstqianxian = getIntent().getExtras().getBoolean("isfirstqianxian");
        }
        if (getIntent() != null) {
            mIsJiaChiChengGong = getIntent().getBooleanExtra("isJiaChiSuccess", false);
            new StringBuilder().append("mIsJiaChiChengGong ").append(mIsJiaChiChengGong);
        }
        // The reward-dialog chain runs again for every new intent, using the flags just re-read.
        setYinDaoLiBao();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before init: it creates viewPager, adapter and piontLayout, and sets
        // currentUserId, and initAdpter uses all of them.
        super.onCreate(savedInstanceState);
        mCaiGodActiveHelp = new CaiGodActiveHelper();
        qiFuDataManager = QiFuDataManager.getInstance();
        mRequestManager = GodHttpClient.getInstance();
        QifuPageInit.onEvent("进入祈福台主界面：v1024_qifutai_enter");
        initView();
        PrefsHelper.put(this, ENTER_QIEUTAI_ACTIVITY, true);
        EventTracker.onEvent(this, AnalyticsEvents.ENTER_PAGE);
        // init builds the tabs now and queues checkData after 100 ms. initView has already queued
        // checkData together with guide, so both runnables are on the main queue.
        init();

        gotoNewYearGod();

        if (null != getIntent() && null != getIntent().getExtras()) {
            mIsfirstqianxian = getIntent().getExtras().getBoolean("isfirstqianxian");
        }

        if (getIntent() != null) {
            mIsJiaChiChengGong = getIntent().getBooleanExtra("isJiaChiSuccess", false);
            new StringBuilder().append("mIsJiaChiChengGong ").append(mIsJiaChiChengGong);
        }

        // Fetches the live score over the network. The callback overwrites the label text that
        // setScoreTv wrote in initView with the bare number.
        getScore();
    }

    /**
     * Asks GiftRecorder for fresh user info and shows the score from it. onModifyFail is left
     * empty, so on failure the text keeps whatever initView put there.
     */
    private void getScore() {
        GiftRecorder recorder = new GiftRecorder();
        recorder.requestUserInfo(this, new GiftRecorder.RecordCallback() {
            @Override
            public void onReceivedUserInFo(TalvavanUserInFo userInfo) {
                // The score update is dropped if the activity was destroyed while the request ran,
                // or if the answer could not be read.
                if (userInfo == null || ActivityUtil.isActivityDestroyed(getActivity())) return;
                userScoreTv.setText("" + userInfo.getScore());
            }

            @Override
            public void onModifyFail() {

            }
        });
    }

    private void gotoNewYearGod() {
        // Nothing happens unless the launcher set "qifutai_newyear_jump", so a normal start skips
        // all navigation here.
        if (!getIntent().getBooleanExtra("qifutai_newyear_jump", false)) {
            return;
        }
        int qifu_newyear_id = getIntent().getIntExtra("qifu_newyear_id", -1);
        int qifu_newyear_type = getIntent().getIntExtra("qifu_newyear_type", -1);
        // Type 100 opens the gift page with id -1 and type 103 opens the mall with the id. Every
        // other type, including the -1 default, opens GodListActivity with both values, so a jump
        // with no type still lands on the god list.
        if (qifu_newyear_type == 100) {
            GiftNavigator.openGiftPage(this, -1);
        } else if (qifu_newyear_type == 103) {
            // 商城
            Intent intent = new Intent(this, QifuMallActivity.class);
            intent.putExtra("qifu_newyear_id", qifu_newyear_id);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, GodListActivity.class);
            intent.putExtra("qifu_newyear_id", qifu_newyear_id);
            intent.putExtra("qifu_newyear_type", qifu_newyear_type);
            startActivity(intent);
        }

    }

    protected void initMusic() {
        // MediaPlayer.create returns an already prepared player, and setLooping makes the track
        // repeat. The player replaces the field; setVoiceBtn only calls this after the previous
        // player was released by destroyMusic.
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.qifu_taijiyun);
        mediaPlayer.setLooping(true);

        // stop moves the player to the Stopped state and prepare returns it to Prepared, which
        // start needs. A prepare exception is only printed, so start still runs afterwards.
        mediaPlayer.stop();
        try {
            mediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
    }

    private void guide() {
        // The first-guide flag defaults to true, so a fresh install sees the four-step
        // introduction. On that path setYinDaoLiBao is not called; only runs with the flag false
        // go to the reward-dialog chain.
        if (SettingsHolder.prefs.getBoolean("kv_qifutai_first_guide", true)) {
            showIntroduce();
        } else {
            setYinDaoLiBao();
        }
    }

    private void init() {
        initData();
    }

    private void initAdpter() {
        // A null list gives size 1, so at least the trailing page exists. Example: 3 user gods
        // give 4 tabs and 4 dots, with dot 0 drawn as selected.
        List<UserGod> myDaxian = GodDataUtil.getUserGods();
        myGods = myDaxian;
        int size = 1;
        if (myDaxian != null) {
            size = myDaxian.size() + 1;
            new StringBuilder().append("size ").append(size);
        }
        // Dots and tabs are cleared first so a rebuild never stacks new entries on the old ones;
        // the dot count always equals the tab count.
        piontLayout.removeAllViews();
        adapter.clearTab();
        for (int i = 0; i < size; i++) {
            Bundle b = new Bundle();
            b.putInt("position", i);
            // Each tag comes from makeFragmentName with the pager id and page index, so the tags
            // follow FragmentPagerAdapter's naming and fragments from an earlier build can be
            // matched by tag.
            adapter.addTab(makeFragmentName(viewPager.getId(), i), MainQifuFragment.class, b);

            // create a "dot" image
            ImageView iv = getPoint();
            if (i == 0) {
                // drawables[0] marks the selected dot and drawables[1] the others; setPointLayout
                // uses the same convention when the page changes.
                iv.setBackgroundResource(GuideDrawables.drawables[0]);
            } else {
                iv.setBackgroundResource(GuideDrawables.drawables[1]);
            }
            piontLayout.addView(iv);
            // Margins are set after addView on purpose. LinearLayout converts the plain params
            // from getPoint into its own margin-capable params while adding the view, and
            // setMargins does nothing before that.
            setMargins(iv, 6, 0, 0, 0);

        }

        // updateQifuCard writes this type key, so the first god's card is saved only while the key
        // is still empty for this user.
        String mLastGodType = (String) PrefsHelper.get(this, "qifutai_last_daxian_type" + currentUserId, "");
        if (myGods.size() > 0 && mLastGodType.equals("")) {
            UserGod userGod = myGods.get(0);
            updateQifuCard(userGod.getGodid(), userGod.getContinue_days(), userGod.getTotal_days(), userGod.getUpdate_time());
        }

    }

    /**
     * The dialog is built once and reused, so the spinner animation is started only at creation.
     * Hiding checks isShowing, so repeated hide calls from several handler cases are harmless.
     */
    private void setLoadingDialog(boolean loading) {
        if (loading) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setContentView(R.layout.lingji_loading_layout);
                loadingDialog.setCanceledOnTouchOutside(false);
                // The dialog's own dismiss listener just dismisses it. Touches outside the dialog
                // do not close it.
                loadingDialog.setDismissListener(() -> loadingDialog.dismiss());
                ImageView iv = loadingDialog.findViewById(R.id.loading_circle_iv);
                Animation rotateAnim = AnimationUtils.loadAnimation(getMMCApplication(), R.anim.default_loading);
                iv.startAnimation(rotateAnim);
            }
            loadingDialog.show();
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        }
    }

    /**
     * Builds the same tag format FragmentPagerAdapter uses, "android:switcher:" + pager id + ":" +
     * index. Index 2 gives "android:switcher:<pager id>:2".
     */
    private String makeFragmentName(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    private void initView() {
        setContentView(R.layout.lingji_qifutai_main_layout);
        // The base activity's top bar is hidden because this layout draws its own back and more
        // buttons.
        getTopBarView().setVisibility(View.GONE);

        piontLayout = (LinearLayout) this.findViewById(R.id.guide_piont_group);
        backIv = (ImageView) findViewById(R.id.lingji_qifu_back);
        moreIv = (ImageView) findViewById(R.id.lingji_qifu_more);
        userScoreTv = (TextView) findViewById(R.id.lingji_user_score_tv);
        scoreIv = (ImageView) findViewById(R.id.lingji_user_score_iv);
        addScoreTv = (TextView) findViewById(R.id.lingji_add_score_tv);
        heartIv = (ImageView) findViewById(R.id.lingji_user_heart_iv);
        addHeartTv = (TextView) findViewById(R.id.lingji_add_heart_tv);
        godHeart = (TextView) findViewById(R.id.qifu_fude_tv);
        heartView = (LinearLayout) findViewById(R.id.qifu_heart_layout);
        menuVwG = (FrameLayout) findViewById(R.id.vwg_menu);
        vRvGalmeRio = (RoundImageView) findViewById(R.id.vRvGalmeRio);

        viewPager = (ViewPager) findViewById(R.id.lingji_qifutai_viewpager);
        viewPager.addOnPageChangeListener(this);
        adapter = new FragmentAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        backIv.setOnClickListener(this);
        moreIv.setOnClickListener(this);
        godHeart.setOnClickListener(this);
        userScoreTv.setOnClickListener(this);
        // User id and score are taken before the receivers are registered and before the 100 ms
        // runnable, so guest and logged-in starts differ only in these two values.
        if (UserManager.getInstance().getUserInfo() != null) {
            currentUserId = UserManager.getInstance().getUserId();
            userScore = UserManager.getInstance().getUserInfo().getScore();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // These receivers get only broadcasts from inside this app. The flags overload of
            // registerReceiver exists from API 26.
            registerReceiver(update, new IntentFilter("qifutai_daxian_update"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(mReceiver, new IntentFilter("mmc.talvavan.login.action"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            // The pre-O path registers the same two actions with the older overload; onDestroy
            // unregisters both receivers in either case.
            registerReceiver(mReceiver, new IntentFilter("mmc.talvavan.login.action"));
            registerReceiver(update, new IntentFilter("qifutai_daxian_update"));
        }

        // Adding 0 only redraws the label with the score read above; for a guest that is the
        // field's initial value.
        setScoreTv(0);
        // The runnable goes to mHandler on the main looper, so checkData and guide run after
        // onCreate has finished, including init and gotoNewYearGod.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkData();
                guide();
            }
        }, 100);
    }

    /**
     * Reacts to the login action only when the broadcast's package extra equals this app's
     * package. Broadcasts with an empty or different package are ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String pkg = intent.getStringExtra("talvavan_login_pkg");
            if (!TextUtils.isEmpty(pkg) && pkg.equals(context.getPackageName())) {
                // isGoLogin is set only when user info really exists. onResume and handler case 4
                // use it to reload gods and rebuild the pages for the new account.
                if (UserManager.getInstance().getUserInfo() != null) {
                    userScore = UserManager.getInstance().getUserInfo().getScore();
                    currentUserId = UserManager.getInstance().getUserId();
                    isGoLogin = true;
                }
                setScoreTv(0);

                if (isEverLoginReward) {
                    //领取红包
                    String uid = UserManager.getInstance().getUserId();
                    // Claims the reward with type "1". On success the toast appears only when the
                    // parsed reply reports success, but the reward is marked as claimed in every
                    // onSuccess case.
                    mRequestManager.getReward(uid, "1", new RewardCallback() {
                        @Override
                        public void onSuccess(String data) {
                            if (ResponseParser.parseReward(data).isSuccess()) {
                                toast(R.string.qifu_get_reward_success);
                                isEverLoginReward = false;
                            }
                            //标记已领
                            RewardPrefs.markRewardClaimed(getBaseContext());
                        }

                        @Override
                        public void onError(HttpError error) {
                            // Error code 20008 is handled like a claim that already happened: the
                            // pending flag is cleared and the reward marked claimed. Any other
                            // error only shows a toast and leaves isEverLoginReward set, so a
                            // later login broadcast tries again.
                            if (error.code == 20008) {
                                isEverLoginReward = false;
                                toast(R.string.qifu_get_reward_one);
                                //标记已领
                                RewardPrefs.markRewardClaimed(getBaseContext());
                            } else {
                                toast(R.string.qifu_gethongyun_fail);
                            }
                        }
                    });
                }
            }

        }
    };

    /**
     * On the "qifutai_daxian_update" broadcast, reloads the current user's gods and then rebuilds
     * the pager, whatever the load result was.
     */
    private BroadcastReceiver update = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            DataLoader dataLoader = new DataLoader(new DataLoader.DataLoadCallback() {

                @Override
                public void onResult(int result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter field is swapped for a new one before initAdpter,
                            // because initAdpter adds its tabs to the field. Rebuilding into the
                            // old adapter would mix cleared and new tabs.
                            if (null == adapter) return;
                            adapter.clearTab();
                            adapter = new FragmentAdapter(getSupportFragmentManager(), MainActivity.this);
                            viewPager.removeAllViews();
                            initAdpter();
                            if (myGods == null || myGods.size() == 0) {
                                updateQifuCard(0, 0, 0, 0);
                            }
                            viewPager.setAdapter(adapter);
                            // The selected index is kept across the rebuild. If the list shrank
                            // below mPosition, ViewPager clamps the index to its last page.
                            viewPager.setCurrentItem(mPosition);
                        }
                    });
                }
            });

            dataLoader.loadUserGods(currentUserId + "");
        }
    };


    /**
     * All DataLoader callbacks end up here on the main looper, so readiness flags, dialogs and
     * tabs are only changed on the UI thread. what 0 and 1 are the base loads, 2 user offerings, 3
     * offerings and 4 gods; arg1 == 1 counts as success.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 0:
                    case 1:
                        //初始化基础数据
                        long lastTime2 = (long) PrefsHelper.get(getActivity(), "QIFUTAI_GOD_DATA_VERSION", 0L);
                        long lastTime3 = (long) PrefsHelper.get(getActivity(), "QIFUTAI_GONGPING_DATA_VERSION", 0L);
                        if (lastTime2 > 1 && lastTime3 > 1) {
                            setLoadingDialog(false);
                        }
                        break;
                    case 2:
                        // Only the first successful user-offering load rebuilds the tabs fully
                        // (mode 2) and marks the data as updated. Later successes, and any
                        // failure, just hide the spinner.
                        if (msg.arg1 == 1 && !isNetData) {
                            isNetData = true;
                            updateAdpter(0, 2);
                            updateData = true;
                        }
                        //用户供品加载完成
                        setLoadingDialog(false);
                        break;
                    case 3:
                        //加载基础供品数据完成
                        if (msg.arg1 == 1) {
                            isGongPingDataReady = true;
                        }
                        // Whichever of cases 3 and 4 arrives second finds both flags set. It
                        // stamps the check time that drives checkData's two-hour rule and starts
                        // the guarded user-god load.
                        if (isGodDataReady && isGongPingDataReady) {
                            setLoadingDialog(false);
                            PrefsHelper.put(MainActivity.this, "QIFUTAI_LAST_CHECK_BASE_DATA_1", System.currentTimeMillis());
                            startLoadUserGod();
                        }
                        break;
                    case 4:
                        //加载基础大仙数据完成
                        if (msg.arg1 == 1) {
                            isGodDataReady = true;
                        }
                        if (isGodDataReady && isGongPingDataReady) {

                            setLoadingDialog(false);
                            PrefsHelper.put(MainActivity.this, "QIFUTAI_LAST_CHECK_BASE_DATA_1", System.currentTimeMillis());
                            startLoadUserGod();
                        }

                        // After a login, init rebuilds the tabs for the new user id and queues
                        // checkData again.
                        if (isGoLogin) {
                            isGoLogin = false;
                            init();
                        }

                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Works in two stages. The first stage starts base loads: only for empty tables when either
     * table is empty, or for both when both have rows and the QIFUTAI_IS_FANTI flag is false. The
     * second stage picks the god and offering loads from the time since the last check and from
     * which tables are empty.
     */
    private void checkData() {

        long lastTime = (long) PrefsHelper.get(this, "QIFUTAI_LAST_CHECK_BASE_DATA_1", 0L);
        long currentTime = System.currentTimeMillis();

        // Example: with no stored check time, lastTime is 0, so result is the whole epoch time in
        // ms, far above 7,200,000, and both loads run on a first start.
        long result = currentTime - lastTime;
        List<God> gods = GodDataUtil.getAllGods();
        List<GongPing> gongPings = GodDataUtil.getAllGongPings();
        boolean isFanti = (boolean) PrefsHelper.get(this, "QIFUTAI_IS_FANTI", false);

        // A version key is reset to 0 only for an empty table; handler cases 0 and 1 test these
        // keys before hiding the spinner.
        if (gods.size() == 0 || gongPings.size() == 0) {

            if (gods.size() == 0) {
                PrefsHelper.put(this, "QIFUTAI_GOD_DATA_VERSION", 0L);

                loadBaseDaXianData();
            }
            if (gongPings.size() == 0) {
                PrefsHelper.put(this, "QIFUTAI_GONGPING_DATA_VERSION", 0L);
                loadBaseGongPingData();
            }
        } else {
            if (!isFanti) {
                loadBaseDaXianData();
                loadBaseGongPingData();
            }
        }

        //超过两小时重新加载基础数据
        if (Math.abs(result) > 2 * 60 * 60 * 1000) {
            isGodDataReady = false;
            isGongPingDataReady = false;
            loadGods();
            loadGongpings();
        } else if (gods.size() == 0 && gongPings.size() == 0) {
            isGodDataReady = false;
            isGongPingDataReady = false;
            loadGods();
            loadGongpings();
        } else if (gods.size() == 0 && gongPings.size() != 0) {
            isGodDataReady = false;
            isGongPingDataReady = true;
            loadGods();
        } else if (gods.size() != 0 && gongPings.size() == 0) {
            isGodDataReady = true;
            isGongPingDataReady = false;
            loadGongpings();
        } else {
            // Both tables have rows and the last check is recent, so no readiness round runs and
            // user gods load directly, outside the loadstarted guard.
            loadUserGods();
        }
    }

    private void startLoadUserGod() {
        // Because of the flag, a second arrival at the ready state (case 3 after case 4, or the
        // other way round) does not start a second user-god load.
        synchronized (this) {
            if (loadstarted) {
                return;
            }
            loadstarted = true;
            loadUserGods();
        }
    }

    private void loadBaseDaXianData() {
        DataLoader dataLoader = new DataLoader(new DataLoader.DataLoadCallback() {

            @Override
            public void onResult(int result) {
                // The result code is shown in a toast before being passed on. Every loader method
                // below wraps its result the same way, changing only msg.what.
                MessageToast.show(getActivity(), "大仙onResult" + result);
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = result;
                mHandler.sendMessage(msg);
            }
        });
        dataLoader.loadBaseGods();
    }

    private void loadBaseGongPingData() {
        DataLoader dataLoader = new DataLoader(new DataLoader.DataLoadCallback() {

            @Override
            public void onResult(int result) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = result;
                mHandler.sendMessage(msg);
            }
        });
        dataLoader.loadBaseGongPings();
    }

    private void loadGods() {
        DataLoader dataLoader = new DataLoader(new DataLoader.DataLoadCallback() {
            @Override
            public void onResult(int result) {
                Message msg = new Message();
                msg.what = 4;
                msg.arg1 = result;
                mHandler.sendMessage(msg);
            }
        });
        dataLoader.loadGods();
    }

    private void loadUserGongPings() {
        DataLoader dataLoader = new DataLoader(new DataLoader.DataLoadCallback() {
            @Override
            public void onResult(int result) {
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = result;
                mHandler.sendMessage(msg);
            }
        });
        // The user id is passed as a string; a guest sends "".
        dataLoader.loadUserGongPings(currentUserId + "");
    }

    private void loadGongpings() {
        DataLoader dataLoader = new DataLoader(new DataLoader.DataLoadCallback() {
            @Override
            public void onResult(int result) {
                Message msg = new Message();
                msg.what = 3;
                msg.arg1 = result;
                mHandler.sendMessage(msg);
            }
        });
        dataLoader.loadGongPings();
    }

    /**
     * Runs the user-god load and, in its callback, always chains the user-offering load (handler
     * case 2), whatever the result. The heart bar is refreshed only when the result is 1.
     */
    public void loadUserGods() {
        //检测用户供奉的大仙变化
        DataLoader dataLoader = new DataLoader(new DataLoader.DataLoadCallback() {
            @Override
            public void onResult(int result) {
                loadUserGongPings();
                if (result == 1) {
                    //存在新数据返回
                    final List<UserGod> gods = GodDataUtil.getUserGods();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            myGods = gods;
                            if (myGods != null) {
                                // mPosition on the trailing page (equal to size) hides the heart
                                // bar instead of indexing past the end.
                                if (mPosition >= myGods.size()) {
                                    setCurrentHeart(0, 0, false);
                                } else if (myGods.get(mPosition) != null) {
                                    setCurrentHeart(myGods.get(mPosition).getId(), myGods.get(mPosition).getGod_fude(), true);
                                }
                            }
                        }
                    });
                }
            }
        });

        dataLoader.loadUserGods(currentUserId + "");
    }

    /**
     * Compares only the counts of the stored and shown lists. Fewer stored gods rebuild all tabs.
     * More stored gods append only the last stored entry, so two new gods at once add just one
     * page. Equal counts change nothing, even if the entries differ.
     */
    public void checkUserGodChange() {
        try {
            List<UserGod> myGods2 = GodDataUtil.getUserGods();
            if (myGods2.size() < myGods.size()) {
                updateAdpter(0, 2);
            } else if (myGods2.size() > myGods.size()) {
                addNewUserGod(myGods2.get(myGods2.size() - 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before the call there are size + 1 tabs. The god is appended at index place, which the old
     * trailing page now shows, and a new tab at place + 1 becomes the trailing page. Example: 2
     * gods give tabs 0 to 2; adding one gives place 2, new tab 3, and page 2 selected.
     */
    private void addNewUserGod(UserGod userGod) {
        if (userGod.getWishid() != 0) {
            new WishSuccessDialog(this).show();
        }

        myGods.add(userGod);
        int place = myGods.size() - 1;
        Bundle b = new Bundle();
        b.putInt("position", place + 1);
        adapter.addTab(makeFragmentName(viewPager.getId(), place + 1), MainQifuFragment.class, b);
        ImageView iv = getPoint();
        // The new dot starts as selected, then setPointLayout(place) recolours every dot so only
        // the dot at place stays selected.
        iv.setBackgroundResource(GuideDrawables.drawables[0]);
        piontLayout.addView(iv);
        setMargins(iv, 6, 0, 0, 0);
        viewPager.setCurrentItem(place);
        setPointLayout(place);

        // A first god also becomes the saved card, with zero days and time.
        if (myGods.size() == 1) {
            updateQifuCard(userGod.getGodid(), 0, 0, 0);
        }

        PrefsHelper.put(this, "qifutai_localpush" + userGod.getGodid(), 1);


    }

    private void checkGongFengCache() {
        // Reads the cached offering records on a background thread. Only records whose date string
        // equals today's are uploaded; older records stay in the cache untouched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<GongFeng> userGongFengs = GodDataUtil.getUserGongFengs(currentUserId);
                for (GongFeng gongFeng : userGongFengs) {
                    //判断是否是当天
                    long time = gongFeng.getTime();
                    String date = DateUtils.formatDate(new Date(time));
                    String today = DateUtils.getToday();
                    if (date.equals(today)) {
                        updateGongFeng2Server(gongFeng.getId(), gongFeng.getGodid(), gongFeng.getUsergodid());
                    }
                }
            }
        }).start();
    }


    /**
     * Handles the reply to one offering upload. It keeps the local record id and the user god id
     * so that, on a success reply, it can update that god and delete the record. Error and
     * non-success replies leave the record cached for the next upload pass from onResume or
     * onDestroy.
     */
    class GongFengUpdateCallback implements HttpCallback<String> {
        private long gongFengId;
        private long userGodId;

        public GongFengUpdateCallback(long gf, long ugi) {
            gongFengId = gf;
            userGodId = ugi;
        }

        @Override
        public void onError(HttpError error) {
        }

        @Override
        public void onResponse(HttpResponse httpResponse) {

        }

        @Override
        public void onSuccess(String data) {
            new StringBuilder().append("供奉更新到服务器--").append(data);
            if (ResponseParser.parseUpdate(data).isSuccess()) {
                UserGod userGodById = GodDataUtil.getUserGodById(userGodId);
                // If the user god no longer exists locally, only the cached record is deleted.
                if (userGodById == null) {
                    GodDataUtil.removeGongFeng(gongFengId);
                    return;
                }
                // A successful upload adds one streak day, sets update_time in seconds (the cached
                // record's time is read as milliseconds), and adds FudeUtils.getFude(2) hearts,
                // then saves the god.
                userGodById.setContinue_days(userGodById.getContinue_days() + 1);
                userGodById.setUpdate_time((System.currentTimeMillis()) / 1000);
                userGodById.setHearts(userGodById.getHearts() + FudeUtils.getFude(2));
                GodDataUtil.updateUserGod(userGodById);
                int continue_days = userGodById.getContinue_days();
                String prizes = (String) PrefsHelper.get(MainActivity.this, "QIFUTAI_PRIZE_RECORD" + currentUserId, "");
                // Tags are wrapped in angle brackets so contains() cannot confuse ids. "<5-28>"
                // does not match inside "<15-28>", because the character before 5 there is 1.
                String tag = "<" + userGodById.getId() + "-" + continue_days + ">";
                // Only streak days that are multiples of 14 up to 84 are recorded (14, 28, 42, 56,
                // 70, 84, six in all). Each tag is added at most once per user, and only when user
                // info exists.
                if (continue_days <= 84 && continue_days % 14 == 0 && !prizes.contains(tag) && UserManager.getInstance().getUserInfo() != null) {
                    String localPush = prizes + tag;
                    PrefsHelper.put(MainActivity.this, "QIFUTAI_PRIZE_RECORD" + currentUserId, localPush);
                }
                GodDataUtil.removeGongFeng(gongFengId);
            }
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * id is the local record id, mGodId the god id and id1 the user god id. The god id and user
     * god id are sent as strings.
     */
    private void updateGongFeng2Server(long id, int mGodId, long id1) {
        GodHttpClient instance = GodHttpClient.getInstance();
        instance.updateGongFeng(currentUserId, mGodId + "", id1 + "", new GongFengUpdateCallback(id, id1));
    }

    private ImageView getPoint() {
        ImageView iv = new ImageView(this);
        // The 15 × 15 size is in pixels, not dp. The plain params are replaced by LinearLayout's
        // own params once the dot is added, which lets setMargins work.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(15, 15);
        iv.setLayoutParams(layoutParams);
        return iv;
    }

    private void setPointLayout(int postion) {
        // The dot at the child index equal to the page is marked selected. Since the dot count
        // equals the tab count, the trailing page has its own dot.
        LinearLayout ll = (LinearLayout) findViewById(R.id.guide_piont_group);
        for (int i = 0; i < ll.getChildCount(); i++) {
            if (ll.getChildAt(i) instanceof ImageView) {
                ImageView view = (ImageView) ll.getChildAt(i);
                if (i == postion) {
                    view.setBackgroundResource(GuideDrawables.drawables[0]);
                } else {
                    view.setBackgroundResource(GuideDrawables.drawables[1]);
                }
            }
        }
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Does nothing unless the view already has margin-capable params, so it must be called
        // after the view is added to its parent.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * 开关音乐
     **/
    private void setVoiceBtn() {
        // The button exists only after showMenu has inflated the menu once. Before that, only
        // playback is switched.
        if (mControlVoiceBtn != null) {
            mControlVoiceBtn.setText(getString(mIsOpenVoice ? R.string.qifu_home_voice_open : R.string.qifu_home_voice_close));
        }
        if (mIsOpenVoice) {
            initMusic();
        } else {
            destroyMusic();
        }
    }

    /**
     * Picks one of three paths. For a guest allowed the login reward, a dialog leads to login, and
     * mReceiver claims the reward afterwards. For a logged-in user allowed the reward dialog, the
     * reward is claimed here through RewardClaimer. Otherwise the flow goes straight to
     * showGalmeRioGuide. Either dialog continues, when dismissed, to the god-name dialog or to the
     * guide.
     */
    private void setYinDaoLiBao() {
        if (UserManager.getInstance().getUserInfo() == null) {
            //显示登录红包
            boolean canShow = RewardPrefs.canShowLoginReward(getBaseContext());
            if (canShow) {
                mRewardDialog = new RewardDialog(this, false);
                mRewardDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login starts before dismiss, and dismiss fires the dismiss listener
                        // below, so the next step of the chain runs right after tapping confirm.
                        UserManager.getInstance().getLoginManager().login(MainActivity.this);
                        mRewardDialog.dismiss();
                        isEverLoginReward = true;
                    }
                });
                mRewardDialog.show();

                // This listener is attached after show(); it still fires because the dialog cannot
                // be dismissed before this listener is set.
                mRewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mIsfirstqianxian && myGods != null && myGods.size() > 0) {
                            //弹框
                            GodNameDialog godNameDialog = new GodNameDialog(getActivity());
                            // The name comes from the god in the first user-god entry, looked up
                            // by its godid.
                            God god = GodDataUtil.getGodById(myGods.get(0).getGodid());
                            godNameDialog.setGodName(god.getName());
                            godNameDialog.show();
                        } else {
                            showGalmeRioGuide();
                        }
                    }
                });
            }

        } else if (RewardPrefs.canShowRewardDialog(getBaseContext())) {
            EventTracker.trackEvent(getBaseContext(), "V550_qifu_denglulibaotanchuang_click", "开启");
            //显示领取红包
            mRewardDialog = new RewardDialog(this, true);
            mRewardDialog.setOnConfirmClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    QifuPageInit.onEvent("祈福台领取贡品弹窗领取：v1024_qifutai_gongpin_get");
                    // The wait dialog is built once and reused by later claims.
                    if (mWaitDialog == null) {
                        mWaitDialog = new WaitDialog(getActivity());
                    }
                    mWaitDialog.showWaiting();
                    RewardClaimer.create(mRequestManager).claim(UserManager.getInstance().getUserId(),
                            new RewardClaimCallback() {

                                // All three outcomes dismiss the reward dialog and hide the wait
                                // dialog, so the dismiss listener always continues the chain,
                                // success or not.
                                @Override public void onSuccess() {
                                    mRewardDialog.dismiss();
                                    mWaitDialog.hideWaiting();
                                }

                                @Override public void onCompleted() {
                                    mRewardDialog.dismiss();
                                    mWaitDialog.hideWaiting();
                                }

                                @Override
                                public void onFailure() {
                                    mRewardDialog.dismiss();
                                    mWaitDialog.hideWaiting();
                                }
                            });
                }
            });

            mRewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mIsfirstqianxian && myGods != null && myGods.size() > 0) {
                        //弹框
                        GodNameDialog godNameDialog = new GodNameDialog(getActivity());
                        God god = GodDataUtil.getGodById(myGods.get(0).getGodid());
                        godNameDialog.setGodName(god.getName());
                        godNameDialog.show();
                    } else {
                        showGalmeRioGuide();
                    }
                }
            });
            mRewardDialog.show();
        } else {
            showGalmeRioGuide();
        }


    }

    /**
     * The guide step is reached only through gongfeng, which applies all of its own conditions.
     */
    private void showGalmeRioGuide() {
        gongfeng();
    }

    private void gongfeng() {
        // For a guest, or a user with no stored gods, the highlight is shown without a request.
        // Otherwise the server's offering records decide.
        if (!mIsJiaChiChengGong) return;
        if (!UserManager.getInstance().isLogin()||UserManager.getInstance().getUserInfo()==null) {
            showGuideHighLight();
            return;
        }

        List<UserGod> myGod =GodDataUtil.getUserGods();
        if (myGod.isEmpty()) {
            showGuideHighLight();
            return;
        }
        String userId = UserManager.getInstance().getUserId();
        GodHttpClient.getInstance().getGongFeng(userId, new ResultCallback<GongFengBean>() {
            @Override
            public void onSuccess(HttpResult<GongFengBean> response) {
                // Replies that arrive after the activity is destroyed are dropped before any UI is
                // touched.
                if (ActivityUtil.isActivityDestroyed(getActivity())) return;
                if (response.getBody().getStatus() == 1) {
                    if (response.getBody().getContent() != null && response.getBody().getContent().size() > 0) {
                        boolean isHaveGalmeRio = false;
                        // 只检查第一条有宝物数据的供奉
                        for (GongFengBean.ContentBean contentBean : response.getBody().getContent()) {
                            // Entries with an empty treasure string are skipped. The break after
                            // the first parsed entry means only that entry's lamp is checked, even
                            // if it is null or unnamed.
                            String treasure = contentBean.getTreasure();
                            if (TextUtils.isEmpty(treasure)) {
                                continue;
                            }
                            Treasure bean = GsonUtils.fromJson(treasure, Treasure.class);
                            if (bean != null) {
                                Treasure.TreasureBean lamp = bean.getLamp();
                                if (lamp != null && !TextUtils.isEmpty(lamp.getR_name())) {
                                    isHaveGalmeRio = true;
                                }
                            }
                            break;

                        }
                        new StringBuilder().append("isHaveGalmeRio ").append(isHaveGalmeRio);
                        // The guide appears only when the first treasure entry has no named lamp.
                        // A status other than 1, an empty list, no non-empty treasure at all, or
                        // an error reply shows nothing.
                        if (!isHaveGalmeRio) {
                            showGuideHighLight();
                        }

                    }
                }
            }

            @Override
            public void onError(HttpResult<GongFengBean> errors) {

            }
        });
    }

    /**
     * 引导名灯
     */
    private void showGuideHighLight() {
        // new Handler() binds to the calling thread's looper, here the main one. The 500 ms delay
        // runs the checks below later, so a recorded gift or a missing view at that time cancels
        // the guide.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (GiftRecorder.isRecorded(getActivity())) return;
                if (vRvGalmeRio == null) return;
                com.app.hubert.guide.model.b_2 options = new com.app.hubert.guide.model.b_2.a_2()
                        .b(new HighLightPainter() {
                            @Override
                            public void draw(Canvas canvas, RectF rf) {
                                // The painter strokes a circle 10 px wider in radius than half the
                                // anchor's width, using a transparent colour. Example: an 80 px
                                // anchor gives radius 50.
                                Paint paint = new Paint();
                                paint.setColor(Color.TRANSPARENT);
                                paint.setStyle(Paint.Style.STROKE);
                                paint.setStrokeWidth(10.0F);
                                canvas.drawCircle(rf.centerX(), rf.centerY(), (rf.width() / 2.0F) + 10.0F, paint);
                            }
                        })
                        .a();
                // The guide page anchors on vRvGalmeRio with a circle highlight and the
                // qifu_yindao4 layout, and is labelled "anchor".
                NewbieGuideBuilder.with(getActivity())
                        .setLabel("anchor")
                        .setAlwaysShow(true)
                        .addGuidePage(com.app.hubert.guide.model.a_2.l().b(vRvGalmeRio, HighLight.Shape.CIRCLE, options)
                                .m(R.layout.qifu_yindao4))
                        .show();
            }
        }, 500);
    }

    private void showFinishDialog(int godId, int days, int prizeid) {

        // The user god is found by god id, and the day count and prize id from the result extras
        // go straight to DayDialog.
        UserGod userGod = GodDataUtil.getUserGodByGodId(godId);
        dayDialog = new DayDialog(this, R.style.qifu_xian_dialog, userGod, days, prizeid);
        dayDialog.show();

    }

    private void showGongfengPrize(UserGod god) {

        // The global "qifutai_gongfeng_show" switch defaults to true; when false, no prize dialogs
        // appear on page changes.
        boolean mIsGongfeg = (boolean) PreferenceUtil.getParam(getActivity(), "qifutai_gongfeng_show", true);
        if (!mIsGongfeg) return;
        if (god == null || TextUtils.isEmpty(god.getTreasure())) {
            return;
        }
        Gson gson = new Gson();
        Treasure treasure = gson.fromJson(god.getTreasure(), Treasure.class);
        if (treasure == null) return;
        // Per user god, the last day shown is kept as a yyyy-MM-dd string. It is saved before the
        // items are checked, so a day counts as used even when neither dialog appears.
        String key = "qifutai_gongfeng_show" + god.getId();
        String lastShowGongfengDay = (String) PreferenceUtil.getParam(getActivity(), key, "");
        String currentDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        if (lastShowGongfengDay.equals(currentDay)) return;
        PreferenceUtil.setParam(getActivity(), key, currentDay);
        if (treasure.getLamp() != null && treasure.getLamp().getCreated_at() != null) {
            // An item whose created_at begins with today's yyyy-MM-dd is skipped, so the prize
            // dialog appears only on later days. The lamp and treasure items are checked
            // separately and can each show their own dialog.
            if (!currentDay.equals(treasure.getLamp().getCreated_at().substring(0, 10))) {
                EventReporter.report(getActivity(), "V1014_galmerio_gongfeng_jiangli");
                new PrizeDialog(getActivity(), treasure.getLamp().getR_name() + "供奉成功", treasure.getLamp().getR_image()).show();
            }
        }

        if (treasure.getTreasure() != null && treasure.getTreasure().getCreated_at() != null) {
            if (!currentDay.equals(treasure.getTreasure().getCreated_at().substring(0, 10))) {
                EventReporter.report(getActivity(), "V1014_shengp_gongfeng_jiangli");
                new PrizeDialog(getActivity(), treasure.getTreasure().getR_name() + "供奉成功", treasure.getTreasure().getR_image()).show();
            }
        }

    }

    public void gotoMakeWish(int wishId, int usergodid) {
        // Request code 501. onActivityResult handles result 100 for it as a page selection, and
        // 901 as a score and heart refresh.
        GiftNavigator.openWishPage(this, wishId, usergodid, 501);
    }

    private void showIntroduce() {
        // One dialog shows four layouts in turn. Each step attaches its Next listener after
        // setContentView, because the new layout brings a new vTvNext view.
        final LoadingDialog dialog = new LoadingDialog(this, R.style.qifu_yindao);
        dialog.setContentView(R.layout.qifu_yindao0);
        dialog.show();
        dialog.findViewById(R.id.vTvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(AlmanacApplication.getContext(), "V550_qifutai_NewbieGuide", "第1步点击");
                dialog.setContentView(R.layout.qifu_yindao1);
                dialog.show();
                dialog.findViewById(R.id.vTvNext).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.trackEvent(AlmanacApplication.getContext(), "V550_qifutai_NewbieGuide", "第2步点击");
                        dialog.setContentView(R.layout.qifu_yindao2);
                        dialog.show();
                        dialog.findViewById(R.id.vTvNext).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventTracker.trackEvent(AlmanacApplication.getContext(), "V550_qifutai_NewbieGuide", "第3步点击");
                                dialog.setContentView(R.layout.qifu_yindao3);
                                dialog.show();
                                dialog.findViewById(R.id.vTvNext).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventTracker.trackEvent(AlmanacApplication.getContext(), "V550_qifutai_NewbieGuide", "第4步点击");
                                        // The first-guide flag is cleared only at step 4, so
                                        // guide() shows the introduction again on the next start
                                        // until a user reaches that step.
                                        SettingsHolder.prefs.putValue("kv_qifutai_first_guide", false);
                                        dialog.dismiss();
                                    }
                                });

                            }
                        });
                    }
                });
            }
        });
    }

    protected void destroyMusic() {
        // The field is nulled after release, so the second call from onBackPressed followed by
        // onDestroy does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The two leave events are reported only when no first user-offering load succeeded, or no
        // click happened, while the screen was open.
        if (!updateData) {
            EventTracker.onEvent(this, AnalyticsEvents.LEAVE_WITHOUT_UPDATE);
        }
        if (!isDo) {
            EventTracker.onEvent(this, AnalyticsEvents.LEAVE_WITHOUT_DO);
        }
        destroyMusic();
        // Both receivers were registered in initView; unregistering one that was never registered
        // would throw, so these calls must match that registration.
        unregisterReceiver(mReceiver);
        unregisterReceiver(update);

        // Cached offerings for today get one more upload attempt on the way out, but only when the
        // network is available.
        if (NetworkUtil.isNetworkAvailable(this)) {
            checkGongFengCache();
        }

        if (mBuchangAnim != null) {
            mBuchangAnim.stop();
            mBuchangAnim = null;
        }

        if (mLoginDialog != null) {
            mLoginDialog.release();
        }
        super.onDestroy();


    }

    public void addHeartAnim(int add) {
        // Skipped while the heart bar is hidden, as on the trailing page. Example: add 5 shows
        // "+5", which is hidden again when the text animation ends.
        if (heartView.getVisibility() != View.VISIBLE) return;
        Animation iconAnim = AnimationUtils.loadAnimation(this, R.anim.qifu_score_anim);
        heartIv.startAnimation(iconAnim);
        Animation textAnim = AnimationUtils.loadAnimation(this, R.anim.qifu_score_anim2);
        textAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                addHeartTv.setVisibility(View.GONE);
            }
        });
        String s = "+" + add;
        addHeartTv.setText(s);
        addHeartTv.setVisibility(View.VISIBLE);
        addHeartTv.startAnimation(textAnim);
    }

    public void addScoreAnim(int add) {
        // Unlike addHeartAnim there is no visibility check, and userScore is not changed;
        // setScoreTv does that.
        Animation iconAnim = AnimationUtils.loadAnimation(this, R.anim.qifu_score_anim);
        scoreIv.startAnimation(iconAnim);
        Animation textAnim = AnimationUtils.loadAnimation(this, R.anim.qifu_score_anim2);
        textAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                addScoreTv.setVisibility(View.GONE);
            }
        });
        String s = "+" + add;
        addScoreTv.setText(s);
        addScoreTv.setVisibility(View.VISIBLE);
        addScoreTv.startAnimation(textAnim);
    }

    public void toMall(View v) {
        // Opens the dialog from RankDialogLauncher and then reports the click event.
        RankDialogLauncher.launch(this);
        EventReporter.report(getActivity(), "V1014_qifutai_fudebang_click");
    }

    @Override
    public void onClick(View v) {
        // Any click counts as an action for the leave event in onDestroy, including back.
        isDo = true;
        if (v.getId() == R.id.lingji_qifu_back) {
            finish();
        } else if (v.getId() == R.id.lingji_qifu_more) {
            QifuPageInit.onEvent("祈福台_顶部按钮_更多：V1024_qifutai_more_click");
            showMenu();
        } else if (v.getId() == R.id.qifutai_menu_state) {
            showScoreDialog();
        } else if (v.getId() == R.id.qifutai_menu_operate) {
            showGuideDialog();
        } else if (v.getId() == R.id.qifu_fude_tv) {
            QifuPageInit.onEvent("祈福台_顶部_福德值：V550_qifu_qifutai_fudezhi_click");
            // Guests get the login dialog with no parent dialog to close afterwards.
            if (UserManager.getInstance().getUserInfo() == null) {
                showLoginDialog(null);
                return;
            }
            // size > mPosition excludes the trailing page, which has no god to open.
            int size = myGods.size();
            if (size > mPosition) {
                UserGod userGod = myGods.get(mPosition);
                if (userGod != null) {
                    ShenFoHeartsActivity.launchActivity(getActivity(), userGod.getGodid());
                }
            }
        } else if (v.getId() == R.id.lingji_user_score_tv) {
            QifuPageInit.onEvent("V550_qifu_qifutai_fubi_click");
            if (UserManager.getInstance().getUserInfo() == null) {
                showLoginDialog(null);
                return;
            }
            Intent intent = new Intent(this, UserScoreActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (v.getId() == R.id.qifutai_menu_voice_control) {
            // Flips the flag; setVoiceBtn then relabels the menu button and starts or releases
            // music.
            if (mIsOpenVoice) {
                mIsOpenVoice = false;
            } else {
                mIsOpenVoice = true;
            }
            setVoiceBtn();
            QifuPageInit.onEventWithLabel("V550_qifu_qifutai_shezhi_click", "声音控制");
        }
    }

    public void onGreatImmortalClick(View v) {
        QifuPageInit.onEvent("V550_qifu_qifutai_gongfengshenming_click");
        // Request code 500. A result of 900 selects the returned god through updateAdpter mode 3.
        startActivityForResult(new Intent(this, GodListActivity.class), 500);
    }

    /**
     * Passes the caller's bundle as "DATA_KEY", under the same request code 500.
     */
    public void onGreatImmortalClickWithData(Bundle data) {
        Intent intent = new Intent(this, GodListActivity.class);
        intent.putExtra("DATA_KEY", data);
        startActivityForResult(intent, 500);
    }

    public void onPrayProgressClick(View v) {
        // Opens the progress page under request code 501 only when at least one god exists;
        // otherwise a toast explains that a god is needed.
        if (myGods != null && myGods.size() > 0) {
            GiftNavigator.openMyPrayPage(this, 501);
        } else {
            Toast.makeText(this, R.string.qifu_qingxian_must, Toast.LENGTH_LONG).show();
        }
        QifuPageInit.onEvent("祈福台_顶部按钮_我的祈福：V550_qifu_qifutai_wodeqifu_click");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {


        // The trailing page hides the heart bar. A god page shows that user god's heart value and
        // may show its daily prize dialog.
        if (position >= myGods.size()) {
            setCurrentHeart(0, 0, false);
        } else {
            setCurrentHeart(myGods.get(position).getId(), myGods.get(position).getGod_fude(), true);
            //show 名灯弹窗
            showGongfengPrize(myGods.get(position));
        }
        // mPosition is updated only after the heart bar and prize dialog, so during those calls it
        // still holds the previous page.
        mPosition = position;
        new StringBuilder().append("选中：").append(position).append("长度：").append(adapter.getCount());
        setPointLayout(position);
    }

    /**
     * The id of the user god last shown in the heart bar. The 501/901 result looks it up to
     * refresh the shown value.
     */
    public long currentUserGodId;

    /**
     * INVISIBLE keeps the bar's space in the layout. Negative values are shown as 0, so heart -3
     * displays "<tip> 0".
     */
    public void setCurrentHeart(long userGodId, long heart, boolean show) {
        if (!show) {
            heartView.setVisibility(View.INVISIBLE);
            godHeart.setVisibility(View.INVISIBLE);
        } else {
            this.currentUserGodId = userGodId;
            heartView.setVisibility(View.VISIBLE);
            godHeart.setVisibility(View.VISIBLE);
            if (heart < 0) heart = 0;
            String heartText = this.getString(R.string.qifu_fude_tip) + " " + heart;
            godHeart.setText(heartText);
        }
    }

    public void setCurrentBelt(ImageView belt) {
        currentBelt = belt;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void showMenu() {
        // The popup is built once. The empty ColorDrawable background, together with
        // outside-touchable and focusable, lets touches outside close it.
        if (popupMenu == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.lingji_qifutai_menu, null);
            view.findViewById(R.id.qifutai_menu_state).setOnClickListener(this);
            view.findViewById(R.id.qifutai_menu_operate).setOnClickListener(this);

            mControlVoiceBtn = view.findViewById(R.id.qifutai_menu_voice_control);
            mControlVoiceBtn.setOnClickListener(this);
            popupMenu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupMenu.setOutsideTouchable(true);

            popupMenu.setBackgroundDrawable(new ColorDrawable());
        }

        if (popupMenu != null) {
            // Dropped below the more button, shifted 100 px to the left.
            popupMenu.showAsDropDown(moreIv, -100, 0);
        }
    }

    private void showScoreDialog() {
        QifuPageInit.onEventWithLabel("V550_qifu_qifutai_shezhi_click", "福币说明");
        // The explanation dialog and its confirm listener are built once and reused.
        if (scoreDialog == null) {
            scoreDialog = new QifuDialog(getActivity(), R.style.qifu_xian_dialog);
            scoreDialog.setContentView(R.layout.lingji_qifutai_score_dialog);
            Button confirm = (Button) scoreDialog.findViewById(R.id.qifu_dialog_confirm_button);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scoreDialog.dismiss();
                    QifuPageInit.onEvent("祈福台_顶部_福币_解说确认：v1024_qifutai_fubi_jeishuo");

                }
            });
        }
        scoreDialog.show();
    }

    private void showGuideDialog() {
        EventTracker.trackEvent(getActivity(), "V550_qifu_qifutai_shezhi_click", "操作说明");
        // Built once; later calls show the same instance.
        if (firstGuideDialog == null) {
            firstGuideDialog = new FirstGuideDialog(getActivity(), R.style.qifu_xian_dialog);
        }
        firstGuideDialog.show();
    }

    public void setScoreTv(int add) {
        // Adding is cumulative and setScoreTv(0) only redraws. Example: userScore 120 with add 30
        // shows "<label> 150". getScore, onResume and reFreshUserInfo write the bare number
        // without the label.
        userScore = userScore + add;
        String score = this.getString(R.string.lingji_user_score) + " " + userScore;
        userScoreTv.setText(score);
        new StringBuilder().append("  add:   ").append(add).append("  userScore").append(userScore);
    }

    public void initData() {
        // The tabs are rebuilt at once from stored user gods; checkData runs 100 ms later on the
        // main looper.
        initAdpter();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkData();
            }
        }, 100);


    }

    /**
     * mode 0 selects a page by god id, 1 does nothing, 2 rebuilds all tabs and then reselects
     * mKeepGodId, and 3 selects like 0 and notifies the adapter.
     */
    public void updateAdpter(int id, int mode) {
        int position = -1;
        switch (mode) {
            case 0:
                for (UserGod userGod : myGods) {
                    position++;
                    // Ids 7, 23 and 25 count as interchangeable: any of them matches an entry with
                    // any of them. Example: godids [3, 23, 9] and id 7 stop at index 1. With no
                    // match the index ends at size − 1, the last god; with an empty list it stays
                    // −1, which ViewPager clamps to 0.
                    if (userGod.getGodid().intValue() == id || ((id == 7 || id == 23 || id == 25) && (userGod.getGodid() == 7 || userGod
                            .getGodid() == 23 || userGod.getGodid() == 25))) {
                        break;
                    }
                }
                viewPager.setCurrentItem(position);
                break;
            case 1:
                break;
            case 2:
                // Same rebuild order as the update receiver: the adapter field is replaced before
                // initAdpter fills it.
                adapter.clearTab();
                adapter = new FragmentAdapter(getSupportFragmentManager(), MainActivity.this);
                viewPager.removeAllViews();
                initAdpter();
                if (myGods == null || myGods.size() == 0) {
                    updateQifuCard(0, 0, 0, 0);
                }
                viewPager.setAdapter(adapter);
                // The kept id is used once and then reset to -1, so a later rebuild does not jump
                // back to it.
                if (mKeepGodId != -1) {
                    updateAdpter(mKeepGodId, 0);
                    mKeepGodId = -1;
                }
                break;
            case 3:
                for (UserGod userGod : myGods) {
                    position++;
                    if (userGod.getGodid().intValue() == id || ((id == 7 || id == 23 || id == 25) && (userGod.getGodid() == 7 || userGod
                            .getGodid() == 23 || userGod.getGodid() == 25))) {
                        break;
                    }
                }
                viewPager.setCurrentItem(position);
                // Unlike mode 0, the adapter is also told its data changed, so the pager refreshes
                // its pages.
                adapter.notifyDataSetChanged();
                break;
        }

    }

    private void updateQifuCard(int id, int continueDays, int totalDays, long updateTime) {
        new StringBuilder().append("updateQifuCard id ").append(id);
        // If the looked-up god has id 0, god 1 is saved instead. The index key still stores the id
        // that was passed in.
        God god = GodDataUtil.getGodById(id);
        if (god.getId().intValue() == 0) {
            god = GodDataUtil.getGodById(1);
        }
        // The seven card values are stored under keys suffixed with the user id, so each account
        // keeps its own last card.
        PrefsHelper.put(this, "qifutai_last_daxian_url" + currentUserId, god.getUrl());
        PrefsHelper.put(this, "qifutai_last_daxian_name2" + currentUserId, god.getName());
        PrefsHelper.put(this, "qifutai_last_daxian_type" + currentUserId, god.getType());
        PrefsHelper.put(this, "qifutai_last_daxian_index" + currentUserId, id);
        PrefsHelper.put(this, "qifutai_last_daxian_continue_day" + currentUserId, continueDays);
        PrefsHelper.put(this, "qifutai_last_daxian_total_day" + currentUserId, totalDays);
        PrefsHelper.put(this, "qifutai_last_daxian_time" + currentUserId, updateTime);

        if (AppConfig.isDebug) {
            String string = GsonUtils.toJson(god);
            new StringBuilder().append("God json").append(string);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isSharing = false;
        // After the first successful user-offering load, returning to the screen compares stored
        // and shown god counts.
        if (isNetData) {
            checkUserGodChange();
        }

        // After a login, gods reload through handler case 4, which also clears isGoLogin and
        // reruns init. Otherwise the stored list replaces myGods and the heart bar follows
        // mPosition.
        if (isGoLogin && UserManager.getInstance().isLogin()) {
            EventTracker.trackEvent(getActivity(), AnalyticsEvents.LOGIN_SCREEN, AnalyticsEvents.LOGIN_SUCCESS);
            loadGods();
        } else {

            myGods = GodDataUtil.getUserGods();
            if (myGods != null) {
                if (mPosition >= myGods.size()) {
                    setCurrentHeart(0, 0, false);
                } else {
                    if (myGods.get(mPosition) != null) {
                        setCurrentHeart(myGods.get(mPosition).getId(), myGods.get(mPosition).getGod_fude(), true);
                    }
                }
            }

        }


        if (NetworkUtil.isNetworkAvailable(this)) {
            // Before the first successful user-offering load, each resume fetches user gods again
            // unless isFirst is set. Cached offerings are uploaded whenever the network is
            // available.
            if (!isNetData && !isFirst) {
                loadUserGods();
            } else {
                if (isFirst) isFirst = false;
            }
            checkGongFengCache();
        }


        int actionType = getIntent().getIntExtra("ACTIONTYPE_KEY", 0);
        if (actionType != 0) {
            // The action type and bundle are cleared in the intent so they run once. Later
            // resumes, for example after returning from a child screen, do not repeat them.
            getIntent().putExtra("ACTIONTYPE_KEY", 0);
            Bundle b = getIntent().getBundleExtra("DATA_KEY");
            getIntent().putExtra("DATA_KEY", (Bundle) null);

            // 8 opens the god list with the bundle. 9 and 11 remember and select the god. 10 also
            // opens that god's gift page.
            if (actionType == 8) {
                onGreatImmortalClickWithData(b);
            } else if (actionType == 9) {
                mKeepGodId = b.getInt("godid");
                updateAdpter(b.getInt("godid"), 0);
            } else if (actionType == 11) {
                mKeepGodId = b.getInt("godid");
                updateAdpter(b.getInt("godid"), 0);
            } else if (actionType == 10) {
                mKeepGodId = b.getInt("godid");
                updateAdpter(mKeepGodId, 0);
                gotoLibao(mKeepGodId);
            }

        }

        // The bare score number replaces any label text, but only for a logged-in user with info.
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserInfo() != null) {
            userScoreTv.setText("" + UserManager.getInstance().getUserInfo().getScore());
        }

    }


    private void gotoLibao(int mKeepGodId) {
        // Opens the gift page for this god id, as gotoNewYearGod does with -1.
        GiftNavigator.openGiftPage(this, mKeepGodId);
    }

    public void onShareClick(View v) {
        // The diashow menu id is ignored.
        if (v.getId() == R.id.qifutai_menu_diashow) {
            return;
        }
        // isSharing blocks repeat taps until onResume clears it. With no gods a toast appears, and
        // the event is reported in both cases.
        if (isSharing) return;
        isSharing = true;
        if (myGods == null || myGods.size() <= 0) {
            Toast.makeText(this, R.string.qifu_qingxian_must, Toast.LENGTH_LONG).show();
        }
        QifuPageInit.onEventWithLabel("V550_qifu_qifutai_shezhi_click", "分享");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result handling is wrapped so a missing data intent or an empty list only prints a stack
        // trace instead of crashing the screen.
        try {
            switch (requestCode) {
                case 99:
                    if (resultCode == 100) {
                        //祈福成功,主界面收到
                        long userGodId = data.getLongExtra("usergodId", 0);
                        int wishid = data.getIntExtra("wishId", 0);
                        // On a god page, a matching usergodId gets the wish id and
                        // FudeUtils.getFude(1) more hearts, then is saved. The success dialog
                        // appears on any god page, even when the ids differ.
                        if (myGods.size() > mPosition) {
                            UserGod userGod = myGods.get(mPosition);
                            if (userGodId == (userGod.getId())) {
                                userGod.setWishid(wishid);
                                userGod.setHearts(userGod.getHearts() + FudeUtils.getFude(1));
                                GodDataUtil.updateUserGod(userGod);
                                viewPager.setCurrentItem(mPosition);
                            }
                            new WishSuccessDialog(this).show();
                        }
                    }
                    if (resultCode == 200) {
                        if (AppConfig.isDebug) {
                            Toast.makeText(this, "back form wirting wish fail " + resultCode, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 150:
                    if (resultCode == 100) {
                        Toast.makeText(getActivity(), R.string.qifu_wish_made, Toast.LENGTH_LONG).show();
                        long userGongFengId = data.getLongExtra("usergodId", 0);
                        int wishid = data.getIntExtra("wishId", 0);
                        // On a matching user god, the wish id is set and the completion flag reset
                        // to 0.
                        if (myGods.size() > mPosition) {
                            UserGod userGod = myGods.get(mPosition);
                            if (userGongFengId == (userGod.getId())) {
                                userGod.setWishid(wishid);
                                userGod.setIs_complete(0);
                                GodDataUtil.updateUserGod(userGod);
                            }

                        }

                    }
                    break;
                case 200:
                    if (resultCode == 100) {
                        // Selection goes through mode 0, so the "userGodId" extra is compared with
                        // each entry's godid.
                        updateAdpter(data.getIntExtra("userGodId", 0), 0);
                    }
                    break;
                case 1001:
                    // -1 is Activity.RESULT_OK; only the user offerings reload here, and the toast
                    // text is fixed.
                    if (resultCode == -1) {
                        Toast.makeText(this, "供奉成功，福德值+1000", Toast.LENGTH_SHORT).show();
                        loadUserGongPings();
                    }
                    break;
                case 500:
                    if (resultCode == 900 && data != null) {
                        updateAdpter(data.getIntExtra("usergodid", 0), 3);
                    }
                    break;
                case 501:
                    if (resultCode == 100) {
                        updateAdpter(data.getIntExtra("userGodId", 0), 0);
                    }
                    break;
            }

            // A successful 300 result reloads user gods and forwards the result to every attached
            // fragment. It then refreshes the score and shows DayDialog with the god, score and
            // prize extras.
            if (resultCode == -1 && requestCode == 300) {
                loadUserGods();
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment f : fragments) {
                    f.onActivityResult(requestCode, resultCode, data);
                }

                int godid = data.getIntExtra("qifutai_taocan_godid", 0);
                int score = data.getIntExtra("qifutai_taocan_score", 0);
                int prizeid = data.getIntExtra("qifutai_taocan_prizescore", 0);
                reFreshUserInfo();
                showFinishDialog(godid, score, prizeid);
            }

            // Result 901 for 501 is forwarded to the fragments. The score is reset from
            // UserManager, and the heart bar redrawn for currentUserGodId if that god still exists
            // locally.
            if (requestCode == 501 && resultCode == 901) {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments != null && fragments.size() > 0) {
                    for (Fragment f : fragments) {
                        f.onActivityResult(requestCode, resultCode, data);
                    }
                }

                TalvavanUserInFo userInfo = UserManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    userScore = userInfo.getScore();
                    setScoreTv(0);
                }

                UserGod userGodById = GodDataUtil.getUserGodById(currentUserGodId);
                if (userGodById != null) {
                    setCurrentHeart(currentUserGodId, userGodById.getGod_fude(), true);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // The preference is written before super, which finishes the activity; the music is then
        // stopped and released.
        PrefsHelper.put(this, "QIFUTAI_FIRST_BELT_LIGHT", false);
        super.onBackPressed();
        destroyMusic();
    }

    public void reFreshUserInfo() {
        // Only a logged-in user triggers the request. Unlike getScore, the callback does not check
        // whether the activity was destroyed before writing the score.
        if (UserManager.getInstance().getUserInfo() != null) {
            GiftRecorder recorder = new GiftRecorder();
            recorder.requestUserInfo(this, new GiftRecorder.RecordCallback() {
                @Override
                public void onReceivedUserInFo(TalvavanUserInFo userInfo) {
                    if (userInfo == null) return;
                    userScoreTv.setText(String.valueOf(userInfo.getScore()));
                }

                @Override
                public void onModifyFail() {

                }
            });
        }
    }

    public void showScoreTipsDialog(final Dialog d) {
        // The dialog object is reused, but its content and button listeners are set again on every
        // call. This way the confirm button always dismisses the d passed in this call.
        if (scoreTipsDialog == null) {
            scoreTipsDialog = new Dialog(this, R.style.qifu_xian_dialog);
        }
        scoreTipsDialog.setContentView(R.layout.qifu_get_score_tips_dialog);
        Button cancelBtn = (Button) scoreTipsDialog.findViewById(R.id.qifutai_score_cancelBtn);
        Button confirmBtn = (Button) scoreTipsDialog.findViewById(R.id.qifutai_score_confirmBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreTipsDialog.cancel();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm opens the score screen in a new task, then closes the caller's dialog,
                // if any, and this one.
                Intent intent = new Intent(getActivity(), UserScoreActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                if (d != null) {
                    d.dismiss();
                }

                scoreTipsDialog.dismiss();

            }
        });
        scoreTipsDialog.show();
    }



    //首页登录
    public void showLoginDialog(GongPingDialog parent) {
        // Built and initialised once. The listener is replaced on every call so that success
        // dismisses the parent passed this time, or nothing for null.
        if (mLoginDialog == null) {
            mLoginDialog = new LoginDialog(this);
            mLoginDialog.init();
        }
        mLoginDialog.setListener(new LoginDialog.LoginDialogListener() {
            @Override
            public void onSuccess() {
                QifuPageInit.onEvent("祈福台领取贡品弹窗领取：v1024_qifutai_gongpin_get");
                if (parent != null) {
                    parent.dismiss();
                }
            }

            @Override
            public void onClose() {
                QifuPageInit.onEvent("祈福台领取贡品弹窗关闭：v1024_qifutai_gongpin_close");
            }
        });
        mLoginDialog.show();
    }
}
