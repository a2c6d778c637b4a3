/*
 * Shows the lists of LingFu items grouped by type, with a top selector that switches between
 * groups. The data comes from a LingFuProvider. While resumed, the fragment is registered as its
 * listener, and each data change is posted to the main thread into updateLingFu, which stores the
 * nested list. updateLingFu then either hands the current index to the top layout or runs
 * switchBox. switchBox slides the list out, swaps in the chosen group's items, and slides it back
 * in; the end of the in animation sets isEndAnimation, and showTip waits for that before it shows
 * its highlight overlay. A login broadcast receiver is registered when the view is created and
 * unregistered when the view is destroyed.
 */
package oms.mmc.fu.ui;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;

import guide.HighLightHelper;
import guide.HighLightTipCallback;

import java.util.List;

import lingfu.LingFuDataListener;
import provider.LingFuProvider;

import oms.mmc.fortune.utils.LingFuNavigator;
import oms.mmc.fortune.utils.LingFuUtils;
import helper.FuLabelUploadTask;
import helper.FuServiceManager;
import helper.FuSettings;
import helper.FuUtils;
import app.promo.UmengHelper;

import oms.mmc.fu.R;
import oms.mmc.fu.module.bean.LingFu;
import oms.mmc.fu.ui.creator.DadeFuyunItemsCreator;
import oms.mmc.fu.ui.dialog.IntroductionDialog;
import oms.mmc.fu.ui.fragment.FyBaseFragment;
import oms.mmc.fu.view.DadeTopLayout;
import oms.mmc.fu.view.FyTitleView;
import oms.mmc.lib_highlight.HighLightView;
import oms.mmc.util.ReceiverUtils;
import oms.mmc.util.ViewUtils;
import login.LoginDialog;

import anim.SimpleAnimationListener;

import user.UserManager;

import constants.UmengConstants;

import oms.mmc.fu.adapter.LingFuListAdapter;

/**
 * 选精灵界面
 */
public class FyChoiceMainFragment extends FyBaseFragment implements DadeFuyunItemsCreator.ItemActionListener, View.OnClickListener, LingFuDataListener, HighLightTipCallback {

    /**
     * Argument key read in onViewCreated: true hides the title's left layout and false shows it;
     * with no arguments bundle, the visibility is left unchanged.
     */
    public static final String IS_HIDE_BACK_BTN = "isHideBackBtn";

    private UmengHelper mUmengMobclickAgentHelpter;
    private ListView mListView = null;
    private LingFuListAdapter<DadeFuyunItemsCreator.LingFuWrapper> mListAdapter = null;
    /**
     * Outer list indexed by group, after the 4/6 swap in switchBox; inner list is that group's
     * items. It stays null until updateLingFu gets a non-null list from the callback or the
     * provider.
     */
    private List<List<DadeFuyunItemsCreator.LingFuWrapper>> mLingFuWrapperList = null;
    private LingFuProvider mLingFuProvider = null;
    private DadeTopLayout mDadeTopLayout = null;
    private View redPointView;
    private AnimationSet mAnimationSetOut = null;
    private AnimationSet mAnimationSetIn = null;
    /**
     * Group index. It starts as the intent's "ext_data" minus one (no extra gives 5, so 4) and is
     * overwritten by each top-layout selection.
     */
    private int mCurrentSelected = 0;
    private LoginDialog loginDialog;

    /**
     * Set true when the list's in animation ends and reset to false once a tip has been shown;
     * showTip's runnable keeps re-posting itself until this is true.
     */
    private boolean isEndAnimation = false;

