package com.talvavan.pay.model;

import android.content.Context;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What one payment asks for: the pay app, the module it unlocks ("vip", "bazi", "tools" ...), the
 * record it is for, the products with their parameters, the buyer and the coupon used. The pay
 * screen receives it as a Serializable extra, with the products flattened into productString.
 */
public class PayParams implements Serializable {
    private static String channelName;

    /** One product of the payment; parameters go to the server with it. */
    public static class Products implements Serializable {
        private String id;
        private JsonObject parameters;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public JsonObject getParameters() { return parameters; }
        public void setParameters(JsonObject parameters) { this.parameters = parameters; }
    }

    private String appId;
    private String module;
    private String entityType;
    private String recordId;
    private RecordModel record;
    private List<Products> products;
    private String productString;
    private String userId;
    private String lingjiUserId;
    private String channel;
    private String subject;
    private String priceProductId;
    private String priceType;
    private boolean showVipIntro;
    private boolean googleSub;
    private boolean useCoupon;
    private String couponRule;
    private String couponAppId;
    private String extendInfo;
    private String orderId;
    /** An amount that replaces the products' price, such as a VIP price. */
    private Float customAmount;

    /**
     * A payment of the given products in a module, for a record ("user" for the account holder,
     * "contact" for a profile); an empty record stands for the account holder.
     */
    public static PayParams genPayParams(Context context, String appId, String module, String entityType,
                                         RecordModel record, List<Products> products) {
        PayParams params = new PayParams();
        params.appId = appId;
        params.module = module;
        params.entityType = entityType;
        params.record = record;
        params.recordId = record == null ? null : record.getId();
        params.products = products == null ? null : new ArrayList<>(products);
        params.channel = channelName;
        return params;
    }

    public static void setChannelName(String name) {
        channelName = name;
    }

    public String getAppId() { return appId; }
    public String getModule() { return module; }
    public String getEntityType() { return entityType; }
    public String getRecordId() { return recordId; }
    public RecordModel getRecord() { return record; }
    public List<Products> getProducts() { return products; }
    public void setProducts(List<Products> products) { this.products = products; }
    public String getProductString() { return productString; }
    public void setProductString(String productString) { this.productString = productString; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getLingjiUserId() { return lingjiUserId; }
    public void setLingjiUserId(String lingjiUserId) { this.lingjiUserId = lingjiUserId; }
    public String getChannel() { return channel; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }

    public void setPriceProductId(String priceProductId) { this.priceProductId = priceProductId; }
    public String getPriceType() { return priceType; }
    public void setPriceType(String priceType) { this.priceType = priceType; }
    public boolean isShowVipIntro() { return showVipIntro; }
    public void setShowVipIntro(boolean showVipIntro) { this.showVipIntro = showVipIntro; }
    public boolean isGoogleSub() { return googleSub; }
    public void setGoogleSub(boolean googleSub) { this.googleSub = googleSub; }
    public boolean isUseCoupon() { return useCoupon; }
    public void setUseCoupon(boolean useCoupon) { this.useCoupon = useCoupon; }
    public String getCouponRule() { return couponRule; }
    public void setCouponRule(String couponRule) { this.couponRule = couponRule; }
    public String getCouponAppId() { return couponAppId; }
    public void setCouponAppId(String couponAppId) { this.couponAppId = couponAppId; }
    public String getExtendInfo() { return extendInfo; }
    public void setExtendInfo(String extendInfo) { this.extendInfo = extendInfo; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public Float getCustomAmount() { return customAmount; }
    public void setCustomAmount(Float customAmount) { this.customAmount = customAmount; }

    private String couponExtend;
    private String couponExtend2;

    /** A web page's order: the app it is for and the order the page made. */
    public static PayParams genPayParams(String appId, String orderId) {
        PayParams params = new PayParams();
        params.appId = appId;
        params.orderId = orderId;
        params.channel = channelName;
        return params;
    }

    /** The store product to pay for, as the payment's only product. */
    public void setSku(String sku) {
        Products product = new Products();
        product.setId(sku);
        products = new ArrayList<>();
        products.add(product);
    }

    public String getCouponExtend() { return couponExtend; }
    public void setCouponExtend(String couponExtend) { this.couponExtend = couponExtend; }
    public String getCouponExtend2() { return couponExtend2; }
    public void setCouponExtend2(String couponExtend2) { this.couponExtend2 = couponExtend2; }

    /** Opens the pay page [payActivity] (a paybase.BasePayActivity) with the payment; without a page there is none to open. */
    public static void startPay(Context context, PayParams params, Class<?> payActivity) throws ClassNotFoundException {
        if (payActivity == null) throw new ClassNotFoundException("no pay page");
        context.startActivity(new android.content.Intent(context, payActivity).putExtra("pay_params", params));
    }
}
