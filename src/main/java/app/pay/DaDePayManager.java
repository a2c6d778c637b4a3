/*
 * Starts in-app payments for charm products and records their outcomes as orders. startPay or
 * startPayWithDetails builds a payload from a charm id, a count and four time values. It keeps
 * that payload in static state together with the pay name, then opens the payment screen with one
 * product keyed by the pay point id. Results come back through payCallback, which shows a toast,
 * calls the matching pay hook and stores an order through OrderProvider; a success also updates
 * that order's pay status to 1. Static tables map charm names to pay codes and hold rows of
 * prices, which debug builds replace.
 */
package app.pay;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.velviria.almanac.util.res.ToastUtils;
import com.velviria.almanac.util.res.GsonUtils;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.RecordModel;

import java.util.Collections;

import util2.StringUtils;

import oms.mmc.fu.FuProvider;
import oms.mmc.fu.order.DaDeOrderData;
import oms.mmc.fu.order.OrderProvider;
import oms.mmc.pay.MMCPayController;
import oms.mmc.util.AppConfig;

import org.json.JSONObject;

import base.BasePayActivity;
import com.velviria.almanac.base.pay.PayHelper;
import listener.PayListener;
import res.PayStrings;
import analytics2.TextConverter;

/**
 * Extends BasePayActivity for the pay hooks and context that payCallback uses on this instance;
 * the static members work without an instance.
 */
