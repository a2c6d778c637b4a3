package com.talvavan.pay.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A service bought for a record: its name (such as "vip_lhl" or "remove_ad"), its parameters and
 * its expiry, in seconds since the epoch (0 for a service that does not expire).
 */
public class ServiceModel implements Serializable {
    private String name;
    private String key;
    private String value;
    private JsonObject params;
    @SerializedName("expired_at")
    private long expiredAt;
    /** The service's name as shown to the user, and when it was bought ("yyyy-MM-dd HH:mm:ss"). */
    private String title;
    @SerializedName("created_at")
    private String createdAt;
    /** The order it was bought in. */
    @SerializedName("order_id")
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public JsonObject getParams() {
        return params;
    }

    public void setParams(JsonObject params) {
        this.params = params;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }
}
