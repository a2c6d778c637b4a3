package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An order of the pay server: its id, status and the products it bought.
 */
public class PayOrderModel implements Serializable {
    @SerializedName("id")
    private String orderId;
    private String status;
    private ResultModel<PayPointModel> products;
    @SerializedName("pay_module")
    private PayModule payModule;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public ResultModel<PayPointModel> getProducts() { return products; }
    public void setProducts(ResultModel<PayPointModel> products) { this.products = products; }

    /** The module (e.g. "vip") an order was paid in. */
    public PayModule getPayModule() { return payModule; }
    public void setPayModule(PayModule payModule) { this.payModule = payModule; }

    /** The pay module of an order: its name. */
    public static class PayModule implements Serializable {
        private String name;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