    private UserInfoChaneBroadcast mUserinfoChaneBroadcast;
    /**
     * Makes the login handling in the receiver run at most once per fragment instance, even if
     * several login broadcasts arrive.
     */
    private boolean isHasReceive = false;

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fy_activity_dadefuyun, parent, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result carrying ext_flag true reloads, and it goes through updateLingFu(false),
        // so the current group is re-animated with the provider's list.
        if (data != null && data.getBooleanExtra("ext_flag", false)) {
            updateLingFu(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mUserinfoChaneBroadcast = new UserInfoChaneBroadcast();
        IntentFilter intentFilter =  new IntentFilter("mmc.talvavan.login.action");
        // Paired with unregisterReceiver in onDestroyView; the receiver lives as long as the view.
        ReceiverUtils.register(getActivity(), mUserinfoChaneBroadcast, intentFilter);

        if (!UserManager.getInstance().isNewUser()) {
            // Only the call itself matters here; the returned size is discarded.
            LingFuUtils.getAll(getActivity().getApplicationContext()).size();
        }

        FyTitleView titleView = (FyTitleView) ViewUtils.findViewById(view,R.id.fy_dade_choice_title_view);
        titleView.getTopRightView().setOnClickListener(this);
        titleView.setupTopRightView(R.drawable.fy_dade_top_menu2);
        titleView.setupTopTitleImage(R.drawable.fy_dade_title);

        Bundle extras = getArguments();
        if (extras != null) {
            boolean ishidebtn = extras.getBoolean(IS_HIDE_BACK_BTN);
            if (ishidebtn) {
                titleView.getTopLeftLayout().setVisibility(View.GONE);
            } else {
                titleView.getTopLeftLayout().setVisibility(View.VISIBLE);
            }
        }


        titleView.getTopLeftLayout().setOnClickListener(this);
        titleView.getTopLeftView().setOnClickListener(this);

        redPointView = view.findViewById(R.id.fy_my_lingfu_redpoint);
        boolean hasRedPoint = FuUtils.isShowRedPoint(getActivity().getApplicationContext());
        // The dot's visibility comes from a stored flag that the menu click later clears.
        redPointView.setVisibility(hasRedPoint ? View.VISIBLE : View.GONE);


        mDadeTopLayout = (DadeTopLayout) view.findViewById(R.id.fy_dadefuyun_top);
        mDadeTopLayout.setOnItemSelectedListener(new DadeTopLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mCurrentSelected = index;
                switchBox(mCurrentSelected, true);
               MobclickAgent.onEvent(getActivity(), "UFE_dade_2", "选择了第" + (index + 1) + "个类型的符");
            }
        });

