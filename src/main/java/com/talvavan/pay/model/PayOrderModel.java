package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An order of the pay server: its id, status, the products it bought and the module they belong to.
 */
public class PayOrderModel implements Serializable {
    @SerializedName("id")
    private String orderId;
    private String status;
    private ResultModel<PayPointModel> products;
    /** The module the order paid for ("vip" ...), as the pay-success broadcast's listeners read it. */
    private PayModule payModule;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public ResultModel<PayPointModel> getProducts() { return products; }
    public void setProducts(ResultModel<PayPointModel> products) { this.products = products; }
    public PayModule getPayModule() { return payModule; }
    public void setPayModule(PayModule payModule) { this.payModule = payModule; }

    /** A paid module, by name. */
    public static class PayModule implements Serializable {
        private String name;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
