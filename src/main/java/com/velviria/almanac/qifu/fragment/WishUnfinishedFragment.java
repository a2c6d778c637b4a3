/*
 * Lists the user gods shown for unfinished wishes, backed by QifuDatabase and refreshed from the
 * server through fetchContent. On each successful fetch, every god's offering list is flattened
 * into per-kind id and time fields. The god table is then replaced and the list reloaded from the
 * database. When there are no gods, an empty layout with a button to the god list is shown
 * instead. Tapping a row opens WishProgressActivity. Results for request codes 502 and 500 reload
 * only from the database, without a network call.
 */
package com.velviria.almanac.qifu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.velviria.almanac.base.bean.qifu.Offer;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.base.fragment.BaseLingjiFragment;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.activity.WishProgressActivity;
import com.velviria.almanac.qifu.adapter.UserGodAdapter;
import com.velviria.almanac.qifu.dao.TaoCanGongPing;
import com.velviria.almanac.qifu.util.GongPingListParser;
import com.velviria.almanac.qifu.util.QifuDatabase;
import com.velviria.almanac.qifu.util.QifuIntentFactory;
import com.velviria.almanac.qifu.util.StatReporter;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import error.ErrorInfo;

import util2.StringUtils;

import java.util.ArrayList;
import java.util.List;

import almanac.api.NoopResponseCallback;
import almanac.api.ResponseParser;
import almanac.api.WishApiClient;

import response.ApiResult;

import oms.mmc.util.AppConfig;

import user.UserManager;

public class WishUnfinishedFragment extends BaseLingjiFragment {

    public static final int KEY_XUWISH_RESULT = 1000;
    private ListView progressList;
    private List<UserGod> mUserGods;
    private UserGodAdapter adapter;
    /**
     * Stays empty when no user info exists in onCreate, and is sent as is to fetchContent.
     */
    private String mUserId = "";
    private SmartRefreshLayout mPtrRefresh;
    private LinearLayout mEmptyLt;
    private WishApiClient mRequestManager;

    private Context mContext;

    private void initData() {
        adapter = new UserGodAdapter(mContext, R.layout.qifu_wishunfinished_item,this);
        progressList.setAdapter(adapter);
        setFirstUserGod();
    }

