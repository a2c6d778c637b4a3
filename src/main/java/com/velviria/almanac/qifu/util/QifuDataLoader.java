/*
 * Fills the local offering database from two sources: user gods from a network fetch, and gods and
 * offerings from JSON cached in KvStore. Each path parses a status-and-data envelope on a new
 * background thread. It replaces a whole table only when the parsed list is non-empty, then
 * reports through QifuCallback: 1 when the work is done, 2 on a network error. When user gods are
 * loaded, package offer ids are resolved against the GongPing table, so packages are split into
 * their parts only if syncGongPingData has already stored them.
 */
package com.velviria.almanac.qifu.util;

import com.velviria.almanac.util.res.GsonUtils;
import com.velviria.almanac.base.AlmanacApplication;
import com.velviria.almanac.base.bean.qifu.Offer;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.dao.God;
import com.velviria.almanac.qifu.dao.GongPing;
import com.velviria.almanac.qifu.dao.TaoCanGongPing;
import app.util3.KvStore;
import com.umeng.analytics.MobclickAgent;

import almanac.api.NoopResponseCallback;

import util2.StringUtils;

import almanac.api.ResponseParser;
import almanac.api.WishApiClient;
import response.ApiResult;
import error.ErrorInfo;
import com.lzy.okgo.model.Response;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

