/*
 * Builds and sends ranking requests to the merit-ranking endpoints. It is a single instance held
 * by a nested holder class. Each public method adds its own parameters, then the shared device,
 * app and language parameters, logs them, and returns the raw response string from
 * DownloadManager2. Parsing is left to the caller.
 */
package app.evlenix;

import com.velviria.almanac.utils.Utils;
import com.velviria.base.http.HttpRequest;

import almanac.api.WishApiClient;

import app.net.DownloadManager2;

import mmc.gongdebang.util.URLs;

import oms.mmc.util.AppInfoUtils;

public class RankApi {

    public static RankApi getInstance() {
        return RankApi.Holder.getInstance();
    }

    /**
     * The instance is created when the holder class is first loaded, on the first getInstance
     * call; the JVM's class initialisation guarantees only one is built.
     */
    private static class Holder {
        private static final RankApi instance = new RankApi();

        static RankApi getInstance() {
            return instance;
        }
    }

    private RankApi() {
    }

    /**
     * Adds the parameters every ranking request shares. The version name is sent under two keys,
     * and the device id under both devicesn and mmc_devicesn.
     */
    private static void addCommonParams(HttpRequest.Builder builder) {
        builder.addParam("mmc_code_tag", AppInfoUtils.getVersionName(Utils.getContext()));
        builder.addParam("mmc_operate_tag", AppInfoUtils.getVersionName(Utils.getContext()));
        builder.addParam("mmc_package", AppInfoUtils.getPackageName(Utils.getContext()));
        builder.addParam("mmc_channel", WishApiClient.getChannel());
        builder.addParam("mmc_appid", "YOUR_MMC_APPID");
        builder.addParam("mmc_platform", "Android");
        builder.addParam("devicesn", DeviceInfo.getDeviceSn(Utils.getContext()));
        builder.addParam("device_name", DeviceInfo.getManufacturer());
        builder.addParam("system_version", DeviceInfo.getSystemVersion());
        builder.addParam("mmc_devicesn", DeviceInfo.getDeviceSn(Utils.getContext()));
        // The language follows DeviceInfo.isTraditional: zh_hk for traditional, zh_cn otherwise.
        if (DeviceInfo.isTraditional()) {
            builder.addParam("mmc_lang", "zh_hk");
        } else {
            builder.addParam("mmc_lang", "zh_cn");
        }
    }


    /**
     * 获取功德日榜单
     */
    public String getUserDayRank(String user_id, int number) {
        HttpRequest.Builder builder = new HttpRequest.Builder(URLs.USER_DAY_RANK);
        builder.setMethod(0);
        builder.addParam("user_id", user_id);
        // number is converted to a String here, while the god ranking methods pass int values to
        // another addParam overload.
        builder.addParam("number", String.valueOf(number));
        addCommonParams(builder);
        DownloadManager2 downloadManager = DownloadManager2.getInstance(Utils.getContext());
        // build() is called once for logging and again for the request, so the logged parameters
        // come from a separate build of the same builder.
        StringUtils.logRequest("功德榜_用户的日榜", URLs.USER_DAY_RANK, builder.build().getParams());
        // The last argument is the tag for this endpoint; whatever requestSync returns goes back
        // to the caller unchanged.
        return downloadManager.requestSync(builder.build(), "UserDayRank");
    }

    /**
     * 获取功德总榜榜单
     */
    public String getUserTotalRank(String user_id, int number) {
        HttpRequest.Builder builder = new HttpRequest.Builder(URLs.USER_TOTAL_RANK);
        builder.setMethod(0);
        builder.addParam("user_id", user_id);
        builder.addParam("number", String.valueOf(number));
        addCommonParams(builder);

        DownloadManager2 downloadManager = DownloadManager2.getInstance(Utils.getContext());
        // Logged under the user total-ranking label before the request is sent.
        StringUtils.logRequest("功德榜_用户的总榜", URLs.USER_TOTAL_RANK, builder.build().getParams());
        return downloadManager.requestSync(builder.build(), "UserTotalRank");
    }

    /**
     * 获取神佛殿的日榜
     */
    public String getGodDayRank(String user_id, int god_id, int number) {
        HttpRequest.Builder builder = new HttpRequest.Builder(URLs.GOD_DAY_RANK);
        builder.setMethod(0);
        builder.addParam("user_id", user_id);
        // The god id narrows the ranking to one god; the user id and count are sent as with the
        // user rankings.
        builder.addParam("god_id", god_id);
        builder.addParam("number", number);
        addCommonParams(builder);
        DownloadManager2 downloadManager = DownloadManager2.getInstance(Utils.getContext());
        StringUtils.logRequest("神佛殿_佛的日榜", URLs.GOD_DAY_RANK, builder.build().getParams());
        return downloadManager.requestSync(builder.build(), "GodDayRank");
    }

    /**
     * 获取神佛殿的总榜
     */
    public String getGodTotalRank(String user_id, int god_id, int number) {
        HttpRequest.Builder builder = new HttpRequest.Builder(URLs.GOD_TOTAL_RANK);
        builder.setMethod(0);
        builder.addParam("user_id", user_id);
        builder.addParam("god_id", god_id);
        builder.addParam("number", number);
        addCommonParams(builder);
        DownloadManager2 downloadManager = DownloadManager2.getInstance(Utils.getContext());
        StringUtils.logRequest("神佛殿_佛的总榜", URLs.GOD_TOTAL_RANK, builder.build().getParams());
        // Returns the raw response for the god total ranking, tagged GodTotalRank.
        return downloadManager.requestSync(builder.build(), "GodTotalRank");
    }

    /**
     * 获取礼佛榜，第三个参数不参与请求
     */
    public String getLiFoRank(String user_id, int god_faction, int joinNum, int user_numbers) {
        HttpRequest.Builder builder = new HttpRequest.Builder(URLs.LIFO_RANK);
        builder.setMethod(0);
        builder.addParam("user_id", user_id);
        // The faction selects which group of gods is ranked, and user_numbers is the size sent for
        // the ranking.
        builder.addParam("god_faction", god_faction);
        builder.addParam("user_numbers", user_numbers);
        addCommonParams(builder);
        DownloadManager2 downloadManager = DownloadManager2.getInstance(Utils.getContext());
        StringUtils.logRequest("神佛殿_礼佛榜", URLs.LIFO_RANK, builder.build().getParams());
        // The response is usually parsed with RankParser.parseLiFoRanks and then padded by
        // RankMerger.
        return downloadManager.requestSync(builder.build(), "LiFoRank");
    }
}
