/*
 * Claims the daily reward from the server and reports the result through a RewardCallback. A
 * success bumps the local count of the reward offering and stores today's claim date; an
 * already-claimed answer also stores the date, so CaiyunGiftPrefs.isGiftDue turns false, while
 * other failures leave it unchanged.
 */
package com.velviria.almanac.qifu.util;

import android.widget.Toast;

import com.velviria.almanac.base.AlmanacApplication;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.dao.UserGongPing;

import almanac.api.NoopResponseCallback;
import almanac.api.ResponseParser;
import almanac.api.WishApiClient;
import error.ErrorInfo;
import response.ApiResult;

public class RewardRequester {
    private static RewardRequester instance;
    private final WishApiClient client;

    private RewardRequester(WishApiClient client) {
        // Fails fast with a NullPointerException, so a null client is caught at construction
        // rather than on the first request.
        this.client = requireNonNull(client);
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    /**
     * The client given on the first call is kept for good; later arguments are ignored, and a null
     * first client throws.
     */
    public static RewardRequester getInstance(WishApiClient client) {
        synchronized (RewardRequester.class) {
            if (instance == null) {
                instance = new RewardRequester(client);
            }
            return instance;
        }
    }

    //奖励供品的offerid
    private static final int REWARD_GONGPING_OFFERID = 159;

    /**
     * 请求领取奖励
     */
    public void requestReward(String godId, final RewardCallback callback) {
        // Server code 400 and error code 20008 are both treated as already claimed; the callback
        // may be null.
        client.receiveReward(godId, "2", new NoopResponseCallback() {
            @Override
            public void onSuccess(String at) {
                ApiResult result = ResponseParser.parseCodeResponse(at);
                if (result.isSuccess()) {
                    //领取成功
                    Toast.makeText(AlmanacApplication.application, R.string.qifu_get_reward_success, Toast.LENGTH_SHORT).show();

                    recordRewardNum(REWARD_GONGPING_OFFERID);
                    // 保存到本地获取成功日期
                    CaiyunGiftPrefs.saveGiftDate(AlmanacApplication.application);
                    if(callback != null){
                        callback.onSuccess();
                    }
                } else if(400 == result.getCode()) {
                    Toast.makeText(AlmanacApplication.application, R.string.qifu_get_reward_one, Toast.LENGTH_SHORT).show();
                    // 保存到本地获取成功日期
                    CaiyunGiftPrefs.saveGiftDate(AlmanacApplication.application);
                    if(callback != null){
                        callback.onAlreadyRewarded();
                    }
                } else {
                    // A parsed non-success code other than 400 fails without a toast, unlike the
                    // onError path.
                    if(callback != null){
                        callback.onFail();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo info) {
                super.onError(info);
                if (info.getCode() == 20008) {
                    Toast.makeText(AlmanacApplication.application, R.string.qifu_get_reward_one, Toast.LENGTH_SHORT).show();
                    // 保存到本地获取成功日期
                    CaiyunGiftPrefs.saveGiftDate(AlmanacApplication.application);
                    if(callback != null){
                        callback.onAlreadyRewarded();
                    }
                } else {
                    Toast.makeText(AlmanacApplication.application, R.string.qifu_gethongyun_fail, Toast.LENGTH_SHORT).show();
                    if(callback != null){
                        callback.onFail();
                    }
                }
            }
        });
    }

    /*记录用户已添加供品数量*/
    private void recordRewardNum(int offerid) {
        // Rebuilds the record with only offerid and the incremented count: a stored count of 3 is
        // saved as 4, and a missing record as 1.
        int nums = 0;
        UserGongPing ug = QifuDatabase.queryUserGongPingByOfferId(offerid);
        if (ug != null) {
            nums = ug.getNums();
        }
        ug = new UserGongPing();
        ug.setOfferid(offerid);
        ug.setNums(++nums);
        QifuDatabase.saveUserGongPing(ug);
    }

}
