/*
 * Gson fills it as the element type of PayOrderModel's products, and it is Serializable so it
 * travels with that order.
 */
package com.talvavan.pay.model;

import java.io.Serializable;

/**
 * A product (pay point) of an order.
 */
public class PayPointModel implements Serializable {
    private String id;
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
