/*
 * Shows one god's offering items and lets the user use, exchange or buy them. Owned items (surplus
 * above zero) go in a horizontal strip, and catalogue items flagged for display go in a vertical
 * list. onViewCreated needs a logged-in user and a loaded UserGod before initView and getList run;
 * getList's callbacks fill the adapters that initView creates. Using an item calls the server,
 * then updates the shared mUserGod (ids, timestamps, daily streak), stores it and the item counts
 * locally, and finishes the host activity with a result Intent. Cash purchases come back through
 * onActivityResult with request code 1001.
 */
package mmc.fortunetelling.pray.qifutai.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviria.almanac.base.bean.qifu.TaoCanBean;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.base.dialog.LoadingDialog;
import com.velviria.almanac.base.fragment.BaseLingjiFragment;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.util.DateUtil;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mmc.fortunetelling.pray.qifutai.activity.NewYearXiangActivity;
import com.velviria.almanac.qifu.activity.UserScoreActivity;
import com.velviria.almanac.qifu.dao.God;
import com.velviria.almanac.qifu.dao.GongPing;
import com.velviria.almanac.qifu.dao.TaoCanGongPing;
import com.velviria.almanac.qifu.dao.UserGongPing;
import mmc.fortunetelling.pray.qifutai.dialog.TaoCanGuideDialog;
import mmc.fortunetelling.pray.qifutai.http.GodHttpClient;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.util.DataLoader;
import mmc.fortunetelling.pray.qifutai.util.FudeUtils;
import mmc.fortunetelling.pray.qifutai.util.GodDataUtil;
import mmc.fortunetelling.pray.qifutai.util.RewardClaimer;

import oms.mmc.fortune.utils.PrefUtils;
import oms.mmc.util.ContextUtil;
import oms.mmc.util.AppConfig;
import oms.mmc.util.SafeClickListener;

import org.json.JSONObject;

import userinfo.GiftRecorder;
import score.ScoreRecorder;
import image.ImageDisplayLoader;
import io.EventReporter;
import response.ApiResult;
import user.UserManager;
import com.lzy.okgo.model.Response;
import errors.ErrorParser;
import gift.GiftDialog;
import callback.ResponseCallback;
import com.lzy.okgo.callback.StringCallback;

public class TaoCanNewFragment extends BaseLingjiFragment {

    /**
     * Extra keys for the result Intent built in userSingle and useTaoCan; whatever reads that
     * result must use the same strings.
     */
    public static final String QIFUTAI_TAOCAN_SCORE = "qifutai_taocan_score";
    public static final String QIFUTAI_TAOCAN_ZENGFUDE = "qifutai_taocan_zengfude";
    public static final String QIFUTAI_TAOCAN_TAOCANID = "qifutai_taocan_taocanid";
    public static final String QIFUTAI_TAOCAN_GODID = "qifutai_taocan_godid";
    /**
     * Holds 0 when a single item was used through userSingle and 1 when a package was used through
     * useTaoCan.
     */
    public static final String QIFUTAI_TAOCAN_TYPE = "qifutai_taocan_zengfude_type";
    public static final String QIFUTAI_TAOCAN_GONGPING_TYPE = "qifutai_taocan_zengfude_gongpin_type";
    public static final String QIFUTAI_QIAN_FRESH = "qifutai_qian_fresh";
    public static final String QIFUTAI_TAOCAN_PRIZESCORE = "qifutai_taocan_prizescore";

    /**
     * These two views, and the back, title and intro views, are looked up in the host activity's
     * layout, not in this fragment's own view.
     */
    private TextView scoreTv;
    private TextView chargeTv;

    private ListItemAdapter listAdapter;
    private MyItemAdapter myAdapter;

    /**
     * Shared state for the god being served. The isGongFeng checks read it; userSingle, useTaoCan,
     * resetUserGod and updateGongFeng change it. Click handlers only exist after it is non-null,
     * because initView runs only once it has loaded.
     */
    private UserGod mUserGod;
    private int mGodid;
    private TalvavanUserInFo userInFo;
    private TaoCanGuideDialog mGuideDialog;
    /**
     * Parallel to textRes: page i of the intro dialog shows imgRes[i] with textRes[i], so both
     * arrays must keep the same length and order.
     */
    private int[] imgRes = new int[]{R.drawable.qifutai_taocan_intro_0, R.drawable.qifutai_taocan_intro_1,
            R.drawable.qifutai_taocan_intro_2, R.drawable.qifutai_taocan_intro_3};