        NotificationManager notificationManager = (NotificationManager) getActivity().getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            // Clears any posted notification with id 2580 when this screen opens.
            notificationManager.cancel(2580);
        }
        int selectIndex = getActivity().getIntent().getIntExtra("ext_data", 5);
        // Example: "ext_data" of 3 gives index 2. Whether the index is non-negative decides the
        // path taken at the first updateLingFu call below.
        mCurrentSelected = selectIndex - 1;
        int fuAddType = getActivity().getIntent().getIntExtra("ext_tag", 0);
        if (fuAddType == 1) {
            FuSettings.onEnterFromTagOne(getActivity());
        } else if (fuAddType == 2) {
            FuSettings.onEnterFromTagTwo(getActivity());
        }

        mListView = (ListView) ViewUtils.findViewById(view, R.id.fy_dadefuyun_listview);

        mListAdapter = new LingFuListAdapter<DadeFuyunItemsCreator.LingFuWrapper>(getLayoutInflater(), new DadeFuyunItemsCreator(this));
        mListView.setAdapter(mListAdapter);

        mAnimationSetIn = (AnimationSet) AnimationUtils.loadAnimation(
                getActivity(), R.anim.fy_dade_bottom_in);
        mAnimationSetOut = (AnimationSet) AnimationUtils.loadAnimation(
                getActivity(), R.anim.fy_dade_bottom_out);
        // Keeps the list in its slid-out state after the out animation, until switchBox starts the
        // in animation.
        mAnimationSetOut.setFillAfter(true);

        mLingFuProvider = LingFuProvider.getInstance(getActivity().getApplicationContext());

        // The refresh is requested before the cached list is read. Later data reaches the fragment
        // through onLingFuDataChanged once it is registered in onResume.
        mLingFuProvider.refresh();

        // A non-negative index is only handed to the top layout; otherwise updateLingFu takes the
        // animated switchBox path.
        updateLingFu(mCurrentSelected >= 0);

        // Started with the same provider instance; stopped in onDestroyView.
        FuServiceManager.getInstance().start(getActivity().getApplicationContext(), mLingFuProvider);

        if (getActivity().getIntent().getBooleanExtra("ext_data_2", false)) {
            LingFuNavigator.launchQingFu(getActivity(), 2, 4);
        }

        MobclickAgent.onEvent(getActivity(), "dade_home");
        MobclickAgent.onEvent(getActivity(), "highincome_dadefuyun_analyse", "选择灵符");
        mUmengMobclickAgentHelpter = new UmengHelper(getActivity());
        mUmengMobclickAgentHelpter.start(UmengConstants.PAGE_NAME);
    }


    @Override
    public void onResume() {
        // Registering here and unregistering in onPause means provider callbacks are only
        // delivered between resume and pause.
        mLingFuProvider.register(this);
        super.onResume();

        // The guide opens only when the fragment is attached and visible. The stored "2021" flag
        // is cleared right after the dialog opens, so it opens automatically only once.
        if (isAdded() && !isHidden() && getUserVisibleHint()) {
            boolean isshowGuide = FuUtils.getFlag(getActivity(), "2021"); //是否第一次自动弹出
            if (isshowGuide) {
                this.openIntroductionsDialog(0);
                FuUtils.setFlag(getActivity(), "2021", false);
            }
        }
    }

    @Override
    public void onPause() {
        mLingFuProvider.unregister(this);
        super.onPause();
    }


    @Override
    public void onClick(View v) {
        // Both the back image and the title's left layout finish the host activity; the check
        // below is a separate if, not an else.
        if (v.getId() == R.id.fy_top_back_image || v == ((FyTitleView) ViewUtils.findViewById(getView(), R.id.fy_dade_choice_title_view)).getTopLeftLayout()) {
            getActivity().finish();
        }
        // A menu click records the click, clears the stored red-point flag, hides the dot, and
        // then opens settings.
        if (v.getId() == R.id.fy_top_menu_image) {
            FuSettings.recordMenuClick(getActivity().getApplicationContext());
            FuUtils.setShowRedPoint(getActivity().getApplicationContext(), false);
            redPointView.setVisibility(View.GONE);
            LingFuNavigator.launchSettings(getActivity(), true);
        }
    }

    @Override
    public void onLingFuDataChanged(final List<List<DadeFuyunItemsCreator.LingFuWrapper>> lingFuWrapperList) {
        // The post moves the adapter and animation work onto the main looper, whichever thread the
        // provider calls from. Passing false makes every data change run the animated switchBox.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                updateLingFu(false, lingFuWrapperList);
            }
        });
    }

    @Override
    public void onQing(View v, LingFu lingFu) {
        LingFuNavigator.launchQingFu(getActivity(), lingFu.getType(), lingFu.getId());
        MobclickAgent.onEvent(getActivity(), "UFE_dade_6", lingFu.fuName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(mUserinfoChaneBroadcast != null){
            getActivity().unregisterReceiver(mUserinfoChaneBroadcast);
        }
        FuServiceManager.getInstance().stop(getActivity().getApplicationContext());
        mUmengMobclickAgentHelpter.end(UmengConstants.PAGE_NAME);
    }

    @Override
    public void onClick(View v, LingFu lingFu) {
        int fuType = lingFu.getType();
        int fuId = lingFu.getId();
        // The click is recorded before navigating to the detail screen of the same type and id.
        FuSettings.recordFuClick(getActivity().getApplicationContext(), fuType, fuId);
        LingFuNavigator.launchFuDetail(getActivity(), fuType, fuId);
        MobclickAgent.onEvent(getActivity(), "UFE_dade_3", lingFu.fuName);
    }

    /**
     * 已登录时上传用户的标签数据
     */
    private void checkAndStartUploadFuUserLabelToService() {
        // Runs at the end of every in animation, but only uploads when the user is logged in.
        boolean isLogin = FuUtils.isLogin(getActivity().getApplicationContext());
        if (isLogin) {
            FuLabelUploadTask task = new FuLabelUploadTask(getActivity().getApplicationContext(),1);
            task.execute();
        }
    }

    private void openIntroductionsDialog(int tab) {
        IntroductionDialog dialog = IntroductionDialog.newInstance(tab);
        // The dialog's qing-fu callback simulates a click on the top layout's child at index 8.
        dialog.setOnQingFuListener(() -> mDadeTopLayout.onClick(mDadeTopLayout.getChildAt(8)));
        dialog.showNow(getChildFragmentManager());
    }


    private void switchBox(final int index, final boolean isJustRefreshView) {
        FuSettings.recordSwitchBox(getActivity().getApplicationContext(), index);
        // Both AnimationSets are shared fields, so each call replaces their listeners; with
        // overlapping calls, the last call's index and flag win.
        mAnimationSetIn.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                isEndAnimation = true;
                checkAndStartUploadFuUserLabelToService();
            }
        });

        mAnimationSetOut.setAnimationListener(new SimpleAnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);

                int i = index;
                //这两个菜单挪了位置
                if (mLingFuWrapperList != null) {
                    // Positions 4 and 6 are swapped when reading the data: index 4 reads group 6
                    // and index 6 reads group 4, while any other index, say 2, reads group 2.
                    if (i == 4) {
                        i = 6;
                    } else if (i == 6) {
                        i = 4;
                    }
                    List<DadeFuyunItemsCreator.LingFuWrapper> lingFuWrappers = mLingFuWrapperList.get(i);
                    // A null group asks the provider to refresh instead; the list still animates
                    // back in with its previous data.
                    if (lingFuWrappers != null) {
                        mListAdapter.setData(lingFuWrappers);
                        mListAdapter.notifyDataSetChanged();
                        // True only when called from the top-layout selection, which scrolls the
                        // newly shown group back to its first row.
                        if (isJustRefreshView) {
                            mListView.setSelection(0);
                        }
                    } else {
                        mLingFuProvider.refresh();
                    }
                } else {
                    mLingFuProvider.refresh();
                }
                mListView.startAnimation(mAnimationSetIn);
            }
        });

        // Starting the out animation begins the chain: the out animation's end swaps data and
        // starts the in animation, and the in animation's end sets isEndAnimation.
        mListView.startAnimation(mAnimationSetOut);
    }

    private void updateLingFu(boolean isJustRefreshView) {
        updateLingFu(isJustRefreshView, null);
    }

    private void updateLingFu(boolean isJustRefreshView, List<List<DadeFuyunItemsCreator.LingFuWrapper>> lingFuWrapperList) {
        // A list passed by the provider callback takes precedence; otherwise the provider's
        // current list is read.
        if (lingFuWrapperList != null) {
            mLingFuWrapperList = lingFuWrapperList;
        } else {
            mLingFuWrapperList = mLingFuProvider.getLingFuWrapperList();
        }

        if (mLingFuWrapperList != null) {
            // True only hands the index to the top layout, with no data swap here; false runs
            // switchBox directly.
            if (isJustRefreshView) {
                mDadeTopLayout.setSelection(mCurrentSelected);
            } else {
                switchBox(mCurrentSelected, isJustRefreshView);
            }
        } else {
            //no cache => init
            mLingFuProvider.refresh();
        }
    }

    public class UserInfoChaneBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }
            try {
                String data = intent.getStringExtra("talvavan_login_pkg");
                // A login reported for another package is ignored; a broadcast without the package
                // extra is still handled.
                if (data != null && !data.equals(context.getPackageName())) {//如果不同,为别的壳子登录成功。
                    return;
                }
                // Only type 1 is acted on; a missing extra gives -1 and nothing happens.
                int type = intent.getIntExtra("talvavan_login_type", -1);
                if (type == 1) {//登陆
                    if(!isHasReceive){
                        isHasReceive = true;
                        // Starts the service again with the provider before notifying it of the
                        // login.
                        FuServiceManager.getInstance().start(getActivity().getApplicationContext(), mLingFuProvider);
                        FuServiceManager.getInstance().onLogin(getActivity().getApplicationContext());
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    @Override
    public void show(HighLightView highLightView) {
        // HighLightHelper calls back here to display the overlay it was given.
        highLightView.show();
    }

    /**
     * 首页气泡 自动显示
     */
    @Override
    public void showTip(View v, LingFu fu) {
        final View view = v;
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // A finishing activity stops the polling loop without rescheduling.
                if (getActivity().isFinishing()) {
                    return;
                }

                // Until the list's in animation has ended, the same runnable is posted again every
                // 500 ms, so the tip never appears over a list that is still sliding in.
                if (isEndAnimation) {
                    try {
                        if (view == null) {
                            return;
                        }

                        // The bitmap is decoded for each shown tip and recycled when the tip image
                        // is clicked.
                        final Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.fy_yindaotip33);
                        ImageView imageView = new ImageView(getActivity());
                        imageView.setImageBitmap(bg);

                        final HighLightView highLightView =
                                new HighLightView(getActivity()).setTargetView(view).setIntercept(true).setTipView(imageView).
                                        setLocationType(HighLightView.LOCATIONTYPE.TOP).
                                        setMaskType(HighLightView.MASK_TYPE.ROUNDRECT).setOffsetX(0).
                                        setOffsetY(0);

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tip click opens the introduction dialog on tab 7, then removes
                                // the overlay and recycles its bitmap.
                                openIntroductionsDialog(7);
                                highLightView.remove();
                                bg.recycle();
                            }
                        });
                        HighLightHelper highLightHelper = new HighLightHelper(FyChoiceMainFragment.this);
                        highLightHelper.showHighLight(highLightView);

                        // Cleared so a later tip waits for the next in animation to end.
                        isEndAnimation = false;
                    } catch (Exception e) {
                    }

                } else {
                    postDelay(this, 500L);
                }
            }
        };
        // The first attempt is posted with no delay; any retries follow at 500 ms.
        postDelay(run, 0L);
    }
}