import oms.mmc.util.AppConfig;
import oms.mmc.util.ChineseConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class QifuDataLoader {

    /**
     * Receives every status report; the sync methods call it on their own worker threads, not on
     * the caller's thread.
     */
    private QifuCallback listener;

    public QifuDataLoader(QifuDataLoader.QifuCallback listener) {
        this.listener = listener;
    }

    /**
     * 解析数据
     */
    private ApiResult parseData(String requestData) {
        // The envelope has two levels: the outer object holds status and a content string, and
        // that string is itself JSON holding data. For
        // {"status":1,"content":"{\"data\":\"[...]\"}"} the result is status 1 with data "[...]".
        // A missing status reads as 0, and any JSON parse failure sets status -50.
        ApiResult result = new ApiResult();
        try {
            JSONObject jo = new JSONObject(new String(requestData.getBytes(), Charset.forName("UTF-8")));
            int status = jo.optInt("status");
            result.setStatus(status);
            requestData = jo.optString("content");
            jo = new JSONObject(requestData);
            String data = jo.optString("data");
            result.setData(data);
        } catch (JSONException e) {
            result.setStatus(-50);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Follows the same two-level parse as parseData; syncGongPingData uses this one.
     */
    private ApiResult parseContentData(String requestData) {
        ApiResult result = new ApiResult();
        try {
            JSONObject jo = new JSONObject(new String(requestData.getBytes(), Charset.forName("UTF-8")));
            int status = jo.optInt("status");
            result.setStatus(status);
            requestData = jo.optString("content");
            jo = new JSONObject(requestData);
            String data = jo.optString("data");
            result.setData(data);
        } catch (JSONException e) {
            result.setStatus(-50);
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 加载用户信息
     */
    public void loadUserGods(String params) {
        // Fetches the user's gods with the given params; an error reports 2, and a success is
        // parsed and stored on a new thread.
        WishApiClient.getInstance().fetchContent(params, new NoopResponseCallback() {
            public void onResponse(Response response) {

            }

            @Override
            public void onError(ErrorInfo error) {
                listener.onStatusChanged(2);
            }

            public void onFinish() {

            }

            @Override
            public void onSuccess(final String content) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ApiResult apiResult = ResponseParser.parseDataResponse(content);
                        if (apiResult.isSuccess()) {
                            final List<UserGod> gods = GongPingListParser.getInstance().parseJsonList(UserGod.class, apiResult.getData());

                            // Every slot is first reset to id -1 and time 0, so a slot with no
                            // matching offer reads as empty instead of keeping a value from the
                            // server.
                            for (UserGod god : gods) {
                                god.setFlowerId(-1);
                                god.setFlowerTime(0L);

                                god.setFriutId(-1);
                                god.setFriutTime(0L);

                                god.setXiangId(-1);
                                god.setXiangTime(0L);

                                god.setCupId(-1);
                                god.setCupTime(0L);

                                god.setWallId(-1);
                                god.setWallTime(0L);

                                god.setLazhuId(-1);
                                god.setLazhuTime(0L);

                                god.setTaocanId(-1);
                                god.setTaocanTime(0L);
                                // Offers are applied in list order, so a later offer of the same
                                // type overwrites an earlier one's slot.
                                for (Offer offer : god.getOffering()) {
                                    applyOffer(offer, god);
                                }
                            }

                            // Rows are replaced only when the server returned gods. An empty list
                            // keeps the stored rows and sends an analytics event that counts new
                            // users. Status 1 follows either way, but a response that is not a
                            // success reports nothing.
                            if (gods.size() > 0) {
                                QifuDatabase.clearUserGods();
                                QifuDatabase.saveUserGods(gods);
                                if (AppConfig.debug) {
                                    // In debug builds the stored rows are read back and turned
                                    // into JSON.
                                    String json = GsonUtils.toJson(QifuDatabase.queryUserGods());
                                    new StringBuilder().append("json ").append(json);
                                }
                            } else {
                                MobclickAgent.onEvent(AlmanacApplication.application, "祈福台新增用户数", "祈福台每天新使用的用户数");
                            }
                            listener.onStatusChanged(1);
                        }
                    }
                }).start();
            }
        });
    }


    private boolean isNotChina() {
        // This reads the locale's country, not its language; any country other than CN, including
        // an empty one, counts as outside China.
        String languageCode = Locale.getDefault().getCountry();
        return !languageCode.equalsIgnoreCase("CN");
    }

    /**
     * The cached text in traditional characters outside China, as it stands in China; records
     * which in QIFUTAI_IS_FANTI.
     */
    private String toLocaleScript(String text) {
        if (isNotChina()) {
            // The flag is rewritten on every call, so it reflects the most recent sync.
            LingjiPreferences.putValue(AlmanacApplication.application, "QIFUTAI_IS_FANTI", true);
            return ChineseConverter.convert(text);
        }
        LingjiPreferences.putValue(AlmanacApplication.application, "QIFUTAI_IS_FANTI", false);
        return text;
    }

    /**
     * Loads the package offering by id and parses its packages_list JSON into sub-offers. It
     * returns the offerid of the first sub-offer whose type matches, or -1 when the list is empty
     * or has no such type. Example: a package listing type 1 with offerid 12 and type 3 with
     * offerid 30 gives 30 for offerType 3.
     */
    private int findTaocanId(Integer packageOfferId, int offerType) {
        GongPing packageOffer = QifuDatabase.queryGongPingById(packageOfferId);
        String subOffers = packageOffer.getPackages_list();
        if (StringUtils.isEmpty(subOffers)) {
            return -1;
        } else {
            // json parse
            List<TaoCanGongPing> taocanOfferList = GongPingListParser.getInstance().parseJsonList(TaoCanGongPing.class, subOffers);
            for (TaoCanGongPing subOfferData : taocanOfferList) {
                if (subOfferData.getType().intValue() == offerType) {
                    // found
                    return subOfferData.getOfferid();
                }
            }

            //not found
            return -1;
        }
    }

    /**
     * Type codes map to slots: 1 flower, 2 friut, 3 xiang, 5 cup, 7 wall, 9 lazhu; other types are
     * ignored. For 1, 2, 3 and 9 the offerid is first tried as a package. Example: type 2 with
     * offerid 40, whose package lists a type-2 offer 12, sets FriutId 12 and TaocanId 40. Types 5
     * and 7 always store the offerid directly. Each slot's time is set from create_time whenever
     * it is present.
     */
    private void applyOffer(Offer offer, UserGod god) {
        if (offer.getType().intValue() == 1) {
            if (offer.getOfferid() != null) {
                int taocanid = findTaocanId(offer.getOfferid(), 1);
                // findTaocanId returns -1 when nothing matches, so only a positive id marks a
                // package hit.
                if (taocanid > 0) {
                    god.setFlowerId(taocanid);
                    god.setTaocanId(offer.getOfferid());
                } else {
                    god.setFlowerId(offer.getOfferid());

                }
            }

            if (offer.getCreate_time() != null) {
                god.setFlowerTime(offer.getCreate_time());
            }

        } else if (offer.getType().intValue() == 2) {
            if (offer.getOfferid() != null) {
                int taocanid = findTaocanId(offer.getOfferid(), 2);
                if (taocanid > 0) {
                    god.setFriutId(taocanid);
                    god.setTaocanId(offer.getOfferid());
                } else {
                    god.setFriutId(offer.getOfferid());
                }
            }
            if (offer.getCreate_time() != null) {
                god.setFriutTime(offer.getCreate_time());
            }
        } else if (offer.getType().intValue() == 3) {
            if (offer.getOfferid() != null) {
                int taocanid = findTaocanId(offer.getOfferid(), 3);
                if (taocanid > 0) {
                    god.setXiangId(taocanid);
                    god.setTaocanId(offer.getOfferid());
                } else {
                    god.setXiangId(offer.getOfferid());
                }
            }
            if (offer.getCreate_time() != null) {
                god.setXiangTime(offer.getCreate_time());
            }
        } else if (offer.getType().intValue() == 5) {
            if (offer.getOfferid() != null) {
                god.setCupId(offer.getOfferid());
            }
            if (offer.getCreate_time() != null) {
                god.setCupTime(offer.getCreate_time());
            }
        } else if (offer.getType().intValue() == 7) {
            if (offer.getOfferid() != null) {
                god.setWallId(offer.getOfferid());
            }
            if (offer.getCreate_time() != null) {
                god.setWallTime(offer.getCreate_time());
            }
        } else if (offer.getType().intValue() == 9) {
            if (offer.getOfferid() != null) {
                int taocanid = findTaocanId(offer.getOfferid(), 9);
                if (taocanid > 0) {
                    god.setLazhuId(taocanid);
                    god.setTaocanId(offer.getOfferid());
                } else {
                    god.setLazhuId(offer.getOfferid());
                }
            }
            if (offer.getCreate_time() != null) {
                god.setLazhuTime(offer.getCreate_time());
            }
        }

    }

    /**
     * 同步贡品数据
     */
    public void syncGongPingData() {
        // Reads the cached offering JSON, converts its script for the locale, parses it and
        // replaces the GongPing table when the list is non-empty.
        new Thread(new Runnable() {
            @Override
            public void run() {

                String offers = KvStore.INSTANCE.getString("main_qifutai_base_gongping_data_924", null);
                if (!StringUtils.isEmpty(offers)) {

                    // Conversion runs on the raw cached text before parsing, so the whole envelope
                    // is converted.
                    offers = toLocaleScript(offers);

                    ApiResult apiResult = parseContentData(offers);
                    if (apiResult.isSuccess()) {
                        // Offerings use parseGongPingList, while gods and user gods go through
                        // parseJsonList.
                        final List<GongPing> offerList = GongPingListParser.getInstance().parseGongPingList(apiResult.getData());
                        if (offerList.size() > 0) {
                            QifuDatabase.clearGongPings();
                            QifuDatabase.saveGongPings(offerList);
                        }
                    }
                }
                // Status 1 is reported even when the cache is empty or parsing fails, unlike
                // loadUserGods.
                listener.onStatusChanged(1);
            }
        }).start();
    }

    /**
     * 同步大仙数据
     */
    public void syncDaxianData() {
        // Like syncGongPingData, this converts to traditional characters and sets
        // QIFUTAI_IS_FANTI to true only when the locale country is not China.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Gods come from their own cache key and are parsed with parseData rather than
                // parseContentData.
                String gods = KvStore.INSTANCE.getString("main_qifutai_base_daxian_data", null);
                if (!StringUtils.isEmpty(gods)) {
                    gods = toLocaleScript(gods);
                    ApiResult apiResult = parseData(gods);
                    if (apiResult.isSuccess()) {
                        final List<God> godList = GongPingListParser.getInstance().parseJsonList(God.class, apiResult.getData());
                        if (godList.size() > 0) {
                            QifuDatabase.clearGods();
                            QifuDatabase.saveGods(godList);
                        }
                    }
                }
                // As in syncGongPingData, status 1 is reported whether or not any gods were
                // stored.
                listener.onStatusChanged(1);
            }
        }).start();
    }

    /**
     * Status values used in this class: 1 when a sync or load has finished, 2 when the user god
     * request fails.
     */
    public interface QifuCallback {

        /* 设置状态 */
        void onStatusChanged(int status);
    }
}
