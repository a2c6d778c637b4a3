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

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public ResultModel<PayPointModel> getProducts() { return products; }
    public void setProducts(ResultModel<PayPointModel> products) { this.products = products; }
}