public class DaDePayManager extends BasePayActivity implements PayListener {
    /**
     * Shared by every caller: startPayWithDetails overwrites it on each call and getServiceContent
     * returns the latest value, so two payments started back to back leave only the second one's
     * content here.
     */
    private static MMCPayController.ServiceContent serviceContent = null;
    /**
     * Pay name of the most recent startPayWithDetails call, returned by getPayName; null until a
     * pay starts.
     */
    private static String lastPayName = null;
    /**
     * This field and the two other FuProvider-backed tables read FuProvider's config while the
     * class loads, so that config must be available before any member of this class is first used.
     */
    public static final String[] ddfyNameList = FuProvider.getInstance().getConfig().getDdfyNameList();
    /**
     * Names in each row line up by position with the pay codes in the same row of ddfyCodeGroups;
     * findPayCode depends on that alignment.
     */
    public static final String[][] ddfyNameGroups = FuProvider.getInstance().getConfig().getDdfyNameGroups();
    /**
     * Each row holds one charm's three pay codes ending in _qingfu, _kaiguang and _jiachi, in that
     * order, and each code must sit at the same row and column as its name in ddfyNameGroups.
     */
    public static final String[][] ddfyCodeGroups = {new String[]{"ddfy_potaisui_qingfu", "ddfy_potaisui_kaiguang", "ddfy_potaisui_jiachi"}, new String[]{"ddfy_wuguiyuncai_qingfu", "ddfy_wuguiyuncai_kaiguang", "ddfy_wuguiyuncai_jiachi"}, new String[]{"ddfy_boyibaiboshengsheng_qingfu", "ddfy_boyibaiboshengsheng_kaiguang", "ddfy_boyibaiboshengsheng_jiachi"}, new String[]{"ddfy_taohuabaozhan_qingfu", "ddfy_taohuabaozhan_kaiguang", "ddfy_taohuabaozhan_jiachi"}, new String[]{"ddfy_zhaotaohua_qingfu", "ddfy_zhaotaohua_kaiguang", "ddfy_zhaotaohua_jiachi"}, new String[]{"ddfy_huixinzhuanzhuanzhuaiyi_qingfu", "ddfy_huixinzhuanzhuanzhuaiyi_kaiguang", "ddfy_huixinzhuanzhuanzhuaiyi_jiachi"}, new String[]{"ddfy_fufuqiqihehehuohuohuohaihehuhege_qingfu", "ddfy_fufuqiqihehehuohuohuohaihehuhege_kaiguang", "ddfy_fufuqiqihehehuohuohuohaihehuhege_jiachi"}, new String[]{"ddfy_wufangtaozhai_qingfu", "ddfy_wufangtaozhai_kaiguang", "ddfy_wufangtaozhai_jiachi"}, new String[]{"ddfy_suixigongdepingan_qingfu", "ddfy_suixigongdepingan_kaiguang", "ddfy_suixigongdepingan_jiachi"}, new String[]{"ddfy_guansibaiboshengsheng_qingfu", "ddfy_guansibaiboshengsheng_kaiguang", "ddfy_guansibaiboshengsheng_jiachi"}, new String[]{"ddfy_wuluyuncai_qingfu", "ddfy_wuluyuncai_kaiguang", "ddfy_wuluyuncai_jiachi"}, new String[]{"ddfy_fengshuizhenzhaizhe_qingfu", "ddfy_fengshuizhenzhaizhe_kaiguang", "ddfy_fengshuizhenzhaizhe_jiachi"}, new String[]{"ddfy_fangxiaoren_qingfu", "ddfy_fangxiaoren_kaiguang", "ddfy_fangxiaoren_jiachi"}, new String[]{"ddfy_nvqiunanyinyuan_qingfu", "ddfy_nvqiunanyinyuan_kaiguang", "ddfy_nvqiunanyinyuan_jiachi"}, new String[]{"ddfy_wenwenwucaishenzhaocai_qingfu", "ddfy_wenwenwucaishenzhaocai_kaiguang", "ddfy_wenwenwucaishenzhaocai_jiachi"}, new String[]{"ddfy_nanqiunvyinyuan_qingfu", "ddfy_nanqiunvyinyuan_kaiguang", "ddfy_nanqiunvyinyuan_jiachi"}, new String[]{"ddfy_babaziwuxinghanghangxinghengyongshen_qingfu", "ddfy_babaziwuxinghanghangxinghengyongshen_kaiguang", "ddfy_babaziwuxinghanghangxinghengyongshen_jiachi"}, new String[]{"ddfy_jinbangtiming_qingfu", "ddfy_jinbangtiming_kaiguang", "ddfy_jinbangtiming_jiachi"}, new String[]{"ddfy_zheneewuwumeng_qingfu", "ddfy_zheneewuwumeng_kaiguang", "ddfy_zheneewuwumeng_jiachi"}, new String[]{"ddfy_xiaoererguanbaiboshasha_qingfu", "ddfy_xiaoererguanbaiboshasha_kaiguang", "ddfy_xiaoererguanbaiboshasha_jiachi"}, new String[]{"ddfy_quhuixixianshenjuan_qingfu", "ddfy_quhuixixianshenjuan_kaiguang", "ddfy_quhuixixianshenjuan_jiachi"}, new String[]{"ddfy_muzizizipingantiandingzheng_qingfu", "ddfy_muzizizipingantiandingzheng_kaiguang", "ddfy_muzizizipingantiandingzheng_jiachi"}, new String[]{"ddfy_chuwanjianbing_qingfu", "ddfy_chuwanjianbing_kaiguang", "ddfy_chuwanjianbing_jiachi"}, new String[]{"ddfy_changzhangshou_qingfu", "ddfy_changzhangshou_kaiguang", "ddfy_changzhangshou_jiachi"}, new String[]{"ddfy_zhibingjiexieye_qingfu", "ddfy_zhibingjiexieye_kaiguang", "ddfy_zhibingjiexieye_jiachi"}, new String[]{"ddfy_quchueewuwuxi_qingfu", "ddfy_quchueewuwuxi_kaiguang", "ddfy_quchueewuwuxi_jiachi"}, new String[]{"ddfy_pingan_qingfu", "ddfy_pingan_kaiguang", "ddfy_pingan_jiachi"}, new String[]{"ddfy_bihuozhenshasha_qingfu", "ddfy_bihuozhenshasha_kaiguang", "ddfy_bihuozhenshasha_jiachi"}, new String[]{"ddfy_kaidianwangxuexiecai_qingfu", "ddfy_kaidianwangxuexiecai_kaiguang", "ddfy_kaidianwangxuexiecai_jiachi"}, new String[]{"ddfy_bubugaosheng_qingfu", "ddfy_bubugaosheng_kaiguang", "ddfy_bubugaosheng_jiachi"}, new String[]{"ddfy_huodepiancai_qingfu", "ddfy_huodepiancai_kaiguang", "ddfy_huodepiancai_jiachi"}, new String[]{"ddfy_bafangzhaocai_qingfu", "ddfy_bafangzhaocai_kaiguang", "ddfy_bafangzhaocai_jiachi"}, new String[]{"ddfy_qianguizhaocai_qingfu", "ddfy_qianguizhaocai_kaiguang", "ddfy_qianguizhaocai_jiachi"}, new String[]{"ddfy_jiazhaizhaocai_qingfu", "ddfy_jiazhaizhaocai_kaiguang", "ddfy_jiazhaizhaocai_jiachi"}, new String[]{"ddfy_cheliangchuxingpingan_qingfu", "ddfy_cheliangchuxingpingan_kaiguang", "ddfy_cheliangchuxingpingan_jiachi"}, new String[]{"ddfy_wenchangkaoshi_qingfu", "ddfy_wenchangkaoshi_kaiguang", "ddfy_wenchangkaoshi_jiachi"}, new String[]{"ddfy_chaoduyingling_qingfu", "ddfy_chaoduyingling_kaiguang", "ddfy_chaoduyingling_jiachi"}, new String[]{"ddfy_guanyinsongzi_qingfu", "ddfy_guanyinsongzi_kaiguang", "ddfy_guanyinsongzi_jiachi"}, new String[]{"ddfy_poxihemu_qingfu", "ddfy_poxihemu_kaiguang", "ddfy_poxihemu_jiachi"}, new String[]{"ddfy_yan_potaisui_qingfu", "ddfy_yan_potaisui_kaiguang", "ddfy_yan_potaisui_jiachi"}, new String[]{"ddfy_hou_potaisui_qingfu", "ddfy_hou_potaisui_kaiguang", "ddfy_hou_potaisui_jiachi"}, new String[]{"ddfy_ji_potaisui_qingfu", "ddfy_ji_potaisui_kaiguang", "ddfy_ji_potaisui_jiachi"}, new String[]{"ddfy_hejiapingan_qingfu", "ddfy_hejiapingan_kaiguang", "ddfy_hejiapingan_jiachi"}, new String[]{"ddfy_gerenzhuanshu_qingfu", "ddfy_gerenzhuanshu_kaiguang", "ddfy_gerenzhuanshu_jiachi"}, new String[]{"ddfy_zcfb_qingfu", "ddfy_zcfb_kaiguang", "ddfy_zcfb_jiachi"}, new String[]{"ddfy_llds_qingfu", "ddfy_llds_kaiguang", "ddfy_llds_jiachi"}, new String[]{"gounianpotaishu_qingfu", "gounianpotaishu_kaiguang", "gounianpotaishu_jiachi"}, new String[]{"ddfy_tianguancifubao_qingfu", "ddfy_tianguancifubao_kaiguang", "ddfy_tianguancifubao_jiachi"}, new String[]{"ddfy_ganqingshunli_qingfu", "ddfy_ganqingshunli_kaiguang", "ddfy_ganqingshunli_jiachi"}, new String[]{"ddfy_guirenxiangzhu_qingfu", "ddfy_guirenxiangzhu_kaiguang", "ddfy_guirenxiangzhu_jiachi"}, new String[]{"ddfy_fengxionghuaji_qingfu", "ddfy_fengxionghuaji_kaiguang", "ddfy_fengxionghuaji_jiachi"}, new String[]{"ddfy_pig_potaisui_qingfu", "ddfy_pig_potaisui_kaiguang", "ddfy_pig_potaisui_jiachi"}, new String[]{"ddfy_mouse_potaisui_qingfu", "ddfy_mouse_potaisui_kaiguang", "ddfy_mouse_potaisui_jiachi"}, new String[]{"ddfy_cow_potaisui_qingfu", "ddfy_cow_potaisui_kaiguang", "ddfy_cow_potaisui_jiachi"}, new String[]{"ddfy_tiger_potaisui_qingfu", "ddfy_tiger_potaisui_kaiguang", "ddfy_tiger_potaisui_jiachi"}, new String[]{"ddfy_rabbit_potaisui_qingfu", "ddfy_rabbit_potaisui_kaiguang", "ddfy_rabbit_potaisui_jiachi"}, new String[]{"ddfy_dragon_potaisui_qingfu", "ddfy_dragon_potaisui_kaiguang", "ddfy_dragon_potaisui_jiachi"}, new String[]{"ddfy_snake_potaisui_qingfu", "ddfy_snake_potaisui_kaiguang", "ddfy_snake_potaisui_jiachi"}, new String[]{"ddfy_horse_potaisui_qingfu", "ddfy_horse_potaisui_kaiguang", "ddfy_horse_potaisui_jiachi"}};
    public static final String[][] ddfyExtraNameGroups = FuProvider.getInstance().getConfig().getDdfyExtraNameGroups();
    /**
     * Twelve rows with the same three-suffix layout as ddfyCodeGroups; findPayCode does not search
     * them.
     */
    public static final String[][] monthlyFanfuCodeGroups = {new String[]{"ddfy_zhengyueshengrenfanfu_qingfu", "ddfy_zhengyueshengrenfanfu_kaiguang", "ddfy_zhengyueshengrenfanfu_jiachi"}, new String[]{"ddfy_eryueshengrenfanfu_qingfu", "ddfy_eryueshengrenfanfu_kaiguang", "ddfy_eryueshengrenfanfu_jiachi"}, new String[]{"ddfy_sanyueshengrenfanfu_qingfu", "ddfy_sanyueshengrenfanfu_kaiguang", "ddfy_sanyueshengrenfanfu_jiachi"}, new String[]{"ddfy_siyueshengrenfanfu_qingfu", "ddfy_siyueshengrenfanfu_kaiguang", "ddfy_siyueshengrenfanfu_jiachi"}, new String[]{"ddfy_wuyueshengrenfanfu_qingfu", "ddfy_wuyueshengrenfanfu_kaiguang", "ddfy_wuyueshengrenfanfu_jiachi"}, new String[]{"ddfy_liuyueshengrenfanfu_qingfu", "ddfy_liuyueshengrenfanfu_kaiguang", "ddfy_liuyueshengrenfanfu_jiachi"}, new String[]{"ddfy_qiyueshengrenfanfu_qingfu", "ddfy_qiyueshengrenfanfu_kaiguang", "ddfy_qiyueshengrenfanfu_jiachi"}, new String[]{"ddfy_bayueshengrenfanfu_qingfu", "ddfy_bayueshengrenfanfu_kaiguang", "ddfy_bayueshengrenfanfu_jiachi"}, new String[]{"ddfy_jiuyueshengrenfanfu_qingfu", "ddfy_jiuyueshengrenfanfu_kaiguang", "ddfy_jiuyueshengrenfanfu_jiachi"}, new String[]{"ddfy_shiyueshengrenfanfu_qingfu", "ddfy_shiyueshengrenfanfu_kaiguang", "ddfy_shiyueshengrenfanfu_jiachi"}, new String[]{"ddfy_shiyiyueshengrenfanfu_qingfu", "ddfy_shiyiyueshengrenfanfu_kaiguang", "ddfy_shiyiyueshengrenfanfu_jiachi"}, new String[]{"ddfy_shieryueshengrenfanfu_qingfu", "ddfy_shieryueshengrenfanfu_kaiguang", "ddfy_shieryueshengrenfanfu_jiachi"}};
    /**
     * Thirty rows of three prices each. It is not final because the static block below replaces it
     * in debug builds, which works only because this initializer runs first in textual order.
     */
    public static float[][] priceTable = {new float[]{6.0f, 28.0f, 58.0f}, new float[]{8.0f, 28.0f, 88.0f}, new float[]{9.0f, 28.0f, 88.0f}, new float[]{6.0f, 28.0f, 58.0f}, new float[]{9.0f, 28.0f, 58.0f}, new float[]{6.0f, 28.0f, 58.0f}, new float[]{9.0f, 28.0f, 58.0f}, new float[]{15.0f, 58.0f, 112.0f}, new float[]{9.0f, 28.0f, 58.0f}, new float[]{6.0f, 28.0f, 58.0f}, new float[]{15.0f, 58.0f, 112.0f}, new float[]{9.0f, 28.0f, 58.0f}, new float[]{9.0f, 28.0f, 58.0f}, new float[]{8.0f, 28.0f, 58.0f}, new float[]{6.0f, 28.0f, 58.0f}, new float[]{15.0f, 58.0f, 112.0f}, new float[]{9.0f, 28.0f, 58.0f}, new float[]{6.0f, 28.0f, 58.0f}, new float[]{6.0f, 28.0f, 58.0f}, new float[]{9.0f, 28.0f, 58.0f}, new float[]{18.0f, 58.0f, 112.0f}, new float[]{15.0f, 58.0f, 112.0f}, new float[]{6.0f, 28.0f, 58.0f}, new float[]{15.0f, 48.0f, 88.0f}, new float[]{9.0f, 28.0f, 58.0f}, new float[]{6.0f, 28.0f, 58.0f}, new float[]{9.0f, 28.0f, 58.0f}, new float[]{9.0f, 28.0f, 58.0f}, new float[]{15.0f, 48.0f, 112.0f}, new float[]{15.0f, 48.0f, 123.0f}};
    /**
     * addOrder copies userId and userName into each stored order; addOrderWithExtras takes a name
     * and an account id as arguments instead.
     */
    private String userId;
    private String userName;
    /**
     * Receives payment results. Every branch stores the order through addOrder, so the content
     * passed in must not be null.
     */
    protected MMCPayController.OnPayResultListener payCallback = new MMCPayController.OnPayResultListener() {
        @Override
        public void onCancel(String orderId, String payId, String productId, MMCPayController.ServiceContent content) {
            ToastUtils.show(DaDePayManager.this.getContext(), PayStrings.payUnsuccessful);
            DaDePayManager.this.onPayCancelled();
            // Cancelled attempts are stored too, with the same fields as a successful one but with
            // no pay status update afterwards.
            DaDePayManager.this.addOrder(orderId, productId, content);
        }

        @Override
        public void onFailure(String orderId, String payId, String productId, MMCPayController.ServiceContent content) {
            ToastUtils.show(DaDePayManager.this.getContext(), PayStrings.payUnsuccessful);
            DaDePayManager.this.onPayFailed();
            // As with cancel, the failed order is stored, but its pay status is left as addOrder
            // wrote it.
            DaDePayManager.this.addOrder(orderId, productId, content);
        }

        @Override
        public void onSuccess(String orderId, String payId, String productId, MMCPayController.ServiceContent content) {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(DaDePayManager.this.getContext(), "支付成功", 1).show();
            if (AppConfig.debug) {
                StringBuilder sb = new StringBuilder();
                sb.append("Jordan --->支付成功:");
                sb.append(content);
                StringBuilder sb2 = new StringBuilder();
                sb2.append("--->支付成功:");
                sb2.append(orderId);
            }
            // The order is stored before its pay status is updated by the same orderId, and the
            // success hook runs last, after both writes.
            DaDePayManager.this.addOrder(orderId, productId, content);
            OrderProvider.updatePayStatus(FuProvider.getInstance().getContext(), orderId, 1);
            DaDePayManager.this.onPaySucceeded(productId);
        }
    };