    private void initView() {
        progressList = (ListView) findViewById(R.id.qifu_progress_list);
        mPtrRefresh = (SmartRefreshLayout) findViewById(R.id.qifu_godlist_ptclayout);
        mEmptyLt = (LinearLayout) findViewById(R.id.qifu_shenming_notelt);
        progressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mUserGods != null && mUserGods.size() > 0) {
                    UserGod userGod = mUserGods.get(position);
                    toProgressActivity(userGod.getId());
                }

            }
        });
        mPtrRefresh.setEnableLoadMore(false);
        mPtrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                setRequestData();
            }
        });
        findViewById(R.id.qifu_shenming_notebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QifuIntentFactory.startGodList(getActivity(), 500);
            }
        });
        setRequestData();
    }

    /**
     * 从供品表里查询出套餐的id
     * 要看供品是否属于套餐，不属于时返回 -1
     */
    private int isTaoCan(Integer OfferId, int type) {
        // Loads the offer record by id, so that record must exist: the query result is used
        // without a null check. Its packages_list JSON is parsed, and the offerid of the first
        // entry whose type matches is returned. For example, entries (type 1, offerid 20) and
        // (type 3, offerid 30) queried with type 3 give 30. An empty list string or no match gives
        // -1.
        TaoCanGongPing taoCan;
        String queryStr = QifuDatabase.queryGongPingById(OfferId).getPackages_list();
        if (StringUtils.isEmpty(queryStr)) {
            return -1;
        }
        List<TaoCanGongPing> taoCanGps = GongPingListParser.getInstance().parseJsonList(TaoCanGongPing.class,queryStr);
        for (int i = 0; i < taoCanGps.size(); i++) {
            taoCan = taoCanGps.get(i);
            if (taoCan.getType() == type) {
                return taoCan.getOfferid();
            }

        }

        return -1;
    }

    /**
     * mUserGods holds the same rows as the adapter and is what the item-click handler indexes. The
     * empty layout is shown when no rows are found.
     */
    private void setFirstUserGod() {
        if (mUserGods != null) {
            mUserGods.clear();
            List<UserGod> userGods = QifuDatabase.queryUserGods();
            mUserGods.addAll(userGods);
            adapter.setItems(userGods);
        }

        if (mUserGods != null) {
            setUiEmpty(mUserGods.size() < 1);
        }
    }

    /**
     * Maps one offer onto the user god's fields by offer type. Types 1, 2, 3 and 9 first try
     * isTaoCan. When that returns a positive id, the slot gets that id and setTaocanId gets the
     * offer's own id. Otherwise the slot gets the offer id directly. Types 5 and 7 always store
     * the offer id directly, and any other type is ignored. A null id or create time leaves that
     * field at its reset value. A later offer of the same type overwrites an earlier one.
     */
    private void setNormalUserGod(Offer offer, UserGod userGod) {
        if (offer.getType() == 1) {
            if (offer.getOfferid() != null) {
                int taocanId = isTaoCan(offer.getOfferid(), 1);
                if (taocanId > 0) {
                    userGod.setFlowerId(taocanId);
                    userGod.setTaocanId(offer.getOfferid());
                } else {
                    userGod.setFlowerId(offer.getOfferid());
                }
            }
            if (offer.getCreate_time() != null) {
                userGod.setFlowerTime(offer.getCreate_time());
            }

        } else if (offer.getType() == 2) {
            if (offer.getOfferid() != null) {
                int taocanId = isTaoCan(offer.getOfferid(), 2);
                if (taocanId > 0) {
                    userGod.setFriutId(taocanId);
                    userGod.setTaocanId(offer.getOfferid());
                } else {
                    userGod.setFriutId(offer.getOfferid());
                }
            }
            if (offer.getCreate_time() != null) {
                userGod.setFriutTime(offer.getCreate_time());
            }
        } else if (offer.getType() == 3) {
            if (offer.getOfferid() != null) {
                int taocanId = isTaoCan(offer.getOfferid(), 3);
                if (taocanId > 0) {
                    userGod.setXiangId(taocanId);
                    userGod.setTaocanId(offer.getOfferid());
                } else {
                    userGod.setXiangId(offer.getOfferid());
                }
            }
            if (offer.getCreate_time() != null) {
                userGod.setXiangTime(offer.getCreate_time());
            }

        } else if (offer.getType() == 5) {
            if (offer.getOfferid() != null) {
                userGod.setCupId(offer.getOfferid());
            }
            if (offer.getCreate_time() != null) {
                userGod.setCupTime(offer.getCreate_time());
            }
        } else if (offer.getType() == 7) {
            if (offer.getOfferid() != null) {
                userGod.setWallId(offer.getOfferid());
            }
            if (offer.getCreate_time() != null) {
                userGod.setWallTime(offer.getCreate_time());
            }
        } else if (offer.getType() == 9) {
            if (offer.getOfferid() != null) {
                int taocanId = isTaoCan(offer.getOfferid(), 9);
                if (taocanId > 0) {
                    userGod.setLazhuId(taocanId);
                    userGod.setTaocanId(offer.getOfferid());
                } else {
                    userGod.setLazhuId(offer.getOfferid());
                }
            }
            if (offer.getCreate_time() != null) {
                userGod.setLazhuTime(offer.getCreate_time());
            }
        }
    }

    /**
     * Sets the refresh layout's open header or footer back to closed whenever the reply arrives,
     * including replies that do not parse as a success.
     */
    private void setRequestData() {
        mRequestManager.fetchContent(mUserId, new NoopResponseCallback() {
            @Override
            public void onSuccess(String response) {
                List<UserGod> userGods;
                ApiResult result = ResponseParser.parseDataResponse(response);
                if (result.isSuccess()) {
                    userGods = GongPingListParser.getInstance().parseJsonList(UserGod.class, result.getContent());
                    // Each slot is reset to -1 and each time to 0 first. Kinds with no offer
                    // therefore end at those values, not whatever the parser produced.
                    // getOffering() must return a list, since it is iterated directly.
                    for (UserGod userGod : userGods) {
                        userGod.setFlowerId(-1);
                        userGod.setFlowerTime(0L);
                        userGod.setFriutId(-1);
                        userGod.setFriutTime(0L);
                        userGod.setXiangId(-1);
                        userGod.setXiangTime(0L);
                        userGod.setCupId(-1);
                        userGod.setCupTime(0L);
                        userGod.setWallId(-1);
                        userGod.setWallTime(0L);
                        userGod.setLazhuId(-1);
                        userGod.setLazhuTime(0L);
                        userGod.setTaocanId(-1);
                        userGod.setTaocanTime(0L);

                        List<Offer> offers = userGod.getOffering();
                        for (Offer offer : offers) {
                            setNormalUserGod(offer, userGod);
                        }

                    }

                    // Only a non-empty server list replaces the stored gods and reloads the
                    // screen. An empty list leaves the database and list unchanged and only
                    // reports a stat event.
                    if (userGods.size() > 0) {
                        QifuDatabase.clearUserGods();
                        QifuDatabase.saveUserGods(userGods);
                        AppConfig.log("ugs = " + QifuDatabase.queryUserGods().toString());
                        setFirstUserGod();
                    } else {
                        StatReporter.reportEvent("祈福台新增用户数", "祈福台每天新使用的用户数");
                    }

                }
                mPtrRefresh.closeHeaderOrFooter();
            }

            @Override
            public void onError(ErrorInfo error) {
                mPtrRefresh.closeHeaderOrFooter();
                // Network failure keeps the current list and only shows a toast.
                Toast.makeText(mContext, R.string.lingji_netword_unusual, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The refresh layout and the empty layout are always switched together, so exactly one of them
     * is visible.
     */
    private void setUiEmpty(boolean isShown) {
        if (isShown) {
            mPtrRefresh.setVisibility(View.GONE);
            mEmptyLt.setVisibility(View.VISIBLE);
        } else {
            mPtrRefresh.setVisibility(View.VISIBLE);
            mEmptyLt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Created here rather than at the declaration. setFirstUserGod skips its work while this
        // is null.
        if (mUserGods == null) {
            mUserGods = new ArrayList<>();
        }
        if (mRequestManager == null) {
            mRequestManager = WishApiClient.getInstance();
        }

        TalvavanUserInFo userinfo = UserManager.getInstance().getUserInfo();
        if (userinfo != null) mUserId = userinfo.getUserId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qifu_xuwish_pray_fragment, null);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();

    }


    /**
     * Request code 502 matches the onActivityResult branch that reloads gods when the result is
     * 901.
     */
    public void gotoMakeWish(int godid, long usergodid) {
        QifuIntentFactory.startMakeWish(getActivity(), godid, usergodid, 502);
    }

    public void toProgressActivity(long usergodid) {
        Intent intent = new Intent(getActivity(), WishProgressActivity.class);
        // The receiving activity reads the id under the key "usergodId".
        intent.putExtra("usergodId", usergodid);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each matching code and result pair reloads the god list from the database only.
        if (requestCode == 502) {
            if (resultCode == 901) {
                setFirstUserGod();
            }

        }
        //从神明界面选择神明后返回，重新填充神明数据
        if (requestCode == 500) {
            if (resultCode == 900) {
                setFirstUserGod();
            }
        }
    }

}
