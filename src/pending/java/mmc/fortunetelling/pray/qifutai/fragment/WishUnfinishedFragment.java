/*
 * Lists the current user's user-god records and switches to an empty-state panel when there are
 * none. Display always comes from QifuDatabase: setFirstUserGod reloads mUserGods and the adapter
 * from the stored records. setRequestData fetches the server list, resets each record's offering
 * slots, fills them from its offerings, replaces the stored records and then calls
 * setFirstUserGod. View setup and pull-to-refresh start the fetch. Returning from the make-wish or
 * god-list screens re-reads the database, and tapping an item opens the progress screen.
 */
package mmc.fortunetelling.pray.qifutai.fragment;

import com.velviria.almanac.qifu.util.QifuDatabase;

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
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import refresh.RefreshTarget;

import request.ApiResultParser;
import request.HttpCallback;
import request.QifuRepository;

import response.ApiResult;

import listener.RefreshListener;

import error.HttpError;

import java.util.ArrayList;
import java.util.List;

import text.StringUtils;

import mmc.fortunetelling.pray.qifutai.activity.WishProgressActivity;
import mmc.fortunetelling.pray.qifutai.adapter.UnfinishedWishAdapter;
import com.velviria.almanac.qifu.dao.TaoCanGongPing;
import mmc.fortunetelling.pray.qifutai.util.BuddhaGodUtils;
import mmc.fortunetelling.pray.qifutai.util.QifuNavigator;
import mmc.fortunetelling.pray.qifutai.util.JsonUtil;
import mmc.fortunetelling.pray.qifutai.util.AlertUtils;

import oms.mmc.util.AppConfig;

import user.UserManager;

/**
 * 我的愿望 - 未完成愿望 Fragment
 *
 */
public class WishUnfinishedFragment extends BaseLingjiFragment {


    public static final int KEY_XUWISH_RESULT = 1000;


    private Context mContext;

    private QifuRepository mRequestManager;
    private List<UserGod> mUserGods;
    private UnfinishedWishAdapter adapter;


    private LinearLayout mEmptyLt;
    private SmartRefreshLayout mPtrRefresh;
    private ListView progressList;

    /**
     * Stays "" when no user info exists, and "" is then sent as the user id.
     */
    private String mUserId = "";


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // These checks keep an existing list and repository if onCreate runs again on the same
        // instance.
        if (mUserGods == null) {
            mUserGods = new ArrayList<>();
        }
        if (mRequestManager == null) {
            mRequestManager = QifuRepository.getInstance();
        }