    /**
     * Delegates to transformText, which passes the text to TextConverter.toDisplayText.
     */
    public static String transform(String text) {
        return transformText(text);
    }

    static {
        // Debug builds charge the minimum amount for every item.
        if (AppConfig.debug) {
            priceTable = new float[][]{new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}, new float[]{0.01f, 0.01f, 0.01f}};
        }
    }

    static String transformText(String text) {
        return TextConverter.toDisplayText(text);
    }

    /**
     * Packs the charm id, the jiachi count and four time values into a JSON string and wraps it as
     * service content of version 2. The keys are literals, so the catch only logs. A null id drops
     * the id key, since org.json removes a mapping when given null. Example: id "f1" and
     * jiachiNumber 3 give content holding "id":"f1" and "jiachiNumber":3 alongside the four time
     * values.
     */
    public static MMCPayController.ServiceContent buildServiceContent(String id, int jiachiNumber, long firstJiachiTime, long firstQingFu, long firstKaiGuang, long lastTime) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("jiachiNumber", jiachiNumber);
            json.put("firstJiachiTime", firstJiachiTime);
            json.put("firstQingFu", firstQingFu);
            json.put("firstKaiGuang", firstKaiGuang);
            json.put("lastTime", lastTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new MMCPayController.ServiceContent(2, json.toString());
    }

    /**
     * Returns the content built by the most recent startPayWithDetails call, or null if none has
     * run.
     */
    public static MMCPayController.ServiceContent getServiceContent() {
        return serviceContent;
    }

    public static String getPayName() {
        return lastPayName;
    }

    /** The product a charm pay code (ddfyCodeGroups) is recorded under in the charms' orders. */
    public static String getDaDeFuYunFingerPrint(String payCode) {
        // Example: "ddfy_pingan_qingfu" becomes "dadefuyun_ddfy_pingan_qingfu"; a null payCode
        // becomes "dadefuyun_null" through string concatenation.
        return "dadefuyun_" + payCode;
    }

    // Maps a name from ddfyNameGroups to the pay code at the same position in ddfyCodeGroups.
    public static String findPayCode(String name) {
        // An empty name skips the scan and returns null.
        if (!StringUtils.isEmpty(name)) {
            // Scans row by row and then column by column, so if a name appears twice, the first
            // position wins. Each ddfyCodeGroups row must be at least as long as the matching name
            // row, and there must be at least as many code rows as name rows, or a match past
            // their end throws ArrayIndexOutOfBoundsException. Example: a name at
            // ddfyNameGroups[1][2] returns "ddfy_wuguiyuncai_jiachi".
            for (int group = 0; group < ddfyNameGroups.length; group++) {
                int index = 0;
                while (true) {
                    String[][] nameGroups = ddfyNameGroups;
                    if (index >= nameGroups[group].length) {
                        break;
                    }
                    if (name.equals(nameGroups[group][index])) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(" getContentV3toV1 ");
                        sb.append(ddfyCodeGroups[group][index]);
                        return ddfyCodeGroups[group][index];
                    }
                    index++;
                }
            }
        }
        // Reached when no row holds the name.
        return null;
    }

    /**
     * Same as startPayWithDetails with no extra value.
     */
    public static void startPay(FragmentActivity fragmentActivity, int type, String payName, String subject, String body, float price, String fuId, String remark, int jiachiNumber, long firstJiachiTime, long firstQingFu, long firstKaiGuang, long lastTime, String payPointId) {
        startPayWithDetails(fragmentActivity, type, payName, subject, body, price, fuId, null, remark, jiachiNumber, firstJiachiTime, firstQingFu, firstKaiGuang, lastTime, payPointId);
    }

    /**
     * Needs a non-empty, numeric payPointId and a non-null payName. The charm fields go out twice:
     * once as the stored service content and once as the product's parameter JSON.
     */
    public static void startPayWithDetails(FragmentActivity fragmentActivity, int type, String payName, String subject, String body, float price, String fuId, String extra, String remark, int jiachiNumber, long firstJiachiTime, long firstQingFu, long firstKaiGuang, long lastTime, String payPointId) {
        // An empty pay point shows a toast and starts nothing, leaving the shared static state
        // unchanged.
        if (StringUtils.isEmpty(payPointId)) {
            ToastUtils.show(fragmentActivity, "付费点为空！");
            return;
        }
        // Overwrites the shared content and name before the request is built, so a later failure
        // in this method still leaves them replaced.
        serviceContent = buildServiceContent(fuId, jiachiNumber, firstJiachiTime, firstQingFu, firstKaiGuang, lastTime);
        lastPayName = payName;
        payName.replaceAll("ddfy_", "");
        PayParams.Products products = new PayParams.Products();
        products.setId(payPointId);
        // Mirrors the keys of buildServiceContent and adds pay_point_id as a number. Unlike the
        // org.json content, a null fuId stays here as a JSON null, because Gson's addProperty
        // stores null values.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", fuId);
        jsonObject.addProperty("jiachiNumber", Integer.valueOf(jiachiNumber));
        jsonObject.addProperty("firstJiachiTime", Long.valueOf(firstJiachiTime));
        jsonObject.addProperty("firstQingFu", Long.valueOf(firstQingFu));
        jsonObject.addProperty("firstKaiGuang", Long.valueOf(firstKaiGuang));
        jsonObject.addProperty("lastTime", Long.valueOf(lastTime));
        // Integer.parseInt throws NumberFormatException for a non-numeric id such as "A12", after
        // the static content has already been replaced; "12" is sent as the number 12.
        jsonObject.addProperty("pay_point_id", Integer.valueOf(Integer.parseInt(payPointId)));
        products.setParameters(jsonObject);
        // Builds pay params for this single product under the configured app id and opens the pay
        // activity with request code 567, passing the static content and name along.
        PayHelper.startPayActivity(fragmentActivity, PayParams.genPayParams(fragmentActivity, FuProvider.getInstance().getConfig().getAppId(), "dade", "user", new RecordModel(), Collections.singletonList(products)), 567, serviceContent, lastPayName);
    }

    /**
     * Starts a payment for one ready-made product through PayHelper.startPay. It uses the same app
     * id and fixed tags as startPayWithDetails but leaves the static content and name untouched.
     */
    public static void launchPayWithProducts(FragmentActivity fragmentActivity, String orderId, MMCPayController.ServiceContent content, PayParams.Products products) {
        PayHelper.startPay(fragmentActivity, PayParams.genPayParams(fragmentActivity, FuProvider.getInstance().getConfig().getAppId(), "dade", "user", new RecordModel(), Collections.singletonList(products)));
    }

    /**
     * Stores an order built from a pay result, with both timestamps set to the same current time,
     * the configured app id, the content's version and string, and this instance's userName and
     * userId; content must not be null.
     */
    public void addOrder(String orderNo, String productId, MMCPayController.ServiceContent content) {
        long now = System.currentTimeMillis();
        DaDeOrderData daDeOrderData = new DaDeOrderData(orderNo, "", "", FuProvider.getInstance().getConfig().getAppId(), productId, content.getVersion(), content.getContent(), this.userName, 0, this.userId, now, now);
        OrderProvider.addOrder(FuProvider.getInstance().getContext(), daDeOrderData);
        if (AppConfig.debug) {
            String json = GsonUtils.toJson(daDeOrderData);
            StringBuilder sb = new StringBuilder();
            sb.append("LingJiOrderProvider.addOrder ");
            sb.append(json);
        }
    }

    /**
     * Same as addOrder, except the user name and account id come from the arguments instead of the
     * instance fields.
     */
    public void addOrderWithExtras(String orderNo, String productId, MMCPayController.ServiceContent content, String userName, String accountId) {
        long now = System.currentTimeMillis();
        DaDeOrderData daDeOrderData = new DaDeOrderData(orderNo, "", "", FuProvider.getInstance().getConfig().getAppId(), productId, content.getVersion(), content.getContent(), userName, 0, accountId, now, now);
        OrderProvider.addOrder(FuProvider.getInstance().getContext(), daDeOrderData);
        if (AppConfig.debug) {
            String json = GsonUtils.toJson(daDeOrderData);
            StringBuilder sb = new StringBuilder();
            sb.append("LingJiOrderProvider.addOrder ");
            sb.append(json);
        }
    }
}