    private int[] textRes = new int[]{R.string.qifu_intro_dialog_content0, R.string.qifu_intro_dialog_content1,
            R.string.qifu_intro_dialog_content2, R.string.qifu_intro_dialog_content3};

    /**
     * The id is stored under "goodid", the same key onViewCreated reads; a fragment created
     * without this argument would read 0 there.
     */
    public static TaoCanNewFragment newInstance(int id) {
        TaoCanNewFragment fragment = new TaoCanNewFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("goodid", id);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lingji_qifutai_taocan_new_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userInFo = UserManager.getInstance().getUserInfo();
        // Without a logged-in user the host activity is closed and nothing else is set up, so no
        // later method has to handle a null userInFo.
        if (userInFo == null) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }
        mGodid = getArguments().getInt("goodid");

        // Tries the local copy first. Only when it is missing does loadUserGods fetch the user's
        // gods and retry the lookup.
        mUserGod = GodDataUtil.getUserGod(mGodid);
        if (mUserGod != null) {
            initView(view);
            getList();
        } else {
            loadUserGods(view);
        }
    }

    /**
     * A null user id is sent as an empty string. Only a load result of 1 leads to another lookup,
     * and if the god is still absent, initView and getList never run and the layout stays unbound.
     */
    private void loadUserGods(View view) {
        String userId = UserManager.getInstance().getUserId();
        if (userId == null) {
            userId = "";
        }
        new DataLoader(new DataLoader.DataLoadCallback() {
            @Override
            public void onLoaded(int result) {
                if (result == 1) {
                    mUserGod = GodDataUtil.getUserGod(mGodid);
                    if (mUserGod != null) {
                        initView(view);
                        getList();
                    }
                }
            }
        }).load(userId);
    }

    /**
     * Binds header texts and click handlers and creates both adapters. It must run before getList,
     * whose callbacks call setNewData on these adapters. The score shown is the value cached in
     * userInFo when the screen opened; buyTaoCan refreshes it after a purchase.
     */
    private void initView(@NonNull View view) {
        scoreTv = getActivity().findViewById(R.id.qifutai_taocan_score_tv);
        chargeTv = getActivity().findViewById(R.id.qifutai_taocan_score_charge_tv);
        ImageView backIv = getActivity().findViewById(R.id.qifutai_taocan_back);
        TextView titleTv = getActivity().findViewById(R.id.qifutai_taocan_top_title);
        TextView introTv = getActivity().findViewById(R.id.qifutai_taocan_intro);
        RecyclerView myRv = (RecyclerView) view.findViewById(R.id.qifutai_taocan_my_rv);
        RecyclerView listRv = (RecyclerView) view.findViewById(R.id.qifutai_taocan_list_rv);

        titleTv.setText("供奉道具");
        scoreTv.setText(getString(R.string.lingji_user_score) + " " + userInFo.getScore());

        // Opens the score top-up screen as a new task; this fragment stays in place underneath.
        chargeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UserScoreActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        introTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIntroductionsDialog(0);
            }
        });
        // The owned-items strip scrolls horizontally and the catalogue list scrolls vertically.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myRv.setLayoutManager(manager);
        myRv.setAdapter(myAdapter = new MyItemAdapter(R.layout.lingji_qifutai_taocan_my_item));
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRv.setAdapter(listAdapter = new ListItemAdapter(R.layout.lingji_qifutai_taocan_list_item));
    }

    /**
     * Catalogue item last tapped for a cash purchase. It is set right after
     * startActivityForResult; the result arrives later on the main thread, so onActivityResult can
     * pass it to userSingle.
     */
    private TaoCanBean.ContentBean mClickBean;

    /**
     * Fetches the user's items and splits one response into two lists by independent tests, so an
     * item can appear in both or in neither. For example, surplus 2 with is_show 1 goes to both
     * lists, surplus 0 with is_show 1 only to the catalogue, and surplus 0 with is_show 0 to
     * neither.
     */
    private void getList() {
        GodHttpClient.getInstance().getTaoCanList(userInFo.getUserId(), new ResponseCallback<TaoCanBean>() {

            @Override
            public void onSuccess(Response<TaoCanBean> nwResponse) {
                // The response can arrive after the activity is gone; touching views or showing a
                // toast then is skipped.
                if (ContextUtil.isDestroyed(getActivity())) {
                    return;
                }
                // A status of 1 with non-null content counts as success; anything else shows the
                // parsed error message.
                if (nwResponse.body().getStatus() == 1 && nwResponse.body().getContent() != null) {
                    List<TaoCanBean.ContentBean> myList = new ArrayList<>();
                    List<TaoCanBean.ContentBean> list = new ArrayList<>();
                    for (TaoCanBean.ContentBean item : nwResponse.body().getContent()) {
                        final int surplus = item.getSurplus();
                        if (surplus > 0) {
                            myList.add(item);
                        }
                        if (item.getInfo().getIs_show() == 1) {
                            list.add(item);
                        }
                    }
                    myAdapter.setNewData(myList);
                    listAdapter.setNewData(list);
                } else {
                    Toast.makeText(getActivity(), ErrorParser.parse(nwResponse).getMessage(), Toast.LENGTH_LONG).show();
                }
            }


            // A cached response is treated like a network one, so the lists can be filled twice:
            // first from cache, then from the server. setNewData replaces each list rather than
            // appending.
            @Override
            public void onCacheSuccess(Response<TaoCanBean> nwResponse) {
                onSuccess(nwResponse);
            }

            @Override
            public void onError(Response<TaoCanBean> nwResponse) {
                if (ContextUtil.isDestroyed(getActivity())) {
                    return;
                }
                Toast.makeText(getActivity(), ErrorParser.parse(nwResponse).getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Handles the return from NewYearXiangActivity (request 1001). Other request codes and non-OK
     * results are ignored. When the extra "use" is false or absent, only the lists are refreshed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra("use", false)) {
                // When "use" is set, the incense rules are applied whatever the bought item's
                // type. If incense was already offered today, or flower and fruit are not both
                // done today, the lists are refreshed and RESULT_OK is set without data. Otherwise
                // userSingle offers the item, and on success it finishes the activity itself.
                if (isGongFengXiang()) {
                    getList();
                    getActivity().setResult(Activity.RESULT_OK);
                    Toast.makeText(getActivity(), "您已供奉香", Toast.LENGTH_SHORT).show();
                    return;
                } else if (isGongFengFlower() && isGongFengFruit()) {
                    userSingle(mClickBean);
                } else {
                    getList();
                    getActivity().setResult(Activity.RESULT_OK);
                    Toast.makeText(getActivity(), "您需先供奉鲜花和水果，才能供奉香", Toast.LENGTH_SHORT).show();
                }
            } else {
                getList();
                return;
            }
        }

    }

    /**
     * Binds catalogue rows. A null pay_point marks a points exchange, whose price comes from the
     * first packages_nums entry and whose click opens the gift dialog. Otherwise the row shows a
     * cash amount and opens the purchase screen.
     */
    private class ListItemAdapter extends BaseQuickAdapter<TaoCanBean.ContentBean, BaseViewHolder> {

        public ListItemAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final TaoCanBean.ContentBean bean) {
            // Any exception while binding stops work on that row, so the row keeps whatever was
            // set before the failure.
            try {
                ImageView imageView = helper.getView(R.id.qifutai_taocan_list_item_icon_iv);
                ImageDisplayLoader.getInstance().display(getActivity(), bean.getImage(), imageView, 0);
                helper.setText(R.id.qifutai_taocan_list_item_title_tv, bean.getInfo().getName());
                StringBuilder speData = new StringBuilder();
                // Each special line is followed by a newline, including the last: ["a", "b"]
                // becomes "a\nb\n".
                for (String item : bean.getSpecial()) {
                    speData.append(item + "\n");
                }
                helper.setText(R.id.qifutai_taocan_list_texiao_des_tv, speData.toString());

                if (bean.getInfo().getProducts().getPay_point() == null) {
                    helper.setText(R.id.qifutai_taocan_list_buy_tv, "立即兑换");
                    // Reads index 0, so an empty packages_nums throws here. The catch block then
                    // leaves the row without a click handler.
                    helper.setText(R.id.qifutai_taocan_list_price_tv, bean.getInfo().getPackages_nums().get(0).getScore() + "福币");
                    helper.getView(R.id.ly_item).setOnClickListener(new SafeClickListener() { // 兑换
                        @Override
                        protected void onSafeClick(View v) {
                            duihuanGongPin(bean);
                        }
                    });
                } else {
                    helper.setText(R.id.qifutai_taocan_list_buy_tv, "立即购买");
                    helper.setText(R.id.qifutai_taocan_list_price_tv, "¥ " + bean.getInfo().getProducts().getAmount());
                    helper.getView(R.id.ly_item).setOnClickListener(new SafeClickListener() {
                        @Override
                        protected void onSafeClick(View v) {
                            Intent intent = new Intent(getActivity(), NewYearXiangActivity.class);
                            intent.putExtra("data", bean);
                            // Request code 1001 is the one onActivityResult checks.
                            startActivityForResult(intent, 1001);
                            mClickBean = bean;
                        }
                    });
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Binds owned items, titled as name, "x" and remaining count (a name with surplus 3 shows as
     * name + "x3").
     */
    private class MyItemAdapter extends BaseQuickAdapter<TaoCanBean.ContentBean, BaseViewHolder> {

        public MyItemAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final TaoCanBean.ContentBean bean) {
            try {
                ImageView imageView = helper.getView(R.id.qifutai_taocan_my_item_icon_iv);
                ImageDisplayLoader.getInstance().display(getActivity(), bean.getImage(), imageView, 0);
                helper.setText(R.id.qifutai_taocan_my_item_title_tv, bean.getInfo().getName() + "x" + bean.getSurplus());
                helper.getView(R.id.qifutai_taocan_my_item_use_tv).setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        // Type 3 is incense. It can be offered once per day, and only after both
                        // flower and fruit have been offered the same day. Type 8 is a package
                        // handled by useTaoCan. For any other type the use button does nothing.
                        if (bean.getInfo().getType() == 3) { // 供奉香
                            if (isGongFengXiang()) {
                                Toast.makeText(getActivity(), "您已供奉香", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (isGongFengFlower() && isGongFengFruit()) {
                                userSingle(bean);
                            } else {
                                Toast.makeText(getActivity(), "您需先供奉鲜花和水果，才能供奉香", Toast.LENGTH_SHORT).show();
                            }
                        } else if (bean.getInfo().getType() == 8) {
                            useTaoCan(bean);
                        }
                    }
                });

            } catch (Exception e) {

            }
        }
    }

    /**
     * 是否供奉鲜花
     */
    private boolean isGongFengFlower() {
        // Timestamps are stored in seconds and multiplied by 1000 for Date. The check compares the
        // formatted calendar day with DateUtil.today(), so any time earlier today counts. A
        // failure returns false here, while the fruit and incense checks have no catch and let the
        // exception through.
        try {
            final long flowerTime = mUserGod.getFlowerTime();
            Date d = new Date(flowerTime * 1000);
            String curDateStr = DateUtil.today();
            String dateStr = DateUtil.format(d);
            if (curDateStr.equals(dateStr)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 是否供奉水果
     */
    private boolean isGongFengFruit() {

        // Same day test as isGongFengFlower, applied to the fruit timestamp.
        final long friutTime = mUserGod.getFriutTime();
        Date d = new Date(friutTime * 1000);
        String curDateStr = DateUtil.today();
        String dateStr = DateUtil.format(d);
        if (curDateStr.equals(dateStr)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否供奉香
     */
    private boolean isGongFengXiang() {
        // Same day test applied to the incense timestamp. Callers use it to allow at most one
        // incense offering per day.
        final long xiangTime = mUserGod.getXiangTime();
        Date date = new Date(xiangTime * 1000);
        String curDateStr = DateUtil.today();
        String dateStr = DateUtil.format(date);
        if (curDateStr.equals(dateStr)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查是否可以更新供奉
     */
    private boolean isUpdateGongFeng() {
        // Returns true only when flower and fruit are both dated today and the last streak update
        // is not today, i.e. the day's base offerings are done but the day has not yet been
        // counted. userSingle evaluates it before the request and again after applying the new
        // timestamps. Example: flower was offered today and fruit yesterday, and the user now
        // offers fruit. The request sends false, but after success the fruit time is now, so the
        // second check returns true.
        try {
            String today = DateUtil.today();
            final long flowerTime = mUserGod.getFlowerTime();
            final long updateTime = mUserGod.getUpdate_time();
            final long friutTime = mUserGod.getFriutTime();
            Date flowerDay = new Date(flowerTime * 1000);
            Date fruitDay = new Date(friutTime * 1000);
            String update = DateUtil.format(new Date(updateTime * 1000));
            String flowerDate = DateUtil.format(flowerDay);
            String fruitdate = DateUtil.format(fruitDay);
            if (today.equals(flowerDate)
                    && today.equals(fruitdate)
                    && !today.equals(update)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 更新供奉
     */
    private void updateGongFeng(Context context) {
        // Counts the current day once. That requires flower, fruit and incense all dated today and
        // an update time not from today. It does not store mUserGod; each caller calls
        // GodDataUtil.saveUserGod afterwards.
        try {
            final long flowerTime = mUserGod.getFlowerTime();
            final long friutTime = mUserGod.getFriutTime();
            final long xiangTime = mUserGod.getXiangTime();
            final long updateTime = mUserGod.getUpdate_time();
            final int continue_days = mUserGod.getContinue_days();
            String today = DateUtil.today();
            Date flowerDay = new Date(flowerTime * 1000);
            Date fruitDay = new Date(friutTime * 1000);
            Date xiangDate = new Date(xiangTime * 1000);
            String update = DateUtil.format(new Date(updateTime * 1000));
            String flowerDate = DateUtil.format(flowerDay);
            String fruitDate = DateUtil.format(fruitDay);
            String xiangDate1 = DateUtil.format(xiangDate);
            if (today.equals(flowerDate)
                    && today.equals(fruitDate)
                    && today.equals(xiangDate1)
                    && !today.equals(update)) {
                // Gap in days between today and the last counted day.
                int day = "".equals(update) ? 1 : Integer.valueOf(DateUtil.daysBetween(today, update));
                // A gap of 1 or less extends the streak. A longer gap resets it to 1, except when
                // the streak is already 81 or more: a gap of up to 5 days still extends it, and a
                // longer gap leaves it unchanged. Examples: streak 20 with gap 2 becomes 1; streak
                // 81 with gap 3 becomes 82; streak 81 with gap 7 stays 81.
                if (day <= 1) {
                    mUserGod.setContinue_days(mUserGod.getContinue_days() + 1);
                } else {
                    if (continue_days >= 81) {
                        if (day <= 5) {
                            mUserGod.setContinue_days(continue_days + 1);
                        }
                    } else {
                        mUserGod.setContinue_days(1);
                    }
                }
                mUserGod.setTotal_days(mUserGod.getTotal_days() + 1);
                // Storing now as the update time makes isUpdateGongFeng and this method return
                // false for the rest of the day, so a day cannot be counted twice.
                mUserGod.setUpdate_time(System.currentTimeMillis() / 1000);
                mUserGod.setHearts(mUserGod.getHearts() + FudeUtils.getFude(2));

                God god = GodDataUtil.getGod(mUserGod.getGodid());

                if (god != null) {
                    // Every preference key ends with the user id, so several accounts on one
                    // device keep separate "last god" records.
                    PrefUtils.put(context, "qifutai_last_daxian_url" + userInFo.getUserId(), god.getUrl());
                    PrefUtils.put(context, "qifutai_last_daxian_name2" + userInFo.getUserId(), god.getName());
                    PrefUtils.put(context, "qifutai_last_daxian_type" + userInFo.getUserId(), god.getType());
                }
                //保存供奉神的信息
                PrefUtils.put(context, "qifutai_last_daxian_index" + userInFo.getUserId(), mUserGod.getGodid());
                PrefUtils.put(context, "qifutai_last_daxian_continue_day" + userInFo.getUserId(), mUserGod
                        .getContinue_days());
                PrefUtils.put(context, "qifutai_last_daxian_total_day" + userInFo.getUserId(), mUserGod.getTotal_days
                        ());

                PrefUtils.put(context, "qifutai_last_daxian_time" + userInFo.getUserId(), mUserGod.getUpdate_time());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 供奉单个贡品
     */
    private void userSingle(final TaoCanBean.ContentBean bean) {
        // Sends the god id, user id, item id, user-god record id, first-completion flag and wish
        // id as strings. The flag comes from isUpdateGongFeng evaluated before any local change.
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();
        GodHttpClient.getInstance().sendSingle(mUserGod.getGodid() + "", userInFo.getUserId(), bean.getInfo().getId() + "", mUserGod.getId() + "", isUpdateGongFeng(), mUserGod.getWishid() + "", new StringCallback() {
            @Override
            public void onSuccess(Response<String> nwResponse) {
                if (ContextUtil.isDestroyed(getActivity())) {
                    return;
                }
                // The loading dialog is dismissed only after the destroyed check, so a result
                // after the activity is gone leaves it alone.
                dialog.dismiss();
                ApiResult apiResult = ResponseParser.parse(nwResponse.body());
                int score = 0, prizeScore = 0;
                final int type = bean.getInfo().getType();
                final int id = bean.getInfo().getId();
                if (apiResult.isSuccess()) {
                    final long currentTimeMillis = System.currentTimeMillis() / 1000;
                    //设置标识
                    if (type == 1) {
                        mUserGod.setFlowerId(id);
                        mUserGod.setFlowerTime(currentTimeMillis);
                    } else if (type == 2) {
                        mUserGod.setFriutId(id);
                        mUserGod.setFriutTime(currentTimeMillis);
                    } else if (type == 3) {
                        mUserGod.setXiangId(id);
                        mUserGod.setXiangTime(currentTimeMillis);
                    } else if (type == 5) {//水杯
                        mUserGod.setCupId(id);
                    } else if (type == 7) {//墙
                        mUserGod.setWallId(id);
                    } else if (type == 9) {//蜡烛
                        mUserGod.setLazhuId(id);
                        mUserGod.setLazhuTime(currentTimeMillis);
                    }

                    // Must follow the timestamp updates above, and isUpdateGongFeng below must see
                    // them too. That is how the offering that completes flower plus fruit triggers
                    // the streak update.
                    checkTaskFinish(type, id);

                    if (isUpdateGongFeng()) { //隔天供奉
                        try {
                            // The score and prize score are read only on the first completion of
                            // the day; otherwise both stay 0 in the result Intent.
                            JSONObject jsonObject = new JSONObject(apiResult.getData());
                            score = jsonObject.optInt("score", 0);
                            prizeScore = jsonObject.optInt("prizescore", 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        updateGongFeng(getActivity());
                    }

                    //减少贡品数量
                    UserGongPing gongPing = GodDataUtil.getUserGongPing(id);
                    if (gongPing != null) {
                        gongPing.setNums(gongPing.getNums().intValue() - 1);
                        GodDataUtil.saveUserGongPing(gongPing);
                    }

                    GodDataUtil.saveUserGod(mUserGod);

                    Intent intent = new Intent();
                    intent.putExtra(QIFUTAI_TAOCAN_GODID, mGodid);
                    intent.putExtra(QIFUTAI_TAOCAN_TAOCANID, id);
                    intent.putExtra(QIFUTAI_TAOCAN_TYPE, 0);
                    intent.putExtra(QIFUTAI_TAOCAN_GONGPING_TYPE, type);
                    intent.putExtra(QIFUTAI_TAOCAN_SCORE, score);
                    intent.putExtra(QIFUTAI_TAOCAN_PRIZESCORE, prizeScore);
                    intent.putExtra(QIFUTAI_TAOCAN_ZENGFUDE, bean.getInfo().getGrant_fude_num());
                    // Finishing with RESULT_OK and these extras hands the offering result to the
                    // screen that opened this one.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), apiResult.getMessage() == null ? getActivity().getString(R
                            .string.qifutai_gongfeng_error) : apiResult.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                if (ContextUtil.isDestroyed(getActivity())) {
                    return;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Records a daily task only for catalogue items with a positive score, and only for incense,
     * cup and wall; the other types record nothing.
     */
    private void checkTaskFinish(int type, int id) {
        GongPing gongping = GodDataUtil.getGongPing(id);
        if (gongping != null && gongping.getScore() > 0) {
            if (type == 3) { // 香
                ScoreRecorder.recordXiangTask();
            } else if (type == 5) { // 水杯
                ScoreRecorder.recordCupTask();
            } else if (type == 7) { // 墙
                ScoreRecorder.recordWallTask();
            }
        }
    }

    /**
     * 使用道具
     */
    public void useTaoCan(final TaoCanBean.ContentBean bean) {
        // A package can be used only when neither flower nor fruit has been offered today. If
        // either one has, the guide message is shown and nothing is sent.
        if (!isGongFengFlower() && !isGongFengFruit()) {
            final LoadingDialog dialog = new LoadingDialog(getActivity());
            dialog.show();
            RewardClaimer.of(GodHttpClient.getInstance()).claimUse(userInFo.getUserId(), mUserGod, bean.getInfo().getId(), new RewardClaimer.ClaimCallback<int[]>() {
                @Override
                public void onSuccess(int[] result) {
                    if (ContextUtil.isDestroyed(getActivity())) {
                        return;
                    }
                    try {
                        dialog.dismiss();
                        // resetUserGod stamps each slot in the package with the current time
                        // before updateGongFeng runs. The day is therefore counted only if, after
                        // the reset, flower, fruit and incense are all dated today.
                        resetUserGod(bean);
                        updateGongFeng(getActivity());
                        UserGongPing gongPing = GodDataUtil.getUserGongPing(bean.getInfo().getId());
                        if (gongPing != null) {
                            gongPing.setNums(gongPing.getNums().intValue() - 1);
                            GodDataUtil.saveUserGongPing(gongPing);
                        }
                        GodDataUtil.saveUserGod(mUserGod);

                        //福气值+10
                        int fude = bean.getInfo().getGrant_fude_num() + 10;
                        FudeUtils.addFude(fude, mUserGod);
                        ScoreRecorder.recordXiangTask();
                        Intent intent = new Intent();
                        intent.putExtra(QIFUTAI_TAOCAN_TAOCANID, bean.getInfo().getId());
                        intent.putExtra(QIFUTAI_TAOCAN_GODID, mGodid);
                        // result[0] and result[1] from the claim become the score and prize score
                        // extras, so the claim must return an array of at least two values.
                        intent.putExtra(QIFUTAI_TAOCAN_SCORE, result[0]);
                        intent.putExtra(QIFUTAI_TAOCAN_PRIZESCORE, result[1]);
                        intent.putExtra(QIFUTAI_TAOCAN_ZENGFUDE, fude);
                        intent.putExtra(QIFUTAI_TAOCAN_TYPE, 1);

                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } catch (Exception e) {
                        // Any exception after a successful claim is only logged, and the activity
                        // is then not finished.
                        AppConfig.error(e.toString());
                    }
                }

                @Override
                public void onError(int[] result) {
                    if (ContextUtil.isDestroyed(getActivity())) {
                        return;
                    }
                    dialog.dismiss();
                    Toast.makeText(getActivity(), getActivity().getString(R.string.qifutai_gongfeng_error), Toast
                            .LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.qifu_guide_text5), Toast.LENGTH_LONG).show
                    ();
        }
    }

    /**
     * Does nothing when the item has no package sizes. Otherwise it shows them in a GiftDialog,
     * and the chosen score and count go to buyTaoCan.
     */
    private void duihuanGongPin(final TaoCanBean.ContentBean bean) {
        List<TaoCanBean.ContentBean.InfoBean.PackagesNumsBean> packageNums = bean.getInfo().getPackages_nums();
        if (packageNums.size() == 0) {
            return;
        }

        final GiftDialog dialog = new GiftDialog(getActivity(), bean.getImage(), bean.getInfo().getName(), bean.getInfo().getPackages_nums());
        dialog.setOnSelectListener(new GiftDialog.OnSelectListener() {
            @Override
            public void onSelect(final int score, int count) {

                buyTaoCan(dialog, bean, score, count);
            }
        });
        dialog.show();
    }

    /**
     * 购买礼包
     */
    private void buyTaoCan(final GiftDialog dialog, final TaoCanBean.ContentBean bean, final int score, final int count) {

        // Compares the price with the score held by UserManager at tap time. If the user has too
        // little, the top-up prompt appears and nothing is sent.
        if (UserManager.getInstance().getUserInfo().getScore() < score) {
            showBuyJiFenDialog();
            return;
        }

        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        RewardClaimer.of(GodHttpClient.getInstance()).claim(userInFo.getUserId(), bean.getInfo().getId(), count, new RewardClaimer.ClaimCallback<Object>() {

            @Override
            public void onSuccess(Object result) {
                if (ContextUtil.isDestroyed(getActivity())) {
                    return;
                }
                loadingDialog.dismiss();

                // Adds the bought count to the local record before the list is fetched again.
                addTaoCan(count, bean.getInfo().getId());

                ScoreRecorder.recordPurchase(score);

                if (UserManager.getInstance().getUserInfo() != null) {
                    // Refreshes the score label with the user info returned after the purchase; a
                    // null result leaves the label as it was.
                    new GiftRecorder().queryUserInfo(getActivity(), new GiftRecorder.UserInfoListener() {
                        @Override
                        public void onReceivedUserInFo(TalvavanUserInFo data) {
                            if (data == null) return;
                            scoreTv.setText(getString(R.string.lingji_user_score) + " " + data.getScore());
                        }

                        @Override
                        public void onModifyFail() {
                        }
                    });
                }

                dialog.dismiss();

                // Sets RESULT_OK without data but keeps this screen open, so the caller can tell
                // that items changed.
                getActivity().setResult(Activity.RESULT_OK);
                Toast.makeText(getActivity(), R.string.qifu_libao_buy_success, Toast.LENGTH_SHORT).show();

                getList();

                EventReporter.report(getActivity(), "V1014_qifutai_daojupage_libaoduihuan_success", bean.getInfo().getName());
            }

            @Override
            public void onError(Object errorResult) {
                loadingDialog.dismiss();
                dialog.dismiss();
                Toast.makeText(getActivity(), R.string.qifu_libao_buy_failure, Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * 增加贡品数量
     */
    private void addTaoCan(int nums, int id) {
        // Builds a fresh record with only offerid and nums set, carrying the old count over. For
        // example, 2 stored plus 3 bought saves 5, and a missing record counts as 0.
        int oldValue = 0;
        UserGongPing oldPing = GodDataUtil.getUserGongPing(id);
        if (oldPing != null) {
            oldValue = oldPing.getNums().intValue();
        }

        UserGongPing ping = new UserGongPing();
        ping.setOfferid(id);
        ping.setNums(oldValue + nums);
        GodDataUtil.saveUserGongPing(ping);
    }

    private void showBuyJiFenDialog() {
        // The cancel button closes this dialog. The confirm button opens the top-up screen and
        // leaves the dialog open.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.qifu_get_score_tips_dialog);

        final Button cancelBtn = dialog.findViewById(R.id.qifutai_score_cancelBtn);
        final Button confirmBtn = dialog.findViewById(R.id.qifutai_score_confirmBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UserScoreActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        dialog.show();
    }


    private void openIntroductionsDialog(int page) {
        // The dialog is created and sized to the full display only once, so the page given on
        // later calls is ignored. The image and text arrays are set and refreshed on every call.
        if (mGuideDialog == null) {
            mGuideDialog = new TaoCanGuideDialog(getActivity(), page, true);

            // 全屏显示
            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = mGuideDialog.getWindow().getAttributes();
            params.width = defaultDisplay.getWidth();
            params.height = defaultDisplay.getHeight();
            mGuideDialog.getWindow().setGravity(Gravity.CENTER);
            mGuideDialog.getWindow().setAttributes(params);
        }
        // 设置图片和文字
        mGuideDialog.setImageResIds(imgRes).setTextResIds(textRes).refresh();
        mGuideDialog.show();
    }


    /**
     * 按套餐包含的贡品重置各类贡品的供奉记录
     */
    private void resetUserGod(TaoCanBean.ContentBean result) {
        // Converts the package list into TaoCanGongPing entries, then stamps each slot type the
        // package contains with its offer id and the current time in seconds. Types outside 1, 2,
        // 3, 5, 7 and 9, and entries with a null offerid, change nothing. Example: a package with
        // only flower and incense leaves the fruit time as it was. An exception stops the loop and
        // keeps the fields already set.
        try {
            final long currentTimeMillis = System.currentTimeMillis() / 1000;
            List<TaoCanGongPing> pings = new ArrayList<>();

            if (result.getInfo().getPackages_list() != null && result.getInfo().getPackages_list().size() > 0) {
                for (TaoCanBean.ContentBean.InfoBean.PackagesListBean listBean : result.getInfo().getPackages_list()) {
                    TaoCanGongPing ping = new TaoCanGongPing();
                    ping.setOfferid(listBean.getOfferid());
                    ping.setType(listBean.getType());
                    pings.add(ping);
                }
            }

            for (TaoCanGongPing item : pings) {
                if (item.getType() == 1) { //鲜花
                    if (item.getOfferid() != null) {
                        mUserGod.setFlowerId(item.getOfferid());
                        mUserGod.setFlowerTime(currentTimeMillis);
                    }
                } else if (item.getType() == 2) {//水果
                    if (item.getOfferid() != null) {
                        mUserGod.setFriutId(item.getOfferid());
                        mUserGod.setFriutTime(currentTimeMillis);
                    }
                } else if (item.getType() == 3) {//香
                    if (item.getOfferid() != null) {
                        mUserGod.setXiangId(item.getOfferid());
                        mUserGod.setXiangTime(currentTimeMillis);
                    }
                } else if (item.getType() == 5) {//水杯
                    if (item.getOfferid() != null) {
                        mUserGod.setCupId(item.getOfferid());
                        mUserGod.setCupTime(currentTimeMillis);
                    }
                } else if (item.getType() == 7) {//墙
                    if (item.getOfferid() != null) {
                        mUserGod.setWallId(item.getOfferid());
                        mUserGod.setWallTime(currentTimeMillis);
                    }
                } else if (item.getType() == 9) {//蜡烛
                    if (item.getOfferid() != null) {
                        mUserGod.setLazhuId(item.getOfferid());
                        mUserGod.setLazhuTime(currentTimeMillis);
                    }
                }
            }

            // The package id and time are set last, after every slot in the package has been
            // stamped.
            mUserGod.setTaocanId(result.getInfo().getId());
            mUserGod.setTaocanTime(currentTimeMillis);
        } catch (Exception e) {

        }

    }
}