        TalvavanUserInFo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            mUserId = userInfo.getUserId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qifu_xuwish_pray_fragment, null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 502 comes from gotoMakeWish and 500 from the god-list button. Either pair
        // re-reads the stored records.
        if (requestCode == 502 && resultCode == 901) {
            setFirstUserGod();
        }
        if (requestCode == 500 && resultCode == 900) {
            setFirstUserGod();
        }
    }


    private void initData() {
        adapter = new UnfinishedWishAdapter(mContext, R.layout.qifu_wishunfinished_item, this);
        progressList.setAdapter(adapter);
        // Fills the list from stored records right away, before the server reply.
        setFirstUserGod();
    }


    private void initView() {
        progressList = (ListView) findViewById(R.id.qifu_progress_list);
        mPtrRefresh = (SmartRefreshLayout) findViewById(R.id.qifu_godlist_ptclayout);
        mEmptyLt = (LinearLayout) findViewById(R.id.qifu_shenming_notelt);
        progressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index mUserGods, which holds the same records the adapter was given.
                if (mUserGods == null || mUserGods.size() <= 0) {
                    return;
                }

                UserGod userGod = mUserGods.get(position);
                toProgressActivity(userGod.getId());
            }
        });

        // Only pull-to-refresh is used here, since this list is not paged.
        mPtrRefresh.setEnableLoadMore(false);
        mPtrRefresh.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshTarget refreshLayout) {
                setRequestData();
            }
        });

        findViewById(R.id.qifu_shenming_notebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QifuNavigator.toGodList(getActivity(), 500);
            }
        });

        // The server fetch starts during view setup, without waiting for a pull.
        setRequestData();
    }


    /**
     * Reads the offering's packages_list JSON and returns the offerid of the first package entry
     * whose type equals i. It returns -1 when the list is empty or nothing matches. Example:
     * entries {type 1, offerid 12} and {type 3, offerid 30} with i=3 give 30.
     */
    private int isTaoCan(Integer offerId, int i) {
        String packages_list = BuddhaGodUtils.getOffering(offerId).getPackages_list();
        if (StringUtils.isEmpty(packages_list)) {
            return -1;
        } else {
            List<TaoCanGongPing> taoCanList = JsonUtil.getInstance().parseList(TaoCanGongPing.class, packages_list);
            for (TaoCanGongPing taoCanGongPing : taoCanList) {
                if (taoCanGongPing.getType() == i) {
                    return taoCanGongPing.getOfferid();
                }
            }
        }
        return -1;
    }


    private void setFirstUserGod() {
        if (mUserGods != null) {
            // Clears the list and refills it with the stored records; the adapter receives the
            // queried list itself.
            mUserGods.clear();
            List<UserGod> ugs = QifuDatabase.queryUserGods();
            mUserGods.addAll(ugs);
            adapter.setData(ugs);
        }

        if (mUserGods != null) {
            // The empty panel is shown exactly when no record was loaded.
            setUiEmpty(mUserGods.size() < 1);
        }
    }

    private void setRequestData() {
        mRequestManager.requestUserGods(mUserId, new HttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                ApiResult apiResult = ApiResultParser.parseArray(responseString);
                if (apiResult.isSuccess()) {
                    List<UserGod> ugs = JsonUtil.getInstance().parseList(UserGod.class, apiResult.getData());

                    // Every slot is first set to id -1 and time 0. Offerings then overwrite only
                    // the slots of their own types, so a slot with no offering keeps -1/0.
                    for (UserGod userGod : ugs) {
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
                        // If several offerings share a type, the last one in the list decides that
                        // slot.
                        for (Offer offer : userGod.getOffering()) {
                            setNormalUserGod(offer, userGod);
                        }
                    }
                    // Stored records are replaced only when the server returned some. An empty
                    // reply leaves the cache untouched and logs an analytics event instead.
                    if (ugs.size() > 0) {
                        QifuDatabase.clearUserGods();
                        QifuDatabase.saveUserGods(ugs);
                        AppConfig.log("ugs = " + QifuDatabase.queryUserGods().toString());
                        setFirstUserGod();
                    }else{
                        AlertUtils.onEvent("祈福台新增用户数", "祈福台每天新使用的用户数");
                    }


                }
                // The refresh header is closed after any reply, including a failed result.
                mPtrRefresh.closeHeaderOrFooter();
            }

            @Override
            public void onError(HttpError errorr) {
                mPtrRefresh.closeHeaderOrFooter();
                Toast.makeText(mContext, R.string.lingji_netword_unusual, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Maps an offering to a slot by type: 1 flower, 2 fruit, 3 xiang, 5 cup, 7 wall, 9 lazhu;
     * other types are ignored. For types 1, 2, 3 and 9, a package holding an item of the same type
     * stores that item in the slot and the package id in taocanId. Example: type 1, offerid 40,
     * package item {type 1, offerid 12} gives flowerId 12 and taocanId 40.
     */
    private void setNormalUserGod(Offer offer, UserGod userGod) {
        if (offer.getType() == 1) {
            if (offer.getOfferid() != null) {
                int taoCanId = isTaoCan(offer.getOfferid(), 1);
                // Only a positive id counts as a package match; -1 falls back to storing the
                // offering id directly.
                if (taoCanId > 0) {
                    userGod.setFlowerId(taoCanId);
                    userGod.setTaocanId(offer.getOfferid());
                } else {
                    userGod.setFlowerId(offer.getOfferid());
                }
            }
            // The time is copied whether or not an offerid was present.
            if (offer.getCreate_time() != null) {
                userGod.setFlowerTime(offer.getCreate_time());
            }
        } else if (offer.getType() == 2) {
            if (offer.getOfferid() != null) {
                int taoCanId = isTaoCan(offer.getOfferid(), 2);
                if (taoCanId > 0) {
                    userGod.setFriutId(taoCanId);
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
                int taoCanId = isTaoCan(offer.getOfferid(), 3);
                if (taoCanId > 0) {
                    userGod.setXiangId(taoCanId);
                    userGod.setTaocanId(offer.getOfferid());
                } else {
                    userGod.setXiangId(offer.getOfferid());
                }
            }
            if (offer.getCreate_time() != null) {
                userGod.setXiangTime(offer.getCreate_time());
            }
        } else if (offer.getType() == 5) {
            // Cup and wall offerings skip the package lookup and store their offerid directly.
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
            // 蜡烛
            if (offer.getOfferid() != null) {
                int taoCanId = isTaoCan(offer.getOfferid(), 9);
                if (taoCanId > 0) {
                    userGod.setLazhuId(taoCanId);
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

    private void setUiEmpty(boolean isEmpty) {
        // The refresh list and the empty panel are always shown one at a time, never together.
        if (isEmpty) {
            mPtrRefresh.setVisibility(View.GONE);
            mEmptyLt.setVisibility(View.VISIBLE);
        } else {
            mPtrRefresh.setVisibility(View.VISIBLE);
            mEmptyLt.setVisibility(View.GONE);
        }
    }

    public void gotoMakeWish(int godId, long userGodId) {
        // Request code 502 makes onActivityResult re-read the stored records when this screen
        // returns with 901.
        QifuNavigator.toMakeWish(getActivity(), godId, userGodId, 502);
    }

    public void toProgressActivity(long userGodId) {
        // The progress screen gets the user-god id under "usergodId". No result is requested back.
        Intent wishIntent = new Intent(getActivity(), WishProgressActivity.class);
        wishIntent.putExtra("usergodId", userGodId);
        startActivity(wishIntent);
    }
}
